package ru.dalletro.android.ui;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;

/**
 * Vertical bounce over-scroll on the RecyclerView of an HWOverScrollDecorator. Creating it
 * attaches the effect to the view.
 */
public class HWVerticalOverscrollDecorator extends VerticalOverScrollBounceEffectDecorator {

    /**
     * Call disableScrollDown on the decorator to limit the bounce to the bottom.
     */
    public HWVerticalOverscrollDecorator(HWOverScrollDecorator decorator) {
        super(decorator);
    }
}
