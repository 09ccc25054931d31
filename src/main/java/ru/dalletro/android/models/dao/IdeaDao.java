/*
 * DAO for IdeaInfo rows: the full list of stored ideas, or one idea picked by its id column.
 */
package ru.dalletro.android.models.dao;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.dalletro.android.models.vo.IdeaInfo;

public class IdeaDao extends BaseDao<IdeaInfo, Integer> {

    public IdeaDao(ConnectionSource connectionSource, Class<IdeaInfo> dataClass)
        throws SQLException
    {
        super(connectionSource, dataClass);
    }

    public List<IdeaInfo> getVkIdeas() throws SQLException {
        QueryBuilder<IdeaInfo, Integer> queryBuilder = queryBuilder();
        PreparedQuery<IdeaInfo> query = queryBuilder.prepare();
        return query(query);
    }

    /**
     * The galleryId argument is matched against the id column; queryForFirst returns null when no
     * idea has that id.
     */
    public IdeaInfo getVkIdeaById(long galleryId) throws SQLException {
        QueryBuilder<IdeaInfo, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("id", galleryId);
        return queryBuilder.queryForFirst();
    }

}
