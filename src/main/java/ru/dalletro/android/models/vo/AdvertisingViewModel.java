/*
 * Data-less list item that only carries the native-ad view type, 10.
 */
package ru.dalletro.android.models.vo;

public class AdvertisingViewModel extends BaseViewModel {

    public AdvertisingViewModel() {
        super(TaskViewTypes.UNIFIED_NATIVE_AD_VIEW_TYPE);
    }

}
