/*
 * Generic ORMLite DAO base that the entity DAOs beside it extend, adding list-wide save helpers
 * and a get-all query on top of BaseDaoImpl; subclasses pass their connection source and entity
 * class straight through.
 */
package ru.dalletro.android.models.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public abstract class BaseDao<T, ID> extends BaseDaoImpl<T, ID> {

    public BaseDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * createOrUpdate inserts when the object's id is unset or matches no row, otherwise it updates
     * that row.
     */
    public void saveOrUpdate(T object) throws SQLException {
        this.createOrUpdate(object);
    }

    /**
     * Items are saved one at a time with no enclosing transaction, so an exception part way leaves
     * the earlier items already written.
     */
    public void saveOrUpdate(List<T> objectList) throws SQLException {
        for (T object : objectList) {
            saveOrUpdate(object);
        }
    }

    /**
     * createIfNotExists skips any item whose id already has a row, so existing rows are left
     * unchanged rather than updated.
     */
    public void saveIfNotExist(List<T> objectList) throws SQLException {
        for (T object : objectList) {
            createIfNotExists(object);
        }
    }

    public List<T> getAll() throws SQLException {
        return this.queryForAll();
    }

}
