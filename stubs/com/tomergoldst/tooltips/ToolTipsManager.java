// Replacement for the tomergoldst tooltips library: show() adds a small rounded TextView bubble
// with the message to the tooltip's root view, placed on the requested side of the anchor and kept
// inside the root; dismissAll() removes every bubble this manager added. One bubble per anchor:
// showing another for the same anchor replaces it.
package com.tomergoldst.tooltips;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ToolTipsManager {

    private final Map<View, View> bubbles = new LinkedHashMap<>();

    public ToolTipsManager() {
    }

    /**
     * The bubble appears at once, with no pop-up animation, unlike the tooltips library, which
     * animates a new tip in; a bubble already shown for this anchor is taken down first, so each
     * anchor has at most one.
     */
    public View show(ToolTip tip) {
        dismiss(tip.anchorView);
        float density = tip.context.getResources().getDisplayMetrics().density;
        ViewGroup root = tip.rootView;

        TextView bubble = new TextView(tip.context);
        bubble.setText(tip.message);
        bubble.setTextColor(Color.WHITE);
        bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = Math.round(8 * density);
        bubble.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE0303030);
        background.setCornerRadius(6 * density);
        bubble.setBackground(background);
        bubble.setElevation(8 * density);
        if (root.getWidth() > 0) {
            bubble.setMaxWidth(root.getWidth() * 2 / 3);
        }
        bubble.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = bubble.getMeasuredWidth();
        int height = bubble.getMeasuredHeight();

        // The anchor's bounds in the root's coordinates.
        int[] anchorAt = new int[2];
        int[] rootAt = new int[2];
        tip.anchorView.getLocationInWindow(anchorAt);
        root.getLocationInWindow(rootAt);
        int left = anchorAt[0] - rootAt[0];
        int top = anchorAt[1] - rootAt[1];
        int right = left + tip.anchorView.getWidth();
        int bottom = top + tip.anchorView.getHeight();
        int gap = Math.round(4 * density);

        float x;
        float y;
        switch (tip.position) {
            case ToolTip.POSITION_BELOW:
                x = (left + right - width) / 2f;
                y = bottom + gap;
                break;
            case ToolTip.POSITION_LEFT_TO:
                x = left - width - gap;
                y = (top + bottom - height) / 2f;
                break;
            case ToolTip.POSITION_RIGHT_TO:
                x = right + gap;
                y = (top + bottom - height) / 2f;
                break;
            case ToolTip.POSITION_ABOVE:
            default:
                x = (left + right - width) / 2f;
                y = top - height - gap;
                break;
        }
        if (root.getWidth() > 0) {
            x = Math.min(x, root.getWidth() - width);
        }
        if (root.getHeight() > 0) {
            y = Math.min(y, root.getHeight() - height);
        }
        bubble.setX(Math.max(0, x));
        bubble.setY(Math.max(0, y));

        root.addView(bubble, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bubbles.put(tip.anchorView, bubble);
        return bubble;
    }

    public void dismissAll() {
        for (View anchor : new ArrayList<>(bubbles.keySet())) {
            dismiss(anchor);
        }
    }

    private void dismiss(View anchor) {
        View bubble = bubbles.remove(anchor);
        if (bubble != null) {
            ViewParent parent = bubble.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(bubble);
            }
        }
    }
}
