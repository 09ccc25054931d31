/*
 * Lists the cost category strings. With @StringDef, lint can flag a value outside this set when it
 * is passed to a String annotated @CostType. SOURCE retention means the annotation does not exist
 * at runtime.
 */
package ru.dalletro.android.models.cost;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        CostType.GENERAL,
        CostType.LADY,
        CostType.MAN,
        CostType.ACCESSORY,
        CostType.RESTAURANT,
        CostType.TRAVEL,
        CostType.SERVICES,
        CostType.BEFORE,
        CostType.OTHERS,
        CostType.TOTAL
})
@Retention(RetentionPolicy.SOURCE)
public @interface CostType {
    String TOTAL = "total";
    String GENERAL = "general";
    String LADY = "lady";
    String MAN = "man";
    String ACCESSORY = "accessory";
    String RESTAURANT = "restaurant";
    String TRAVEL = "travel";
    String SERVICES = "services";
    String BEFORE = "before";
    String OTHERS = "others";
}
