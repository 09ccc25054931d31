/*
 * Builds Material Snackbars anchored to a given view. The overload that takes a string resource
 * resolves it to text first and then delegates. On Lollipop and later, each Snackbar's view is
 * raised to the elevation given by a dimension resource.
 */
package ru.dalletro.android.utils;

import android.os.Build;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import ru.dalletro.android.R;

public class SnackbarFactory {
    public static Snackbar createSnackbar(View parentView,
                                          int messageRes,
                                          int length) {
        // Resolves the text through the view's context and delegates, so both overloads share the
        // elevation step.
        return createSnackbar(parentView, parentView.getContext()
                .getString(messageRes), length);

    }

    public static Snackbar createSnackbar(View parentView,
                                          String message,
                                          int length) {
        Snackbar snackbar = Snackbar.make(parentView, message, length);

        // View.setElevation exists only from Lollipop onward, so older devices keep the default
        // look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View snackbarView = snackbar.getView();
            float elevation = parentView.getResources().getDimension(R.dimen.snackbar_elevation);
            snackbarView.setElevation(elevation);
        }

        return snackbar;
    }
}
