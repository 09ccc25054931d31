/*
 * Gson fills the fields by their SerializedName keys. The photo_N fields are URLs of the same
 * photo at increasing sizes, so a caller wanting a given size must null-check it and fall back to
 * another size.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One VK photo of photos.get (API 5.58); each size URL is null when VK has no copy of that size.
 */
public class PhotoDto {

    @SerializedName("id")
    private long id;

    @SerializedName("album_id")
    private long albumId;

    /**
     * Negative for a photo owned by a group, as with album owner ids.
     */
    @SerializedName("owner_id")
    private long ownerId;

    @SerializedName("photo_75")
    private String photo75;

    @SerializedName("photo_130")
    private String photo130;

    @SerializedName("photo_604")
    private String photo604;

    @SerializedName("photo_807")
    private String photo807;

    @SerializedName("photo_1280")
    private String photo1280;

    /**
     * The photo's caption text.
     */
    @SerializedName("text")
    private String text;

    /**
     * Gson does not call this constructor when parsing, so it only serves code that builds a photo
     * by hand.
     */
    public PhotoDto(long id, long albumId, long ownerId, String photo75, String photo130, String photo604, String photo807, String photo1280, String text) {
        this.id = id;
        this.albumId = albumId;
        this.ownerId = ownerId;
        this.photo75 = photo75;
        this.photo130 = photo130;
        this.photo604 = photo604;
        this.photo807 = photo807;
        this.photo1280 = photo1280;
        this.text = text;
    }

    public long getId() {
        return id;
    }

    public long getAlbumId() {
        return albumId;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public String getPhoto75() {
        return photo75;
    }

    public String getPhoto130() {
        return photo130;
    }

    public String getPhoto604() {
        return photo604;
    }

    public String getPhoto807() {
        return photo807;
    }

    public String getPhoto1280() {
        return photo1280;
    }

    public String getText() {
        return text;
    }
}
