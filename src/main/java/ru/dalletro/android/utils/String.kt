/*
 * Checks whether text looks like a Russian mobile number. isCorresponding checks the prefix (+7, 9
 * or 89) and that the rest, with spaces removed, is digits only. isPhone also checks the length
 * that each prefix requires.
 */
package ru.dalletro.android.utils

internal const val PHONE_LENGTH = 10
internal const val RUSSIAN_PHONE_CODE_LENGTH = 12
internal const val RUSSIAN_PHONE_CODE = "+7"

private val regexNumbers = Regex("[^0-9]")
val DIGIT_REGEX = Regex("^[0-9]*$")

internal fun String.isPhone(): Boolean = if (this.isCorresponding()) {
    when {
        // For example, "+7 999 123 45 67" becomes "+79991234567" without spaces, which has 12
        // characters, so it passes.
        this.startsWith(RUSSIAN_PHONE_CODE) && replace(" ", "").length == RUSSIAN_PHONE_CODE_LENGTH -> true
        this.startsWith('9') && replace(" ", "").length == PHONE_LENGTH -> true
        // A leading 8 adds one digit: "89991234567" has 11 characters.
        this.startsWith('8') && this.substring(1).startsWith('9') && replace(" ", "").length == PHONE_LENGTH + 1 -> true
        else -> false
    }
} else {
    false
}

/**
 * Проверяет, начинается ли введенный текст с +7, 9 или 89 и состоит ли он (без учёта пробелов) только из цифр
 */
internal fun String.isEnteredPhone(): Boolean = this.isCorresponding()

private fun String.isCorresponding(): Boolean =
    if (isNotBlank() && ((startsWith(RUSSIAN_PHONE_CODE) && substring(1).replace(" ", "").matches(DIGIT_REGEX))
        || (startsWith('9') && replace(" ", "").matches(DIGIT_REGEX))
        || (startsWith('8') && substring(1).startsWith('9') && replace(" ", "").matches(DIGIT_REGEX))
    )) {
        true
    } else {
        false
    }
