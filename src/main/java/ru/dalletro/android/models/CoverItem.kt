/*
 * An image choice by url, with a blocked flag and selection state.
 */
package ru.dalletro.android.models

data class CoverItem(val url: String, val isBlocked: Boolean, var isSelected: Boolean = false)
