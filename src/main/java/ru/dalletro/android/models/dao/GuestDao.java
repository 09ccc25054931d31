/*
 * DAO for GuestInfo rows that returns either all stored guests or the one guest matched on
 * firebase_id.
 */
package ru.dalletro.android.models.dao;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;

public class GuestDao extends BaseDao<GuestInfo, Integer> {

    public GuestDao(ConnectionSource connectionSource, Class<GuestInfo> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<GuestInfo> getGuests() throws SQLException {
        QueryBuilder<GuestInfo, Integer> queryBuilder = queryBuilder();
        PreparedQuery<GuestInfo> query = queryBuilder.prepare();
        return query(query);
    }

    /**
     * Returns the first guest whose firebase_id equals the argument, or null when there is none;
     * this method does not check that firebase_id is unique.
     */
    public GuestInfo getGuestByFbId(String firebaseId) throws SQLException {
        QueryBuilder<GuestInfo, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("firebase_id", firebaseId);
        return queryBuilder.queryForFirst();
    }

}
