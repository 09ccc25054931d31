package ru.dalletro.android.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ru.dalletro.android.R;

/**
 * Asks the user to rate the app in the store. Each button reports its answer to the listener and
 * closes the dialog; cancelling by back or an outside tap reports nothing, so the question can be
 * asked again. The listener from setClickListener must be set before showing.
 */
public class RateBrideListDialog extends DialogFragment {
    @BindView(R.id.rate_app_description)
    TextView rateAppDescription;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    protected Unbinder unbinder;

    /**
     * Not saved with the fragment; a recreated dialog needs setClickListener before either button
     * is pressed.
     */
    private RateDialogListener listener;

    public static RateBrideListDialog newInstance() {
        return new RateBrideListDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rate_app, container);
        unbinder = ButterKnife.bind(this, view);
        // An outside tap cancels without any listener call, so no answer is recorded.
        getDialog().setCanceledOnTouchOutside(true);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.guest_options_dialog_background);
            // Must come before the dialog content is set, so it runs here.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // The emoji is appended by its code point, as in the feedback dialogs.
        rateAppDescription.setText(getString(R.string.rate_dialog_description) + getEmojiByUnicode(0x1F609));
        return view;
    }

    /**
     * Character.toChars gives a surrogate pair for code points above 0xFFFF, so 0x1F609 becomes a
     * two-char string.
     */
    private String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    @OnClick(R.id.positive)
    void onPositiveClicked() {
        // The listener is told while the dialog is still attached; it closes right after.
        listener.onPositiveClicked();
        dismiss();
    }

    @OnClick(R.id.negative)
    void onNegativeClicked() {
        listener.onNegativeClicked();
        dismiss();
    }

    public void setClickListener(RateDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        // Unbound before super so the text field stops pointing at the destroyed view.
        unbinder.unbind();
        super.onDestroyView();
    }

    public interface RateDialogListener {
        void onPositiveClicked();

        void onNegativeClicked();
    }
}
