/*
 * Shows a VK community as a vendor profile: onCreate reads the id given to createIntent, binds the
 * views, wires the favourite checkbox and starts two loads. getGroupDetailsById fetches the group
 * through the VK SDK and fills the title, description, link, phone, call button, avatar and
 * checkbox. getAlbumsById uses the app's Retrofit service to take the first album returned, then
 * that album's photos, and fills the scrolling portfolio. The two loads run independently, and
 * neither reads the fields the other writes. The favourite checkbox reads groupDetails, so until
 * the details arrive it works with id 0.
 */
package ru.dalletro.android.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar

import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.vk.sdk.api.VKApi
import com.vk.sdk.api.VKParameters
import com.vk.sdk.api.VKRequest
import com.vk.sdk.api.VKResponse
import com.yarolegovich.discretescrollview.DiscreteScrollView

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import ru.dalletro.android.R
import ru.dalletro.android.adapters.GalleryItemClickListener
import ru.dalletro.android.adapters.PortfolioAdapter
import ru.dalletro.android.analytics.Analytics
import ru.dalletro.android.analytics.VendorActionEvent
import ru.dalletro.android.api.ApiClient
import ru.dalletro.android.api.ApiInterface
import ru.dalletro.android.models.FavoriteServiceProvider
import ru.dalletro.android.models.dto.AlbumsResponseDto
import ru.dalletro.android.models.dto.ContactDto
import ru.dalletro.android.models.dto.GroupDetailsResponse
import ru.dalletro.android.models.dto.PhotoResponseDto
import ru.dalletro.android.models.dto.SingleGroupResponseDto
import ru.dalletro.android.models.vendor.PortfolioItem
import ru.dalletro.android.repositories.FavoriteServiceProviderRepository
import ru.dalletro.android.ui.CircleTransformation
import ru.dalletro.android.utils.PhoneHelper
import ru.dalletro.android.utils.SessionManager
import ru.dalletro.android.utils.Settings

class VkVendorProfileFlowActivity : BaseActivity() {
    /**
     * Null until the VK details request completes; readers fall back through ?. to empty names and
     * id 0, and the call-button listener that casts it is only installed after it is set.
     */
    var groupDetails: GroupDetailsResponse? = null

    /**
     * Assigned in onCreate before the checkbox listener is attached; that listener queries it on
     * every toggle.
     */
    lateinit var favoriteProviderRepo: FavoriteServiceProviderRepository

    companion object {
        private const val EXTRA_GROUP_ID = "extra:group_id"

        /**
         * The id given here becomes groupId in onCreate and drives both the details request and
         * the album request.
         */
        fun createIntent(context: Context, serviceProviderId: Long): Intent {
            val intent = Intent(context, VkVendorProfileFlowActivity::class.java)
            // onCreate reads the id back as a Long.
            intent.putExtra(EXTRA_GROUP_ID, serviceProviderId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_vendor_profile_flow)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // setSupportActionBar two lines up makes supportActionBar non-null here, which these !!
        // calls rely on.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        favoriteProviderRepo = FavoriteServiceProviderRepository.getInstance(this)

        vendorAvatar = findViewById<ImageView>(R.id.vendor_avatar)
        vendorTitle = findViewById<TextView>(R.id.vendor_title)
        mainDescriptionText = findViewById<TextView>(R.id.main_description_text)
        cityText = findViewById<TextView>(R.id.city_text)
        phoneText = findViewById<TextView>(R.id.phone_text)
        markFavorite = findViewById<AppCompatCheckBox>(R.id.mark_favorite)
        sendMessage = findViewById<ImageView>(R.id.send_message)

        // Keeps the repository in step with the checkbox: checking adds a record holding the group
        // id and medium photo, and unchecking deletes one built with the same id.
        markFavorite.setOnCheckedChangeListener { button, value ->
            // A state that is already stored, as when the loaded details show it, changes nothing.
            if (value == (favoriteProviderRepo.getFavoriteServiceProviderById(groupDetails?.id ?: 0L) != null)) return@setOnCheckedChangeListener
            if (value) {
                // The event carries the group's name and id, or "" and 0 if the details have not
                // loaded yet.
                Analytics.trackEvent("Экран Профиль вендора", VendorActionEvent("Добавлен в избранное", groupDetails?.fullName ?: "", groupDetails?.id ?: 0L))

                val favoriteServiceProvider = FavoriteServiceProvider()
                favoriteServiceProvider.favoriteServiceProviderId = groupDetails?.id ?: 0L
                favoriteServiceProvider.logoUrl = groupDetails?.mediumPhotoUrl ?: ""

                favoriteProviderRepo.addFavoriteServiceProvider(favoriteServiceProvider)
            } else {
                Analytics.trackEvent("Экран Профиль вендора", VendorActionEvent("Удален из избранного", groupDetails?.fullName ?: "", groupDetails?.id ?: 0L))

                val favoriteServiceProvider = FavoriteServiceProvider()
                favoriteServiceProvider.favoriteServiceProviderId = groupDetails?.id ?: 0L
                favoriteServiceProvider.logoUrl = groupDetails?.mediumPhotoUrl

                favoriteProviderRepo.deleteFavoriteServiceProvider(favoriteServiceProvider)
            }
        }

        val setting = Settings.get()

        // The city shown comes from the app settings, not from the VK group.
        cityText.text = setting.city

        vkLinkTextView = findViewById<TextView>(R.id.vk_link_text)

        apiService = ApiClient.getClient().create(ApiInterface::class.java)

        // Without the extra, groupId keeps its default of 0 and both requests below are made with
        // id 0.
        if (intent.extras != null && intent.extras!!.containsKey(EXTRA_GROUP_ID)) {
            groupId = intent.extras!!.getLong(EXTRA_GROUP_ID)
        }

        scrollView = findViewById<DiscreteScrollView>(R.id.picker)

        // Both loads are asynchronous, so their callbacks may finish in either order.
        getGroupDetailsById(groupId)
        getAlbumsById(groupId)
    }

    // входной параметр - идентификатор группы ВК
    private fun getGroupDetailsById(id: Long) {
        val requestParams = VKParameters()
        requestParams.put("group_id", id)
        // Asks for the description and contacts fields, which the response handler reads for the
        // description text and the phone list.
        requestParams.put("fields", "description,contacts")

        val groupsGetById = VKApi.groups().getById(requestParams)

        val gson = Gson()

        // executeWithListener runs the request off the main thread and calls onComplete back on
        // it, so the screen is not held up while the request runs.
        groupsGetById.executeWithListener(object : VKRequest.VKRequestListener() {
            override fun onComplete(response: VKResponse?) {
                // The JSON is parsed into SingleGroupResponseDto and the first group is taken,
                // because the request names a single group_id.
                val singleGroupResponse = gson.fromJson(response!!.json.toString(), SingleGroupResponseDto::class.java)
                groupDetails = singleGroupResponse.getGroupsResponseDto()[0] as GroupDetailsResponse

                // Only contacts with a phone are kept: for contacts with phones "" and "123", the
                // list keeps just the second; with no contacts it becomes an empty list rather
                // than null.
                contactDtoList = groupDetails?.getContactDtoList()?.filter { !it.phone.isNullOrEmpty() }?.toList() ?: emptyList()

                var storedFavorite: FavoriteServiceProvider? = favoriteProviderRepo.getFavoriteServiceProviderById(groupDetails?.id ?: 0L)
                // Setting isChecked fires the listener set above, which finds this state already
                // stored and does nothing.
                markFavorite.isChecked = storedFavorite != null

                vendorTitle.setText(groupDetails?.fullName)

                supportActionBar?.title = groupDetails?.fullName

                mainDescriptionText.text = groupDetails?.description

                // The page address is the fixed prefix followed by the group's screenName.
                vkLinkTextView.text = "https://vk.com/" + groupDetails?.screenName

                // Since contactDtoList already holds only non-empty phones, find returns its first
                // entry, or null when the list is empty.
                phoneText.text = contactDtoList?.find { it.phone!!.length > 0 }?.phone

                // The call button is shown only when a phone was found; on click it dials whatever
                // text phoneText holds at that moment.
                if (contactDtoList?.find { it.phone!!.length > 0 }?.phone.isNullOrEmpty()) {
                    sendMessage.visibility = View.GONE
                } else {
                    sendMessage.visibility = View.VISIBLE
                    sendMessage.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            Analytics.trackEvent("Экран Профиль вендора", VendorActionEvent("Нажатие на кнопку позвонить", groupDetails?.fullName ?: "", (groupDetails as GroupDetailsResponse).id))

                            PhoneHelper.makeCall(phoneText.text.toString(), applicationContext)
                        }

                    })
                }
                // The big photo is loaded through Picasso and cropped by CircleTransformation
                // before it is placed in the avatar view.
                Picasso.with(vendorAvatar.context).load(groupDetails?.bigPhotoUrl).transform(CircleTransformation()).into(vendorAvatar)
            }
        })
    }

    // входной параметр - идентификатор группы ВК
    private fun getAlbumsById(id: Long) {
        val token = SessionManager.get().token
        // The group id is negated for the owner argument, so group 42 is requested as -42; the
        // token comes from the current session.
        apiService.getAlbums(-1 * id, "5.58", token).enqueue(object : Callback<AlbumsResponseDto> {
            override fun onResponse(call: Call<AlbumsResponseDto>, response: Response<AlbumsResponseDto>) {
                // Only the first album in the response is used; a missing or empty album list ends
                // the load and leaves the portfolio empty.
                if (response.body() != null && response.body()!!.albumsResponseDtoList != null && response.body()!!.albumsResponseDtoList.size > 0) {
                    val albumId = response.body()!!.albumsResponseDtoList[0].albumId
                    val ownerId = response.body()!!.albumsResponseDtoList[0].ownerId

                    // The photo request uses the ownerId and albumId reported by the album itself,
                    // not the negated group id.
                    apiService.getPhotosByAlbumId(ownerId, albumId, "5.58", SessionManager.get().token).enqueue(object : Callback<PhotoResponseDto> {
                        override fun onResponse(call: Call<PhotoResponseDto>, response: Response<PhotoResponseDto>) {
                            if (response.body() == null) return

                            // Both lists are filled together, so a gallery position matches the
                            // thumbnail index: a photo without the 604 size is left out, and one
                            // without the 807 size opens at 604 in the gallery.
                            for (i in 0..response.body()!!.photoDtoList.size - 1) {
                                // For photos a (604 and 807), b (807 only) and c (604 only),
                                // photos becomes [a604, c604] and highResolutionPhotos becomes
                                // [a807, c604].
                                if (response.body()!!.photoDtoList[i].photo604 != null) {
                                    photos.add(response.body()!!.photoDtoList[i].photo604)
                                    highResolutionPhotos.add(response.body()!!.photoDtoList[i].photo807 ?: response.body()!!.photoDtoList[i].photo604)
                                }
                            }
                            // Each thumbnail URL becomes a PortfolioItem with an empty second
                            // argument, in the same order as photos.
                            portfolio = photos.map { item -> PortfolioItem(item, "") }.toList()

                            val adapter = PortfolioAdapter(portfolio)
                            val clickableAdapter = PortfolioAdapter(portfolio)

                            // This adapter is replaced at the end of this method by
                            // clickableAdapter, the only one with the click listener that opens
                            // the gallery.
                            scrollView.setAdapter(adapter)

                            clickableAdapter.setOnClickListener(object : GalleryItemClickListener {
                                override fun onGalleryItemClick(position: Int) {
                                    // The gallery receives the whole high-resolution list as an
                                    // array and opens at the tapped position.
                                    startActivity(Intent(applicationContext, GalleryActivity::class.java)
                                            .putExtra(GalleryActivity.EXTRA_PHOTOS, highResolutionPhotos.toTypedArray()).putExtra(GalleryActivity.EXTRA_POSITION, position))
                                }
                            })

                            scrollView.setAdapter(clickableAdapter)
                        }

                        override fun onFailure(call: Call<PhotoResponseDto>, t: Throwable) {
                        }
                    })
                }
            }

            override fun onFailure(call: Call<AlbumsResponseDto>, t: Throwable) {
            }
        })
    }

    /**
     * Created in onCreate before getAlbumsById runs; the nested photo request reuses it.
     */
    private lateinit var apiService: ApiInterface

    /**
     * Both lists are only appended to, by the photo callback, and never cleared.
     */
    private var photos: MutableList<String> = ArrayList()
    private var highResolutionPhotos: MutableList<String> = ArrayList()

    private lateinit var scrollView: DiscreteScrollView

    /**
     * Rebuilt from photos each time the photo request succeeds.
     */
    private var portfolio: List<PortfolioItem> = emptyList()

    /**
     * Stays 0 unless the launching intent carries the extra.
     */
    private var groupId: Long = 0

    /**
     * Null until the details arrive, and from then on a list that may be empty.
     */
    private var contactDtoList: List<ContactDto>? = null

    /**
     * All views are bound in onCreate before either request is started, so the callbacks can use
     * them.
     */
    private lateinit var vendorAvatar :ImageView
    private lateinit var vendorTitle: TextView
    private lateinit var mainDescriptionText: TextView
    private lateinit var cityText: TextView
    private lateinit var phoneText: TextView
    private lateinit var markFavorite: AppCompatCheckBox
    private lateinit var vkLinkTextView: TextView
    private lateinit var sendMessage: ImageView
}
