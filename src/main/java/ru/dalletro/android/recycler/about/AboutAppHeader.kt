/*
 * A list item for the header of the about screen. When bound, it finds the version text view in
 * the item layout and writes a fixed version string into it.
 */
package ru.dalletro.android.recycler.about

import android.widget.TextView
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import ru.dalletro.android.R

class AboutAppHeader : Item() {

    override fun bind(viewHolder: ViewHolder, position: Int) {
        val appVersion = viewHolder.containerView.findViewById<TextView>(R.id.app_version_text_view)
        appVersion.text = "1.3.53"
    }

    override fun getLayout(): Int = R.layout.item_about_app_header
}
