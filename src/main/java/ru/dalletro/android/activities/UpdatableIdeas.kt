/*
 * Callback contract for implementers that refresh their ideas and feed content.
 */
package ru.dalletro.android.activities

interface UpdatableIdeas {
    fun updateIdeas()
    fun updateFeed()
}
