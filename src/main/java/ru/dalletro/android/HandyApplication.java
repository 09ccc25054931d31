/*
 * Sets up process-wide services when the app starts. onCreate initialises the VK SDK, stores the
 * application context in a static field, builds the dependency graph, then activates AppMetrica
 * and Crashlytics. Other code reaches the context and the graph through the static getters, which
 * return null until onCreate has run.
 */
package ru.dalletro.android;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.vk.sdk.VKSdk;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import io.fabric.sdk.android.Fabric;

import ru.dalletro.android.di.AppComponent;
import ru.dalletro.android.di.AppModule;
import ru.dalletro.android.di.DaggerAppComponent;
import ru.dalletro.android.di.NetworkModule;
import ru.dalletro.android.utils.ClickableDebugTree;

import timber.log.Timber;

public class HandyApplication extends Application {

    /**
     * Holds the application context, set once in onCreate; both getContext and getApp read it.
     */
    private static Context mContext;
    private static AppComponent appComponent;
    /**
     * Returns the graph built in onCreate; a caller that runs before then gets null.
     */
    public static AppComponent getAppComponent(){
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        initDebugTools();
        VKSdk.initialize(getApplicationContext());
        mContext = getApplicationContext();

        // Built after mContext is set, and given the application context through AppModule.
        appComponent = buildComponent();

        setupYandexAppMetrica();
        Fabric.with(this, new Crashlytics());
    }

    private void initTimber() {
        Timber.plant(new ClickableDebugTree());
    }

    private void setupYandexAppMetrica() {
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                .withLogs().build();
        YandexMetrica.activate(this, config);
        YandexMetrica.enableActivityAutoTracking(this);
    }

    @Deprecated
    public static HandyApplication getApp(){
        return (HandyApplication) mContext;
    }

    private void initDebugTools() {

    }


    public static Context getContext() {
        return mContext;
    }

    /**
     * Protected so a subclass can override it and supply its own graph.
     */
    protected AppComponent buildComponent() {
        return DaggerAppComponent.builder()
                .appModule(new AppModule(getApplicationContext()))
                .networkModule(new NetworkModule())
                .build();
    }
}
