/*
 * Tells Dagger how to build the guest, task and cost repositories, each from the application
 * context. The Singleton scope makes the component cache each one, so all injected presenters
 * share one instance of each repository.
 */
package ru.dalletro.android.di;

import android.content.Context;

import dagger.Provides;

import javax.inject.Singleton;

import ru.dalletro.android.repositories.CostsRepository;
import ru.dalletro.android.repositories.GuestsRepository;
import ru.dalletro.android.repositories.TaskRepository;

@dagger.Module
public class DomainModule {

    /**
     * Runs only through the component's cached provider, so it runs at most once per component.
     */
    @Singleton
    @Provides
    GuestsRepository provideGuestRepository(Context context) {
        return new GuestsRepository(context);
    }

    @Singleton
    @Provides
    TaskRepository provideTaskRepository(Context context) {
        return new TaskRepository(context);
    }

    @Singleton
    @Provides
    CostsRepository provideCostRepository(Context context){
        return new CostsRepository(context);
    }
}
