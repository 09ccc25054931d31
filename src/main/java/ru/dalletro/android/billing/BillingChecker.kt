/*
 * Creates and initializes a BillingProcessor as soon as it is constructed, with this object as the
 * handler. isGoldPurchased passes that processor to GoldStatusActivity.isPurchased to get its
 * answer. All four billing callbacks are empty, so this class does not react to purchases or
 * errors.
 */
package ru.dalletro.android.billing

import androidx.fragment.app.FragmentActivity
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import ru.dalletro.android.GoldStatusActivity

class BillingChecker(context: FragmentActivity) : BillingProcessor.IBillingHandler {
    lateinit var bp: BillingProcessor

    init {
        bp = BillingProcessor(context,
            "YOUR_GOOGLE_PLAY_LICENSE_KEY",
            this);
        bp.initialize();
    }

    /**
     * Gives the answer from whatever state the processor holds at the moment of the call, because
     * no callback here waits for initialization to finish.
     */
    fun isGoldPurchased(): Boolean {
        return GoldStatusActivity.isPurchased(bp)
    }

    override fun onBillingInitialized() {
    }

    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
    }

    override fun onBillingError(errorCode: Int, error: Throwable?) {
    }

    override fun onPurchaseHistoryRestored() {
    }
}
