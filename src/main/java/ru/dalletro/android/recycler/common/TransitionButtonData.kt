/*
 * An open base class that holds the label shown by ItemTransition. Subclasses can add fields, and
 * the click callback receives the whole object.
 */
package ru.dalletro.android.recycler.common

open class TransitionButtonData(val text: String)
