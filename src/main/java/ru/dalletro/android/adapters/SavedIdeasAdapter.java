/*
 * Shows saved ideas as image rows; double-tapping an image removes that idea from favorites. The
 * double tap builds an IdeaInfo from the row's item, shows a fading "deleted" label, and deletes
 * the idea through VkIdeasRepository. It then removes the row with removeAt and tells the
 * ContactClickListener. The repository is fetched on the first bind. addContactsItems appends rows
 * and clear removes them all.
 */
package ru.dalletro.android.adapters;

import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.vo.IdeaInfo;
import ru.dalletro.android.repositories.VkIdeasRepository;

public class SavedIdeasAdapter extends RecyclerView.Adapter<SavedIdeasAdapter.ContactsViewHolder> {


    // Listener notified when an idea is deleted from favorites
    private ContactClickListener listener;

    // Data set - attachments list
    private List<IdeaInfo> attachments = new ArrayList<>();

    /**
     * Set on the first bind from the first holder's context, then reused for every row.
     */
    private VkIdeasRepository ideasRepository;

    public SavedIdeasAdapter(ContactClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ContactsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_idea, parent, false);
        return new ContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactsViewHolder holder, int position) {
        final IdeaInfo item = attachments.get(position);
        if(ideasRepository == null) {
            ideasRepository = VkIdeasRepository.getInstance(holder.feedItemImageView.getContext());
        }
        // The label is hidden on every bind and appears only after a double tap.
        holder.addedToBookMarkText.setVisibility(View.GONE);
        // Double tap on the image deletes the idea from favorites
        holder.feedItemImageView.setOnTouchListener(new View.OnTouchListener() {
            // A new detector is built on each bind. It recognizes double taps in the image's touch
            // events, which onTouch below feeds to it.
            private GestureDetector gestureDetector = new GestureDetector(holder.feedItemImageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Only the id, album id, the three photo sizes, owner id and user id are
                    // copied into the object passed to deleteVkIdea.
                    IdeaInfo ideaToDelete = new IdeaInfo();
                    ideaToDelete.setId(item.getId());
                    ideaToDelete.setAlbum_id(item.getAlbum_id());
                    ideaToDelete.setPhoto_130(item.getPhoto_130());
                    ideaToDelete.setPhoto_75(item.getPhoto_75());
                    ideaToDelete.setPhoto_604(item.getPhoto_604());
                    ideaToDelete.setOwner_id(item.getOwner_id());
                    ideaToDelete.setUser_id(item.getUser_id());

                    holder.addedToBookMarkText.setText(holder.addedToBookMarkText.getContext().getString(R.string.deleted_from_favorite));
                    holder.addedToBookMarkText.setVisibility(View.VISIBLE);
                    holder.addedToBookMarkText.startAnimation(AnimationUtils.loadAnimation(holder.addedToBookMarkText.getContext(), R.anim.delayed_fade_out));
                    ideasRepository.deleteVkIdea(ideaToDelete);
                    // position is the index captured when this row was last bound. The range
                    // change in removeAt rebinds the rows after it, so their captured index
                    // follows the shift.
                    removeAt(position);
                    listener.onDeletedFromFavorite();
                    return super.onDoubleTap(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                // Returning true consumes every event, so the detector receives the full down and
                // up sequence it needs to recognize a double tap.
                return true;
            }
        });
        Picasso.with(holder.feedItemImageView.getContext()).load(item.getPhoto_604()).into(holder.feedItemImageView);
    }

    public void removeAt(int position) {
        // Example: with 5 ideas, removing position 1 leaves 4. Row 1 animates away, and the range
        // change rebinds from index 1 onward so each later row gets its new index.
        attachments.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, attachments.size());
    }

    // Adds attachments items to adapter
    public void addContactsItems(List<IdeaInfo> attachments) {
        // Appends to the current rows; call clear first to reload from scratch.
        this.attachments.addAll(attachments);
        notifyDataSetChanged();
    }

    // Clears attachments data
    public void clear() {
        this.attachments.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public static class ContactsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feed_item_image_view)
        ImageView feedItemImageView;
        @BindView(R.id.added_to_bookmark_text)
        TextView addedToBookMarkText;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ContactClickListener {
        void onDeletedFromFavorite();
    }
}
