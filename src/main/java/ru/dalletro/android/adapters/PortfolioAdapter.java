/*
 * Binds a vendor's portfolio rows: each bind loads the item's url with Picasso into the row's
 * image and shows a placeholder until the photo arrives. The adapter keeps the list it is given
 * and reads it on every bind and count. Changes to that list appear only after the caller notifies
 * the adapter.
 */
package ru.dalletro.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.vendor.PortfolioItem;

/**
 * A vendor's portfolio photos for a public profile. Clicking one reports its adapter position to
 * the listener, if one is set.
 */
public class PortfolioAdapter extends RecyclerView.Adapter<PortfolioAdapter.ViewHolder> {
    private final List<PortfolioItem> items;
    /**
     * May stay null. The click handler reads this field when the click happens, so a listener set
     * after the rows are bound still receives clicks.
     */
    private GalleryItemClickListener listener;

    public PortfolioAdapter(List<PortfolioItem> items) {
        this.items = items;
    }

    public void setOnClickListener(GalleryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_portfolio, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Picasso.with(holder.portfolioImageView.getContext())
                .load(items.get(position).getUrl())
                .placeholder(R.drawable.placeholder_image)
                .into(holder.portfolioImageView);

        // A new click handler is set on each bind, replacing the one from the row's previous item.
        holder.portfolioImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at click time rather than taken from the bind, so it
                    // follows any later inserts or removals.
                    listener.onGalleryItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count always equals the list's current size.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView portfolioImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            portfolioImageView = itemView.findViewById(R.id.portfolio_image);
        }
    }
}
