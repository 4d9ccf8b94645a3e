package com.jaldevex.sscexams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import android.webkit.WebView;

import com.jaldevex.sscexams.utility.Prefs;
import com.jaldevex.sscexams.viewfrag.AllDateFrag;
import com.jaldevex.sscexams.viewfrag.MainListFrag;
import com.jaldevex.sscexams.viewfrag.PrivacyPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

public class HomeTest extends AppTest {

    static void tiles(View view, List<ImageView> found) {
        if (view instanceof ImageView && view.hasOnClickListeners()) found.add((ImageView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tiles(((ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void startShowsTheTwentySevenTilesWithTheirImages() {
        MainActivity home = home();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof MainListFrag);
        List<ImageView> tiles = new ArrayList<>();
        tiles(home.findViewById(R.id.content_main), tiles);
        assertEquals(27, tiles.size());
        // the asset images are 240 px wide, the placeholder and error images 48
        waitFor("the tiles' images", () -> tiles.stream().allMatch(t -> t.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) t.getDrawable()).getBitmap().getWidth() == 240));
    }

    @Test
    public void tileOpensItsScreenWithTheLanguagesExtras() {
        Intent intent = tapTile(home(), R.id.ivRRBNTPC);
        assertEquals(ListSubjectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2046", intent.getStringExtra("cid"));
        assertEquals("1111", intent.getStringExtra("bid"));
    }

    @Test
    public void probesWithoutServerSayNoInternet() throws Exception {
        stopServer();
        try {
            MainActivity home = home();
            home.findViewById(R.id.ivRRBNTPC).performClick();
            assertEquals("No Internet Connection", waitForToast());
            shadowOf(home).clickMenuItem(R.id.privacy);
            waitFor("the policy's toast", () -> "No internet connection...".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf((WebView) home.findViewById(R.id.webAdvertise)).getLastLoadedUrl());
            // the policy left before its probe ends still says so
            ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(left.get()).clickMenuItem(R.id.privacy);
            left.get().getSupportFragmentManager().executePendingTransactions();
            ShadowToast.reset();
            left.pause().stop().destroy();
            assertEquals("No internet connection...", waitForToast());
            // a server that takes the connection and never answers
            try (ServerSocket stalled = new ServerSocket(serverPort(), 50, InetAddress.getByName("127.0.0.1"))) {
                ShadowToast.reset();
                home().findViewById(R.id.ivRRBNTPC).performClick();
                assertEquals("No Internet Connection", waitForToast());
            }
        } finally {
            startServer();
        }
    }

    @Test
    public void tileCheckEndingAfterHomeIsPressedStillOpensItsScreen() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.imgAds1).performClick();
        home.pause().saveInstanceState(new Bundle()).stop();
        waitFor("the check", () -> !ShadowDialog.getLatestDialog().isShowing());
        home.start().resume();
        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof AllDateFrag);
    }

    @Test
    public void hindiChosenInSettingsChangesTheTilesExtras() {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.langChange);
        SettingActivity setting = launch(SettingActivity.class, nextStarted(home));
        setting.findViewById(R.id.rbHindi).performClick();
        assertTrue(setting.isFinishing());
        assertEquals("0", new Prefs(setting).getLang());
        assertEquals("2070", tapTile(home, R.id.ivRRBNTPC).getStringExtra("cid"));
        assertEquals("2", tapTile(home, R.id.ivSSCGK).getStringExtra("parentid"));
    }

    @Test
    public void privacyPolicyLoadsTheServersPageAfterTheProbe() {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.privacy);
        waitFor("the policy screen", () -> home.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof PrivacyPolicy);
        WebView web = home.findViewById(R.id.webAdvertise);
        waitFor("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.server_url), shadowOf(web).getLastLoadedUrl());
    }
}
