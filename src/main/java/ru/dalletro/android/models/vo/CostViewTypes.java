/*
 * Source-only int view types for cost lists: 1 for a header row, 2 for a cost row.
 */
package ru.dalletro.android.models.vo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface CostViewTypes {
    int HEADER = 1;
    int COST = 2;
}
