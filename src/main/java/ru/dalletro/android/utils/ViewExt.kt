/*
 * Exposes each relative compound drawable of a TextView as a read-write property. The getters read
 * indexes 0 to 3 of compoundDrawablesRelative. Each setter changes one side through setDrawables,
 * whose defaults keep the other three drawables as they are.
 */
package ru.dalletro.android.utils

import android.graphics.drawable.Drawable
import android.widget.TextView

/**
 * mutate() gives the drawable its own state, so tinting or changing it does not affect other
 * drawables that share its constant state.
 */
var TextView.drawableStart
    get() = compoundDrawablesRelative[DRAWABLE_START_INDEX]
    set(value) = setDrawables(start = value?.mutate())

var TextView.drawableTop
    get() = compoundDrawablesRelative[DRAWABLE_TOP_INDEX]
    set(value) = setDrawables(top = value?.mutate())

var TextView.drawableEnd
    get() = compoundDrawablesRelative[DRAWABLE_END_INDEX]
    set(value) = setDrawables(end = value?.mutate())

var TextView.drawableBottom
    get() = compoundDrawablesRelative[DRAWABLE_BOTTOM_INDEX]
    set(value) = setDrawables(bottom = value?.mutate())

val TextView.DRAWABLE_START_INDEX
    get() = 0

val TextView.DRAWABLE_TOP_INDEX
    get() = 1

val TextView.DRAWABLE_END_INDEX
    get() = 2

val TextView.DRAWABLE_BOTTOM_INDEX
    get() = 3

fun TextView.setDrawables(
    start: Drawable? = drawableStart,
    top: Drawable? = drawableTop,
    end: Drawable? = drawableEnd,
    bottom: Drawable? = drawableBottom
) {
    // Each drawable is sized to its intrinsic bounds, and a null side is cleared.
    setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom)
}
