/*
 * Fixed set of three sides: both, bride or groom.
 */
package ru.dalletro.android.models.vo

enum class SideType {
    BOTH,
    BRIDE,
    GROOM
}
