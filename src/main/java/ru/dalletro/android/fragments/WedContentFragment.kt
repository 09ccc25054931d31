/*
 * Hosts a tab strip over a ViewPager whose single page, titled with the services string, holds a
 * TopicsFragment. It logs a screen-selection analytics event each time its view is created. It
 * forwards URI interactions to the host activity only when that host implements
 * OnFragmentInteractionListener. The listener reference exists only between onAttach and onDetach.
 */
package ru.dalletro.android.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import ru.dalletro.android.R
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.SimpleStringEvent
import ru.dalletro.android.presentation.organizer.OrganaizerViewPager

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class WedContentFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no arguments bundle is set, both fields stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // This runs on every view creation, so a recreated view, for example after returning from
        // the back stack, logs the event again.
        Analytics.trackEvent("Выбор экрана", SimpleStringEvent("WedContentPage"))
        return inflater.inflate(R.layout.fragment_organizer, container, false)    }

    /**
     * Does nothing when the host does not implement the listener or the fragment is detached.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewPager: ViewPager = view.findViewById(R.id.viewpager)
        val tabLayout: TabLayout = view.findViewById(R.id.tablayout)

        // TabLayout watches the pager for adapter changes, so the tabs are built once the adapter
        // is assigned below.
        tabLayout.setupWithViewPager(viewPager)
        // The child fragment manager keeps the page fragments nested inside this fragment's
        // lifecycle.
        val adapter = OrganaizerViewPager(childFragmentManager)
        adapter.addFrag(TopicsFragment.newInstance(), getString(R.string.services))
        viewPager.adapter = adapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement the interface leave listener null, and callbacks are
        // silently dropped.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops the fragment from holding the activity after detaching.
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            WedContentFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
