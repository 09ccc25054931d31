/*
 * Maps the four supported currency codes to symbol strings from the app's resources, and returns
 * any other code unchanged.
 */
package ru.dalletro.android.utils

import android.content.Context

import ru.dalletro.android.R

object CurrencyUtils {

    const val USD = "USD"
    const val EUR = "EUR"
    const val RUB = "RUB"
    const val GBP = "GBP"

    /**
     * Matching is exact and case-sensitive, so "usd" falls through to else and is returned as
     * "usd".
     */
    fun getCurrencySymbol(currency: String, context: Context): String {
        return when (currency) {
            USD -> return context.getString(R.string.currency_symbol_usd)
            EUR -> return context.getString(R.string.currency_symbol_eur)
            RUB -> return context.getString(R.string.currency_symbol_rub)
            GBP -> return context.getString(R.string.currency_symbol_gbp)
            else -> currency
        }
    }

}
