/*
 * Adapts DomainModule.provideTaskRepository to Dagger's Factory interface for the component. get()
 * resolves the context from its provider at call time and calls the module through
 * proxyProvideTaskRepository, which turns a null result into a NullPointerException. Each get()
 * builds a new repository. Caching comes only from the DoubleCheck wrapper the component puts
 * around this factory.
 */
package ru.dalletro.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.dalletro.android.repositories.TaskRepository;

@SuppressWarnings("all")
public final class DomainModule_ProvideTaskRepositoryFactory implements Factory<TaskRepository> {
  private final DomainModule module;

  private final Provider<Context> contextProvider;

  public DomainModule_ProvideTaskRepositoryFactory(DomainModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TaskRepository get() {
    return provideInstance(module, contextProvider);
  }

  public static TaskRepository provideInstance(DomainModule module,
      Provider<Context> contextProvider) {
    // The context is fetched per call, so the repository gets whatever the context provider yields
    // at that moment.
    return proxyProvideTaskRepository(module, contextProvider.get());
  }

  public static DomainModule_ProvideTaskRepositoryFactory create(DomainModule module,
      Provider<Context> contextProvider) {
    return new DomainModule_ProvideTaskRepositoryFactory(module, contextProvider);
  }

  public static TaskRepository proxyProvideTaskRepository(DomainModule instance, Context context) {
    // Calls the module method on the instance passed in, so this static form works without a
    // factory object.
    return Preconditions.checkNotNull(instance.provideTaskRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
