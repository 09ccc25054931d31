/*
 * Keeps the app's small persistent settings in one private SharedPreferences file named after the
 * package, reached through one lazily created shared instance from get(). Each setter opens a
 * fresh editor, writes its key (saveNames writes two) and calls apply(). Each getter reads the
 * same key constant with its own fallback, such as "", "...", -1, 0 or false. Most flags are only
 * ever written as true here, while the vendor purchase flag and the counter flag can be set either
 * way. Alarm time steps are stored as Gson JSON under a key produced by the holder, and the
 * deprecated step methods store raw minutes and titles keyed by an id.
 */
package ru.dalletro.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import ru.dalletro.android.HandyApplication;
import ru.dalletro.android.presentation.time_line.AlarmTimeStep;

/**
 * The class is final and its constructor is private, so get() is the only way to obtain an
 * instance.
 */
public final class Settings {
    private static final String EXTRA_FIRST_NAME = "first_name";
    private static final String EXTRA_SECOND_NAME = "second_name";
    private static final String EXTRA_DATE = "date";
    private static final String CITY = "city";
    private static final String EXTRA_WHO_INVITED_ID = "who_invited_id";
    private static final String EXTRA_IS_FIRST_TIME = "is_first_time";
    private static final String EXTRA_PLANNER_TIP_DIALOG = "planner_tips_dialog";
    private static final String EXTRA_IS_FAVORITE_TIPS_VISITED = "is_favorite_tips_visited";
    private static final String EXTRA_IS_BOUGHT = "is_bought";
    private static final String EXTRA_VENDOR_IS_BOUGHT = "is_vendor_bought";
    private static final String EXTRA_FIRST_DATE = "first_date_visited";
    private static final String USER_IMAGE_NAME = "image";

    /**
     * Null until the first get() call and reused after that, so every caller shares one
     * preferences handle.
     */
    private static Settings sInstance;

    private final SharedPreferences mPreferences;

    /**
     * Builds the instance on the first call from HandyApplication.getContext(), and later calls
     * return that same object.
     */
    public static final Settings get() {
        if (sInstance == null) {
            sInstance = new Settings(HandyApplication.getContext());
        }

        return sInstance;
    }

    private static final String TUTORIAL_VISITED = "tutorial_visited";
    private static final String SHARED_VENDOR_CATEGORY_ID = "vendor_category_id";
    private static final String SHARED_VENDOR_ID = "vendor_id";
    private static final String SHARED_VENDOR_EMAIL = "vendor_email";
    private static final String SHARED_CITY_CODE = "city_code";
    private static final String SHARED_COUNTRY_CODE = "country_code";
    private static final String SHARED_COUNTRY_NAME = "country_name";
    private static final String PLANNED_SUM = "planned_sum";
    private static final String EXTRA_GROUP = "selected_group_id";
    private static final String EXTRA_WEDDING_KEY = "wedding_key";
    private static final String EXTRA_COVER_URL = "cover_url";

    private Settings(Context context) {
        // All keys in this class live in this one file, including the literal "maxId", raw step
        // ids and "title"+id, so every key must differ from all the others.
        mPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new editor, and its writes become visible only after apply() or commit()
     * is called on that editor.
     */
    public SharedPreferences.Editor getEditor() {
        return mPreferences.edit();
    }

    public void storeImage(String userGeneratedImage) {
        // A null image name is ignored, so any value stored earlier is kept rather than cleared.
        if (userGeneratedImage == null) {
            return;
        }

        SharedPreferences.Editor editor = getEditor();
        editor.putString(USER_IMAGE_NAME, userGeneratedImage);
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // getUserImageName sees the new name right away.
        editor.apply();
    }


    public String getUserImageName() {
        // Returns an empty string when no image name was ever stored.
        return mPreferences.getString(USER_IMAGE_NAME, "");
    }

    public void favoriteTutorialVisited() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(EXTRA_IS_FAVORITE_TIPS_VISITED, true);
        editor.apply();
    }

    public boolean isFavoriteTutorialVisited() {
        return mPreferences.getBoolean(EXTRA_IS_FAVORITE_TIPS_VISITED, false);
    }

    public void setBought() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(EXTRA_IS_BOUGHT, true);
        editor.apply();
    }

    public boolean isBought() {
        return mPreferences.getBoolean(EXTRA_IS_BOUGHT, false);
    }

    /**
     * Writes an explicit false, which isVendorBought reads the same way as a value that was never
     * set.
     */
    public void setVendorFree() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(EXTRA_VENDOR_IS_BOUGHT, false);
        editor.apply();
    }

    public void setVendorBought() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(EXTRA_VENDOR_IS_BOUGHT, true);
        editor.apply();
    }

    public boolean isVendorBought() {
        return mPreferences.getBoolean(EXTRA_VENDOR_IS_BOUGHT, false);
    }

    /**
     * Stores the string as given, and getFirstDate returns "" until this has run.
     */
    public void setFirstDate(String date) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(EXTRA_FIRST_DATE, date);
        editor.apply();
    }

    public String getFirstDate() {
        return mPreferences.getString(EXTRA_FIRST_DATE, "");
    }

    public void setPlannerTipsDialogVisited() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(EXTRA_PLANNER_TIP_DIALOG, true);
        editor.apply();
    }

    public boolean isPlannerTipsDialogVisited() {
        return mPreferences.getBoolean(EXTRA_PLANNER_TIP_DIALOG, false);
    }

    public void setWeddingKey(String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(EXTRA_WEDDING_KEY, key);
        editor.apply();
    }

    public String getWeddingKey() {
        return mPreferences.getString(EXTRA_WEDDING_KEY, "");
    }


    public void setWhoInvitedId(String id) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(EXTRA_WHO_INVITED_ID, id);
        editor.apply();
    }

    public String getWhoInvitedId() {
        return mPreferences.getString(EXTRA_WHO_INVITED_ID, "");
    }

    /**
     * Sets EXTRA_IS_FIRST_TIME to true, so isNotFirstTime returns false until this has been called
     * once.
     */
    public void visited() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(EXTRA_IS_FIRST_TIME, true);
        editor.apply();
    }

    public boolean isNotFirstTime() {
        return mPreferences.getBoolean(EXTRA_IS_FIRST_TIME, false);
    }

    public void tutorialVisited() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(TUTORIAL_VISITED, true);
        editor.apply();
    }

    public boolean isTutorialVisited() {
        return mPreferences.getBoolean(TUTORIAL_VISITED, false);
    }

    /**
     * Uses the literal key "maxId", and getMaxId returns 0 when nothing has been stored.
     */
    public void setMaxId(int id) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt("maxId", id);
        editor.apply();
    }

    public int getMaxId() {
        return mPreferences.getInt("maxId", 0);
    }

    /**
     * The holder is serialized with Gson and stored under the key it generates, so getTimeStep
     * must be called with that same key to read it back. A null holder is ignored.
     */
    public void saveTimeStep(AlarmTimeStep.TimeHolder timeStep) {
        if (timeStep == null) {
            return;
        }
        Gson gson = new Gson();
        String timeData = gson.toJson(timeStep);
        SharedPreferences.Editor editor = getEditor();
        editor.putString(timeStep.generateSharedPrefKey(), timeData);
        editor.apply();
    }

    /**
     * Removal depends only on generateSharedPrefKey(), so the holder must produce the same key it
     * had when it was saved.
     */
    public void deleteTimeStep(AlarmTimeStep.TimeHolder timeStep) {
        if (timeStep == null) {
            return;
        }
        Gson gson = new Gson();
        String timeData = gson.toJson(timeStep);
        SharedPreferences.Editor editor = getEditor();
        editor.remove(timeStep.generateSharedPrefKey());
        editor.apply();
    }

    public AlarmTimeStep.TimeHolder getTimeStep(String key) {
        Gson gson = new Gson();
        // A missing key yields an empty string, which Gson's fromJson turns into null, so callers
        // get null for a step that was never saved.
        String json = mPreferences.getString(key, "");
        return gson.fromJson(json, AlarmTimeStep.TimeHolder.class);
    }

    @Deprecated
    public void saveStep(String id, long minutes) {
        // The minutes are stored as a long under the id itself as the key. A null id is ignored.
        if (id == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(id, minutes);
        editor.apply();
    }

    @Deprecated
    public void saveStepTitle(String id, String title) {
        if (id == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        // The title is keyed by "title" plus the id, so id "5" is stored under "title5".
        editor.putString("title" + id, title);
        editor.apply();
    }

    @Deprecated
    public String getStepTitle(String id) {
        // A null or empty id returns "" without reading the preferences.
        if (id == null || id.equals("")) {
            return "";
        }
        return mPreferences.getString("title" + id, "");
    }

    @Deprecated
    public String getStepTime(String id, String firstId) {
        long minutes = mPreferences.getLong(id, 0l);
        // A stored 0 counts as unset and falls back to firstId's value, and then to 8*60 = 480
        // minutes. With neither key present the method returns "08:00".
        minutes = minutes == 0l ? mPreferences.getLong(firstId, 8 * 60l) : minutes;

        long hours = minutes / 60;
        // Takes the remainder after the whole hours: 605 minutes gives 10 hours and 5 minutes,
        // formatted as "10:05".
        minutes = minutes - hours * 60;
        return getStepDataAsHumanReadableString(hours, minutes);
    }

    /**
     * Values from 0 to 9 are zero-padded and larger values are used as they are, so (7, 5) gives
     * "07:05" and (125, 30) gives "125:30".
     */
    public String getStepDataAsHumanReadableString(long hours, long minutes) {
        String hoursString = (hours > 9) ? String.valueOf(hours) : "0" + String.valueOf(hours);
        String minutesString = (minutes > 9) ? String.valueOf(minutes) : "0" + String.valueOf(minutes);
        return hoursString + ":" + minutesString;
    }

    @Deprecated
    public long getStepMinutes(String id, String firstId) {
        long minutes = mPreferences.getLong(id, 0l);
        // Uses the same fallback as getStepTime but returns the raw total, such as 480, instead of
        // formatted text.
        return minutes == 0 ? mPreferences.getLong(firstId, 8 * 60l) : minutes;
    }

    /**
     * A null city is ignored, so the previously stored city stays in place.
     */
    public void storeCity(String city) {
        if (city == null) {
            return;
        }
        SharedPreferences.Editor editor = getEditor();
        editor.putString(CITY, city);
        editor.apply();
    }

    public void setSelectedGroup(String selectedGroupKey) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(EXTRA_GROUP, selectedGroupKey);
        editor.apply();
    }

    public String getSelectedGroupId() {
        return mPreferences.getString(EXTRA_GROUP, "");
    }

    /**
     * Both names go through one editor and one apply(), so they are written together.
     */
    public void saveNames(String firstName, String secondName) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(EXTRA_FIRST_NAME, firstName);
        editor.putString(EXTRA_SECOND_NAME, secondName);
        editor.apply();
    }

    public void saveDate(String date) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(EXTRA_DATE, date);
        editor.apply();
    }

    public String getDate() {
        // The default is "..." rather than "", so an empty check on the result never treats an
        // unset date as empty.
        return mPreferences.getString(EXTRA_DATE, "...");
    }

    private final static String PARTNER_ADDED = "partner_added";

    public void setPartnerAdded() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(PARTNER_ADDED, true);
        editor.apply();
    }

    public boolean isPartnerAdded() {
        return mPreferences.getBoolean(PARTNER_ADDED, false);
    }

    private final static String SHOW_COUNTER = "show_counter";

    /**
     * Unlike the one-shot flags, this can store either true or false, and isShowCounter returns
     * false until it is first called.
     */
    public void updateCounterStatus(Boolean showCounter) {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(SHOW_COUNTER, showCounter);
        editor.apply();
    }

    public boolean isShowCounter() {
        return mPreferences.getBoolean(SHOW_COUNTER, false);
    }

    private static final String JOINED = "joined";

    public void setJoined() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(JOINED, true);
        editor.apply();
    }

    public boolean isJoined() {
        return mPreferences.getBoolean(JOINED, false);
    }

    private static final String BANNER = "Banner";

    public void saveBanner() {
        SharedPreferences.Editor editor = getEditor();
        editor.putBoolean(BANNER, true);
        editor.apply();
    }

    /**
     * Returns true once saveBanner has run, and false before that.
     */
    public Boolean isBannerClosed() {
        return mPreferences.getBoolean(BANNER, false);
    }

    public String getFirstName() {
        return mPreferences.getString(EXTRA_FIRST_NAME, "");
    }

    public String getSecondName() {
        return mPreferences.getString(EXTRA_SECOND_NAME, "");
    }

    /**
     * True when either name is missing or empty. Both names are read through the shared instance
     * from get().
     */
    public boolean isNamesAreEmpty() {
        return TextUtils.isEmpty(get().getFirstName()) || TextUtils.isEmpty(get().getSecondName());
    }

    public String getCity() {
        return mPreferences.getString(CITY, "");
    }

    private static final String VERSION = "VERSION";

    public void saveCurrentVersion(int version) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(VERSION, version);
        editor.apply();
    }

    public int getCurrentVersion() {
        // Returns -1 until saveCurrentVersion has been called.
        return mPreferences.getInt(VERSION, -1);
    }

    public void storeCategoryId(int categoryId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(SHARED_VENDOR_CATEGORY_ID, categoryId);
        editor.apply();
    }

    public int getCategoryId() {
        // Returns -1 until storeCategoryId has been called.
        return mPreferences.getInt(SHARED_VENDOR_CATEGORY_ID, -1);
    }

    public void storeVendorId(String vendorId) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(SHARED_VENDOR_ID, vendorId);
        editor.apply();
    }

    public String getVendorEmail() {
        return mPreferences.getString(SHARED_VENDOR_EMAIL, "");
    }

    public void storeVendorEmail(String email) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(SHARED_VENDOR_EMAIL, email);
        editor.apply();
    }

    public String getVendorId() {
        return mPreferences.getString(SHARED_VENDOR_ID, "");
    }

    public void storeCityCode(int cityCode) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(SHARED_CITY_CODE, cityCode);
        editor.apply();
    }

    public int getCityCode() {
        // Returns -1 until storeCityCode has been called.
        return mPreferences.getInt(SHARED_CITY_CODE, -1);
    }

    public void storeCountryCode(int countryCode) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(SHARED_COUNTRY_CODE, countryCode);
        editor.apply();
    }

    public int getCountryCode() {
        // Returns -1 until storeCountryCode has been called.
        return mPreferences.getInt(SHARED_COUNTRY_CODE, -1);
    }

    public void storeCountryName(String countryName) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(SHARED_COUNTRY_NAME, countryName);
        editor.apply();
    }

    public String getCountryName() {
        return mPreferences.getString(SHARED_COUNTRY_NAME, "");
    }

    public void savePlannedSum(Long sum) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(PLANNED_SUM, sum);
        editor.apply();
    }

    public long getPlannedSum() {
        // Returns 0 when no planned sum has been saved.
        return mPreferences.getLong(PLANNED_SUM, 0);
    }

    public String getSelectedCover() {
        return mPreferences.getString(EXTRA_COVER_URL, "");
    }

    public void storeSelectedCover(String coverUrl) {
        SharedPreferences.Editor editor = getEditor();
        editor.putString(EXTRA_COVER_URL, coverUrl);
        editor.apply();
    }
}
