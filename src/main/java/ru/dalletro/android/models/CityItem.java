package ru.dalletro.android.models;

/**
 * City row of the city pickers; code is the city id stored by Settings.storeCityCode, and
 * selected marks the city currently chosen.
 */
public class CityItem {

    private int code;
    private String cityName;
    private String countryName;
    private boolean isSelected;
    private int countryId;

    /**
     * Used by the Builder; fields not set there stay 0, null or false.
     */
    private CityItem() {}

    public CityItem(int code, String cityName, String countryName, boolean isSelected, int countryId) {
        this.code = code;
        this.cityName = cityName;
        this.countryName = countryName;
        this.isSelected = isSelected;
        this.countryId = countryId;
    }

    public int getCode() {
        return code;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * May be null when the city source has no country name.
     */
    public String getCountryName() {
        return countryName;
    }

    public int getCountryId() {
        return countryId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "CityItem{" +
                "code=" + code +
                ", cityName='" + cityName + '\'' +
                ", countryName='" + countryName + '\'' +
                ", isSelected=" + isSelected +
                ", countryId=" + countryId +
                '}';
    }

    /**
     * Builds an item from an id and a name only (as CityMapper does); country stays unset and the
     * item unselected.
     */
    public static class Builder {
        private final CityItem instance;

        public Builder() {
            // The Builder fills this one instance in place, and build hands it out without
            // copying. Setters called after build therefore still change that item, so use a new
            // Builder for each city.
            instance = new CityItem();
        }

        public Builder setId(int id) {
            instance.code = id;
            return this;
        }

        public Builder setCityName(String cityName) {
            instance.cityName = cityName;
            return this;
        }

        public CityItem build() {
            // Every call returns the same object, so calling build twice on one Builder gives one
            // shared item, not two.
            return instance;
        }
    }
}
