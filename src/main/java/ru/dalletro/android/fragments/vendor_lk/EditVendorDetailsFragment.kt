/*
 * Edits the signed-in vendor's profile. onCreate maps chip ids to category numbers, and
 * onCreateView binds views and listeners. onViewCreated starts a two-step database lookup (email
 * key, then details) whose listeners fill the form through initHeader, bindContactData,
 * bindServices and initPortfolioAdapter. Each image goes through a permission check, the gallery,
 * onActivityResult and an upload to storage; the Upload listeners then put the download URL into
 * vendorUrl or addedVendorPortfolioItems. Saving validates the fields, builds a VendorDetails from
 * the form plus oldPortfolio and the added items, and passes it to VendorRepository or, without a
 * bought status, to VendorGoldStatusActivity.
 */
package ru.dalletro.android.fragments.vendor_lk

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageReference
import com.squareup.picasso.Picasso
import com.vk.sdk.VKUIHelper
import com.yarolegovich.discretescrollview.DiscreteScrollView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URISyntaxException
import java.util.UUID

import ru.dalletro.android.R
import ru.dalletro.android.activities.EditCitiesActivity
import ru.dalletro.android.activities.VendorLkActivity
import ru.dalletro.android.adapters.EditPortfolioAdapter
import ru.dalletro.android.billing.VendorBillingChecker
import ru.dalletro.android.models.City
import ru.dalletro.android.models.vendor.PortfolioItem
import ru.dalletro.android.models.vendor.ServicePrice
import ru.dalletro.android.models.vendor.SocialLink
import ru.dalletro.android.models.vendor.Stat
import ru.dalletro.android.models.vendor.VendorCategory
import ru.dalletro.android.models.vendor.VendorDetails
import ru.dalletro.android.models.vendor.VendorService
import ru.dalletro.android.ui.CircleTransformation
import ru.dalletro.android.utils.Settings

import timber.log.Timber

/**
 * Bundle keys read in onCreate and written in newInstance.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * Request codes for startActivityForResult. GALLERY_INTENT_CODE equals the permission request code
 * checkForAvatar passes, so onRequestPermissionsResult branch 1 continues the avatar pick.
 */
private const val GALLERY_INTENT_CODE = 1
private const val PORTFOLIO_INTENT_CODE = 2
/**
 * Permission request code for the portfolio path, matched in onRequestPermissionsResult.
 */
private const val MY_PERMISSIONS_REQUEST_READ_MEDIA = 123

class EditVendorDetailsFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null
    private lateinit var vendorEditText: EditText
    private lateinit var vendorFullDescription: EditText
    private lateinit var vendorShortDescription: EditText
    private lateinit var vendorAvatar: ImageView
    private lateinit var scrollView: DiscreteScrollView
    private lateinit var vkEditText: EditText
    private lateinit var cityEditText: EditText
    private lateinit var instaEditText: EditText
    private lateinit var whatsAppEditText: EditText
    private lateinit var webEditText: EditText
    private lateinit var phoneEditText: EditText

    /**
     * Three service rows: the first is always sent on save, rows two and three only when their
     * fields hold text.
     */
    private lateinit var priceLayout: LinearLayout
    private lateinit var priceLayout2: LinearLayout
    private lateinit var priceLayout3: LinearLayout


    private lateinit var priceTitle: EditText
    /**
     * Root database reference, set in onCreateView; EditVendorDetailsInitFirebaseListener reads it
     * to reach vendors_details.
     */
    lateinit var database: DatabaseReference
    /**
     * Category the form will save. It is set by either chip group's listener or by the loaded
     * data, and isFieldsValid requires it.
     */
    var selectedCategory: VendorCategory? = null
    /**
     * Maps a chip's view id to the numeric category type stored in VendorCategory;
     * getSelectedCategory looks ids up here.
     */
    private val vendorCategories = HashMap<Int, Int>()
    private lateinit var photoPreviewChip: Chip
    private lateinit var toastersPreviewChip: Chip
    private lateinit var addPrice: Chip
    private lateinit var auth: FirebaseAuth
    /**
     * Download URL of the current avatar. Empty means none, which blocks saving in isFieldsValid.
     * It is set from fetched data and by UploadImageUrlListener.
     */
    var vendorUrl = ""
    private lateinit var storage: FirebaseStorage
    private lateinit var storageReference: StorageReference
    /**
     * Created by showLoader and dismissed by hideLoader, so hideLoader must not run before the
     * first showLoader.
     */
    lateinit var progressDialog: ProgressDialog
    /**
     * Portfolio images uploaded in this session; they are appended after oldPortfolio when saving.
     */
    var addedVendorPortfolioItems = mutableListOf<PortfolioItem>()
    /**
     * Portfolio as last fetched. Each remote change replaces it, and onDelete removes items from
     * it.
     */
    var oldPortfolio = mutableListOf<PortfolioItem>()
    /**
     * Last fetched details, the source of the stat and paid flag carried into a save.
     */
    var fetchedVendorDetails: VendorDetails? = null
    /**
     * Key under vendors_details, read from the vendors_email lookup.
     */
    var vendorKey: String? = null
    /**
     * Local file for the latest picked image, set from getPath or from the cache copy.
     */
    private lateinit var imageFile: File
    private lateinit var priceTitle2: EditText
    private lateinit var priceValue2: EditText
    private lateinit var priceTitle3: EditText
    private lateinit var priceValue3: EditText


    private var myUri: Uri? = null
    private lateinit var priceValue: EditText
    lateinit var allChip: ChipGroup
    lateinit var chipPreview: ChipGroup
    /**
     * Replaced on every initPortfolioAdapter call; isAdapterCreated checks isInitialized before
     * touching it.
     */
    lateinit var adapter: EditPortfolioAdapter
    lateinit var billingChecker: VendorBillingChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        // Storage root under which each upload creates an images/ child.
        storage = FirebaseStorage.getInstance()
        storageReference = storage.reference
        // Preview and full-list chips for the same category share a number (1 for photo_preview
        // and photographers, 2 for the toasters pair), so either chip yields the same category
        // type.
        vendorCategories[R.id.photo_preview] = 1
        vendorCategories[R.id.photographers] = 1
        vendorCategories[R.id.toasters_preview] = 2
        vendorCategories[R.id.toasters] = 2
        vendorCategories[R.id.dresses] = 3
        vendorCategories[R.id.cakes] = 4
        vendorCategories[R.id.music] = 5
        vendorCategories[R.id.video] = 6
        vendorCategories[R.id.decor] = 7
        vendorCategories[R.id.katering] = 8
        vendorCategories[R.id.invitations] = 9
        vendorCategories[R.id.dance] = 10
        vendorCategories[R.id.baloons] = 11
        vendorCategories[R.id.fire] = 12
        vendorCategories[R.id.photobooth] = 13
        vendorCategories[R.id.outside_registration] = 14
        vendorCategories[R.id.fireshow] = 15
        vendorCategories[R.id.smoke] = 16
        vendorCategories[R.id.banket] = 17
        vendorCategories[R.id.hotels] = 18
        vendorCategories[R.id.auto] = 19
        vendorCategories[R.id.presents] = 20
        vendorCategories[R.id.accessories] = 21
        vendorCategories[R.id.men] = 22
        vendorCategories[R.id.beauty] = 23

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_edit_vendor_details, container, false)

        // Set here rather than in onCreate. initFirebase, called from onViewCreated, needs both,
        // so this method must run first.
        database = FirebaseDatabase.getInstance().reference
        auth = FirebaseAuth.getInstance()
        vendorEditText = view.findViewById(R.id.vendor_title_edit_text)
        vendorFullDescription = view.findViewById(R.id.vendor_full_description_edit_text)
        vendorAvatar = view.findViewById(R.id.vendor_avatar)
        vendorShortDescription = view.findViewById(R.id.short_description_text)
        cityEditText = view.findViewById(R.id.city_edit_text)
        vkEditText = view.findViewById(R.id.vk_link_text)
        instaEditText = view.findViewById(R.id.instagram_text)
        whatsAppEditText = view.findViewById(R.id.whatsapp_text)
        webEditText = view.findViewById(R.id.web_text)
        phoneEditText = view.findViewById(R.id.phone_text)
        addPrice = view.findViewById(R.id.add_price)
        val editProfileButton = view.findViewById<ImageView>(R.id.edit_profile_button)
        editProfileButton.setOnClickListener { checkForAvatar() }

        priceTitle = view.findViewById(R.id.price_desc)
        priceValue = view.findViewById(R.id.price_value)
        priceTitle3 = view.findViewById(R.id.price_desc_3)
        priceValue3 = view.findViewById(R.id.price_value_3)
        priceTitle2 = view.findViewById(R.id.price_desc_2)
        priceValue2 = view.findViewById(R.id.price_value_2)
        priceLayout = view.findViewById(R.id.price_layout)
        priceLayout2 = view.findViewById(R.id.price_layout_2)

        val deletePrice2 = view.findViewById<ImageView>(R.id.delete_price_2)
        // Clearing matters, not just hiding: getServices includes a row whenever its title or
        // value holds text, whatever its visibility.
        deletePrice2.setOnClickListener {
            priceLayout2.visibility = View.GONE
            priceTitle2.text.clear()
            priceValue2.text.clear()
        }
        priceLayout3 = view.findViewById(R.id.price_layout_3)

        val deletePrice3 = view.findViewById<ImageView>(R.id.delete_price_3)
        deletePrice3.setOnClickListener {
            priceLayout3.visibility = View.GONE
            priceTitle3.text.clear()
            priceValue3.text.clear()
            // Row three is only shown together with hiding addPrice, so removing it makes addPrice
            // usable again.
            addPrice.visibility = View.VISIBLE
        }


        addPrice.setOnClickListener {

            // Row three is tested before row two so that one click reveals one row. On the first
            // click both rows are hidden, so this test fails and row two is shown. On the second
            // click row two is visible, so row three is shown and addPrice is hidden. Testing row
            // two first would show both rows at once.
            if (priceLayout3.visibility != View.VISIBLE && priceLayout2.visibility == View.VISIBLE) {
                priceLayout3.visibility = View.VISIBLE
                addPrice.visibility = View.GONE
            }

            if (priceLayout2.visibility != View.VISIBLE) {
                priceLayout2.visibility = View.VISIBLE
            }



        }


        allChip = view.findViewById(R.id.chip)
        chipPreview = view.findViewById(R.id.chip_preview)

        val morePreview = view.findViewById<Chip>(R.id.more_preview)
        val hidePreview = view.findViewById<Chip>(R.id.hide_preview)

        photoPreviewChip = view.findViewById(R.id.photo_preview)
        toastersPreviewChip = view.findViewById(R.id.toasters_preview)


        // morePreview and hidePreview swap which of the two chip groups is visible; the checked
        // chip in each group stays as it is.
        morePreview.setOnClickListener {
            chipPreview.visibility = View.GONE
            allChip.visibility = View.VISIBLE
        }

        chipPreview.setOnCheckedChangeListener { group, id ->
            run {
                // -1 is the ChipGroup's id when no chip is checked; unchecking leaves
                // selectedCategory unchanged.
                if (id != -1) {
                    selectedCategory = getSelectedCategory(group, id)
                }
            }
        }


        hidePreview.setOnClickListener {
            allChip.visibility = View.GONE
            chipPreview.visibility = View.VISIBLE
        }


        allChip.setOnCheckedChangeListener { group, id ->
            run {
                if (id != -1) {
                    selectedCategory = getSelectedCategory(group, id)
                    // Preview chips are cleared first, then the photographers or toasters preview
                    // chip is checked to mirror the choice. That fires the preview listener, which
                    // recomputes the same category number using the preview chip's text.
                    resetPreviewCheckboxes()
                    when (id) {
                        R.id.photographers -> {
                            run {
                                photoPreviewChip.isChecked = true
                            }
                        }
                        R.id.toasters -> {
                            run {
                                toastersPreviewChip.isChecked = true
                            }
                        }
                        else -> {
                            resetPreviewCheckboxes()
                        }
                    }
                }
            }
        }

        val addPortfolioItem = view.findViewById<Chip>(R.id.add_portfolio)
        addPortfolioItem.setOnClickListener {
            checkForPortfolio()
        }


        // Both a click and gaining focus open the city picker; onResume sets the text back from
        // Settings.
        cityEditText.setOnClickListener { l -> launchEditLocationActivity() }
        cityEditText.setOnFocusChangeListener { v, hasFocus -> if (hasFocus) launchEditLocationActivity() }

        scrollView = view.findViewById(R.id.picker)
        val saveDetailsButton = view.findViewById<TextView>(R.id.save_vendor_details)
        saveDetailsButton.setOnClickListener {
            if (isFieldsValid()) {
                // isFieldsValid has already ensured selectedCategory is non-null, so the !! holds.
                // The city comes from Settings, not from cityEditText, and the stat and paid flag
                // come from the fetched details.
                val vendorDetails = VendorDetails(
                        "",
                        vendorEditText.text.toString(),
                        City(Settings.get().cityCode, Settings.get().city, Settings.get().countryName, Settings.get().countryCode),
                        listOf(selectedCategory!!),
                        getServices(),
                        vendorShortDescription.text.toString(),
                        vendorFullDescription.text.toString(),
                        getSocialLinks(),
                        vendorUrl,
                        oldPortfolio,
                        phoneEditText.text.toString(),
                        isPayedAccount = getIsPayed(),
                        stat = getStat()
                )
                // Fetched items come first, then this session's uploads; for example, two fetched
                // and one uploaded give three items. onDelete has already removed deleted items
                // from both lists.
                vendorDetails.portfolio = vendorDetails.portfolio + addedVendorPortfolioItems
                // without a bought vendor status the user is sent to the purchase screen first
                if (Settings.get().isVendorBought) {
                    saveVendorToFirebase(vendorDetails)
                } else {
                    VendorGoldStatusActivity.startVendorGoldActivity(scrollView.context, "vendor", vendorDetails)
                }
            }
        }
        return view

    }

    fun getStat(): Stat {
        // Keeps the fetched statistics; a vendor never loaded gets a fresh zero-count Stat.
        return fetchedVendorDetails?.stat ?: VendorRepository.createStat()
    }

    fun getIsPayed(): Boolean {
        // False when nothing was fetched.
        return fetchedVendorDetails?.isPayedAccount ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The billing checker must exist before any save. initFirebase runs only now because its
        // listeners write into views bound in onCreateView.
        billingChecker = VendorBillingChecker(view.context)
        initFirebase()
    }


    override fun onPause() {
        super.onPause()

    }


    fun getSelectedCategory(group: ChipGroup, checkedId: Int): VendorCategory {
        // !! throws for a chip id absent from vendorCategories. For example, checking
        // photographers yields VendorCategory(1, that chip's text).
        val selectedCategoryType = vendorCategories[checkedId]!!
        val categoryTitle = group.findViewById<Chip>(checkedId).text.toString()
        return VendorCategory(selectedCategoryType, categoryTitle)
    }

    fun resetPreviewCheckboxes() {
        photoPreviewChip.isChecked = false
        toastersPreviewChip.isChecked = false
    }

    //fetch vendor object
    fun initFirebase() {
        val emailKey: String
        // Without a signed-in email nothing is loaded and the form stays empty.
        if (auth.currentUser?.email.isNullOrEmpty()) {
            return
        }
        emailKey = (auth.currentUser?.email ?: "").replace(".", "")
        // addValueEventListener stays registered, so every change to the stored key runs the
        // lookup again.
        database.child("vendors_email").child(emailKey).addValueEventListener(EditVendorDetailsInitFirebaseListener(this))
    }

    fun initHeader(vendor: VendorDetails?) {
        // A null vendor clears the texts, since setText(null) shows nothing.
        vendorEditText.setText(vendor?.vendorTitle)
        vendorShortDescription.setText(vendor?.shortDescription)
        cityEditText.setText(vendor?.city?.cityName)
        Picasso.with(vendorAvatar.context).load(vendor?.avatarUrl).transform(CircleTransformation()).into(vendorAvatar)
    }

    fun bindContactData(vendor: VendorDetails?) {
        vendorFullDescription.setText(vendor?.fullDescription)
        phoneEditText.setText(vendor?.phone)
        // Links are looked up by the same names getSocialLinks writes; a link that is not stored
        // shows an empty field.
        vkEditText.setText(vendor?.socialLinks?.find { it.name == "vk" }?.url ?: "")
        instaEditText.setText(vendor?.socialLinks?.find { it.name == "instagram" }?.url ?: "")
        whatsAppEditText.setText(vendor?.socialLinks?.find { it.name == "whatsapp" }?.url ?: "")
        webEditText.setText(vendor?.socialLinks?.find { it.name == "web" }?.url ?: "")

    }

    fun bindServices(vendor: VendorDetails?) {

        // Exactly three stored services leave no free row, so addPrice is hidden. Rows follow list
        // indexes 0 to 2, and anything past index 2 is not shown.
        if (vendor?.services != null && vendor.services.size == 3) {
            addPrice.visibility = View.GONE
        }

        val service1 = vendor?.services?.getOrNull(0)
        if (service1 != null) {
            priceLayout.visibility = View.VISIBLE
            priceTitle.setText(service1.serviceName)
            priceValue.setText(service1.price.priceValue.toString())
        } else {
            priceLayout.visibility = View.GONE
        }

        val service2 = vendor?.services?.getOrNull(1)
        if (service2 != null) {
            priceLayout2.visibility = View.VISIBLE
            priceTitle2.setText(service2.serviceName)
            priceValue2.setText(service2.price.priceValue.toString())
        } else {
            priceLayout2.visibility = View.GONE
        }

        val service3 = vendor?.services?.getOrNull(2)
        if (service3 != null) {
            priceLayout3.visibility = View.VISIBLE
            priceTitle3.setText(service3.serviceName)
            priceValue3.setText(service3.price.priceValue.toString())
        } else {
            priceLayout3.visibility = View.GONE
        }
    }

    fun isAdapterCreated(): Boolean {
        // isInitialized keeps an unset lateinit from throwing. An adapter whose own isNotEmpty
        // reports false also counts as not created, so UploadPortfolioUrlListener then builds a
        // fresh one.
        if (this::adapter.isInitialized) {
            if (adapter.isNotEmpty()) return true
        }
        return false
    }

    fun saveVendorToFirebase(vendorDetails: VendorDetails) {
        // A local dialog, separate from progressDialog; only the success callback dismisses it.
        val dialog = ProgressDialog(activity)
        dialog.setTitle(activity?.getString(R.string.loading))
        dialog.show()
        // activity!! throws if the fragment is detached. On success the dialog closes, a toast
        // confirms, and a VendorLkActivity host switches to the details view.
        VendorRepository(billingChecker, database, auth, activity!!.applicationContext, vendorDetails, {
            run {
                dialog.dismiss()
                Toast.makeText(activity, activity?.getString(R.string.vendor_lk_data_saved), Toast.LENGTH_LONG).show()
                if (activity is VendorLkActivity) {
                    (activity as VendorLkActivity).showVendorDetails()
                }
            }
        },
                { }
        ).saveVendorToFirebase()
    }

    private fun getServices(): List<VendorService> {
        val services = mutableListOf<VendorService>()
        val service1 = VendorService(priceTitle.text.toString(), ServicePrice(priceValue.text.toString().toDouble()))
        services.add(service1)
        if (priceTitle2.text.isNotEmpty() || priceValue2.text.isNotEmpty()) {
            val service2 = VendorService(priceTitle2.text.toString(), ServicePrice(priceValue2.text.toString().toDouble()))
            services.add(service2)
        }
        if (priceTitle3.text.isNotEmpty() || priceValue3.text.isNotEmpty()) {
            val service3 = VendorService(priceTitle3.text.toString(), ServicePrice(priceValue3.text.toString().toDouble()))
            services.add(service3)
        }
        return services
    }

    fun getSocialLinks(): List<SocialLink> {
        // Only non-empty fields produce a link. The names vk, instagram, whatsapp and web are what
        // both fragments' bindContactData search for.
        var socialLinks = mutableListOf<SocialLink>()
        if (vkEditText.text.isNotEmpty()) {
            socialLinks.add(SocialLink("vk", vkEditText.text.toString()))
        }
        if (instaEditText.text.isNotEmpty()) {
            socialLinks.add(SocialLink("instagram", instaEditText.text.toString()))
        }
        if (whatsAppEditText.text.isNotEmpty()) {
            socialLinks.add(SocialLink("whatsapp", whatsAppEditText.text.toString()))
        }
        if (webEditText.text.isNotEmpty()) {
            socialLinks.add(SocialLink("web", webEditText.text.toString()))

        }
        return socialLinks

    }

    fun isFieldsValid(): Boolean {
        // Checks run in a fixed order: logo, name, city, category, first service title and price,
        // then short and full description. They stop at the first failure, so one message shows at
        // a time; with name and city both empty, only the name error appears. Each field that
        // passes has its error cleared.
        when {
            vendorUrl.isEmpty() -> {
                Toast.makeText(activity, activity?.getString(R.string.vendor_lk_select_logo), Toast.LENGTH_LONG).show()
                return false
            }
            vendorEditText.text.toString().isEmpty() -> {
                vendorEditText.error = activity?.getString(R.string.vendor_lk_select_name)
                return false
            }
            else -> {
                vendorEditText.error = null
            }
        }
        when {
            cityEditText.text.toString().isEmpty() -> {
                cityEditText.error = activity?.getString(R.string.vendor_lk_select_city)
                return false
            }
            else -> {
                cityEditText.error = null
            }
        }
        when {
            selectedCategory == null -> {
                Toast.makeText(activity, activity?.getString(R.string.vendor_lk_select_service_category), Toast.LENGTH_LONG).show()
                return false
            }
        }

        when {
            priceTitle.text.toString().isEmpty() -> {
                priceTitle.error = activity?.getString(R.string.vendor_lk_select_service)
                return false
            }
            else -> {
                priceTitle.error = null
            }
        }

        when {
            priceValue.text.toString().isEmpty() -> {
                priceValue.error = activity?.getString(R.string.vendor_lk_select_service_price)
                return false
            }
            else -> {
                priceValue.error = null
            }
        }
        when {
            vendorShortDescription.text.toString().isEmpty() -> {
                vendorShortDescription.error = activity?.getString(R.string.vendor_lk_add_description)
                return false
            }
            else -> {
                vendorShortDescription.error = null
            }
        }
        when {
            vendorFullDescription.text.toString().isEmpty() -> {
                vendorFullDescription.error = activity?.getString(R.string.vendor_lk_add_description)
                return false
            }
            else -> {
                vendorFullDescription.error = null
            }
        }
        return true
    }

    //region gallery image functions

    fun checkForAvatar() {
        // Uses the fragment's own requestPermissions with code 1, so the answer returns to this
        // fragment's onRequestPermissionsResult; when permission is already granted the gallery
        // opens at once.
        if (ContextCompat.checkSelfPermission(activity!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
        } else {
            launchGallery(GALLERY_INTENT_CODE)
        }
    }

    fun checkForPortfolio() {
        // Asks through the activity with MY_PERMISSIONS_REQUEST_READ_MEDIA; whether or not the
        // adapter exists, the gallery opens with PORTFOLIO_INTENT_CODE.
        if (ContextCompat.checkSelfPermission(activity!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity!!, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), MY_PERMISSIONS_REQUEST_READ_MEDIA)
        } else if (isAdapterCreated()) {
            launchGallery(PORTFOLIO_INTENT_CODE)
        } else {
            launchGallery(PORTFOLIO_INTENT_CODE)
        }
    }

    /**
     * Code 1 comes from checkForAvatar() and opens the gallery for the avatar.
     * MY_PERMISSIONS_REQUEST_READ_MEDIA comes from checkForPortfolio() and opens it for the
     * portfolio. A denied or empty result does nothing.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                launchGallery(GALLERY_INTENT_CODE)
            }
            MY_PERMISSIONS_REQUEST_READ_MEDIA -> {
                when {
                    grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> launchGallery(PORTFOLIO_INTENT_CODE)
                }
            }
            else -> {
                Timber.d("No data")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Shows the city Settings holds each time the fragment resumes, for example after the city
        // picker. Whichever of this and initHeader runs last decides the field's text.
        cityEditText.setText(Settings.get().city)
    }

    fun setUserInfo() {
        // Shows the image named in Settings as a Uri only when that name is non-empty; otherwise
        // the avatar is left alone.
        if (Settings.get().userImageName.isNullOrEmpty()) {
        } else {
            vendorAvatar.setImageURI(Uri.parse(Settings.get().userImageName))
            vendorAvatar.scaleType = ImageView.ScaleType.CENTER_CROP
        }

    }

    private fun launchEditLocationActivity() {
        activity?.startActivity(Intent(activity, EditCitiesActivity::class.java))
    }

    private fun launchGallery(code: Int) {
        val intent = Intent()

        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT

        activity?.startActivityForResult(
                Intent.createChooser(intent, "")
                        .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), code
        )
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, imageReturnedIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent)

        // Only RESULT_OK is handled; cancelled picks do nothing.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // Request code 0 expects a Bitmap in the data extra. It is shown in the avatar and
                // written as JPEG at quality 100 to dalletro/profile.png in the cache dir, with
                // the folder created if absent. The finally block closes the stream even when
                // compress fails.
                0 -> {
                    val extras = imageReturnedIntent!!.extras
                    val imageBitmap = extras!!["data"] as Bitmap
                    val root = activity?.cacheDir
                    val myDir = File(root, "dalletro")
                    var outputStream: FileOutputStream? = null
                    if (!myDir.exists()) {
                        myDir.mkdir()
                    }
                    imageFile = File(myDir, "profile.png")
                    vendorAvatar.setImageBitmap(imageBitmap)
                    vendorAvatar.scaleType = ImageView.ScaleType.CENTER_CROP
                    myUri = Uri.fromFile(imageFile)
                    try {
                        outputStream = FileOutputStream(imageFile)
                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.flush()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        try {
                            outputStream?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                    }
                }
                GALLERY_INTENT_CODE -> {
                    val imageUri = imageReturnedIntent!!.data

                    try {
                        // getPath only resolves a local file path for imageFile. The upload
                        // itself uses the content Uri, so a null or failed path does not stop it.
                        val imagePath = getPath(imageUri!!)
                        imageFile = File(imagePath)
                    } catch (e: URISyntaxException) {
                        Toast.makeText(activity, "Unable to get the file from the given URI.  See error log for details", Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                    }

                    // Order: show the picked image, delete the old avatar at the current vendorUrl
                    // (skipped when that is empty), then upload. vendorUrl keeps the old URL until
                    // UploadImageUrlListener replaces it.
                    Picasso.with(vendorAvatar.context).load(imageUri).transform(CircleTransformation()).into(vendorAvatar)
                    deleteAvatarImage(vendorUrl)
                    uploadImage(imageUri)
                    vendorAvatar.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                PORTFOLIO_INTENT_CODE -> {
                    val imageUri = imageReturnedIntent!!.data


                    try {
                        val imagePath = getPath(imageUri!!)
                        imageFile = File(imagePath)
                    } catch (e: URISyntaxException) {
                        Toast.makeText(activity, "Unable to get the file from the given URI.  See error log for details", Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                    }

                    // The item joins the portfolio only once UploadPortfolioUrlListener receives
                    // the download URL.
                    uploadPortfolio(imageUri)
                }
            }
        }
    }

    fun initPortfolioAdapter(list: List<PortfolioItem>) {
        // Each call builds a new adapter over the given list. Its delete callback removes the item
        // from the lists and the adapter through onDelete, then deletes the stored file.
        adapter = EditPortfolioAdapter(list)
        adapter.addDeleteClickListener(object : DeleteClickListener {
            override fun onDeleteClicked(item: PortfolioItem) {
                onDelete(item)
                deletePortfolioItem(item)
            }

        })
        scrollView.adapter = adapter
    }


//endregion

    //region firebase storage image functions

    private fun deletePortfolioItem(item: PortfolioItem) {
        deleteImageByUrl(item.url)
    }



    private fun deleteImageByUrl(url: String) {
        val photoRef: StorageReference
        // An empty URL, such as a vendor without an avatar, does nothing. Otherwise the storage
        // object is deleted and a toast reports the outcome.
        if (url.isNotEmpty()) {
            photoRef = storage.getReferenceFromUrl(url)

            photoRef.delete().addOnSuccessListener {
                Toast.makeText(activity, activity?.getString(R.string.deleted), Toast.LENGTH_SHORT).show()
            }.addOnFailureListener {
                Toast.makeText(activity, "Something went wrong,please try again", Toast.LENGTH_SHORT).show()
            }
        }

    }

    private fun deleteAvatarImage(url: String) {
        deleteImageByUrl(url)
    }

    private fun showLoader() {
        // Each call makes a new dialog and overwrites the field, so hideLoader dismisses only the
        // latest one.
        progressDialog = ProgressDialog(activity)
        progressDialog.setTitle(activity?.getString(R.string.loading))
        progressDialog.show()
    }

    private fun uploadImage(filePath: Uri?) {
        if (filePath != null) {
            showLoader()
            // A random UUID name keeps uploads from overwriting each other.
            val ref = storageReference.child("images/" + UUID.randomUUID().toString())
            ref.putFile(filePath)
                    .addOnSuccessListener(UploadImageListener(this, ref))
                    .addOnFailureListener { e ->
                        hideLoader()
                        Toast.makeText(activity, "Failed " + e.message, Toast.LENGTH_SHORT).show()
                    }
                    .addOnProgressListener { taskSnapshot ->
                        val progress = 100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTask().getSnapshot().getTotalByteCount()
                        // Shows the percent sent; for example, 50,000 of 200,000 bytes gives 25.0.
                        progressDialog.setMessage("Загружается " + progress + "%")
                    }
        }
    }

    fun hideLoader() {
        progressDialog.dismiss()
    }

    private fun uploadPortfolio(filePath: Uri?) {
        if (filePath != null) {
            showLoader()

            // Same upload pattern as uploadImage, except that success goes to
            // UploadPortfolioListener.
            val ref = storageReference.child("images/" + UUID.randomUUID().toString())
            ref.putFile(filePath)
                    .addOnSuccessListener(UploadPortfolioListener(this, ref))
                    .addOnFailureListener { e ->
                        hideLoader()
                        Toast.makeText(activity, "Ошибка ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                    .addOnProgressListener { taskSnapshot ->
                        val progress = 100.0 * taskSnapshot.getBytesTransferred() / taskSnapshot.getTask().getSnapshot().getTotalByteCount()
                        progressDialog.setMessage("Загружается ${progress}%")
                    }
        }
    }

    //endregion firebase storage image functions


    fun onDelete(item: PortfolioItem) {
        // Removing the item from all three keeps it from being shown or saved again. remove drops
        // the first equal element and ignores items that are not present.
        oldPortfolio.remove(item)
        adapter.deleteItem(item)
        addedVendorPortfolioItems.remove(item)
    }

    @SuppressLint("NewApi")
    @Throws(URISyntaxException::class)
    private fun getPath(fileUri: Uri): String? {
        var uri = fileUri
        var selection: String? = null
        var selectionArgs: Array<String>? = null

        // Document Uris on API 19+ are mapped per provider. An external storage id such as
        // primary:DCIM/a.jpg becomes the external storage root plus /DCIM/a.jpg. A downloads id is
        // appended to the public downloads Uri. A media id such as image:42 selects the images
        // table with _id=? and 42.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(VKUIHelper.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                return Environment.getExternalStorageDirectory().toString() + "/" + split[1]
            } else if (isDownloadsDocument(uri)) {

                val id = DocumentsContract.getDocumentId(uri)
                // Long.valueOf needs a numeric document id.
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(id))
            } else if (isMediaDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                when (split[0]) {
                    "image" -> uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video" -> uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio" -> uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }

                selection = "_id=?"
                selectionArgs = arrayOf(split[1])
            }
        }
        // Content Uris are queried for the DATA column, and the first row's value is returned.
        // File Uris return their path. Any other scheme, an empty cursor or a query error gives
        // null; a query error is also shown as a toast.
        if ("content".equals(uri.scheme!!, ignoreCase = true)) {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            var cursor: Cursor? = null
            try {
                cursor = activity?.getContentResolver()?.query(uri, projection, selection, selectionArgs, null)
                val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index)
                }
            } catch (e: Exception) {
                Toast.makeText(activity, e.toString(), Toast.LENGTH_LONG).show()
                e.printStackTrace()
                if (cursor != null)
                    cursor.close()
            }
        } else if ("file".equals(uri.scheme!!, ignoreCase = true)) {
            return uri.path
        }

        return null
    }


    /**
     * Authority checks that getPath uses to pick the document branch.
     */
    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    companion object {

        @JvmStatic
        fun newInstance(): EditVendorDetailsFragment {
            // The bundle receives this new fragment's own param1 and param2, both still null here,
            // so onCreate reads back nulls.
            return EditVendorDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }
}
