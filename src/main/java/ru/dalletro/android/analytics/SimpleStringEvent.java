/*
 * Payload holding one string, written by Gson under a name key.
 */
package ru.dalletro.android.analytics;

public class SimpleStringEvent extends BaseUserEvent {
    private String name;

    public SimpleStringEvent(String name) {
        this.name = name;
    }
}
