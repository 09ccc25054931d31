/*
 * Image view that always measures square, taking its height from whatever width the parent allows.
 */
package ru.dalletro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The superclass measures first, then the measured width is copied into the height, so
        // heightMeasureSpec does not affect the final size.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

}
