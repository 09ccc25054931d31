/*
 * Gson fills count and items from the photos.get payload; count covers the whole result, so it can
 * exceed the size of the page list.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "response" object of photos.get: the total count and one page of photos.
 */
public class AllPhotoResponseDto {

    @SerializedName("count")
    private int count;

    @SerializedName("items")
    private List<PhotoDto> photoDtoList;

    /**
     * Sets only the list; count stays 0.
     */
    public AllPhotoResponseDto(List<PhotoDto> photoDtoList) {
        this.photoDtoList = photoDtoList;
    }

    public int getCount() {
        return count;
    }

    public List<PhotoDto> getPhotoDtoList() {
        return photoDtoList;
    }

    public void setPhotoDtoList(List<PhotoDto> photoDtoList) {
        this.photoDtoList = photoDtoList;
    }
}
