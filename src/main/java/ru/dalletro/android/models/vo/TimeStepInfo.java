/*
 * Timeline entry that ORMLite persists in the "timeSteps" table, with a title, description, hour
 * and minutes, a type string and an optional background color. The type is stored as given but
 * read back normalized to one of two TimeTableType values.
 */
package ru.dalletro.android.models.vo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import ru.dalletro.android.presentation.time_line.TimeTableType;

@DatabaseTable(tableName = "timeSteps")
public class TimeStepInfo implements Serializable {
    /**
     * The database assigns the key unless a non-zero id is set first, which allowGeneratedIdInsert
     * allows.
     */
    @DatabaseField(columnName = "id", allowGeneratedIdInsert = true, generatedId = true)
    private long id;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "description")
    private String description;

    @DatabaseField(columnName = "hour")
    private int hour;

    @DatabaseField(columnName = "minutes")
    private int minutes;

    @DatabaseField(columnName = "type")
    private String type;

    /**
     * Boxed Integer so a missing color can be kept as null instead of being forced to 0.
     */
    @DatabaseField(columnName = "backgroundColor")
    private Integer backgroundColor;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    /**
     * Normalizes on read: null or "" gives SUNNY's string. A case-insensitive match on SUNNY or
     * CLOUDY returns that type's own spelling, so a stored value that differs only in letter case
     * comes back in canonical form. Any other stored text also falls back to SUNNY.
     */
    public String getType() {
        if (type == null || type.equalsIgnoreCase("")) return TimeTableType.SUNNY.getType();
        else if (this.type.equalsIgnoreCase(TimeTableType.SUNNY.getType()))
            return TimeTableType.SUNNY.getType();
        else if (this.type.equalsIgnoreCase(TimeTableType.CLOUDY.getType()))
            return TimeTableType.CLOUDY.getType();
        else return TimeTableType.SUNNY.getType();

    }

    /**
     * Replaces only null with SUNNY's string; empty or unknown strings are stored unchanged and
     * left for getType to map to SUNNY.
     */
    public void setType(String type) {
        if (type == null) this.type = TimeTableType.SUNNY.getType();
        else this.type = type;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }


}
