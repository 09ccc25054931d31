/*
 * Wraps one Cost as a list item with view type CostViewTypes.COST (2); the constructor stores the
 * given reference directly, without a copy.
 */
package ru.dalletro.android.models.vo;

import ru.dalletro.android.models.cost.Cost;

public class CostViewModel extends BaseViewModel {

    private final Cost cost;

    public CostViewModel(Cost cost) {
        super(CostViewTypes.COST);
        this.cost = cost;
    }

    public Cost getCost() {
        return cost;
    }

}
