package ru.dalletro.android.api;

import com.google.gson.GsonBuilder;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients for the VK API and for the long poll server it hands out. The VK address is
 * the system property "ru.dalletro.vk.url", so that a run can point it at a server on this
 * machine; without it the public VK API is used.
 */
public class ApiClient {

    public static final String VK_URL_PROPERTY = "ru.dalletro.vk.url";
    /**
     * Ends in "/", which Retrofit requires of a base URL.
     */
    private static final String VK_URL = "https://api.vk.com/";

    public static Retrofit getClient() {
        // The property is read on every call. Clients built earlier keep their address.
        return getCustomClient(System.getProperty(VK_URL_PROPERTY, VK_URL));
    }

    public static Retrofit getCustomClient(String baseUrl) {
        // baseUrl throws IllegalArgumentException unless the address ends in "/". Both RxJava 1
        // and RxJava 2 adapters are added, so an API method may return either kind.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
