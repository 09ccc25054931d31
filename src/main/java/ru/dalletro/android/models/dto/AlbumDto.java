package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One VK photo album of photos.getAlbums; owner ids of group albums are negative.
 */
public class AlbumDto {

    @SerializedName("id")
    private long albumId;

    /**
     * This is signed and kept as long because a group's albums carry the negated group id. For
     * example, group 123 gives -123.
     */
    @SerializedName("owner_id")
    private long ownerId;

    @SerializedName("title")
    private String title;

    /**
     * Number of photos in the album.
     */
    @SerializedName("size")
    private int size;

    public AlbumDto(long albumId, long ownerId, String title, int size) {
        this.albumId = albumId;
        this.ownerId = ownerId;
        this.title = title;
        this.size = size;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return size;
    }
}
