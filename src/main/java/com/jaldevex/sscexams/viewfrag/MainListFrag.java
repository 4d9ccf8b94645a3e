/*
 * Shows the home screen's grid of image tiles, each filled from a numbered asset picture, plus two
 * medium-rectangle ads, and sends every tile tap to CheckNetMainFrag. The lifecycle sets the
 * order. onCreate builds the Prefs object that setAds reads. onViewCreated then runs init, which
 * finds the tiles, makes this fragment their click listener and adds the ads. Only after that does
 * it run setImage, which loads into the tiles init has just found. The options menu's langChange
 * item opens SettingActivity, and every enter or exit transition uses a push/pull animation.
 */
package com.jaldevex.sscexams.viewfrag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jaldevex.sscexams.MyApplication;
import com.jaldevex.sscexams.R;
import com.jaldevex.sscexams.SettingActivity;
import com.jaldevex.sscexams.utility.CheckNetMainFrag;
import com.jaldevex.sscexams.utility.Prefs;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.labo.kaji.fragmentanimations.PushPullAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

public class MainListFrag extends Fragment implements View.OnClickListener {
    DisplayImageOptions options;
    ImageLoader imageLoader;
    /**
     * Tile images. Each one is found and given a click listener in init and loaded in setImage, so
     * a new tile needs a findViewById line, a setOnClickListener line and a Picasso load, or it
     * stays blank or ignores taps.
     */
    ImageView   ivCAVideos, ivCANotes,ivCAPdf,ivCAExams,ivGKVideos,ivGKNotes,ivGKTricks,ivGkExams
                ,ivRRBNTPC,ivRRBGPD,ivRRBJE,ivRRBExam,ivRRBLiveExam,ivAds1,ivSSCMTS,ivSSCSteno,
                ivSSCGD,ivSSCJE,ivSSCDaily,ivSSCExpected,ivSSCGK,ivSSCEnglish,ivSSCAptitude,
                ivSSCReading,ivSSCME,ivSSCCE,ivSSCEE;
    Context mContext;
    /**
     * Created in onCreate and first read by setAds for the ad unit id; onCreate always runs before
     * onViewCreated, so it is set by then.
     */
    Prefs prefs;
    LinearLayout llRRBCPO;

    AdRequest adRequest;
    /**
     * Banner views built in code rather than from the layout: mAdView goes into rlAdContainer and
     * mAdView1 into rlAdContainer1.
     */
    AdView mAdView,mAdView1;

    RelativeLayout rlContainer,rlAdContainer1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, and the langChange action would not appear.
        setHasOptionsMenu(true);

        prefs=new Prefs(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainlistfrag,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       // init must come first because it assigns the ImageView fields that setImage loads into;
       // swapping the two calls would hand Picasso null targets.
       init(view);
       setImage();
    }



    /**
     * Both views get the same unit id, the result of MyApplication.decValues on prefs.getAds2(),
     * and share one AdRequest. Any exception on the way, such as a container id missing from the
     * layout, is printed and skips the remaining steps, so the screen still appears, possibly
     * without one or both ads.
     */
    void setAds(View view){
        try{
            adRequest = new AdRequest.Builder().build();
            mAdView = new AdView(getActivity());
            mAdView.setAdUnitId(MyApplication.decValues(prefs.getAds2()));
            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);

            mAdView1=new AdView(getActivity());
            mAdView1.setAdUnitId(MyApplication.decValues(prefs.getAds2()));
            mAdView1.setAdSize(AdSize.MEDIUM_RECTANGLE);

            rlContainer = view.findViewById(R.id.rlAdContainer);
            rlAdContainer1 = view.findViewById(R.id.rlAdContainer1);

            rlAdContainer1.addView(mAdView1);

            rlContainer.addView(mAdView);
            // Loading starts only after both views sit in their containers, so an exception in the
            // lines above leaves neither ad requested.
            mAdView.loadAd(adRequest);
            mAdView1.loadAd(adRequest);
        }catch (Exception e){e.printStackTrace();}
    }
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // transit and nextAnim are ignored, so every transition of this fragment, in or out, uses
        // the push/pull animation; enter picks which half the library builds, and 2 and 500 are
        // passed to it unchanged.
        return PushPullAnimation.create(2, enter, 500);
    }
    /**
     * Looks up each tile by id and registers this fragment as its click listener, then ends with
     * setAds. An id missing from the layout gives null here and the following setOnClickListener
     * throws, so the layout and these ids must match.
     */
    void init(View view){
        ivSSCMTS=view.findViewById(R.id.ivSSCMTS);
        ivSSCSteno=view.findViewById(R.id.ivSSCSteno);
        ivSSCGD=view.findViewById(R.id.ivSSCGD);

        ivCAVideos=view.findViewById(R.id.ivCADailyV);
        ivCANotes=view.findViewById(R.id.ivCADailyN);
        ivCAPdf=view.findViewById(R.id.ivCAPdf);
        ivCAExams=view.findViewById(R.id.ivCAExams);

        ivGKVideos=view.findViewById(R.id.ivGKVid);
        ivGKNotes=view.findViewById(R.id.ivGkNotes);
        ivGKTricks=view.findViewById(R.id.ivGkTricks);
        ivGkExams=view.findViewById(R.id.ivGkExams);

        ivRRBNTPC=view.findViewById(R.id.ivRRBNTPC);
        ivRRBGPD=view.findViewById(R.id.ivRRBGPD);
        ivRRBJE=view.findViewById(R.id.ivRRBJE);
        ivRRBExam=view.findViewById(R.id.ivRRBExam);
        ivRRBLiveExam=view.findViewById(R.id.ivRRBLiveExam);

        ivSSCJE=view.findViewById(R.id.ivSSCJE);

        llRRBCPO=view.findViewById(R.id.llRRBCPO);

        ivAds1=view.findViewById(R.id.imgAds1);

        ivSSCDaily=view.findViewById(R.id.ivSSCDaily);
        ivSSCExpected=view.findViewById(R.id.ivSSCExpected);
        ivSSCGK=view.findViewById(R.id.ivSSCGK);
        ivSSCEnglish=view.findViewById(R.id.ivSSCEnglish);
        ivSSCAptitude=view.findViewById(R.id.ivSSCAptitude);
        ivSSCReading=view.findViewById(R.id.ivSSCReading);
        ivSSCME=view.findViewById(R.id.ivSSCME);
        ivSSCCE=view.findViewById(R.id.ivSSCCE);
        ivSSCEE=view.findViewById(R.id.ivSSCEE);

        ivCAVideos.setOnClickListener(this);
        ivCANotes.setOnClickListener(this);
        ivCAPdf.setOnClickListener(this);
        ivCAExams.setOnClickListener(this);

        ivGKVideos.setOnClickListener(this);
        ivGKNotes.setOnClickListener(this);
        ivGKTricks.setOnClickListener(this);
        ivGkExams.setOnClickListener(this);
        ivRRBNTPC.setOnClickListener(this);
        ivRRBGPD.setOnClickListener(this);
        ivRRBJE.setOnClickListener(this);
        ivRRBExam.setOnClickListener(this);
        ivRRBLiveExam.setOnClickListener(this);
        ivAds1.setOnClickListener(this);
        ivSSCMTS.setOnClickListener(this);
        ivSSCSteno.setOnClickListener(this);
        ivSSCGD.setOnClickListener(this);
        ivSSCJE.setOnClickListener(this);

        ivSSCDaily.setOnClickListener(this);
        ivSSCExpected.setOnClickListener(this);
        ivSSCGK.setOnClickListener(this);
        ivSSCEnglish.setOnClickListener(this);
        ivSSCAptitude.setOnClickListener(this);
        ivSSCReading.setOnClickListener(this);
        ivSSCME.setOnClickListener(this);
        ivSSCCE.setOnClickListener(this);
        ivSSCEE.setOnClickListener(this);

        // Ads come last, after every listener is set, so a failure inside setAds cannot leave
        // tiles unwired, and its own try block keeps it from throwing out of init.
        setAds(view);
    }
    /**
     * Loads one bundled asset per tile through Picasso, showing the loading mipmap while it
     * decodes and the noimage mipmap if the asset is missing or unreadable. The pairing of asset
     * to tile exists only here and is not in numeric order: ivCAPdf gets 4.jpg and ivCAExams
     * 3.jpg, and ivSSCJE gets 19.jpg between ivSSCMTS (17) and ivSSCSteno (16).
     */
    void setImage(){

        Picasso.get()
                .load("file:///android_asset/1.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivCAVideos);

        Picasso.get()
                .load("file:///android_asset/2.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivCANotes);

        Picasso.get()
                .load("file:///android_asset/4.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivCAPdf);

        Picasso.get()
                .load("file:///android_asset/3.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivCAExams);

        Picasso.get()
                .load("file:///android_asset/5.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivGKVideos);

        Picasso.get()
                .load("file:///android_asset/6.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivGKNotes);

        Picasso.get()
                .load("file:///android_asset/7.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivGKTricks);

        Picasso.get()
                .load("file:///android_asset/8.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivGkExams);

        Picasso.get()
                .load("file:///android_asset/9.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivAds1);

        Picasso.get()
                .load("file:///android_asset/10.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivRRBNTPC);
        Picasso.get()
                .load("file:///android_asset/11.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivRRBGPD);
        Picasso.get()
                .load("file:///android_asset/12.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivRRBJE);
        Picasso.get()
                .load("file:///android_asset/13.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivRRBExam);
        Picasso.get()
                .load("file:///android_asset/14.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivRRBLiveExam);

        Picasso.get()
                .load("file:///android_asset/17.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCMTS);
        Picasso.get()
                .load("file:///android_asset/19.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCJE);
        Picasso.get()
                .load("file:///android_asset/16.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCSteno);
        Picasso.get()
                .load("file:///android_asset/18.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCGD);

        Picasso.get()
                .load("file:///android_asset/20.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCDaily);
        Picasso.get()
                .load("file:///android_asset/21.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCExpected);
        Picasso.get()
                .load("file:///android_asset/22.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCGK);
        Picasso.get()
                .load("file:///android_asset/23.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCEnglish);
        Picasso.get()
                .load("file:///android_asset/24.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCAptitude);
        Picasso.get()
                .load("file:///android_asset/25.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCReading);
        Picasso.get()
                .load("file:///android_asset/26.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCME);
        Picasso.get()
                .load("file:///android_asset/27.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCCE);
        Picasso.get()
                .load("file:///android_asset/28.jpg")
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.noimage).into(ivSSCEE);

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the host activity's MenuInflater rather than the inflater argument; getActivity()
        // is non-null here because menus are built only while the fragment is attached.
        getActivity().getMenuInflater().inflate(R.menu.langchange,menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only langChange is handled. After starting SettingActivity the method still returns the
        // superclass result rather than true, for that item and for every other.
        switch (item.getItemId()) {
            case R.id.langChange:
                startActivity(new Intent(getActivity(),SettingActivity.class));
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Every tile shares this one handler, so tiles are told apart only by the view id passed
        // on. The cast assumes the host is an AppCompatActivity and throws ClassCastException
        // otherwise.
        new CheckNetMainFrag(v.getId(),(AppCompatActivity)getActivity()).execute();
    }

    @Override
    public void onResume() {


        super.onResume();
    }
}
