/*
 * Lists the saved ideas from VkIdeasRepository, with a tutorial panel that is visible only while
 * the repository is empty. The list is filled in onCreateView. showIdeasFromDB clears and refills
 * it for callers that changed the saved set. When a favorite is removed through the adapter, the
 * empty state is recomputed and the host activity is asked to update its feed.
 */
package ru.dalletro.android.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.JvmStatic

import ru.dalletro.android.R
import ru.dalletro.android.activities.UpdatableIdeas
import ru.dalletro.android.adapters.SavedIdeasAdapter
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.repositories.VkIdeasRepository

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SavedIdeasFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null

    lateinit var feedAdapter: SavedIdeasAdapter

    lateinit var feedRecyclerView: RecyclerView

    /**
     * Shared saved-ideas repository; updateTutorial's empty check reads its current size.
     */
    lateinit var repository: VkIdeasRepository

    lateinit var tutorial: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * Requires onCreateView to have run, since feedAdapter, repository and tutorial are lateinit.
     * The adapter is cleared before the repository's ideas are added back.
     */
    fun showIdeasFromDB() {
        feedAdapter.clear()
        feedAdapter.addContactsItems(repository.allVkIdeas)
        updateTutorial()
    }

    override fun onResume() {
        super.onResume()
        // Recomputed on each resume, so the panel matches the repository count at that moment.
        updateTutorial()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_saved_ideas, container, false)

        feedRecyclerView = view.findViewById(R.id.saved_ideas_recycler_view)
        tutorial = view.findViewById(R.id.tutorial)
        repository = VkIdeasRepository.getInstance(activity)
        Analytics.trackEvent("Экран Сохраненные идеи")

        feedAdapter = SavedIdeasAdapter(object : SavedIdeasAdapter.ContactClickListener {
            override fun onDeletedFromFavorite() {
                // The host activity must implement UpdatableIdeas; the cast on the next line
                // throws for any other host.
                updateTutorial()
                (activity as UpdatableIdeas).updateFeed()
            }

        })

        val mLayoutManager = LinearLayoutManager(activity)

        feedRecyclerView.layoutManager = mLayoutManager
        feedRecyclerView.adapter = feedAdapter
        feedAdapter.addContactsItems(repository.allVkIdeas)
        return view
    }


    fun updateTutorial() {
        // Example: 0 saved ideas shows the tutorial; 1 or more hides it.
        if (repository.allVkIdeas.size == 0) {
            tutorial.visibility = View.VISIBLE
        } else {
            tutorial.visibility = View.GONE
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic fun newInstance() = SavedIdeasFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
            }
        }
    }
}
