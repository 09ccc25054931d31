/*
 * The presenter reads the selected cost type from this view and hands the built rows back to it.
 */
package ru.dalletro.android.presentation.costs;

import java.util.List;

import ru.dalletro.android.base.base_view.BaseStateView;
import ru.dalletro.android.models.vo.BaseViewModel;

public interface CostsListView extends BaseStateView {

    void updateCosts(List<BaseViewModel> list);

    String getType();
}
