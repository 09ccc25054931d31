/*
 * Loads JSON files bundled in the app's assets into strings. For tasks and costs it chooses a
 * variant based on the device's default language. isAppropriateLocale and isHindi compare only the
 * language code, and getTasksJson and getCostsJson pick a file name from their answers.
 * getTasksJson also saves a currency symbol through SessionManager as a side effect. Every reader
 * prints the stack trace and returns null when an IOException occurs.
 */
package ru.dalletro.android.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class AssetReader {

    public static boolean isAppropriateLocale() {
        String currentLocale = Locale.getDefault().getLanguage();
        // Only language codes are compared, so the country parts are ignored and any locale whose
        // language is ru, be, uk or ka matches, whatever its region.
        return currentLocale.equals(new Locale("ru", "RU").getLanguage()) || currentLocale.equals(new Locale("be", "BY").getLanguage())
                || currentLocale.equals(new Locale("ru", "UA").getLanguage()) || currentLocale.equals(new Locale("uk", "UA").getLanguage()) || currentLocale.equals(new Locale("ka", "GE").getLanguage());
    }
    public static boolean isHindi(){
        String currentLocale = Locale.getDefault().getLanguage();
        // True for any Hindi locale, whatever its country.
        return currentLocale.equals(new Locale("hi", "IN").getLanguage());
    }
    public static String getIdeasJson(Context context, String category) {
        // A null category throws NullPointerException here, outside the try. The category is
        // appended with no separator, so "-bride" becomes the asset "ideas_bride.json".
        category = category.replace("-","_");
        String path = "ideas"+category+".json";
        try {
            InputStream is = context.getAssets().open(path);
            // The buffer is sized from available() and filled by a single read call, then decoded
            // as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String getWedPreview(Context context) {
        // A single asset with no locale variant.
        String path = "wed_group_categories.json";
        try {
            InputStream is = context.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String getTasksJson(Context context) {
        String path;
        try {
            InputStream is;
            // Matching languages use tasks.json and leave the stored currency as it was, so
            // getCurrency keeps returning ₽ unless a symbol was saved earlier.
            if(isAppropriateLocale()) {
                path = "tasks.json";
                is = context.getAssets().open(path);
            }
            else{
                if (isHindi()) {
                    // The currency is saved before the asset is opened, so it stays changed even
                    // if opening the file fails.
                    SessionManager.get().saveCurrency("₹");
                    path = "task_hi.json";
                    is = context.getAssets().open(path);
                }else{
                    SessionManager.get().saveCurrency("$");
                    path = "task_en.json";
                    is = context.getAssets().open(path);
                }
            }
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
    public static String getCityJson(Context context) {
        // A single asset with no locale variant.
        String path = "city.json";
        try {
            InputStream is= context.getAssets().open(path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static String getCostsJson(Context context) {
        String path;
        try {
            InputStream is;
            // Uses the same language rules as getTasksJson but changes no currency; the
            // non-Russian file names use "cost_" where tasks use "task_".
            if(isAppropriateLocale())
            {
                path = "costs.json";
                is = context.getAssets().open(path);
            }else{
                if (isHindi()) {
                    path = "cost_hi.json";
                    is = context.getAssets().open(path);
                }else{
                    path = "cost_en.json";
                    is = context.getAssets().open(path);
                }
            }
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

}
