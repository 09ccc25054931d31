/*
 * Connects a SendFeedbackDialog to its inflated view. The description is stored in a dialog field,
 * and the positive and negative views get debouncing click listeners that call the dialog's
 * handlers. The two clickable views have no dialog field, so the binding keeps references to them
 * so unbind can remove the listeners. unbind may run only once; a second call throws.
 */
package ru.dalletro.android.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class SendFeedbackDialog_ViewBinding implements Unbinder {
    private SendFeedbackDialog target;

    private View positiveViewRef;
    private View negativeViewRef;

    public SendFeedbackDialog_ViewBinding(final SendFeedbackDialog target, View source) {
        this.target = target;

        View view;
        target.sendFeedbackDescription = Utils.findRequiredViewAsType(source, R.id.send_feedback_description, "field 'sendFeedbackDescription'", TextView.class);
        // This lookup is required only for the click handler. If the layout lacks the id, binding
        // throws before the negative listener is attached.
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
        SendFeedbackDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendFeedbackDescription = null;

        positiveViewRef.setOnClickListener(null);
        positiveViewRef = null;
        negativeViewRef.setOnClickListener(null);
        negativeViewRef = null;
    }
}
