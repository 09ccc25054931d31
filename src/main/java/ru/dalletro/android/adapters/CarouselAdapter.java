/*
 * Supplies exactly three drawable slides to a CarouselView as ImageViews, tagging each view with
 * its position. getView reloads the drawable only when a reused view's tag differs from the
 * requested position, and getIndexForChild reads the same tag back so the carousel can map a child
 * view to its slide index.
 */
package ru.dalletro.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import ru.dalletro.android.ui.CarouselView;

public class CarouselAdapter extends BaseAdapter implements CarouselView.CarouselBaseAdapter {

    public static final int ITEMS_COUNT = 3;

    private int[] slideResources;

    public CarouselAdapter(int[] slides) {
        // getCount always returns ITEMS_COUNT, so the array length has to match it or later
        // lookups would go out of step.
        if (slides.length != ITEMS_COUNT) {
            throw new IllegalArgumentException("Should be exact " + ITEMS_COUNT + " slides");
        }
        this.slideResources = slides;
    }

    @Override
    public Object getItem(int position) {
        // A position past the array yields 0 instead of throwing.
        if (slideResources != null && position < slideResources.length)
            return slideResources[position];
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The item id is the drawable resource id itself.
        return (Integer) getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ImageView(parent.getContext());
        }

        // A reused view already tagged with this position keeps its drawable, which avoids
        // decoding the same resource again.
        if (convertView.getTag() == null || (int) convertView.getTag() != position)
            ((ImageView) convertView).setImageDrawable(ContextCompat.getDrawable(parent.getContext(), (int) getItem(position)));
        convertView.setTag(position);

        return convertView;
    }

    @Override
    public int getIndexForChild(View child) {
        // Valid only for views built by getView, because the tag is set there.
        return (Integer) child.getTag();
    }

    @Override
    public int getCount() {
        return ITEMS_COUNT;
    }
}
