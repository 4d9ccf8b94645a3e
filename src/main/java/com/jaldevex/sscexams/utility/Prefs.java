/*
 * Reads and writes the private shared preferences file "prefs", the same file utill keeps its text
 * size in. setLang uses apply, so the new value is readable at once while the disk write happens
 * in the background.
 */
package com.jaldevex.sscexams.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the language ("0" Hindi, "1" English) and the hidden ad unit ids.
 */
public class Prefs {
    private final SharedPreferences sp;

    public Prefs(Context context) {
        sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    /**
     * An unset language reads as "1".
     */
    public String getLang() {
        return sp.getString("lang", "1");
    }

    public void setLang(String lang) {
        sp.edit().putString("lang", lang).apply();
    }

    public String getAds1() {
        return sp.getString("ads1", "");
    }

    public String getAds2() {
        return sp.getString("ads2", "");
    }
}
