/*
 * Update item for a new-message event that adds flags, peer id, Unix time and text to the base
 * event code and message id.
 */
package ru.dalletro.android.models.vo.LongPullVo;

public class NewMessageUpdateInfo extends UpdatesInfo {
    public NewMessageUpdateInfo(int eventCode, long messageId, int flags, int peerId, long unixTime, String message) {
        super(eventCode, messageId);
        this.flags = flags;
        this.peerId = peerId;
        this.unixTime = unixTime;
        this.message = message;
    }
    private int flags;
    private int peerId;
    private long unixTime;
    private String message;
    /**
     * Not among the constructor arguments, so it starts as null.
     */
    private String title;
}
