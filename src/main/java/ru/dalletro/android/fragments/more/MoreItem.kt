package ru.dalletro.android.fragments.more

import android.widget.ImageView
import android.widget.TextView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import ru.dalletro.android.R

/**
 * Card of the "More" screen with an icon, a title and a description; a click on the row runs
 * onClick.
 */
class MoreItem(
    private val icon: Int,
    private val title: String,
    private val description: String,
    private val onClick: () -> Unit
) : Item() {

    /**
     * bind runs again whenever a view is reused, so the click listener is reset to this item's
     * onClick each time.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.containerView
        // icon is a drawable resource id.
        view.findViewById<ImageView>(R.id.more_item_icon).setImageResource(icon)
        view.findViewById<TextView>(R.id.more_item_title).text = title
        view.findViewById<TextView>(R.id.more_item_description).text = description
        view.setOnClickListener { onClick() }
    }

    override fun getLayout(): Int = R.layout.item_more
}
