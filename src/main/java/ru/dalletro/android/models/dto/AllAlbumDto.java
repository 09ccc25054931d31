package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "response" object of photos.getAlbums: the total count and the albums.
 */
public class AllAlbumDto {

    /**
     * count is read only from the payload. The constructor leaves it 0, so an instance built in
     * code reports 0 whatever its list holds.
     */
    @SerializedName("count")
    private int count;

    @SerializedName("items")
    private List<AlbumDto> albumsResponseDtoList;

    public AllAlbumDto(List<AlbumDto> albumsResponseDtoList) {
        this.albumsResponseDtoList = albumsResponseDtoList;
    }

    public int getCount() {
        return count;
    }

    /**
     * Null when the payload had no items field.
     */
    public List<AlbumDto> getAlbumsResponseDtoList() {
        return albumsResponseDtoList;
    }

    public void setAlbumsResponseDtoList(List<AlbumDto> albumsResponseDtoList) {
        this.albumsResponseDtoList = albumsResponseDtoList;
    }
}
