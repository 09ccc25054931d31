package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of messages.send; with API 5.58 the "response" field is the new message's id itself.
 */
public class SendMessageResponse {

    /**
     * This maps the top-level "response" key, so the class is parsed from the whole reply, not
     * from an inner object.
     */
    @SerializedName("response")
    private long messageId;

    public SendMessageResponse(long messageId) {
        this.messageId = messageId;
    }

    public long getMessageId() {
        return messageId;
    }
}
