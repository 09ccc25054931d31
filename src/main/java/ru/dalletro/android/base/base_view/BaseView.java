/*
 * Minimal view contract that gives presenters a context and string-resource lookup.
 */
package ru.dalletro.android.base.base_view;

import android.content.Context;

public interface BaseView {
    Context getContext();
    String getString(int resourceId);
}
