/*
 * Gson-mapped wrapper that unwraps the top-level JSON "response" object, which stays null if that
 * key is missing.
 */
package ru.dalletro.android.models.dto.LongPullDto;

import com.google.gson.annotations.SerializedName;

public class VkLongPollResponse {
    @SerializedName("response")
    private LongPollResponse response;

    public LongPollResponse getResponse() {
        return response;
    }
}
