/*
 * A single shared FileDownloadMonitor that writes a debug log line when a download task begins and
 * when it is over, with its URL and then its status. The request and start callbacks do nothing.
 */
package com.jaldevex.sscexams.utility;

import android.util.Log;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;

/**
 * The downloader's global monitor: logs each download's start and end.
 */
public class GlobalMonitor implements FileDownloadMonitor.IMonitor {
    private static final String TAG = "GlobalMonitor";
    /**
     * Created with the class, so every getImpl call returns this one instance.
     */
    private static final GlobalMonitor impl = new GlobalMonitor();

    public static GlobalMonitor getImpl() {
        return impl;
    }

    @Override
    public void onRequestStart(int count, boolean serial, FileDownloadListener lis) {
    }

    @Override
    public void onRequestStart(BaseDownloadTask task) {
    }

    @Override
    public void onTaskBegin(BaseDownloadTask task) {
        Log.d(TAG, "begin " + task.getUrl());
    }

    @Override
    public void onTaskStarted(BaseDownloadTask task) {
    }

    @Override
    public void onTaskOver(BaseDownloadTask task) {
        Log.d(TAG, "over " + task.getUrl() + " status " + task.getStatus());
    }
}
