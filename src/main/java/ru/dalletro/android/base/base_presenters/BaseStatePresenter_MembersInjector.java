package ru.dalletro.android.base.base_presenters;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.base.base_view.BaseStateView;

/**
 * Sets the network state manager on a presenter by direct field write, so the field cannot be
 * private and is filled only after the presenter is constructed.
 */
@SuppressWarnings("all")
public final class BaseStatePresenter_MembersInjector<View extends BaseStateView> implements MembersInjector<BaseStatePresenter<View>> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  public BaseStatePresenter_MembersInjector(Provider<NetworkStateManager> networkStateManagerProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
  }

  public static <View extends BaseStateView> MembersInjector<BaseStatePresenter<View>> create(
      Provider<NetworkStateManager> networkStateManagerProvider) {
    return new BaseStatePresenter_MembersInjector<View>(networkStateManagerProvider);
  }

  @Override
  public void injectMembers(BaseStatePresenter<View> instance) {
    // Each call asks the provider again; with a scoped provider this gives the same instance each
    // time.
    injectNetworkStateManager(instance, networkStateManagerProvider.get());
  }

  /**
   * Static so a component can inject this field on subclass presenters without building an
   * injector object.
   */
  public static <View extends BaseStateView> void injectNetworkStateManager(
      BaseStatePresenter<View> instance, NetworkStateManager networkStateManager) {
    instance.networkStateManager = networkStateManager;
  }
}
