/*
 * Groupie row that shows one image: on every bind it loads the given url with Picasso into the
 * image_preview view of the item_with_text layout.
 */
package ru.dalletro.android.recycler.vendors

import android.widget.ImageView
import com.squareup.picasso.Picasso
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import ru.dalletro.android.R

class CoverItem(private val url: String) : Item(){

    override fun getLayout(): Int = R.layout.item_with_text

    override fun bind(viewHolder: ViewHolder, position: Int) {
        Picasso.with(viewHolder.containerView.context)
                .load(url)
                .into(viewHolder.containerView.findViewById<ImageView>(R.id.image_preview))
    }

}
