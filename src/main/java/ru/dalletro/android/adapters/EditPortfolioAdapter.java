package ru.dalletro.android.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.fragments.vendor_lk.DeleteClickListener;
import ru.dalletro.android.models.vendor.PortfolioItem;

/**
 * The vendor's portfolio photos while editing, each with a delete button. The adapter keeps its
 * own copy of the list: update appends to it, and deleteItem removes from it once the delete
 * listeners have been told.
 */
public class EditPortfolioAdapter extends RecyclerView.Adapter<EditPortfolioAdapter.ViewHolder> {
    private final List<PortfolioItem> items;
    private final List<DeleteClickListener> deleteClickListeners = new ArrayList<>();

    public EditPortfolioAdapter(List<PortfolioItem> items) {
        // A copy, so deleteItem and update never change the caller's list.
        this.items = new ArrayList<>(items);
    }

    public void addDeleteClickListener(DeleteClickListener listener) {
        // Listeners are called in the order they were added. A listener added twice is called
        // twice.
        deleteClickListeners.add(listener);
    }

    public void deleteItem(PortfolioItem item) {
        // indexOf compares with PortfolioItem.equals. An item no longer in the list is ignored.
        int position = items.indexOf(item);
        if (position >= 0) {
            items.remove(position);
            // Only the removed row is animated, and the rows after it move up by one.
            notifyItemRemoved(position);
        }
    }

    /**
     * Appends the new items after the ones already shown.
     */
    public void update(List<PortfolioItem> newItems) {
        // Example: with 3 items shown, adding 2 notifies positions 3 and 4 as inserted.
        int start = items.size();
        items.addAll(newItems);
        // An empty list notifies a range of zero items, which changes nothing.
        notifyItemRangeInserted(start, newItems.size());
    }

    public boolean isNotEmpty() {
        return !items.isEmpty();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edit_portfolio, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Picasso.with(holder.portfolioImageView.getContext())
                .load(items.get(position).getUrl())
                .placeholder(R.drawable.placeholder_image)
                .into(holder.portfolioImageView);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at click time, since earlier deletions shift the positions; a
                // row that is already being removed has no position and is ignored.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Listeners decide whether to call deleteItem. The click alone removes nothing.
                PortfolioItem item = items.get(position);
                for (DeleteClickListener listener : deleteClickListeners) {
                    listener.onDeleteClicked(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView portfolioImageView;
        final ImageView deleteButton;

        public ViewHolder(View itemView) {
            super(itemView);
            portfolioImageView = itemView.findViewById(R.id.portfolio_image);
            deleteButton = itemView.findViewById(R.id.delete_portfolio_item);
        }
    }
}
