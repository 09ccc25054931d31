/*
 * Immutable top-of-list item with a header text and a preformatted date string, tagged MAIN_HEADER
 * (0).
 */
package ru.dalletro.android.models.vo;

public class MainHeaderViewModel extends BaseViewModel {
    private final String headerText;
    private final String date;

    public MainHeaderViewModel(String headerText, String date) {
        super(TaskViewTypes.MAIN_HEADER);
        this.headerText = headerText;
        this.date = date;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getDate() {
        return date;
    }
}
