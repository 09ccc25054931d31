package ru.dalletro.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root RelativeLayout of the costs list screen. It lays its children out like any RelativeLayout;
 * nothing registers for keyboard changes on it.
 */
public class KeyboardDetectorRelativeLayout extends RelativeLayout {

    /**
     * The constructors only pass through, so inflating from XML with or without a style works as
     * for RelativeLayout.
     */
    public KeyboardDetectorRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
