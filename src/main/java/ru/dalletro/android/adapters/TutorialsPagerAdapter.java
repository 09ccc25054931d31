/*
 * Pages endlessly through three tutorial pages. getCount reports Integer.MAX_VALUE, and each
 * position is folded to 0, 1 or 2 before its TutorialPageDescriptionFragment is created.
 */
package ru.dalletro.android.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ru.dalletro.android.fragments.TutorialPageDescriptionFragment;

public class TutorialsPagerAdapter extends FragmentPagerAdapter {
    private static final int NUMBER_OF_PAGES = 3;

    public TutorialsPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return TutorialPageDescriptionFragment.newInstance(getVirtualPosition(position));
    }

    public static int getVirtualPosition(final int position) {
        // For example, position 7 gives 1 and position 3 gives 0, so the pages repeat in order.
        return position % NUMBER_OF_PAGES;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }
}
