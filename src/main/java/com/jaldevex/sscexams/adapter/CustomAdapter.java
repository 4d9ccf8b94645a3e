package com.jaldevex.sscexams.adapter;

import android.content.Context;

import com.jaldevex.sscexams.R;

/**
 * The action bar's category spinner: the names in R.layout.spinneritem rows.
 */
public class CustomAdapter extends SpinAdapter {

    public CustomAdapter(Context context, String[] names) {
        super(context, R.layout.spinneritem, names);
    }
}
