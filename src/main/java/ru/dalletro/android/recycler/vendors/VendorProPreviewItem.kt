/*
 * Groupie card previewing one vendor: bind turns the vendor's portfolio into CoverItem rows for a
 * nested RecyclerView, fills in title, description and avatar, and forwards card clicks to onClick
 * with the vendor. All view work runs inside bindData, which makes the row's root view the
 * receiver.
 */
package ru.dalletro.android.recycler.vendors

import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import ru.dalletro.android.R
import ru.dalletro.android.models.vendor.VendorDetails
import ru.dalletro.android.ui.CircleTransformation
import ru.dalletro.android.utils.GroupAdapter

class VendorProPreviewItem(internal val onClick: (vendorDetails: VendorDetails) -> Unit,
                           internal val vendorDetails: VendorDetails) : Item() {

    override fun getLayout(): Int = R.layout.item_vendor_pro_preview

    override fun bind(viewHolder: ViewHolder, position: Int) {
        // A null portfolio leaves this list empty, so the nested list still gets an adapter, just
        // with no covers.
        val vendorPortfolio : MutableList<CoverItem> = mutableListOf()
        vendorDetails.portfolio?.apply {
            vendorDetails.portfolio!!.forEach { vendorPortfolio.add(CoverItem(it.url)) }
        }

        viewHolder.bindData {
            findViewById<TextView>(R.id.title_text_view).text = vendorDetails.vendorTitle
            findViewById<TextView>(R.id.description_text_view).text = vendorDetails.fullDescription


            findViewById<RecyclerView>(R.id.items_container).let { recyclerView ->
                recyclerView.adapter = GroupAdapter<ViewHolder>().apply {
                    addAll(vendorPortfolio)
                }
            }

            findViewById<CardView>(R.id.main_content_container).setOnClickListener {
                onClick(vendorDetails)
            }

            // With no avatar url any load still running for the view is cancelled and the image is
            // cleared, so a recycled row does not show the previous vendor's avatar.
            if (!vendorDetails.avatarUrl.isNullOrEmpty()) {
                Picasso
                        .with(findViewById<ImageView>(R.id.contact_image).context)
                        .load(vendorDetails.avatarUrl)
                        .transform(CircleTransformation())
                        .into(findViewById<ImageView>(R.id.contact_image))
            } else {
                // Here context is the row view's context, because the block runs with the
                // container view as receiver.
                Picasso.with(context).cancelRequest(findViewById<ImageView>(R.id.contact_image))
                findViewById<ImageView>(R.id.contact_image).setImageDrawable(null)
            }

            // The rating bar shows 5 for every vendor; nothing from vendorDetails feeds it.
            findViewById<RatingBar>(R.id.ratingBar).rating = 5f;
        }
    }

    private fun ViewHolder.bindData(function: View.() -> Unit) {
        function.invoke(this.containerView)
    }


}
