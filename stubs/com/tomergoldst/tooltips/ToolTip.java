// Replacement for the tomergoldst tooltips library: what to show (a message), next to which
// anchor view, inside which root ViewGroup, and on which side of the anchor. Positions: 0 above,
// 1 below, 3 left of, 4 right of the anchor.
package com.tomergoldst.tooltips;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ToolTip {

    static final int POSITION_ABOVE = 0;
    static final int POSITION_BELOW = 1;
    static final int POSITION_LEFT_TO = 3;
    static final int POSITION_RIGHT_TO = 4;

    final Context context;
    final View anchorView;
    final ViewGroup rootView;
    final String message;
    final int position;

    private ToolTip(Builder builder) {
        this.context = builder.context;
        this.anchorView = builder.anchorView;
        this.rootView = builder.rootView;
        this.message = builder.message;
        this.position = builder.position;
    }

    public static class Builder {

        private final Context context;
        private final View anchorView;
        private final ViewGroup rootView;
        private final String message;
        private final int position;

        public Builder(Context context, View anchorView, ViewGroup rootView, String message, int position) {
            this.context = context;
            this.anchorView = anchorView;
            this.rootView = rootView;
            this.message = message;
            this.position = position;
        }

        public ToolTip build() {
            return new ToolTip(this);
        }
    }
}
