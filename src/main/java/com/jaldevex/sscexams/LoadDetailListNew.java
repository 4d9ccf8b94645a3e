/*
 * Shows exam lists for one category at a time, fetched page by page with Volley POST requests, and
 * opens the chosen exam in GkQueDetailsNew. onCreate sets up the views, preferences and request
 * queue before loading an interstitial ad, and the spinner's selection callback starts the first
 * fetch. Both fetch methods pass their replies to setResponse, which appends ExamModel rows to
 * contantList (the list the adapter shows) and advances page by 30. The scroll listener, hasFooter
 * and the error handler work together so that one next-page request is outstanding at a time,
 * marked by a trailing Footer item. A tapped row's index is kept in pos so the ad's dismiss
 * callback can open it later.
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
 * Lists exams for the category chosen in the action-bar spinner, fetched in pages from
 * examListUrl. Scrolling near the end appends a Footer placeholder and requests the next page.
 * Every fourth row after the first may show an interstitial before opening the exam.
 */
public class LoadDetailListNew extends AppCompatActivity implements ExamClickListner, AdapterView.OnItemSelectedListener {
    ActionBar actionBar;
    String vId;
    CustomAdapter customAdapter;
    AdRequest adRequest;
    InterstitialAd mInterstitialAd;
    /**
     * pos is the index of the last tapped row, which the ad dismiss callback reads. size is
     * contantList's length, footer included, when the last next-page request was sent, so
     * setResponse and the error handler both use size-1 as the footer's index.
     */
    int pos,size;
    String[] arrCategory;
    String keyword;
    ProgressDialog pDialog;
    Wave wave;

    private static final int NUMBER_OF_ITEMS = 100;
    private static final int MAX_ITEMS_PER_REQUEST = 20;
    private static final int SIMULATED_LOADING_TIME_IN_MS = 1500;
    public ProgressBar progressBar;
    ViewAllAdapterNew viewAllAdapter;

    /**
     * Offset sent to the server. At 0 the next reply builds a new adapter, and each successful
     * reply adds 30, so the third page is asked for with offset 60.
     */
    private int page=0;
    private List<String> items;
    Prefs prefs;
    /**
     * Set false once the server answers with a status other than "true", which stops the scroll
     * listener from requesting more. It is reset to true on each category change.
     */
    boolean hasMore=false;
    SpinAdapter spinAdapter;
    HurlStack stack;
    RequestQueue requestQueue;
    RecyclerView recyclerView;
    ArrayList<Item> contantList;
    private LinearLayoutManager layoutManager;
    /**
     * initViews replaces this with the result of MyApplication.decrypt, and every request reads
     * the replaced value.
     */
    String examListUrl="cKmVxWU9MvJA0rf1eW9Hn5Mo3LsTE4MmhPhKjec56GecAF13u1wHHEEslsENlrcD";
    /**
     * Category id sent as the "cat" parameter; onItemSelected sets it from catArry using the
     * spinner index.
     */
    int catType=0;
    /**
     * Category ids in the same order as the spinner entries, taken from cat_hind when the language
     * preference is "0" and from cat_eng otherwise.
     */
    int[] catArry;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.viewallactivity);
        contantList=new ArrayList<>();
        setActionBar();
        // initViews must run before setAds because it creates prefs, which loadAds reads for the
        // ad unit. A null prefs would throw inside loadAds' catch, and no ad would load.
        initViews();
        setAds();
    }

    void setActionBar(){
        actionBar=getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("All Exam");
    }

    /**
     * Builds the loading dialog shown while a category's first page loads. It is cancelable, so
     * the user can dismiss it before the reply arrives.
     */
    void initProgress(){
        wave = new Wave();
        wave.setColor(Color.BLACK);
        pDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        pDialog.setMessage("Wait loading...");
        pDialog.setCancelable(true);
        pDialog.setIndeterminateDrawable(wave);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actioncategory, menu);
        MenuItem item = menu.findItem(R.id.spinner);
        Spinner spinner = (Spinner) MenuItemCompat.getActionView(item);
        customAdapter = new CustomAdapter(this, arrCategory);
        spinAdapter = new SpinAdapter(this, R.layout.spinneritem, arrCategory);
        spinner.setAdapter(customAdapter);
        // Android reports a Spinner's initial selection to its listener, so the first page
        // (category index 0) is loaded through onItemSelected rather than from onCreate.
        spinner.setOnItemSelectedListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void setAds() {
        adRequest=new AdRequest.Builder().build();
        loadAds();
    }

    void loadAds(){
        try {
            // The ad unit id is stored encoded in prefs and decoded with MyApplication.decValues.
            // Any exception is swallowed and leaves mInterstitialAd null, so taps open exams
            // directly.
            InterstitialAd.load(this, MyApplication.decValues(prefs.getAds1()), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            super.onAdLoaded(interstitialAd);
                            mInterstitialAd = interstitialAd;
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    super.onAdFailedToShowFullScreenContent(adError);
                                    // The exam opens as if the ad had been closed.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent();
                                    // Cleared once shown so the same ad object is not shown again.
                                    // onClickFine then opens exams directly until the reload in
                                    // the dismiss callback succeeds.
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    // After an ad, the exam opens only here, using the pos that
                                    // onClickFine saved; the next ad is then requested.
                                    Intent intent = new Intent(LoadDetailListNew.this, GkQueDetailsNew.class);
                                    intent.putExtra("eid", ((ExamModel) contantList.get(pos)).geteId());
                                    intent.putExtra("cat", ((ExamModel) contantList.get(pos)).geteCat());
                                    intent.putExtra("type", "que");
                                    startActivity(intent);
                                    loadAds();
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // With no ad loaded, the null check in onClickFine sends every tap
                            // straight to the exam.
                            mInterstitialAd = null;
                        }
                    });
        } catch (Exception e) {
        }
    }
    /**
     * True only when the list ends with the Footer placeholder, which means a next-page request is
     * in flight. An empty list gives false.
     */
    private boolean hasFooter() {
        if(contantList.size()>0) {
            return contantList.get(contantList.size() - 1) instanceof Footer;
        }
        return false;
    }

    private void initViews() {
        try {
            arrCategory=getResources().getStringArray(R.array.que_categories);
            keyword=getIntent().getStringExtra("keyword");
            hasMore=true;
            initProgress();
            // The dialog stays up until startTaskGetMy's reply or error handler dismisses it.
            if(!pDialog.isShowing()){
                pDialog.show();
            }
            prefs=new Prefs(this);
            if (prefs.getLang().equalsIgnoreCase("0")) {
                catArry=getResources().getIntArray(R.array.cat_hind);
            } else {
                catArry=getResources().getIntArray(R.array.cat_eng);
            }
            examListUrl=MyApplication.decrypt(examListUrl);
            contantList=new ArrayList<Item>();
            // All requests go through this queue, whose HurlStack uses the socket factory built by
            // createSslSocketFactory.
            stack=new HurlStack(null, createSslSocketFactory());
            requestQueue= Volley.newRequestQueue(this,stack);
            recyclerView=findViewById(R.id.recycle_list);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Asks for the next page when the second-to-last row becomes fully visible;
                    // with 30 rows, that is position 28. The hasFooter check blocks a second
                    // request while the footer from the first is still the last item.
                    if(hasMore) {
                        if (!hasFooter()) {
                            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            int pos = layoutManager.findLastCompletelyVisibleItemPosition();
                            int numItems = layoutManager.getItemCount();
                            if (pos == numItems - 2) {
                                contantList.add(new Footer());
                                // The insert notification is posted so that it runs after this
                                // scroll callback returns, outside RecyclerView's scroll handling.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        recyclerView.getAdapter().notifyItemInserted(contantList.size() - 1);
                                    }
                                });
                                // The footer must be added before this call, since
                                // startTaskGetNextListMy records a size that includes it.
                                startTaskGetNextListMy();
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void startTaskGetMy() {
        // Empties the list so that setResponse starts the new category from scratch; its page==0
        // branch then attaches a new adapter.
        contantList.clear();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, examListUrl.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if(pDialog.isShowing()){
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
                        if(pDialog.isShowing()){
                            pDialog.dismiss();
                        }
                        Toast.makeText(LoadDetailListNew.this, "Turn on internet Connection", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                // Same parameters as the next-page request; only page decides which slice of exams
                // comes back.
                params.put("offset",""+page);
                params.put("cat",""+catType);
                params.put("lang",prefs.getLang());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged with the activity so that onItemSelected can cancel it through cancelAll(this).
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }
    /**
     * On status "true", parsed exams are appended and the footer is removed. With 30 items plus a
     * footer (size 31) and 30 new items, index 30 is removed, leaving 60. The adapter is told of
     * the footer's removal at 30 and of the 60-30=30 items inserted there.
     */
    void setResponse(String response){
        try {
            JSONObject jsonObj = new JSONObject(response);
            String stat = jsonObj.getString("status");

            if (stat.equalsIgnoreCase("true")) {
                // Reads the "test" array inside "data". Each entry's testID, testTitle and testCat
                // fill one ExamModel. A missing field stops parsing, and the catch below keeps the
                // rows added so far.
                JSONArray querArray=jsonObj.getJSONObject("data").getJSONArray("test");
                for (int a = 0; a < querArray.length(); a++) {
                    JSONObject obj = querArray.getJSONObject(a);
                    ExamModel examModel = new ExamModel();
                    examModel.seteId(obj.getString("testID"));
                    examModel.seteTitle(obj.getString("testTitle"));
                    examModel.seteCat(obj.getString("testCat"));
                    contantList.add(examModel);
                }
                if(page==0) {
                    viewAllAdapter = new ViewAllAdapterNew(contantList, this,this,"videos");
                    recyclerView.setAdapter(viewAllAdapter);
                    // The offset grows by 30 whatever number of rows came back.
                    page=page+30;
                }else{
                    // size was recorded after the footer was appended, so size-1 still points at
                    // the footer even though new rows now follow it.
                    contantList.remove(size-1);
                    recyclerView.getAdapter().notifyItemRemoved(size-1);
                    recyclerView.getAdapter().notifyItemRangeInserted(size-1, contantList.size()-size+1);
                    page=page+30;
                }
            } else {
                // Any status other than "true" removes the footer, if a next page was asked for,
                // and stops further paging for this category.
                if(hasFooter()) contantList.remove(contantList.size()-1);
                if(recyclerView.getAdapter()!=null) recyclerView.getAdapter().notifyDataSetChanged();
                hasMore=false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startTaskGetNextListMy() {
        // Records the list length with the footer already appended, so both callbacks find the
        // footer at size-1.
        size=contantList.size();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, examListUrl.trim(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Nothing to dismiss here, since only a category's first page shows the
                        // dialog.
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
                        if(pDialog.isShowing()){
                            pDialog.dismiss();
                        }
                        // The footer goes, so scrolling to the end asks for this page again.
                        contantList.remove(size-1);
                        recyclerView.getAdapter().notifyItemRemoved(size-1);
                       Toast.makeText(LoadDetailListNew.this, "Turn on internet connection", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();
                params.put("offset",""+page);
                params.put("cat",""+catType);
                params.put("lang",prefs.getLang());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                15000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Builds a TLS socket factory from the platform's default key and trust managers, and returns
     * null if NoSuchAlgorithmException or KeyManagementException is thrown.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Default trust managers, so server certificates are verified
            sslContext.init(null, null, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {

        }
        return sslSocketFactory;
    }

    @Override
    public void onClickFine(String videoId, int position) {
        pos=position;
        vId=videoId;
        // Rows 4, 8, 12 and so on show the ad when one is loaded, and the exam then opens from the
        // dismiss callback. Row 0 and every other row open directly. pos must index an ExamModel,
        // because the casts fail on a Footer.
        if (pos % 4 == 0 && mInterstitialAd != null && pos>0) {
            mInterstitialAd.show(this);
        } else {
            Intent intent = new Intent(this, GkQueDetailsNew.class);
            intent.putExtra("eid", ((ExamModel) contantList.get(pos)).geteId());
            intent.putExtra("cat", ((ExamModel) contantList.get(pos)).geteCat());
            intent.putExtra("type", "que");
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The dialog covers the list until the new category's first page arrives.
        if(!pDialog.isShowing()){
            pDialog.show();
        }
        // Resetting page to 0 makes setResponse create a fresh adapter for the new category. A
        // reply still due for the old category is dropped.
        requestQueue.cancelAll(this);
        contantList.clear();
        if(recyclerView.getAdapter()!=null) recyclerView.getAdapter().notifyDataSetChanged();
        page=0;
        hasMore=true;
        // catArry[i] maps the spinner index to the server's category id, so catArry needs at least
        // as many entries as que_categories.
        catType=catArry[i];
        startTaskGetMy();

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
