/*
 * Mutable bean for the signed-in user. Gson maps the snake_case JSON keys onto the fields through
 * the SerializedName annotations, and the setters let a stored profile be changed before it is
 * written back.
 */
package ru.dalletro.android.models;

import com.google.gson.annotations.SerializedName;

/**
 * Signed-in user kept by SessionManager as Gson JSON in the shared preferences.
 */
public class UserProfile {

    @SerializedName("id")
    private long id;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    /**
     * Stored JSON is matched on these keys, so changing one makes profiles saved earlier read back
     * with that field null or 0.
     */
    @SerializedName("photo_url")
    private String photoUrl;

    /**
     * Gson creates instances through this constructor; keys absent from the JSON leave id at 0 and
     * the strings null.
     */
    public UserProfile() {}

    public UserProfile(long id, String firstName, String lastName, String email, String photoUrl) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
