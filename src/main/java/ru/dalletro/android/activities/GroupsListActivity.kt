/*
 * Shows a vendor list for one category, titled by the query string from the starting intent, and
 * fills one shared adapter from two sources. A paged HTTP search yields service-provider items; it
 * runs once on create and again with a larger offset when the list is overscrolled. A Firebase
 * listener on the category node attaches one detail listener per vendor key, and each public
 * vendor is added once: paid ones at the top, others at a random position. The listeners are kept
 * in fields so onDestroy can detach them, and ButterKnife.bind must run before the toolbar and
 * overscroll setup read the bound views.
 */
package ru.dalletro.android.activities

import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.xwray.groupie.Group
import me.everything.android.ui.overscroll.IOverScrollDecor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ru.dalletro.android.R
import ru.dalletro.android.activities.public_vendor_details.PublicVendorProfileActivity
import ru.dalletro.android.adapters.GroupsListAdapter
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.VendorSelectionEvent
import ru.dalletro.android.api.ApiClient
import ru.dalletro.android.api.ApiInterface
import ru.dalletro.android.models.ServiceProvider
import ru.dalletro.android.models.dto.ResponseDto
import ru.dalletro.android.models.vendor.VendorDetails
import ru.dalletro.android.recycler.vendors.VendorProPreviewItem
import ru.dalletro.android.recycler.vendors.VendorSimplePreviewItem
import ru.dalletro.android.recycler.vendors.VkVendorSimplePreviewItem
import ru.dalletro.android.ui.HWOverScrollDecorator
import ru.dalletro.android.ui.HWVerticalOverscrollDecorator
import ru.dalletro.android.utils.GroupAdapter
import ru.dalletro.android.utils.GroupListBuilder
import ru.dalletro.android.utils.SessionManager
import ru.dalletro.android.utils.Settings
import timber.log.Timber

class GroupsListActivity : BaseActivity() {
    private lateinit var database: DatabaseReference
    private var linearLayoutManager: LinearLayoutManager? = null
    @JvmField
    @BindView(R.id.groups_recycler_view)
    var groupsRecyclerView: RecyclerView? = null
    private var groupsListAdapter: GroupsListAdapter? = null
    private var apiService: ApiInterface? = null
    /**
     * Page size sent with each search request, and also the step by which offset grows per extra
     * page.
     */
    private val count = 20
    private var query: String? = null
    /**
     * Starts at 0 and only grows, so each overscroll load asks for the next 20 results (0, 20, 40,
     * ...).
     */
    private var offset = 0
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    /**
     * Every Firebase vendor already put into the adapter, paid or not; it is consulted by
     * vendorFirebaseKey so a vendor reported again is not added twice.
     */
    var promoItems = mutableListOf<VendorDetails>()

    private val vendorCategories = HashMap<Int, Int>()

    private lateinit var vendorsRef: DatabaseReference
    private lateinit var vendorsListener: ValueEventListener
    /**
     * Keyed by vendor key under vendors_details, holding the exact listener object so onDestroy
     * can remove it from the same path.
     */
    private val vendorListeners = HashMap<String, ValueEventListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_groups_list)
        ButterKnife.bind(this)
        if (intent.extras != null) {
            // Without extras query stays null; the Firebase path then falls back to the
            // photographers title.
            query = intent.extras.getString(EXTRA_KEY)
        }
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle(query)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        apiService = ApiClient.getClient().create(ApiInterface::class.java)

        val rv = findViewById<RecyclerView>(R.id.groups_recycler_view)
        // The adapter property is declared lower down but initialised at construction, so it
        // already exists when onCreate runs.
        rv.adapter = adapter
        setUpOverScroll()
        getServiceProviders()

        val countryKey = Settings.get().countryCode.toString()
        val cityKey = Settings.get().cityCode.toString()

        val firebaseDatabase = FirebaseDatabase.getInstance()

        database = firebaseDatabase.reference
        // Path is vendors/<country>/<city>/<category number>; for example a cakes query resolves
        // to 4, giving vendors/<country>/<city>/4.
        vendorsRef = database.child("vendors").child(countryKey)
                .child(cityKey).child(resolveCategory(query ?: getString(R.string.photographers)).toString())
        // addValueEventListener returns the listener it was given, which is kept so onDestroy can
        // detach it; onDataChange fires with the current children and again on each change under
        // the category.
        vendorsListener = vendorsRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                dataSnapshot.children.forEach { vendorSnapshot ->
                    val key = vendorSnapshot.key
                    // One listener per vendor key under the category, added once; each stays
                    // attached until onDestroy and reports later edits as well.
                    vendorListeners.getOrPut(key!!) { database.child("vendors_details").child(key).addValueEventListener(object :
                            ValueEventListener {
                        override fun onDataChange(dataSnapshot: DataSnapshot) {
                            // Snapshots that cannot be mapped to VendorDetails give null and are
                            // skipped.
                            val vendor: VendorDetails? =
                                    dataSnapshot.getValue(VendorDetails::class.java)
                            if (vendor != null) {
                                if (vendor.isPublicVisible) {
                                    // A vendor already listed is ignored, so later edits to its
                                    // details do not update or move its item.
                                    val listed =
                                            promoItems.find { it.vendorFirebaseKey == vendor.vendorFirebaseKey }

                                    if (listed == null) {
                                        // Paid vendors go to the top through setPromo; all others
                                        // are scattered through addSimple.
                                        if (vendor.isPayedAccount) {
                                            setPromo(toPromo(vendor))
                                            promoItems.add(vendor)
                                        } else {
                                            addSimple(toSimple(vendor))
                                            promoItems.add(vendor)
                                        }
                                    }
                                }
                            }
                        }

                        override fun onCancelled(databaseError: DatabaseError) {
                            Timber.d(databaseError.toString())
                        }
                    }) }
                }
                // Returns to the top whenever the category node reports, after detail listeners
                // for any new keys are attached.
                rv.scrollToPosition(0)
            }

            override fun onCancelled(databaseError: DatabaseError) {
                Timber.d(databaseError.toString())
            }
        })
    }

    override fun onDestroy() {
        vendorsRef.removeEventListener(vendorsListener)
        // Detaches every per-vendor listener using the same vendors_details/<key> path it was
        // attached on.
        vendorListeners.forEach { (key, listener) -> database.child("vendors_details").child(key).removeEventListener(listener) }
        super.onDestroy()
    }

    /**
     * Maps a localized category title to the number used as the Firebase child key (1 to 23); any
     * other title throws UnsupportedOperationException.
     */
    fun resolveCategory(title: String): Int {
        return when (title) {
            getString(R.string.photographers) -> 1
            getString(R.string.toasters) -> 2
            getString(R.string.dresses) -> 3
            getString(R.string.cakes) -> 4
            getString(R.string.music) -> 5
            getString(R.string.video) -> 6
            getString(R.string.decor) -> 7
            getString(R.string.katering) -> 8
            getString(R.string.invitations) -> 9
            getString(R.string.dance) -> 10
            getString(R.string.baloons) -> 11
            getString(R.string.fire) -> 12
            getString(R.string.photobooth) -> 13
            getString(R.string.outside_registration) -> 14
            getString(R.string.fireshow) -> 15
            getString(R.string.smoke) -> 16
            getString(R.string.banket) -> 17
            getString(R.string.hotels) -> 18
            getString(R.string.auto) -> 19
            getString(R.string.presents) -> 20
            getString(R.string.accessories) -> 21
            getString(R.string.men) -> 22
            getString(R.string.beauty) -> 23
            else -> throw UnsupportedOperationException()
        }
    }


    private val adapter = GroupAdapter<Any>()
    /**
     * Each new paid vendor is inserted at index 0, above earlier ones, and the list scrolls so it
     * is visible.
     */
    internal fun setPromo(block: Group) {
        adapter.add(0, block)
        findViewById<RecyclerView>(R.id.groups_recycler_view).scrollToPosition(0)
    }

    internal fun addSimple(block: Group) {
        // With 5 items the index is drawn from 0..4; with 0 or 1 items it is 0.
        val position =
                if (adapter.itemCount > 1) (0 until adapter.itemCount).random() else 0

        // A group that is not yet present (position -1) is simply inserted; a present one is
        // removed and reinserted, which moves it to the random index.
        if (adapter.getAdapterPosition(block) == -1) {
            adapter.add(position, block)
        } else {
            // The index was drawn before removal, so it can equal the new item count, which
            // appends the group at the end.
            adapter.remove(block)
            adapter.add(position, block)
        }
    }

    internal fun setItems(block: GroupListBuilder.() -> Unit) {
        adapter.addAll(GroupListBuilder().apply {
            block.invoke(this)
        }.build())

        // With no groups at all there is nothing to re-place; otherwise the first group, unless it
        // is a pro preview, is re-placed at a random position so pro items are the ones that tend
        // to stay on top.
        if (adapter.itemCount == 0) return
        val first = adapter.getGroup(0)
        if (first !is VendorProPreviewItem) {
            addSimple(first)
        }
    }

    fun onVendorClicked(item: VendorDetails) {
        PublicVendorProfileActivity.startPublicVendorProfile(this, item)
    }

    fun onItemClicked(item: ServiceProvider?) {
        Analytics.trackEvent("Выбор вендора",
                VendorSelectionEvent(item?.fullName!!, query!!, item?.id!!))
        startActivity(VkVendorProfileFlowActivity.createIntent(this, item?.id!!))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Each provider becomes a preview item whose click goes to onItemClicked.
     */
    fun toViewObject(serviceProviders: List<ServiceProvider>): List<VkVendorSimplePreviewItem> =
            if (serviceProviders.isNotEmpty())
                serviceProviders.map { VkVendorSimplePreviewItem(this, it, ::onItemClicked) }.toList()
            else
                emptyList()

    /**
     * Paid-vendor item; a click opens the public vendor profile.
     */
    fun toPromo(vendor: VendorDetails) = VendorProPreviewItem(::onVendorClicked, vendor)

    fun toSimple(vendor: VendorDetails) =
            VendorSimplePreviewItem(vendor, ::onVendorClicked)

    fun getServiceProviders() {
        showProgressBar()
        val cityId = Settings.get().cityCode
        val countryId = Settings.get().countryCode

        // The request carries country and city codes, the page size, the query, the current offset
        // and the session token.
        apiService!!.searchGroupsByQuery(countryId, cityId, "group",
                count, query, 5.58, offset, SessionManager.get().token)
                .enqueue(object : Callback<ResponseDto> {
                    override fun onResponse(call: Call<ResponseDto>, response: Response<ResponseDto>) {
                        // An unsuccessful response or a body without groupsResponseDto adds
                        // nothing, but the progress bar is still hidden below.
                        if (response.isSuccessful && response.body()!!.groupsResponseDto != null) {
                            // The provider list is shuffled, then providers whose full name
                            // contains any of the listed substrings, ignoring case, are dropped
                            // before the items are built.
                            setItems {
                                items(
                                        toViewObject(
                                                response.body()!!.groupsResponseDto.serviceProviderList
                                                        .shuffled()
                                                        .filter { !it.fullName.contains("ню", true) }
                                                        .filter { !it.fullName.contains("Nude", true) }
                                                        .filter { !it.fullName.contains("18+", true) }
                                                        .filter {
                                                            !it.fullName.contains("MyWed", true) && !it.fullName
                                                                    .contains("Журнал", true)
                                                        }
                                                        .toList()
                                        )
                                )
                            }
                        }
                        // Runs for successful and unsuccessful responses alike, so the spinner
                        // never stays visible.
                        hideProgressBar()
                    }

                    override fun onFailure(call: Call<ResponseDto>, t: Throwable) {
                        hideProgressBar()
                        // Network or parse failures show the throwable's text in a long toast;
                        // offset is not rolled back.
                        Toast.makeText(this@GroupsListActivity, t.toString(), Toast.LENGTH_LONG).show()
                    }
                })
    }

    private fun setUpOverScroll() {
        // Uses the ButterKnife-bound view, so it must run after ButterKnife.bind in onCreate.
        val decorator = HWOverScrollDecorator(groupsRecyclerView)
        decorator.disableScrollDown()
        HWVerticalOverscrollDecorator(decorator)
                .setOverScrollStateListener { decor: IOverScrollDecor?, oldState: Int, newState: Int ->
                    // Load the next page when entering state 3 from any state other than 1
                    if (newState == 3 && oldState != 1) {
                        // Advances by one page before the request, so each qualifying overscroll
                        // fetches the following 20 results.
                        offset += count
                        getServiceProviders()
                    }
                }
    }

    companion object {
        const val EXTRA_KEY = "query"
    }
}
