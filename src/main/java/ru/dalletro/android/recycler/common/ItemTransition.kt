/*
 * A generic list row that shows the text of any TransitionButtonData subtype. A click on the
 * content area passes that same data object back to the caller's callback, typed as T so the
 * caller needs no cast. Each item can hide the divider under its row.
 */
package ru.dalletro.android.recycler.common

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import ru.dalletro.android.R

class ItemTransition<T: TransitionButtonData>(val data: T, private val onClick: ((T) -> Unit), private val isNeedDivider: Boolean = true) : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindData {
            findViewById<TextView>(R.id.button_title).text = data.text
            findViewById<LinearLayout>(R.id.button_content).setOnClickListener { onClick(data) }
            // GONE is used rather than INVISIBLE, so a hidden divider takes up no space.
            findViewById<View>(R.id.delimiter).visibility = if (isNeedDivider) View.VISIBLE else View.GONE
        }
    }

    /**
     * This runs the block with the row's root view as receiver, so the findViewById calls search
     * only this item's layout.
     */
    private fun ViewHolder.bindData(function: View.() -> Unit) {
        function(containerView)
    }

    override fun getLayout(): Int = R.layout.item_transition

}
