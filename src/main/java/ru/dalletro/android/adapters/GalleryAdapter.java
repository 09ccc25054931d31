/*
 * Shows a grid or list of photos from an array of URLs, one image per row, and reports taps to a
 * GalleryItemClickListener. Each bind loads the URL at that position with Picasso and installs a
 * click handler that passes the same position back.
 */
package ru.dalletro.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import ru.dalletro.android.R;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    /**
     * The array is held as given, so the item count and the URLs follow any later changes made to
     * it.
     */
    private String[] photosUrls;
    private GalleryItemClickListener listener;

    public GalleryAdapter(String[] posters, GalleryItemClickListener listener) {
        photosUrls = posters;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_gallery, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Picasso loads the image asynchronously into the recycled view, keyed on that view.
        Picasso.with(holder.galleryItemImageView.getContext()).load(photosUrls[position]).into(holder.galleryItemImageView);

        // A new listener is created on every bind, so it reports the position this row was bound
        // at, not the row's current adapter position.
        holder.galleryItemImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGalleryItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photosUrls.length;
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.gallery_item_image_view)
        ImageView galleryItemImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
