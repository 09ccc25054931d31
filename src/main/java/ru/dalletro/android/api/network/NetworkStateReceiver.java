/*
 * Broadcast receiver that, on any broadcast it receives, asks NetworkStateManager whether the
 * device is connected and, if it is, has the manager announce the connection. A disconnect
 * triggers nothing.
 */
package ru.dalletro.android.api.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import ru.dalletro.android.HandyApplication;

public class NetworkStateReceiver extends BroadcastReceiver {


    @Inject
    NetworkStateManager networkStateManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system creates the receiver instance itself, so the field is injected here, before
        // its first use in this call.
        HandyApplication.getAppComponent().inject(this);
        if (networkStateManager.isConnected()){
            networkStateManager.notifyNetworkConnected();
        }
    }
}
