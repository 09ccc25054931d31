package ru.dalletro.android.base.base_presenters;

import javax.inject.Inject;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.base.base_view.BaseStateView;

/**
 * Presenter of a view with empty, error, pending and success states. While started it listens
 * for the network coming back and then retries through onRetry.
 */
public abstract class BaseStatePresenter<V extends BaseStateView> extends BasePresenter<V>
        implements NetworkStateManager.OnNetworkConnectedListener {

    /**
     * Written directly by BaseStatePresenter_MembersInjector, so it is not private.
     */
    @Inject
    NetworkStateManager networkStateManager;

    public abstract void onRetry();

    @Override
    public void onStart() {
        super.onStart();
        // Without an injected manager, the presenter never hears of reconnects.
        if (networkStateManager != null) {
            networkStateManager.addListener(this);
        }
    }

    @Override
    public void onStop() {
        // Removed before super.onStop, mirroring onStart, so a stopped presenter is not retried.
        if (networkStateManager != null) {
            networkStateManager.removeListener(this);
        }
        super.onStop();
    }

    @Override
    public void onNetworkConnected() {
        // Retries on every reconnect while started, whatever state the view is in.
        onRetry();
    }
}
