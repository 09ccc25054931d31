package ru.dalletro.android.models.wordpress;

import com.google.gson.annotations.SerializedName;

/**
 * WordPress REST text object such as a post's title, excerpt or guid: {"rendered": "..."}; the
 * rendered value may hold HTML.
 */
public class RenderedDto {

    @SerializedName("rendered")
    private String rendered;

    public RenderedDto(String rendered) {
        this.rendered = rendered;
    }

    /**
     * Returns the text as sent, HTML included; nothing here strips tags or entities.
     */
    public String getRendered() {
        return rendered;
    }
}
