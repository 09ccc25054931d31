/*
 * DAO for TimeStepInfo rows. It lists the steps of one TimeTableType by matching that type's
 * getType value against the type column, looks up one step by id, and deletes steps by id.
 */
package ru.dalletro.android.models.dao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.dalletro.android.models.vo.TimeStepInfo;
import ru.dalletro.android.presentation.time_line.TimeTableType;

public class TimeStepDao extends BaseDao<TimeStepInfo, Integer> {

    public TimeStepDao(ConnectionSource connectionSource, Class<TimeStepInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * The where clause is built on a second query builder and then installed into the first with
     * setWhere, so the prepared query filters on type; timeTableType must be non-null because
     * getType is called on it.
     */
    public List<TimeStepInfo> getTimeSteps(TimeTableType timeTableType) throws SQLException {
        QueryBuilder<TimeStepInfo, Integer> queryBuilder = queryBuilder();
        queryBuilder.setWhere(
                queryBuilder().where().eq("type", timeTableType.getType()));
        PreparedQuery<TimeStepInfo> query = queryBuilder.prepare();
        return query(query);
    }

    /**
     * Deletes all rows whose id equals the argument; when none match, nothing is deleted and the
     * call still completes.
     */
    public void deleteId(Long id) throws SQLException {
        DeleteBuilder<TimeStepInfo, Integer> queryBuilder = deleteBuilder();
        queryBuilder.setWhere(queryBuilder.where().eq("id", id));
        queryBuilder.delete();
    }

    /**
     * Unlike deleteId, this takes the id as a String, which is compared with the id column as
     * given.
     */
    public TimeStepInfo getTimeStepById(String id) throws SQLException {
        QueryBuilder<TimeStepInfo, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("id", id);
        return queryBuilder.queryForFirst();
    }

}
