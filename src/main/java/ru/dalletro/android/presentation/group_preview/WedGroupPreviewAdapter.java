/*
 * Shows a list of groups as cards, each with a title and an image that Picasso loads from the
 * group's URL, and reports taps to a listener. setTasks replaces the whole list and redraws every
 * row. Each holder fills its view fields through ButterKnife when it is created. On each bind it
 * sets a click handler that finds the tapped group by its current adapter position in the shared
 * list. If the listener is null, taps do nothing.
 */
package ru.dalletro.android.presentation.group_preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.vo.GroupPreviewInfo;

public class WedGroupPreviewAdapter extends RecyclerView.Adapter<WedGroupPreviewAdapter.WedGroupPreviewHolder> {
    /**
     * The adapter keeps its own list, so later changes to the list the caller passed to setTasks
     * do not show.
     */
    List<GroupPreviewInfo> groups = new ArrayList<>();
    WedGroupListener listener;

    public WedGroupPreviewAdapter(WedGroupListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public WedGroupPreviewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The row is not attached to the parent here (false), because RecyclerView attaches rows
        // itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_preview, viewGroup, false);
        return new WedGroupPreviewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WedGroupPreviewHolder wedGroupPreviewHolder, int position) {
        wedGroupPreviewHolder.bind(wedGroupPreviewHolder, groups.get(position));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * The old items are removed and the new ones are copied in, so passing an empty list clears
     * the screen.
     */
    public void setTasks(List<GroupPreviewInfo> tasks) {
        groups.clear();
        groups.addAll(tasks);
        // No diff is computed, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public class WedGroupPreviewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_image_view)
        ImageView categoryImageView;
        @BindView(R.id.category_name_text_view)
        TextView title;
        @BindView(R.id.card_layout)
        CardView cardLayout;


        /**
         * The click listener is set again on each bind, so a recycled card never keeps the handler
         * from its previous row.
         */
        public void bind(WedGroupPreviewHolder holder, GroupPreviewInfo group) {
            title.setText(group.getTitle());
            Picasso
                    .with(holder.categoryImageView.getContext())
                    .load(group.getUrl())
                    .into(holder.categoryImageView);
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Right after the list is replaced the holder has no position until the next
                    // layout, and a tap then is ignored.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The position is read when the tap happens, so the group is the one now
                        // shown at that row, not the one captured at bind time.
                        listener.onGroupClicked(groups.get(getAdapterPosition()));
                    }
                }
            });
        }

        public WedGroupPreviewHolder(@NonNull View itemView) {
            super(itemView);
            // This fills the annotated fields through the generated binding class, which fails if
            // the layout lacks any of the three ids.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface WedGroupListener {
        void onGroupClicked(GroupPreviewInfo groupInfo);
    }
}
