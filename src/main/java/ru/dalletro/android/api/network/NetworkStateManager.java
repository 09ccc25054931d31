/*
 * Keeps one listener list; each addListener call ignores a listener that is already registered, so
 * a registered listener is called once per notification. isConnected asks the system at every call
 * and stores no result.
 */
package ru.dalletro.android.api.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers whether the device is online and tells the started presenters when the connection
 * comes back (NetworkStateReceiver calls notifyNetworkConnected).
 */
public class NetworkStateManager {

    public interface OnNetworkConnectedListener {
        void onNetworkConnected();
    }

    private final Context context;
    private final List<OnNetworkConnectedListener> listeners = new ArrayList<>();

    public NetworkStateManager(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void addListener(OnNetworkConnectedListener listener) {
        // contains compares with equals, so an equal listener counts as a duplicate.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnNetworkConnectedListener listener) {
        listeners.remove(listener);
    }

    public void notifyNetworkConnected() {
        // A copy is iterated, so a listener can remove itself during the call without breaking the
        // loop.
        for (OnNetworkConnectedListener listener : new ArrayList<>(listeners)) {
            listener.onNetworkConnected();
        }
    }
}
