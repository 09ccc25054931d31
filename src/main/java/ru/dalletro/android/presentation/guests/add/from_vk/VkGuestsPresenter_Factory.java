/*
 * Dagger factory for VkGuestsPresenter. It holds a provider for the network state manager and one
 * for the guests repository. Each get() builds a new presenter and sets the inherited field, then
 * the repository field. The mapper and the main-thread handler come from the presenter's own field
 * initialisers, so they need no provider.
 */
package ru.dalletro.android.presentation.guests.add.from_vk;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter_MembersInjector;
import ru.dalletro.android.repositories.GuestsRepository;

/**
 * Creates VK guests presenters with the base-class network state manager and the guests
 * repository injected.
 */
public final class VkGuestsPresenter_Factory implements Factory<VkGuestsPresenter> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<GuestsRepository> guestsRepositoryProvider;

  public VkGuestsPresenter_Factory(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<GuestsRepository> guestsRepositoryProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.guestsRepositoryProvider = guestsRepositoryProvider;
  }

  @Override
  public VkGuestsPresenter get() {
    return provideInstance(networkStateManagerProvider, guestsRepositoryProvider);
  }

  public static VkGuestsPresenter provideInstance(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<GuestsRepository> guestsRepositoryProvider) {
    VkGuestsPresenter instance = new VkGuestsPresenter();
    // The base-class member is set before the subclass field, as in members injection.
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    VkGuestsPresenter_MembersInjector.injectGuestsRepository(instance, guestsRepositoryProvider.get());
    return instance;
  }

  public static VkGuestsPresenter_Factory create(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<GuestsRepository> guestsRepositoryProvider) {
    return new VkGuestsPresenter_Factory(networkStateManagerProvider, guestsRepositoryProvider);
  }

  /**
   * Returns a presenter with neither field injected; guestsRepository stays null until it is set.
   */
  public static VkGuestsPresenter newVkGuestsPresenter() {
    return new VkGuestsPresenter();
  }
}
