package ru.dalletro.android.models;

import com.google.gson.annotations.SerializedName;

/**
 * VK group as returned by groups.search and groups.getById; GroupDetailsResponse extends it with
 * the detailed fields, so it is not final.
 */
public class ServiceProvider {

    @SerializedName("id")
    private long id;

    @SerializedName("name")
    private String name;

    /**
     * Short address of the group page, as in "https://vk.com/" + screenName.
     */
    @SerializedName("screen_name")
    private String screenName;

    @SerializedName("address")
    private String address;

    @SerializedName("phone")
    private String phone;

    @SerializedName("site")
    private String site;

    @SerializedName("status")
    private String status;

    @SerializedName("photo_50")
    private String photo50;

    @SerializedName("photo_100")
    private String photo100;

    @SerializedName("photo_200")
    private String photo200;

    /**
     * This does not set screenName or the photo URLs. They stay null unless the object comes from
     * Gson.
     */
    public ServiceProvider(long id, String name, String address, String phone, String site, String status) {
        this.id = id;
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.site = site;
        this.status = status;
    }

    public long getId() {
        return id;
    }

    /**
     * The group name; never null (a missing name gives ""), so callers can filter on it directly.
     */
    public String getFullName() {
        return name != null ? name : "";
    }

    public String getScreenName() {
        return screenName;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getSite() {
        return site;
    }

    public String getStatus() {
        return status;
    }

    /**
     * photo_50, photo_100 and photo_200 back the small, medium and big getters. Any of them may be
     * null; only the name has a fallback.
     */
    public String getSmallPhotoUrl() {
        return photo50;
    }

    /**
     * The 100px avatar; may be null or empty, in which case callers show a placeholder.
     */
    public String getMediumPhotoUrl() {
        return photo100;
    }

    public String getBigPhotoUrl() {
        return photo200;
    }
}
