/*
 * Russian names for the pages of a service provider profile, kept only in source.
 */
package ru.dalletro.android.analytics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AnalyticsServiceProviderPages {

    String MAIN="Главная";
    String PROFILE="Портфолио";
    String CALL="Позвонить";
    String DESCRIPTION="Описание";

}
