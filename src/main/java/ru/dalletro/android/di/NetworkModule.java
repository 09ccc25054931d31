/*
 * Supplies the network state manager, built from the application context. The Singleton scope lets
 * the component cache a single instance.
 */
package ru.dalletro.android.di;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import ru.dalletro.android.api.network.NetworkStateManager;

@dagger.Module
public class NetworkModule {
    @Singleton
    @Provides
    public NetworkStateManager provideNetworkStateManager(Context context) {
        return new NetworkStateManager(context);
    }
}
