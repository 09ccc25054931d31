/*
 * Declares GroupListDsl as a Kotlin @DslMarker annotation for the group-list builder DSL.
 */
package ru.dalletro.android.utils

@DslMarker
annotation class GroupListDsl
