/*
 * Top-level Gson wrapper whose response key holds a MessagesHistoryResponseDto; callers reach the
 * message list through getMessagesHistoryResponseDto.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

public class MessagesResponse {

    @SerializedName("response")
    private MessagesHistoryResponseDto messagesHistoryResponseDto;

    public MessagesResponse(MessagesHistoryResponseDto messagesHistoryResponseDto) {
        this.messagesHistoryResponseDto = messagesHistoryResponseDto;
    }

    /**
     * Null if the response key is absent, so callers must check it before reading the history
     * list.
     */
    public MessagesHistoryResponseDto getMessagesHistoryResponseDto() {
        return messagesHistoryResponseDto;
    }

    public void setMessagesHistoryResponseDto(MessagesHistoryResponseDto messagesHistoryResponseDto) {
        this.messagesHistoryResponseDto = messagesHistoryResponseDto;
    }

}
