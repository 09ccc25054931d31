/*
 * Gson model for a JSON object whose response key holds an AllAlbumDto, exposing that object's
 * album list directly.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class AlbumsResponseDto {

    @SerializedName("response")
    private AllAlbumDto response;

    public AlbumsResponseDto(AllAlbumDto response) {
        this.response = response;
    }

    /**
     * When the JSON has no response key, Gson leaves the field null and an empty immutable list is
     * returned instead.
     */
    public List<AlbumDto> getAlbumsResponseDtoList() {
        if (response != null) {
            return response.getAlbumsResponseDtoList();
        }
        return Collections.emptyList();
    }

    public void setAlbumsResponseDtoList(List<AlbumDto> albumsResponseDtoList) {
        this.response.setAlbumsResponseDtoList(albumsResponseDtoList);
    }

}
