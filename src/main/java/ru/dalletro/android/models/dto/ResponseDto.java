/*
 * Gson wrapper whose response key holds a GroupsResponseDto, with a getter and a setter for it.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

public class ResponseDto {

    @SerializedName("response")
    private GroupsResponseDto groupsResponseDto;

    public ResponseDto(GroupsResponseDto groupsResponseDto) {
        this.groupsResponseDto = groupsResponseDto;
    }

    /**
     * Null when the JSON has no response key.
     */
    public GroupsResponseDto getGroupsResponseDto() {

        return groupsResponseDto;
    }

    public void setGroupsResponseDto(GroupsResponseDto groupsResponseDto) {
        this.groupsResponseDto = groupsResponseDto;
    }

}
