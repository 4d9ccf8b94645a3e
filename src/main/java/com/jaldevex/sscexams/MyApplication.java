package com.jaldevex.sscexams;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Sets up the downloader and resolves the app's hidden values. Every hidden address and ad id
 * resolves to the one server address that R.string.server_url names; nothing is decoded.
 */
public class MyApplication extends Application {
    /** Key of the hidden values; the server setting stands in for all of them, so none uses it. */
    public static String mainKey = "";
    private static MyApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileDownloader.setup(this);
    }

    /** The one queue for the server requests of the lists, notes and tests, made on first use. */
    public static RequestQueue requestQueue() {
        if (instance.requestQueue == null) instance.requestQueue = Volley.newRequestQueue(instance);
        return instance.requestQueue;
    }

    public static String decrypt(String value) {
        return instance.getString(R.string.server_url);
    }

    public static String decValues(String value) {
        return decrypt(value);
    }

    public static String decValues(String value, String key) {
        return decrypt(value);
    }
}
