/*
 * Lists service providers with their names and round photos, and marks the ones saved as
 * favorites. A map of favorite providers, keyed by id and loaded from
 * FavoriteServiceProviderRepository, decides whether each row's favorite flag is shown.
 * dataSetChanged reloads that map after favorites change. setContactsItems and addContactsItems
 * replace or extend the provider list. Taps on a row go to a ContactClickListener with the row's
 * provider.
 */
package ru.dalletro.android.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.FavoriteServiceProvider;
import ru.dalletro.android.models.ServiceProvider;
import ru.dalletro.android.repositories.FavoriteServiceProviderRepository;
import ru.dalletro.android.ui.CircleTransformation;

public class GroupsListAdapter extends RecyclerView.Adapter<GroupsListAdapter.ContactsViewHolder> {
    private List<ServiceProvider> contactsItems;
    private ContactClickListener listener;
    /**
     * Favorite providers keyed by their favorite provider id; binding looks up each row's provider
     * id here.
     */
    private HashMap<Long, FavoriteServiceProvider> providersMap;
    private FavoriteServiceProviderRepository favoriteProviderRepo;

    public GroupsListAdapter(ContactClickListener listener, Context context) {
        this.contactsItems = new ArrayList<>();
        this.listener = listener;
        this.providersMap = new HashMap<>();
        // The map is filled once at construction; later changes in the repository show up only
        // after dataSetChanged is called.
        favoriteProviderRepo = FavoriteServiceProviderRepository.getInstance(context);
        List<FavoriteServiceProvider> providers = favoriteProviderRepo.getAllFavoriteServiceProviders();
        for (int i = 0; i < providers.size(); i++) {
            // When two favorites share an id, the later one in the list replaces the earlier one
            // in the map.
            providersMap.put(providers.get(i).getFavoriteServiceProviderId(), providers.get(i));
        }
    }

    /**
     * Clears the map before refilling it, so providers no longer stored as favorites lose their
     * flag, then redraws every row.
     */
    public void dataSetChanged(Context context) {
        favoriteProviderRepo = FavoriteServiceProviderRepository.getInstance(context);
        List<FavoriteServiceProvider> providers = favoriteProviderRepo.getAllFavoriteServiceProviders();
        providersMap.clear();
        for (int i = 0; i < providers.size(); i++) {
            providersMap.put(providers.get(i).getFavoriteServiceProviderId(), providers.get(i));
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ContactsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.list_item_contacts, viewGroup, false);

        return new ContactsViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final ContactsViewHolder contactsViewHolder, int position) {
        final ServiceProvider item = contactsItems.get(position);
        long id = item.getId();
        contactsViewHolder.contactNameTextView.setText(item.getFullName());

        // The flag depends on whether the map has the id as a key, regardless of the value stored.
        // A provider with id 7 is flagged only if a favorite with id 7 was loaded.
        if (providersMap.containsKey(id)) {
            contactsViewHolder.favoriteFlag.setVisibility(View.VISIBLE);
        } else {
            contactsViewHolder.favoriteFlag.setVisibility(View.GONE);
        }
        contactsViewHolder.contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the provider captured at bind time, so it always matches what
                // the row displays.
                listener.onContactClick(item);
            }
        });


        // TextUtils.isEmpty is true for both null and "", so a provider with no medium photo URL
        // gets the placeholder, which is also cut to a circle.
        if (!TextUtils.isEmpty(item.getMediumPhotoUrl())) {
            String photoUrl = item.getMediumPhotoUrl();
            Picasso.with(contactsViewHolder.contactImage.getContext())
                    .load(photoUrl)
                    .transform(new CircleTransformation())
                    .into(contactsViewHolder.contactImage);
        } else {
            Picasso.with(contactsViewHolder.contactImage.getContext())
                    .load(R.drawable.user_placeholder)
                    .transform(new CircleTransformation())
                    .into(contactsViewHolder.contactImage);
        }

    }


    /**
     * Replaces the list, for a fresh result.
     */
    public void setContactsItems(List<ServiceProvider> contactItems) {
        contactsItems.clear();
        contactsItems.addAll(contactItems);
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list without removing duplicates, so a provider passed twice shows up
     * as two rows.
     */
    public void addContactsItems(List<ServiceProvider> contactItems) {
        contactsItems.addAll(contactItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contactsItems.size();
    }

    public static class ContactsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.contact_layout)
        LinearLayout contactLayout;

        @BindView(R.id.contact_name_text_view)
        TextView contactNameTextView;

        @BindView(R.id.contact_image)
        ImageView contactImage;

        @BindView(R.id.favorite_flag)
        ImageView favoriteFlag;

        @BindView(R.id.bookmark_image_view)
        ImageView bookMarkImageView;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Callback for a tap on a provider's row, which receives the provider bound to that row.
     */
    public interface ContactClickListener {
        void onContactClick(ServiceProvider item);
    }
}
