/*
 * Queries over the cost table: Cost rows looked up by type, local id or firebase_id, plus raw SQL
 * sums of the value, prepaidValue and remainValue columns, either over all rows or for one type.
 * Each lookup builds a fresh ORMLite query builder. Each sum method passes a single-value SQL
 * string to queryRawValue, which reads the first column of the first result row as a long.
 */
package ru.dalletro.android.models.dao;

import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import ru.dalletro.android.models.cost.Cost;

public class CostDao extends BaseDao<Cost, Integer> {


    public CostDao(ConnectionSource connectionSource, Class<Cost> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Returns the same rows as getAll, but through an unfiltered prepared query.
     */
    public List<Cost> getAllCosts() throws SQLException {
        QueryBuilder<Cost, Integer> queryBuilder = queryBuilder();
        PreparedQuery<Cost> query = queryBuilder.prepare();
        return query(query);
    }

    public List<Cost> getCostByType(String type) throws SQLException {
        QueryBuilder<Cost, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("type", type);
        PreparedQuery<Cost> query = queryBuilder.prepare();
        return query(query);
    }

    /**
     * queryForFirst returns null when no row has this id; if several rows match, only the first is
     * returned.
     */
    public Cost getCostById(long id) throws SQLException {
        QueryBuilder<Cost, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("id", id);
        return queryBuilder.queryForFirst();
    }

    public Cost getCostByFbId(String firebaseId) throws SQLException {
        QueryBuilder<Cost, Integer> queryBuilder = queryBuilder();
        queryBuilder.where().eq("firebase_id", firebaseId);
        return queryBuilder.queryForFirst();
    }

    /**
     * The table name cost is written into the SQL, so it must stay equal to the table that Cost
     * maps to.
     */
    public long getTotal() throws SQLException {
        String sql = "SELECT SUM(value) FROM cost";
        return queryRawValue(sql);
    }

    public long getTotalByType(String costType) throws SQLException {
        // The type is bound as a ? argument rather than concatenated into the SQL, so any string
        // is passed to the database as data.
        String sql = "SELECT SUM(value) FROM cost where type = ?";
        String[] selectArgs = { costType };
        return queryRawValue(sql, selectArgs);
    }

    public long getPrepaidTotal() throws SQLException {
        String sql = "SELECT SUM(prepaidValue) FROM cost";
        return queryRawValue(sql);
    }

    public long getPrepaidByType(String costType) throws SQLException {
        String sql = "SELECT SUM(prepaidValue) FROM cost where type = ?";
        String[] selectArgs = { costType };
        return queryRawValue(sql, selectArgs);
    }

    public long getRemainTotal() throws SQLException {
        String sql = "SELECT SUM(remainValue) FROM cost";
        return queryRawValue(sql);
    }

    public long getRemainTotalByType(String costType) throws SQLException {
        String sql = "SELECT SUM(remainValue) FROM cost where type = ?";
        String[] selectArgs = { costType };
        return queryRawValue(sql, selectArgs);
    }
}
