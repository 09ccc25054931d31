// Stand-in for Yandex AppMetrica: activation and events are accepted and recorded nowhere.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;

public final class YandexMetrica {

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName) {
    }

    public static void reportEvent(String eventName, String jsonValue) {
    }
}
