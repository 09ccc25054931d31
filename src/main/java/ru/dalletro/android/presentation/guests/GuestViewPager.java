package ru.dalletro.android.presentation.guests;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.dalletro.android.presentation.organizer.OrganaizerViewPager;

/**
 * Pager of the guest lists. A page that implements UpdatableFragment is refreshed each time it
 * becomes the shown page, so changes made on another tab appear there.
 */
public class GuestViewPager extends OrganaizerViewPager {

    /**
     * Implemented by guest list pages that reload their data when shown again.
     */
    public interface UpdatableFragment {
        /**
         * Called on the main thread, and only for a page whose view already exists.
         */
        void forceUpdate();
    }

    /**
     * Page from the last setPrimaryItem call, compared by identity, so repeated calls for the same
     * page trigger no update.
     */
    private Object currentPage;

    public GuestViewPager(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Called on every layout pass, so the update runs only when the shown page changes. A page
     * whose view is not created yet loads its data itself on resume and is skipped here.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != currentPage) {
            currentPage = object;
            // The cast holds because every page of this adapter is a Fragment.
            if (object instanceof UpdatableFragment && ((Fragment) object).getView() != null) {
                ((UpdatableFragment) object).forceUpdate();
            }
        }
    }
}
