/*
 * Groupie contact row for a vendor: bind shows the vendor title, sends taps on the contact layout
 * to onClick with the vendor, and loads a circle-cropped avatar with Picasso.
 */
package ru.dalletro.android.recycler.vendors

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import ru.dalletro.android.R
import ru.dalletro.android.models.vendor.VendorDetails
import ru.dalletro.android.ui.CircleTransformation

class VendorSimplePreviewItem(val data: VendorDetails, internal val onClick: (vendorDetails: VendorDetails) -> Unit) : Item() {
    override fun getLayout(): Int = R.layout.list_item_contacts

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindData {
            findViewById<TextView>(R.id.contact_name).text = data.vendorTitle

            findViewById<LinearLayout>(R.id.contact_layout)
                    .setOnClickListener { onClick(data) }


            // TextUtils.isEmpty is true for null as well as an empty string, so either case shows
            // the placeholder drawable, cropped the same way; both branches load into the view and
            // so replace any image left from an earlier bind.
            if (!TextUtils.isEmpty(data.avatarUrl)) {
                Picasso
                        .with(findViewById<ImageView>(R.id.contact_image).context)
                        .load(data.avatarUrl)
                        .transform(CircleTransformation())
                        .into(findViewById<ImageView>(R.id.contact_image))
            } else {
                Picasso
                        .with(findViewById<ImageView>(R.id.contact_image).context)
                        .load(R.drawable.user_placeholder)
                        .transform(CircleTransformation())
                        .into(findViewById<ImageView>(R.id.contact_image))
            }
        }
    }

    /**
     * Runs the block with the row's root view as receiver, so findViewById inside it searches that
     * view.
     */
    private fun ViewHolder.bindData(function: View.() -> Unit) {
        function.invoke(this.containerView)
    }
}
