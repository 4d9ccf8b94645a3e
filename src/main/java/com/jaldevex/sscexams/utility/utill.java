package com.jaldevex.sscexams.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the notes' text size, in sp, across pages and starts.
 */
public class utill {
    private final SharedPreferences sp;

    public utill(Context context) {
        sp = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public int getTxtSize() {
        return sp.getInt("txtSize", 16);
    }

    public void setTxtSize(int size) {
        sp.edit().putInt("txtSize", size).apply();
    }
}
