/*
 * Opens the named SQLite database through ORMLite's open helper and creates six entity tables on
 * first open. On a version change it first adds columns, each gated by the stored version. It then
 * copies every row out with OrmLiteUpdateHelper, drops and recreates all tables, and writes the
 * rows back. DAO getters build each DAO on first use and cache it on this helper. close clears the
 * cached guest, task, cost, idea and step DAOs, so the next getter call builds them again.
 */
package ru.dalletro.android.repositories.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import ru.dalletro.android.models.FavoriteServiceProvider;
import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.models.dao.CostDao;
import ru.dalletro.android.models.dao.FavoriteServiceProviderDao;
import ru.dalletro.android.models.dao.GuestDao;
import ru.dalletro.android.models.dao.IdeaDao;
import ru.dalletro.android.models.dao.TimeStepDao;
import ru.dalletro.android.models.dao.TodoTaskDao;
import ru.dalletro.android.models.todo.TodoTask;
import ru.dalletro.android.models.vo.IdeaInfo;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.models.vo.TimeStepInfo;

public class OrmLiteDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "dalletro.db";
    /**
     * Raising this number makes Android call onUpgrade with the stored number as oldVersion. For
     * example, a database at 12 runs the blocks for below 13 and below 16 but skips those for
     * below 9 and below 12.
     */
    private static final int DATABASE_VERSION = 16;

    private GuestDao guestDao = null;
    private TodoTaskDao todoTaskDao = null;
    private CostDao costDao = null;
    private IdeaDao ideaDao = null;
    private TimeStepDao timeStepDao = null;
    private FavoriteServiceProviderDao favoriteProvidersDao = null;

    public OrmLiteDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {

        try {
            // ORMLite's createTable issues a plain CREATE TABLE, so it needs the table to be
            // absent; onUpgrade drops the tables before calling this.
            TableUtils.createTable(connectionSource, GuestInfo.class);
            TableUtils.createTable(connectionSource, TodoTask.class);
            TableUtils.createTable(connectionSource, Cost.class);
            TableUtils.createTable(connectionSource, IdeaInfo.class);
            TableUtils.createTable(connectionSource, FavoriteServiceProvider.class);
            TableUtils.createTable(connectionSource, TimeStepInfo.class);

        } catch (SQLException exception) {
            // onCreate cannot throw a checked exception, so the SQLException is wrapped; the
            // runtime exception makes opening the database fail.
            throw new RuntimeException(exception);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // This object holds the copied rows between loadData and saveData below.
        OrmLiteUpdateHelper ormLiteUpdateHelper = new OrmLiteUpdateHelper();
        // The tables are rebuilt at the end anyway. These ALTERs let the reads in loadData, which
        // map rows by the current entity columns, find each column on older schemas.
        if (oldVersion < 9) {
            try {
                // If the statement fails, for example because the column already exists, the error
                // is printed and the upgrade goes on.
                getGuestDao().executeRaw("ALTER TABLE `guests` ADD COLUMN avatar_color INTEGER;");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 12) {
            try {
                getTodoTaskDao().executeRaw("ALTER TABLE `todo` ADD COLUMN priority INTEGER;");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        if (oldVersion < 13) {
            // Each statement has its own try, so a column that already exists in one table does not
            // keep the others from being added.
            try {
                getTodoTaskDao().executeRaw("ALTER TABLE `todo` ADD COLUMN firebase_id STRING;");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                getCostDao().executeRaw("ALTER TABLE `cost` ADD COLUMN firebase_id STRING;");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                getGuestDao().executeRaw("ALTER TABLE `guests` ADD COLUMN firebase_id STRING;");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Both time-step columns are added separately for the same reason as the block above.
        if (oldVersion < 16) {
            try {
                getTimeStepDao().executeRaw("ALTER TABLE `timeSteps` ADD COLUMN type STRING;");
            } catch (SQLException e) {
                e.printStackTrace();
            }
            try {
                getTimeStepDao().executeRaw("ALTER TABLE `timeSteps` ADD COLUMN backgroundColor INTEGER;");
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // Keep the stored rows, rebuild all tables, then write the rows back; a failed read throws
        // before any table is dropped, and the open helper rolls the upgrade back.
        ormLiteUpdateHelper.loadData(this);
        try {
            // The third argument tells ORMLite to ignore errors, so a table that an older schema
            // never had does not stop the rebuild.
            TableUtils.dropTable(connectionSource, GuestInfo.class, true);
            TableUtils.dropTable(connectionSource, TodoTask.class, true);
            TableUtils.dropTable(connectionSource, Cost.class, true);
            TableUtils.dropTable(connectionSource, IdeaInfo.class, true);
            TableUtils.dropTable(connectionSource, IdeaInfo.class, true);
            TableUtils.dropTable(connectionSource, FavoriteServiceProvider.class, true);
            TableUtils.dropTable(connectionSource, TimeStepInfo.class, true);
            // onCreate recreates every table with the current entity mappings before any rows are
            // written back.
            onCreate(database, connectionSource);
        } catch (SQLException exception) {
            throw new RuntimeException(exception);
        }
        // saveData prints rather than throws on write errors, so the upgrade finishes even if one
        // group of rows is not written.
        ormLiteUpdateHelper.saveData(this);
    }

    /**
     * The DAO is built lazily on the helper's connection source, and the same instance is returned
     * until close clears it.
     */
    public GuestDao getGuestDao() throws SQLException {
        if (guestDao == null) {
            guestDao = new GuestDao(getConnectionSource(), GuestInfo.class);
        }
        return guestDao;
    }

    public IdeaDao getIdeaDao() throws SQLException {
        if (ideaDao == null) {
            ideaDao = new IdeaDao(getConnectionSource(), IdeaInfo.class);
        }
        return ideaDao;
    }

    public TimeStepDao getTimeStepDao() throws SQLException {
        if (timeStepDao == null) {
            timeStepDao = new TimeStepDao(getConnectionSource(), TimeStepInfo.class);
        }
        return timeStepDao;
    }

    public FavoriteServiceProviderDao getFavoriteServiceProviderDao() throws SQLException {
        if (favoriteProvidersDao == null) {
            favoriteProvidersDao = new FavoriteServiceProviderDao(getConnectionSource(), FavoriteServiceProvider.class);
        }
        return favoriteProvidersDao;
    }

    public TodoTaskDao getTodoTaskDao() throws SQLException {
        if (todoTaskDao == null) {
            todoTaskDao = new TodoTaskDao(getConnectionSource(), TodoTask.class);
        }
        return todoTaskDao;
    }

    public CostDao getCostDao() throws SQLException {
        if (costDao == null) {
            costDao = new CostDao(getConnectionSource(), Cost.class);
        }
        return costDao;
    }

    /**
     * The DAO references are dropped after the connection source closes, so later getter calls
     * create DAOs again.
     */
    @Override
    public void close() {
        super.close();
        guestDao = null;
        todoTaskDao = null;
        costDao = null;
        ideaDao = null;
        timeStepDao = null;
    }
}
