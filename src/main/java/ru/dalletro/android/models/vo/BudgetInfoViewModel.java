/*
 * Immutable list item pairing a header text with a display value, tagged BUDGET_INFO (5) so
 * adapters can tell it apart from BudgetFactInfoViewModel, which has the same shape.
 */
package ru.dalletro.android.models.vo;

public class BudgetInfoViewModel extends BaseViewModel {
    private final String headerText;
    private final String value;

    public BudgetInfoViewModel(String headerText, String value) {
        super(TaskViewTypes.BUDGET_INFO);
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
