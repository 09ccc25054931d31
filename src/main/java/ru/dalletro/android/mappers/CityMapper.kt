/*
 * Maps a CityDto to a CityItem, copying id and title into the builder's id and city name;
 * converting back is unsupported and throws UnsupportedOperationException.
 */
package ru.dalletro.android.mappers

import ru.dalletro.android.models.CityItem
import ru.dalletro.android.models.dto.CityDto

class CityMapper : BaseMapper<CityItem, CityDto>() {
    override fun convertDirect(cityDto: CityDto): CityItem {
        return CityItem.Builder()
                .setId(cityDto.id)
                .setCityName(cityDto.title)
                .build()
    }

    override fun convertBack(cityItem: CityItem): CityDto {
        throw UnsupportedOperationException("convertBack didn't implemented")
    }
}
