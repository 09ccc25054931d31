/*
 * Shows a shuffled feed of photo attachments from wall posts in a RecyclerView, with the filter
 * button hidden. Guests get ideas from LocalIdeasRepository. Signed-in users get the selected
 * community's wall through the VK API, kept in wallResponse so onResume can reuse it until the
 * group selection changes. Adapter callbacks do three things: gate more than five saved ideas
 * behind gold status with a snackbar, reveal the VK sign-in panel for guests at the bottom of the
 * list, and ask an UpdatableIdeas host to refresh on double tap. Billing is initialized in
 * onAttach so isPurchased works once views exist.
 */
package ru.dalletro.android.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.github.clans.fab.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.vk.sdk.VKSdk
import com.vk.sdk.api.VKApi
import com.vk.sdk.api.VKError
import com.vk.sdk.api.VKParameters
import com.vk.sdk.api.VKRequest
import com.vk.sdk.api.VKResponse

import java.util.Objects

import ru.dalletro.android.GoldStatusActivity
import ru.dalletro.android.R
import ru.dalletro.android.activities.SelectCategoryActivity
import ru.dalletro.android.activities.UpdatableIdeas
import ru.dalletro.android.adapters.FeedAdapter
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.SimpleStringEvent
import ru.dalletro.android.models.dto.GroupDetailsResponse
import ru.dalletro.android.models.wall.AttachmentItem
import ru.dalletro.android.models.wall.WallPostItem
import ru.dalletro.android.models.wall.WallRespone
import ru.dalletro.android.repositories.LocalIdeasRepository
import ru.dalletro.android.repositories.VkIdeasRepository
import ru.dalletro.android.utils.Settings

/**
 * Bundle keys for the two optional string arguments restored in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class IdeasFeedPageFragment : Fragment(), BillingProcessor.IBillingHandler {

    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Parsed wall response from the last successful request, re-rendered by onResume while the
     * selected group stays the same.
     */
    var wallResponse: WallRespone? = null
    /**
     * Owner id last requested. It begins as the same default id getGroupDetailsById uses when no
     * group is selected.
     */
    var currentGroupId = "-29455669"
    /**
     * Set in onAttach; reading isPurchased earlier would fail on the uninitialized property.
     */
    lateinit var bp: BillingProcessor
    lateinit var feedRecyclerView: RecyclerView
    lateinit var groupDetails: GroupDetailsResponse
    lateinit var textView: TextView
    lateinit var vkContainer: RelativeLayout
    lateinit var addFAB: FloatingActionButton
    lateinit var feedAdapter: FeedAdapter
    lateinit var wedIdeasRepos: VkIdeasRepository
    lateinit var tutorial: RelativeLayout


    /**
     * Asserts the fragment is attached, then starts the VK login flow and logs it.
     */
    fun login() {
        VKSdk.login(activity!!)
        Analytics.trackEvent(
            "Пользователь на странице идеи",
            SimpleStringEvent(" VKSdk.login")
        )
    }

    /**
     * Sends the user to the VK mobile sign-up page through any app that handles ACTION_VIEW.
     */
    fun signUp() {
        val browseAction = Intent(Intent.ACTION_VIEW)
        Analytics.trackEvent(
            "Пользователь на странице идеи",
            SimpleStringEvent(" signUp")
        )
        browseAction.data = Uri.parse("https://m.vk.com/join")
        startActivity(browseAction)
    }

    private fun showTutorial() {
        tutorial.visibility = View.VISIBLE
    }

    /**
     * true fades the sign-in panel out and sets it GONE; false fades it in and makes it VISIBLE.
     * The animation replays even if the panel already has that visibility.
     */
    private fun hideVkAuth(isHide: Boolean) {
        if (isHide) {
            vkContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.vk_fade_out))
            vkContainer.visibility = View.GONE
        } else {
            vkContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.vk_fade_in))
            vkContainer.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            param1 = arguments!!.getString(ARG_PARAM1)
            param2 = arguments!!.getString(ARG_PARAM2)
        }

    }

    /**
     * Gold status
     */
    internal val isPurchased: Boolean
        get() = GoldStatusActivity.isPurchased(bp)


    override fun onResume() {
        super.onResume()
        // Guests always see local ideas and the sign-in panel is not touched.
        if (!VKSdk.isLoggedIn()) {
            getLocalIdeas()
        } else {
            hideVkAuth(true)
            // Loads from VK if nothing is cached, or if a non-empty selection differs from the
            // last requested id. Example: the last request used an empty selection, so
            // currentGroupId is empty; the user then selects a group, and the non-empty mismatch
            // triggers a reload. An empty selection always reuses a non-empty cache.
            if (wallResponse?.response?.items.isNullOrEmpty() ||
                Settings.get().selectedGroupId.isNotEmpty() && currentGroupId != Settings.get().selectedGroupId
            ) {
                getGroupDetailsById(1)

            } else {
                getPhotos(wallResponse!!)
            }

        }
    }

    /**
     * Billing must exist before the adapter's click callback reads isPurchased, so it is created
     * at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        bp = BillingProcessor(
            context,
            "YOUR_LICENSE_KEY",
            this
        )

        bp.initialize()
    }

    /**
     * Any activity result hides the sign-in panel, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideVkAuth(true)
    }

    /**
     * Opens the category picker, although this layout hides the button that calls it.
     */
    fun onFABClicked() {
        startActivity(Intent(activity, SelectCategoryActivity::class.java))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_ideas_feed, container, false)

        // All lateinit views are bound here, so hideVkAuth, showTutorial and getPhotos depend on
        // this having run.
        feedRecyclerView = view.findViewById(R.id.feed_recycler_view)
        vkContainer = view.findViewById(R.id.vk_auth_container)
        tutorial = view.findViewById(R.id.tutorial)
        val ok = view.findViewById<TextView>(R.id.ok)
        // Saved-ideas repository, read by the five-idea limit check in onIdeaClicked.
        wedIdeasRepos = VkIdeasRepository.getInstance(activity)
        addFAB = view.findViewById(R.id.filter_button)
        addFAB.visibility = View.GONE
        addFAB.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View) {
                onFABClicked()
            }
        })

        // Hides the tutorial and persists the visited flag, so later views skip it.
        ok.setOnClickListener {
            tutorial.visibility = View.GONE
            Settings.get().favoriteTutorialVisited()
        }

        val signInBtn = view.findViewById<RelativeLayout>(R.id.signin)
        val signUpBtn = view.findViewById<RelativeLayout>(R.id.signup)

        signInBtn.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View) {
                login()
            }
        })

        signUpBtn.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: View) {
                signUp()
            }
        })



        feedAdapter = FeedAdapter(object : FeedAdapter.IdeaClickListener {
            override fun onIdeaClicked() {
                // Example: with 5 saved ideas nothing happens; with 6 and no gold status the
                // snackbar appears.
                if (wedIdeasRepos.getAllVkIdeas().size > 5 && !isPurchased) {
                    showLimitSnackbar()
                }
            }

            override fun onBottomReached() {
                // For guests, reaching the bottom of the list reveals the sign-in panel.
                if (!VKSdk.isLoggedIn()) {
                    hideVkAuth(false)
                }
            }

            override fun onDoubleTapped() {
                val activity = activity
                // Hosts that do not implement UpdatableIdeas ignore the double tap.
                if (activity is UpdatableIdeas) {
                    activity.updateIdeas()
                }
            }
        })
        val layoutManager = LinearLayoutManager(activity)
        feedRecyclerView.layoutManager = layoutManager
        feedRecyclerView.adapter = feedAdapter
        // The tutorial appears only for signed-in users who have not dismissed it before.
        if (VKSdk.isLoggedIn()) {
            if (!Settings.get().isFavoriteTutorialVisited) {
                showTutorial()
            }
        }

        return view
    }

    fun onButtonPressed(uri: Uri) {
        if (listener != null) {
            listener!!.onFragmentInteraction(uri)
        }
    }

    internal fun showLimitSnackbar() {
        // Requires an attached activity; the snackbar is placed on the window's root view.
        val decor = activity!!.window.decorView
        val mSnackbar = Snackbar.make(
            decor.rootView,
            getString(R.string.gold_status_guest_limit_exceeded),
            Snackbar.LENGTH_LONG
        )

        mSnackbar.setAction(getString(R.string.update_button), object : android.view.View.OnClickListener {
            override fun onClick(v: View) {
                GoldStatusActivity.startGoldActivity(
                    Objects.requireNonNull<Context>(activity),
                    "Добавление идей в избранное"
                )
            }

        })
        // getColor on a Context is available from API 23 (M); earlier devices use plain green.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSnackbar.setActionTextColor(activity!!.getColor(R.color.colorGreen))
        } else {
            mSnackbar.setActionTextColor(Color.GREEN)
        }
        mSnackbar.show()

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    /**
     * The selected group id, possibly empty, goes to the local repository, and the result is
     * rendered like a VK wall.
     */
    private fun getLocalIdeas() {
        getPhotos(LocalIdeasRepository.getLocalIdeas(activity, Settings.get().selectedGroupId))
    }

    /**
     * The groupId argument is not read. The owner comes from Settings, and currentGroupId is
     * updated before the request is made.
     */
    private fun getGroupDetailsById(groupId: Long) {
        Log.d("VKNET", "Make Request")
        val map = VKParameters()

        currentGroupId = Settings.get().selectedGroupId
        // An empty selection asks for the default owner while currentGroupId stays empty, which
        // keeps onResume on the cached wall.
        if (currentGroupId.isNotEmpty()) {
            map["owner_id"] = currentGroupId
        } else {
            map["owner_id"] = "-29455669"
        }

        // One request for up to 100 posts; no further pages are fetched.
        map["count"] = "100"

        val gson = Gson()
        val request = VKApi.wall().get(map)

        // Executes synchronously on the calling thread, the main thread when reached from
        // onResume, then invokes the listener.
        request.executeSyncWithListener(object : VKRequest.VKRequestListener() {
            override fun attemptFailed(request: VKRequest?, attemptNumber: Int, totalAttempts: Int) {
                super.attemptFailed(request, attemptNumber, totalAttempts)
            }

            override fun onComplete(response: VKResponse?) {
                super.onComplete(response)
                val jsonObject = response!!.json

                // Gson maps the JSON onto WallRespone, which is then cached and rendered.
                wallResponse = gson.fromJson(jsonObject.toString(), WallRespone::class.java)
                getPhotos(wallResponse!!)
            }

            override fun onProgress(progressType: VKRequest.VKProgressType?, bytesLoaded: Long, bytesTotal: Long) {
                super.onProgress(progressType, bytesLoaded, bytesTotal)

            }

            // Errors are only logged; the previous cache and the feed stay as they were.
            override fun onError(error: VKError?) {
                super.onError(error)
                Log.d("TAG", error?.errorMessage)
            }


        })
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {

    }

    override fun onPurchaseHistoryRestored() {

    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {

    }

    override fun onBillingInitialized() {
    }

    /**
     * Posts are shuffled, and null posts and posts without attachments are skipped. Only "photo"
     * attachments are kept, each copying its post's text. Example: a post with 3 photos and a
     * video adds 3 items, all with that post's text.
     */
    fun getPhotos(response: WallRespone) {
        val photos = mutableListOf<AttachmentItem>()
        response.response.items.shuffled().forEach { item: WallPostItem? ->
            if (!item?.attachments.isNullOrEmpty()) {
                val photoAttachments = item!!.attachments!!.filter {
                    it.type == "photo"
                }.toList()
                if (photoAttachments.isNotEmpty()) {
                    // Mutates the attachment objects held by the cached response, not copies.
                    photoAttachments.forEach { attachmentItem ->
                        attachmentItem.text = item.text
                    }

                    photos.addAll(photoAttachments)
                }
            }
        }
        feedAdapter.addContactsItems(photos)
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        @JvmStatic
        fun newInstance(): IdeasFeedPageFragment {
            val fragment = IdeasFeedPageFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, fragment.param1)
            args.putString(ARG_PARAM2, fragment.param2)
            fragment.arguments = args
            return fragment
        }
    }
}
