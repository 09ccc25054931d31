/*
 * A toolbar that inflates a search layout into itself and exposes the edit field, the cancel label
 * and their events as Rx streams through SearchTabPresenter. The init block inflates the layout
 * before any lazy lookup can run. A phone number formatter is attached as a text watcher when
 * inflation finishes and removed on detach.
 */
package ru.dalletro.android.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding2.InitialValueObservable
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent
import io.reactivex.Observable
import ru.dalletro.android.R
import ru.dalletro.android.ui.PhoneNumberFormatter
import ru.dalletro.android.utils.clicks

internal class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Toolbar(context, attrs, defStyle), SearchTabPresenter {
    private lateinit var mainView: View

    /**
     * Runs before the property initializers declared below it, so mainView is set before anything
     * reads it.
     */
    init {
        initializeViews(context)
    }

    val searchTabEditText: EditText by lazy {
        mainView.findViewById<EditText>(R.id.search_tab_edit_text)
    }
    private val searchTabCancel: TextView by lazy {
        mainView.findViewById<TextView>(R.id.search_tab_cancel)
    }

    /**
     * The same instance is added and removed, so the removal on detach matches the watcher that
     * was attached.
     */
    private var phoneNumberFormatter: PhoneNumberFormatter = PhoneNumberFormatter()

    /**
     * An InitialValueObservable also emits the field's current state on subscription, before any
     * later edits.
     */
    override fun getTextChangeListener(): InitialValueObservable<TextViewAfterTextChangeEvent> =
        RxTextView.afterTextChangeEvents(searchTabEditText)

    override fun getSearchTabCancelListener(): Observable<Any> =
        RxView.clicks(searchTabCancel)

    fun setHint(res: Int) {
        mainView.findViewById<EditText>(R.id.search_tab_edit_text).setHint(res)
    }

    private fun initializeViews(context: Context) {
        // Passing this as the root attaches the inflated views to the toolbar, and inflate then
        // returns the toolbar itself.
        mainView = LayoutInflater.from(context).inflate(R.layout.search_layout, this)
    }

    override fun getOnButtonClick(): Observable<Any> {
        return searchTabEditText.clicks
    }

    /**
     * The framework calls this only when the view is inflated from XML, so the formatter is
     * attached only in that case.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        searchTabEditText.run {
            addTextChangedListener(phoneNumberFormatter)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        searchTabEditText.removeTextChangedListener(phoneNumberFormatter)
    }
}
