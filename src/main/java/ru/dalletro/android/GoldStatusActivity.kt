/*
 * Sells the gold status as a one-time purchase or a monthly subscription, using a BillingProcessor
 * from the billing library with this activity as its callback handler. onCreate first asks the
 * processor whether any gold product is already owned. If one is, it records that in Settings and
 * relabels the buttons. If none is, it fetches Firebase Remote Config to decide which one-time
 * product to offer and at what displayed price. The button taps start the billing flows, whose
 * outcome comes back through onActivityResult into onProductPurchased or onBillingError. Both
 * callbacks log a PaymentEvent built from the guest, task and cost repositories, and the processor
 * is released in onDestroy.
 */
package ru.dalletro.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.Spanned
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.text.SimpleDateFormat
import java.util.Date
import ru.dalletro.android.activities.BaseActivity
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.PaymentEvent
import ru.dalletro.android.analytics.SimpleStringEvent
import ru.dalletro.android.repositories.CostsRepository
import ru.dalletro.android.repositories.GuestsRepository
import ru.dalletro.android.repositories.TaskRepository
import ru.dalletro.android.utils.Settings

/**
 * Implementing IBillingHandler lets the BillingProcessor created in onCreate report
 * initialization, purchases and errors back to this activity.
 */
class GoldStatusActivity : BaseActivity(), BillingProcessor.IBillingHandler {

    /**
     * Product bought by buyOneTime. It starts as the 199 product, and updatePrice replaces it with
     * the 199 product on sale or the 299 product otherwise, so a tap before the config fetch
     * completes buys the 199 product.
     */
    var priceId =  GOLD_STATUS_199
    var subscriptionId = SUBSCRIPTION_PER_MONTH_99
    /**
     * Caller label passed in through FROM_KEY by startGoldActivity and copied into every
     * PaymentEvent.
     */
    lateinit var from: String




    lateinit var bp: BillingProcessor
    lateinit var repository: GuestsRepository
    lateinit var taskRepository: TaskRepository
    lateinit var costRepository: CostsRepository
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gold_status)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // Reads the extra that startGoldActivity puts on the intent.
        from = intent.getStringExtra(FROM_KEY)
        Analytics.trackEvent("\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c \u043d\u0430 \u044d\u043a\u0440\u0430\u043d\u0435 \u0417\u043e\u043b\u043e\u0442\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f")
        repository = GuestsRepository(this)
        taskRepository = TaskRepository(this)
        costRepository = CostsRepository(this)



        // The views must be bound here, before the ownership check below writes to them.
        buyOneTimeButton = findViewById(R.id.buy_one_time)
        perMonthButton = findViewById(R.id.per_month)
        salePercent = findViewById(R.id.sale_percent)

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // The XML defaults give getBoolean(IS_SALE) a value even when no fetch has been activated.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults)

        findViewById<ImageView>(R.id.menu_icon).setOnClickListener { showHelp() }

        // The processor must be constructed and initialized before the isPurchased and
        // isSubscribed queries below.
        bp = BillingProcessor(this, LICENSE_KEY, this)
        bp.initialize()
        // Owning any one of the three one-time products counts as owned, and the subscription
        // button is then hidden.
        if (bp.isPurchased(GOLD_STATUS_99) || bp.isPurchased(GOLD_STATUS_199) || bp.isPurchased(GOLD_STATUS_299)) {
            Settings.get().setBought()
            buyOneTimeButton.text = getString(R.string.gold_status_activated_text)
            perMonthButton.visibility = View.GONE
        } else {
            // The subscription is checked only when no one-time product is owned. A subscriber
            // keeps both buttons visible, and only the subscription label changes.
            if (bp.isSubscribed(SUBSCRIPTION_PER_MONTH_99)) {
                Settings.get().setBought()
                perMonthButton.text = getString(R.string.subscription_status_activated)
            } else {
                // Pricing is fetched only for users who own nothing, so owners keep their
                // activated labels.
                fetchConfig()
            }
        }

        buyOneTimeButton.setOnClickListener {
            buyOneTime()
        }

        perMonthButton.setOnClickListener {
            createSubscriptionPerMonth()
        }
    }

    private fun showHelp() {
        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse("https://support.google.com/googleplay/answer/1267137")
        Analytics.trackEvent(
            "\u042d\u043a\u0440\u0430\u043d \u0417\u043e\u043b\u043e\u0442\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f",
            SimpleStringEvent("\u041d\u0430\u0436\u0430\u0442\u0438\u0435 \u043d\u0430 \u043a\u043d\u043e\u043f\u043a\u0443 \u043f\u043e\u043c\u043e\u0449\u044c")
        )
        startActivity(i)
    }

    /**
     * Cache expiration is 60 * 180 = 10800 seconds. updatePrice runs whether or not the fetch
     * succeeds, so a failed fetch falls back to the defaults or to previously activated values.
     */
    private fun fetchConfig() {
        var cacheExpiration: Long = 60 * 180 // 3 hours in seconds.

        mFirebaseRemoteConfig.fetch(cacheExpiration)
            .addOnCompleteListener {
                if (it.isSuccessful) {
                    // Activation is what makes the fetched values visible to getBoolean in
                    // updatePrice.
                    mFirebaseRemoteConfig.activateFetched()
                }
                updatePrice()
            }

    }

    private fun updatePrice() {
        // On sale, the 199 product is offered with the regular price struck through. Otherwise the
        // 299 product is offered at its plain price, and the sale badge is hidden.
        if (mFirebaseRemoteConfig.getBoolean(IS_SALE)) {
            priceId = GOLD_STATUS_199
            // Kept only so that its length marks where the struck-through prefix ends.
            val string = getString(R.string.cost_forevaer_sale_without)
            val strikethroughSpan = StrikethroughSpan()
            salePercent.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
            salePercent.visibility = View.VISIBLE

            // The SPANNABLE buffer type is required for the cast to Spannable below to succeed.
            buyOneTimeButton.setText(
                getString(R.string.cost_forevaer_sale_without) + " " + getString(R.string.cost_forevaer_sale),
                TextView.BufferType.SPANNABLE
            )
            // strike through the regular price in front of the sale price
            val spannable = buyOneTimeButton.text as Spannable
            // The span covers characters 0 up to string.length. If the regular price text is 7
            // characters long, characters 0 to 6 are struck, while the space and the sale price
            // stay plain.
            spannable.setSpan(
                strikethroughSpan,
                0,
                string.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            salePercent.visibility = View.VISIBLE
        } else {
            priceId = GOLD_STATUS_299
            buyOneTimeButton.text = getString(R.string.cost_forevaer)
            salePercent.visibility = View.GONE
        }
    }

    /**
     * The billing library receives its purchase result here. Only requests it does not handle are
     * passed on to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (!bp.handleActivityResult(requestCode, resultCode, data)) super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }


    /**
     * Uses whatever priceId updatePrice last chose.
     */
    fun buyOneTime() {
        bp.purchase(this, priceId)
    }

    fun createSubscriptionPerMonth() {
        bp.subscribe(this, subscriptionId)
    }


    /**
     * Releases the billing connection before the activity is torn down.
     */
    override fun onDestroy() {
        bp.release()
        super.onDestroy()
    }

    override fun onBillingInitialized() {
    }

    /**
     * Any productId other than subscriptionId is treated as a one-time purchase. Settings is
     * marked bought before the analytics call in both branches.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {

        Toast.makeText(this, getString(R.string.gold_status_activated_success), Toast.LENGTH_LONG)
            .show()
        Settings.get().setBought()

        if (productId == subscriptionId) {
            Analytics.trackEvent(
                "\u041c\u0435\u0441\u044f\u0447\u043d\u0430\u044f \u043f\u043e\u0434\u043f\u0438\u0441\u043a\u0430 \u043a\u0443\u043f\u043b\u0435\u043d\u0430 \u0443\u0441\u043f\u0435\u0448\u043d\u043e",
                PaymentEvent(
                    from,
                    repository.getGuestsCount(),
                    taskRepository.getTaskCount(),
                    costRepository.getCostCount(),
                    Settings.get().getPlannedSum(),
                    costRepository.getTotal(),
                    Settings.get().getFirstDate(),
                    getCurrentDateAndTimeFormat()
                )
            )
            perMonthButton.text = getString(R.string.subscription_status_activated)
        } else {
            Analytics.trackEvent(
                "\u0417\u043e\u043b\u043e\u0442\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f \u043a\u0443\u043f\u043b\u0435\u043d\u0430 \u0443\u0441\u043f\u0435\u0448\u043d\u043e", PaymentEvent(
                    from,
                    repository.getGuestsCount(),
                    taskRepository.getTaskCount(),
                    costRepository.getCostCount(),
                    Settings.get().getPlannedSum(),
                    costRepository.getTotal(),
                    Settings.get().getFirstDate(),
                    getCurrentDateAndTimeFormat()
                )
            )
            buyOneTimeButton.text = getString(R.string.gold_status_activated_text)
        }


    }

    /**
     * Formats the current time with the DATE_TIME_FORMAT pattern, day-month-year then time, in the
     * default locale. This string is used as the event time in each PaymentEvent.
     */
    fun getCurrentDateAndTimeFormat(): String {
        val dateFormat: String = DATE_TIME_FORMAT
        val date: String = SimpleDateFormat(dateFormat).format(Date())
        return date;
    }

    /**
     * Logs the error details and a PaymentEvent, shows a toast, then opens the help page after a
     * delay.
     */
    override fun onBillingError(errorCode: Int, error: Throwable?) {

        Analytics.trackEvent(
            "\u0417\u043e\u043b\u043e\u0442\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f - \u043e\u0448\u0438\u0431\u043a\u0430",
            SimpleStringEvent(error?.getLocalizedMessage() + error?.stackTrace.toString() + " " + errorCode.toString())
        )
        Analytics.trackEvent(
            "\u041d\u0435\u0443\u0434\u0430\u0447\u043d\u0430\u044f \u043f\u043e\u043a\u0443\u043f\u043a\u0430 \u0417\u043e\u043b\u043e\u0442\u043e\u0439 \u0432\u0435\u0440\u0441\u0438\u0438", PaymentEvent(
                from,
                repository.getGuestsCount(),
                taskRepository.getTaskCount(),
                costRepository.getCostCount(),
                Settings.get().getPlannedSum(),
                costRepository.getTotal(),
                Settings.get().getFirstDate(),
                getCurrentDateAndTimeFormat()
            )
        )
        Toast.makeText(this, getString(R.string.gold_status_activated_error), Toast.LENGTH_LONG)
            .show()
        // The Handler is bound to the looper of the thread running this callback and posts
        // showHelp 2000 ms later.
        val handler = Handler();
        handler.postDelayed({ showHelp() }, 2000)
    }

    override fun onPurchaseHistoryRestored() {

    }

    lateinit var buyOneTimeButton: TextView
    lateinit var perMonthButton: TextView
    lateinit var salePercent: TextView

    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig


    companion object {
        /**
         * Intent extra key that startGoldActivity writes and onCreate reads.
         */
        const val FROM_KEY = "from";
        /**
         * Together with the next two IDs, these are the one-time products that count as ownership
         * in onCreate and in isPurchased.
         */
        const val GOLD_STATUS_99 = "ru.dalletro.android99"
        const val GOLD_STATUS_199 = "ru.dalletro.android199"
        const val GOLD_STATUS_299 = "ru.dalletro.android.goldstatus299"
        const val SUBSCRIPTION_PER_MONTH_99 = "ru.dalletro.android.subscription99"

        const val TEST_ID = "android.test.purchased"
        const val PRODUCT_ID = "ru.dalletro.android.bridelistfortesting1rub"
        const val IS_SALE = "is_sale"

        /**
         * Starts this screen with FROM_KEY set, which onCreate reads into from.
         */
        fun startGoldActivity(context: Context, from: String) {
            val intent = Intent(context, GoldStatusActivity::class.java)
            intent.putExtra(FROM_KEY, from)
            context.startActivity(intent)
        }

        const val IDEAS_MAX_COUNT = 5

        /**
         * Applies the same ownership rule as onCreate to a processor supplied by the caller: any
         * of the three one-time products or the monthly subscription.
         */
        fun isPurchased(bp: BillingProcessor): Boolean {
            return bp.isPurchased(GOLD_STATUS_99) || bp.isPurchased(GOLD_STATUS_199) || bp.isPurchased(
                GOLD_STATUS_299
            )|| bp.isSubscribed(SUBSCRIPTION_PER_MONTH_99)
        }
        /**
         * hh in this pattern is the 12-hour clock hour, and there is no AM/PM marker.
         */
        const val DATE_TIME_FORMAT = "dd-MM-yyyy hh:mm:ss"

        const val LICENSE_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY"
    }
}
