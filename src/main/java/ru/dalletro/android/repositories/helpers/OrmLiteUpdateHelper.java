/*
 * Holds a snapshot of the entity tables during a schema rebuild. loadData reads six lists into
 * fields, and saveData writes them back through the helper's DAOs after the tables are recreated.
 * Writing back also fills in values: guests whose avatar colour is 0 get one from ColorHelper, and
 * each time step gets the SUNNY timetable type. One instance serves one load-then-save pass, since
 * saveData uses the lists that the last loadData stored.
 */
package ru.dalletro.android.repositories.helpers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.models.FavoriteServiceProvider;
import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.models.vo.IdeaInfo;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.models.vo.TimeStepInfo;
import ru.dalletro.android.presentation.time_line.TimeTableType;
import ru.dalletro.android.utils.ColorHelper;

public class OrmLiteUpdateHelper {
    private List<GuestInfo> allGuests;
    private List<TodoTask> allTasks;
    private List<Cost> allCost;
    private List<IdeaInfo> allIdeas;
    private List<FavoriteServiceProvider> allSavedProviders;
    private List<TimeStepInfo> allSteps;

    /**
     * Must run before tables are dropped; a failed read of guests, tasks or costs throws, so the
     * upgrade stops before any table is dropped. Ideas, favourites and steps, whose tables an older
     * version may lack, fall back to an empty list.
     */
    protected void loadData(OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        allGuests = getGuests(ormLiteDatabaseHelper);
        allTasks = getAllTasks(ormLiteDatabaseHelper);
        allCost = getAllCost(ormLiteDatabaseHelper);
        allIdeas = getAllIdeas(ormLiteDatabaseHelper);
        allSavedProviders = getAllSavedProviders(ormLiteDatabaseHelper);
        allSteps = getAllSteps(ormLiteDatabaseHelper);
    }

    /**
     * Rows are written in the same order they were loaded. Each write prints its own error and
     * continues, so one failed group does not stop the others.
     */
    protected void saveData(OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        saveGuests(allGuests, ormLiteDatabaseHelper);
        saveTasks(allTasks, ormLiteDatabaseHelper);
        saveCosts(allCost, ormLiteDatabaseHelper);
        saveIdeas(allIdeas, ormLiteDatabaseHelper);
        saveFavoriteProviders(allSavedProviders, ormLiteDatabaseHelper);
        saveAllSteps(allSteps, ormLiteDatabaseHelper);
    }

    /**
     * On success the DAO's list replaces the empty list created first.
     */
    private List<IdeaInfo> getAllIdeas(OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        List<IdeaInfo> ideaInfoList = new ArrayList<>();
        try {
            ideaInfoList = ormLiteDatabaseHelper.getIdeaDao().getVkIdeas();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return ideaInfoList;
    }

    private List<FavoriteServiceProvider> getAllSavedProviders(OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        List<FavoriteServiceProvider> favoriteServiceProviderList = new ArrayList<>();
        try {
            favoriteServiceProviderList = ormLiteDatabaseHelper.getFavoriteServiceProviderDao().getAllFavoriteProviders();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return favoriteServiceProviderList;
    }

    /**
     * The whole list goes to the DAO in one call; an empty list from a failed read leaves the
     * recreated table empty.
     */
    private void saveFavoriteProviders(List<FavoriteServiceProvider> savedFavoriteProviders, OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        try {
            ormLiteDatabaseHelper.getFavoriteServiceProviderDao().saveOrUpdate(savedFavoriteProviders);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void saveIdeas(List<IdeaInfo> allIdeas, OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        try {
            ormLiteDatabaseHelper.getIdeaDao().saveOrUpdate(allIdeas);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private List<Cost> getAllCost(OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        // This starting list is only ever returned after a successful query, because the catch
        // rethrows.
        List<Cost> costList = new ArrayList<>();
        try {
            costList = ormLiteDatabaseHelper.getCostDao().getAllCosts();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return costList;
    }

    private void saveCosts(List<Cost> allCost, OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        try {
            ormLiteDatabaseHelper.getCostDao().saveOrUpdate(allCost);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private List<TodoTask> getAllTasks(OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        // As with costs, a failed read throws out of loadData before any table is dropped.
        List<TodoTask> taskInfoList = new ArrayList<>();
        try {
            taskInfoList = ormLiteDatabaseHelper.getTodoTaskDao().getAllTasks();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return taskInfoList;
    }

    private List<TimeStepInfo> getAllSteps(OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        List<TimeStepInfo> timeStepInfos = new ArrayList<>();
        try {
            timeStepInfos = ormLiteDatabaseHelper.getTimeStepDao().getAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return timeStepInfos;
    }

    private void saveAllSteps(List<TimeStepInfo> allSteps, OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        List<TimeStepInfo> savedAllSteps = new ArrayList<>();
        // Each loaded step has its type overwritten with SUNNY, whatever it held before. For
        // example, three steps with different stored types all come back with the SUNNY type. The
        // step objects themselves are changed in place and then collected into a new list.
        for (int i = 0; i < allSteps.size(); i++) {
            TimeStepInfo timeStepInfo = allSteps.get(i);
            timeStepInfo.setType(TimeTableType.SUNNY.getType());
            savedAllSteps.add(timeStepInfo);
        }
        try {
            ormLiteDatabaseHelper.getTimeStepDao().saveOrUpdate(savedAllSteps);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void saveTasks(List<TodoTask> allTasks, OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        try {
            ormLiteDatabaseHelper.getTodoTaskDao().saveOrUpdate(allTasks);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    private List<GuestInfo> getGuests(OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        // A failed guest read rethrows, so the upgrade stops before any table is dropped.
        List<GuestInfo> guestInfoList = new ArrayList<>();
        try {
            guestInfoList = ormLiteDatabaseHelper.getGuestDao().getGuests();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return guestInfoList;
    }

    private void saveGuests(List<GuestInfo> allGuests, OrmLiteDatabaseHelper ormLiteDatabaseHelper) {
        try {
            for (int i = 0; i < allGuests.size(); i++) {
                // A colour of 0 is treated as unset and replaced, and any other colour is kept.
                // For example, guests with colours 0 and 5 become a ColorHelper colour and 5. The
                // loaded objects are changed in place before they are saved.
                if (allGuests.get(i).getAvatarColor() == 0) {
                    allGuests.get(i).setAvatarColor(ColorHelper.getColor());
                }
            }
            ormLiteDatabaseHelper.getGuestDao().saveOrUpdate(allGuests);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
