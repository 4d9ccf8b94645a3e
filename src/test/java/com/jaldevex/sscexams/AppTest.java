/*
 * Base class for Robolectric tests that run the app against a local StubServer and the real
 * downloader service. Before each test it registers Picasso's provider, clears FileProvider's root
 * cache and starts the server if none is running. Tests that call hostDownloader get the download
 * service bound in-process and unbound afterwards. The static helpers launch activities, tap home
 * tiles and poll with waitFor, which advances the main looper while real threads such as the
 * server's run.
 */
package com.jaldevex.sscexams;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.jaldevex.stubserver.StubServer;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the app under Robolectric: the stub server at the address the app's setting
 * names, Picasso's provider, the downloader's service, and a main looper that runs while waiting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server serves every test until stopServer clears it and the next startHost
     * starts it again.
     */
    static HttpServer server;
    boolean downloaderBound;

    @Before
    public void startHost() throws Exception {
        // Registered per test, since Robolectric sets up a fresh application for each one.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // each test has a files folder of its own: FileProvider caches the first one's roots
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        if (server == null) startServer();
    }

    @After
    public void stopHost() {
        if (downloaderBound) FileDownloader.getImpl().unBindService();
    }

    static int serverPort() throws Exception {
        // The port comes from server_url, so the server listens where ServerRequest posts; a URL
        // without an explicit port gives -1.
        return new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url)).getPort();
    }

    static void startServer() throws Exception {
        server = StubServer.start(serverPort(), new File("stubs/data"));
    }

    static void stopServer() {
        server.stop(0);
        server = null;
    }

    /** Binds the downloader's service the way the host would, in this one process. */
    void hostDownloader() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Runs the separate-process service inside this process and registers its binder, so a
        // bindService call for that component receives it directly.
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // Gives the files folder fixed block counts, so StatFs reads on it return values under
        // Robolectric.
        ShadowStatFs.registerStats(app.getFilesDir(), 1024, 1024, 1024);
        downloaderBound = true;
    }

    static void waitFor(String what, BooleanSupplier done) {
        // A 20-second wall-clock budget. Each pass moves the main looper 10 ms and sleeps 10 ms,
        // so posted callbacks run and other threads get time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity that the given one starts, waited for. */
    static Intent nextStarted(Activity activity) {
        // A one-slot array lets the lambda store the intent. getNextStartedActivity consumes it,
        // so each started activity is returned once.
        Intent[] next = new Intent[1];
        waitFor("an activity to start", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static String waitForToast() {
        waitFor("a toast", () -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume to a visible state.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The home screen, as the launcher starts it. */
    static MainActivity home() {
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Taps a home tile and returns the activity it starts. */
    static Intent tapTile(AppCompatActivity home, int tileId) {
        View tile = home.findViewById(tileId);
        // Fails at once when the id is not in the home layout, rather than timing out in
        // nextStarted.
        assertNotNull(tile);
        tile.performClick();
        return nextStarted(home);
    }
}
