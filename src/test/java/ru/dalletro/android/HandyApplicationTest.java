package ru.dalletro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.CostViewModel;
import ru.dalletro.android.models.vo.TaskViewModel;
import ru.dalletro.android.presentation.costs.CostsListPresenter;
import ru.dalletro.android.presentation.costs.CostsListView;
import ru.dalletro.android.presentation.tasks.TodoListPresenter;
import ru.dalletro.android.presentation.tasks.TodoListView;

@RunWith(RobolectricTestRunner.class)
public class HandyApplicationTest {

    @Test
    public void applicationStartsAndItsComponentHandsOutTheRepositories() {
        // Holds for the test application too, since it extends HandyApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof HandyApplication);
        assertNotNull(HandyApplication.getAppComponent());

        List<BaseViewModel> tasks = new ArrayList<>();
        TodoListPresenter todoPresenter = HandyApplication.getAppComponent().newTodoListPresenter();
        todoPresenter.setView(new FakeTodoView(tasks));
        // Asserted right after the call with no idling, so the test passes only if the presenter
        // hands the tasks to the view before the call returns.
        todoPresenter.loadTasksByCategory("general");
        assertEquals(2, tasks.size());
        assertTrue(tasks.get(0) instanceof TaskViewModel);

        List<BaseViewModel> costs = new ArrayList<>();
        CostsListPresenter costsPresenter = HandyApplication.getAppComponent().newCostsListPresenter();
        costsPresenter.setView(new FakeCostsView(costs));
        costsPresenter.loadCosts("services");
        // anyMatch lets other model kinds share the list; one cost row is enough.
        assertTrue(costs.stream().anyMatch(model -> model instanceof CostViewModel));
    }

    /** Base of the two views: only what the presenters call. */
    private abstract static class FakeStateView {
        /**
         * Returns the real application, so getString below resolves against the app's own
         * resources.
         */
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
        public String getString(int resourceId) { return getContext().getString(resourceId); }
        public void setEmptyState(int messageId) {}
        public void setEmptyState() {}
        public void setErrorState(Throwable t) {}
        public void setPendingState() {}
        public void setSuccessState() {}
        public void showErrorMessage(Throwable throwable) {}
        public void hideSnackBar() {}
    }

    private static class FakeTodoView extends FakeStateView implements TodoListView {
        private final List<BaseViewModel> shown;
        FakeTodoView(List<BaseViewModel> shown) { this.shown = shown; }
        /**
         * Appends rather than replaces, so repeated deliveries would add up in the count.
         */
        @Override public void updateTasks(List<BaseViewModel> tasks) { shown.addAll(tasks); }
    }

    private static class FakeCostsView extends FakeStateView implements CostsListView {
        private final List<BaseViewModel> shown;
        FakeCostsView(List<BaseViewModel> shown) { this.shown = shown; }
        @Override public void updateCosts(List<BaseViewModel> list) { shown.addAll(list); }
        /**
         * Same type the test loads, "services".
         */
        @Override public String getType() { return "services"; }
    }
}
