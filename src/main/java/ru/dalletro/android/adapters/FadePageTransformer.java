/*
 * Makes ViewPager pages cross-fade in place instead of sliding: between neighbours the translation
 * cancels the pager's horizontal offset, and alpha falls with distance from the center.
 */
package ru.dalletro.android.adapters;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages one full width or more away are made fully transparent.
        if (position <= -1.0F || position >= 1.0F) {
            page.setTranslationX(page.getWidth() * position);
            page.setAlpha(0.0F);
        } else if (position == 0.0F) {
            page.setTranslationX(page.getWidth() * position);
            page.setAlpha(1.0F);
        } else {
            // position is between -1.0F & 0.0F OR 0.0F & 1.0F
            page.setTranslationX(page.getWidth() * -position);
            // For position 0.25 the page moves by -0.25 of its width and gets alpha 0.75.
            page.setAlpha(1.0F - Math.abs(position));
        }
    }
}
