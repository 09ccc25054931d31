/*
 * Serializable holder for a story preview's name, image URL and link, with every field mutable
 * through setters.
 */
package ru.dalletro.android.models.vo;

import java.io.Serializable;

public class StoryPreviewInfo implements Serializable {

    private String storyName;
    private String storyImageUrl;
    private String storyLink;

    /**
     * Leaves all three fields null until the setters fill them in.
     */
    public StoryPreviewInfo() {
    }

    public StoryPreviewInfo(String storyName, String storyImageUrl, String storyLink) {
        this.storyName = storyName;
        this.storyImageUrl = storyImageUrl;
        this.storyLink = storyLink;
    }

    public String getStoryName() {
        return storyName;
    }

    public void setStoryName(String storyName) {
        this.storyName = storyName;
    }

    public String getStoryImageUrl() {
        return storyImageUrl;
    }

    public void setStoryImageUrl(String storyImageUrl) {
        this.storyImageUrl = storyImageUrl;
    }

    public String getStoryLink() {
        return storyLink;
    }

    public void setStoryLink(String storyLink) {
        this.storyLink = storyLink;
    }

}
