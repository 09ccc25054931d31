/*
 * Shows a vertical list of wed groups loaded from LocalWedPreviewRepository and handles the user's
 * pick. onCreateView wires the RecyclerView, its layout manager and divider, and an adapter whose
 * click callback does the work: it saves the chosen group id in Settings, logs an analytics event
 * and finishes the host activity. onCreate reads two optional string arguments, and newInstance
 * creates the fragment with an arguments Bundle.
 */
package ru.dalletro.android.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmStatic
import ru.dalletro.android.R
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.GroupSelectionEvent
import ru.dalletro.android.models.vo.GroupPreviewInfo
import ru.dalletro.android.presentation.group_preview.WedGroupPreviewAdapter
import ru.dalletro.android.repositories.LocalWedPreviewRepository
import ru.dalletro.android.utils.Settings

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SelectCategoryFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    private lateinit var contentRecyclerView: RecyclerView
    private lateinit var wedPreviewAdapter: WedGroupPreviewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments Bundle, both params stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_select_category, container, false)
        contentRecyclerView = view.findViewById(R.id.categories_recycler_view)
        val llm = LinearLayoutManager(activity)

        contentRecyclerView.layoutManager = llm
        // In onCreateView the fragment is attached, so context is non-null here; the !! would
        // throw otherwise.
        contentRecyclerView.addItemDecoration(DividerItemDecoration(context!!, DividerItemDecoration.HORIZONTAL))

        val categories = LocalWedPreviewRepository.getWedPreview(activity)
        // This local listener goes to the adapter; it is separate from the listener field that
        // onButtonPressed calls.
        val listener = object : WedGroupPreviewAdapter.WedGroupListener {
            override fun onGroupClicked(info: GroupPreviewInfo) {
                // The id is saved before finish(), so screens reading Settings after this one
                // closes see the new group.
                Settings.get().setSelectedGroup(info.id)
                Analytics.trackEvent("Выбор группы", GroupSelectionEvent(info.title, info.id))

                // activity is null once the fragment is detached; the ?. then skips finish().
                activity?.finish()
            }
        }

        wedPreviewAdapter = WedGroupPreviewAdapter(listener)
        contentRecyclerView.adapter = wedPreviewAdapter

        // The list is passed in after the adapter is attached, so the rows appear on the first
        // layout pass.
        wedPreviewAdapter.setTasks(categories)
        return view
    }

    fun onButtonPressed(uri: Uri) {
        // Does nothing while listener is null.
        listener?.onFragmentInteraction(uri)
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference on detach stops the fragment from holding on to its former host.
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            SelectCategoryFragment().apply {
                // These keys are the ones onCreate reads back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
