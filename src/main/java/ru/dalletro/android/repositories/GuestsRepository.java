/*
 * Reads and writes guest records through an OrmLite helper and derives head counts from them. Most
 * counters load every guest with getAllInvitedGuests and sum in memory. Each matching guest counts
 * as one person plus getExtra() companions, filtered by side and by the acceptance, transport or
 * accommodation flags. getWithChildrenCount and getGuestsCount count records instead.
 * SQLExceptions are printed and turn into an empty list, 0 or null.
 */
package ru.dalletro.android.repositories;

import android.content.Context;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.models.vo.SideType;
import ru.dalletro.android.repositories.helpers.OrmLiteDatabaseHelper;

public class GuestsRepository {

    OrmLiteDatabaseHelper ormLiteDatabaseHelper;
    Context context;

    public GuestsRepository(Context context) {
        this.context = context;
        this.ormLiteDatabaseHelper = new OrmLiteDatabaseHelper(context);
    }

    /**
     * Saves guests one at a time, so a failure on one guest is printed and the remaining guests
     * are still saved.
     */
    public void addGuest(List<GuestInfo> guestInfos) {
        for (int i = 0; i < guestInfos.size(); i++) {
            addGuest(guestInfos.get(i));
        }
    }

    public void addGuest(GuestInfo guestInfo) {
        try {
            ormLiteDatabaseHelper.getGuestDao().saveOrUpdate(guestInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteGuest(GuestInfo guestInfo) {
        try {
            ormLiteDatabaseHelper.getGuestDao().delete(guestInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public GuestInfo getGuestByFbId(String id) {
        GuestInfo guestInfo = null;
        try {
            guestInfo = ormLiteDatabaseHelper.getGuestDao().getGuestByFbId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return guestInfo;
    }

    /**
     * Example: an accepted guest of that side with getExtra() 2 adds 3, and a guest who has not
     * accepted adds nothing.
     */
    public long getConfirmedCountFromType(SideType type) {
        List<GuestInfo> guests = getAllInvitedGuests();
        int count = 0;

        for (int i = 0, guestsSize = guests.size(); i < guestsSize; i++) {
            if (guests.get(i).getSideType().equals(type) && guests.get(i).isAccepted())
                count += guests.get(i).getExtra() + 1;
        }
        return count;
    }

    public long getConfirmedCount() {
        List<GuestInfo> guests = getAllInvitedGuests();
        int count = 0;

        for (int i = 0, guestsSize = guests.size(); i < guestsSize; i++) {
            if (guests.get(i).isAccepted())
                count += guests.get(i).getExtra() + 1;
        }
        return count;
    }

    /**
     * Counts guest rows whose isWithChildren column is true. This is a count of records, not
     * people, so extras are not included.
     */
    public long getWithChildrenCount() {
        long count = 0;
        try {
            count = ormLiteDatabaseHelper.getGuestDao().queryBuilder().where().eq("isWithChildren", true).countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Adds the number of guests plus only the positive extras: three guests with extras 2, 0 and
     * -1 give 3 + 2 = 5.
     */
    public long getTotal() {
        List<GuestInfo> guests = getAllInvitedGuests();
        int total = 0;
        for (int i = 0, guestSize = guests.size(); i < guestSize; i++) {
            if (guests.get(i).getExtra() > 0)
                total += guests.get(i).getExtra();
        }
        total += guests.size();
        return total;
    }

    /**
     * Needs both the side match and the transport flag; each match adds extra + 1.
     */
    public long getWhoNeedCarFromType(SideType type) {
        int whoNeed = 0;
        List<GuestInfo> guests = getAllInvitedGuests();
        int guestsSize = guests.size();
        for (int i = 0; i < guestsSize; i++) {
            if (guests.get(i).getSideType().equals(type) && guests.get(i).isNeedTransport())
                whoNeed += (guests.get(i).getExtra() + 1);

        }
        return whoNeed;
    }

    public long getWhoNeedCar() {
        int whoNeed = 0;
        List<GuestInfo> guests = getAllInvitedGuests();
        int guestsSize = guests.size();
        for (int i = 0; i < guestsSize; i++) {
            if (guests.get(i).isNeedTransport())
                whoNeed += (guests.get(i).getExtra() + 1);
        }
        return whoNeed;
    }

    /**
     * Needs both the side match and the accommodation flag; each match adds extra + 1.
     */
    public long getWhoNeedHomeFromType(SideType type) {
        int whoNeed = 0;
        List<GuestInfo> guests = getAllInvitedGuests();
        int guestsSize = guests.size();
        for (int i = 0; i < guestsSize; i++) {
            if (guests.get(i).getSideType().equals(type) && guests.get(i).isNeedAccommodation())
                whoNeed += (guests.get(i).getExtra() + 1);
        }
        return whoNeed;
    }

    public long getWhoNeedHome() {
        int whoNeed = 0;
        List<GuestInfo> guests = getAllInvitedGuests();
        int guestsSize = guests.size();
        for (int i = 0; i < guestsSize; i++) {
            if (guests.get(i).isNeedAccommodation())
                whoNeed += (guests.get(i).getExtra() + 1);
        }
        return whoNeed;
    }


    /**
     * Starts as an empty list, so a failed query yields a result that the counters can loop over
     * without a null check.
     */
    public List<GuestInfo> getAllInvitedGuests() {
        List<GuestInfo> guestInfos = new ArrayList<GuestInfo>();
        try {
            guestInfos = ormLiteDatabaseHelper.getGuestDao().getGuests();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return guestInfos;
    }

    /**
     * Filters in memory and returns a new list, which is empty if no guest has that side.
     */
    public List<GuestInfo> getGuestsByType(SideType type) {
        List<GuestInfo> allGuests = new ArrayList<>();
        List<GuestInfo> guestInfos = getAllInvitedGuests();
        int guests = guestInfos.size();
        for (int i = 0; i < guests; i++) {
            if (guestInfos.get(i).getSideType().equals(type)) {
                allGuests.add(guestInfos.get(i));
            }
        }
        return allGuests;
    }

    /**
     * Counts people, not records: guests of that side with extras 0 and 1 give 1 + 2 = 3.
     */
    public int getCountFromType(SideType type) {
        List<GuestInfo> guestInfos = getAllInvitedGuests();
        int guests = guestInfos.size();
        int count=0;

        for (int i = 0; i < guests; i++) {
            if (guestInfos.get(i).getSideType().equals(type)) {
                count += guestInfos.get(i).getExtra() + 1;
            }
        }
        return count;
    }

    /**
     * Number of guest records, without extras; returns 0 when the query throws.
     */
    public int getGuestsCount(){
        int size = 0;
        try {
            size = ormLiteDatabaseHelper.getGuestDao().getGuests().size();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return size;
    }
}
