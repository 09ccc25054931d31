/*
 * Task creation payload of five strings; Gson omits null fields by default, so any argument passed
 * as null disappears from the JSON.
 */
package ru.dalletro.android.analytics;

public class CreateTaskEvent extends BaseUserEvent {
    private String taskName;
    private String desc;
    // field names are serialized by Gson as JSON keys
    private String h;
    private String m;
    private String categ;

    public CreateTaskEvent(String taskName, String desc, String h, String m, String categ) {
        this.taskName = taskName;
        this.desc = desc;
        this.h = h;
        this.m = m;
        this.categ = categ;
    }
}
