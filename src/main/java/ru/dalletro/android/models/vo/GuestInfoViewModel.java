/*
 * Immutable list item pairing a header text with a display value, tagged GUEST_INFO (4) for
 * adapters that pick layouts by view type.
 */
package ru.dalletro.android.models.vo;

public class GuestInfoViewModel extends BaseViewModel {
    private final String headerText;
    private final String value;

    public GuestInfoViewModel(String headerText, String value) {
        super(TaskViewTypes.GUEST_INFO);
        this.headerText = headerText;
        this.value = value;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getValue() {
        return value;
    }
}
