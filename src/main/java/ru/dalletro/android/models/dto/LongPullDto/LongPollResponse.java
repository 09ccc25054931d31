package ru.dalletro.android.models.dto.LongPullDto;

import com.google.gson.annotations.SerializedName;

/**
 * Long poll server data of messages.getLongPollServer: the server is "host/path" without a
 * scheme, and key and ts go into the a_check request.
 */
public class LongPollResponse {

    @SerializedName("key")
    private String key;

    @SerializedName("server")
    private String server;

    /**
     * Each reply of the poll server carries a new ts, which replaces this one in the next request.
     */
    @SerializedName("ts")
    private long ts;

    /**
     * Present only when the request asked for need_pts=1.
     */
    @SerializedName("pts")
    private long pts;

    /**
     * pts is not taken here, so an instance built this way always reports 0 for it.
     */
    public LongPollResponse(String key, String server, long ts) {
        this.key = key;
        this.server = server;
        this.ts = ts;
    }

    public String getKey() {
        return key;
    }

    public String getServer() {
        return server;
    }

    public long getTs() {
        return ts;
    }

    public long getPts() {
        return pts;
    }
}
