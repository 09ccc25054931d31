/*
 * Reads the costs JSON from the app assets and returns the parsed list reordered so that
 * restaurant costs come last and services costs come just before them.
 */
package ru.dalletro.android.presentation.costs;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.utils.AssetReader;

public class LocalCostRepository {

    public static List<Cost> getAllCost(Context context) {
        Gson gson = new Gson();
        String json = AssetReader.getCostsJson(context);
        Type type = new TypeToken<List<Cost>>() {
        }.getType();
        List<Cost> costList = gson.fromJson(json, type);
        List<Cost> listCostRestaurant = new ArrayList<>();
        // Each pass removes matching costs through the iterator, which keeps the loop valid. Type
        // matching ignores case.
        ListIterator<Cost> iterator = costList.listIterator();
        while (iterator.hasNext()) {
            Cost cost = iterator.next();
            if (cost.getType().equalsIgnoreCase("restaurant")) {
                listCostRestaurant.add(cost);
                iterator.remove();
            }
        }
        List<Cost> listCostServices = new ArrayList<>();
        iterator = costList.listIterator();
        while (iterator.hasNext()) {
            Cost cost = iterator.next();
            if (cost.getType().equalsIgnoreCase("services")) {
                listCostServices.add(cost);
                iterator.remove();
            }
        }
        // All other costs keep their original order. For example, [restaurant A, general B,
        // services C, man D] becomes [B, D, C, A].
        costList.addAll(listCostServices);
        costList.addAll(listCostRestaurant);
        return costList;
    }
}
