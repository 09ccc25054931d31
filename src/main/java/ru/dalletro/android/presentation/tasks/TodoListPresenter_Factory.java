package ru.dalletro.android.presentation.tasks;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter_MembersInjector;
import ru.dalletro.android.repositories.TaskRepository;

public final class TodoListPresenter_Factory implements Factory<TodoListPresenter> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  public TodoListPresenter_Factory(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
  }

  @Override
  public TodoListPresenter get() {
    return provideInstance(networkStateManagerProvider, taskRepositoryProvider);
  }

  public static TodoListPresenter provideInstance(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    TodoListPresenter instance = new TodoListPresenter();
    // The base class's member is injected before the subclass's, and each call to get takes fresh
    // values from both providers.
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    TodoListPresenter_MembersInjector.injectTaskRepository(instance, taskRepositoryProvider.get());
    return instance;
  }

  public static TodoListPresenter_Factory create(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    return new TodoListPresenter_Factory(networkStateManagerProvider, taskRepositoryProvider);
  }

  /**
   * Returns a presenter with neither the network state manager nor the task repository set.
   */
  public static TodoListPresenter newTodoListPresenter() {
    return new TodoListPresenter();
  }
}
