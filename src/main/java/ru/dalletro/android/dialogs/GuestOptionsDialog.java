/*
 * A guest passed in through the fragment arguments is read back in onCreateView and written into
 * the views by fillViews while fillingViews is raised. ButterKnife binds the fields and routes
 * each radio button and checkbox change to its own handler, which forwards it to the
 * OnGuestOptionsListener unless the views are being filled. The dialog keeps no edited copy of the
 * guest; every change lives only in what the listener does with it. The unbinder made in
 * onCreateView is released in onDestroyView, so the bound fields are usable only between those two
 * calls.
 */
package ru.dalletro.android.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.dalletro.android.R;
import ru.dalletro.android.models.vo.LongPullVo.GuestInfo;
import ru.dalletro.android.models.vo.SideType;

/**
 * Shows one guest's name, side, extra people and flags, and reports each change to the listener
 * as soon as it is made. The name is reported only by the update button; cancelling reports
 * onCanceled. setClickListener must be called before showing.
 */
public class GuestOptionsDialog extends DialogFragment {
    /**
     * Key under which newInstance stores the guest and onCreateView reads it back; the two must
     * stay the same.
     */
    private static final String GUEST_KEY = "guest";

    /**
     * Each field below is filled by ButterKnife.bind in onCreateView from the view with that id in
     * dialog_guest_options, and is not usable before that or after unbind.
     */
    @BindView(R.id.guest_name)
    EditText guestNameEditText;
    /**
     * Side buttons: fillViews checks one of the three, with both as the fallback for any side that
     * is neither groom nor bride.
     */
    @BindView(R.id.both)
    AppCompatRadioButton sideBoth;
    @BindView(R.id.groom)
    AppCompatRadioButton sideGroom;
    @BindView(R.id.bride)
    AppCompatRadioButton sideBride;
    /**
     * Extra-people buttons for 0 to 3 people; each handler sends the number its button stands for.
     */
    @BindView(R.id.zero)
    AppCompatRadioButton zeroRadioButton;
    @BindView(R.id.plus1)
    AppCompatRadioButton plusOneRadioButton;
    @BindView(R.id.plus2)
    AppCompatRadioButton plusTwoRadioButton;
    @BindView(R.id.plus3)
    AppCompatRadioButton plusThreeRadioButton;
    /**
     * These four flags map one to one onto the guest's transport, accommodation, children and
     * accepted values in fillViews.
     */
    @BindView(R.id.need_car_checkbox)
    AppCompatCheckBox needCarCheckbox;
    @BindView(R.id.need_home_checkbox)
    AppCompatCheckBox needHomeCheckbox;
    @BindView(R.id.with_child_checkbox)
    AppCompatCheckBox withChildCheckbox;
    @BindView(R.id.confirmed_checkbox)
    AppCompatCheckBox confirmedCheckbox;
    /**
     * Set in onCreateView and released in onDestroyView, which relies on onCreateView having run
     * first.
     */
    protected Unbinder unbinder;

    private OnGuestOptionsListener listener;
    /**
     * True while the views are filled from the guest, so that the check listeners the binding
     * already set do not report the stored values back as changes.
     */
    private boolean fillingViews;

    /**
     * The arguments are the only way the guest reaches onCreateView, so GuestInfo has to be
     * Serializable to be stored here.
     */
    public static GuestOptionsDialog newInstance(GuestInfo guest) {
        GuestOptionsDialog dialog = new GuestOptionsDialog();
        Bundle args = new Bundle();
        args.putSerializable(GUEST_KEY, guest);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guest_options, container);
        unbinder = ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(true);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.guest_options_dialog_background);
            // Requested before the content is set, which is why it happens in onCreateView.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Filled after bind so the bound fields already exist; requireArguments throws if the
        // dialog was built without arguments.
        fillViews((GuestInfo) requireArguments().getSerializable(GUEST_KEY));
        return view;
    }

    private void fillViews(GuestInfo guest) {
        // Raised for the whole fill because setChecked fires the bound check listener at once,
        // inside the call, not later.
        fillingViews = true;
        guestNameEditText.setText(guest.getFirstName());

        // Example: a guest with SideType.BRIDE checks the bride button; any other value, null
        // included, checks both.
        if (guest.getSideType() == SideType.GROOM) {
            sideGroom.setChecked(true);
        } else if (guest.getSideType() == SideType.BRIDE) {
            sideBride.setChecked(true);
        } else {
            sideBoth.setChecked(true);
        }

        // An extra of 1, 2 or 3 checks the matching plus button; 0, a negative value or anything
        // above 3, such as 5, falls to the zero button.
        switch (guest.getExtra()) {
            case 1:
                plusOneRadioButton.setChecked(true);
                break;
            case 2:
                plusTwoRadioButton.setChecked(true);
                break;
            case 3:
                plusThreeRadioButton.setChecked(true);
                break;
            default:
                zeroRadioButton.setChecked(true);
        }

        needCarCheckbox.setChecked(guest.isNeedTransport());
        needHomeCheckbox.setChecked(guest.isNeedAccommodation());
        withChildCheckbox.setChecked(guest.isWithChildren());
        confirmedCheckbox.setChecked(guest.isAccepted());
        // Lowered only after the last setChecked, so from here on every change the user makes is
        // reported.
        fillingViews = false;
    }

    // The side handlers pass on both checking and unchecking; the listener acts on the checked one.
    @OnCheckedChanged(R.id.both)
    void onBothSidesSelected(CompoundButton button, boolean checked) {
        // If checking one side unchecks another, both changes arrive, e.g. fromGroom(false)
        // alongside onBothSides(true).
        if (!fillingViews) listener.onBothSides(checked);
    }

    @OnCheckedChanged(R.id.groom)
    void onGroomSelected(CompoundButton button, boolean checked) {
        if (!fillingViews) listener.fromGroom(checked);
    }

    @OnCheckedChanged(R.id.bride)
    void onBrideSelected(CompoundButton button, boolean checked) {
        if (!fillingViews) listener.fromBride(checked);
    }

    // The amount handlers report only the newly checked button, so one choice gives one call.
    @OnCheckedChanged(R.id.zero)
    void onZero(CompoundButton button, boolean checked) {
        if (checked && !fillingViews) listener.onGuestAmountChanged(0);
    }

    @OnCheckedChanged(R.id.plus1)
    void onPlusOne(CompoundButton button, boolean checked) {
        // The count is fixed per button, not worked out from the earlier value: picking plus1
        // sends 1 whatever was checked before.
        if (checked && !fillingViews) listener.onGuestAmountChanged(1);
    }

    @OnCheckedChanged(R.id.plus2)
    void onPlusTwo(CompoundButton button, boolean checked) {
        if (checked && !fillingViews) listener.onGuestAmountChanged(2);
    }

    @OnCheckedChanged(R.id.plus3)
    void onPlusThree(CompoundButton button, boolean checked) {
        if (checked && !fillingViews) listener.onGuestAmountChanged(3);
    }

    /**
     * Checkbox handlers take only the new state and report both checking and unchecking.
     */
    @OnCheckedChanged(R.id.need_car_checkbox)
    void onNeedCarChecked(boolean checked) {
        if (!fillingViews) listener.onNeedCar(checked);
    }

    @OnCheckedChanged(R.id.need_home_checkbox)
    void onNeedHomeChecked(boolean checked) {
        if (!fillingViews) listener.onNeedHome(checked);
    }

    @OnCheckedChanged(R.id.with_child_checkbox)
    void onChildCheckedChanged(boolean checked) {
        if (!fillingViews) listener.withChildren(checked);
    }

    @OnCheckedChanged(R.id.confirmed_checkbox)
    void onConfirmedChecked(boolean checked) {
        // Confirmation is sent at once like the other flags; the update button does not send it
        // again.
        if (!fillingViews) listener.onConfirmed(checked);
    }

    @OnClick(R.id.update_status_button)
    void onUpdateStatusButtonClicked() {
        // Sends the field's current text but does not dismiss the dialog, so closing after an
        // update is up to the listener.
        listener.onUpdate(guestNameEditText.getText().toString());
    }

    public void setClickListener(OnGuestOptionsListener listener) {
        this.listener = listener;
    }

    /**
     * Back or a touch outside reports onCanceled; the changes already reported stay made.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Closing through dismiss does not pass through onCancel, so onCanceled comes only from a
        // cancel.
        super.onCancel(dialog);
        listener.onCanceled();
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the bound fields, so no handler may touch them after this
        // point.
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Side callbacks carry the button's new checked state, the amount callback a number from 0 to
     * 3, and onUpdate the edited first name.
     */
    public interface OnGuestOptionsListener {
        void onBothSides(boolean isSelected);

        void fromBride(boolean isSelected);

        void fromGroom(boolean isSelected);

        void onGuestAmountChanged(int guestAmount);

        void onNeedCar(boolean need);

        void onNeedHome(boolean need);

        void withChildren(boolean with);

        void onConfirmed(boolean confirmed);

        void onUpdate(String firstName);

        void onCanceled();
    }
}
