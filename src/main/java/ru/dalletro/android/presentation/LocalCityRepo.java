/*
 * Reads the city JSON through AssetReader and parses it with Gson into a List of City.
 */
package ru.dalletro.android.presentation;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import ru.dalletro.android.models.City;
import ru.dalletro.android.utils.AssetReader;

public class LocalCityRepo {

    public static List<City> getAllCities(Context context) {
        String json = AssetReader.getCityJson(context);

        Gson gson = new Gson();
        // The TypeToken subclass keeps the List<City> element type, so Gson builds City objects.
        Type listType = new TypeToken<List<City>>() {
        }.getType();
        return gson.fromJson(json, listType);
    }

}
