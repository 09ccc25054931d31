/*
 * Exposes the fragment's adapter property as a Kotlin property reference. get and set go straight
 * to the receiver fragment's adapter field, while getOwner, name and getSignature describe that
 * property so reflection-based checks such as isInitialized can identify it.
 */
package ru.dalletro.android.fragments.vendor_lk

import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import ru.dalletro.android.adapters.EditPortfolioAdapter

// Property reference to the fragment's adapter, used to check whether it is initialized
internal class AdapterPropertyReference(fragment: EditVendorDetailsFragment)
    : MutablePropertyReference0(fragment) {
    override fun getOwner()
            = Reflection.getOrCreateKotlinClass(EditVendorDetailsFragment::class.java)
    override val name: String get() = "adapter"
    override fun getSignature() = "getAdapter()Lru/dalletro/android/adapters/EditPortfolioAdapter;"
    override fun get() = (receiver as EditVendorDetailsFragment).adapter
    override fun set(value: Any?) {
        (receiver as EditVendorDetailsFragment).adapter = value as EditPortfolioAdapter
    }
}
