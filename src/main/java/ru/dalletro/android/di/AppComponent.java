/*
 * Declares the application graph: which modules supply bindings, which object gets field
 * injection, and which presenters can be requested. DaggerAppComponent implements it, and the
 * Singleton scope ties cached bindings to one component instance.
 */
package ru.dalletro.android.di;

import dagger.Component;

import javax.inject.Singleton;

import ru.dalletro.android.api.network.NetworkStateReceiver;
import ru.dalletro.android.presentation.costs.CostsListPresenter;
import ru.dalletro.android.presentation.guests.add.from_phone.ContactsPresenter;
import ru.dalletro.android.presentation.guests.add.from_vk.VkGuestsPresenter;
import ru.dalletro.android.presentation.tasks.TodoListPresenter;

@Singleton
@Component(modules = {AppModule.class, NetworkModule.class, DomainModule.class})
public interface AppComponent {

    // Fills the fields of a receiver created outside the graph.
    void inject(NetworkStateReceiver networkStateReceiver);

    // Each call returns a newly built presenter.
    VkGuestsPresenter newVkGuestPresenter();
    ContactsPresenter newContactsPresenter();
    TodoListPresenter newTodoListPresenter();
    CostsListPresenter newCostsListPresenter();
}
