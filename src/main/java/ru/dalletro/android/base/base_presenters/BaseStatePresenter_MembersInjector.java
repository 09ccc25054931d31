/*
 * Sets the network state manager field of a base state presenter from a Dagger provider. The
 * static injectNetworkStateManager writes the field directly, so the component can call it without
 * holding an injector instance. injectMembers takes a value from the provider on each call and
 * hands it to that static method.
 */
package ru.dalletro.android.base.base_presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.base.base_view.BaseStateView;

@SuppressWarnings("all")
public final class BaseStatePresenter_MembersInjector<V extends BaseStateView> implements MembersInjector<BaseStatePresenter<V>> {
  /**
   * get() is called once per injectMembers call, so whether presenters share one manager depends
   * on the provider passed in.
   */
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  public BaseStatePresenter_MembersInjector(Provider<NetworkStateManager> networkStateManagerProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
  }

  public static <V extends BaseStateView> MembersInjector<BaseStatePresenter<V>> create(
      Provider<NetworkStateManager> networkStateManagerProvider) {
    return new BaseStatePresenter_MembersInjector<V>(networkStateManagerProvider);
  }

  @Override
  public void injectMembers(BaseStatePresenter<V> instance) {
    injectNetworkStateManager(instance, networkStateManagerProvider.get());
  }

  public static <V extends BaseStateView> void injectNetworkStateManager(
      BaseStatePresenter<V> instance, NetworkStateManager networkStateManager) {
    // The field is assigned directly, so it must be visible to this package.
    instance.networkStateManager = networkStateManager;
  }
}
