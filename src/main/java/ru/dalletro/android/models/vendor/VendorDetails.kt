/*
 * Holds one vendor's profile (title, city, categories, services, descriptions, links, portfolio,
 * phone, visibility, purchase fields, rating and stats) and converts it to and from an Android
 * Parcel. writeToParcel writes the fields in a fixed order, and the private Parcel constructor
 * reads them back in that same order, so the two must change together. CREATOR is how Android
 * rebuilds an instance, and it does so through that constructor. The no-argument constructor fills
 * every field with empty defaults and a Stat from VendorRepository.createStat().
 */
package ru.dalletro.android.models.vendor

import android.os.Parcel
import android.os.Parcelable

import ru.dalletro.android.fragments.vendor_lk.VendorRepository
import ru.dalletro.android.models.City

class VendorDetails(
    var vendorFirebaseKey: String? = "",
    var vendorTitle: String? = "",
    var city: City,
    var categories: List<VendorCategory> = emptyList(),
    var services: List<VendorService> = emptyList(),
    var shortDescription: String = "",
    var fullDescription: String? = "",
    var socialLinks: List<SocialLink> = emptyList(),
    var avatarUrl: String = "",
    var portfolio: List<PortfolioItem> = mutableListOf(),
    var phone: String = "",
    var isPublicVisible: Boolean = true,
    var isPayedAccount: Boolean = false,
    var productId: String? = "",
    var orderId: String? = "",
    var purchaseTime: String? = "",
    var rating: Double = 0.0,
    var stat: Stat
) : Parcelable {

    // Конструктор по умолчанию
    constructor() : this(
        vendorFirebaseKey = "",
        vendorTitle = "",
        city = City(null, "", "", null),
        categories = emptyList(),
        services = emptyList(),
        shortDescription = "",
        fullDescription = "",
        socialLinks = emptyList(),
        avatarUrl = "",
        portfolio = mutableListOf(),
        phone = "",
        isPublicVisible = true,
        isPayedAccount = false,
        productId = "",
        orderId = "",
        purchaseTime = "",
        rating = 0.0,
        stat = VendorRepository.createStat()
    )

    // Lists are stored as a count followed by each item's own parcel data
    private constructor(parcel: Parcel) : this(
        vendorFirebaseKey = parcel.readString(),
        vendorTitle = parcel.readString(),
        city = parcel.readParcelable<City>(VendorDetails::class.java.classLoader)!!,
        categories = MutableList(parcel.readInt()) { VendorCategory.CREATOR.createFromParcel(parcel) },
        services = MutableList(parcel.readInt()) { VendorService.CREATOR.createFromParcel(parcel) },
        shortDescription = parcel.readString()!!,
        fullDescription = parcel.readString(),
        socialLinks = MutableList(parcel.readInt()) { SocialLink.CREATOR.createFromParcel(parcel) },
        avatarUrl = parcel.readString()!!,
        portfolio = MutableList(parcel.readInt()) { PortfolioItem.CREATOR.createFromParcel(parcel) },
        phone = parcel.readString()!!,
        isPublicVisible = parcel.readInt() != 0,
        isPayedAccount = parcel.readInt() != 0,
        productId = parcel.readString(),
        orderId = parcel.readString(),
        purchaseTime = parcel.readString(),
        rating = parcel.readDouble(),
        stat = Stat.CREATOR.createFromParcel(parcel)
    )

    /**
     * Returns 0 because no field is flagged as carrying a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here has a matching read at the same position in the private constructor;
     * adding, removing or reordering a field on only one side shifts all later reads onto the
     * wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(vendorFirebaseKey)
        writeString(vendorTitle)
        writeParcelable(city, flags)
        writeInt(categories.size)
        // Items are written inline with flags 0 instead of through writeParcelable, so no class
        // name is stored and the reader calls each type's CREATOR directly; for two categories the
        // parcel holds the int 2 followed by both category records.
        for (category in categories) category.writeToParcel(this, 0)
        writeInt(services.size)
        for (service in services) service.writeToParcel(this, 0)
        writeString(shortDescription)
        writeString(fullDescription)
        writeInt(socialLinks.size)
        for (link in socialLinks) link.writeToParcel(this, 0)
        writeString(avatarUrl)
        writeInt(portfolio.size)
        for (item in portfolio) item.writeToParcel(this, 0)
        writeString(phone)
        // Booleans go out as 1 or 0, and the reader treats any non-zero int as true.
        writeInt(if (isPublicVisible) 1 else 0)
        writeInt(if (isPayedAccount) 1 else 0)
        writeString(productId)
        writeString(orderId)
        writeString(purchaseTime)
        writeDouble(rating)
        // Stat is written last and inline, and is read back through Stat.CREATOR.
        stat.writeToParcel(this, 0)
    }

    /**
     * The companion is named CREATOR so Android can find it when unparceling; newArray returns an
     * array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<VendorDetails> {
        override fun createFromParcel(parcel: Parcel): VendorDetails {
            return VendorDetails(parcel)
        }

        override fun newArray(size: Int): Array<VendorDetails?> {
            return arrayOfNulls(size)
        }
    }
}
