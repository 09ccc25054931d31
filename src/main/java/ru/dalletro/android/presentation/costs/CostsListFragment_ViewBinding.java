/*
 * Sets CostsListFragment's annotated fields to the views found by id in source, and sends clicks
 * on the add button to onFABClicked. unbind clears every field, removes the click listener and may
 * run only once.
 */
package ru.dalletro.android.presentation.costs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;

import ru.dalletro.android.R;
import ru.dalletro.android.ui.KeyboardDetectorRelativeLayout;

public class CostsListFragment_ViewBinding implements Unbinder {
  private CostsListFragment target;

  private View addCostButtonView;

  public CostsListFragment_ViewBinding(final CostsListFragment target, View source) {
    this.target = target;

    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.costs_list_container, "field 'containerLayout'", KeyboardDetectorRelativeLayout.class);
    target.costsRecyclerView = Utils.findRequiredViewAsType(source, R.id.content, "field 'costsRecyclerView'", RecyclerView.class);
    View view;
    // The button is looked up once and used for both the field and the click handler. The
    // description names both, so an error for a missing id mentions each use.
    view = Utils.findRequiredView(source, R.id.add_cost_fab, "field 'addCostButton' and method 'onFABClicked'");
    target.addCostButton = Utils.castView(view, R.id.add_cost_fab, "field 'addCostButton'", FloatingActionButton.class);
    // Kept so unbind can remove the click listener after the target field has been cleared.
    addCostButtonView = view;
    // The debouncing listener ignores a click that follows too closely on an earlier one, so a
    // double tap does not open the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onFABClicked();
      }
    });
    target.totalHeader = Utils.findRequiredViewAsType(source, R.id.total_header, "field 'totalHeader'", TextView.class);
    target.prepaidHeader = Utils.findRequiredViewAsType(source, R.id.prepaid_header, "field 'prepaidHeader'", TextView.class);
    target.remainHeader = Utils.findRequiredViewAsType(source, R.id.remain_header, "field 'remainHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    CostsListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.containerLayout = null;
    target.costsRecyclerView = null;
    target.addCostButton = null;
    target.totalHeader = null;
    target.prepaidHeader = null;
    target.remainHeader = null;

    addCostButtonView.setOnClickListener(null);
    addCostButtonView = null;
  }
}
