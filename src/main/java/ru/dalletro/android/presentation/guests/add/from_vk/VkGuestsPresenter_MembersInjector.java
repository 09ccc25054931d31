/*
 * Dagger members injector for VkGuestsPresenter. injectMembers reads both providers and writes the
 * inherited network state manager and the guestsRepository field of an existing presenter. The
 * static injectGuestsRepository is also used by the factory, which needs guestsRepository visible
 * within the package.
 */
package ru.dalletro.android.presentation.guests.add.from_vk;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter_MembersInjector;
import ru.dalletro.android.repositories.GuestsRepository;

/**
 * Injects the base presenter's network state manager and the guests repository into an existing
 * instance.
 */
public final class VkGuestsPresenter_MembersInjector implements MembersInjector<VkGuestsPresenter> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<GuestsRepository> guestsRepositoryProvider;

  public VkGuestsPresenter_MembersInjector(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<GuestsRepository> guestsRepositoryProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.guestsRepositoryProvider = guestsRepositoryProvider;
  }

  public static MembersInjector<VkGuestsPresenter> create(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<GuestsRepository> guestsRepositoryProvider) {
    return new VkGuestsPresenter_MembersInjector(networkStateManagerProvider, guestsRepositoryProvider);
  }

  @Override
  public void injectMembers(VkGuestsPresenter instance) {
    // Each call reads the providers again and overwrites fields that are already set.
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    injectGuestsRepository(instance, guestsRepositoryProvider.get());
  }

  public static void injectGuestsRepository(VkGuestsPresenter instance, GuestsRepository guestsRepository) {
    // Stores the value as given, null included.
    instance.guestsRepository = guestsRepository;
  }
}
