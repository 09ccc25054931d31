// Replacement for Groupie's kotlin-android-extensions module: the row holder; containerView is the
// row's root view (Kotlin reads it as viewHolder.containerView).
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike Groupie's, this holder is no LayoutContainer and extends RecyclerView.ViewHolder
 * directly.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final View containerView;

    public ViewHolder(@NonNull View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    @NonNull
    public View getContainerView() {
        return containerView;
    }
}
