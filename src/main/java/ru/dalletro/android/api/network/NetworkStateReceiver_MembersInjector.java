/*
 * Dagger-generated injector that fills NetworkStateReceiver's package-private networkStateManager
 * field. injectMembers asks the provider for a value on every call, so whether receivers share one
 * manager depends on the provider's scope. The static helper lets a component assign a manager it
 * already holds.
 */
package ru.dalletro.android.api.network;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetworkStateReceiver_MembersInjector
    implements MembersInjector<NetworkStateReceiver> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  public NetworkStateReceiver_MembersInjector(
      Provider<NetworkStateManager> networkStateManagerProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
  }

  public static MembersInjector<NetworkStateReceiver> create(
      Provider<NetworkStateManager> networkStateManagerProvider) {
    return new NetworkStateReceiver_MembersInjector(networkStateManagerProvider);
  }

  @Override
  public void injectMembers(NetworkStateReceiver instance) {
    injectNetworkStateManager(instance, networkStateManagerProvider.get());
  }

  public static void injectNetworkStateManager(NetworkStateReceiver instance,
      NetworkStateManager networkStateManager) {
    // Direct assignment works only because the field is package-private and both classes are in
    // the same package.
    instance.networkStateManager = networkStateManager;
  }
}
