/*
 * Looks up the guest-list fragment's chips, error layout, container, list and floating menu in an
 * inflated layout and stores them in the fragment's package-visible fields. It also routes taps on
 * the delete, create, create-new and from-phone buttons to fragment methods. The constructor does
 * all binding at once and must run on the UI thread after inflation, and unbind undoes it. The
 * four clicked views are kept in fields only so unbind can detach their listeners, and a non-null
 * target marks the binding as still active.
 */
package ru.dalletro.android.presentation.guests;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import ru.dalletro.android.R;

public class AllGuestsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks; unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private AllGuestsFragment target;

  private View deleteButtonView;

  private View createButtonView;

  private View createNewGuestView;

  private View fromPhoneButtonView;

  @UiThread
  public AllGuestsFragment_ViewBinding(final AllGuestsFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each view that gets a click listener, since such a view is
    // needed both for a possible cast and for the listener.
    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // lacking one of these ids fails here instead of leaving a null field.
    target.totalTextView = Utils.findRequiredViewAsType(source, R.id.total_chip, "field 'totalTextView'", TextView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.confirmedTextView = Utils.findRequiredViewAsType(source, R.id.confirmed_chip, "field 'confirmedTextView'", TextView.class);
    target.withChildrenTextView = Utils.findRequiredViewAsType(source, R.id.with_children_chip, "field 'withChildrenTextView'", TextView.class);
    target.needHomeTextView = Utils.findRequiredViewAsType(source, R.id.need_home_chip, "field 'needHomeTextView'", TextView.class);
    target.needCarTextView = Utils.findRequiredViewAsType(source, R.id.need_car_chip, "field 'needCarTextView'", TextView.class);
    target.allGuestFragmentContainer = Utils.findRequiredViewAsType(source, R.id.all_guests_fragment_container, "field 'allGuestFragmentContainer'", RelativeLayout.class);
    target.guestsListRecyclerView = Utils.findRequiredViewAsType(source, R.id.content, "field 'guestsListRecyclerView'", RecyclerView.class);
    // The delete button is both a field and a click target, so it is found once as a plain View,
    // then cast for the field and kept in deleteButtonView for unbind.
    view = Utils.findRequiredView(source, R.id.delete_button, "field 'deleteButton' and method 'onDeleteGuestClicked'");
    target.deleteButton = Utils.castView(view, R.id.delete_button, "field 'deleteButton'", FloatingActionButton.class);
    deleteButtonView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // a quick double tap calls onDeleteGuestClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteGuestClicked();
      }
    });
    target.fabMenu = Utils.findRequiredViewAsType(source, R.id.menu_red, "field 'fabMenu'", FloatingActionMenu.class);
    // Bound only to a method, so no fragment field receives this view; it is still kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.create_button, "method 'onCreateButtonClicked'");
    createButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.create_new_guest, "method 'onCreateButton'");
    createNewGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreateButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.from_phone_button, "method 'onFromPhoneButtonClicked'");
    fromPhoneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFromPhoneButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGuestsFragment target = this.target;
    // A second call stops here rather than reaching the listener views that were already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields lets the old view hierarchy be released even while the
    // fragment object lives on.
    target.totalTextView = null;
    target.layoutError = null;
    target.confirmedTextView = null;
    target.withChildrenTextView = null;
    target.needHomeTextView = null;
    target.needCarTextView = null;
    target.allGuestFragmentContainer = null;
    target.guestsListRecyclerView = null;
    target.deleteButton = null;
    target.fabMenu = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the fragment and would keep it reachable from the views.
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    createButtonView.setOnClickListener(null);
    createButtonView = null;
    createNewGuestView.setOnClickListener(null);
    createNewGuestView = null;
    fromPhoneButtonView.setOnClickListener(null);
    fromPhoneButtonView = null;
  }
}
