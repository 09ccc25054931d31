/*
 * Maps a GuestInfoDto to a GuestInfo by copying id, names, domain, city, photo URL and online
 * status through the builder. The inherited list overload converts whole collections. convertBack
 * throws for every guest, so the inherited list version throws on any non-empty list.
 */
package ru.dalletro.android.mappers

import ru.dalletro.android.models.dto.GuestInfoDto
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo

class GuestMapper : BaseMapper<GuestInfo, GuestInfoDto>() {
    private val cityMapper = CityMapper()
    override fun convertDirect(dto: GuestInfoDto): GuestInfo {
        return GuestInfo.Builder()
                .setId(dto.id)
                .setFirstName(dto.firstName)
                .setLastName(dto.lastName)
                .setDomain(dto.domain)
                .setCity(dto.city)
                .setPhotoUrl(dto.photoUrl)
                .setOnlineStatus(dto.onlineStatus)
                .build()
    }

    override fun convertBack(vo: GuestInfo): GuestInfoDto {
        throw UnsupportedOperationException("convertBack didn't implemented")
    }
}
