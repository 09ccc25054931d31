/*
 * Contact row for a ServiceProvider that also marks favourites. On construction the item reads
 * every favourite provider from the shared repository into a map keyed by provider id. bind then
 * shows the name and photo, sets the favourite flag from that map and sends taps to onClick with
 * the provider. The favourite set is fixed when the item is built, so later changes appear only in
 * newly built items.
 */
package ru.dalletro.android.recycler.vendors

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import ru.dalletro.android.R
import ru.dalletro.android.models.FavoriteServiceProvider
import ru.dalletro.android.models.ServiceProvider
import ru.dalletro.android.repositories.FavoriteServiceProviderRepository
import ru.dalletro.android.ui.CircleTransformation

class VkVendorSimplePreviewItem(val context: Context, val data: ServiceProvider, internal val onClick: (ServiceProvider) -> Unit) : Item() {
    override fun getLayout(): Int = R.layout.list_item_contacts

    /**
     * Declared before init so it is already assigned when init runs; Kotlin runs property
     * initializers and init blocks in source order.
     */
    var favoriteProviderRepo: FavoriteServiceProviderRepository = FavoriteServiceProviderRepository.getInstance(context)
    val providersMap = HashMap<Long, FavoriteServiceProvider>()

    init {
        // Each item reads the repository itself; with a duplicate id the later entry overwrites
        // the earlier one, and only key presence is used.
        val list = favoriteProviderRepo.allFavoriteServiceProviders
        for (idx in 0 until list.size) {
            providersMap[list[idx].favoriteServiceProviderId] = list[idx]
        }
    }

    override fun bind(viewHolder: ViewHolder, position: Int) {
        viewHolder.bindData {
            val id: Long = data.id
            findViewById<TextView>(R.id.contact_name).text = data.fullName

            // добавление флажка "провайдер избранный"
            if(providersMap.containsKey(id)) {
                findViewById<ImageView>(R.id.favorite_flag).visibility = View.VISIBLE
            } else {
                // Setting GONE here clears a flag left on a recycled row whose previous provider
                // was a favourite.
                findViewById<ImageView>(R.id.favorite_flag).visibility = View.GONE
            }

            findViewById<LinearLayout>(R.id.contact_layout)
                    .setOnClickListener { onClick(data) }

            // A null or empty photo url falls back to the placeholder drawable.
            if (!TextUtils.isEmpty(data.mediumPhotoUrl)) {
                Picasso
                        .with(findViewById<ImageView>(R.id.contact_image).context)
                        .load(data.mediumPhotoUrl)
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

    private fun ViewHolder.bindData(function: View.() -> Unit) {
        function.invoke(this.containerView)
    }
}
