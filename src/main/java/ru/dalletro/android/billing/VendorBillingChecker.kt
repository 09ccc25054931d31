/*
 * Mirrors the other billing checker but takes a plain Context and asks
 * VendorGoldStatusActivity.isPurchased instead. It creates and initializes its BillingProcessor on
 * construction and registers itself as the handler, and all four callbacks are empty.
 */
package ru.dalletro.android.billing

import android.content.Context
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import ru.dalletro.android.fragments.vendor_lk.VendorGoldStatusActivity

class VendorBillingChecker(context: Context) : BillingProcessor.IBillingHandler{
    lateinit var bp: BillingProcessor

    init {
        bp = BillingProcessor(context,
            "YOUR_GOOGLE_PLAY_LICENSE_KEY",
            this);
        bp.initialize();
    }

    fun isGoldPurchased(): Boolean {
        return VendorGoldStatusActivity.isPurchased(bp)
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
