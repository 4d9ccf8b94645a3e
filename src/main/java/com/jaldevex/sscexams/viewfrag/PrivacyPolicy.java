/*
 * Shows a web page in a WebView after a connectivity check. onCreate passes a built-in string
 * through MyApplication.decValues with MyApplication.mainKey and uses the result as the page
 * address. onViewCreated runs an AsyncTask that shows a progress dialog and probes the network off
 * the main thread. Back on the main thread, it then either loads that address or shows a toast.
 * While a page loads, a WebViewClient shows the same dialog when loading starts and dismisses it
 * when loading finishes.
 */
package com.jaldevex.sscexams.viewfrag;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jaldevex.sscexams.MyApplication;
import com.jaldevex.sscexams.R;
import com.jaldevex.sscexams.utility.CheckNetMainFrag;
import com.github.ybq.android.spinkit.style.Wave;

public class PrivacyPolicy extends Fragment {

    ProgressDialog progress,pDialog;
    /**
     * Written by doInBackground and read in onPostExecute. It starts false, so a probe that throws
     * counts as no connection and ends in the toast.
     */
    boolean isNetAvail;
    WebView webview;
    String link;
    String dLink="Rons/dOenEqzCA1e5wrEqUUi00PcmPG8kIa7pW7z7vGqbuxTFgYLzObXoGGzsXtE+s+kw0Jfx0ikQRt8njNHMw==";

    String keyCurrent, keyold, key;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        link=getArguments().getString("link");
        // the passed link is replaced by the built-in encrypted one
        link=dLink;

        link= MyApplication.decValues(link,MyApplication.mainKey);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.privacypolicy,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webview = view.findViewById(R.id.webAdvertise);
        progress = new ProgressDialog(getActivity());
        Wave wave = new Wave();
        wave.setColor(Color.BLACK);
        pDialog = new ProgressDialog(getActivity(),
                R.style.Theme_MyDialog);
        pDialog.setMessage("Connecting...");
        pDialog.setCancelable(true);
        pDialog.setIndeterminateDrawable(wave);
        // loadUrl is reached only from onPostExecute, which runs on the main thread after
        // onViewCreated returns. The JavaScript setting and WebViewClient set below are therefore
        // always in place before the first page starts.
        new AsyncTask<Void, Void, Void>() {
            protected void onPreExecute() {
                super.onPreExecute();

                if (!pDialog.isShowing()) {
                    pDialog.setMessage("Connecting....");
                    pDialog.show();
                }
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                if (isNetAvail) {
                    webview.loadUrl(link);
                } else {
                    Toast.makeText(pDialog.getContext(), "No internet connection...",
                            Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    isNetAvail = isConnected(getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // pDialog is shared with the AsyncTask. The check keeps it from being shown twice,
                // and each later page start shows it again with a new message.
                if (!pDialog.isShowing()) {
                    pDialog.setMessage("Connected....");
                    pDialog.show();
                }
            }

            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
            }
        });

    }

    /**
     * An empty argument bundle is still attached so that getArguments() in onCreate does not
     * return null.
     */
    public static PrivacyPolicy newInstance(String link) {
        PrivacyPolicy fragment=new PrivacyPolicy();
        Bundle args=new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The tiles' probe. A true result needs both an active connected network and an HTTP 200 from
     * the server address, with a 1000 ms connect timeout and a 15000 ms read timeout. Any other
     * status or an IOException returns false. This blocks, so it must not run on the main thread.
     */
    public boolean isConnected(Context context) {
        return CheckNetMainFrag.isConnected(context);
    }
}
