package ru.dalletro.android.models.todo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * OrmLite entity for the todo table. The same object is read by Gson from the bundled tasks asset
 * (JSON keys are the field names) and written to and read from the Firebase Realtime Database
 * through its bean accessors, so it keeps a public no-argument constructor and plain
 * getters/setters.
 */
@DatabaseTable(tableName = "todo")
public class TodoTask implements Serializable {

    /**
     * Column names for building queries; they must match the columnName values below.
     * Static, so neither Gson nor Firebase serializes them.
     */
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String PRIORITY = "priority";
    public static final String IS_COMPLETED = "is_completed";
    public static final String FIREBASE_ID = "firebase_id";

    /**
     * Generated id; allowGeneratedIdInsert keeps the id of a task that already has one (e.g. read
     * back from Firebase), while 0 (tasks from the asset) gets a new one.
     */
    @DatabaseField(generatedId = true, allowGeneratedIdInsert = true, columnName = ID)
    private long id;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "short_description")
    private String shortDescription;

    @DatabaseField(columnName = "task_notes")
    private String taskNotes;

    @DatabaseField(columnName = "advice")
    private String advice;

    /**
     * Category of the task, one of the {@link TasksType} values.
     */
    @DatabaseField(columnName = TYPE)
    private String type;

    /**
     * 0 means no priority, 1 to 4 are the chips of the edit screen; added by the version 12
     * upgrade, so older rows read as 0.
     */
    @DatabaseField(columnName = PRIORITY)
    private int priority;

    /**
     * Deadline date in epoch millis; 0 means unset.
     */
    @DatabaseField(columnName = "date")
    private long date;

    /**
     * Deadline time of day in millis (parsed from "HH:mm"); 0 means unset.
     */
    @DatabaseField(columnName = "time")
    private long time;

    /**
     * Named without the "is" prefix so the Gson key and the Firebase property are both
     * "completed".
     */
    @DatabaseField(columnName = IS_COMPLETED)
    private boolean completed;

    /**
     * Key of the task under the wedding's "tasks" node; null until the task is synced.
     */
    @DatabaseField(columnName = FIREBASE_ID)
    private String firebaseId;

    /**
     * No-argument constructor used by OrmLite, Gson and Firebase.
     */
    public TodoTask() {}

    public long getId() {
        return id;
    }

    /**
     * Firebase fills a property only through a public setter or a public field. Removing a setter
     * drops that value when tasks are read back.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getTaskNotes() {
        return taskNotes;
    }

    public void setTaskNotes(String taskNotes) {
        this.taskNotes = taskNotes;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getType() {
        return type;
    }

    /**
     * Any string given is stored as it is. getType carries no annotation, so values read back from
     * the database or Firebase are unchecked.
     */
    public void setType(@TasksType String type) {
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * No range check is made here; a value outside 0 to 4 is stored as given.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Check for 0 before formatting. Read as a date, 0 is the epoch start, 1 January 1970 UTC.
     */
    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public String getFirebaseId() {
        return firebaseId;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
    }

    @Override
    public String toString() {
        return "TodoTask{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", priority=" + priority +
                ", completed=" + completed +
                ", firebaseId='" + firebaseId + '\'' +
                '}';
    }
}
