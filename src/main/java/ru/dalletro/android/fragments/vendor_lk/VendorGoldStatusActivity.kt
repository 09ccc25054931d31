/*
 * The entry point, startVendorGoldActivity, puts a source label and a parcelled VendorDetails into
 * the intent, and onCreate reads both back. onCreate starts a BillingProcessor and offers one card
 * whose button starts the monthly subscription flow. If the library already reports that
 * subscription, onCreate goes straight to onVendorPurchased. A new purchase arrives through
 * onProductPurchased, which also ends in onVendorPurchased; that method sets the paid flag in
 * Settings, fills the details with the transaction data and hands them to VendorRepository for
 * saving. The processor made in onCreate sees activity results first and is released in onDestroy.
 */
package ru.dalletro.android.fragments.vendor_lk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import java.text.SimpleDateFormat
import ru.dalletro.android.GoldStatusActivity
import ru.dalletro.android.R
import ru.dalletro.android.activities.BaseActivity
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.SimpleStringEvent
import ru.dalletro.android.billing.VendorBillingChecker
import ru.dalletro.android.fragments.vendor_lk.cards.CardClickListener
import ru.dalletro.android.fragments.vendor_lk.cards.CardItem
import ru.dalletro.android.fragments.vendor_lk.cards.CardPagerAdapter
import ru.dalletro.android.models.vendor.VendorDetails
import ru.dalletro.android.utils.Settings

/**
 * Sells the vendor subscription. The vendor details handed over by the edit screen are saved as
 * a paid account only when the billing library reports the subscription.
 */
class VendorGoldStatusActivity : BaseActivity(), BillingProcessor.IBillingHandler {

    /**
     * Source label sent with the analytics events; empty when the intent carries none.
     */
    lateinit var from: String
    /**
     * Read from the intent and changed in onVendorPurchased before saving; a missing extra makes
     * the !! in onCreate throw.
     */
    lateinit var vendorDetails: VendorDetails
    /**
     * Created and initialized in onCreate and released in onDestroy; both the card button and
     * onActivityResult use it.
     */
    lateinit var bp: BillingProcessor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendor_gold_status)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.setTitle(R.string.vendor_gold_title)
        from = intent.getStringExtra(FROM_KEY) ?: ""
        vendorDetails = intent.getParcelableExtra<VendorDetails>(VENDOR_DETAILS_KEY)!!
        Analytics.trackEvent("Экран Статус подрядчика", SimpleStringEvent(from))

        // The license key is shared with GoldStatusActivity; this activity is both the context and
        // the handler, so the billing callbacks below arrive here.
        bp = BillingProcessor(this, GoldStatusActivity.LICENSE_KEY, this)
        bp.initialize()

        // The card's subId is the product that its button subscribes to
        val adapter = CardPagerAdapter()
        // Only one card is added, so the pager holds a single page; subscribe gets this activity
        // because the purchase flow starts from an activity.
        adapter.addCardItem(
            CardItem(
                R.string.vendor_gold_card_title,
                getString(R.string.vendor_gold_card_price),
                R.string.vendor_gold_card_text,
                getString(R.string.gold_buy),
                VENDOR_SUBSCRIPTION_PER_MONTH,
                CardClickListener { productId -> bp.subscribe(this, productId) }
            )
        )
        findViewById<ViewPager>(R.id.viewpager).adapter = adapter

        // A subscription the billing library already knows about is applied at once.
        if (isPurchased(bp)) {
            // The transaction details may be null here; onVendorPurchased then leaves the product,
            // order and time fields null.
            onVendorPurchased(bp.getSubscriptionTransactionDetails(VENDOR_SUBSCRIPTION_PER_MONTH))
        }
    }

    /**
     * Marks the vendor as paid and saves the details with the purchase data; the screen closes
     * once vendors_details is written.
     */
    private fun onVendorPurchased(details: TransactionDetails?) {
        // The local flag is set before the remote save starts, so it does not depend on how the
        // save ends.
        Settings.get().setVendorBought()
        vendorDetails.isPayedAccount = true
        vendorDetails.productId = details?.productId
        vendorDetails.orderId = details?.orderId
        // The purchase time is formatted with GoldStatusActivity.DATE_TIME_FORMAT; with no details
        // it stays null.
        vendorDetails.purchaseTime = details?.purchaseTime?.let {
            SimpleDateFormat(GoldStatusActivity.DATE_TIME_FORMAT).format(it)
        }
        VendorRepository(
            VendorBillingChecker(this),
            FirebaseDatabase.getInstance().reference,
            FirebaseAuth.getInstance(),
            applicationContext,
            vendorDetails,
            {
                Toast.makeText(this, getString(R.string.vendor_lk_data_saved), Toast.LENGTH_LONG).show()
                finish()
            },
            SaveVendorRepositoryLambda
        ).saveVendorToFirebase()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The billing library looks at every result first, and only the ones it does not consume
        // go to the default handling; purchase results reach onProductPurchased through this call.
        if (!bp.handleActivityResult(requestCode, resultCode, data)) super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    override fun onDestroy() {
        bp.release()
        super.onDestroy()
    }

    override fun onBillingInitialized() {
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        Toast.makeText(this, getString(R.string.vendor_gold_activated), Toast.LENGTH_LONG).show()
        Analytics.trackEvent("Статус подрядчика куплен успешно", SimpleStringEvent(from))
        onVendorPurchased(details)
    }

    /**
     * The event text joins the error message and the code, e.g. a null error with code 3 gives
     * "null 3".
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {
        Analytics.trackEvent(
            "Статус подрядчика - ошибка",
            SimpleStringEvent(error?.localizedMessage + " " + errorCode.toString())
        )
        Toast.makeText(this, getString(R.string.gold_status_activated_error), Toast.LENGTH_LONG).show()
    }

    override fun onPurchaseHistoryRestored() {
    }

    companion object {
        /**
         * Extra keys written by startVendorGoldActivity and read back in onCreate; the two sides
         * must match.
         */
        const val FROM_KEY = "from"
        const val VENDOR_DETAILS_KEY = "vendor_details"
        /**
         * Product id used by the card's subscribe call, by isPurchased and by the transaction
         * lookup in onCreate.
         */
        const val VENDOR_SUBSCRIPTION_PER_MONTH = "ru.dalletro.android.vendor.subscription"

        /**
         * VendorDetails goes in as a Parcelable extra, which matches the getParcelableExtra call
         * in onCreate.
         */
        fun startVendorGoldActivity(context: Context, from: String, vendorDetails: VendorDetails) {
            val intent = Intent(context, VendorGoldStatusActivity::class.java)
            intent.putExtra(FROM_KEY, from)
            intent.putExtra(VENDOR_DETAILS_KEY, vendorDetails)
            context.startActivity(intent)
        }

        /**
         * Reads the processor's subscription state for the monthly product; onCreate uses it so
         * that an existing subscription goes straight to the save.
         */
        fun isPurchased(bp: BillingProcessor): Boolean {
            return bp.isSubscribed(VENDOR_SUBSCRIPTION_PER_MONTH)
        }
    }
}
