/*
 * Gson maps the long-poll JSON keys "ts" and "updates" onto these fields, and each update is kept
 * as an untyped list of values.
 */
package ru.dalletro.android.models.dto.LongPullDto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpdatesDto {
    @SerializedName("ts")
    private long timestamp;

    @SerializedName("updates")
    private List<List<Object>> updates;
}
