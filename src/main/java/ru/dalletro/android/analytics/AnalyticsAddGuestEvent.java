package ru.dalletro.android.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Source retention means these constants exist only as compile-time strings, with no runtime
 * annotation checks.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface AnalyticsAddGuestEvent {

    //Создание гостя
    String CREATE_GUEST="Создание гостя";
    //по каким кнопкам перешли кнопки нажимали
    String ADD_GUEST_FROM_VK="Добавление гостя из ВК";
    /**
     * The string values, not the constant names, are what get reported, so editing a value splits
     * the event history in two.
     */
    String ADD_GUEST_FROM_PHONE="Добавление гостя из телефона";
}
