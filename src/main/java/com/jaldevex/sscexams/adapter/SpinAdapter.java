package com.jaldevex.sscexams.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The category names, one row of the given layout each.
 */
public class SpinAdapter extends ArrayAdapter<String> {

    public SpinAdapter(Context context, int resource, String[] names) {
        super(context, resource, names);
    }
}
