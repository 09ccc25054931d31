/*
 * Builds the rows of a cost list and reports money figures for the selected cost type. On every
 * resume, and after a cost is added, it reads the type from the view, loads matching costs from
 * the injected repository and pushes view models back. A header row goes in wherever the cost type
 * changes, and its text is looked up through the view's context. Total, prepaid and remaining
 * amounts come from the same repository, for one type or for all costs when the type is empty.
 */
package ru.dalletro.android.presentation.costs;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.dalletro.android.R;
import ru.dalletro.android.base.base_presenters.BaseStatePresenter;
import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.CostViewModel;
import ru.dalletro.android.models.vo.main_fragment.HeaderViewModel;
import ru.dalletro.android.repositories.CostsRepository;

public class CostsListPresenter extends BaseStatePresenter<CostsListView> {

    /**
     * Package-private rather than private because the members injector in this package assigns it
     * directly. It is null until injection runs, so no repository-backed method may be called
     * before then.
     */
    @Inject
    CostsRepository costsRepository;

    @Inject
    public CostsListPresenter() {

    }

    @Override
    public void onResume() {
        // The base class runs first, and then the list is rebuilt from the repository each time
        // the screen resumes.
        super.onResume();
        loadCosts(getView().getType());
    }

    @Override
    public void onRetry() {
    }

    /**
     * The type must not be null. An empty type selects all costs, and any other value is passed to
     * the repository as a category.
     */
    public void loadCosts(String type) {
        if (type.isEmpty()) {
            getView().updateCosts(createCostsViewModel(getAllCosts()));
        } else {
            getView().updateCosts(createCostsViewModel(getAllCostsByType(type)));
        }
    }

    private List<Cost> getAllCosts() {
        return costsRepository.getAllCosts();
    }

    private List<Cost> getAllCostsByType(String type) {
        return costsRepository.getCostByCategory(type);
    }

    /**
     * Adds a header before each run of costs whose type differs from the cost before it, but none
     * before the first cost. For example, types [a, a, b] give [cost, cost, header(b), cost]. An
     * empty list gives an empty result, and a type split into separate runs gets one header per
     * run.
     */
    public List<BaseViewModel> createCostsViewModel(List<Cost> costs) {
        List<BaseViewModel> costViewModelList = new ArrayList<>();
        for (int i = 0; i < costs.size(); i++) {
            costViewModelList.add(new CostViewModel(costs.get(i)));
            if (i + 1 < costs.size() && !costs.get(i + 1).getType().equals(costs.get(i).getType())) {
                HeaderViewModel headerVM = new HeaderViewModel(resolveHeaderByType(costs.get(i + 1).getType()));
                costViewModelList.add(headerVM);
            }
        }
        return costViewModelList;
    }

    void onCostAdded(Cost cost) {
        costsRepository.addCost(cost);
        // The list is reloaded after saving, so the pushed list includes the new cost.
        loadCosts(getView().getType());
    }

    long getTotal(String type) {
        if (type.isEmpty()) {
            return costsRepository.getTotal();
        } else {
            return costsRepository.getTotalByType(type);
        }
    }

    long getCostCount() {
        return costsRepository.getCostCount();
    }

    long getPrepaid(String type) {
        if (type.isEmpty()) {
            return costsRepository.getPrepaidTotal();
        } else {
            return costsRepository.getPrepaidByType(type);
        }
    }

    /**
     * Total minus prepaid, for example 50000 - 20000 = 30000. It goes negative when prepaid
     * exceeds total.
     */
    long getRemain(String type) {
        long remain;
        if (type.isEmpty()) {
            remain = costsRepository.getTotal() - costsRepository.getPrepaidTotal();
        } else {
            remain = costsRepository.getTotalByType(type) - costsRepository.getPrepaidByType(type);
        }
        return remain;
    }

    /**
     * Maps a type key to a string resource, and unknown keys get the same text as general. It
     * needs an attached view to supply the context.
     */
    public String resolveHeaderByType(String category) {
        if (category.equals("accessory")) {
            return getView().getContext().getString(R.string.accs);
        } else if (category.equals("man")) {
            return getView().getContext().getString(R.string.man);
        } else if (category.equals("lady")) {
            return getView().getContext().getString(R.string.bride);
        } else if (category.equals("general")) {
            return getView().getContext().getString(R.string.other);
        } else if (category.equals("before")) {
            return getView().getContext().getString(R.string.start);
        } else if (category.equals("services")) {
            return getView().getContext().getString(R.string.services);
        } else if (category.equals("travel")) {
            return getView().getContext().getString(R.string.travel);
        } else if (category.equals("restaurant")) {
            return getView().getContext().getString(R.string.restaurant);
        } else if (category.equals("total")) {
            return getView().getContext().getString(R.string.total_hint);
        } else {
            return getView().getContext().getString(R.string.other);
        }
    }
}
