/*
 * Declares three Rx streams a search tab supplies: after-text-change events, cancel clicks and a
 * button click.
 */
package ru.dalletro.android.ui.search

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.Observable

internal interface SearchTabPresenter {
    fun getTextChangeListener(): Observable<TextViewAfterTextChangeEvent>
    fun getSearchTabCancelListener(): Observable<Any>
    fun getOnButtonClick(): Observable<Any>
}
