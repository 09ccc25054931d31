/*
 * Reads a bundled JSON asset of a group's wall posts through AssetReader.getIdeasJson and parses
 * it into a WallRespone with Gson.
 */
package ru.dalletro.android.repositories;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ru.dalletro.android.models.wall.WallRespone;
import ru.dalletro.android.utils.AssetReader;

public class LocalIdeasRepository {
    public static final String DEFAULT_GROUP = "-29455669";

    public static WallRespone getLocalIdeas(Context context, String groupId){
        Gson gson = new Gson();
        TypeToken<WallRespone> token = new TypeToken<WallRespone>() {
        };

        // An empty groupId falls back to DEFAULT_GROUP. groupId must not be null, because isEmpty
        // is called on it.
        groupId = (groupId.isEmpty() ? DEFAULT_GROUP: groupId);
        String jsonIdeas = AssetReader.getIdeasJson(context,groupId);
        return gson.fromJson(jsonIdeas, token.getType());
    }
    public static WallRespone getLocalIdeas(Context context){
        return  getLocalIdeas(context, DEFAULT_GROUP);
    }
}
