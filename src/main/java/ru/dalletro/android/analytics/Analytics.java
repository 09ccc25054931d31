/*
 * Reports named events to YandexMetrica, with an optional payload turned into a JSON string by one
 * shared static Gson instance.
 */
package ru.dalletro.android.analytics;

import com.google.gson.Gson;
import com.yandex.metrica.YandexMetrica;

public class Analytics {

    static Gson gson = new Gson();

    public static void trackEvent(@AnalyticsEvent String event, BaseUserEvent e) {
        YandexMetrica.reportEvent(event, gson.toJson(e));
    }

    public static void trackEvent(@AnalyticsEvent String event) {
        YandexMetrica.reportEvent(event);
    }
}
