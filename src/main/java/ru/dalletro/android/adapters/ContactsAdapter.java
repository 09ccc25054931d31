/*
 * Shows guests as RecyclerView rows with a name, an avatar and a checkbox. Checkbox changes are
 * written to the GuestInfo and reported to a ContactClickListener. When the last name is empty and
 * the first name has exactly two words, those words fill the two name fields. An avatar with a
 * photo URL is loaded through Picasso as a circle; otherwise its background gets a random color
 * from colorList. addGuest appends and announces an inserted range, while setGuests replaces the
 * list and redraws every row.
 */
package ru.dalletro.android.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.dalletro.android.R;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.ui.CircleTransformation;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {
    private final ContactClickListener contactClickListener;
    private final List<GuestInfo> guests = new ArrayList<>();
    /**
     * Color resource ids, not color values; one is picked at random and resolved through
     * ContextCompat on each bind.
     */
    private List<Integer> colorList = new ArrayList<Integer>() {{
        add(R.color.lilac_50);
        add(R.color.brick_50);
        add(R.color.cornflower_50);
        add(R.color.greenGrass_50);
        add(R.color.greenMint_50);
        add(R.color.pink_50);
        add(R.color.sunset_50);
        add(R.color.yellowMain_50);
    }};


    public ContactsAdapter(List<GuestInfo> guestInfoList, ContactClickListener contactClickListener) {
        // Initial guests go through addGuest, so the insertion notice starts at index 0.
        addGuest(guestInfoList);
        this.contactClickListener = contactClickListener;
    }

    public void setColorToAvatarView(ImageView avatarView, Context context) {
        Drawable backgroundDrawable = avatarView.getBackground();
        // A new Random is made on each call, so a guest without a photo can get a different color
        // each time its row is bound.
        Random random = new Random();
        int color = colorList.get(random.nextInt(colorList.size()));
        // Only a GradientDrawable background is tinted; any other background is left unchanged.
        if (backgroundDrawable instanceof GradientDrawable) {
            ((GradientDrawable) backgroundDrawable).setColor(ContextCompat.getColor(context, color));
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_add_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        GuestInfo currentGuest = guests.get(position);

        // Rows with a null guest or null first name skip every setter and keep what the holder
        // last showed.
        if (currentGuest != null && currentGuest.getFirstName() != null) {
            // Splits on runs of whitespace, so "A  B" gives ["A", "B"].
            String[] names = currentGuest.getFirstName().split("\\s+");

            if (TextUtils.isEmpty(currentGuest.getLastName())) {
                // With a one-word or three-word first name, the full first name is shown and the
                // empty last name is left as-is.
                if (names.length == 2) {
                    setNames(names[0], names[1], holder);
                } else {
                    setNames(currentGuest.getFirstName(), currentGuest.getLastName(), holder);
                }
            } else {
                setNames(currentGuest.getFirstName(), currentGuest.getLastName(), holder);
            }

            // Compares against the literal first so a null URL doesn't throw here; empty or null
            // falls back to a colored background.
            if (!"".equals(currentGuest.getPhotoUrl()) && currentGuest.getPhotoUrl() != null) {
                Picasso.with(holder.guestAvatar.getContext())
                        .load(currentGuest.getPhotoUrl())
                        .transform(new CircleTransformation())
                        .into(holder.guestAvatar);
            } else {
                setColorToAvatarView(holder.guestAvatar, holder.guestAvatar.getContext());
            }

            // Setting the checked state fires the holder's change listener, which drops a state
            // equal to the stored one, so binding reports nothing to the click listener.
            holder.guestCheckbox.setChecked(currentGuest.isAddedToTheGuestList());
        }
    }

    private void setNames(String firstName, String lastName, ContactViewHolder holder) {
        holder.firstNameTextView.setText(firstName);
        holder.lastNameTextView.setText(lastName);
    }

    @Override
    public int getItemCount() {
        return guests.size();
    }

    public void setGuests(List<GuestInfo> guestInfoList) {
        guests.clear();
        guests.addAll(guestInfoList);
        notifyDataSetChanged();
    }

    public void addGuest(List<GuestInfo> guestInfoList) {
        // The size is taken before addAll so it marks the start of the new range: 3 existing plus
        // 2 new gives notifyItemRangeInserted(3, 2).
        int size = guests.size();
        guests.addAll(guestInfoList);
        notifyItemRangeInserted(size, guestInfoList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a pooled holder is only reused for the same
        // position.
        return position;
    }

    /**
     * Declared as an inner class so its checkbox listener can reach guests and
     * contactClickListener.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.guest_container)
        LinearLayout guestContainerLinearLayout;
        @BindView(R.id.guest_checkbox)
        CheckBox guestCheckbox;
        @BindView(R.id.first_name_text_view)
        TextView firstNameTextView;
        @BindView(R.id.last_name_text_view)
        TextView lastNameTextView;
        @BindView(R.id.guest_avatar)
        ImageView guestAvatar;

        public ContactViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Set once per holder; the position is read when the event fires, not when the
            // listener is set.
            guestCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // getAdapterPosition is NO_POSITION while a change is pending.
                    if (contactClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        if (guests.get(getAdapterPosition()).isAddedToTheGuestList() == isChecked) {
                            return;
                        }
                        // The model is updated before the listener runs, so the listener sees the
                        // new state on the guest it receives.
                        guests.get(getAdapterPosition()).setAddedToTheGuestList(isChecked);
                        contactClickListener.onCheckBoxClicked(guests.get(getAdapterPosition()), isChecked);
                    }
                }
            });
        }
    }


    public interface ContactClickListener {
        void onCheckBoxClicked(GuestInfo contact, boolean selected);
    }
}
