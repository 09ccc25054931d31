/*
 * Shows a two-button prompt as a DialogFragment and reports the user's answer to a listener
 * supplied by the caller. onCreateView inflates the layout, binds its views with ButterKnife,
 * styles the dialog window, and sets the title, description and button texts in code. A positive
 * click calls onPositiveClicked. A negative click, or cancelling the dialog (including by touching
 * outside it), calls onNegativeClicked. setClickListener must be called before the dialog can be
 * clicked or cancelled, because each of those paths calls the listener.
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

public class SendFeatureFeedbackDialog extends DialogFragment {
    @BindView(R.id.send_feedback_description)
    TextView sendFeedbackDescription;
    @BindView(R.id.positive)
    TextView positive;
    @BindView(R.id.negative)
    TextView negative;
    @BindView(R.id.top_title)
    TextView topTitle;
    /**
     * Set in onCreateView from the value ButterKnife.bind returns.
     */
    protected Unbinder unbinder;
    private SendFeedbackDialogListener listener;

    public static SendFeatureFeedbackDialog newInstance() {
        return new SendFeatureFeedbackDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the dialog_send_feedback layout. The setText calls below replace whatever that
        // layout holds for the title, description and button texts.
        View view = inflater.inflate(R.layout.dialog_send_feedback, container);
        unbinder = ButterKnife.bind(this, view);
        getDialog().setCanceledOnTouchOutside(true);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.guest_options_dialog_background);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        topTitle.setText("Отправить расписание?");
        // The description ends with a character that getEmojiByUnicode builds from a code point.
        sendFeedbackDescription.setText("Это кнопка для отправления расписания родственникам или друзьям.\n Мы не были уверены, что эта функция нужна, поэтому решили спросить Вас" + getEmojiByUnicode(0x1F609));
        positive.setText("Сделайте скорее!");
        negative.setText("Не нужно");
        return view;
    }

    /**
     * Character.toChars returns a surrogate pair of two chars for a code point above 0xFFFF, such
     * as 0x1F609, and a single char otherwise. It throws IllegalArgumentException for a value that
     * is not a valid code point.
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
     * A cancel is treated as a negative answer. The listener therefore hears about a back press or
     * an outside touch the same way it hears about a negative click.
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

    /**
     * The caller implements this to receive the answer. One method is called for each click or
     * cancel.
     */
    public interface SendFeedbackDialogListener {
        void onPositiveClicked();

        void onNegativeClicked();
    }
}
