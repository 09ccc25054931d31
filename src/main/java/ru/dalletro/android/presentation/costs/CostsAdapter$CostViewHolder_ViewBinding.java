/*
 * Finds the seven views of one cost row inside source by id and stores each in the matching public
 * field of CostViewHolder. unbind later sets every field back to null and may run only once. The
 * fields are empty until this constructor runs, so CostViewHolder calls ButterKnife.bind before it
 * attaches its click listener to costCard.
 */
package ru.dalletro.android.presentation.costs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class CostsAdapter$CostViewHolder_ViewBinding implements Unbinder {
  private CostsAdapter.CostViewHolder target;

  public CostsAdapter$CostViewHolder_ViewBinding(CostsAdapter.CostViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the row view or the view has a
    // different class, so the item_cost layout must contain all seven ids.
    target.costCard = Utils.findRequiredViewAsType(source, R.id.cost_card_layout, "field 'costCard'", CardView.class);
    target.costLayout = Utils.findRequiredViewAsType(source, R.id.cost_layout, "field 'costLayout'", LinearLayout.class);
    target.costValue = Utils.findRequiredViewAsType(source, R.id.cost_value, "field 'costValue'", TextView.class);
    target.costName = Utils.findRequiredViewAsType(source, R.id.cost_name, "field 'costName'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    target.prepaidTextView = Utils.findRequiredViewAsType(source, R.id.prepaid_text_view, "field 'prepaidTextView'", TextView.class);
    target.remainTextView = Utils.findRequiredViewAsType(source, R.id.remain_text_view, "field 'remainTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CostsAdapter.CostViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.costCard = null;
    target.costLayout = null;
    target.costValue = null;
    target.costName = null;
    target.progress = null;
    target.prepaidTextView = null;
    target.remainTextView = null;
  }
}
