/*
 * Builds the application object graph from three modules and hands out presenters with their
 * fields filled in. The Builder collects the modules, and initialize wires one provider per
 * binding, each wrapped so that its first value is reused. Every presenter method creates a plain
 * instance through its factory and then runs member injection, setting the base network state
 * manager first and then the presenter's own dependencies. The network state receiver is injected
 * in place rather than created. The context, manager and repositories are cached, so all
 * presenters from one component share them, while each presenter call returns a new presenter.
 */
package ru.dalletro.android.di;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.api.network.NetworkStateReceiver;
import ru.dalletro.android.api.network.NetworkStateReceiver_MembersInjector;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter_MembersInjector;
import ru.dalletro.android.presentation.costs.CostsListPresenter;
import ru.dalletro.android.presentation.costs.CostsListPresenter_Factory;
import ru.dalletro.android.presentation.costs.CostsListPresenter_MembersInjector;
import ru.dalletro.android.presentation.guests.add.from_phone.ContactsPresenter;
import ru.dalletro.android.presentation.guests.add.from_phone.ContactsPresenter_Factory;
import ru.dalletro.android.presentation.guests.add.from_phone.ContactsPresenter_MembersInjector;
import ru.dalletro.android.presentation.guests.add.from_vk.VkGuestsPresenter;
import ru.dalletro.android.presentation.guests.add.from_vk.VkGuestsPresenter_Factory;
import ru.dalletro.android.presentation.guests.add.from_vk.VkGuestsPresenter_MembersInjector;
import ru.dalletro.android.presentation.tasks.TodoListPresenter;
import ru.dalletro.android.presentation.tasks.TodoListPresenter_Factory;
import ru.dalletro.android.presentation.tasks.TodoListPresenter_MembersInjector;
import ru.dalletro.android.repositories.CostsRepository;
import ru.dalletro.android.repositories.GuestsRepository;
import ru.dalletro.android.repositories.TaskRepository;

@SuppressWarnings("all")
public final class DaggerAppComponent implements AppComponent {
  /**
   * This is the root of the graph: every other provider takes it, so it must be assigned first.
   */
  private Provider<Context> provideContextProvider;

  private Provider<NetworkStateManager> provideNetworkStateManagerProvider;

  private Provider<GuestsRepository> provideGuestRepositoryProvider;

  private Provider<TaskRepository> provideTaskRepositoryProvider;

  private Provider<CostsRepository> provideCostRepositoryProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * DoubleCheck.provider stores each factory's first get() result and returns it on later calls.
   * Each later line passes provideContextProvider into its factory, so swapping the order would
   * hand the factories a null provider.
   */
  private void initialize(final Builder builder) {
    this.provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
    this.provideNetworkStateManagerProvider = DoubleCheck.provider(NetworkModule_ProvideNetworkStateManagerFactory.create(builder.networkModule, provideContextProvider));
    this.provideGuestRepositoryProvider = DoubleCheck.provider(DomainModule_ProvideGuestRepositoryFactory.create(builder.domainModule, provideContextProvider));
    this.provideTaskRepositoryProvider = DoubleCheck.provider(DomainModule_ProvideTaskRepositoryFactory.create(builder.domainModule, provideContextProvider));
    this.provideCostRepositoryProvider = DoubleCheck.provider(DomainModule_ProvideCostRepositoryFactory.create(builder.domainModule, provideContextProvider));
  }

  @Override
  public void inject(NetworkStateReceiver networkStateReceiver) {
    injectNetworkStateReceiver(networkStateReceiver);
  }

  @Override
  public VkGuestsPresenter newVkGuestPresenter() {
    // Presenters are not cached: each call builds a new one with no constructor arguments and then
    // fills its fields.
    return injectVkGuestsPresenter(VkGuestsPresenter_Factory.newVkGuestsPresenter());
  }

  @Override
  public ContactsPresenter newContactsPresenter() {
    return injectContactsPresenter(ContactsPresenter_Factory.newContactsPresenter());
  }

  @Override
  public TodoListPresenter newTodoListPresenter() {
    return injectTodoListPresenter(TodoListPresenter_Factory.newTodoListPresenter());
  }

  @Override
  public CostsListPresenter newCostsListPresenter() {
    return injectCostsListPresenter(CostsListPresenter_Factory.newCostsListPresenter());
  }

  /**
   * Used for an instance created elsewhere, and only its manager field is set.
   */
  private NetworkStateReceiver injectNetworkStateReceiver(NetworkStateReceiver instance) {
    NetworkStateReceiver_MembersInjector.injectNetworkStateManager(instance, provideNetworkStateManagerProvider.get());
    return instance;
  }

  private VkGuestsPresenter injectVkGuestsPresenter(VkGuestsPresenter instance) {
    // Every presenter receives the same cached manager instance, as well as the same cached
    // repository of its kind.
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(instance, provideNetworkStateManagerProvider.get());
    VkGuestsPresenter_MembersInjector.injectGuestsRepository(instance, provideGuestRepositoryProvider.get());
    return instance;
  }

  private ContactsPresenter injectContactsPresenter(ContactsPresenter instance) {
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(instance, provideNetworkStateManagerProvider.get());
    // Among these presenters, only the contacts presenter also receives the context directly.
    ContactsPresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
    ContactsPresenter_MembersInjector.injectGuestsRepository(instance, provideGuestRepositoryProvider.get());
    return instance;
  }

  private TodoListPresenter injectTodoListPresenter(TodoListPresenter instance) {
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(instance, provideNetworkStateManagerProvider.get());
    TodoListPresenter_MembersInjector.injectTaskRepository(instance, provideTaskRepositoryProvider.get());
    return instance;
  }

  private CostsListPresenter injectCostsListPresenter(CostsListPresenter instance) {
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(instance, provideNetworkStateManagerProvider.get());
    CostsListPresenter_MembersInjector.injectCostsRepository(instance, provideCostRepositoryProvider.get());
    return instance;
  }

  /**
   * Collects modules before build. Each setter rejects null through Preconditions.checkNotNull, so
   * a module can be left unset but not set to null.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private DomainModule domainModule;

    private Builder() {
    }

    public AppComponent build() {
      // Network and domain modules have no-argument constructors and are created when left unset.
      // The app module is required, and build throws IllegalStateException if appModule was never
      // called.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      // The builder's fields are read only inside initialize, so changing the builder later does
      // not affect this component.
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder domainModule(DomainModule domainModule) {
      this.domainModule = Preconditions.checkNotNull(domainModule);
      return this;
    }
  }
}
