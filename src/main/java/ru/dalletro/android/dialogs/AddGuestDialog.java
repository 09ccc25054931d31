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
 * Asks for a new guest's name. The add button hands the typed text, possibly empty, to the
 * listener, which decides whether to accept it and dismiss the dialog.
 */
public class AddGuestDialog extends DialogFragment {

    /**
     * Not saved with the fragment, so a dialog the system recreates has no listener until
     * setClickListener is called again.
     */
    private OnGuestAddedListener listener;

    public static AddGuestDialog newInstance() {
        return new AddGuestDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_guest, container);
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.guest_options_dialog_background);
            // Requested before the content is set, which is why it happens in onCreateView.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Final so the click listener can read it; the text is read at click time, not when the
        // view is built.
        final EditText nameEditText = view.findViewById(R.id.add_guest_name);
        view.findViewById(R.id.add_guest_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the text exactly as typed, untrimmed, so an empty field gives an empty
                // string.
                listener.onCreated(nameEditText.getText().toString());
            }
        });
        return view;
    }

    /**
     * Must be called before the dialog is shown, because the add button calls the listener
     * without a null check.
     */
    public void setClickListener(OnGuestAddedListener listener) {
        this.listener = listener;
    }

    /**
     * The dialog never dismisses itself, so the listener must dismiss it once it accepts a name.
     */
    public interface OnGuestAddedListener {
        void onCreated(String firstName);
    }
}
