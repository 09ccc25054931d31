/*
 * Value holder for one long-poll result: a timestamp plus the list of parsed update items, held by
 * reference.
 */
package ru.dalletro.android.models.vo.LongPullVo;

import java.util.List;

public class LongPullVoResponse {
    public LongPullVoResponse(long ts, List<UpdatesInfo> updatesInfoList){
        this.ts = ts;
        this.updatesInfoList = updatesInfoList;
    }

    /**
     * Without a timestamp, ts stays at its default 0.
     */
    public LongPullVoResponse(List<UpdatesInfo> updatesInfoList){
        this.updatesInfoList = updatesInfoList;
    }

    private long ts;
    public long getTs() {
        return ts;
    }
    public List<UpdatesInfo> getUpdatesInfoList() {
        return updatesInfoList;
    }
    /**
     * Package-private, so classes in this package can reassign it directly.
     */
    List<UpdatesInfo> updatesInfoList;
}
