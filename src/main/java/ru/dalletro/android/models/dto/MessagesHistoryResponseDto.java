/*
 * Gson model for a message history page: the items array becomes the message list, next to a count
 * field filled from the count key.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessagesHistoryResponseDto {

    @SerializedName("count")
    private int count;

    @SerializedName("items")
    private List<MessageDto> messagesList;

    public MessagesHistoryResponseDto(List<MessageDto> messagesList) {
        this.messagesList = messagesList;
    }

    /**
     * Null when the JSON has no items key.
     */
    public List<MessageDto> getMessagesHistoryList() {
        return messagesList;
    }

    public void setMessagesHistoryList(List<MessageDto> messagesList) {
        this.messagesList = messagesList;
    }

}
