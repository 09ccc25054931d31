/*
 * Declares a DSL marker annotation, so that nested builder lambdas marked with it cannot
 * implicitly call members of an outer receiver.
 */
package ru.dalletro.android.utils

@DslMarker
@Retention
annotation class GroupieDslMarker
