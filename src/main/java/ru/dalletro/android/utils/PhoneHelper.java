package ru.dalletro.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with a number filled in; the user still has to press call, so no call
 * permission is needed.
 */
public class PhoneHelper {

    /**
     * Callers may pass the application context, so the dialer is started as a new task.
     */
    public static void makeCall(String phone, Context context) {
        // The number goes into the tel: uri exactly as given. Nothing here checks it or strips
        // spaces.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
