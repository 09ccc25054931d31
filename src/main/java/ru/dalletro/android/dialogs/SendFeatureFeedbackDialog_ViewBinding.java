/*
 * Connects a SendFeatureFeedbackDialog to its inflated view. All four text views are stored in
 * dialog fields. The positive and negative views also get debouncing click listeners that call the
 * dialog's no-argument handlers. The binding keeps its own references to those two clickable
 * views, so unbind can detach their listeners after it nulls the dialog's fields. A missing id or
 * a view of the wrong class makes the ButterKnife lookup throw while binding.
 */
package ru.dalletro.android.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class SendFeatureFeedbackDialog_ViewBinding implements Unbinder {
    private SendFeatureFeedbackDialog target;

    private View positiveViewRef;
    private View negativeViewRef;

    public SendFeatureFeedbackDialog_ViewBinding(final SendFeatureFeedbackDialog target, View source) {
        this.target = target;

        target.sendFeedbackDescription = Utils.findRequiredViewAsType(source, R.id.send_feedback_description, "field 'sendFeedbackDescription'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.positive, "field 'positive' and method 'onPositiveClicked'");
        target.positive = Utils.castView(view, R.id.positive, "field 'positive'", TextView.class);
        positiveViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPositiveClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.negative, "field 'negative' and method 'onNegativeClicked'");
        target.negative = Utils.castView(view, R.id.negative, "field 'negative'", TextView.class);
        negativeViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNegativeClicked();
            }
        });
        // The title is bound after the listeners. Nothing reads it until onCreateView sets its
        // text, which happens after bind returns.
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        SendFeatureFeedbackDialog target = this.target;
        // A null target means unbind already ran, so a repeat call throws here instead of touching
        // the references that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sendFeedbackDescription = null;
        target.positive = null;
        target.negative = null;
        target.topTitle = null;

        // The fields are already null at this point, so these binding-owned references are the
        // only way left to remove the listeners.
        positiveViewRef.setOnClickListener(null);
        positiveViewRef = null;
        negativeViewRef.setOnClickListener(null);
        negativeViewRef = null;
    }
}
