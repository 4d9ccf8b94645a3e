/*
 * Checks, off the main thread, that the device has an active network and that the app's server
 * answers with HTTP 200, then opens the screen tied to the view id the task was built with. The
 * constructor prepares a non-cancelable progress dialog. onPreExecute shows it, and onPostExecute
 * or onCancelled closes it. On success, a switch on the id either starts an activity with string
 * extras or replaces the fragment in R.id.content_main and sets the activity title. Several
 * destinations pick between two ids using the stored language preference. On failure a toast is
 * shown and nothing is opened.
 */
package com.jaldevex.sscexams.utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jaldevex.sscexams.ListSubjectActivity;
import com.jaldevex.sscexams.LoadDetailList;
import com.jaldevex.sscexams.LoadDetailListDailyGK;
import com.jaldevex.sscexams.LoadDetailListLive;
import com.jaldevex.sscexams.LoadDetailListNew;
import com.jaldevex.sscexams.R;
import com.jaldevex.sscexams.viewfrag.AllDateFrag;
import com.jaldevex.sscexams.viewfrag.CurrAffListFragment;
import com.jaldevex.sscexams.viewfrag.ViewAllCurrentAffNotes;
import com.github.ybq.android.spinkit.style.Wave;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class CheckNetMainFrag extends AsyncTask<Void, Void, Boolean> {
    /**
     * View id that was clicked; it selects the switch case in onPostExecute, and an id with no
     * case only closes the dialog.
     */
    int id;
    /**
     * Host activity: it gives the context for the connectivity check, the fragment manager and the
     * title, and it starts the destination activities.
     */
    AppCompatActivity mContext;
    ArrayList<String> list1;
    ArrayList<String> list2;
    Wave wave;
    /**
     * Built once in the constructor, shown in onPreExecute and cancelled in onPostExecute or
     * onCancelled.
     */
    ProgressDialog pDialog;
    Activity activity;
    String packLink1, packLink2;
    /**
     * Read in onPostExecute for the language code; the value "1" selects the first id of each
     * pair.
     */
    Prefs prefs;

    /**
     * The dialog is created on mContext, so a live activity is needed; run the task once through
     * execute(), since an AsyncTask cannot be executed twice.
     */
    public CheckNetMainFrag(int id, AppCompatActivity mContext) {
        this.id = id;
        this.mContext = mContext;

        wave = new Wave();
        wave.setColor(Color.BLACK);
        pDialog = new ProgressDialog(mContext, R.style.Theme_MyDialog);
        pDialog.setOwnerActivity(this.mContext);
        pDialog.setMessage("Wait loading...");
        // Not cancelable, so Back or a tap outside cannot hide it while the check runs; only this
        // class dismisses it.
        pDialog.setCancelable(false);
        // The black Wave spinner replaces the default progress indicator.
        pDialog.setIndeterminateDrawable(wave);
        activity = pDialog.getOwnerActivity();
        prefs = new Prefs(mContext);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The guard keeps show() from running on a dialog already on screen; the constructor's
        // message is replaced here.
        if (!pDialog.isShowing()) {
            pDialog.setMessage("Loading....");
            pDialog.show();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Runs on a worker thread, which the HTTP request in isConnected needs; the result reaches
        // onPostExecute on the main thread.
        return isConnected(mContext);
    }

    @Override
    protected void onPostExecute(Boolean isOnline) {
        super.onPostExecute(isOnline);
        // isOnline is never null, because isConnected returns a primitive boolean that is boxed
        // here, so unboxing cannot fail.
        if (isOnline) {
            Fragment fragment = null;
            // A bundle is made on every pass, but only the fragment cases attach it as arguments.
            Bundle bundle = new Bundle();
            // Cases are of two kinds: fragments replace R.id.content_main and go on the back
            // stack, while activities get string extras. An id with no case skips to closing the
            // dialog.
            switch (id) {

                case R.id.imgAds1:
                    fragment = new AllDateFrag();
                    bundle.putString("type", "notes");
                    fragment.setArguments(bundle);
                    // addToBackStack(null) makes Back return to the previous fragment. State loss is
                    // allowed, so a check that ends after the activity has saved its state (home
                    // pressed) still opens the screen instead of throwing IllegalStateException.
                    mContext.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_main, fragment).commitAllowingStateLoss();
                    mContext.setTitle("Day To Day Current Afairs");

                    break;
                case R.id.ivRRBExam:
                    // intent is declared in this case, but its scope is the whole switch block, so
                    // later cases assign it without declaring it. Removing or moving this case
                    // means moving the declaration.
                    Intent intent = new Intent(mContext, LoadDetailListNew.class);
                    // Every extra is a String, even the numeric ones, so the receiver must read
                    // them with getStringExtra; getIntExtra would return its default.
                    intent.putExtra("bid", "2264");
                    intent.putExtra("limit", "1");
                    intent.putExtra("type", "sub");
                    intent.putExtra("keyword", "nokey");
                    mContext.startActivity(intent);
                    break;
                case R.id.ivRRBLiveExam:
                    // Same four extras as the case above, sent to a different activity.
                    intent = new Intent(mContext, LoadDetailListLive.class);
                    intent.putExtra("bid", "2264");
                    intent.putExtra("limit", "1");
                    intent.putExtra("type", "sub");
                    intent.putExtra("keyword", "nokey");
                    mContext.startActivity(intent);
                    break;
                case R.id.ivRRBNTPC:
                    intent = new Intent(mContext, ListSubjectActivity.class);
                    // Language "1" picks the first cid and any other value picks the second; the
                    // type and bid extras are the same either way.
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("cid", "2046");
                    } else {
                        intent.putExtra("cid", "2070");
                    }
                    intent.putExtra("type", "chap");
                    intent.putExtra("bid", "1111");
                    mContext.startActivity(intent);
                    break;

                case R.id.ivRRBJE:
                    intent = new Intent(mContext, ListSubjectActivity.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("cid", "1075");
                    } else {
                        intent.putExtra("cid", "1202");
                    }
                    intent.putExtra("type", "chap");
                    intent.putExtra("bid", "1111");
                    mContext.startActivity(intent);
                    break;
                case R.id.ivRRBGPD:
                    intent = new Intent(mContext, ListSubjectActivity.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("cid", "1074");
                    } else {
                        intent.putExtra("cid", "1201");
                    }
                    intent.putExtra("type", "chap");
                    intent.putExtra("bid", "1111");
                    mContext.startActivity(intent);
                    break;

                case R.id.ivSSCGK:

                    // LoadDetailListDailyGK gets only a parentid, chosen by the language
                    // preference in the same way.
                    intent = new Intent(mContext, LoadDetailListDailyGK.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("parentid", "79");
                    } else {
                        intent.putExtra("parentid", "2");
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCSteno:
                    intent = new Intent(mContext, ListSubjectActivity.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("cid", "2337");
                    } else {
                        intent.putExtra("cid", "2354");
                    }
                    intent.putExtra("type", "chap");
                    intent.putExtra("bid", "1111");
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCMTS:
                    intent = new Intent(mContext, ListSubjectActivity.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("cid", "1534");
                    } else {
                        intent.putExtra("cid", "1558");
                    }
                    intent.putExtra("type", "chap");
                    intent.putExtra("bid", "1111");
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCCE:
                    intent = new Intent(mContext, LoadDetailListDailyGK.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("parentid", "2532");
                    } else {
                        intent.putExtra("parentid", "2537");
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCME:
                    intent = new Intent(mContext, LoadDetailListDailyGK.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("parentid", "2531");
                    } else {
                        intent.putExtra("parentid", "2536");
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCEE:
                    intent = new Intent(mContext, LoadDetailListDailyGK.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("parentid", "2533");
                    } else {
                        intent.putExtra("parentid", "2538");
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCJE:
                    intent = new Intent(mContext, ListSubjectActivity.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("cid", "3114");
                    } else {
                        intent.putExtra("cid", "3114");
                    }
                    intent.putExtra("type", "chap");
                    intent.putExtra("bid", "1111");
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCEnglish:

                    intent = new Intent(mContext, LoadDetailListDailyGK.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("parentid", "5274");
                    } else {
                        intent.putExtra("parentid", "5274");
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCReading:

                    intent = new Intent(mContext, LoadDetailListDailyGK.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("parentid", "441");
                    } else {
                        intent.putExtra("parentid", "521");
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCAptitude:

                    intent = new Intent(mContext, LoadDetailListDailyGK.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("parentid", "401");
                    } else {
                        intent.putExtra("parentid", "482");
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCGD:
                    intent = new Intent(mContext, ListSubjectActivity.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("cid", "2541");
                    } else {
                        intent.putExtra("cid", "2740");
                    }
                    intent.putExtra("type", "chap");
                    intent.putExtra("bid", "1111");
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCDaily:
                    intent = new Intent(mContext, LoadDetailListDailyGK.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("parentid", "923");
                    } else {
                        intent.putExtra("parentid", "973");
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.ivSSCExpected:
                    intent = new Intent(mContext, LoadDetailListDailyGK.class);
                    if (prefs.getLang().equalsIgnoreCase("1")) {
                        intent.putExtra("parentid", "680");
                    } else {
                        intent.putExtra("parentid", "658");
                    }
                    mContext.startActivity(intent);
                    break;
                case R.id.ivCAExams:

                    fragment = new AllDateFrag();
                    // Same fragment as the imgAds1 case; only the type argument and the title
                    // differ.
                    bundle.putString("type", "que");
                    fragment.setArguments(bundle);
                    mContext.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_main, fragment).commitAllowingStateLoss();
                    mContext.setTitle("Current Affair Daily Exams");
                    break;
                case R.id.ivCADailyV:
                    fragment = new LoadDetailList();
                    bundle.putString("cat", "1");
                    fragment.setArguments(bundle);
                    // Only this transaction adds a tag, so this fragment can be found with
                    // findFragmentByTag("nohome").
                    mContext.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_main, fragment, "nohome").commitAllowingStateLoss();
                    mContext.setTitle("Current Affair Videos");

                    break;
                case R.id.ivCAPdf:

                    fragment = new CurrAffListFragment();
                    // CurrAffListFragment serves three cases, told apart only by the type
                    // argument.
                    bundle.putString("type", "pdfsec");
                    fragment.setArguments(bundle);
                    mContext.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_main, fragment).commitAllowingStateLoss();
                    mContext.setTitle("PDF Notes");
                    break;

                case R.id.ivCADailyN:
                    fragment = new ViewAllCurrentAffNotes();
                    // ViewAllCurrentAffNotes takes both a type and a cat string; this case and
                    // ivGkTricks differ only in those values and the title.
                    bundle.putString("type", "currentaff");
                    bundle.putString("cat", "10");
                    fragment.setArguments(bundle);
                    mContext.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_main, fragment).commitAllowingStateLoss();
                    mContext.setTitle("Current Affair Notes");
                    break;
                case R.id.ivGkTricks:
                    fragment = new ViewAllCurrentAffNotes();
                    bundle.putString("type", "gktricks");
                    bundle.putString("cat", "40");
                    fragment.setArguments(bundle);
                    mContext.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_main, fragment).commitAllowingStateLoss();
                    mContext.setTitle("Gk Tricks");
                    break;
                case R.id.ivGkNotes:

                    fragment = new CurrAffListFragment();
                    bundle.putString("type", "gknotes");
                    fragment.setArguments(bundle);
                    mContext.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_main, fragment).commitAllowingStateLoss();
                    mContext.setTitle("Gk Notes");
                    break;
                case R.id.ivGkExams:

                    fragment = new CurrAffListFragment();
                    bundle.putString("type", "gkque");
                    fragment.setArguments(bundle);
                    mContext.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_main, fragment).commitAllowingStateLoss();
                    mContext.setTitle("Gk Questions");
                    break;
                case R.id.ivGKVid:
                    fragment = new LoadDetailList();
                    bundle.putString("cat", "6");
                    fragment.setArguments(bundle);
                    mContext.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.content_main, fragment).commitAllowingStateLoss();
                    mContext.setTitle("Gk Videos");
                    break;
            }
        } else {
            // Shown when there is no active network, and also when the server is unreachable or
            // answers with any code other than 200.
            Toast.makeText(mContext, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        // Runs on both paths, so the dialog closes whether or not a screen was opened.
        if (pDialog.isShowing()) {
            pDialog.cancel();
        }
    }

    /**
     * A cancelled task never reaches onPostExecute, so the dialog must be closed here; the user
     * cannot cancel it, so it would otherwise stay up.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (pDialog.isShowing()) {
            pDialog.cancel();
        }
    }

    /**
     * Static and blocking: it opens an HTTP connection, so call it only off the main thread, where
     * Android throws NetworkOnMainThreadException.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network; the null check below
        // turns that into false without touching the network.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {
            try {
                // The request goes to the app's server_url string resource, so if that server is
                // down the device reads as offline even on a working network.
                HttpURLConnection connection = (HttpURLConnection) ((new URL(context.getString(R.string.server_url))).openConnection());
                connection.setRequestProperty("User-Agent", "test");
                // Asks the server to close the socket after the reply, so no connection is kept
                // for reuse.
                connection.setRequestProperty("Connection", "close");
                // 1000 ms for connection setup, then as long as the app's requests wait for the
                // reply.
                connection.setConnectTimeout(1000);
                connection.setReadTimeout(15000);
                connection.connect();
                // getResponseCode sends the request and reads the status line, which is where the
                // read timeout can fire.
                int code = connection.getResponseCode();
                connection.disconnect();
                // Only exactly 200 counts as online; a 404 or a 503, for example, both return
                // false.
                if (code == HttpURLConnection.HTTP_OK) {
                    return true;
                } else {
                    return false;
                }
            } catch (IOException e) {
                // treated as no connection
            }
        }
        // Reached only with no active network or after an IOException.
        return false;
    }
}
