/*
 * Gson wrapper whose response key holds an AllPhotoResponseDto, passing that object's photo list
 * through.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoResponseDto {

    @SerializedName("response")
    private AllPhotoResponseDto response;

    public PhotoResponseDto(AllPhotoResponseDto response) {
        this.response = response;
    }

    /**
     * Requires response to be non-null; unlike AlbumsResponseDto, this getter has no empty-list
     * fallback.
     */
    public List<PhotoDto> getPhotoDtoList() {
        return response.getPhotoDtoList();
    }

    public void setPhotoDtoList(List<PhotoDto> photoDtoList) {
        this.response.setPhotoDtoList(photoDtoList);
    }

}
