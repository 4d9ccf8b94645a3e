package com.jaldevex.sscexams;

import android.app.Application;

import com.liulishuo.filedownloader.FileDownloader;

/**
 * Sets up the downloader and resolves the app's hidden values. Every hidden address and ad id
 * resolves to the one server address that R.string.server_url names; nothing is decoded.
 */
public class MyApplication extends Application {
    /** Key of the hidden values; the server setting stands in for all of them, so none uses it. */
    public static String mainKey = "";
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileDownloader.setup(this);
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
