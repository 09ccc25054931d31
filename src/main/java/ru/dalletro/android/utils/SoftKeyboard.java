package ru.dalletro.android.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the on-screen keyboard.
 */
public class SoftKeyboard {

    /**
     * The view may be any view in the window that owns the keyboard.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is null while the view is detached from a window.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
