package ru.dalletro.android.presentation.organizer;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of fragments with a title each; pages appear in the order they are added, and the titles
 * become the tab texts of a TabLayout set up with the pager.
 */
public class OrganaizerViewPager extends FragmentPagerAdapter {

    /**
     * Both lists grow together in addFrag, so any position valid for one is valid for the other.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public OrganaizerViewPager(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Add pages before the adapter is set on the ViewPager.
     */
    public void addFrag(Fragment fragment, String title) {
        // A page's position is its add order and never changes, because pages are never removed.
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Returns the fragment added at this position, which is the page shown once the pager has
     * created it.
     */
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The count is read when the adapter is set, which is why pages must be added before that.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
