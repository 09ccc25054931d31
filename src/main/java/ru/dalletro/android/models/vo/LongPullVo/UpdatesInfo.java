/*
 * Base update item holding the event code and message id that every update carries.
 */
package ru.dalletro.android.models.vo.LongPullVo;

public class UpdatesInfo {
    public UpdatesInfo(int eventCode, long messageId) {
        this.eventCode = eventCode;
        this.messageId = messageId;
    }
    private int eventCode;
    private long messageId;
}
