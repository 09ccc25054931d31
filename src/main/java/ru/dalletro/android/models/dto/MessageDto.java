package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

/**
 * One VK message of messages.getHistory (API 5.58 fields).
 */
public class MessageDto {

    @SerializedName("id")
    private int id;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("from_id")
    private int fromId;

    /**
     * Unix time in seconds; VK sends a number, which Gson reads into this String as is.
     */
    @SerializedName("date")
    private String date;

    /**
     * 1 when the message has been read.
     */
    @SerializedName("read_state")
    private int readState;

    /**
     * 1 for a message sent by the current user, 0 for a received one.
     */
    @SerializedName("out")
    private int out;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    /**
     * Gson does not call this constructor, since there is no no-argument one. Fields missing from
     * a message stay 0 or null.
     */
    public MessageDto(int id, int userId, int fromId, String date, int readState, int out, String title, String body) {
        this.id = id;
        this.userId = userId;
        this.fromId = fromId;
        this.date = date;
        this.readState = readState;
        this.out = out;
        this.title = title;
        this.body = body;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getFromId() {
        return fromId;
    }

    /**
     * This returns the seconds as text. To get millis, parse it and multiply by 1000; for example,
     * "1500000000" gives 1500000000000.
     */
    public String getDate() {
        return date;
    }

    public int getReadState() {
        return readState;
    }

    public int getOut() {
        return out;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
