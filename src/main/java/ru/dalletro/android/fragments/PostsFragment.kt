/*
 * Lists WordPress posts that have images. The API service is created in onCreate, the list and
 * adapter in onCreateView, and the request starts in onViewCreated once the adapter exists. The
 * request runs on the io scheduler and results arrive on the main thread. Success hands the posts
 * to the adapter; failure shows a toast. Tapping a post opens PostDetailsActivity with its URL and
 * title, and the pending request is tracked so onDetach can cancel it.
 */
package ru.dalletro.android.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.JvmStatic

import ru.dalletro.android.R
import ru.dalletro.android.activities.PostDetailsActivity
import ru.dalletro.android.adapters.PostsAdapter
import ru.dalletro.android.api.network.wordpress.WordpressApi
import ru.dalletro.android.api.network.wordpress.WordpressApiClient
import ru.dalletro.android.api.network.wordpress.getPostsWithImages

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PostsFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null

    lateinit var feedAdapter: PostsAdapter


    private lateinit var feedRecyclerView: RecyclerView

    private lateinit var apiService: WordpressApi

    private var templateTextView: TextView? = null

    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        // Built once per fragment instance, so a recreated view reuses the same service.
        apiService = WordpressApiClient.getClient().create(WordpressApi::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_posts, container, false)
        feedRecyclerView = view.findViewById(R.id.feed_list)

        feedAdapter = PostsAdapter(object : PostsAdapter.PostClickListener {
            override fun onPostClicked(url: String, title: String) {
                openDetails(url, title)
            }
        })
        val mLayoutManager = LinearLayoutManager(activity)

        feedRecyclerView.layoutManager = mLayoutManager
        feedRecyclerView.adapter = feedAdapter
        return view
    }

    private fun openDetails(url: String, title: String) {

        // PostDetailsActivity has to read these extras under the same keys, "url" and "title".
        var startIntent = Intent(activity, PostDetailsActivity::class.java)
        startIntent.putExtra("url", url)
        startIntent.putExtra("title", title)
        startActivity(startIntent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Started after onCreateView, so feedAdapter is already set when results arrive. Each view
        // recreation issues a new request.
        var disposable = apiService.getPostsWithImages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {list ->
                    feedAdapter.addContactsItems(list)
                },
                {throwable ->
                    // the feed stays empty and the failure is shown
                    Toast.makeText(context, R.string.vendor_data_loading_error, Toast.LENGTH_SHORT).show()
                }
            )


        // Kept so onDetach can dispose it and stop callbacks once the fragment leaves its
        // activity.
        compositeDisposable.add(disposable)
    }


    override fun onResume() {
        super.onResume()

    }

    override fun onDetach() {
        // clear() disposes pending requests but leaves the container usable, so a reattached
        // fragment can add new ones.
        compositeDisposable.clear()
        super.onDetach()
    }

    companion object {

        @JvmStatic
        fun newInstance() =
            PostsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

}
