/*
 * Fills the injected fields of a presenter that has already been built, using two providers, and
 * reuses the base-class injector for the network state manager.
 */
package ru.dalletro.android.presentation.costs;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter_MembersInjector;
import ru.dalletro.android.repositories.CostsRepository;

public final class CostsListPresenter_MembersInjector implements MembersInjector<CostsListPresenter> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<CostsRepository> costsRepositoryProvider;

  public CostsListPresenter_MembersInjector(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<CostsRepository> costsRepositoryProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.costsRepositoryProvider = costsRepositoryProvider;
  }

  public static MembersInjector<CostsListPresenter> create(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<CostsRepository> costsRepositoryProvider) {
    return new CostsListPresenter_MembersInjector(networkStateManagerProvider, costsRepositoryProvider);
  }

  @Override
  public void injectMembers(CostsListPresenter instance) {
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(
        instance, networkStateManagerProvider.get());
    injectCostsRepository(instance, costsRepositoryProvider.get());
  }

  /**
   * Static, so the factory can set the field on a presenter it has just built without needing an
   * injector instance. It writes the package-private field directly.
   */
  public static void injectCostsRepository(CostsListPresenter instance,
      CostsRepository costsRepository) {
    instance.costsRepository = costsRepository;
  }
}
