/*
 * Source-only int view-type constants for task lists, numbered 0 to 10 with no repeats so one
 * switch on getViewType can pick a layout.
 */
package ru.dalletro.android.models.vo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TaskViewTypes {
    int MAIN_HEADER = 0;
    int HEADER = 1;
    int TASK = 2;
    int MAIN_DIVIDER = 3;
    int GUEST_INFO = 4;
    int BUDGET_INFO = 5;
    int CATEGORY = 6;
    int BUDGET_INFO_FACT = 7;
    int IDEA_INFO = 8;
    int STORY_INFO = 9;
    int UNIFIED_NATIVE_AD_VIEW_TYPE = 10;
}
