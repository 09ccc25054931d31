/*
 * Shows the costs of one category with category headers in the list, and the total, prepaid and
 * remaining sums above it. While the fragment is started and a user is signed in, it listens to
 * the remote costs node and keeps the entries of its type. It replaces the local costs of that
 * category with them, then has the presenter reload. The view callback updateCosts groups the
 * resulting rows and passes them to CostsAdapter. Adding a cost opens EditCostActivity unless the
 * count limit applies and BillingProcessor reports no purchase.
 */
package ru.dalletro.android.presentation.costs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import ru.dalletro.android.GoldStatusActivity;
import ru.dalletro.android.HandyApplication;
import ru.dalletro.android.R;
import ru.dalletro.android.activities.EditCostActivity;
import ru.dalletro.android.base.base_fragments.BaseStateFragment;
import ru.dalletro.android.fragments.EditCostFragment;
import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.CostViewModel;
import ru.dalletro.android.models.vo.main_fragment.HeaderViewModel;
import ru.dalletro.android.ui.KeyboardDetectorRelativeLayout;
import ru.dalletro.android.utils.SessionManager;
import ru.dalletro.android.utils.Settings;

public class CostsListFragment extends BaseStateFragment<CostsListPresenter> implements CostsListView,
        BillingProcessor.IBillingHandler {

    /**
     * The category key for this screen, read in onCreate. It filters remote costs and is passed to
     * the presenter and to the editor for new costs.
     */
    private String type;

    @BindView(R.id.costs_list_container) KeyboardDetectorRelativeLayout containerLayout;
    @BindView(R.id.content) RecyclerView costsRecyclerView;
    @BindView(R.id.add_cost_fab) FloatingActionButton addCostButton;
    @BindView(R.id.total_header) TextView totalHeader;
    @BindView(R.id.prepaid_header) TextView prepaidHeader;
    @BindView(R.id.remain_header) TextView remainHeader;

    private CostsAdapter costsAdapter;
    /**
     * Category keys in display order, loaded in onCreateView. While the array is still empty,
     * updateCosts produces no rows.
     */
    String[] types = new String[0];
    private DatabaseReference database = null;
    private FirebaseAuth auth = null;
    private DatabaseReference weddingReference = null;
    private ValueEventListener costListener = null;
    private List<Cost> fetchedCosts = new ArrayList<>();
    BillingProcessor bp = null;

    @OnClick(R.id.add_cost_fab)
    void onFABClicked() {
        openDialog();
    }

    /**
     * Puts the category and the cost id into the editor's extras. openDialog passes id 0 when
     * adding a new cost.
     */
    private void startEditCostActivity(String type, long id) {
        Intent intent = new Intent(getActivity(), EditCostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(EditCostFragment.Companion.getEXTRA_COST_TYPE(), type);
        bundle.putLong(EditCostFragment.Companion.getEXTRA_COST_ID(), id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Billing is set up on attach, so isPurchased can query bp before any tap. This fragment
        // receives the billing callbacks.
        bp = new BillingProcessor(context,
                "YOUR_PLAY_LICENSE_KEY", this);
        bp.initialize();
    }

    boolean isPurchased() {
        return GoldStatusActivity.Companion.isPurchased(bp);
    }

    void showLimitSnackbar() {
        Snackbar snackbar = Snackbar.make(getView(), getString(R.string.gold_status_guest_limit_exceeded), Snackbar.LENGTH_LONG);
        snackbar.setAction(getString(R.string.update_button), view -> {
            // requireNonNull throws if the fragment has left its activity by the time the action
            // is tapped.
            GoldStatusActivity.Companion.startGoldActivity(Objects.requireNonNull(getActivity()), "Список Затрат: ");
        });

        // Context color lookup needs API 23. Older versions use a plain green.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            snackbar.setActionTextColor(getActivity().getColor(R.color.colorGreen));
        } else {
            snackbar.setActionTextColor(Color.GREEN);
        }

        snackbar.show();
    }

    private void openDialog() {

        // With 65 or more costs and no purchase, the snackbar is shown instead of the editor. At
        // 64 costs the editor still opens.
        if (getPresenter().getCostCount() >= 65L && !isPurchased()) {
            showLimitSnackbar();
        } else {
            startEditCostActivity(type, 0);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment CostsListFragment.
     */
    public static CostsListFragment newInstance(String type) {

        CostsListFragment fragment = new CostsListFragment();
        Bundle args = new Bundle();
        args.putString(EditCostFragment.Companion.getEXTRA_COST_TYPE(), type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void updateCosts(List<BaseViewModel> items) {
        // Builds the rows one category at a time, in the order of types. Each matching
        // CostViewModel comes after a single header for its category, and value equality on
        // HeaderViewModel stops repeats. For example, types [a, b] with costs b1, a1, b2 give:
        // header A, a1, header B, b1, b2.
        List<BaseViewModel> mixedModel = new ArrayList<>();

        for (int k = 0; k < types.length; k++) {

            for (int j = 0; j < items.size(); j++) {
                if (items.get(j) instanceof CostViewModel) {
                    // Rows that are not costs, and costs whose type is not in types, never reach
                    // mixedModel.
                    if (types[k].equals(((CostViewModel) items.get(j)).getCost().getType())) {
                        if (!mixedModel.contains(new HeaderViewModel(getPresenter().resolveHeaderByType(types[k])))) {
                            mixedModel.add(new HeaderViewModel(getPresenter().resolveHeaderByType(types[k])));
                        }
                        mixedModel.add(items.get(j));
                    }
                }
            }
        }
        costsAdapter.setTasks(mixedModel);
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public CostsListPresenter createPresenter() {
        return HandyApplication.getAppComponent().newCostsListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }

        database = FirebaseDatabase.getInstance().getReference();
        auth = FirebaseAuth.getInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no signed-in user, no listener is attached and weddingReference stays null, which
        // onStop checks.
        if (auth.getCurrentUser() != null) {
            weddingReference = database.child("weddings")
                    .child(Settings.get().getWeddingKey()).child("costs");

            // The listener returned here is the one passed in, so onStop can detach exactly this
            // listener.
            costListener = weddingReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    // Each snapshot holds the whole costs node, so the list is rebuilt from
                    // scratch rather than merged.
                    fetchedCosts.clear();
                    for (DataSnapshot costSnapshot : dataSnapshot.getChildren()) {
                        // A child with no value gives null and is skipped, and so are costs of
                        // other categories.
                        Cost cost = costSnapshot.getValue(Cost.class);
                        if (cost != null) {
                            if (type.equals(cost.getType())) {
                                fetchedCosts.add(cost);
                            }
                        }
                    }

                    // An empty remote result leaves the local rows untouched.
                    if (!fetchedCosts.isEmpty()) {
                        // Deletes the local costs of this category one by one, then inserts the
                        // remote set, so the local store mirrors the remote entries for this type.
                        // The reload and the header refresh must follow the insert to show the new
                        // data.
                        List<Cost> localCosts = getPresenter().costsRepository.getCostByCategory(type);

                        for (int i = 0; i < localCosts.size(); i++) {
                            getPresenter().costsRepository.deleteCost(localCosts.get(i));
                        }

                        getPresenter().costsRepository.addCost(fetchedCosts);
                        getPresenter().loadCosts(type);
                        updateTotalHeader();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                }

            });

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_costs_list, container, false);

        // The views must be bound before updateTotalHeader writes to the header fields.
        unbinder = ButterKnife.bind(this, view);
        updateTotalHeader();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        costsRecyclerView.setLayoutManager(layoutManager);
        costsRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL));
        // Loaded before the adapter gets any data, because updateCosts groups rows by these keys.
        types = costsRecyclerView.getResources().getStringArray(R.array.cost_categories_type_array);

        costsAdapter = new CostsAdapter(new CostsAdapter.CostsClickListener() {
            @Override
            public void onCostValueEntered(Cost cell) {
                // A tapped card opens the editor with the cost's own category and id.
                startEditCostActivity(cell.getType(), cell.getCostid());
            }
        });

        costsRecyclerView.setAdapter(costsAdapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows and the sums when the fragment returns, for example after the editor
        // closes.
        costsAdapter.notifyDataSetChanged();
        updateTotalHeader();
    }

    /**
     * Fills the three sum lines from presenter totals for this type. Each uses the thousands
     * pattern and the session currency.
     */
    private void updateTotalHeader() {
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        totalHeader.setText(getString(R.string.costs_formatter,
                formatter.format(getPresenter().getTotal(getType())),
                SessionManager.get().getCurrency()));

        prepaidHeader.setText(getString(R.string.prepaid_formatter,
                formatter.format(getPresenter().getPrepaid(getType())),
                SessionManager.get().getCurrency()));

        remainHeader.setText(getString(R.string.remain_formatter,
                formatter.format(getPresenter().getRemain(getType())),
                SessionManager.get().getCurrency()));
    }

    @Override
    public void onStop() {
        super.onStop();
        if (weddingReference != null) {
            // Detaches the listener added in onStart, so remote updates stop while the fragment is
            // stopped.
            weddingReference.removeEventListener(costListener);
        }
    }

    /**
     * The billing callbacks do nothing. Purchase state is read only when needed, through
     * isPurchased.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

}
