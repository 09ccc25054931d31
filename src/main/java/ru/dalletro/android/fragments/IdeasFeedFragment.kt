/*
 * Shows a shuffled feed of photo attachments from wall posts in a RecyclerView. Guests get ideas
 * from LocalIdeasRepository. Signed-in users get the selected community's wall from the VK API,
 * cached in wallResponse so onResume can re-render it unless the selected group changed. Adapter
 * callbacks do three things: show a gold-status snackbar when more than five ideas are saved
 * without a purchase, reveal the VK sign-in panel to guests at the end of the list, and ask the
 * host activity to refresh on double tap. The BillingProcessor is created on attach so isPurchased
 * can query purchase state.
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
import androidx.fragment.app.FragmentActivity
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
import ru.dalletro.android.models.wall.WallRespone
import ru.dalletro.android.repositories.LocalIdeasRepository
import ru.dalletro.android.repositories.VkIdeasRepository
import ru.dalletro.android.utils.Settings

/**
 * Bundle keys for the two optional string arguments read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [IdeasFeedFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class IdeasFeedFragment : Fragment(), BillingProcessor.IBillingHandler {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Last parsed wall response. onResume re-renders it without a new request while the selected
     * group is unchanged.
     */
    var wallResponse: WallRespone? = null
    lateinit var wedIdeasRepos: VkIdeasRepository
    lateinit var textView: TextView
    lateinit var addFAB: FloatingActionButton
    lateinit var feedRecyclerView: RecyclerView
    lateinit var vkContainer: RelativeLayout
    lateinit var tutorial: RelativeLayout
    lateinit var feedAdapter: FeedAdapter
    lateinit var groupDetails: GroupDetailsResponse
    /**
     * Owner id of the wall last requested. It starts as the same default owner id that
     * getGroupDetailsById falls back to, and onResume compares it with the selected group.
     */
    var currentGroupId: String = "-29455669"
    /**
     * Assigned in onAttach, so isPurchased must not run before the fragment is attached.
     */
    lateinit var bp: BillingProcessor


    /**
     * Needs an attached activity, because activity is asserted non-null. The event is logged after
     * the login flow is started.
     */
    fun login(){
        VKSdk.login(activity!!)
        Analytics.trackEvent("Пользователь на странице идеи", SimpleStringEvent(" VKSdk.login"))
    }

    /**
     * Opens the VK mobile registration page in whatever app handles ACTION_VIEW for that URL.
     */
    fun signUp(){
        val intent= Intent(Intent.ACTION_VIEW)
        Analytics.trackEvent("Пользователь на странице идеи", SimpleStringEvent(" signUp"))
        intent.data = Uri.parse("https://m.vk.com/join")
        startActivity(intent)
    }

    /**
     * true fades the VK sign-in panel out and hides it; false fades it in and shows it. The
     * current state is not checked, so a repeated call replays the animation.
     */
    private fun hideVkAuth(isHide: Boolean) {
        if(isHide) {
            vkContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.vk_fade_out))
            vkContainer.visibility = View.GONE
        }else {
            vkContainer.startAnimation(AnimationUtils.loadAnimation(context, R.anim.vk_fade_in))
            vkContainer.visibility = View.VISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

    }

    /**
     * Delegates to GoldStatusActivity using the processor created in onAttach.
     */
    internal fun isPurchased(): Boolean{
        return GoldStatusActivity.isPurchased(bp)
    }

    override fun onResume() {
        super.onResume()

        // Guests always get local ideas for the selected group. The sign-in panel is left as it
        // is.
        if(!VKSdk.isLoggedIn()) {
            getLocalIdeas()
            return
        }

        hideVkAuth(true)

        // Reloads from VK when nothing is cached, or when a group is selected that differs from
        // the last one requested. Example: cache holds the default group and the user picks
        // another group, so the ids differ and the selection is non-empty, and the wall is
        // reloaded. If the selection is empty, the cached wall is re-rendered.
        if (wallResponse?.response?.items.isNullOrEmpty() || !(currentGroupId == Settings.get().getSelectedGroupId() || Settings.get().getSelectedGroupId().length == 0))
            getGroupDetailsById(1L)
        else
            getPhotos(wallResponse!!)

    }

    private fun showTutorial(){
        tutorial.visibility=View.VISIBLE
    }

    /**
     * Billing is set up before onCreateView, so the adapter's click callback can already call
     * isPurchased.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        bp = BillingProcessor(context, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this)
        bp.initialize()
    }

    /**
     * Any returning activity result hides the sign-in panel; requestCode and resultCode are not
     * checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        hideVkAuth(true)
        return
    }

    /**
     * Opens the category picker. When the user comes back, onResume sees the changed group
     * selection and reloads.
     */
    fun onFABClicked(){
        Analytics.trackEvent("Переход по фильтру")
        startActivity(Intent(activity, SelectCategoryActivity::class.java))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_ideas_feed, container, false)
        // These views are lateinit, so hideVkAuth, showTutorial and getPhotos must not run before
        // this method.
        feedRecyclerView = rootView.findViewById(R.id.feed_recycler_view)
        vkContainer = rootView.findViewById(R.id.vk_auth_container)
        tutorial=rootView.findViewById(R.id.tutorial)
        val ok=rootView.findViewById<TextView>(R.id.ok)

        Analytics.trackEvent("Экран Лента Идей")

        // The same repository instance is read by the saved-ideas limit check in onIdeaClicked.
        wedIdeasRepos = VkIdeasRepository.getInstance(activity)

        addFAB = rootView.findViewById(R.id.filter_button)
        addFAB.setOnClickListener (object :View.OnClickListener{ override fun onClick(view: View){
            onFABClicked()
        }
        })
        // Dismissing the tutorial persists the visited flag, so onCreateView does not show it
        // again.
        ok.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v:View){
                tutorial.visibility=View.GONE
                Settings.get().favoriteTutorialVisited()
            }
        })

        val loginButton = rootView.findViewById<RelativeLayout>(R.id.signin)
        val signUpButton = rootView.findViewById<RelativeLayout>(R.id.signup)
        loginButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v:View){ login()}
        })
        signUpButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v:View){ signUp()}
        })

        feedAdapter = FeedAdapter(object : FeedAdapter.IdeaClickListener{
            override fun onIdeaClicked() {

                // Example: 5 saved ideas never trigger the snackbar; 6 or more do, unless gold
                // status is purchased.
                if(wedIdeasRepos.allVkIdeas.size > 5 && !isPurchased()) showLimitSnackbar()

            }

            override fun onBottomReached() {
                // Reaching the end of the list is where guests are offered VK sign-in. Signed-in
                // users see nothing.
                if(!VKSdk.isLoggedIn()) //гостю предложить авторизацию во ВКонтакте
                    hideVkAuth(false)
            }
            override fun onDoubleTapped(){
                val activity=activity
                // Only host activities implementing UpdatableIdeas react to the double tap; other
                // hosts ignore it.
                if (activity is UpdatableIdeas){
                    activity.updateIdeas()
                }
            }})

        val layoutManager = LinearLayoutManager(activity)
        feedRecyclerView.layoutManager = layoutManager
        feedRecyclerView.adapter = feedAdapter
        // The tutorial is shown only to signed-in users who have not yet dismissed it.
        if(VKSdk.isLoggedIn() && !Settings.get().isFavoriteTutorialVisited) {
            showTutorial()
        }

        return rootView
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onBillingInitialized() {}
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {}
    override fun onPurchaseHistoryRestored() {}
    override fun onBillingError(errorCode: Int, error: Throwable?) {}

    internal fun showLimitSnackbar(){
        // Anchored to the activity window's root view, so the fragment must be attached when this
        // runs.
        val snackbar = Snackbar.make(activity!!.window.decorView.rootView, getString(R.string.gold_status_guest_limit_exceeded), Snackbar.LENGTH_LONG)
        snackbar.setAction(getString(R.string.update_button), object:View.OnClickListener{
            override fun onClick(v: View?) {
                // The upgrade screen is opened with a label that identifies this entry point.
                GoldStatusActivity.startGoldActivity(Objects.requireNonNull<FragmentActivity>(activity), "Добавление идей в избранное")
            }
        })

        // Context.getColor exists only from API 23. Older devices fall back to the framework's
        // plain green.
        if(Build.VERSION.SDK_INT>=23) snackbar.setActionTextColor(activity!!.getColor(R.color.colorGreen)) else snackbar.setActionTextColor(Color.GREEN)

        snackbar.show()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    /**
     * Passes the selected group id, which may be empty, to the local repository and renders the
     * result the same way as a VK response.
     */
    private fun getLocalIdeas(){
        getPhotos(LocalIdeasRepository.getLocalIdeas(activity, Settings.get().getSelectedGroupId()))
    }

    /**
     * currentGroupId is updated before the request, so onResume compares against the requested
     * group even if the request fails.
     */
    private fun getGroupDetailsById(id: Long) { //Loads wall posts of the selected community
        val parameters = VKParameters()
        currentGroupId = Settings.get().getSelectedGroupId()

        // An empty selection requests the default owner, but currentGroupId stays empty. Because
        // of onResume's empty-selection clause, the cache is then reused.
        if(currentGroupId.length>0)
            parameters.put("owner_id", currentGroupId)
        else
            parameters.put("owner_id", "-29455669")
        // Asks for at most 80 posts in a single call; no further pages are requested.
        parameters.put("count", "80")
        val gson = Gson()

        // Runs the request synchronously on the calling thread, which is the main thread when
        // reached from onResume, and then calls the listener.
        VKApi.wall().get(parameters).executeSyncWithListener(object : VKRequest.VKRequestListener() {
            override fun attemptFailed(request: VKRequest?, attemptNumber: Int, totalAttempts: Int) {
                super.attemptFailed(request, attemptNumber, totalAttempts)
            }

            override fun onComplete(response: VKResponse?) {


                super.onComplete(response)

                // Gson maps the raw JSON onto WallRespone. This cached object is what later
                // resumes re-render.
                wallResponse = gson.fromJson(response!!.json.toString(), WallRespone::class.java)
                getPhotos(wallResponse!!)
            }

            override fun onProgress(progressType: VKRequest.VKProgressType?, bytesLoaded: Long, bytesTotal: Long) {
                super.onProgress(progressType, bytesLoaded, bytesTotal)
            }

            // Failures are only logged. wallResponse keeps its previous value and the feed is left
            // unchanged.
            override fun onError(error: VKError?) {
                super.onError(error)
                Log.d("TAG",  error?.errorMessage)
            }
        })
    }

    /**
     * Builds the feed by shuffling posts, keeping only attachments of type "photo" and giving each
     * photo its post's text. Example: post A has 2 photos and 1 link, and post B has no
     * attachments; the feed gets A's 2 photos, both carrying A's text, in shuffled post order.
     */
    fun getPhotos(response: WallRespone) {

        val feed = ArrayList<AttachmentItem>()

        for (post in response.response.items.shuffled()) {

            if (!post.attachments.isNullOrEmpty()) {
                val pics = post.attachments.filter { photo -> photo.type == "photo" }.toList()

                if (pics.isNotEmpty()) {
                    // Writes onto the attachment objects themselves, so the cached wallResponse
                    // items change as well.
                    pics.forEach { pic ->
                        pic.text =post.text}
                    feed.addAll(pics)
                }
            }
        }
        feedAdapter.addContactsItems(feed)
    }
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        @JvmStatic
        fun newInstance() =
            IdeasFeedFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
