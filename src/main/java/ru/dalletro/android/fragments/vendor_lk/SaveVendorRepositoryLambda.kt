/*
 * A no-argument callback whose invoke does nothing.
 */
package ru.dalletro.android.fragments.vendor_lk

internal object SaveVendorRepositoryLambda : () -> Unit {
    override fun invoke() {
    }
}
