package ru.dalletro.android.presentation.guests;

import java.util.List;

import ru.dalletro.android.base.base_view.BaseStateView;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;

/**
 * A screen listing the people who can be added as guests.
 */
public interface GuestsView extends BaseStateView {
    /**
     * Receives the full list or a filtered part of it, and it may be empty.
     */
    void showAllPossibleGuests(List<GuestInfo> guests);
}
