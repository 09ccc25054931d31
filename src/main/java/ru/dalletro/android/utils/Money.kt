/*
 * Formats money amounts and percentages as text with spaces for grouping and a dot as the decimal
 * separator, then drops a ".00" fraction. format adds a currency symbol from CurrencyUtils. A null
 * Money gives an empty string.
 */
package ru.dalletro.android.utils

import android.content.Context
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

data class Money(
    val amount: Double,
    val currency: String = "₽"
)

fun Money?.format(context: Context): String =
    this?.let {
            "${formatAmount()} ${CurrencyUtils.getCurrencySymbol(currency, context)}"
    }.orEmpty()

fun Money?.formatAmount(): String {
    return this?.let { formatPrice(amount) }.orEmpty()
}

/**
 * For example, 1500.0 becomes "1 500" and 1234567.5 becomes "1 234 567.50". The pattern always
 * writes two fraction digits, so ".00" can only match a whole zero fraction.
 */
fun formatPrice(price: Double): String {
    val symbols = DecimalFormatSymbols().apply {
        groupingSeparator = ' '
        decimalSeparator = '.'
    }

    val formatter = DecimalFormat("###,##0.00", symbols)

    formatter.roundingMode = RoundingMode.HALF_EVEN
    return formatter.format(price).replace(".00", "")
}

fun formatLongPrice(price: Double): String = formatPrice(price)

fun formatPercent(percent: Double): String {
    val symbols = DecimalFormatSymbols().apply {
        groupingSeparator = ' '
        decimalSeparator = '.'
    }

    val formatter = DecimalFormat("###,##0.00", symbols)

    return formatter.format(percent).replace(".00", "")
}

fun String?.orDefault(): String = this ?: "RUB"
