package ru.dalletro.android.models.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * OrmLite entity for an idea (a VK wall photo) saved to favorites; the fields mirror
 * {@link ru.dalletro.android.models.wall.PhotoItem}, and the accessors keep its snake_case names.
 */
@DatabaseTable(tableName = "ideas")
public class IdeaInfo implements Serializable {

    /**
     * Column name for building queries; it must match the columnName of the id below.
     */
    public static final String ID = "id";

    /**
     * The VK photo id, not a generated one, so saving the same photo twice updates one row and a
     * lookup by photo id finds it.
     */
    @DatabaseField(id = true, columnName = ID)
    private long id;

    /**
     * The field names stay in snake_case so that the accessor names match PhotoItem's.
     */
    @DatabaseField(columnName = "album_id")
    private long album_id;

    @DatabaseField(columnName = "photo_130")
    private String photo_130;

    /**
     * Only the 75, 130 and 604 copies of the photo are kept for a saved idea.
     */
    @DatabaseField(columnName = "photo_75")
    private String photo_75;

    @DatabaseField(columnName = "photo_604")
    private String photo_604;

    /**
     * This is negative when the photo belongs to a group's wall.
     */
    @DatabaseField(columnName = "owner_id")
    private long owner_id;

    @DatabaseField(columnName = "user_id")
    private long user_id;

    /**
     * No-argument constructor used by OrmLite to build rows when reading.
     */
    public IdeaInfo() {}

    public long getId() {
        return id;
    }

    /**
     * Set this before saving, because OrmLite does not generate this id. An object left at 0
     * shares the key 0 with every other unset one and maps to the same row.
     */
    public void setId(long id) {
        this.id = id;
    }

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public String getPhoto_130() {
        return photo_130;
    }

    public void setPhoto_130(String photo_130) {
        this.photo_130 = photo_130;
    }

    public String getPhoto_75() {
        return photo_75;
    }

    public void setPhoto_75(String photo_75) {
        this.photo_75 = photo_75;
    }

    public String getPhoto_604() {
        return photo_604;
    }

    public void setPhoto_604(String photo_604) {
        this.photo_604 = photo_604;
    }

    public long getOwner_id() {
        return owner_id;
    }

    public void setOwner_id(long owner_id) {
        this.owner_id = owner_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        return "IdeaInfo{" +
                "id=" + id +
                ", album_id=" + album_id +
                ", owner_id=" + owner_id +
                ", photo_604='" + photo_604 + '\'' +
                '}';
    }
}
