/*
 * Read-only Gson model of one guest's profile. The JSON keys user_id, first_name, last_name,
 * domain, city, photo_100 and online map to fields that are exposed only through getters.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

public class GuestInfoDto {

    @SerializedName("user_id")
    private long id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("domain")
    private String domain;

    /**
     * The city is kept as the plain int from the city key, not as a CityDto object.
     */
    @SerializedName("city")
    private int city;

    @SerializedName("photo_100")
    private String photoUrl;

    /**
     * The online state is kept as the raw int from JSON, with no conversion to a boolean.
     */
    @SerializedName("online")
    private int onlineStatus;


    public long getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDomain() {
        return domain;
    }

    public int getCity() {
        return city;
    }


    public String getPhotoUrl() {
        return photoUrl;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }


}
