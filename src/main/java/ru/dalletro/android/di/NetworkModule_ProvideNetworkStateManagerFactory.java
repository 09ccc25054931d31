/*
 * Lets the component obtain the network state manager through Dagger's Factory interface. get()
 * delegates to the static provideInstance, which reads the context from its provider and calls the
 * module through proxyProvideNetworkStateManager. The static forms let a caller build a manager
 * from a module and a context without a factory object.
 */
package ru.dalletro.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;

/**
 * Wraps NetworkModule.provideNetworkStateManager; it builds a new manager on each get(), so the
 * component's DoubleCheck wrapper is what keeps it single.
 */
@SuppressWarnings("all")
public final class NetworkModule_ProvideNetworkStateManagerFactory implements Factory<NetworkStateManager> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideNetworkStateManagerFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkStateManager get() {
    return provideInstance(module, contextProvider);
  }

  public static NetworkStateManager provideInstance(NetworkModule module,
      Provider<Context> contextProvider) {
    // The context is resolved on each call. With the component's cached context provider, this is
    // the same context every time.
    return proxyProvideNetworkStateManager(module, contextProvider.get());
  }

  public static NetworkModule_ProvideNetworkStateManagerFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideNetworkStateManagerFactory(module, contextProvider);
  }

  public static NetworkStateManager proxyProvideNetworkStateManager(NetworkModule instance,
      Context context) {
    // A module that returns null triggers a NullPointerException with this message, instead of
    // null being injected into presenters and the network state receiver.
    return Preconditions.checkNotNull(instance.provideNetworkStateManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
