/*
 * Feeds a RecyclerView from a flat list of BaseViewModel rows, and setTasks replaces that list as
 * a whole. getItemViewType returns each row's own view type, onCreateViewHolder turns it into a
 * cost-card holder or a header holder, and onBindViewHolder passes the row at that position to the
 * holder's bind. A tap on a card reads the row again from allCosts at the holder's current
 * position and passes its Cost to the listener given to the constructor.
 */
package ru.dalletro.android.presentation.costs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import ru.dalletro.android.R;
import ru.dalletro.android.models.cost.Cost;
import ru.dalletro.android.models.vo.BaseViewModel;
import ru.dalletro.android.models.vo.CostViewModel;
import ru.dalletro.android.models.vo.CostViewTypes;
import ru.dalletro.android.models.vo.main_fragment.HeaderViewModel;
import ru.dalletro.android.presentation.base.BaseViewHolder;
import ru.dalletro.android.utils.SessionManager;

/**
 * Shows costs grouped under headers. The view type of each model picks its holder: COST gives a
 * cost card, and any other value gives a header.
 */
public class CostsAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  /**
   * Inner (non-static) class, so the click handler can read the adapter's allCosts.
   */
  public class CostViewHolder extends BaseViewHolder<CostViewModel> {
    @BindView(R.id.cost_card_layout) public CardView costCard;
    @BindView(R.id.cost_layout) public LinearLayout costLayout;
    @BindView(R.id.cost_value) public TextView costValue;
    @BindView(R.id.cost_name) public TextView costName;
    @BindView(R.id.progress) public TextView progress;
    @BindView(R.id.prepaid_text_view) public TextView prepaidTextView;
    @BindView(R.id.remain_text_view) public TextView remainTextView;
    public CostsClickListener listener;

    public CostViewHolder(View view, final CostsClickListener listener) {
      super(view);
      ButterKnife.bind(this, view);
      this.listener = listener;
      costCard.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The position is read when the tap happens, so it points at the row the card shows at
          // that moment. The cast holds because only COST rows get this holder.
          listener.onCostValueEntered(((CostViewModel) allCosts.get(getAdapterPosition())).getCost());
        }
      });
    }

    @Override
    public void bind(CostViewModel object) {
      Cost cost = object.getCost();

      // A row whose Cost is null leaves every view of this holder unchanged.
      if (cost != null) {
        costName.setText(cost.getDescription());
        // Groups digits by thousands with no fraction digits. For example, 1234567 becomes
        // 1,234,567 in a locale that uses commas.
        DecimalFormat formatter = new DecimalFormat("#,###,###");
        costValue.setText(costValue.getContext().getString(R.string.costs_formatter,
                formatter.format(cost.getValue()),
                SessionManager.get().getCurrency()));

        prepaidTextView.setText(prepaidTextView.getContext().getString(R.string.prepaid_formatter,
                formatter.format(cost.getPrepaidValue()),
                SessionManager.get().getCurrency()));

        remainTextView.setText(remainTextView.getContext().getString(R.string.remain_formatter,
                formatter.format(cost.getRemainValue()),
                SessionManager.get().getCurrency()));

        // Progress replaces the remaining text only when the value is non-zero and fully prepaid.
        // A value of 500 with 500 prepaid shows progress. A value of 500 with 200 prepaid, or a
        // value of 0, shows the remaining text.
        if (cost.getValue() == 0 || cost.getValue() - cost.getPrepaidValue() != 0) {
          progress.setVisibility(View.GONE);
          remainTextView.setVisibility(View.VISIBLE);
        } else {
          progress.setVisibility(View.VISIBLE);
          remainTextView.setVisibility(View.GONE);
        }
      }
    }
  }

  public class CostHeaderViewHolder extends BaseViewHolder<HeaderViewModel> {

    @BindView(R.id.header) TextView headerTitle;

    public CostHeaderViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(HeaderViewModel object) {
      headerTitle.setText(object.getHeaderText());
    }
  }

  public CostsAdapter(CostsClickListener costsClickListener) {
    this.costsClickListener = costsClickListener;
  }

  public interface CostsClickListener {
    void onCostValueEntered(Cost cell);
  }

  private final CostsClickListener costsClickListener;
  /**
   * The rows now shown, indexed by adapter position. setTasks clears and refills this list.
   */
  private final List<BaseViewModel> allCosts = new ArrayList<>();
  private List<String> mDataset = new ArrayList<>();

  @Override
  public BaseViewHolder<? extends Object> onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View view;
    // COST is a cost item, anything else is shown as a header
    if (viewType == CostViewTypes.COST) {
      view = layoutInflater.inflate(R.layout.item_cost, parent, false);
      return new CostViewHolder(view, costsClickListener);
    }

    view = layoutInflater.inflate(R.layout.item_header, parent, false);
    return new CostHeaderViewHolder(view);

  }

  @Override
  public void onBindViewHolder(BaseViewHolder holder, int position) {
    holder.bind(allCosts.get(position));

    if (holder instanceof CostViewHolder && mDataset.size() > 0) {
      ((CostViewHolder) holder).costValue.setText(mDataset.get(position));
    }
  }

  @Override
  public int getItemCount() {
    return allCosts.size();
  }

  /**
   * Copies the items into allCosts and redraws the whole list, so later changes to the caller's
   * list do not reach the adapter.
   */
  public void setTasks(List<BaseViewModel> items) {
    allCosts.clear();
    allCosts.addAll(items);
    notifyDataSetChanged();
  }

  @Override
  public int getItemViewType(int position) {
    // Any type other than COST ends up as a header holder.
    return allCosts.get(position).getViewType();
  }
}
