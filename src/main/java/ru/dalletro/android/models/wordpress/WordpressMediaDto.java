package ru.dalletro.android.models.wordpress;

import com.google.gson.annotations.SerializedName;

/**
 * A media item of the WordPress REST API (/wp-json/wp/v2/media/{id}); guid.rendered is the file's
 * URL.
 */
public class WordpressMediaDto {

    @SerializedName("id")
    private long id;

    @SerializedName("guid")
    private RenderedDto guid;

    @SerializedName("source_url")
    private String sourceUrl;

    /**
     * Gson does not call this constructor, since the class has no no-argument one. Fields missing
     * from the reply stay null or 0.
     */
    public WordpressMediaDto(long id, RenderedDto guid, String sourceUrl) {
        this.id = id;
        this.guid = guid;
        this.sourceUrl = sourceUrl;
    }

    public long getId() {
        return id;
    }

    /**
     * May be null when the reply has no guid.
     */
    public RenderedDto getGuid() {
        return guid;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }
}
