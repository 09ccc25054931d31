/*
 * Guest record that ORMLite persists in the "guests" table, one column per annotated field, and
 * that is also Serializable for passing whole objects around. It can be filled through plain
 * setters or through the nested Builder. The Builder writes straight into a single instance, and
 * getFullName derives a display name from the two name fields.
 */
package ru.dalletro.android.models.vo.LongPullVo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import ru.dalletro.android.models.vo.SideType;

@DatabaseTable(tableName = "guests")
public class GuestInfo implements Serializable {

    /**
     * generatedId makes the database assign the key on insert; allowGeneratedIdInsert lets a
     * non-zero id, such as one set through Builder.setId, be inserted as given.
     */
    @DatabaseField(columnName = "id", allowGeneratedIdInsert = true, generatedId = true)
    private long id;
    @DatabaseField(columnName = "avatar_color")
    private int avatarColor;
    @DatabaseField(columnName = "first_name")
    private String firstName;
    @DatabaseField(columnName = "last_name")
    private String lastName;
    @DatabaseField(columnName = "domain")
    private String domain;
    @DatabaseField(columnName = "city")
    private int city;
    @DatabaseField(columnName = "photo_url")
    private String photoUrl;
    @DatabaseField(columnName = "online_status")
    private int onlineStatus;
    /**
     * The column name comes from the public constant below, so query code can use the same string
     * the table was created with.
     */
    @DatabaseField(columnName = IS_NEED_HOME)
    private boolean isNeedAccommodation;
    @DatabaseField(columnName = IS_NEED_CAR)
    private boolean isNeedTransport;
    @DatabaseField(columnName = IS_ACCEPTED)
    private boolean isAccepted;
    @DatabaseField(columnName = "child_count")
    private int childCount;
    @DatabaseField(columnName = "quantity")
    private int quantity;

    /**
     * Defaults to 0; the Builder never sets it, so built guests keep 0 until setExtra is called.
     */
    @DatabaseField(columnName = "extra_quantity")
    private int extra = 0;
    /**
     * Defaults to BOTH, so a guest whose side is never chosen is still non-null here.
     */
    @DatabaseField(columnName = "sideType")
    private SideType sideType = SideType.BOTH;
    @DatabaseField(columnName = IS_WITH_CHILDREN)
    private boolean isWithChildren;
    /**
     * Set only through setAddedToTheGuestList, and false until then.
     */
    @DatabaseField(columnName = "is_added_to_the_guest_list")
    private boolean isAddedToTheGuestList;

    /**
     * Not covered by the Builder; it stays null until setFirebaseId is called.
     */
    @DatabaseField(columnName = "firebase_id")
    private String firebaseId;

    public String getFirebaseId() {
        return firebaseId;
    }

    public void setFirebaseId(String id) {
        this.firebaseId = id;
    }

    public long getId() {
        return id;
    }

    /**
     * Column names shared by annotations and outside queries; the last one is camel case, unlike
     * the others, and must match that spelling exactly.
     */
    public static final String IS_NEED_HOME = "is_need_accommodation";
    public static final String IS_NEED_CAR = "is_need_transport";
    public static final String IS_ACCEPTED = "is_accepted";
    public static final String IS_WITH_CHILDREN = "isWithChildren";

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    /**
     * Joins with a single space when both parts exist, e.g. "Ann" and "Lee" give "Ann Lee". If
     * only one part is non-null, that part is returned unchanged. It never returns null: with both
     * parts null it returns an empty string. An empty-string part is kept, so "Ann" plus "" gives
     * "Ann ".
     */
    public String getFullName() {
        String fullName;
        if (firstName != null && lastName != null) {
            fullName = firstName.concat(" ").concat(lastName);
        } else if (firstName!= null) {
            fullName = firstName;
        } else if (lastName != null) {
            fullName = lastName;
        } else {
            fullName = "";
        }

        return fullName;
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

    public boolean isAddedToTheGuestList() {
        return isAddedToTheGuestList;
    }

    public boolean isNeedAccommodation() {
        return isNeedAccommodation;
    }

    public boolean isNeedTransport() {
        return isNeedTransport;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public int getChildCount() {
        return childCount;
    }

    public int getQuantity() {
        return quantity;
    }

    public SideType getSideType() {
        return sideType;
    }

    public boolean isWithChildren() {
        return isWithChildren;
    }

    public void setWithChildren(boolean withChildren) {
        isWithChildren = withChildren;
    }

    public void setNeedAccommodation(boolean needAccommodation) {
        this.isNeedAccommodation = needAccommodation;
    }

    public void setNeedTransport(boolean needTransport) {
        this.isNeedTransport = needTransport;
    }

    public void setAccepted(boolean accepted) {
        this.isAccepted = accepted;
    }

    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSideType(SideType sideType) {
        this.sideType = sideType;
    }

    public void setAddedToTheGuestList(boolean addedToTheGuestList) {
        isAddedToTheGuestList = addedToTheGuestList;
    }

    public void setAvatarColor(int avatarColor) {
        this.avatarColor = avatarColor;
    }

    public int getAvatarColor() {
        return avatarColor;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    /**
     * Fluent setup that writes straight into one GuestInfo made in the constructor, so build
     * returns that same object each time and later setter calls still change it. Fields without a
     * Builder setter (extra, isWithChildren, isAddedToTheGuestList, firebaseId) keep their field
     * defaults.
     */
    public static class Builder {
        private final GuestInfo instance;

        public Builder() {
            instance = new GuestInfo();
        }

        public GuestInfo build() {
            return instance;
        }

        /**
         * Sets an explicit key, which the database keeps on insert because of
         * allowGeneratedIdInsert.
         */
        public Builder setId(long id) {
            instance.id = id;
            return this;
        }

        public Builder setFirstName(String firstName) {
            instance.firstName = firstName;
            return this;
        }

        public Builder setAvatarColor(int avatarColor) {
            instance.avatarColor = avatarColor;
            return this;
        }

        public Builder setLastName(String lastName) {
            instance.lastName = lastName;
            return this;
        }

        public Builder setDomain(String domain) {
            instance.domain = domain;
            return this;
        }

        public Builder setCity(int city) {
            instance.city = city;
            return this;
        }

        public Builder setPhotoUrl(String photoUrl) {
            instance.photoUrl = photoUrl;
            return this;
        }

        public Builder setOnlineStatus(int onlineStatus) {
            instance.onlineStatus = onlineStatus;
            return this;
        }

        public Builder setNeedAccommodation(boolean needAccommodation) {
            instance.isNeedAccommodation = needAccommodation;
            return this;
        }

        public Builder setNeedTransport(boolean needTransport) {
            instance.isNeedTransport = needTransport;
            return this;
        }

        public Builder setAccepted(boolean accepted) {
            instance.isAccepted = accepted;
            return this;
        }

        public Builder setChildCount(int childCount) {
            instance.childCount = childCount;
            return this;
        }

        public Builder setQuantity(int quantity) {
            instance.quantity = quantity;
            return this;
        }

        /**
         * Writes sideType; passing null replaces the BOTH default with null.
         */
        public Builder setType(SideType type) {
            instance.sideType = type;
            return this;
        }

    }
}
