/*
 * Read-only view of the signed-in vendor's profile. onAttach starts a two-step listener chain: the
 * vendors_email entry gives the vendor's key, then a listener on vendors_details/key fills the
 * header, contacts, services, portfolio and category views and records the paid flag in Settings.
 * initFirebase runs before onCreateView binds the views, so the listeners rely on data arriving
 * after the view exists. Both listeners stay attached, so the screen follows later remote changes.
 * The edit button hands over to the host activity's edit screen.
 */
package ru.dalletro.android.fragments.vendor_lk

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.squareup.picasso.Picasso
import com.yarolegovich.discretescrollview.DiscreteScrollView

import ru.dalletro.android.R
import ru.dalletro.android.activities.VendorLkActivity
import ru.dalletro.android.adapters.VendorLkPortfolioAdapter
import ru.dalletro.android.api.ApiInterface
import ru.dalletro.android.models.dto.ContactDto
import ru.dalletro.android.models.vendor.PortfolioItem
import ru.dalletro.android.models.vendor.VendorDetails
import ru.dalletro.android.repositories.FavoriteServiceProviderRepository
import ru.dalletro.android.ui.CircleTransformation
import ru.dalletro.android.utils.Settings
import ru.dalletro.android.utils.formatPrice

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class VendorDetailsFragment : Fragment() {

    private lateinit var database: DatabaseReference
    private var param1: String? = null
    private var param2: String? = null

    // Firebase instance variables
    private lateinit var auth: FirebaseAuth
    private lateinit var portfolioScrollView: DiscreteScrollView

    /**
     * Rebuilt by each bindPortfolio call.
     */
    private var adapter: VendorLkPortfolioAdapter? = null
    private var photos: MutableList<String> = mutableListOf()
    private var highResolutionPhotos: MutableList<String> = mutableListOf()
    private var portfolio: List<PortfolioItem> = listOf()


    private var contactDtoList: List<ContactDto>? = null
    private var apiService: ApiInterface? = null

    /**
     * The host as VendorLkActivity, used as the dialog's context; it stays unset for any other
     * host.
     */
    private lateinit var rootActivity: VendorLkActivity
    /**
     * Created by showProgress. hideProgress can run on it more than once, which an already
     * dismissed dialog tolerates.
     */
    private lateinit var dialog: ProgressDialog

    private lateinit var vendorAvatar: ImageView
    private lateinit var vendorTitle: TextView
    private lateinit var mainDescriptionText: TextView
    private lateinit var fullDescriptionText: TextView
    private lateinit var cityText: TextView
    private lateinit var categoryDescription: TextView
    private lateinit var phoneText: TextView
    private lateinit var sendMessage: ImageView
    private lateinit var price_1: LinearLayout
    private lateinit var price_2: LinearLayout
    private lateinit var price_3: LinearLayout

    private lateinit var price_1_description: TextView
    private lateinit var price_2_description: TextView
    private lateinit var price_3_description: TextView

    private lateinit var vkLinkText: TextView
    private lateinit var instaText: TextView
    private lateinit var webText: TextView
    private lateinit var whatsAppText: TextView

    /**
     * The details reference and its listener, replaced each time the email entry's listener fires
     * with a key.
     */
    lateinit var vendorDetailsRef: DatabaseReference
    lateinit var valueEventListener: ValueEventListener
    lateinit var favoriteProviderRepo: FavoriteServiceProviderRepository
    private lateinit var editProfileButton: ImageView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (activity is VendorLkActivity) {
            rootActivity = activity as VendorLkActivity
        }


        // Starts loading at attach time, before onCreateView binds the views the listeners write
        // into.
        initFirebase()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.fragment_vendor_details, container, false)

        favoriteProviderRepo = FavoriteServiceProviderRepository.getInstance(activity)


        vendorAvatar = root.findViewById(R.id.vendor_avatar)
        vendorTitle = root.findViewById(R.id.vendor_title)
        mainDescriptionText = root.findViewById(R.id.main_description_text)
        fullDescriptionText = root.findViewById(R.id.full_description_text)
        cityText = root.findViewById(R.id.city_text)
        portfolioScrollView = root.findViewById(R.id.picker)


        categoryDescription = root.findViewById(R.id.category_description)

        phoneText = root.findViewById(R.id.phone_text)
        sendMessage = root.findViewById(R.id.send_message)

        vkLinkText = root.findViewById(R.id.vk_link_text)
        instaText = root.findViewById(R.id.insta_text)
        webText = root.findViewById(R.id.web_text)
        whatsAppText = root.findViewById(R.id.whatsapp_text)

        price_1 = root.findViewById(R.id.price_1)
        price_2 = root.findViewById(R.id.price_2)
        price_3 = root.findViewById(R.id.price_3)

        price_1_description = root.findViewById(R.id.price_1_description)
        price_2_description = root.findViewById(R.id.price_2_description)
        price_3_description = root.findViewById(R.id.price_3_description)

        editProfileButton = root.findViewById(R.id.edit_profile_button)

        // Only a VendorLkActivity host can switch to the edit screen; with any other host the tap
        // does nothing.
        editProfileButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if(activity is VendorLkActivity){
                    (activity as VendorLkActivity).showEditDetails()
                }

            }
        })


        return root
    }

    /**
     * Builds a new dialog from rootActivity on each call, so rootActivity must already be set.
     */
    fun showProgress() {
        dialog = ProgressDialog(rootActivity)
        dialog.setMessage(rootActivity.getString(R.string.loading))
        dialog.show()
    }

    fun hideProgress() {
        dialog.dismiss()
    }

    fun initFirebase() {
        // Initialize Firebase
        database = FirebaseDatabase.getInstance().reference
        // Initialize Firebase Auth
        auth = FirebaseAuth.getInstance()

        // The dialog covers the key lookup and relies on onAttach having set rootActivity.
        showProgress()

        // Vendor emails are stored with the dots removed, as Firebase keys
        database.child(FIREBASE_KEY_VENDORS_EMAIL).child(auth.currentUser?.email.orEmpty().replace(".", ""))
            .addValueEventListener(object : ValueEventListener {
                // A failed key lookup just closes the dialog, with no message.
                override fun onCancelled(error: DatabaseError) {
                    hideProgress()
                }

                override fun onDataChange(snapshot: DataSnapshot) {
                    // An absent entry gives null, so no details listener is attached and only the
                    // dialog is closed.
                    val userId = snapshot.getValue(String::class.java)

                    userId?.let { id ->

                        vendorDetailsRef = database.child(FIREBASE_KEY_VENDORS_DETAILS).child(id)


                        // Defined inside the key callback so it can use the key just read; each
                        // key answer creates and attaches a new listener.
                        valueEventListener = object : ValueEventListener {
                            override fun onDataChange(dataSnapshot: DataSnapshot) {
                                // Get the vendor details and use the values to update the UI
                                val vendorDetails = dataSnapshot.getValue(VendorDetails::class.java)

                                // The paid flag is mirrored into Settings, where
                                // EditVendorDetailsFragment's save reads isVendorBought to choose
                                // between saving and the purchase screen. Absent details count as
                                // free.
                                if (vendorDetails != null && vendorDetails.isPayedAccount) {
                                    Settings.get().setVendorBought()
                                } else {
                                    Settings.get().setVendorFree()
                                }

                                // These binders accept null details, clearing the texts and hiding
                                // every price row.
                                initHeader(vendorDetails)
                                bindContactData(vendorDetails)
                                bindServices(vendorDetails)

                                // Without a portfolio the previous adapter stays in place.
                                vendorDetails?.portfolio?.let {
                                    bindPortfolio(it)
                                }

                                // Only the first category is shown; the edit screen saves a single
                                // one.
                                categoryDescription.text = vendorDetails!!.categories[0].categoryTitle

                                hideProgress()
                            }

                            // A failed details read closes the dialog and shows the loading-error
                            // toast.
                            override fun onCancelled(databaseError: DatabaseError) {
                                hideProgress()
                                Toast.makeText(
                                    activity, activity?.applicationContext?.getString(R.string.vendor_data_loading_error), Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                        // addValueEventListener keeps the listener registered, so each later
                        // change to the details refreshes the screen and the Settings flag.
                        vendorDetailsRef.addValueEventListener(valueEventListener)

                    }

                    // Runs whether or not a key was found, so the dialog closes as soon as the key
                    // lookup returns, before the details listener fires.
                    hideProgress()
                }
            })
    }


    override fun onPause() {
        super.onPause()
    }

    fun initHeader(vendorDetails: VendorDetails?) {
        // Null fields show as empty text.
        vendorTitle.text = vendorDetails?.vendorTitle
        mainDescriptionText.text = vendorDetails?.shortDescription
        fullDescriptionText.text = vendorDetails?.fullDescription
        cityText.text = vendorDetails?.city?.cityName


        val avatar = vendorDetails?.avatarUrl

        Picasso.with(vendorAvatar.context)
            .load(avatar)
            .transform(CircleTransformation())
            .into(vendorAvatar)
    }

    fun bindPortfolio(items: List<PortfolioItem>) {
        // A new adapter per call, so each refresh shows exactly the stored list.
        adapter = VendorLkPortfolioAdapter(items)
        portfolioScrollView.adapter = adapter
    }

    fun bindContactData(vendorDetails: VendorDetails?) {

        // Uses the same link names the edit screen writes; links that are not stored show as empty
        // strings.
        val vkUrl = vendorDetails?.socialLinks?.firstOrNull { it.name == "vk" }?.url
       vkLinkText.text = vkUrl.orEmpty()

        val instaUrl = vendorDetails?.socialLinks?.firstOrNull { it.name == "instagram" }?.url
        instaText.text = instaUrl.orEmpty()

        val webUrl = vendorDetails?.socialLinks?.firstOrNull { it.name == "web" }?.url
        webText.text = webUrl.orEmpty()

        val whatsAppUrl = vendorDetails?.socialLinks?.firstOrNull { it.name == "whatsapp" }?.url
        whatsAppText.text = whatsAppUrl.orEmpty()

        phoneText.text = vendorDetails?.phone
    }

    fun bindServices(vendorDetails: VendorDetails?) {
        // Rows one to three show list indexes 0 to 2, and an absent index hides its row. Each text
        // is the service name, a space, then the stock_price_placeholder string filled with
        // formatPrice of the value. For example, Shoot with 5000.0 becomes Shoot followed by that
        // formatted price.
        val service1 = vendorDetails?.services?.getOrNull(0)

        if (service1 != null) {
            price_1.visibility = View.VISIBLE
            price_1_description.text = service1.serviceName + " " + price_1_description.context.getString(R.string.stock_price_placeholder, formatPrice(service1.price.priceValue))
        } else {
            price_1.visibility = View.GONE
        }

        val service2 = vendorDetails?.services?.getOrNull(1)
        if (service2 != null) {
            price_2.visibility = View.VISIBLE
            price_2_description.text = service2.serviceName + " " + price_1_description.context.getString(R.string.stock_price_placeholder, formatPrice(service2.price.priceValue))
        } else {
            price_2.visibility = View.GONE
        }

        val service3 = vendorDetails?.services?.getOrNull(2)
        if (service3 != null) {
            price_3.visibility = View.VISIBLE
            price_3_description.text = service3.serviceName + " " + price_1_description.context.getString(R.string.stock_price_placeholder, formatPrice(service3.price.priceValue))
        } else {
            price_3.visibility = View.GONE
        }
    }


    companion object {
        /**
         * Node names; the edit screen and VendorRepository use the same names as string literals.
         */
        const val FIREBASE_KEY_VENDORS = "vendors"
        const val FIREBASE_KEY_VENDORS_EMAIL = "vendors_email"
        const val FIREBASE_KEY_VENDORS_DETAILS = "vendors_details"

        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment VendorDetailsFragment.
         */
        @JvmStatic
        fun newInstance() =
            VendorDetailsFragment().apply {
                // The bundle gets the new fragment's own param1 and param2, still null here, so
                // onCreate reads back nulls.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
