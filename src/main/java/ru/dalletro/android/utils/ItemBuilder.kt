/*
 * Holds one position value, exposed as the read-only pos property.
 */
package ru.dalletro.android.utils

class ItemBuilder(val pos: Int)
