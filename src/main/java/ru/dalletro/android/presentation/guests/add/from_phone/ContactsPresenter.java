/*
 * Reads display names from the Android contacts provider and turns each non-blank one into a
 * GuestInfo with a colour from ColorHelper. It keeps the results in contactsList and hands them to
 * the view. The view can pass a filtered subset back through setContacts. Adding, deleting and
 * looking up guests go straight to GuestsRepository.
 */
package ru.dalletro.android.presentation.guests.add.from_phone;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.dalletro.android.base.base_presenters.BaseStatePresenter;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.presentation.guests.GuestsView;
import ru.dalletro.android.repositories.GuestsRepository;
import ru.dalletro.android.utils.ColorHelper;

/**
 * Reads the phone's contacts as possible guests and saves the ticked ones to the guest list.
 */
public class ContactsPresenter extends BaseStatePresenter<GuestsView> {

    @Inject
    Context context;

    @Inject
    GuestsRepository guestsRepository;

    /**
     * Holds the last full load, which getContacts clears and refills. getContactsList returns this
     * list itself.
     */
    private final List<GuestInfo> contactsList = new ArrayList<>();

    @Inject
    public ContactsPresenter() {
    }

    /**
     * Retry does nothing, because contacts load only when getContacts is called.
     */
    @Override
    public void onRetry() {
    }

    /**
     * Loads every contact with a display name, sorted by it; needs READ_CONTACTS.
     */
    public void getContacts() {
        contactsList.clear();
        String[] projection = {ContactsContract.Contacts.DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                projection, null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC")) {
            // A null cursor leaves the list empty. Otherwise try-with-resources closes the cursor
            // even if reading throws.
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is DISPLAY_NAME, because the projection asks for that column only.
                String name = cursor.getString(0);
                // A name such as " Ann " is stored as "Ann"; null or whitespace-only names are
                // skipped.
                if (name != null && !name.trim().isEmpty()) {
                    contactsList.add(new GuestInfo.Builder().setFirstName(name.trim()).setAvatarColor(ColorHelper.getColor()).build());
                }
            }
        }
        setContacts(contactsList);
    }

    /**
     * Shows the given contacts (the whole list or a search result); the loaded list stays.
     */
    public void setContacts(List<GuestInfo> contacts) {
        getView().showAllPossibleGuests(contacts);
    }

    public List<GuestInfo> getContactsList() {
        return contactsList;
    }

    public void addGuest(GuestInfo guestInfo) {
        guestsRepository.addGuest(guestInfo);
    }

    public void deleteGuest(GuestInfo guestInfo) {
        guestsRepository.deleteGuest(guestInfo);
    }

    public GuestInfo getGuest(String firebaseId) {
        return guestsRepository.getGuestByFbId(firebaseId);
    }
}
