/*
 * Connects a RateBrideListDialog to its inflated view. The description text view is stored in a
 * dialog field. The positive and negative views get debouncing click listeners that call the
 * dialog's no-argument handlers. Those two views get no dialog field, so the binding's own
 * references are the only way unbind can remove their listeners. unbind clears the field and
 * detaches both listeners; calling it a second time throws.
 */
package ru.dalletro.android.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class RateBrideListDialog_ViewBinding implements Unbinder {
    private RateBrideListDialog target;

    private View positiveViewRef;
    private View negativeViewRef;

    public RateBrideListDialog_ViewBinding(final RateBrideListDialog target, View source) {
        this.target = target;

        View view;
        target.rateAppDescription = Utils.findRequiredViewAsType(source, R.id.rate_app_description, "field 'rateAppDescription'", TextView.class);
        view = Utils.findRequiredView(source, R.id.positive, "method 'onPositiveClicked'");
        positiveViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositiveClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.negative, "method 'onNegativeClicked'");
        negativeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNegativeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RateBrideListDialog target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rateAppDescription = null;

        positiveViewRef.setOnClickListener(null);
        positiveViewRef = null;
        negativeViewRef.setOnClickListener(null);
        negativeViewRef = null;
    }
}
