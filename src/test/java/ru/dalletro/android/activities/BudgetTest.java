/*
 * Drives the budget screens as a user would under a Russian locale, so rows are found by their
 * Russian titles and sums are compared in the app's own format strings. The first test reads a
 * category's totals and checks that a tap during a pause and resume is lost. It then opens the
 * category, fills the store to 65 costs and expects the add button to offer gold instead of the
 * editor. The second test adds, edits, pays and deletes costs through the editor and checks each
 * change in the repository, which it reads directly.
 */
package ru.dalletro.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.dalletro.android.UserSteps.idle;
import static ru.dalletro.android.UserSteps.row;
import static ru.dalletro.android.UserSteps.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.DecimalFormat;
import java.util.Locale;

import ru.dalletro.android.GoldStatusActivity;
import ru.dalletro.android.R;
import ru.dalletro.android.UserSteps;
import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.presentation.organizer.OrganaizerViewPager;
import ru.dalletro.android.repositories.CostsRepository;
import ru.dalletro.android.utils.SessionManager;
import ru.dalletro.android.utils.Settings;

/** The budget categories of the organizer tab, a category's cost list and the cost editor. */
@RunWith(RobolectricTestRunner.class)
public class BudgetTest {

    private final Locale defaultLocale = Locale.getDefault();
    private CostsRepository costs;

    @Before
    public void russianSeed() {
        Locale.setDefault(new Locale("ru", "RU"));
        costs = new CostsRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void categoriesShowTheirTotalsAndTheSixtyFifthCostAsksForGold() {
        ActivityController<HomeActivity> homeController = UserSteps.launching();
        HomeActivity home = homeController.get();
        RecyclerView categories = budgetCategories(home);
        View services = row(categories, "Услуги");
        // The remain figure is total minus prepaid: 65000 - 0 = 65000.
        assertEquals(sum(R.string.costs_formatter, 65000), text(services, R.id.total_text_view));
        assertEquals(sum(R.string.prepaid_formatter, 0), text(services, R.id.prepaid_text_view));
        assertEquals(sum(R.string.remain_formatter, 65000), text(services, R.id.remain_text_view));

        // A tap that lands while the tab refreshes its rows on return is dropped.
        homeController.pause().resume();
        services.findViewById(R.id.card_layout).performClick();
        // Nothing was started from the stale tap; the idle below lets the refresh finish before
        // the row is looked up again.
        assertNull(shadowOf(home).getNextStartedActivity());
        idle();
        row(categories, "Услуги").findViewById(R.id.card_layout).performClick();
        CostFlowActivity flow = UserSteps.next(home, CostFlowActivity.class);
        assertEquals("Услуги", flow.getSupportActionBar().getTitle());
        assertEquals(sum(R.string.costs_formatter, 65000), text(flow.getWindow().getDecorView(), R.id.total_header));
        assertEquals(sum(R.string.remain_formatter, 65000), text(flow.getWindow().getDecorView(), R.id.remain_header));

        flow.findViewById(R.id.add_cost_fab).performClick();
        UserSteps.next(flow, EditCostActivity.class);

        // Tops the stored count up to 65 with 100-value costs in the others category, e.g. 10
        // seeded costs gain 55 more; if there are already 65 or more, none are added.
        for (int i = costs.getCostCount(); i < 65; i++) {
            costs.addCost(new Cost(0, "Расход " + i, 100, "others", 0, 100, ""));
        }
        flow.findViewById(R.id.add_cost_fab).performClick();
        idle();
        // At 65 costs the fab starts nothing; the offer comes as a snackbar whose action opens the
        // gold screen with the source screen's label.
        assertNull(shadowOf(flow).getNextStartedActivity());
        flow.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        Intent gold = shadowOf(flow).getNextStartedActivity();
        assertEquals(GoldStatusActivity.class.getName(), gold.getComponent().getClassName());
        assertEquals("Список Затрат: ", gold.getStringExtra(GoldStatusActivity.FROM_KEY));
    }

    @Test
    public void costsAddedEditedPaidAndDeletedInTheEditorWhoseBackClosesIt() {
        HomeActivity home = UserSteps.launch();
        row(budgetCategories(home), "Ресторан").findViewById(R.id.card_layout).performClick();
        ActivityController<CostFlowActivity> flowController = UserSteps.started(home, CostFlowActivity.class);
        CostFlowActivity flow = flowController.get();

        EditCostActivity editor = addCost(flow, "Торт", "15000", "5000");
        assertTrue(editor.isFinishing());
        addCost(flow, "Украшение зала", "30000", "");
        Cost cake = stored("Торт");
        // Remain is derived on save: 15000 total - 5000 prepaid = 10000; the empty prepaid of the
        // second cost is accepted too.
        assertEquals(15000, cake.getValue());
        assertEquals(5000, cake.getPrepaidValue());
        assertEquals(10000, cake.getRemainValue());

        flowController.pause().resume();
        idle();
        RecyclerView list = flow.findViewById(R.id.content);
        assertTrue(UserSteps.listShows(list, "Украшение зала"));
        // 195000 is the category's earlier 150000 plus the two new costs, 15000 and 30000.
        assertEquals(sum(R.string.costs_formatter, 195000), text(flow.getWindow().getDecorView(), R.id.total_header));

        editor = openCost(flow, list, "Торт");
        assertEquals("Торт", editor.getSupportActionBar().getTitle());
        ((TextView) editor.findViewById(R.id.cost_edit_text_total)).setText("18000");
        editor.findViewById(R.id.save_button).performClick();
        assertEquals(18000, stored("Торт").getValue());
        // Only the total changed, so prepaid stays 5000 and remain becomes 18000 - 5000 = 13000.
        assertEquals(13000, stored("Торт").getRemainValue());

        editor = openCost(flow, list, "Банкет");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.pay_button).getVisibility());
        editor.findViewById(R.id.pay_button).performClick();
        assertEquals(150000, stored("Банкет").getPrepaidValue());
        // Paying sets prepaid to the whole value, 150000, leaving nothing remaining.
        assertEquals(0, stored("Банкет").getRemainValue());

        // Joined a wedding meanwhile: the cost saved before has no remote id.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bride@mail.example", "secret1");
        // With a user and a wedding key set, the cost saved earlier has no remote id, yet deleting
        // it must still remove it locally.
        Settings.get().setWeddingKey("w1");
        editor = openCost(flow, list, "Украшение зала");
        editor.findViewById(R.id.delete_icon).performClick();
        assertTrue(editor.isFinishing());
        // The category is looked up by its key, restaurant, not by its Russian title.
        assertFalse(costs.getCostByCategory("restaurant").stream().anyMatch(c -> "Украшение зала".equals(c.getDescription())));

        editor = openCost(flow, list, "Торт");
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        flow.onBackPressed();
        // Back closes the editor first, then the cost list.
        assertTrue(flow.isFinishing());
    }

    private static RecyclerView budgetCategories(HomeActivity home) {
        UserSteps.openTab(home, R.id.navigation_todo_list);
        ((TabLayout) home.findViewById(R.id.tablayout)).getTabAt(1).select();
        idle();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.viewpager);
        // Page 1 of the organizer pager is the budget; its fragment's root view is the category
        // list.
        return (RecyclerView) ((OrganaizerViewPager) pager.getAdapter()).getItem(1).getView();
    }

    /** The fab's new cost: its name, total and prepaid typed and saved. */
    private static EditCostActivity addCost(CostFlowActivity flow, String name, String total, String prepaid) {
        flow.findViewById(R.id.add_cost_fab).performClick();
        EditCostActivity editor = UserSteps.next(flow, EditCostActivity.class);
        ((TextView) editor.findViewById(R.id.task_title_edit_text)).setText(name);
        ((TextView) editor.findViewById(R.id.cost_edit_text_total)).setText(total);
        ((TextView) editor.findViewById(R.id.cost_edit_text_prepaid)).setText(prepaid);
        editor.findViewById(R.id.save_button).performClick();
        return editor;
    }

    /**
     * The click goes to the card inside the row, not the row itself.
     */
    private static EditCostActivity openCost(Activity flow, RecyclerView list, String name) {
        row(list, name).findViewById(R.id.cost_card_layout).performClick();
        return UserSteps.next(flow, EditCostActivity.class);
    }

    private Cost stored(String name) {
        // First cost with that description in any category; get() throws when none matches.
        return costs.getAllCosts().stream().filter(c -> name.equals(c.getDescription())).findFirst().get();
    }

    /**
     * Fills a format resource with the value grouped by thousands in the current locale and the
     * session's currency, as the screens show it.
     */
    private static String sum(int format, long value) {
        return RuntimeEnvironment.getApplication().getString(format,
                new DecimalFormat("#,###,###").format(value), SessionManager.get().getCurrency());
    }
}
