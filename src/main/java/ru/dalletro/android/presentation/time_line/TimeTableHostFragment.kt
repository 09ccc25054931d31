/*
 * Shows two planner pages in a swipeable pager with a tab strip: it inflates the host layout,
 * links the tab layout to the view pager, fills a pager adapter with a sunny planner page and a
 * cloudy planner page, then puts icons on the tabs and builds the planner tips dialog. The order
 * in onViewCreated matters, because tabs linked to a pager are rebuilt from the adapter's page
 * titles when the adapter is set.
 */
package ru.dalletro.android.presentation.time_line

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import ru.dalletro.android.R
import ru.dalletro.android.dialogs.planner.PlannerTipsDialog
import ru.dalletro.android.presentation.organizer.OrganaizerViewPager

class TimeTableHostFragment : Fragment() {

    private var tabLayout: TabLayout? = null
    /**
     * Icons are matched to tabs by index, so index 0 goes with the sunny page and index 1 with the
     * cloudy page, in the order the pages are added below.
     */
    private val tabIcons = intArrayOf(R.drawable.ic_sunny, R.drawable.ic_cloudy)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_time_table_host, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewPager = view.findViewById<ViewPager>(R.id.viewpager)
        tabLayout = view.findViewById(R.id.tablayout)
        tabLayout?.setupWithViewPager(viewPager)

        // The child fragment manager makes the two planner pages belong to this fragment rather
        // than to the activity.
        val adapter = OrganaizerViewPager(childFragmentManager)
        adapter.addFrag(PlannerFragmentNew.newInstance(), this.getString(R.string.timetable_sunny))
        adapter.addFrag(CloudyPlannerFragment.newInstance(), getString(R.string.timetable_rainy))
        viewPager.adapter = adapter
        // This must run after the adapter is assigned, since assigning it rebuilds the tabs and
        // would drop icons set earlier.
        setupTabIcons()
        showPlannerTipsDialog()
    }

    private fun showPlannerTipsDialog() {
        PlannerTipsDialog.newInstance(activity as Context)
    }

    private fun setupTabIcons() {
        // If the pager has fewer pages, getTabAt returns null and that icon is skipped.
        tabLayout?.getTabAt(0)?.setIcon(tabIcons[0])
        tabLayout?.getTabAt(1)?.setIcon(tabIcons[1])
    }

    companion object {
        @JvmStatic
        fun newInstance() =
                TimeTableHostFragment()
    }
}
