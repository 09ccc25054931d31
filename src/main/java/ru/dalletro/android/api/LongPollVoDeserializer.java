/*
 * Gson deserializer that turns a long-poll reply into a LongPullVoResponse holding only
 * new-message events. It walks the "updates" array and keeps entries that have exactly six
 * elements and start with code 4. Each kept entry's positions map, in order, to a
 * NewMessageUpdateInfo. Every other update kind is dropped, so an empty list is returned when none
 * match.
 */
package ru.dalletro.android.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.models.vo.LongPullVo.LongPullVoResponse;
import ru.dalletro.android.models.vo.LongPullVo.NewMessageUpdateInfo;
import ru.dalletro.android.models.vo.LongPullVo.UpdatesInfo;

public class LongPollVoDeserializer implements JsonDeserializer<LongPullVoResponse> {

    @Override
    public LongPullVoResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<UpdatesInfo> items = getUpdatesItems(json.getAsJsonObject());
        return new LongPullVoResponse(items);
    }

    private List<UpdatesInfo> getUpdatesItems(JsonObject json) {
        List<UpdatesInfo> result = new ArrayList<>();
        UpdatesInfo updatesInfo = null;
        // If the reply has no "updates" member, getAsJsonArray returns null and the size() call
        // below throws NullPointerException.
        JsonArray ups = json.getAsJsonArray("updates");
        for (int i = 0; i < ups.size(); i++) {
            JsonArray update = ups.get(i).getAsJsonArray();
            // Both checks must pass. For example, [4, 123, 1, 555, 100, "hi"] is kept, while a
            // seven-element entry with code 4, or a six-element entry with code 3, is skipped.
            if (update.size() == 6 && update.get(0).getAsInt() == 4) {
                int code = update.get(0).getAsInt();
                long messageId = update.get(1).getAsLong();
                int flags = update.get(2).getAsInt();
                int peerId = update.get(3).getAsInt();
                long timestamp = update.get(4).getAsLong();
                String text = update.get(5).getAsString();
                updatesInfo = new NewMessageUpdateInfo(code, messageId, flags, peerId, timestamp, text);
                result.add(updatesInfo);
            }
        }
        return result;
    }
}
