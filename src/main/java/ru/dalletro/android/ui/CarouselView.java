package ru.dalletro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Container for the tutorial slides. Its adapters implement CarouselBaseAdapter.
 */
public class CarouselView extends FrameLayout {

    public CarouselView(Context context) {
        super(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Together with the two above, this lets the view be built in code or inflated from XML, with
     * or without a style.
     */
    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Supplies the slide count and tells which slide a child view shows.
     */
    public interface CarouselBaseAdapter {
        int getIndexForChild(View child);

        int getCount();
    }
}
