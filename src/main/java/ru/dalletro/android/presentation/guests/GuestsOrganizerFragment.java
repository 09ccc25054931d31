/*
 * Builds the guests tab: inflates the shared organizer layout, fills a GuestViewPager with the
 * all-guests page and the bride's-side page, and links the TabLayout to the pager so that every
 * page gets a tab labelled with its title. Pages picked later in this pager are refreshed through
 * the UpdatableFragment hook.
 */
package ru.dalletro.android.presentation.guests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import ru.dalletro.android.R;
import ru.dalletro.android.models.vo.SideType;

/**
 * Guests tab of the home screen: all guests first, then the bride's side, in one pager with tabs.
 */
public class GuestsOrganizerFragment extends Fragment {

    public static GuestsOrganizerFragment newInstance() {
        return new GuestsOrganizerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here would add it twice.
        return inflater.inflate(R.layout.fragment_organizer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        TabLayout tabLayout = view.findViewById(R.id.tablayout);

        // childFragmentManager ties the list pages to this fragment's lifecycle.
        GuestViewPager adapter = new GuestViewPager(getChildFragmentManager());
        // The order of the addFrag calls is the page and tab order: position 0 holds all guests,
        // position 1 holds the bride's side.
        adapter.addFrag(AllGuestsFragment.newInstance(), getString(R.string.guests_tab_all));
        adapter.addFrag(BrideGuestsFragment.newInstance(SideType.BRIDE), getString(R.string.bride));
        viewPager.setAdapter(adapter);
        // Tab texts come from the titles passed to addFrag, which the TabLayout reads through
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
    }
}
