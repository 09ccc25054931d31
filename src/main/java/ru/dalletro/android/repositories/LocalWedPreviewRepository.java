/*
 * Reads the preview JSON asset through AssetReader and lets Gson turn it into a list of
 * GroupPreviewInfo.
 */
package ru.dalletro.android.repositories;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.dalletro.android.models.vo.GroupPreviewInfo;
import ru.dalletro.android.utils.AssetReader;

public class LocalWedPreviewRepository {
    public static List<GroupPreviewInfo> getWedPreview(Context context){
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<GroupPreviewInfo> type, which
        // Gson needs to build elements of that class instead of generic maps.
        TypeToken<List<GroupPreviewInfo>> token = new TypeToken<List<GroupPreviewInfo>>() {
        };

        String jsonGroups = AssetReader.getWedPreview(context);
        return gson.fromJson(jsonGroups, token.getType());
    }

}
