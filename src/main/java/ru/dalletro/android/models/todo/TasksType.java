/*
 * Source-retained annotation holding the string task-type constants; the annotation is dropped
 * after compilation while its String constants stay usable.
 */
package ru.dalletro.android.models.todo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TasksType {
    String GENERAL = "general";
    String BEFORE = "before";
    String ACCESSORY = "accessory";
    String MAN = "man";
    String LADY = "lady";
}
