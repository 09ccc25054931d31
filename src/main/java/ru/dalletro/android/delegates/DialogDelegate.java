/*
 * Shows modal alert dialogs and one reusable loading dialog, keeping at most one alert on screen.
 * The overloads resolve string resource ids through the context and all end in the six-argument
 * String overload. That overload dismisses any alert still showing and builds a new one that back
 * press and outside touches cannot cancel. Each button closes the alert and then passes the click
 * on to the caller's listener. The loading dialog is built on the first show and reused, so it
 * keeps the context it was first created with.
 */
package ru.dalletro.android.delegates;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import ru.dalletro.android.R;

public class DialogDelegate {

    /**
     * Holds the most recently built alert, and the button handlers read this field when clicked.
     */
    private AppCompatDialog alertDialog;
    /**
     * Created lazily on the first showLoadingDialog call and kept for reuse.
     */
    private AppCompatDialog loadingDialog;

    public void showDialog(Context context, @StringRes int title, @StringRes int msg) {
        // Passing null as the negative label makes TextUtils.isEmpty treat it as empty, so only
        // one positive button, labelled with the platform yes string, appears.
        showDialog(context, context.getString(title), context.getString(msg),
                context.getString(android.R.string.yes), null, null);
    }

    public void showDialog(Context context, @StringRes int title, @StringRes int msg,
                           DialogInterface.OnClickListener onClickListener) {
        showDialog(context, context.getString(title), context.getString(msg),
                context.getString(android.R.string.yes), null, onClickListener);
    }

    public void showDialog(Context context, String title, String msg) {
        showDialog(context, title, msg, context.getString(android.R.string.yes), null, null);
    }

    /**
     * Both button labels are resource ids resolved through the context, so each must name an
     * existing string resource, or getString throws.
     */
    public void showDialog(Context context, @StringRes int title,
                           @StringRes int msg, int positiveButton, int negativeButton,
                           DialogInterface.OnClickListener onClickListener) {
        showDialog(context, context.getString(title), context.getString(msg),
                context.getString(positiveButton), context.getString(negativeButton), onClickListener);
    }

    public void showDialog(final Context context, String title, String msg,
                           String positiveButton, String negativeButton,
                           final DialogInterface.OnClickListener onClickListener) {
        // Closing any alert still showing keeps a single alert on screen, and the field is cleared
        // before the new alert is built.
        if (alertDialog != null && alertDialog.isShowing()) alertDialog.dismiss();
        alertDialog = null;

        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(msg);
        // A null or empty label skips the button entirely. For example, positive "OK" with a null
        // negative gives a one-button dialog.
        if (!TextUtils.isEmpty(positiveButton)) {
            builder.setPositiveButton(positiveButton,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Dismisses the alert held by the field at click time. It then
                            // forwards the click with its button id, so one listener can tell
                            // positive from negative.
                            alertDialog.dismiss();
                            if (onClickListener != null) onClickListener.onClick(dialog, which);
                        }
                    });
        }
        if (!TextUtils.isEmpty(negativeButton)) {
            builder.setNegativeButton(negativeButton,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                            if (onClickListener != null) onClickListener.onClick(dialog, which);
                        }
                    });
        }
        alertDialog = builder.create();
        // Not cancellable, so within this class the alert closes only through its buttons or a
        // later showDialog call.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    public void showLoadingDialog(Context context) {
        // Building only when null means later calls reuse the context, style and layout given on
        // the first call.
        if (loadingDialog == null) {
            loadingDialog = new AppCompatDialog(context, R.style.AppCompatAlertDialogStyle);
            loadingDialog.setContentView(R.layout.dialog_loading);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog(){
        // Does nothing if the loading dialog was never created.
        if(loadingDialog != null)
            loadingDialog.dismiss();
    }

    public void onResume() {
    }

    public void onPause() {
    }

}
