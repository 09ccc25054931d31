/*
 * Supplies presenters for injection. Each get() builds a new presenter and fills its base-class
 * network state manager and its cost repository from the providers held here.
 */
package ru.dalletro.android.presentation.costs;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter_MembersInjector;
import ru.dalletro.android.repositories.CostsRepository;

public final class CostsListPresenter_Factory implements Factory<CostsListPresenter> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<CostsRepository> costsRepositoryProvider;

  public CostsListPresenter_Factory(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<CostsRepository> costsRepositoryProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.costsRepositoryProvider = costsRepositoryProvider;
  }

  @Override
  public CostsListPresenter get() {
    // The providers are called again for every presenter, so whether instances are shared depends
    // on how they are bound.
    return provideInstance(networkStateManagerProvider, costsRepositoryProvider);
  }

  public static CostsListPresenter provideInstance(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<CostsRepository> costsRepositoryProvider) {
    CostsListPresenter instance = new CostsListPresenter();
    // The base-class field is set before the presenter's own field, in the same order the members
    // injector uses.
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(
        instance, networkStateManagerProvider.get());
    CostsListPresenter_MembersInjector.injectCostsRepository(
        instance, costsRepositoryProvider.get());
    return instance;
  }

  public static CostsListPresenter_Factory create(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<CostsRepository> costsRepositoryProvider) {
    return new CostsListPresenter_Factory(networkStateManagerProvider, costsRepositoryProvider);
  }

  /**
   * Returns a presenter with nothing injected, so its repository stays null until something
   * injects it.
   */
  public static CostsListPresenter newCostsListPresenter() {
    return new CostsListPresenter();
  }
}
