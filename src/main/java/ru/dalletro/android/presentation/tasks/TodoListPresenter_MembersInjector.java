package ru.dalletro.android.presentation.tasks;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.dalletro.android.api.network.NetworkStateManager;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter_MembersInjector;
import ru.dalletro.android.repositories.TaskRepository;

/**
 * Injects the base presenter's network state manager and this presenter's task repository into an
 * existing instance.
 */
public final class TodoListPresenter_MembersInjector implements MembersInjector<TodoListPresenter> {
  private final Provider<NetworkStateManager> networkStateManagerProvider;

  private final Provider<TaskRepository> taskRepositoryProvider;

  public TodoListPresenter_MembersInjector(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    this.networkStateManagerProvider = networkStateManagerProvider;
    this.taskRepositoryProvider = taskRepositoryProvider;
  }

  public static MembersInjector<TodoListPresenter> create(
      Provider<NetworkStateManager> networkStateManagerProvider,
      Provider<TaskRepository> taskRepositoryProvider) {
    return new TodoListPresenter_MembersInjector(networkStateManagerProvider, taskRepositoryProvider);
  }

  @Override
  public void injectMembers(TodoListPresenter instance) {
    // Each call fetches new values from the providers, so whether instances are shared depends on
    // how the providers are scoped.
    BaseStatePresenter_MembersInjector.injectNetworkStateManager(instance, networkStateManagerProvider.get());
    injectTaskRepository(instance, taskRepositoryProvider.get());
  }

  public static void injectTaskRepository(
      TodoListPresenter instance, TaskRepository taskRepository) {
    // Writes the package-private field directly, which is why taskRepository is not private.
    instance.taskRepository = taskRepository;
  }
}
