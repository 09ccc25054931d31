/*
 * Dagger factory for ContactsPresenter. It keeps one Provider per dependency, and each get()
 * builds a new presenter with the no-argument constructor. It then fills the inherited network
 * state manager and the two @Inject fields. Each get() asks every provider again, so whether
 * dependencies are shared depends on how those providers were bound.
 */
package ru.dalletro.android.presentation.guests.add.from_phone;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter_MembersInjector;
import ru.dalletro.android.repositories.GuestsRepository;

/**
 * Creates contacts presenters with the base-class network state manager, the context and the
 * guests repository injected.
 */
public final class ContactsPresenter_Factory implements Factory<ContactsPresenter> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GuestsRepository> guestsRepositoryProvider;

  public ContactsPresenter_Factory(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Context> contextProvider,
      Provider<GuestsRepository> guestsRepositoryProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.contextProvider = contextProvider;
    this.guestsRepositoryProvider = guestsRepositoryProvider;
  }

  /**
   * Returns a fresh presenter on every call; the factory itself caches nothing.
   */
  @Override
  public ContactsPresenter get() {
    return provideInstance(networkStateManagerProvider, contextProvider, guestsRepositoryProvider);
  }

  public static ContactsPresenter provideInstance(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Context> contextProvider,
      Provider<GuestsRepository> guestsRepositoryProvider) {
    ContactsPresenter instance = new ContactsPresenter();
    // The base-class field is set first and the subclass fields after it, the order Dagger uses
    // for members in a class hierarchy.
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    ContactsPresenter_MembersInjector.injectContext(instance, contextProvider.get());
    ContactsPresenter_MembersInjector.injectGuestsRepository(instance, guestsRepositoryProvider.get());
    return instance;
  }

  /**
   * Static entry point that takes the same three providers as the constructor.
   */
  public static ContactsPresenter_Factory create(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Context> contextProvider,
      Provider<GuestsRepository> guestsRepositoryProvider) {
    return new ContactsPresenter_Factory(networkStateManagerProvider, contextProvider, guestsRepositoryProvider);
  }

  /**
   * Returns a presenter with no field injected; context and guestsRepository stay null until they
   * are set.
   */
  public static ContactsPresenter newContactsPresenter() {
    return new ContactsPresenter();
  }
}
