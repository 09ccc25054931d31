/*
 * Shows guests as swipeable RecyclerView rows. Each row has the first name, an avatar circle in
 * the guest's color, a "+N" count of extra guests, and four status icons that turn the accent
 * color when their flag is set. The constructor, addGuest, setGuests and restoreItem all write to
 * the one guests list, which getItemCount, getItemId and binding read. GuestViewHolder is an inner
 * class, so a tap on a row's card reads that same list and passes the guest to the
 * GuestsClickListener.
 */
package ru.dalletro.android.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;

public class GuestsAdapter extends RecyclerView.Adapter<GuestsAdapter.GuestViewHolder> {

    private final GuestsClickListener guestsClickListener;
    private final List<GuestInfo> guests = new ArrayList<>();

    /**
     * Only a GradientDrawable background is recolored; any other background is left unchanged.
     * colorId is a color resource id, resolved through the given context.
     */
    public void setColorToAvatarView(ImageView avatarView, Context context, int colorId) {
        Drawable background = avatarView.getBackground();
        if (background instanceof GradientDrawable)
            ((GradientDrawable)background).setColor(ContextCompat.getColor(context, colorId));
    }

    @NonNull
    @Override
    public GuestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_guest, parent, false);
        return new GuestsAdapter.GuestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GuestViewHolder holder, int position) {
        final GuestInfo guestInfo = guests.get(position);
        if (guestInfo != null) {
            // For example, extra 2 shows "+2". Zero or a negative count hides the label with
            // INVISIBLE, which keeps its space so the row layout does not shift.
            final int extra = guestInfo.getExtra();
            if (extra > 0) {
                holder.guestsNumberTextView.setText("+" + Integer.toString(extra));
                holder.guestsNumberTextView.setVisibility(View.VISIBLE);
            } else {
                holder.guestsNumberTextView.setVisibility(View.INVISIBLE);
            }
            final String firstName = guestInfo.getFirstName();
            holder.firstNameTextView.setText(firstName);
            setColorToAvatarView(holder.guestAvatar, holder.guestAvatar.getContext(), guestInfo.getAvatarColor());
            if (guestInfo.isNeedAccommodation()) {
                // When a flag is true, its icon gets the accent tint. A null tint list removes any
                // tint, so a rebound row does not keep the accent from an earlier guest. The same
                // pattern repeats for transport, children and acceptance.
                ImageViewCompat.setImageTintList(holder.homeIcon, ColorStateList.valueOf(ContextCompat.getColor(holder.homeIcon.getContext(), R.color.colorAccent)));
            } else {
                ImageViewCompat.setImageTintList(holder.homeIcon, null);
            }
            if (guestInfo.isNeedTransport()) {
                ImageViewCompat.setImageTintList(holder.carIcon, ColorStateList.valueOf(ContextCompat.getColor(holder.homeIcon.getContext(), R.color.colorAccent)));
            } else {
                ImageViewCompat.setImageTintList(holder.carIcon, null);
            }
            if (guestInfo.isWithChildren()) {
                ImageViewCompat.setImageTintList(holder.babyIcon, ColorStateList.valueOf(ContextCompat.getColor(holder.homeIcon.getContext(), R.color.colorAccent)));
            } else {
                ImageViewCompat.setImageTintList(holder.babyIcon, null);
            }
            if (guestInfo.isAccepted()) {
                ImageViewCompat.setImageTintList(holder.confirmedIcon, ColorStateList.valueOf(ContextCompat.getColor(holder.homeIcon.getContext(), R.color.colorAccent)));
            } else {
                ImageViewCompat.setImageTintList(holder.confirmedIcon, null);
            }
        }
    }

    private void setNames(String firstName, String lastName, GuestViewHolder holder) {
        holder.firstNameTextView.setText(firstName + " " + lastName);
    }

    /**
     * position must lie between 0 and the current size. The guest is inserted there and later rows
     * shift down by one, with an insert animation.
     */
    public void restoreItem(GuestInfo guest, int position) {
        guests.add(position, guest);
        notifyItemInserted(position);
    }

    @Override
    public long getItemId(int position) {
        return guests.get(position).getId();
    }

    @Override
    public int getItemCount() {
        return guests.size();
    }

    /**
     * Replaces every entry whose id equals the updated guest's id, and leaves the list unchanged
     * if none match. The loop does not stop at the first match, so if an id appears more than
     * once, all of those entries receive the same object.
     */
    public void updateGuest(GuestInfo updatedGuest) {
        for(int i = 0; i < guests.size(); i++) {
            long id = guests.get(i).getId();
            if(id == updatedGuest.getId()) {
                guests.set(i, updatedGuest);
            }
        }
    }
    public class GuestViewHolder extends RecyclerView.ViewHolder  implements SwipeableItem {
        @BindView(R.id.view_background)
        RelativeLayout viewBackground;
        @BindView(R.id.guest_container)
        LinearLayout guestContainerLinearLayout;
        @BindView(R.id.first_name_text_view)
        TextView firstNameTextView;
        @BindView(R.id.guest_avatar)
        ImageView guestAvatar;
        @BindView(R.id.guest_card_container)
        LinearLayout guestCardContainer;
        @BindView(R.id.guests_number_text_view)
        TextView guestsNumberTextView;
        @BindView(R.id.home)
        ImageView homeIcon;
        @BindView(R.id.baby)
        ImageView babyIcon;
        @BindView(R.id.car)
        ImageView carIcon;
        @BindView(R.id.confirmed)
        ImageView confirmedIcon;

        public GuestViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must come before the listener is set, because guestCardContainer is null
            // until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            guestCardContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition() is NO_POSITION (-1) while a removal or update is pending.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The guest is read at click time using the current adapter position. A row
                    // that moved after binding therefore reports the guest now at its index.
                    guestsClickListener.onMoreButtonClicked(guests.get(getAdapterPosition()), false);
                }
            });
        }

        @Override
        public View getForegroundView() {
            // RecyclerItemTouchHelper moves only this card during a swipe; the other views in the
            // row stay in place.
            return guestCardContainer;
        }
    }

    public GuestsAdapter(List<GuestInfo> guests, GuestsClickListener listener) {
        addGuest(guests);
        this.guestsClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only gives a holder back to the
        // position it was created for. With 20 guests there are 20 types.
        return position;
    }

    public void setGuests(List<GuestInfo> guests) {
        // The given list's elements are copied in, so later changes to that list do not reach the
        // adapter.
        this.guests.clear();
        this.guests.addAll(guests);
        notifyDataSetChanged();
    }

    /**
     * Appends guests, reported as inserted after the existing rows.
     */
    public void addGuest(List<GuestInfo> guests) {
        // Example: with 3 rows already present, adding 2 guests reports an insert starting at
        // index 3 with a count of 2.
        int listSize = this.guests.size();
        this.guests.addAll(guests);
        notifyItemRangeInserted(listSize, guests.size());
    }

    public interface GuestsClickListener {
        void onMoreButtonClicked(GuestInfo guestInfo, boolean addToTheGuestList);
    }

}
