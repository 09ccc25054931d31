/*
 * Wraps the cost DAO of an OrmLite database helper so callers get plain values instead of checked
 * SQLExceptions. Each call fetches the DAO from a helper that the repository creates for itself.
 * On an SQLException the trace is printed, and the method falls back to null for lookups and
 * lists, 0 for totals and counts, and does nothing for writes. Constructing the repository seeds
 * the table with the default costs from LocalCostRepository whenever it holds no rows.
 */
package ru.dalletro.android.repositories;

import android.content.Context;

import java.sql.SQLException;
import java.util.List;

import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.presentation.costs.LocalCostRepository;
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper;

public class CostsRepository {
    OrmLiteDatabaseHelper ormLiteDatabaseHelper;
    Context context;

    public CostsRepository(Context context) {
        this.context = context;
        // Assigned before initCosts runs, because the seeding reads and writes through this
        // helper.
        this.ormLiteDatabaseHelper = new OrmLiteDatabaseHelper(context);
        initCosts();
    }

    /**
     * Writes through the DAO's saveOrUpdate; a failure is only printed, so callers cannot tell it
     * from success.
     */
    public void addCost (Cost cost) {

        try {
            ormLiteDatabaseHelper.getCostDao().saveOrUpdate(cost);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole list goes to the DAO in a single saveOrUpdate call.
     */
    public void addCost(List<Cost> newList){
        try {
            ormLiteDatabaseHelper.getCostDao().saveOrUpdate(newList);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null, not an empty list, when the query throws, so callers must check before
     * iterating.
     */
    public List<Cost> getAllCosts() {
        List<Cost> costList = null;
        try {
            costList = ormLiteDatabaseHelper.getCostDao().getAllCosts();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return costList;
    }

    /**
     * The category string is passed as the type filter of getCostByType.
     */
    public List<Cost> getCostByCategory(String category){
        List<Cost> costList = null;
        try {
            costList = ormLiteDatabaseHelper.getCostDao().getCostByType(category);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return costList;
    }

    /**
     * Null when the query throws.
     */
    public Cost getCostById(long id) {
        Cost cost = null;
        try {
            cost = ormLiteDatabaseHelper.getCostDao().getCostById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cost;
    }

    public Cost getCostByFbId(String id) {
        Cost cost = null;
        try {
            cost = ormLiteDatabaseHelper.getCostDao().getCostByFbId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return cost;
    }

    /**
     * The check runs on every construction, so the defaults are written again whenever the table
     * is empty, for example after all costs were deleted.
     */
    private void initCosts() {
        // Fill the database with the default costs on first use
        if (getCostCount()==0) {
            addCost(LocalCostRepository.getAllCost(context));
        }
    }

    /**
     * The sum is computed by the DAO. A failure returns 0, which reads the same as a real zero
     * total; the same holds for the other total methods below.
     */
    public long getTotal(){
        long total = 0;
        try {
            total= ormLiteDatabaseHelper.getCostDao().getTotal();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return total;
    }

    public long getTotalByType(String type){
        long total = 0;
        try {
            total= ormLiteDatabaseHelper.getCostDao().getTotalByType(type);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return total;
    }

    public long getPrepaidTotal(){
        long total = 0;
        try {
            total= ormLiteDatabaseHelper.getCostDao().getPrepaidTotal();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return total;
    }

    public long getPrepaidByType(String type){
        long total = 0;
        try {
            total= ormLiteDatabaseHelper.getCostDao().getPrepaidByType(type);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return total;
    }

    public long getRemainTotal(){
        long total = 0;
        try {
            total= ormLiteDatabaseHelper.getCostDao().getRemainTotal();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return total;
    }
    public long getRemainTotalByType(String type){
        long total = 0;
        try {
            total= ormLiteDatabaseHelper.getCostDao().getRemainTotalByType(type);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return total;
    }

    public void deleteCost(Cost cost) {
        try {
            ormLiteDatabaseHelper.getCostDao().delete(cost);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every row and takes the list size rather than issuing a count query; returns 0 when
     * the query throws.
     */
    public int getCostCount(){
        try {
            return ormLiteDatabaseHelper.getCostDao().getAll().size();

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
