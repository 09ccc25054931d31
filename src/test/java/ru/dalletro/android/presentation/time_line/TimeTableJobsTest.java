/*
 * Works through the planner tab of HomeActivity: the sunny and rainy plan pages and a standalone
 * PlannerFragment. It adds, renames and deletes time steps through the EditSumDialog. It checks
 * the lists against the default steps built from string resources and the stored rows read through
 * OrmLiteDatabaseHelper. Snapshots of the other plan's stored steps show that edits to one plan
 * leave the other untouched.
 */
package ru.dalletro.android.presentation.time_line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.dalletro.android.UserSteps.click;
import static ru.dalletro.android.UserSteps.dialog;
import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.launch;
import static ru.dalletro.android.UserSteps.openTab;
import static ru.dalletro.android.UserSteps.row;
import static ru.dalletro.android.UserSteps.text;
import static ru.dalletro.android.UserSteps.type;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.xwray.groupie.GroupAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import ru.dalletro.android.R;
import ru.dalletro.android.UserSteps;
import ru.dalletro.android.activities.HomeActivity;
import ru.dalletro.android.dialogs.planner.PlannerTipsDialog;
import ru.dalletro.android.models.vo.TimeStepInfo;
import ru.dalletro.android.recycler.planner.TimeTableItem;
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class TimeTableJobsTest {

    /**
     * Reads the steps that were really stored, next to what the adapters show.
     */
    private final OrmLiteDatabaseHelper database = new OrmLiteDatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void sunnyPlanShowsTipsOnceItsSeededStepsInOrderAndAddsEditsAndDeletesSteps() throws Exception {
        HomeActivity home = launch();
        Fragment sunny = page(openTab(home, R.id.navigation_time), 0);
        // Opening the planner for the first time shows the tips dialog, and its OK button closes
        // it.
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PlannerTipsDialog && tips.isShowing());
        tips.findViewById(R.id.ok_button).performClick();
        assertFalse(tips.isShowing());
        assertEquals(seeds(home), shown(sunny, R.id.timestep_container));
        // The rainy plan's stored steps are taken now, to prove below that sunny edits leave them
        // alone.
        List<String> rainy = stored(TimeTableType.CLOUDY);

        click(sunny.requireView(), R.id.fab_add_new_step);
        View step = dialog(sunny, "EditSumDialog").requireView();
        click(step, R.id.save_time_step);
        // Saving with no title keeps the dialog open.
        assertTrue(dialog(sunny, "EditSumDialog").getDialog().isShowing());
        type(step, R.id.new_step_title_edit_text, "Фотосессия");
        click(step, R.id.hours_edit_text);
        // Picks 09:15 as the step's time; the step added next keeps the 00:00 default.
        UserSteps.pickTime(9, 15);
        click(step, R.id.save_time_step);
        addStep(sunny, R.id.fab_add_new_step, "Фуршет");
        // The list is in time order, so Фуршет at 00:00 goes first and Фотосессия at 09:15 comes
        // after the first two default steps.
        List<String> steps = seeds(home);
        steps.add(0, "00:00 Фуршет");
        steps.add(3, "09:15 Фотосессия");
        assertEquals(steps, shown(sunny, R.id.timestep_container));

        editAndDeleteFirstStep(sunny, R.id.timestep_container, "Фуршет у реки");
        steps.remove(0);
        assertEquals(steps, shown(sunny, R.id.timestep_container));
        assertEquals(rainy, stored(TimeTableType.CLOUDY));

        openTab(home, R.id.navigation_home);
        assertEquals(steps, shown(page(openTab(home, R.id.navigation_time), 0), R.id.timestep_container));
        // Coming back to the planner tab shows the same steps, and the tips dialog has been shown
        // only once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof PlannerTipsDialog).count());
    }

    @Test
    public void rainyPlanAddsEditsAndDeletesAStepAndItsListFollows() throws Exception {
        HomeActivity home = launch();
        Fragment host = openTab(home, R.id.navigation_time);
        ((TabLayout) host.requireView().findViewById(R.id.tablayout)).getTabAt(1).select();
        idle();
        Fragment rainy = page(host, 1);
        assertEquals(seeds(home), shown(rainy, R.id.planner_items_container));
        // Its view made again while the page stays, as when it comes back from a back stack
        host.getChildFragmentManager().beginTransaction().detach(rainy).commitNow();
        host.getChildFragmentManager().beginTransaction().attach(rainy).commitNow();
        assertEquals(seeds(home), shown(rainy, R.id.planner_items_container));
        // The sunny plan's stored steps are taken now, to check that rainy edits leave them alone.
        List<String> sunny = stored(TimeTableType.SUNNY);

        addStep(rainy, R.id.create_time_step_button, "Зонты");
        // A step saved without a time is at 00:00 and sorts to the top.
        assertEquals("00:00 Зонты", shown(rainy, R.id.planner_items_container).get(0));
        editAndDeleteFirstStep(rainy, R.id.planner_items_container, "Зонты и плащи");
        assertEquals(seeds(home), shown(rainy, R.id.planner_items_container));
        // Ten cloudy steps remain stored after the added step is deleted.
        assertEquals(10, stored(TimeTableType.CLOUDY).size());
        assertEquals(sunny, stored(TimeTableType.SUNNY));
    }

    @Test
    public void formerSunnyPlanOpensATappedStepToEditIt() {
        HomeActivity home = launch();
        PlannerFragment plan = PlannerFragment.newInstance();
        // The plan is shown in the activity's container without the pager, so its own list takes
        // the tap.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, plan).commitNow();
        View step = row(plan.requireView(), R.id.timestep_container, 0);
        click(step, R.id.time_step_container);
        // The dialog opens with the tapped step's title already in the edit field.
        assertEquals(text(step, R.id.title), text(dialog(plan, "EditSumDialog").requireView(), R.id.new_step_title_edit_text));
    }

    private static Fragment page(Fragment host, int position) {
        ViewPager pager = host.requireView().findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /**
     * Leaves the time unset, so the new step lands at 00:00.
     */
    private static void addStep(Fragment plan, int button, String title) {
        click(plan.requireView(), button);
        View step = dialog(plan, "EditSumDialog").requireView();
        type(step, R.id.new_step_title_edit_text, title);
        click(step, R.id.save_time_step);
    }

    /** Renames the first step, checks the list and the store, then deletes it. */
    private void editAndDeleteFirstStep(Fragment plan, int list, String title) throws Exception {
        // Works only on the first row, so the step must already sort first, as a 00:00 step does.
        click(row(plan.requireView(), list, 0), R.id.details_container);
        View step = dialog(plan, "EditSumDialog").requireView();
        type(step, R.id.new_step_title_edit_text, title);
        click(step, R.id.save_time_step);
        assertEquals("00:00 " + title, shown(plan, list).get(0));
        // The renamed title must now be stored; after the delete no stored step keeps it.
        assertTrue(database.getTimeStepDao().queryForAll().stream().anyMatch(s -> s.getTitle().equals(title)));

        click(row(plan.requireView(), list, 0), R.id.details_container);
        click(dialog(plan, "EditSumDialog").requireView(), R.id.delete_time_step);
        assertFalse(database.getTimeStepDao().queryForAll().stream().anyMatch(s -> s.getTitle().equals(title)));
    }

    /** The default steps, in time order. */
    private static List<String> seeds(HomeActivity home) {
        // Pairs the i-th time with the i-th title, so the times array must be at least as long as
        // the titles array.
        String[] times = home.getResources().getStringArray(R.array.step_time);
        String[] titles = home.getResources().getStringArray(R.array.steps_titles);
        List<String> seeds = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            seeds.add(times[i] + " " + titles[i]);
        }
        return seeds;
    }

    /** The steps that a plan's list holds, top to bottom. */
    private static List<String> shown(Fragment plan, int list) {
        // Reads the adapter's groups rather than the views, so steps that are not laid out are
        // counted too.
        GroupAdapter<?> adapter = (GroupAdapter<?>) ((RecyclerView) plan.requireView().findViewById(list)).getAdapter();
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            TimeStepInfo step = ((TimeTableItem) adapter.getGroup(i)).getStep();
            // Each entry reads like "09:15 Фотосессия", the time formatted by TimeTableItem
            // followed by the title.
            steps.add(TimeTableItem.Companion.getStepDataAsHumanReadableString(step) + " " + step.getTitle());
        }
        return steps;
    }

    private List<String> stored(TimeTableType type) throws Exception {
        // Each entry is "id title hour:minutes" without zero padding, e.g. "0:0" for midnight; the
        // id makes a deleted and re-added step differ.
        return database.getTimeStepDao().getTimeSteps(type).stream()
                .map(s -> s.getId() + " " + s.getTitle() + " " + s.getHour() + ":" + s.getMinutes())
                .collect(Collectors.toList());
    }
}
