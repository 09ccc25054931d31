package ru.dalletro.android.dialogs;

import android.view.Window;

import androidx.fragment.app.DialogFragment;

import butterknife.Unbinder;

import ru.dalletro.android.R;
import ru.dalletro.android.delegates.DialogDelegate;

/**
 * Base for dialogs that bind their views with ButterKnife and keep a DialogDelegate. Subclasses
 * set both fields themselves; the unbinder is released with the view and the delegate follows
 * resume and pause.
 */
public class BaseDialogFragment extends DialogFragment {

    /**
     * Null until a subclass sets it; resume and pause then skip it.
     */
    protected DialogDelegate dialogDelegate;
    protected Unbinder unbinder;

    /**
     * Drops the window title and the default frame for the rounded white background. Must be
     * called from onCreateView, because the title feature has to be requested before the window
     * content is set.
     */
    protected void hideTitleAndBackground() {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.guest_options_dialog_background);
        }
    }

    @Override
    public void onResume() {
        // The delegate resumes only after the fragment itself has resumed.
        super.onResume();
        if (dialogDelegate != null) {
            dialogDelegate.onResume();
        }
    }

    @Override
    public void onPause() {
        // The delegate pauses before the fragment does, the reverse of onResume.
        if (dialogDelegate != null) {
            dialogDelegate.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Subclasses without views to bind leave the unbinder null.
        if (unbinder != null) {
            // Unbound before super so the bound fields stop pointing at views that are being
            // destroyed.
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
