@file:JvmName("PhoneNumberFormatterKt")

package ru.dalletro.android.ui

internal const val FULL_PHONE_PREFIX = "+7"

/**
 * Used when the number starts at the operator digit 9, with no country code.
 */
internal const val FULL_PHONE_PREFIX_WITHOUT_COUNTRY_CODE = "+79"

internal const val SPACE_CHAR = ' '

internal const val PLUS = '+'

internal const val LETTER_EIGHT = '8'

internal const val LETTER_SEVEN = '7'

internal const val LETTER_NINE = '9'

/**
 * Length cap that includes the '+' and spaces.
 */
internal const val MAX_PHONE_LENGTH = 16

internal const val EMPTY_STRING = ""
