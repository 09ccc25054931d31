/*
 * Dagger members injector for ContactsPresenter, which sets the fields of a presenter that already
 * exists. It reads a value from each provider on every injectMembers call. The static inject
 * methods assign the package-visible fields directly, and the factory calls them too when it
 * builds a new instance.
 */
package ru.dalletro.android.presentation.guests.add.from_phone;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter_MembersInjector;
import ru.dalletro.android.repositories.GuestsRepository;

/**
 * Injects the base presenter's network state manager, the context and the guests repository into
 * an existing instance.
 */
public final class ContactsPresenter_MembersInjector implements MembersInjector<ContactsPresenter> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GuestsRepository> guestsRepositoryProvider;

  public ContactsPresenter_MembersInjector(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Context> contextProvider,
      Provider<GuestsRepository> guestsRepositoryProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.contextProvider = contextProvider;
    this.guestsRepositoryProvider = guestsRepositoryProvider;
  }

  public static MembersInjector<ContactsPresenter> create(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<Context> contextProvider,
      Provider<GuestsRepository> guestsRepositoryProvider) {
    return new ContactsPresenter_MembersInjector(networkStateManagerProvider, contextProvider, guestsRepositoryProvider);
  }

  /**
   * The base-class field goes first and then the subclass's own fields; each call overwrites
   * values already set.
   */
  @Override
  public void injectMembers(ContactsPresenter instance) {
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectGuestsRepository(instance, guestsRepositoryProvider.get());
  }

  /**
   * Plain assignment with no check, so whatever value is passed, null included, is stored.
   */
  public static void injectContext(ContactsPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectGuestsRepository(ContactsPresenter instance, GuestsRepository guestsRepository) {
    instance.guestsRepository = guestsRepository;
  }
}
