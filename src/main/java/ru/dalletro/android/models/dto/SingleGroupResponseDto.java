/*
 * Gson wrapper for a response key that holds an array of GroupDetailsResponse; the class has no
 * constructor, so the list stays null until Gson or the setter fills it.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleGroupResponseDto {

    @SerializedName("response")
    private List<GroupDetailsResponse> groupsResponseDto;

    public List<GroupDetailsResponse> getGroupsResponseDto() {

        return groupsResponseDto;
    }

    public void setGroupsResponseDto(List<GroupDetailsResponse> groupsResponseDto) {
        this.groupsResponseDto = groupsResponseDto;
    }

}
