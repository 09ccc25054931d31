package ru.dalletro.android.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import ru.dalletro.android.R;

/**
 * Asks for a new title of a timeline step. The save button hands the typed text to the listener,
 * which decides whether to keep it and dismiss the dialog.
 */
public class EditStepTitleDialog extends DialogFragment {

    /**
     * Not saved with the fragment; after recreation the save button has no listener until this is
     * set again.
     */
    private OnTitleAddedListener listener;

    public static EditStepTitleDialog newInstance() {
        return new EditStepTitleDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_edit_step_title, container);
        // An outside tap cancels without calling the listener, so the old title stays.
        getDialog().setCanceledOnTouchOutside(true);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.guest_options_dialog_background);
            // Must come before the dialog content is set, which is why this runs in onCreateView.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Final for the click listener; the text is read when save is pressed.
        final EditText titleEditText = view.findViewById(R.id.step_title_edit_text);
        view.findViewById(R.id.save_step_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passed untrimmed and possibly empty; this dialog never dismisses itself.
                listener.onTitleAdded(titleEditText.getText().toString());
            }
        });
        return view;
    }

    /**
     * Must be set before showing: the save button calls it without a null check.
     */
    public void setClickListener(OnTitleAddedListener listener) {
        this.listener = listener;
    }

    public interface OnTitleAddedListener {
        void onTitleAdded(String title);
    }
}
