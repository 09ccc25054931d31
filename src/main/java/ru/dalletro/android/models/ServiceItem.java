package ru.dalletro.android.models;

/**
 * Service category tile of the topics grid: an id, a title and a cover image URL.
 */
public class ServiceItem {

    private int id;
    private String title;
    private String imageUrl;

    /**
     * All fields are set once here, and the class has no setters, so an item never changes after
     * it is built.
     */
    public ServiceItem(int id, String title, String imageUrl) {
        this.id = id;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
