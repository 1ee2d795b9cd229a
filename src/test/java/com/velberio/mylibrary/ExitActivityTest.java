/*
 * Robolectric tests of ExitActivity, the start and exit screen. It fetches an app-list config from
 * a local server and falls back to bundled or cached data when offline. It fills three tabbed
 * lists and guards Start with a privacy dialog. Before each test, static lists and splashState are
 * reset, the network is set online and the server answers a copy of offline.json. answer()
 * rewrites that copy to change what later requests get. Helpers poll with await because results
 * arrive through both the main looper and background request threads.
 */
package com.velberio.mylibrary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.velberio.network.RequestManager;
import com.velberio.stub.ConfigServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    /**
     * Temp copy of the config the server returns; rewriting it changes the next answer.
     */
    private File json;
    private ConfigServer server;

    /** A new process: empty app lists, reached from the splash. */
    private static void newProcess() throws Exception {
        // Clears every public static ArrayList on ExitActivity, since those lists keep their
        // contents across screens and tests in the same process.
        for (Field f : ExitActivity.class.getFields()) {
            if (f.getType() == ArrayList.class) ((ArrayList<?>) f.get(null)).clear();
        }
        ExitActivity.splashState = 0;
    }

    /** Online, with the server stand-in answering offline.json. */
    @Before
    public void setUp() throws Exception {
        newProcess();
        online(true);
        // The screen reads the class to open on Start from main_class in X1, which the splash
        // would have written.
        RuntimeEnvironment.getApplication().getSharedPreferences("X1", 0).edit()
                .putString("main_class", "com.syneno.shapecollage.MainActivity").commit();
        json = File.createTempFile("config", ".json");
        answer(new String(Files.readAllBytes(new File("src/main/assets/offline.json").toPath()), "UTF-8"));
        server = ConfigServer.start(json);
        ExitActivity.configUrl = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void answer(String body) throws Exception {
        Files.write(json.toPath(), body.getBytes("UTF-8"));
    }

    /**
     * Type 0 follows the flag while type 1 always stays disconnected, so the state under test
     * rests on one network.
     */
    private static void online(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState state = on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        shadowOf(cm).setNetworkInfo(0, ShadowNetworkInfo.newInstance(state, 0, 0, true, on));
        shadowOf(cm).setNetworkInfo(1, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, 1, 0, true, false));
    }

    /** Runs the main looper until the call answers non-null (ten seconds at most). */
    static <T> T await(Callable<T> c) throws Exception {
        // Each round advances the main looper by 20 ms of virtual time, then sleeps 100 ms of real
        // time so background threads can deliver; 100 rounds give about ten seconds.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            T t = c.call();
            if (t != null) return t;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** Starts the screen and waits until its tabs are filled. */
    private static ExitActivity start() throws Exception {
        final ExitActivity a = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // A null adapter means the tabs are not filled yet, so await keeps polling.
        await(() -> ((ViewPager) a.findViewById(R.id.pager)).getAdapter());
        return a;
    }

    private static View row(ExitActivity a, int page) throws Exception {
        // Reads the page's fragment from the pager adapter and waits until the list has bound its
        // first row.
        final RecyclerView list = (RecyclerView) ((FragmentPagerAdapter) a.viewPager.getAdapter())
                .getItem(page).getView().findViewById(R.id.top_apps);
        return await(() -> list.findViewHolderForAdapterPosition(0)).itemView;
    }

    private static String firstName(ExitActivity a, int page) throws Exception {
        return ((TextView) row(a, page).findViewById(R.id.app_name)).getText().toString();
    }

    private static int colour(ExitActivity a, int id) {
        // Samples the pixel at (24, 24) to read the indicator's colour.
        return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap().getPixel(24, 24);
    }

    private static Intent started(final ExitActivity a) throws Exception {
        return await(() -> shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void offlineStartFillsEachTabWithItsCategory() throws Exception {
        // Offline, the tabs come from the bundled data.
        online(false);
        ExitActivity a = start();
        assertEquals(3, a.viewPager.getAdapter().getCount());
        // Page 1 is read before any tab is selected.
        assertEquals("Photo Frames", firstName(a, 1));
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabs);
        tabs.getTabAt(0).select();
        assertEquals("Racing Game", firstName(a, 0));
        // Selecting tab 0 colours its indicator red and leaves the others grey; tab 2 then colours
        // its own green and turns tab 0's back to grey.
        assertEquals(0xFFE53935, colour(a, R.id.game_indicator_img));
        assertEquals(0xFF9E9E9E, colour(a, R.id.home_indicator_img));
        row(a, 0).findViewById(R.id.tab1_click).performClick();
        assertEquals("market://details?id=com.example.racinggame", started(a).getDataString());
        tabs.getTabAt(2).select();
        assertEquals("Music Player", firstName(a, 2));
        assertEquals(0xFF43A047, colour(a, R.id.apps_indicator_img));
        assertEquals(0xFF9E9E9E, colour(a, R.id.game_indicator_img));
    }

    @Test
    public void onlineAnswerFillsTabsIsCachedAndNonSuccessOffersUpdate() throws Exception {
        // Renaming one app in the answer shows whether the tabs came from the server rather than
        // the bundled data.
        answer(new String(Files.readAllBytes(json.toPath()), "UTF-8").replace("Photo Frames", "Server Frames"));
        assertEquals("Server Frames", firstName(start(), 1));
        newProcess();
        // A fresh process offline still shows the server's name, so the earlier answer was cached.
        online(false);
        assertEquals("Server Frames", firstName(start(), 1));
        online(true);
        // A status other than success is expected to offer an update whose positive button opens
        // package_name.
        answer("{\"status\":\"failed\",\"package_name\":\"market://details?id=com.example.update\"}");
        ExitActivity a = Robolectric.buildActivity(ExitActivity.class).setup().get();
        AlertDialog update = await(ShadowAlertDialog::getLatestAlertDialog);
        update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=com.example.update", started(a).getDataString());
    }

    @Test
    public void privacyDialogThenMainThroughAdsAndLaterStartSkipsIt() throws Exception {
        ExitActivity a = start();
        a.findViewById(R.id.start_view).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        View cont = privacy.findViewById(R.id.Continue);
        // Continue stays disabled until the accept box is ticked.
        assertFalse(cont.isEnabled());
        privacy.findViewById(R.id.accept).performClick();
        assertTrue(cont.isEnabled());
        privacy.findViewById(R.id.privacy_term).performClick();
        assertEquals("https://config.example/terms", started(a).getDataString());
        // Decline only closes the dialog; the next Start shows the same dialog object, so the old
        // references still work.
        privacy.findViewById(R.id.decline).performClick();
        assertFalse(privacy.isShowing());
        a.findViewById(R.id.start_view).performClick();
        privacy.findViewById(R.id.accept).performClick();
        privacy.findViewById(R.id.Continue).performClick();
        assertFalse(privacy.isShowing());
        assertEquals("com.syneno.shapecollage.MainActivity", started(a).getComponent().getClassName());
        // After consent, a later screen shows a dialog without the accept view and still opens the
        // main class.
        ExitActivity later = start();
        later.findViewById(R.id.start_view).performClick();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.accept));
        assertEquals("com.syneno.shapecollage.MainActivity", started(later).getComponent().getClassName());
    }

    @Test
    public void backSaysPressStartFromSplashAndShowsExitPanelFromMain() throws Exception {
        online(false);
        // With splashState 0, meaning reached from the splash, Back only asks for Start.
        start().onBackPressed();
        assertEquals("Press On Start button", ShadowToast.getTextOfLatestToast());
        // splashState 1 means reached from the main screen; Back then shows the exit panel
        // instead.
        ExitActivity.splashState = 1;
        ExitActivity a = start();
        View panel = a.findViewById(R.id.dialog_view);
        assertEquals(View.GONE, panel.getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // No hides the panel, home_exit returns to the main class and yes finishes the screen.
        a.findViewById(R.id.no).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        a.findViewById(R.id.home_exit).performClick();
        assertEquals("com.syneno.shapecollage.MainActivity", started(a).getComponent().getClassName());
        a.findViewById(R.id.yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void backAfterNoShowsTheExitPanelAgain() throws Exception {
        online(false);
        ExitActivity.splashState = 1;
        ExitActivity a = start();
        a.onBackPressed();
        // Back must reopen the panel after No has hidden it.
        a.findViewById(R.id.no).performClick();
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.dialog_view).getVisibility());
    }

    @Test
    public void emptyInterstitialIdStillOpensMain() throws Exception {
        // Blanks the interstitial id in the answer; Continue must still close the dialog and open
        // the main class.
        answer(new String(Files.readAllBytes(json.toPath()), "UTF-8").replace("placeholder-interstitial", ""));
        ExitActivity a = start();
        a.findViewById(R.id.start_view).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Continue).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("com.syneno.shapecollage.MainActivity", started(a).getComponent().getClassName());
    }

    /** Starting the screen again in the same process shows each app once. */
    @Test
    public void secondStartShowsEachAppOnce() throws Exception {
        online(false);
        start();
        // There is no newProcess between starts, so the static list keeps the first start's apps
        // and a second fill must not add them again.
        int games = ExitActivity.appNamesTop1.size();
        start();
        assertEquals(games, ExitActivity.appNamesTop1.size());
    }

    /** An answer that comes after the offline data has filled the tabs adds nothing. */
    @Test
    public void lateAnswerAddsNothing() throws Exception {
        // Stops the request queue through RequestManager's private field, so the server's answer
        // cannot arrive before the seven-second fallback.
        Field field = RequestManager.class.getDeclaredField("requestQueue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(RequestManager.getInstance(RuntimeEnvironment.getApplication()));
        queue.stop();
        ExitActivity a;
        try {
            a = Robolectric.buildActivity(ExitActivity.class).setup().get();
            // Advances virtual time by seven seconds so the offline data fills the tabs first.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        } finally {
            // Restarting in finally lets the held request finish even if setup throws.
            queue.start();
        }
        int apps = ExitActivity.allAppNames.size();
        File cache = new File(a.getFilesDir(), "offline_data_ravido.txt");
        // The cache file appearing shows the late answer was handled; the app count must not
        // change.
        await(() -> cache.exists() ? true : null);
        assertEquals(apps, ExitActivity.allAppNames.size());
    }

    /** A server with fewer than eleven apps fills the tabs with its own. */
    @Test
    public void fewAppsStillFillTheTabs() throws Exception {
        JSONObject config = new JSONObject(new String(Files.readAllBytes(json.toPath()), "UTF-8").replace("Photo Frames", "Server Frames"));
        // Removes content entries 13 down to 5, nine in all; going downward keeps each remaining
        // index pointing at its original entry.
        for (int i = 13; i >= 5; i--) config.getJSONArray("content").remove(i);
        answer(config.toString());
        assertEquals("Server Frames", firstName(start(), 1));
    }

    /** An answer without its data gives way to the offline data after seven seconds. */
    @Test
    public void brokenAnswerFallsBackToOfflineData() throws Exception {
        // Success with no data makes the screen toast Problems and wait for the fallback.
        answer("{\"status\":\"success\"}");
        ExitActivity a = Robolectric.buildActivity(ExitActivity.class).setup().get();
        await(() -> "Problems".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // Seven seconds of virtual time reach the offline fallback.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("Photo Frames", firstName(a, 1));
    }

    /** With a video unlock stored, Start works while the server cannot be reached. */
    @Test
    public void startWithAVideoUnlockWithoutAnAnswer() throws Exception {
        // Stopping the server leaves no answer at all.
        server.stop();
        ExitActivity a = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The videoloaded value stored in videolock1 is what lets Start open the dialog without an
        // answer.
        a.getSharedPreferences("videolock1", 0).edit().putInt("videoloaded", 11).commit();
        a.findViewById(R.id.start_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A phone without a mobile radio is online over Wi-Fi. */
    @Test
    public void wifiOnlyPhoneLoadsTheServersAnswer() throws Exception {
        answer(new String(Files.readAllBytes(json.toPath()), "UTF-8").replace("Photo Frames", "Server Frames"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null type 0 models a phone with no mobile network; only Wi-Fi is connected.
        shadowOf(cm).setNetworkInfo(0, null);
        shadowOf(cm).setNetworkInfo(1, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, 1, 0, true, true));
        assertEquals("Server Frames", firstName(start(), 1));
    }

    /** The blinking Start label stops with the screen. */
    @Test
    public void blinkStopsWithTheScreen() throws Exception {
        online(false);
        ActivityController<ExitActivity> c = Robolectric.buildActivity(ExitActivity.class).setup();
        View label = c.get().findViewById(R.id.start_ss);
        // Destroys the screen, then samples the label twice, a second apart; a blink still running
        // would change the visibility between samples.
        c.pause().stop().destroy();
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        int shown = label.getVisibility();
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        assertEquals(shown, label.getVisibility());
    }
}
