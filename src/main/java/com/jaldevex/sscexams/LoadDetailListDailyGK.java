/*
 * Shows a paged list of tests for one parent category, filtered by a category spinner in the
 * action bar. Each spinner choice resets the list and POSTs an offset, category, language and
 * parent id through a Volley queue, and setResponse turns the JSON reply into ExamModel rows.
 * Scrolling near the end appends a Footer row and requests the next page. Tapping a row opens
 * GkQueDetailsNew, on some taps after an interstitial ad. The callbacks share contantList, page,
 * size and hasMore, so they must keep the list, the adapter notifications and the offset in step.
 */
package com.jaldevex.sscexams;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jaldevex.sscexams.adapter.CustomAdapter;
import com.jaldevex.sscexams.adapter.SpinAdapter;
import com.jaldevex.sscexams.adapter.ViewAllAdapterNew;
import com.jaldevex.sscexams.model.ExamClickListner;
import com.jaldevex.sscexams.model.ExamModel;
import com.jaldevex.sscexams.model.Footer;
import com.jaldevex.sscexams.model.Item;
import com.jaldevex.sscexams.utility.Prefs;
import com.github.ybq.android.spinkit.style.Wave;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own row-click listener for the list adapter and its own selection listener for the
 * category spinner.
 */
public class LoadDetailListDailyGK extends AppCompatActivity implements ExamClickListner, AdapterView.OnItemSelectedListener {
    /**
     * Offset sent with each request. It is 0 only before the first page of the current category
     * arrives, and setResponse adds 30 after each successful page.
     */
    private int page=0;
    String examListUrl = "/wN+pKewXSo/CQmvrrF5Ur4m6dPGs14DIzxH343Rl2gHhNxG5VRJFUa6mTC/lMSY";
    public ProgressBar progressBar;
    /**
     * Holds ExamModel rows plus, while a next page is loading, one trailing Footer row; the row
     * casts in onClickFine and the ad callback assume the tapped position is an ExamModel.
     */
    ArrayList<Item> contantList;
    ViewAllAdapterNew viewAllAdapter;
    ProgressDialog pDialog;
    RecyclerView recyclerView;
    ActionBar actionBar;
    Prefs prefs;
    private LinearLayoutManager layoutManager;
    Wave wave;
    RequestQueue rq;
    HurlStack stack;
    String vId,catId;
    /**
     * pos is the last tapped row, kept so the ad-dismissed callback opens the same test; size is
     * the list length, footer included, at the moment a next-page request starts.
     */
    int pos,size;
    private static final int SIMULATED_LOADING_TIME_IN_MS = 1500;
    private List<String> items;
    String parentId;
    private static final int MAX_ITEMS_PER_REQUEST = 20;
    private static final int NUMBER_OF_ITEMS = 100;
    /**
     * Cleared once the server answers with a status other than "true", which stops the scroll
     * listener from asking for more pages until a new category is picked.
     */
    boolean hasMore;
    /**
     * Category titles shown in the spinner; catArry holds the matching category ids at the same
     * indexes, so spinner position N sends catArry[N].
     */
    String[] arrCategory;
    int catType=0;
    CustomAdapter customAdapter;
    SpinAdapter spinAdapter;
    int[] catArry;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before setAds, because loadAds reads prefs, which initViews creates.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewallactivity);
        contantList=new ArrayList<>();
        setActionBar();
        initViews();

        setAds();
    }
    void setActionBar(){
        actionBar=getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("All Exam");
    }
    void initProgress(){
        wave = new Wave();
        wave.setColor(Color.BLACK);

        pDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        pDialog.setMessage("Wait loading...");
        // Lets the user dismiss the loading dialog with Back while a request is still pending.
        pDialog.setCancelable(true);
        pDialog.setIndeterminateDrawable(wave);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actioncategory, menu);
        MenuItem item = menu.findItem(R.id.spinner);
        // The spinner is the action view of the menu item, filled with the titles chosen in
        // initViews.
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);
        customAdapter =new CustomAdapter(this,arrCategory);
        spinAdapter=new SpinAdapter(this,R.layout.spinneritem,arrCategory);

        spinner.setAdapter(customAdapter);
        spinner.setOnItemSelectedListener(this);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    void  setAds(){
        // One request object is built here and reused for every later reload in loadAds.
        adRequest = new AdRequest.Builder().build();
        loadAds();
    }
    void  loadAds(){
        try {
            // The ad unit id comes from prefs and is passed through MyApplication.decValues before
            // loading; any exception thrown while starting the load is swallowed, leaving
            // mInterstitialAd unset.
            InterstitialAd.load(LoadDetailListDailyGK.this, MyApplication.decValues(prefs.getAds1()), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    // Stored only after a successful load, so onClickFine shows an ad only when
                    // one is ready.
                    mInterstitialAd = interstitialAd;
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show. The test opens as
                            // if the ad had been closed.
                            super.onAdFailedToShowFullScreenContent(adError);
                            onAdDismissedFullScreenContent();

                        }
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            super.onAdShowedFullScreenContent();
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;

                        }
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // Called when fullscreen content is dismissed.
                            Intent intent= new Intent(LoadDetailListDailyGK.this,GkQueDetailsNew.class);
                            intent.putExtra("eid",((ExamModel) contantList.get(pos)).geteId());
                            intent.putExtra("cat",((ExamModel) contantList.get(pos)).geteCat());
                            intent.putExtra("type","que");
                            startActivity(intent);
                            // Starts loading a fresh ad right away, since the shown one was
                            // cleared in onAdShowedFullScreenContent.
                            loadAds();

                        }
                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            // Called when an impression is recorded for an ad.

                        }
                    });

                }
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // With no loaded ad, every tap opens the test directly.
                    mInterstitialAd = null;

                }
            });
        }catch (Exception e){

        }


    }

    /**
     * A Footer can only be the last row, so checking the tail is enough; an empty list has no
     * footer.
     */
    private boolean hasFooter() {
        return contantList.size() > 0 && contantList.get(contantList
                .size() - 1) instanceof Footer;
    }
    /**
     * Requires the "parentid" extra: it selects the category arrays and is sent as "parentcat"
     * with every request.
     */
    private void initViews() {
        try {
            parentId = getIntent().getStringExtra("parentid");
            hasMore = true;

            initProgress();


            if (!pDialog.isShowing()) {
                pDialog.show();
            }
            prefs=new Prefs(this);
            // Language "0" and the other language use different parent ids and category-id arrays.
            // A parent id that matches no branch leaves both arrays unset.
            if (prefs.getLang().equalsIgnoreCase("0")) {
                if (parentId.equalsIgnoreCase("973")) {
                    catArry = getResources().getIntArray(R.array.cat_hind);
                    arrCategory = getResources().getStringArray(R.array.que_categories);
                } else if (parentId.equalsIgnoreCase("658")) {
                    catArry = getResources().getIntArray(R.array.cathin_expected);
                    arrCategory = getResources().getStringArray(R.array.que_expected);
                } else if (parentId.equalsIgnoreCase("2")) {
                    catArry = getResources().getIntArray(R.array.cathin_gk);
                    arrCategory = getResources().getStringArray(R.array.queeng_gk);
                } else if (parentId.equalsIgnoreCase("5274")) {
                    catArry = getResources().getIntArray(R.array.cat_english);
                    arrCategory = getResources().getStringArray(R.array.que_english);
                } else if (parentId.equalsIgnoreCase("482")) {
                    catArry = getResources().getIntArray(R.array.cathin_aptitude);
                    arrCategory = getResources().getStringArray(R.array.quehin_aptitude);
                } else if (parentId.equalsIgnoreCase("521")) {
                    catArry = getResources().getIntArray(R.array.cathin_reasoning);
                    arrCategory = getResources().getStringArray(R.array.quehin_reasoning);
                } else if (parentId.equalsIgnoreCase("2536")) {
                    catArry = getResources().getIntArray(R.array.cathin_me);
                    arrCategory = getResources().getStringArray(R.array.queeng_me);
                } else if (parentId.equalsIgnoreCase("2537")) {
                    catArry = getResources().getIntArray(R.array.cathin_ce);
                    arrCategory = getResources().getStringArray(R.array.queeng_ce);
                } else if (parentId.equalsIgnoreCase("2538")) {
                    catArry = getResources().getIntArray(R.array.cathin_ee);
                    arrCategory = getResources().getStringArray(R.array.queeng_ee);
                }
            } else {
                if (parentId.equalsIgnoreCase("923")) {
                    catArry = getResources().getIntArray(R.array.cat_eng);
                    arrCategory = getResources().getStringArray(R.array.que_categories);
                } else if (parentId.equalsIgnoreCase("680")) {
                    catArry = getResources().getIntArray(R.array.cateng_expected);
                    arrCategory = getResources().getStringArray(R.array.que_expected);
                } else if (parentId.equalsIgnoreCase("79")) {
                    catArry = getResources().getIntArray(R.array.cateng_gk);
                    arrCategory = getResources().getStringArray(R.array.queeng_gk);
                } else if (parentId.equalsIgnoreCase("5274")) {
                    catArry = getResources().getIntArray(R.array.cat_english);
                    arrCategory = getResources().getStringArray(R.array.que_english);
                } else if (parentId.equalsIgnoreCase("401")) {
                    catArry = getResources().getIntArray(R.array.cateng_aptitude);
                    arrCategory = getResources().getStringArray(R.array.queeng_aptitude);
                } else if (parentId.equalsIgnoreCase("441")) {
                    catArry = getResources().getIntArray(R.array.cateng_reasoning);
                    arrCategory = getResources().getStringArray(R.array.queeng_reasoning);
                } else if (parentId.equalsIgnoreCase("2531")) {
                    catArry = getResources().getIntArray(R.array.cateng_me);
                    arrCategory = getResources().getStringArray(R.array.queeng_me);
                } else if (parentId.equalsIgnoreCase("2532")) {
                    catArry = getResources().getIntArray(R.array.cateng_ce);
                    arrCategory = getResources().getStringArray(R.array.queeng_ce);
                } else if (parentId.equalsIgnoreCase("2533")) {
                    catArry = getResources().getIntArray(R.array.cateng_ee);
                    arrCategory = getResources().getStringArray(R.array.queeng_ee);
                }
            }
            // The request URL is decrypted at runtime and replaces the field's initial value
            // before any request can be made.
            examListUrl=MyApplication.decrypt("cKmVxWU9MvJA0rf1eW9Hn5Mo3LsTE4MmhPhKjec56Gcjnw_KOlJGhPHDFZ1sUC43");
            contantList = new ArrayList<>();
            // Every request in this screen goes through this queue, which uses the TLS socket
            // factory built below.
            rq = Volley.newRequestQueue(this, stack = new HurlStack(null, createSslSocketFactory()));

            recyclerView = findViewById(R.id.recycle_list);
            LinearLayoutManager lManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(lManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Append a footer and request the next page once the list is scrolled near its end
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx,
                                       int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // hasFooter keeps one scroll pass from starting a second next-page request
                    // while the first is still pending.
                    if (hasMore && !hasFooter()) {
                        LinearLayoutManager layoutManager =
                                (LinearLayoutManager) recyclerView
                                        .getLayoutManager();
                        // Fires only on an exact match. With 30 rows, getItemCount() is 30, so the
                        // footer is added when index 28 is the last completely visible row.
                        if (layoutManager
                                .findLastCompletelyVisibleItemPosition()
                                == layoutManager.getItemCount() - 2) {
                            contantList.add(new Footer());
                            // The insert notification is queued to run after this callback
                            // returns, because RecyclerView rejects adapter changes made while it
                            // is dispatching a scroll.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    recyclerView.getAdapter()
                                            .notifyItemInserted(contantList.size() - 1);

                                }
                            });
                            // Runs after the footer is added, so the size it records includes the
                            // footer row.
                            startTaskGetNextListMy();
                        }
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Fetches the first page of the current category; within this file it is started only from
     * onItemSelected, after page has been reset to 0.
     */
    public void startTaskGetMy(){
        contantList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,examListUrl.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only this first-page path shows and dismisses the blocking dialog;
                        // next-page loads use the footer row instead.
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        try {
                            setResponse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Toast.makeText(LoadDetailListDailyGK.this, "Turn on internet Connection", Toast.LENGTH_LONG).show();

                    }

                }) {

            // Volley calls this when it builds the request body, so it sends the page and catType
            // values current at send time, not at creation time.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String,String>();
                params.put("offset", ""+page);
                params.put("cat", ""+catType);
                params.put("lang", prefs.getLang());
                params.put("parentcat", parentId);
                return params;
            }
        };
        // 15-second timeout with one retry; a backoff multiplier of 1.0 keeps the retry's timeout
        // at 15 seconds too.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        // Tagged with the activity so onItemSelected can cancel a pending reply with
        // rq.cancelAll(this).
        stringRequest.setTag(this);

        rq.add(stringRequest);

    }
    /**
     * Shared by the first-page and next-page requests; page tells them apart. A malformed reply is
     * caught and logged, leaving the list as it was.
     */
    void setResponse(String response){
        try
        {
            JSONObject jsonObj = new JSONObject(response);

            if(jsonObj.getString("status").equalsIgnoreCase("true")) {
                JSONObject dataObj = jsonObj.getJSONObject("data");
                JSONArray jArray = dataObj.getJSONArray("test");
                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject obj = jArray.getJSONObject(i);

                    ExamModel item = new ExamModel();
                    item.seteId(obj.getString("testID"));
                    item.seteTitle(obj.getString("testTitle"));
                    item.seteCat(obj.getString("testCat"));


                    contantList.add(item);

                }

                // On the first page the adapter is created around contantList itself, so later
                // adds to the list only need notifications, not a new adapter.
                if (page==0){
                    viewAllAdapter =new ViewAllAdapterNew(contantList,this,this,"videos");
                    recyclerView.setAdapter(viewAllAdapter);
                    // The offset grows by 30 per page no matter how many rows arrived: the first
                    // load sends 0, then 30, then 60.
                    page+=30;
                }else {

                    // Drop the loading footer added before this page was requested
                    contantList.remove(size - 1);
                    // Example: 30 rows plus the footer gives size 31. The reply adds 30 rows (61),
                    // the footer at index 30 is removed (60), and the 30 new rows are reported as
                    // inserted from index 30, since 60 - 31 + 1 = 30.
                    recyclerView.getAdapter().notifyItemRemoved(size - 1);
                    recyclerView.getAdapter().notifyItemRangeInserted(size - 1, contantList.size() - size + 1);
                    page+=30;
                }
            } else{
                // The footer is there only if a next page was asked for
                if (hasFooter()) contantList.remove(contantList.size() - 1);
                if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
                // Set only on a non-"true" status; a network error leaves it true.
                hasMore=false;

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the page at the current offset; the scroll listener has already added the footer
     * that this request's result removes.
     */
    public void startTaskGetNextListMy() {
        // Saved for both callbacks: on success the footer sits at size - 1, and on error the same
        // index is removed.
        size = contantList.size();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, examListUrl.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            setResponse(response);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On failure the footer goes, so scrolling to the end asks for this page
                        // again.
                        contantList.remove(size - 1);
                        recyclerView.getAdapter().notifyItemRemoved(size - 1);
                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        Toast.makeText(LoadDetailListDailyGK.this, "Turn on internet connection", Toast.LENGTH_LONG).show();
                    }

                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<String,String>();
                params.put("offset", ""+page);
                params.put("cat", ""+catType);
                params.put("lang", prefs.getLang());
                params.put("parentcat", parentId);
                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        stringRequest.setTag(this);
        rq.add(stringRequest);

    }
    /**
     * Passing null key and trust managers makes the TLS context use the platform defaults. If
     * setup throws, the method returns null.
     */
    private static SSLSocketFactory createSslSocketFactory() {

        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }

        return ssfFactory;
    }

    @Override
    public void onClickFine(String value, int pos) {
        this.pos=pos;
        vId=value;
        // Every fourth item (except the first) shows an interstitial before opening the test
        if (pos%4==0&&mInterstitialAd!=null&&pos>0){
            mInterstitialAd.show(this);
        }else{

            Intent intent= new Intent(LoadDetailListDailyGK.this,GkQueDetailsNew.class);
            intent.putExtra("eid",((ExamModel) contantList.get(pos)).geteId());
            intent.putExtra("cat",((ExamModel) contantList.get(pos)).geteCat());
            intent.putExtra("type","que");
            startActivity(intent);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!pDialog.isShowing()) {
            pDialog.show();
        }
        // A reply still due for the old category is dropped
        rq.cancelAll(this);
        contantList.clear();
        if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
        page=0;
        hasMore=true;
        // Spinner position indexes the category-id array that initViews picked, so both arrays
        // must be the same length.
        catType=catArry[position];
        // The list was already emptied and the adapter notified above, so stale rows disappear
        // before the new page arrives.
        startTaskGetMy();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
