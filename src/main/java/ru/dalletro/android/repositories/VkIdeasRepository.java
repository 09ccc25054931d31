/*
 * Keeps one shared instance with its own database helper, giving idea rows save, delete, list-all
 * and lookup by id. SQL errors are printed and mapped to a no-op or to null.
 */
package ru.dalletro.android.repositories;

import android.content.Context;

import java.sql.SQLException;
import java.util.List;

import ru.dalletro.android.models.vo.IdeaInfo;
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper;

public class VkIdeasRepository {
    private static VkIdeasRepository single_instance = null;

    /**
     * The first call creates the instance with its context, and later calls return that same
     * instance, ignoring their context argument.
     */
    public static VkIdeasRepository getInstance(Context context) {
        if (single_instance == null) {
            single_instance = new VkIdeasRepository(context);
        }
        return single_instance;
    }

    OrmLiteDatabaseHelper ormLiteDatabaseHelper;

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private VkIdeasRepository(Context context) {
        ormLiteDatabaseHelper = new OrmLiteDatabaseHelper(context);
    }

    public void addVkIdea(IdeaInfo ideaInfo) {
        try {
            ormLiteDatabaseHelper.getIdeaDao().saveOrUpdate(ideaInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteVkIdea(IdeaInfo ideaInfo) {
        try {
            ormLiteDatabaseHelper.getIdeaDao().delete(ideaInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<IdeaInfo> getAllVkIdeas() {
        try {
            return ormLiteDatabaseHelper.getIdeaDao().getVkIdeas();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null means either that the query threw or whatever the DAO returns when no row matches.
     */
    public IdeaInfo getVkIdeaById(long id) {
        try {
            return ormLiteDatabaseHelper.getIdeaDao().getVkIdeaById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

}
