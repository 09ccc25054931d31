/*
 * Generic Gson wrapper for JSON whose response key is an array, parsed into a list of T.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseVkApiResponse<T> {

    @SerializedName("response")
    List<T> responseList;

    public BaseVkApiResponse(List<T> responseList) {
        this.responseList = responseList;
    }

    /**
     * Null if the JSON has no response key.
     */
    public List<T> getResponseList() {
        return responseList;
    }
}
