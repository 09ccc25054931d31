/*
 * Feeds a RecyclerView with photo attachments, one row each, and lets the user save a photo to
 * favorites or remove it by double-tapping its image. Binding reads the favorite state from
 * VkIdeasRepository, fetched on the first bind, to show or hide the bookmark icon. A
 * GestureDetector set up for each row writes changes back to the same repository, animates the
 * bookmark and the confirmation text, tracks an analytics event and notifies the
 * IdeaClickListener. Row titles come from the first line of each attachment's text and are shown
 * on the first row and wherever the text differs from the row above.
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
import ru.dalletro.android.analytics.Analytics;
import ru.dalletro.android.analytics.IdeaSelectionEvent;
import ru.dalletro.android.models.vo.IdeaInfo;
import ru.dalletro.android.models.wall.AttachmentItem;
import ru.dalletro.android.models.wall.PhotoItem;
import ru.dalletro.android.repositories.VkIdeasRepository;
import ru.dalletro.android.utils.Settings;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ContactsViewHolder> {
    /**
     * Backing list for the rows; it starts empty and is refilled by addContactsItems.
     */
    private List<AttachmentItem> attachments;
    private IdeaClickListener listener;
    private VkIdeasRepository ideasRepository;
    private List<IdeaInfo> savedIdeas;

    /**
     * Callbacks from the rows: onIdeaClicked when the saved-ideas limit stops a double tap,
     * onDoubleTapped after a favorite is added or removed, and onBottomReached when the last row
     * is bound.
     */
    public interface IdeaClickListener {
        void onIdeaClicked();

        void onDoubleTapped();

        void onBottomReached();
    }

    /**
     * The repository is not obtained here; onBindViewHolder gets it on the first bind from the
     * row's context.
     */
    public FeedAdapter(IdeaClickListener listener) {
        this.attachments = new ArrayList<>();
        this.listener = listener;

    }

    @NonNull
    @Override
    public ContactsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_feed, viewGroup, false);

        return new ContactsViewHolder(view);
    }

    /**
     * The confirmation text is hidden when a row is recycled, so its next item does not appear
     * with the previous item's message.
     */
    @Override
    public void onViewRecycled(@NonNull ContactsViewHolder holder) {
        super.onViewRecycled(holder);
        holder.addedToBookMarkText.setVisibility(View.GONE);
    }

    /**
     * Sets the bookmark from the repository's state, installs the double-tap handler, decides
     * whether the title is shown and loads the photo into the image view.
     */
    @Override
    public void onBindViewHolder(@NonNull final ContactsViewHolder holder, final int position) {
        final PhotoItem item = this.attachments.get(position).getPhoto();
        // Binding the last position counts as reaching the bottom, so this fires whenever that row
        // is bound again, not only the first time.
        if (position == attachments.size() - 1) {
            listener.onBottomReached();
        }
        // Only element 0 is used below as the title; text with no newline yields a one-element
        // array holding the whole text.
        String[] splittedText = this.attachments.get(position).getText().split("\n");

        if (ideasRepository == null) {
            ideasRepository = VkIdeasRepository.getInstance((holder.contentTitle.getContext()));
        }
        IdeaInfo idea = ideasRepository.getVkIdeaById(item.getId());
        // A photo counts as a favorite only when the repository returns an idea and its id matches
        // the photo's id.
        boolean ideaOnFavorites = idea != null && idea.getId() == item.getId();
        if (ideaOnFavorites) {
            holder.bookmark.setVisibility(View.VISIBLE);
        } else {
            holder.bookmark.setVisibility(View.GONE);
        }

        // Clears any fade animation left on the reused text view before the row is shown again.
        holder.addedToBookMarkText.clearAnimation();
        holder.feedItemImageView.setOnTouchListener(new View.OnTouchListener() {
            // The detector is created once per bind and lives inside this touch listener, so each
            // bound row gets its own detector tied to its item and holder.
            private GestureDetector gestureDetector = new GestureDetector(holder.contentTitle.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {

                            // When more than five ideas are saved and Settings reports no
                            // purchase, adding and removing are both blocked: with six saved ideas
                            // this branch only calls onIdeaClicked, while with five the toggle
                            // below runs.
                            if (ideasRepository.getAllVkIdeas().size() > 5 && !Settings.get().isBought()) {
                                listener.onIdeaClicked();
                            } else {
                                // The state is read again at tap time rather than reused from bind
                                // time, because earlier taps may have changed the repository since
                                // this row was bound.
                                IdeaInfo idea = ideasRepository.getVkIdeaById(item.getId());
                                boolean ideaOnFavorites = idea != null && idea.getId() == item.getId();
                                if (ideaOnFavorites) {
                                    // The idea to delete is built from the photo's own fields,
                                    // with the same id, album, owner, user and image sizes that
                                    // the add branch stores.
                                    IdeaInfo ideaToDelete = new IdeaInfo();
                                    ideaToDelete.setId(item.getId());
                                    ideaToDelete.setAlbum_id(item.getAlbum_id());
                                    ideaToDelete.setPhoto_130(item.getPhoto_130());
                                    ideaToDelete.setPhoto_75(item.getPhoto_75());
                                    ideaToDelete.setPhoto_604(item.getPhoto_604());
                                    ideaToDelete.setOwner_id(item.getOwner_id());
                                    ideaToDelete.setUser_id(item.getUser_id());
                                    ideasRepository.deleteVkIdea(ideaToDelete);
                                    // The event carries the repository's size read after the
                                    // deletion, so it is the count of ideas still saved.
                                    Analytics.trackEvent("Удалено из избранного",
                                            new IdeaSelectionEvent(item.getId(), item.getOwner_id(), ideasRepository.getAllVkIdeas().size()));
                                    holder.bookmark.setVisibility(View.GONE);
                                    holder.addedToBookMarkText.setVisibility(View.GONE);
                                    holder.bookmark.startAnimation(AnimationUtils.loadAnimation(holder.contentTitle.getContext(), R.anim.fade_out));
                                    holder.addedToBookMarkText.setText(holder.bookmark.getContext().getString(R.string.deleted_from_favorite));
                                    holder.addedToBookMarkText.startAnimation(AnimationUtils.loadAnimation(holder.addedToBookMarkText.getContext(), R.anim.delayed_fade_out));

                                } else {
                                    // Only the add branch sets this flag on the photo; the remove
                                    // branch never clears it.
                                    attachments.get(position).getPhoto().setToFavorite(true);
                                    holder.bookmark.setVisibility(View.VISIBLE);
                                    holder.bookmark.startAnimation(AnimationUtils.loadAnimation(holder.contentTitle.getContext(), R.anim.fade_in));
                                    holder.addedToBookMarkText.setText(holder.bookmark.getContext().getString(R.string.added_to_favorite));
                                    holder.addedToBookMarkText.setVisibility(View.VISIBLE);
                                    holder.addedToBookMarkText.startAnimation(AnimationUtils.loadAnimation(holder.addedToBookMarkText.getContext(), R.anim.delayed_fade_out));
                                    IdeaInfo ideaToAdd = new IdeaInfo();
                                    ideaToAdd.setId(item.getId());
                                    ideaToAdd.setAlbum_id(item.getAlbum_id());
                                    ideaToAdd.setPhoto_130(item.getPhoto_130());
                                    ideaToAdd.setPhoto_75(item.getPhoto_75());
                                    ideaToAdd.setPhoto_604(item.getPhoto_604());
                                    ideaToAdd.setOwner_id(item.getOwner_id());
                                    ideaToAdd.setUser_id(item.getUser_id());
                                    ideasRepository.addVkIdea(ideaToAdd);
                                    Analytics.trackEvent("Добавлено в избранное",
                                            new IdeaSelectionEvent(item.getId(), item.getOwner_id(), ideasRepository.getAllVkIdeas().size()));
                                }
                                // Runs after both an add and a remove, but not when the limit
                                // check above blocked the change.
                                listener.onDoubleTapped();
                            }
                            return super.onDoubleTap(e);
                        }
                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true consumes every touch on the image, including single taps, so the
                // image view does no other touch handling of its own.
                return true;
            }
        });


        // Texts are compared in full, not just their first lines. For texts "A\nx", "A\nx", "B"
        // the rows show titles "A", none, and "B".
        if (position - 1 >= 0) {
            if (!attachments.get(position).getText().equals(this.attachments.get(position - 1).getText())) {
                holder.contentTitle.setVisibility(View.VISIBLE);
                holder.contentTitle.setText(splittedText[0]);
            } else {
                holder.contentTitle.setVisibility(View.GONE);
            }
        } else {
            // Position 0 has no row above it, so its title is always shown.
            holder.contentTitle.setText(splittedText[0]);
            holder.contentTitle.setVisibility(View.VISIBLE);
        }
        Picasso.with(holder.feedItemImageView.getContext())
                .load(item.getPhoto_604())
                .into(holder.feedItemImageView);
        // The confirmation text always starts hidden on a fresh bind; only a double tap makes it
        // visible.
        holder.addedToBookMarkText.setVisibility(View.GONE);

    }


    /**
     * Replaces the current rows with the given list rather than appending to them, then redraws
     * every row.
     */
    public void addContactsItems(List<AttachmentItem> newAttachments) {
        attachments.clear();
        attachments.addAll(newAttachments);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    public static class ContactsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.feed_item_image_view)
        ImageView feedItemImageView;

        @BindView(R.id.bookmark_image_view)
        ImageView bookmark;

        @BindView(R.id.added_to_bookmark_text)
        TextView addedToBookMarkText;

        @BindView(R.id.content_title)
        TextView contentTitle;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Uses the position as the item id, so ids follow positions and not the attachments
     * themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
