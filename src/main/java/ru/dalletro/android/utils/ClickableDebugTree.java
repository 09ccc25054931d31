package ru.dalletro.android.utils;

import timber.log.Timber;

/**
 * Debug log tree whose tags end in "(File.java:line)", which IDE log views turn into links to the
 * calling line.
 */
public class ClickableDebugTree extends Timber.DebugTree {

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        // A missing file name prints as "null", and an unknown line number as a negative number.
        return "(" + element.getFileName() + ":" + element.getLineNumber() + ")";
    }
}
