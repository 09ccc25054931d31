package ru.dalletro.android.models.wordpress;

import com.google.gson.annotations.SerializedName;

/**
 * A post of the WordPress REST API (/wp-json/wp/v2/posts). url is not part of the payload: it is
 * filled afterwards with the address of the post's featured image.
 */
public class WordpressPostDto {

    @SerializedName("id")
    private long id;

    @SerializedName("title")
    private RenderedDto title;

    @SerializedName("excerpt")
    private RenderedDto excerpt;

    /**
     * The post's permanent link.
     */
    @SerializedName("guid")
    private RenderedDto guidDto;

    /**
     * Media id of the featured image, 0 when the post has none.
     */
    @SerializedName("featured_media")
    private long featured_media;

    /**
     * Featured image URL; transient so Gson neither reads nor writes it.
     */
    private transient String url;

    /**
     * Gson does not call this constructor either, so url and any field missing from the reply
     * start null or 0.
     */
    public WordpressPostDto(long id, RenderedDto title, RenderedDto excerpt, RenderedDto guidDto, long featured_media) {
        this.id = id;
        this.title = title;
        this.excerpt = excerpt;
        this.guidDto = guidDto;
        this.featured_media = featured_media;
    }

    public long getId() {
        return id;
    }

    public RenderedDto getTitle() {
        return title;
    }

    public RenderedDto getExcerpt() {
        return excerpt;
    }

    public RenderedDto getGuidDto() {
        return guidDto;
    }

    public long getFeatured_media() {
        return featured_media;
    }

    /**
     * This is null until setUrl is called. A freshly parsed post never has it, and neither does
     * one whose featured_media is 0 unless a URL is set by hand.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
