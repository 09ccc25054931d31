/*
 * Formats phone numbers as they are typed. afterTextChanged checks whether the text starts with 7,
 * 8, 9 or a plus sign, builds a +7-prefixed string capped at 16 characters with spaces at fixed
 * lengths, and writes it back only when it differs. It then stores the resulting length in
 * lastLength, which the next pass compares against to tell typing from deleting.
 */
package ru.dalletro.android.ui

import android.text.Editable
import android.text.TextWatcher

internal const val FULL_PHONE_PREFIX = "+7"

internal const val FULL_PHONE_PREFIX_WITHOUT_COUNTRY_CODE = "+79"

internal const val SPACE_CHAR = ' '

internal const val PLUS = '+'

internal const val LETTER_EIGHT = '8'

internal const val LETTER_SEVEN = '7'

internal const val LETTER_NINE = '9'

internal const val MAX_PHONE_LENGTH = 16

internal const val EMPTY_STRING = ""

internal class PhoneNumberFormatter(
    var onMatchedMask: (() -> Unit)? = null
) : TextWatcher {
    private var lastLength: Int = 0
    private var beforeChanged: CharSequence = EMPTY_STRING

    override fun afterTextChanged(editable: Editable) {
        // Replacing the editable fires this watcher again; that pass finds the string already
        // formatted, so the recursion stops after one extra call.
        lastLength = if (matchMask(editable)) {
            val formatted = editable.toFormattedString()
            if (formatted != editable.toString()) {
                editable.replace(0, editable.length, formatted)
            }
            formatted.length
        } else {
            editable.length
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        beforeChanged = s
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    private fun Editable.toFormattedString(): String {
        if (isEmpty()) return toString()

        val builder = StringBuilder()
        // Typing 8 gives "+7", so lastLength is 2. Then typing 9 gives "+79" of length 3, which is
        // not shorter than 2, so a space goes before the last character and the result is "+7 9".
        this.foldIndexed(0) { index: Int, counter: Int, char: Char ->
            when {
                index == 0 && char == LETTER_EIGHT -> builder.append(FULL_PHONE_PREFIX)
                index == 0 && char == LETTER_SEVEN -> builder.append(FULL_PHONE_PREFIX)
                index == 0 && char == LETTER_NINE -> builder.append(FULL_PHONE_PREFIX_WITHOUT_COUNTRY_CODE)
                index == 0 && char == PLUS -> builder.append(char)
                // The 16-character cap applies only after the first character, which was already
                // expanded into its prefix.
                builder.length < MAX_PHONE_LENGTH -> builder.append(char)
            }
            return@foldIndexed counter + 1
        }
        // When the text shrank, lastLength is larger than the new length, so deleting a space does
        // not immediately put it back.
        if (lastLength <= builder.length && builder.needsSpace()) {
            builder.insert(builder.lastIndex, SPACE_CHAR)
        }

        return builder.toString()
    }

    private fun matchMask(editable: CharSequence): Boolean {
        if (editable.startsWith(LETTER_SEVEN) ||
            editable.startsWith(LETTER_EIGHT) ||
            editable.startsWith(PLUS) ||
            editable.startsWith(LETTER_NINE)
        ) {
            // The callback fires on every change to matching text, including the re-entrant pass
            // after a replace.
            onMatchedMask?.invoke()
            return true
        }
        return false
    }

    /**
     * The space is inserted before the last character, so spaces land at indexes 2, 6, 10 and 13.
     */
    private fun CharSequence.needsSpace() =
        (length == 3 || length == 7 || length == 11 || length == 14) && last() != SPACE_CHAR
}
