// Replacement for Groupie's kotlin-android-extensions module: an Item whose holder is the
// kotlinandroidextensions ViewHolder; subclasses give getLayout() and bind(viewHolder, position).
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

public abstract class Item extends com.xwray.groupie.Item<ViewHolder> {

    public Item() {
    }

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }
}
