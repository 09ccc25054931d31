/*
 * Immutable list item pairing a header text with a display value, tagged BUDGET_INFO_FACT (7) so
 * adapters can tell it apart from BudgetInfoViewModel, which has the same shape.
 */
package ru.dalletro.android.models.vo;

public class BudgetFactInfoViewModel extends BaseViewModel {
    private final String headerText;
    private final String value;

    public BudgetFactInfoViewModel(String headerText, String value) {
        super(TaskViewTypes.BUDGET_INFO_FACT);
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
