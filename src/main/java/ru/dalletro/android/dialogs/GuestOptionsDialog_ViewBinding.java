/*
 * Connects a GuestOptionsDialog to its inflated view. The constructor finds each required view by
 * id, stores it in the dialog's fields, and attaches listeners that pass check changes and one
 * button click to the dialog's handler methods. The three side radio buttons and the four count
 * radio buttons pass both the button and its new checked state. The four checkboxes pass only the
 * state. The binding keeps its own reference to every view it gives a listener, so unbind can
 * still detach those listeners after it clears the dialog's fields.
 */
package ru.dalletro.android.dialogs;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.dalletro.android.R;

public class GuestOptionsDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields and handlers are bound. It becomes null when unbind runs, and that
     * is how a second unbind is detected.
     */
    private GuestOptionsDialog target;

    /**
     * Every view that received a listener. These are held apart from the dialog's fields so the
     * listeners can still be removed after those fields are nulled. The update status button has
     * no dialog field, so its entry here is the only reference to it.
     */
    private View sideBothViewRef;
    private View sideGroomViewRef;
    private View sideBrideViewRef;
    private View zeroViewRef;
    private View plusOneViewRef;
    private View plusTwoViewRef;
    private View plusThreeViewRef;
    private View needCarViewRef;
    private View needHomeViewRef;
    private View withChildViewRef;
    private View confirmedViewRef;
    private View updateStatusButtonRef;

    /**
     * Every lookup below is required. If the source view lacks one of these ids, or a view has a
     * different class than expected, ButterKnife throws and binding stops partway, leaving the
     * fields assigned so far already set.
     */
    public GuestOptionsDialog_ViewBinding(final GuestOptionsDialog target, View source) {
        this.target = target;

        // The name field gets no listener, so only the dialog field refers to it and unbind has
        // nothing to detach for it.
        target.guestNameEditText = Utils.findRequiredViewAsType(source, R.id.guest_name, "field 'guestNameEditText'", EditText.class);
        View view;
        // The quoted description is used only in the exception message ButterKnife builds when the
        // id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.both, "field 'sideBoth' and method 'onBothSidesSelected'");
        // castView checks that the view is an AppCompatRadioButton before it is assigned to the
        // dialog's field.
        target.sideBoth = Utils.castView(view, R.id.both, "field 'sideBoth'", AppCompatRadioButton.class);
        sideBothViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // Radio handlers receive the button and its new state. The listener fires when a
                // button is unchecked as well as when it is checked, so the dialog has to read p1
                // to tell the two apart.
                target.onBothSidesSelected(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.groom, "field 'sideGroom' and method 'onGroomSelected'");
        target.sideGroom = Utils.castView(view, R.id.groom, "field 'sideGroom'", AppCompatRadioButton.class);
        sideGroomViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onGroomSelected(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.bride, "field 'sideBride' and method 'onBrideSelected'");
        target.sideBride = Utils.castView(view, R.id.bride, "field 'sideBride'", AppCompatRadioButton.class);
        sideBrideViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onBrideSelected(p0, p1);
            }
        });
        // The count buttons zero, plus1, plus2 and plus3 follow the same find, cast, store and
        // listen pattern as the side buttons.
        view = Utils.findRequiredView(source, R.id.zero, "field 'zeroRadioButton' and method 'onZero'");
        target.zeroRadioButton = Utils.castView(view, R.id.zero, "field 'zeroRadioButton'", AppCompatRadioButton.class);
        zeroViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onZero(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.plus1, "field 'plusOneRadioButton' and method 'onPlusOne'");
        target.plusOneRadioButton = Utils.castView(view, R.id.plus1, "field 'plusOneRadioButton'", AppCompatRadioButton.class);
        plusOneViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onPlusOne(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.plus2, "field 'plusTwoRadioButton' and method 'onPlusTwo'");
        target.plusTwoRadioButton = Utils.castView(view, R.id.plus2, "field 'plusTwoRadioButton'", AppCompatRadioButton.class);
        plusTwoViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onPlusTwo(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.plus3, "field 'plusThreeRadioButton' and method 'onPlusThree'");
        target.plusThreeRadioButton = Utils.castView(view, R.id.plus3, "field 'plusThreeRadioButton'", AppCompatRadioButton.class);
        plusThreeViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onPlusThree(p0, p1);
            }
        });
        // The checkboxes are cast to AppCompatCheckBox. Their handlers get only the new checked
        // state, not the view that changed.
        view = Utils.findRequiredView(source, R.id.need_car_checkbox, "field 'needCarCheckbox' and method 'onNeedCarChecked'");
        target.needCarCheckbox = Utils.castView(view, R.id.need_car_checkbox, "field 'needCarCheckbox'", AppCompatCheckBox.class);
        needCarViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onNeedCarChecked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.need_home_checkbox, "field 'needHomeCheckbox' and method 'onNeedHomeChecked'");
        target.needHomeCheckbox = Utils.castView(view, R.id.need_home_checkbox, "field 'needHomeCheckbox'", AppCompatCheckBox.class);
        needHomeViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onNeedHomeChecked(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.with_child_checkbox, "field 'withChildCheckbox' and method 'onChildCheckedChanged'");
        target.withChildCheckbox = Utils.castView(view, R.id.with_child_checkbox, "field 'withChildCheckbox'", AppCompatCheckBox.class);
        withChildViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onChildCheckedChanged(p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirmed_checkbox, "field 'confirmedCheckbox' and method 'onConfirmedChecked'");
        target.confirmedCheckbox = Utils.castView(view, R.id.confirmed_checkbox, "field 'confirmedCheckbox'", AppCompatCheckBox.class);
        confirmedViewRef = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onConfirmedChecked(p1);
            }
        });
        // This view is found only for its click handler. The dialog has no field for it.
        view = Utils.findRequiredView(source, R.id.update_status_button, "method 'onUpdateStatusButtonClicked'");
        updateStatusButtonRef = view;
        // doClick drops the clicked view and calls the dialog's handler, which takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUpdateStatusButtonClicked();
            }
        });
    }

    /**
     * Clears the dialog's view fields, then removes each listener through the binding's own
     * references and drops those references.
     */
    @Override
    public void unbind() {
        GuestOptionsDialog target = this.target;
        // A null target means unbind already ran. The second call throws here instead of reaching
        // the view references, which are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the work below, so the binding counts as unbound even if a
        // later step throws.
        this.target = null;

        // After these assignments the dialog no longer holds the views. Any dialog code that reads
        // these fields afterwards will get null.
        target.guestNameEditText = null;
        target.sideBoth = null;
        target.sideGroom = null;
        target.sideBride = null;
        target.zeroRadioButton = null;
        target.plusOneRadioButton = null;
        target.plusTwoRadioButton = null;
        target.plusThreeRadioButton = null;
        target.needCarCheckbox = null;
        target.needHomeCheckbox = null;
        target.withChildCheckbox = null;
        target.confirmedCheckbox = null;

        ((CompoundButton) sideBothViewRef).setOnCheckedChangeListener(null);
        // Each view is cast back to CompoundButton to set a null listener, then its reference is
        // dropped. This matters because every anonymous listener captured target and would
        // otherwise keep the dialog reachable from its views.
        sideBothViewRef = null;
        ((CompoundButton) sideGroomViewRef).setOnCheckedChangeListener(null);
        sideGroomViewRef = null;
        ((CompoundButton) sideBrideViewRef).setOnCheckedChangeListener(null);
        sideBrideViewRef = null;
        ((CompoundButton) zeroViewRef).setOnCheckedChangeListener(null);
        zeroViewRef = null;
        ((CompoundButton) plusOneViewRef).setOnCheckedChangeListener(null);
        plusOneViewRef = null;
        ((CompoundButton) plusTwoViewRef).setOnCheckedChangeListener(null);
        plusTwoViewRef = null;
        ((CompoundButton) plusThreeViewRef).setOnCheckedChangeListener(null);
        plusThreeViewRef = null;
        ((CompoundButton) needCarViewRef).setOnCheckedChangeListener(null);
        needCarViewRef = null;
        ((CompoundButton) needHomeViewRef).setOnCheckedChangeListener(null);
        needHomeViewRef = null;
        ((CompoundButton) withChildViewRef).setOnCheckedChangeListener(null);
        withChildViewRef = null;
        ((CompoundButton) confirmedViewRef).setOnCheckedChangeListener(null);
        confirmedViewRef = null;
        // This button was given a click listener rather than a checked-change listener, so it is
        // detached with setOnClickListener.
        updateStatusButtonRef.setOnClickListener(null);
        updateStatusButtonRef = null;
    }
}
