/*
 * Checks that saved ideas and favourite vendors can be stored, found by id and deleted, and that
 * OrmLiteDatabaseHelper.onUpgrade, called directly with old and new versions, keeps stored tasks,
 * guests and costs. The last test removes columns by hand to build older tables, then checks both
 * a repaired upgrade and one that must fail without losing guest rows.
 */
package ru.dalletro.android.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ru.dalletro.android.models.FavoriteServiceProvider;
import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.models.vo.IdeaInfo;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SavedItemsAndUpgradeTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void savedIdeasAndFavouriteVendorsRoundTrip() {
        VkIdeasRepository ideas = VkIdeasRepository.getInstance(context);
        IdeaInfo idea = new IdeaInfo();
        idea.setId(4242);
        idea.setPhoto_604("file:///idea.jpg");
        ideas.addVkIdea(idea);
        assertEquals("file:///idea.jpg", ideas.getVkIdeaById(4242).getPhoto_604());
        ideas.deleteVkIdea(idea);
        // Once deleted, the idea is no longer found by its id.
        assertNull(ideas.getVkIdeaById(4242));

        FavoriteServiceProviderRepository favourites = FavoriteServiceProviderRepository.getInstance(context);
        FavoriteServiceProvider vendor = new FavoriteServiceProvider();
        vendor.setFavoriteServiceProviderId(77);
        vendor.setCategoryName("Фотографы");
        favourites.addFavoriteServiceProvider(vendor);
        assertEquals("Фотографы", favourites.getFavoriteServiceProviderById(77).getCategoryName());
        // The count of one assumes no favourite vendors are stored before this test.
        assertEquals(1, favourites.getAllFavoriteServiceProviders().size());
        favourites.deleteFavoriteServiceProvider(vendor);
        assertEquals(0, favourites.getAllFavoriteServiceProviders().size());
    }

    @Test
    public void upgradeRebuildsTheTablesAndKeepsTheRows() throws Exception {
        TaskRepository tasks = new TaskRepository(context);
        TodoTask task = new TodoTask();
        task.setTitle("Заказать торт");
        task.setType("general");
        tasks.addTask(task);
        int count = tasks.getAllTasks().size();

        OrmLiteDatabaseHelper helper = new OrmLiteDatabaseHelper(context);
        // Upgrading from version 8 to 16 rebuilds the tables; the task count and the task found by
        // its id must come through it.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 8, 16);

        assertEquals(count, tasks.getAllTasks().size());
        assertEquals("Заказать торт", tasks.getTaskById(task.getId()).getTitle());
    }

    @Test
    public void upgradeAddsEachMissingColumnAndStopsBeforeDroppingRowsItCannotRead() {
        new GuestsRepository(context).addGuest(new GuestInfo.Builder().setFirstName("Анна").build());
        Cost cost = new Cost();
        cost.setDescription("Торт");
        new CostsRepository(context).addCost(cost);
        OrmLiteDatabaseHelper helper = new OrmLiteDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Guests and costs from before version 13; the tasks table already has its column
        db.execSQL("ALTER TABLE `guests` DROP COLUMN firebase_id");
        db.execSQL("ALTER TABLE `cost` DROP COLUMN firebase_id");
        // From version 12 the upgrade has to add firebase_id back to guests and cost, after which
        // both rows read back.
        helper.onUpgrade(db, helper.getConnectionSource(), 12, 16);
        assertEquals("Анна", new GuestsRepository(context).getAllInvitedGuests().get(0).getFirstName());
        assertEquals("Торт", new CostsRepository(context).getCostById(cost.getCostid()).getDescription());

        db.execSQL("ALTER TABLE `guests` DROP COLUMN quantity");
        // With quantity missing, the upgrade must throw, yet the guests table still holds its one
        // row.
        assertThrows(RuntimeException.class, () -> helper.onUpgrade(db, helper.getConnectionSource(), 16, 16));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "guests"));
    }
}
