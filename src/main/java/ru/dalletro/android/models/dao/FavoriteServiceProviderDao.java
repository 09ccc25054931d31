/*
 * Read access to stored FavoriteServiceProvider rows: the full list, or a single row found by its
 * id column. Saving comes from BaseDao.
 */
package ru.dalletro.android.models.dao;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.dalletro.android.models.FavoriteServiceProvider;

public class FavoriteServiceProviderDao extends BaseDao<FavoriteServiceProvider, Integer> {

    public FavoriteServiceProviderDao(ConnectionSource connectionSource, Class<FavoriteServiceProvider> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<FavoriteServiceProvider> getAllFavoriteProviders() throws SQLException {
        QueryBuilder<FavoriteServiceProvider, Integer> queryBuilder = queryBuilder();
        PreparedQuery<FavoriteServiceProvider> query = queryBuilder.prepare();
        return query(query);
    }

    /**
     * Returns null when no favorite has this id. The long argument is compared with the id column
     * even though the DAO's declared id type is Integer.
     */
    public FavoriteServiceProvider getFavoriteProviderById(long id) throws SQLException {
        QueryBuilder<FavoriteServiceProvider, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("id", id);
        return queryBuilder.queryForFirst();
    }


}
