/*
 * Two-page organizer screen: OrganaizerViewPager holds one CategoriesPageFragment for tasks and
 * one for costs, the TabLayout follows the pager, and the start page comes from the fragment
 * arguments. Each page builds its own list in code, refills it from resources and the task
 * repository whenever it resumes, and hands a clicked category to TaskFlowActivity or
 * CostFlowActivity.
 */
package ru.dalletro.android.presentation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.activities.CostFlowActivity;
import ru.dalletro.android.activities.TaskFlowActivity;
import ru.dalletro.android.models.vo.CategoryViewModel;
import ru.dalletro.android.presentation.costs_categories.CostsCategoriesAdapterNew;
import ru.dalletro.android.presentation.organizer.OrganaizerViewPager;
import ru.dalletro.android.presentation.task_categories.TodoCategoriesAdapterNew;
import ru.dalletro.android.repositories.TaskRepository;

/**
 * Organizer tab of the home screen: the task categories on page 0 and the budget categories on
 * page 1. A category opens its task or cost list with the extras "type" and "name".
 */
public class OrganizerFragment extends Fragment {

    /**
     * Argument key for the page to show first.
     */
    private static final String EXTRA_POSITION = "position";

    /**
     * pos selects the page shown first: 0 for tasks, 1 for budget.
     */
    public static OrganizerFragment newInstance(int pos) {
        OrganizerFragment fragment = new OrganizerFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_POSITION, pos);
        // Kept in the arguments rather than in a field, so the framework restores it when the
        // fragment is recreated.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_organizer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        TabLayout tabLayout = view.findViewById(R.id.tablayout);

        // The pages are fragments nested in this one, so they belong to the child fragment manager
        // and follow this fragment's lifecycle.
        OrganaizerViewPager adapter = new OrganaizerViewPager(getChildFragmentManager());
        // The order of the addFrag calls fixes the positions: tasks at 0 and budget at 1, which is
        // what the pos of newInstance refers to.
        adapter.addFrag(CategoriesPageFragment.newInstance(CategoriesPageFragment.TASKS), getString(R.string.title_list));
        adapter.addFrag(CategoriesPageFragment.newInstance(CategoriesPageFragment.COSTS), getString(R.string.organizer_tab_budget));
        viewPager.setAdapter(adapter);
        // Creates one tab per adapter page and keeps the selected tab and the shown page in step.
        tabLayout.setupWithViewPager(viewPager);

        // Without arguments the tasks page opens. For example, newInstance(1) gives pos 1, the
        // budget page, and ViewPager clamps a pos outside 0..1 into that range.
        int pos = getArguments() != null ? getArguments().getInt(EXTRA_POSITION) : 0;
        viewPager.setCurrentItem(pos);
    }

    /**
     * One page of the organizer: the list of task or cost categories. The counts are read again on
     * every resume, so they follow changes made in the task and cost screens.
     */
    public static class CategoriesPageFragment extends Fragment {

        /**
         * Page kinds; their values match the page positions set in onViewCreated.
         */
        static final int TASKS = 0;
        static final int COSTS = 1;
        private static final String EXTRA_KIND = "kind";

        /**
         * Only one of the two adapters is ever created, chosen by the kind, and onResume tells the
         * pages apart by which one is null.
         */
        private TodoCategoriesAdapterNew todoAdapter;
        private CostsCategoriesAdapterNew costsAdapter;
        /**
         * Created only for the task page, the only page that reads counts from it.
         */
        private TaskRepository taskRepository;

        static CategoriesPageFragment newInstance(int kind) {
            CategoriesPageFragment fragment = new CategoriesPageFragment();
            Bundle args = new Bundle();
            args.putInt(EXTRA_KIND, kind);
            fragment.setArguments(args);
            return fragment;
        }

        private int getKind() {
            // A page without arguments is treated as the task page.
            return getArguments() != null ? getArguments().getInt(EXTRA_KIND) : TASKS;
        }

        @NonNull
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The page has no layout file: a full-size RecyclerView with a vertical list is its
            // whole view.
            RecyclerView recyclerView = new RecyclerView(inflater.getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));

            if (getKind() == TASKS) {
                taskRepository = new TaskRepository(inflater.getContext());
                todoAdapter = new TodoCategoriesAdapterNew(new TodoCategoriesAdapterNew.CategoryClickListener() {
                    @Override
                    public void onCategoryClicked(CategoryViewModel category, int adapterPosition) {
                        openCategory(TaskFlowActivity.class, category);
                    }
                });
                recyclerView.setAdapter(todoAdapter);
            } else {
                costsAdapter = new CostsCategoriesAdapterNew(new CostsCategoriesAdapterNew.CategoryClickListener() {
                    @Override
                    public void onCategoryClicked(CategoryViewModel category) {
                        openCategory(CostFlowActivity.class, category);
                    }
                }, inflater.getContext());
                recyclerView.setAdapter(costsAdapter);
            }
            return recyclerView;
        }

        @Override
        public void onResume() {
            super.onResume();
            if (todoAdapter != null) {
                todoAdapter.setTasks(createTaskCategories());
            } else {
                costsAdapter.setTasks(createCostCategories());
            }
        }

        private void openCategory(Class<?> activityClass, CategoryViewModel category) {
            // Both target screens receive the same two extras, so one helper serves both pages.
            Intent intent = new Intent(getActivity(), activityClass);
            intent.putExtra("type", category.getType());
            intent.putExtra("name", category.getCategoryName());
            startActivity(intent);
        }

        /**
         * Names and type keys come from parallel arrays; the counts are all and completed tasks of
         * each type. Every category is open (isClosed 1).
         */
        private List<CategoryViewModel> createTaskCategories() {
            // The loop runs over the types array and indexes names in parallel. names must
            // therefore have at least as many entries, or an ArrayIndexOutOfBoundsException is
            // thrown.
            String[] names = getResources().getStringArray(R.array.task_categories_array);
            String[] types = getResources().getStringArray(R.array.todo_categories_type_array);
            List<CategoryViewModel> categories = new ArrayList<>();
            for (int i = 0; i < types.length; i++) {
                // The index is the category id. Each category costs two repository queries per
                // resume; a type with 5 tasks, 2 of them done, gives counts 5 and 2.
                categories.add(new CategoryViewModel(i, types[i], names[i],
                        taskRepository.getTaskCountByCategory(types[i]),
                        taskRepository.getDoneTaskCountByCategory(types[i]), 1, null));
            }
            return categories;
        }

        /**
         * The sums of each cost category are read by the adapter itself when a row is bound.
         */
        private List<CategoryViewModel> createCostCategories() {
            // Same parallel-array rule as for tasks: names needs an entry for every type.
            String[] names = getResources().getStringArray(R.array.cost_categories_array);
            String[] types = getResources().getStringArray(R.array.cost_categories_types_array);
            List<CategoryViewModel> categories = new ArrayList<>();
            for (int i = 0; i < types.length; i++) {
                // The index is the category id, as for tasks; no counts are read here.
                categories.add(new CategoryViewModel(i, types[i], null, names[i]));
            }
            return categories;
        }
    }
}
