/*
 * Shows one subject's chapter list from a server and lets the user open or save each chapter's
 * PDF. onCreate calls init, which picks the list and download URLs from the "bid" extra and the
 * language pref, then posts the "sid" extra through Volley; setResponse turns the JSON reply into
 * ChapterModel rows for ChapListAdapter. Taps come back through PDFClickInterface, may first show
 * an interstitial ad, and then onView or onDown start a FileDownloader task into the app's
 * SSCNotes folder. The flag and pos fields carry the tapped action across the ad, and the task's
 * completed callback opens PDFViewActivity or offers an outside viewer.
 */
package com.jaldevex.sscexams;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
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
import com.jaldevex.sscexams.adapter.ChapListAdapter;
import com.jaldevex.sscexams.model.ChapterModel;
import com.jaldevex.sscexams.model.PDFClickInterface;
import com.jaldevex.sscexams.utility.GlobalMonitor;
import com.jaldevex.sscexams.utility.Prefs;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListChapterActivity extends AppCompatActivity implements PDFClickInterface {

    RecyclerView recyclerView;
    ChapListAdapter chapListAdapter;
    /**
     * Rows in server order; adapter positions index straight into this list, and setResponse only
     * appends to it.
     */
    ArrayList<ChapterModel> chapList;
    RequestQueue requestQueue;
    HurlStack stack;
    String subjectUrl;
    /**
     * One dialog serves both the list load and every download, whose progress text is written into
     * its message.
     */
    AlertDialog spotsDialog;
    String sendID;
    Context appContext;
    boolean hasPermission;
    private static final int REQUEST_WRITE_STORAGE = 112, REQUEST_WRITE_Download = 113;
    private FileDownloadListener downloadListener;
    FileDownloadQueueSet queueSet;
    String filePath, bID;
    ActionBar actionBar;
    Prefs prefs;
    /**
     * Prefix that onView and onDown join with a chapter's file name to form the download URL.
     */
    String downloadBaseUrl;

    private String accesskey = "3";
    private String secretkey = "3";
    private String spacename = "staticdata";
    private String spaceregion = "sfo2.digitaloceanspaces.com";
    /**
     * These strings are passed through MyApplication.decrypt before use, and init chooses which of
     * them apply.
     */
    String downloadU1 = "LgS6awIXOD192yWSxDp1uKJoPraMc638fqGI6ZeMIcqCy4hx/mq0/D1InDxp/CoDdXGR7/Boiy1OPNFoBHoXyA==";
    String downloadU2 = "c9VAiYCMJaAsYrk0oSfH7zpj-vmyEk53CdA999GAQimHg9lyyTKOoSViMTJqd2SnjPmlpqDkLubrXo5-87D3bQ==";
    String downloadU3 = "iH56ONH8nSLQPYVhixP20ZXXPg31HhgpOsMVQCLlUt9mK1P2jIy-3ncTlsanmpRW8Ssr5PmcHtChz_SteNcmoQ==";
    String downloadU4 = "LgS6awIXOD192yWSxDp1uKJoPraMc638fqGI6ZeMIcoOddxr8amUL3hD4y9shunRj/JPgt+cYHMtLaXRhH/FTQ==";
    String downloadU5 = "c9VAiYCMJaAsYrk0oSfH7zpj-vmyEk53CdA999GAQil8MDcg8K8zyRBfG78IbqLRdCL1ggCG1xCusAFk5rleqg==";

    String subjectUrl1 = "cKmVxWU9MvJA0rf1eW9HnwYnMkQVGCBxwD8hmlwTCbUGEeCHy1put4UcQB_7xm61";
    String subjectUrl2 = "cKmVxWU9MvJA0rf1eW9Hn5Mo3LsTE4MmhPhKjec56Gdq0G8fIxLWKpa0TCNydqXf";

    AdView mAdView;
    AdRequest adRequest;
    RelativeLayout rlContainer;
    InterstitialAd mInterstitialAd;
    /**
     * The last tapped action (0 save, 1 view) and its row, kept so that
     * onAdDismissedFullScreenContent can resume that action after the ad.
     */
    int flag, pos;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listchapteractivity);
        // init replaces this value in both branches of its bID check before any request is sent.
        subjectUrl="GaqVqXQs4Vft5NdFpsldyGa3RqoNPhdejo+MpNIe9tVIkTO83UocU5N+PD3dL35/";
        init();
    }

    void init() {
        // All set-up runs in one try, so any exception (for example a missing "bid" extra failing
        // at equalsIgnoreCase) silently skips every later step, including the request and the ads.
        try {
        // Runs first so that the save root and the listener exist before any tap can start a
        // download.
        initDownloadMana();
        prefs=new Prefs(ListChapterActivity.this);
        bID=getIntent().getStringExtra("bid");
            // Two bID values use subjectUrl1 and downloadU3. Every other value uses subjectUrl2,
            // with the download base picked by the language pref: "0" gives downloadU2 and
            // anything else gives downloadU5.
            if(bID.equalsIgnoreCase("7643") || bID.equalsIgnoreCase("387")) {
                subjectUrl=MyApplication.decrypt(subjectUrl1);
                downloadBaseUrl=MyApplication.decrypt(downloadU3);
            }else {
                subjectUrl=MyApplication.decrypt(subjectUrl2);
                if(prefs.getLang().equalsIgnoreCase("0"))
                    downloadBaseUrl=MyApplication.decrypt(downloadU2);
                else
                    downloadBaseUrl=MyApplication.decrypt(downloadU5);
            }
        actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Chapters");
        // Same SSCNotes folder that initDownloadMana, onView and onDown use under getFilesDir().
        filePath = getFilesDir() + File.separator + "SSCNotes";
        hasPermission = (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        appContext = this;
        chapList = new ArrayList<>();
        // Posted as the "sid" form field by startTaskGetMy.
        sendID = getIntent().getStringExtra("sid");

            recyclerView = findViewById(R.id.recyclerChapter);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());



        spotsDialog = new SpotsDialog.Builder()
                .setContext(ListChapterActivity.this)
                .setCancelable(true).build();
        spotsDialog.setMessage("loading");

        // Volley requests go through a HurlStack built on the TLS socket factory from
        // createSslSocketFactory.
        stack = new HurlStack(null, createSslSocketFactory());
        requestQueue = Volley.newRequestQueue(ListChapterActivity.this,stack);
        // The reply arrives later on the main thread, so the listener and ads set up below are in
        // place before setResponse can run.
        startTaskGetMy();



        spotsDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                spotsDialog.cancel();
            }
        });
            // Needs prefs, which were created above, for the ad unit IDs.
            setAds();
        }catch (Exception e){

        }

    }

    /**
     * Builds one AdRequest that the banner and the interstitial loads share. Unit IDs come from
     * prefs through MyApplication.decValues.
     */
    void setAds(){
        adRequest = new AdRequest.Builder().build();
        mAdView = new AdView(this);
        mAdView.setAdUnitId(MyApplication.decValues(prefs.getAds2()));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        rlContainer = findViewById(R.id.rlAdContainer);
        rlContainer.addView(mAdView);
        mAdView.loadAd(adRequest);
        // Must follow the line that builds adRequest, since loadAds reuses that field.
        loadAds();
    }
    /**
     * Loads an interstitial into mInterstitialAd. Its callbacks drop the reference once the ad is
     * shown, resume the pending action when it closes, and then preload the next ad.
     */
    void loadAds(){
        try {
        InterstitialAd.load(this, MyApplication.decValues(prefs.getAds1()), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                // The tapped action goes ahead as if the ad had been closed.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                // Cleared so the same ad is never shown twice. Taps made before
                                // the next load finishes go straight to onView or onDown.
                                mInterstitialAd=null;
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // flag 0 resumes a save through onDown, and any other value
                                // resumes a view through onView, both at the stored pos.
                                if(flag==0)
                                    onDown(pos);
                                else onView(pos);
                                loadAds();
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        // While this stays null, every tap skips the ad.
                        mInterstitialAd = null;
                    }
                });

        }catch (Exception e){

        }
    }

    /**
     * Shows the dialog and POSTs the "sid" field to subjectUrl. A reply goes to setResponse, and
     * any Volley error closes the dialog and shows the "Turn on internet" toast.
     */
    public void startTaskGetMy() {
        spotsDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, subjectUrl.trim(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    spotsDialog.dismiss();
                    setResponse(response);
                } catch (Exception e) {
                    spotsDialog.dismiss();
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                spotsDialog.dismiss();
                Toast.makeText(ListChapterActivity.this, "Turn on internet", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("sid", sendID);
                return params;
            }
        };
        // 15000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(15000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);

    }

    /**
     * Expects {"status":"true","data":{"chap":[{cId,cName,cLink,cDesc},...]}}. Any other status
     * leaves the list untouched. A missing key throws and is caught below: rows added before it
     * stay in chapList, but no adapter is set.
     */
    void setResponse(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            if (mainObj.getString("status").equalsIgnoreCase("true")) {
                JSONObject obj = mainObj.getJSONObject("data");
                JSONArray jsonArray = obj.getJSONArray("chap");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject arrayData = jsonArray.getJSONObject(i);
                    String chapId = arrayData.getString("cId");
                    String chapName = arrayData.getString("cName");
                    // cLink is the PDF file name, later resolved under SSCNotes and appended to
                    // downloadBaseUrl.
                    String chapPDF = arrayData.getString("cLink");
                    String chapDesc = arrayData.getString("cDesc");

                    ChapterModel model = new ChapterModel();
                    model.setChapId(chapId);
                    model.setChapName(chapName);
                    model.setChapPDF(chapPDF);
                    model.setChapDesc(chapDesc);
                    chapList.add(model);
                }
                // A fresh adapter is built on every reply, passing this activity as the
                // PDFClickInterface.
                chapListAdapter = new ChapListAdapter(chapList, ListChapterActivity.this, this);
                recyclerView.setAdapter(chapListAdapter);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * TLS context with the platform's default key and trust managers; returns null if TLS is
     * unavailable or init fails.
     */
    private static SSLSocketFactory createSslSocketFactory() {
        SSLSocketFactory ssf = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Default trust managers validate the server's certificate chain
            sc.init(null, null, new SecureRandom());
            ssf = sc.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
        }

        return ssf;
    }

    /**
     * Installs the global download monitor and sets the default save root to the same SSCNotes
     * folder that onView and onDown write to.
     */
    void initDownloadMana(){
        downloadListener = createLis();
        FileDownloadMonitor.setGlobalMonitor(GlobalMonitor.getImpl());

         FileDownloadUtils.setDefaultSaveRootPath(getFilesDir() + "/SSCNotes/");

        // Queue set bound to the listener from createLis, whose only action is pausing a task on
        // error.
        queueSet = new FileDownloadQueueSet(downloadListener);
    }

    private FileDownloadListener createLis() {
        return new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {


            }

            @Override
            protected void completed(BaseDownloadTask task) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                task.pause();
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }
        };
    }

    @Override
    public void onClickViewPDF(String pdfLink, int position) {
        // The dialog stays up through the ad and the download. It is closed by completed(),
        // error() or a rejected file name.
        spotsDialog.show();
        pos=position;
        flag=1;
        // The ad is shown only at positions that are multiples of 3 above 0, and only if one is
        // loaded. For example, rows 0 and 4 open directly, while row 6 shows the ad first.
        if(mInterstitialAd!=null && (position%3==0) && position>0){
            mInterstitialAd.show(this);
        }else onView(position);
    }
    void onView(int position){
        File rootdir = new File(getFilesDir() + "/SSCNotes/");
        boolean isCreated = rootdir.mkdirs();
        // mkdirs also returns false when the folder already exists, so a second attempt here is
        // harmless.
        if (!isCreated) rootdir.mkdirs();
        String fileName = chapList.get(position).getChapPDF();
        // Rejects names that resolve outside SSCNotes, such as "../x.pdf", and closes the dialog
        // because no download will follow.
        if (!isInNotesDir(fileName)) {
            spotsDialog.dismiss();
            return;
        }
        // The same name forms both the local path and the URL. Tag "1" makes completed open
        // PDFViewActivity.
        BaseDownloadTask task = createDownloadTask(getFilesDir() + "/SSCNotes/" + fileName, downloadBaseUrl + fileName
                , chapList.get(position).getChapPDF(), chapList.get(position).getChapName(), "1");
        task.start();
    }
    @Override
    public void onClickDownPDF(String pdfLink, int position) {
        // Same flow as onClickViewPDF, but flag 0 makes a closed ad resume onDown.
        spotsDialog.show();
        flag=0;
        pos=position;
        if(mInterstitialAd!=null && (position%3==0) && position>0){
            mInterstitialAd.show(this);
        }else onDown(position);
    }

    void onDown(int position){

        File rootdir = new File(getFilesDir() + "/SSCNotes/");
        boolean isCreated = rootdir.mkdirs();
        if (!isCreated) rootdir.mkdirs();
        String fileName = chapList.get(position).getChapPDF();
        if (!isInNotesDir(fileName)) {
            spotsDialog.dismiss();
            return;
        }

        // Tag "2" makes completed offer the saved file to an outside viewer.
        BaseDownloadTask task = createDownloadTask(getFilesDir() + "/SSCNotes/" + fileName, downloadBaseUrl + fileName
                , chapList.get(position).getChapPDF(), chapList.get(position).getChapName(),"2");
        task.start();
    }


    /**
     * Canonicalizes both SSCNotes and SSCNotes/name, which resolves ".." and links, then requires
     * the target to sit strictly below the base. For example, "a.pdf" gives .../SSCNotes/a.pdf and
     * passes, while "../a.pdf" gives .../files/a.pdf and fails.
     */
    private boolean isInNotesDir(String name) {
        if (name == null) return false;
        try {
            File base = new File(getFilesDir(), "SSCNotes").getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    void showAlertDialog(final String filePath) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ListChapterActivity.this);
        builder.setTitle("  Open").setIcon(R.mipmap.ic_open).setMessage("View Downloaded PDF file ?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File pdfFile = new File(filePath);
                        // The authority must match a FileProvider declared for the app, or
                        // getUriForFile throws.
                        Uri pdfUri = FileProvider.getUriForFile(ListChapterActivity.this, "com.jaldevex.sscexams.provider", pdfFile);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Grants read and write on the URI to every package that resolves the
                        // intent.
                        grantAllPermision(pdfUri, intent);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(pdfUri, "application/pdf");

                        try {
                            // Throws ActivityNotFoundException when no installed app handles PDF
                            // content.
                            startActivity(intent);
                        } catch (ActivityNotFoundException el) {
                            Toast.makeText(ListChapterActivity.this, "No App found to open PDF file", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })

                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Looks up default-category activities for the intent and grants URI access to each one's
     * package.
     */
    void grantAllPermision(Uri fileUri, Intent intent) {
        List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resInfo : resInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers, so requests still waiting are not processed after the
        // screen is gone.
        requestQueue.stop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow enabled in init closes this screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Builds the task without starting it. setPath with false marks filePath as a file, not a
     * folder. The flag parameter hides the int field: "1" means view and anything else means save.
     */
    private BaseDownloadTask createDownloadTask(final String filePath, String url, final String name, final String title, final String flag) {

        return FileDownloader.getImpl().create(url)
                .setPath(filePath, false)
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setTag(1).setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);

                        // Integer percentage, e.g. 512000 of 2048000 bytes gives 25; 0 while the
                        // total is unknown.
                        final int progress = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                        // Sizes are formatted for the dialog, e.g. 512000 bytes shows as "500.00
                        // Kb".
                        String soFarSize=getStringSizeLengthFile(soFarBytes);
                        String totalSize=getStringSizeLengthFile(totalBytes);
                        spotsDialog.setMessage(progress+"% Download\n\n"+soFarSize+" - "+totalSize+"\n\nSpeed - "+task.getSpeed()+"KB/sec");

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // Errors that arrive after the user has left are ignored, so no dialog or
                        // toast is touched.
                        if (isFinishing() || isDestroyed()) return;
                        spotsDialog.dismiss();
                        Toast.makeText(ListChapterActivity.this, "Turn on internet", Toast.LENGTH_LONG).show();

                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        // Resets the message once connected, before the first progress callback.
                        spotsDialog.setMessage("0% Download");
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // Nothing is shown once the user has left this screen.
                        if (isFinishing() || isDestroyed()) return;
                        spotsDialog.cancel();
                        // Compares the String parameter, not the int field of the same name.
                        if(flag.equalsIgnoreCase("1")) {
                            Intent intent = new Intent(ListChapterActivity.this, PDFViewActivity.class);
                            intent.putExtra("fname", name);
                            intent.putExtra("title", title);
                            startActivity(intent);
                        }else {
                            // Rebuilds the same path that setPath used, so the alert points at the
                            // file just written.
                            File downloadedFile = new File(getFilesDir() + "/SSCNotes/" + name);
                            showAlertDialog(downloadedFile.getAbsolutePath());
                        }


                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                });
    }

    /**
     * Scales by 1024 steps: anything under 1048576 bytes is shown in Kb, e.g. 2097152 gives "2.00
     * Mb". Sizes of 1024^4 bytes or more return an empty string.
     */
    public  String getStringSizeLengthFile(long size) {
        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;
        float sizeTerra = sizeGb * sizeKb;


        if (size < sizeMb)
            return df.format(size / sizeKb)+ " Kb";
        else if (size < sizeGb)
            return df.format(size / sizeMb) + " Mb";
        else if (size < sizeTerra)
            return df.format(size / sizeGb) + " Gb";

        return "";
    }
}
