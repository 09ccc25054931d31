package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a VK group's "contacts" list; every field may be absent.
 */
public class ContactDto {

    /**
     * This is 0 when the entry has no user_id. The class has no no-argument constructor, so Gson
     * leaves an absent long at 0.
     */
    @SerializedName("user_id")
    private long userId;

    @SerializedName("desc")
    private String description;

    /**
     * Null when the contact has no phone.
     */
    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    public ContactDto(long userId, String description, String phone, String email) {
        this.userId = userId;
        this.description = description;
        this.phone = phone;
        this.email = email;
    }

    public long getUserId() {
        return userId;
    }

    public String getDescription() {
        return description;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
