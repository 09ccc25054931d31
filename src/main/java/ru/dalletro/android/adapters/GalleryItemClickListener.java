/*
 * Callback through which GalleryAdapter reports which photo position was tapped.
 */
package ru.dalletro.android.adapters;

public interface GalleryItemClickListener {
    void onGalleryItemClick(int position);
}
