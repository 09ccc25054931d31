/*
 * Payload that Gson writes as JSON with keys name and position.
 */
package ru.dalletro.android.analytics;

public class CoverEvent extends BaseUserEvent {
    private String name;
    private int position;

    public CoverEvent(String name, int position) {
        this.name = name;
        this.position = position;
    }
}
