/*
 * Keeps Material's text input but changes getHint: below API 28 it reads TextView's private hint
 * field by reflection, and if that throws it falls back to the inherited result. On API 28 and
 * later it simply defers to the superclass.
 */
package ru.dalletro.android.ui

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

internal class FixedTextInputEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {

    @Suppress("TooGenericExceptionCaught")
    override fun getHint(): CharSequence? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            super.getHint()
        } else {
            try {
                getSuperHintHack()
            } catch (e: Exception) {
                super.getHint()
            }
        }

    @Throws(NoSuchFieldException::class, IllegalAccessException::class)
    private fun getSuperHintHack(): CharSequence? {
        // getDeclaredField on TextView itself finds the field declared there, which the subclasses
        // do not redeclare.
        val field = TextView::class.java.getDeclaredField("mHint")
        field.isAccessible = true
        return field.get(this) as? CharSequence
    }
}
