/*
 * Shows a vendor's public profile from a VendorDetails object passed in the launching intent:
 * avatar, title, description, phone, rating, up to three service prices, social links and a
 * portfolio carousel. onCreate reads the extra, finds the views and calls bindVendorDetails, which
 * fills the text, portfolio, prices and contacts. Every onResume counts one view. Every press of a
 * contact control shows a tooltip and, 3000 ms later, counts one call and dials the shown phone.
 * Both counters change the StatInfo entries in vendorDetails.stat in place and then write the
 * month and today entries under the vendor's node in the Firebase Realtime Database.
 */
package ru.dalletro.android.activities.public_vendor_details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar

import com.github.clans.fab.FloatingActionButton
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.squareup.picasso.Picasso
import com.tomergoldst.tooltips.ToolTip
import com.tomergoldst.tooltips.ToolTipsManager
import com.yarolegovich.discretescrollview.DiscreteScrollView

import ru.dalletro.android.R
import ru.dalletro.android.activities.BaseActivity
import ru.dalletro.android.activities.GalleryActivity
import ru.dalletro.android.adapters.GalleryItemClickListener
import ru.dalletro.android.adapters.PortfolioAdapter
import ru.dalletro.android.api.ApiClient
import ru.dalletro.android.api.ApiInterface
import ru.dalletro.android.models.FavoriteServiceProvider
import ru.dalletro.android.models.vendor.PortfolioItem
import ru.dalletro.android.models.vendor.Stat
import ru.dalletro.android.models.vendor.StatInfo
import ru.dalletro.android.models.vendor.VendorDetails
import ru.dalletro.android.repositories.FavoriteServiceProviderRepository
import ru.dalletro.android.ui.CircleTransformation
import ru.dalletro.android.utils.DateUtils
import ru.dalletro.android.utils.PhoneHelper
import ru.dalletro.android.utils.Settings
import ru.dalletro.android.utils.formatPrice

class PublicVendorProfileActivity : BaseActivity() {

	/**
	 * Set once in onCreate from the intent extra. The stat helpers change its stat entries in
	 * place, so counts build up across resumes within one activity instance.
	 */
	lateinit var vendorDetails: VendorDetails

	private lateinit var vendorAvatar: ImageView

	private lateinit var vendorTitle: TextView

	private lateinit var mainDescriptionText: TextView

	private lateinit var cityText: TextView

	private lateinit var phoneText: TextView

	private lateinit var markFavorite: AppCompatCheckBox

	private lateinit var sendMessage: ImageView

	private lateinit var buttonCall: Button

	lateinit var favoriteProviderRepo: FavoriteServiceProviderRepository


	private lateinit var vkLinkTextView: TextView

	private lateinit var instaTextView: TextView

	private lateinit var webTextView: TextView

	private lateinit var whatsappTextView: TextView

	private lateinit var vkLayout: LinearLayout

	private lateinit var webLayout: LinearLayout

	private lateinit var instaLayout: LinearLayout

	private lateinit var whatsappLayout: LinearLayout

	private lateinit var apiService: ApiInterface

	private lateinit var scrollView: DiscreteScrollView

	/**
	 * Root reference of the default Firebase database. It is assigned at the end of onCreate,
	 * which always runs before the first onResume that uses it.
	 */
	private lateinit var database: DatabaseReference

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_public_vendor_profile)
		val toolbar = findViewById<Toolbar>(R.id.toolbar)
		setSupportActionBar(toolbar)
		supportActionBar!!.setDisplayHomeAsUpEnabled(true)
		supportActionBar!!.setDisplayShowHomeEnabled(true)


		val extras = intent.extras
		// The EXTRA_VENDOR_DETAILS extra must be present; startPublicVendorProfile puts it there.
		// Without it, the !! or the cast throws before any view is bound.
		vendorDetails = extras!!.getParcelable<Parcelable>(EXTRA_VENDOR_DETAILS) as VendorDetails
		favoriteProviderRepo = FavoriteServiceProviderRepository.getInstance(this)
		vendorAvatar = findViewById(R.id.vendor_avatar)
		vendorTitle = findViewById(R.id.vendor_title)
		mainDescriptionText = findViewById(R.id.main_description_text)
		cityText = findViewById(R.id.city_text)
		phoneText = findViewById(R.id.phone_text)
		markFavorite = findViewById(R.id.mark_favorite)
		sendMessage = findViewById(R.id.send_message)
		buttonCall = findViewById(R.id.button_call)

		// Each of the three contact controls shows the same tooltip anchored to itself and
		// schedules a call. Only the container and the position argument differ.
		sendMessage.setOnClickListener {
			showToolTip(sendMessage, findViewById<RelativeLayout>(R.id.portfolio_global_container), 3)
		}

		findViewById<Button>(R.id.button_call).setOnClickListener {
			showToolTip(buttonCall, findViewById<RelativeLayout>(R.id.relative_container), 0)
		}

		findViewById<FloatingActionButton>(R.id.call_fab).setOnClickListener {
			showToolTip(findViewById<FloatingActionButton>(R.id.call_fab), findViewById<RelativeLayout>(R.id.portfolio_global_container), 3)
		}

		// A rating of exactly 0.0 is shown as five stars. Any other value is shown as it is.
		if (vendorDetails.rating == 0.0 ) {
			val ratingBar = findViewById<RatingBar>(R.id.ratingBar)
			ratingBar.rating = 5f
		} else {
			findViewById<RatingBar>(R.id.ratingBar).rating = vendorDetails.rating.toFloat()
		}

		// Checking adds and unchecking deletes a record built only from the avatar URL, with its
		// id fixed to 0L. No initial checked state is set here, so only the user's toggles reach
		// the repository.
		markFavorite.setOnCheckedChangeListener({ button: CompoundButton, isChecked: Boolean ->
			if (isChecked) {
				favoriteProviderRepo.addFavoriteServiceProvider(FavoriteServiceProvider().apply {
					favoriteServiceProviderId = 0L
					logoUrl = vendorDetails.avatarUrl
				})
			} else {
				favoriteProviderRepo.deleteFavoriteServiceProvider(FavoriteServiceProvider().apply {
					favoriteServiceProviderId = 0L
					logoUrl = vendorDetails.avatarUrl
				})
			}
		})

		// The city comes from the app's Settings, not from vendorDetails.
		cityText.text = Settings.get().city



		vkLinkTextView = findViewById(R.id.vk_link_text)
		vkLayout = findViewById(R.id.vk_layout)
		instaLayout = findViewById(R.id.instagram_layout)
		instaTextView = findViewById(R.id.insta_text)
		whatsappTextView = findViewById(R.id.whatsapp_text)
		whatsappLayout = findViewById(R.id.whatsapp_layout)
		webTextView = findViewById(R.id.web_text)
		webLayout = findViewById(R.id.web_layout)




		apiService = ApiClient.getClient().create(ApiInterface::class.java)
		// scrollView must be assigned before bindVendorDetails, because setPortfolio sets its
		// adapter.
		scrollView  = findViewById(R.id.picker)
		bindVendorDetails()

		database = FirebaseDatabase.getInstance().reference



	}

	override fun onResume() {
		super.onResume()
		// Runs on the first start and again on every return to the screen, such as coming back
		// from GalleryActivity, so each return adds another view event.
		updateViewsStatInfo()
	}

	fun updateViewsStatInfo(){
		// Writes to vendors_details/<vendorFirebaseKey>/stat/viewsStat.
		val viewsStatRef = database.child("vendors_details")
			.child(vendorDetails.vendorFirebaseKey ?: "")
			.child("stat")
			.child("viewsStat")

		// setValue replaces the whole stored list with the two entries from createViewStat, so any
		// stored entries of other period types are dropped.
		viewsStatRef.setValue(createViewStat(vendorDetails.stat))
	}

	fun updateCallsStatInfo() {

		Settings.get().countryCode.toString()
		Settings.get().cityCode.toString()

		val callsStatRef = database.child("vendors_details")
			.child(vendorDetails.vendorFirebaseKey ?: "")
			.child("stat")
			.child("callsStat")

		// Same path pattern as the views stat, but under callsStat, with the list replaced in the
		// same way.
		callsStatRef.setValue(createCallStat(vendorDetails.stat))
	}

	/**
	 * Throws NullPointerException when callsStat has no month entry or no today entry, because
	 * addVendorStatisticEvent returns null then. The result always holds month first, then today.
	 */
	fun createCallStat(oldStat: Stat): List<StatInfo>{
		val month = addVendorStatisticEvent(oldStat.callsStat, "month")
		val today = addVendorStatisticEvent(oldStat.callsStat, "today")

		return listOf(month!!, today!!)
	}

	/**
	 * Same rules as createCallStat, applied to viewsStat.
	 */
	fun createViewStat(oldStat: Stat):List<StatInfo>{
		val month = addVendorStatisticEvent(oldStat.viewsStat, "month")
		val today = addVendorStatisticEvent(oldStat.viewsStat, "today")
		return listOf(month!!, today!!)
	}


	/**
	 * Finds the first entry whose periodType equals type and changes it in place. If its
	 * periodValue equals the current period, one event is added; otherwise a new period is started
	 * with the current value. Returns null when no entry of that type exists.
	 */
	fun addVendorStatisticEvent(oldStat: List<StatInfo>, type: String):StatInfo? {
		// With several entries of one type, only the first is found and changed.
		val stat =  oldStat.firstOrNull { it.periodType == type }
		stat.let {
			if (it != null) {
				// Example: a month entry whose periodValue equals getPeriod("month") gets
				// addEvent. If it holds an older month string, startNewPeriod is called with the
				// current one.
				if (it.periodValue == getPeriod(type)){
					it.addEvent()
				} else {
					it.startNewPeriod(getPeriod(type))
				}
			}
		}
		return stat
	}

	/**
	 * Only "month" is treated specially. Any other type, including "today", is compared against
	 * DateUtils' today value. A new DateUtils is created on each call.
	 */
	fun getPeriod(type: String): String {
		return if (type == "month") {
			DateUtils().getMonth().toString()
		} else {
			DateUtils().getTodayFriendlyTime()
		}
	}

	/**
	 * Runs both builders, so it changes the same entries as updateViewsStatInfo and
	 * updateCallsStatInfo. Calling it together with either of them adds the event twice.
	 */
	fun createStat(oldStat: Stat): Stat {
		val viewsStat = createViewStat(oldStat)
		val callStat = createCallStat(oldStat)

		return Stat(viewsStat, callStat)

	}



	fun showToolTip(anchorView: View, container: ViewGroup, position: Int) {

		// A new manager is created for each press, so the delayed dismissAll closes only the
		// tooltip from that press.
		val manager : ToolTipsManager = ToolTipsManager()

		val toolTip = ToolTip.Builder(this, anchorView, container, "Сообщите, что вы нашли этого исполнителя через приложение BrideList", position)
			.build()
		manager.show(toolTip)

		// Place the call once the tooltip has been visible for a while
		Handler().postDelayed({

			// This runs 3000 ms after the tooltip is shown. It writes the calls stat, dials the
			// number currently in phoneText and then dismisses the tooltip. All three contact
			// buttons route through here, so each press leads to one call.
			updateCallsStatInfo()
			// phoneText was filled with vendorDetails.phone in bindVendorDetails, so this dials
			// the vendor's number.
			PhoneHelper.makeCall(phoneText.text.toString(), applicationContext)
			manager.dismissAll()

		}, 3000)
	}

	private fun bindVendorDetails() {
		// An empty avatar URL is passed as null rather than as an empty path. The image is cropped
		// to a circle before display.
		Picasso.with(vendorAvatar.context)
			.load(vendorDetails.avatarUrl.ifEmpty { null })
			.transform(CircleTransformation())
			.into(vendorAvatar)
		vendorTitle.text = vendorDetails.vendorTitle

		// The vendor title is shown both in the header text and in the toolbar.
		supportActionBar?.title = vendorDetails.vendorTitle

		mainDescriptionText.text = vendorDetails.fullDescription
		phoneText.text = vendorDetails.phone

		setPortfolio()
		bindPrice()
		bindContactData(vendorDetails)
	}

	/**
	 * Each of the four links is looked up by name in socialLinks, and only the first match of a
	 * name is used. A null vendor, a missing list or a missing link all give empty text and a GONE
	 * row. Rows are never set back to VISIBLE here, so a second call cannot show them again.
	 */
	fun bindContactData(vendor: VendorDetails?){
		var vkLink = vendor?.socialLinks?.firstOrNull { it.name == "vk"  }?.url
		vkLinkTextView.text = vkLink ?: ""
		if (vkLinkTextView.text.isEmpty()){
			vkLayout.visibility = View.GONE
		}

		var instagramTextLink = vendor?.socialLinks?.firstOrNull { it.name == "instagram"  }?.url
		instaTextView.text = instagramTextLink ?: ""
		if (instaTextView.text.isEmpty()){
			instaLayout.visibility = View.GONE
		}

		var webTextLink = vendor?.socialLinks?.firstOrNull { it.name == "web"  }?.url
		webTextView.text = webTextLink ?: ""
		if (webTextView.text.isEmpty()){
			webLayout.visibility = View.GONE
		}

		var whatsAppLink = vendor?.socialLinks?.firstOrNull { it.name == "whatsapp"  }?.url
		whatsappTextView.text = whatsAppLink ?: ""

		if (whatsappTextView.text.isEmpty()){
			whatsappLayout.visibility = View.GONE
		}
	}

	private fun setPortfolio() {
		portfolio = vendorDetails.portfolio
		scrollView.adapter = PortfolioAdapter(portfolio).apply {
			setOnClickListener(object : GalleryItemClickListener {
				override fun onGalleryItemClick(position: Int) {
					// The gallery receives every portfolio URL and the tapped position, so it
					// opens at the tapped item. For three items and a tap on the second, the
					// position is 1.
					startActivity(Intent(applicationContext, GalleryActivity::class.java)
							.putExtra(GalleryActivity.EXTRA_PHOTOS, vendorDetails.portfolio.map { it.url }.toTypedArray())
							.putExtra(GalleryActivity.EXTRA_POSITION, position)
					)
				}
			})
		}
	}

	/**
	 * Fills the three fixed price blocks from the first three services. With two services, blocks
	 * 1 and 2 get text and block 3 is hidden. Services after the third are not shown.
	 */
	private fun bindPrice() {
		val price1 =vendorDetails.services.getOrNull(0)
		if (price1!=null) {
			val priceText: TextView = findViewById<TextView>(R.id.price_block_text_1)
			// The text is the service name, a space, and the placeholder string filled with the
			// formatted priceValue.
			priceText.text= price1.serviceName + ' ' + getString(R.string.stock_price_placeholder, formatPrice(price1.price.priceValue))
		} else {
			val priceBlock: LinearLayout = findViewById<LinearLayout>(R.id.price_block_1)
			priceBlock.visibility = View.GONE
		}

		val price2 =vendorDetails.services.getOrNull(1)
		if (price2!=null) {
			val priceText: TextView = findViewById<TextView>(R.id.price_block_text_2)
			priceText.text= price2.serviceName + ' ' + getString(R.string.stock_price_placeholder, formatPrice(price2.price.priceValue))
		} else {
			val priceBlock: LinearLayout = findViewById<LinearLayout>(R.id.price_block_2)
			priceBlock.visibility = View.GONE
		}

		val price3 =vendorDetails.services.getOrNull(2)
		if (price3!=null) {
			val priceText: TextView = findViewById<TextView>(R.id.price_block_text_3)
			priceText.text= price3.serviceName + ' ' + getString(R.string.stock_price_placeholder, formatPrice(price3.price.priceValue))
		} else {
			val priceBlock: LinearLayout = findViewById<LinearLayout>(R.id.price_block_3)
			priceBlock.visibility = View.GONE
		}

	}

	/**
	 * Holds the list handed to PortfolioAdapter. The click handler reads vendorDetails.portfolio,
	 * which is the same list.
	 */
	private var portfolio: List<PortfolioItem> = emptyList()

	companion object {
		// Key shared by both launch helpers and read back in onCreate.
		const val EXTRA_VENDOR_DETAILS = "vendor_details"

		// Builds the launch intent without starting it, for callers that start it themselves.
		fun createIntent(context: Context, details: VendorDetails): Intent =
			Intent(context, PublicVendorProfileActivity::class.java)
				.putExtra(EXTRA_VENDOR_DETAILS, details)

		// Puts the same extra as createIntent and starts the activity at once from the given
		// context.
		fun startPublicVendorProfile(context: Context, details: VendorDetails) {
			val intent = Intent(context, PublicVendorProfileActivity::class.java)
			intent.putExtra(EXTRA_VENDOR_DETAILS, details)
			context.startActivity(intent)
		}
	}

}
