/*
 * Gives one shared access point to favorite service providers stored through an OrmLite helper.
 * getInstance creates the single instance lazily with the first context passed; later calls return
 * that instance and ignore their context. The write and read methods forward to the
 * favorite-provider DAO, print any SQLException and then either do nothing or return null.
 */
package ru.dalletro.android.repositories;

import android.content.Context;

import java.sql.SQLException;
import java.util.List;

import ru.dalletro.android.models.FavoriteServiceProvider;
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper;

public class FavoriteServiceProviderRepository {

    /**
     * Stays null until the first getInstance call.
     */
    private static FavoriteServiceProviderRepository single_instance = null;

    OrmLiteDatabaseHelper ormLiteDatabaseHelper;

    public static FavoriteServiceProviderRepository getInstance(Context context) {
        if (single_instance == null) {
            single_instance = new FavoriteServiceProviderRepository(context);
        }
        return single_instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private FavoriteServiceProviderRepository(Context context) {
        this.ormLiteDatabaseHelper = new OrmLiteDatabaseHelper(context);
    }

    public void addFavoriteServiceProvider(FavoriteServiceProvider favoriteServiceProvider){
        try {
            ormLiteDatabaseHelper.getFavoriteServiceProviderDao().saveOrUpdate(favoriteServiceProvider);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteFavoriteServiceProvider(FavoriteServiceProvider favoriteServiceProvider){
        try {
            ormLiteDatabaseHelper.getFavoriteServiceProviderDao().delete(favoriteServiceProvider);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null when the query throws.
     */
    public List<FavoriteServiceProvider> getAllFavoriteServiceProviders(){
        List<FavoriteServiceProvider> favoriteServiceProviders = null;
        try {
            favoriteServiceProviders = ormLiteDatabaseHelper.getFavoriteServiceProviderDao().getAllFavoriteProviders();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return favoriteServiceProviders;
    }

    /**
     * Null when the query throws.
     */
    public FavoriteServiceProvider getFavoriteServiceProviderById(long id){
        FavoriteServiceProvider favoriteServiceProvider = null;

        try {
            favoriteServiceProvider = ormLiteDatabaseHelper.getFavoriteServiceProviderDao().getFavoriteProviderById(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return favoriteServiceProvider;
    }
}
