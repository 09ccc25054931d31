/*
 * Holds a header row for a list, always tagged with the HEADER view type, with a title and an
 * optional trailing text. Equality compares both texts, so a list can be checked with contains for
 * an existing header.
 */
package ru.dalletro.android.models.vo.main_fragment;

import java.util.Objects;

import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.TaskViewTypes;

public class HeaderViewModel extends BaseViewModel {

    private String headerText;
    /**
     * Starts empty, so headers built with the one-argument constructor and the same title compare
     * equal.
     */
    private String endText = "";

    public HeaderViewModel(String headerText) {
        super(TaskViewTypes.HEADER);
        this.headerText = headerText;
    }

    public HeaderViewModel(String headerText, String endText) {
        super(TaskViewTypes.HEADER);
        this.headerText = headerText;
        this.endText = endText;

    }

    public String getHeaderText() {
        return headerText;
    }

    public String getEndText() {
        return endText;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HeaderViewModel that = (HeaderViewModel) o;
        return Objects.equals(headerText, that.headerText) && Objects.equals(endText, that.endText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(headerText, endText);
    }
}
