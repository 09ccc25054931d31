/*
 * Shows a two-button prompt as a DialogFragment and passes the user's answer to a listener set
 * through setClickListener. onCreateView inflates the layout, binds it with ButterKnife, styles
 * the window, and fills in only the description, so the title and button texts stay as the layout
 * defines them. A positive click calls onPositiveClicked. A negative click, or a cancel (including
 * an outside touch), calls onNegativeClicked. The listener must be set before any of these can
 * happen.
 */
package ru.dalletro.android.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

public class SendFeedbackDialog extends DialogFragment {
    @BindView(R.id.send_feedback_description)
    TextView sendFeedbackDescription;
    protected Unbinder unbinder;

    private SendFeedbackDialogListener listener;

    public static SendFeedbackDialog newInstance() {
        return new SendFeedbackDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_feedback, container);
        unbinder = ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(true);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.guest_options_dialog_background);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Only the description is replaced here, and it ends with the character that
        // getEmojiByUnicode produces.
        sendFeedbackDescription.setText("Вы можете помочь сделать сервис еще лучше," +
                "пройдя короткий опрос. \n" +
                " Это займет не больше минуты" + getEmojiByUnicode(0x1F609));
        return view;
    }

    /**
     * Character.toChars gives one char for a code point up to 0xFFFF and a surrogate pair of two
     * chars above it. It throws for an invalid code point.
     */
    public String getEmojiByUnicode(int unicode) {
        return new String(Character.toChars(unicode));
    }

    @OnClick(R.id.positive)
    void onPositiveClicked() {
        listener.onPositiveClicked();
    }

    @OnClick(R.id.negative)
    void onNegativeClicked() {
        listener.onNegativeClicked();
    }

    public void setClickListener(SendFeedbackDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A cancel reaches the listener as a negative answer, just like a negative click.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        listener.onNegativeClicked();
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
    }

    public interface SendFeedbackDialogListener {
        void onPositiveClicked();

        void onNegativeClicked();
    }
}
