/*
 * Shows a start and exit screen that loads a remote JSON configuration of ad unit ids, links and
 * promoted-app lists, caches it on disk, and builds a three-tab pager from it. onCreate clears the
 * shared static lists, then either posts the config request through fetchAdConfig or parses cached
 * or bundled JSON at once through loadAdsFromJson. Both parse paths fill the per-category lists,
 * pad them in fillAppLists, and attach the pager and custom tab views. A 7-second timer races the
 * network answer, and the dataLoaded flag lets only the first one to arrive build the tabs. The
 * start button checks permissions, updates video counters, may show a consent dialog, and then
 * hands off to AdLauncher with the class named in preferences.
 */
package com.velberio.mylibrary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velberio.tabs.AppsTabFragment;
import com.velberio.tabs.GamesTabFragment;
import com.velberio.tabs.HomeTabFragment;
import com.velberio.network.RequestManager;
import com.velberio.ads.AdLauncher;
import com.onesignal.OneSignal;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Most configuration lives in public static fields, so it lasts for the whole process and survives
 * this activity being recreated. That is why onCreate empties the lists before any parse appends
 * to them.
 */
public class ExitActivity extends AppCompatActivity {

    /**
     * Read from the integer "ad_counter" key of the config's "data" object on both parse paths.
     */
    public static int adCounter;
    public static String interstitialAdId;
    public static String rewardVideoAdId;
    public static String bannerAdId;
    public static String nativeAdId;
    public static String facebookInterstitialId;
    public static String facebookRewardVideoId;
    public static String facebookBannerId;
    public static String facebookNativeId;
    public static String categoryTop;
    public static String privacyPolicyUrl;
    public static String moreAppUrl;
    /**
     * Flips between 0 and 1 on each onCreate and is set to 0 when the user moves on from the start
     * screen. While it is 1, the start panel is shown and the back button only shows a toast.
     */
    public static int splashState;
    public static String appId;
    /**
     * Endpoint that fetchAdConfig POSTs package_name and version_code to when the device is
     * online.
     */
    public static String configUrl = "https://config.example/android/api/packageName";
    /**
     * Each "top" category has three parallel lists, and index i of the names list matches index i
     * of the icons and links lists. A content entry whose "top" is "0", "1", "2", "3", "5", "6" or
     * "7" lands in that category's lists. Other values go only to the aggregate lists below.
     */
    public static ArrayList<String> appNamesTop0 = new ArrayList<>();
    public static ArrayList<String> appIconsTop0 = new ArrayList<>();
    public static ArrayList<String> appLinksTop0 = new ArrayList<>();
    public static ArrayList<String> appNamesTop1 = new ArrayList<>();
    public static ArrayList<String> appIconsTop1 = new ArrayList<>();
    public static ArrayList<String> appLinksTop1 = new ArrayList<>();
    public static ArrayList<String> appNamesTop2 = new ArrayList<>();
    public static ArrayList<String> appIconsTop2 = new ArrayList<>();
    public static ArrayList<String> appLinksTop2 = new ArrayList<>();
    public static ArrayList<String> appNamesTop3 = new ArrayList<>();
    public static ArrayList<String> appIconsTop3 = new ArrayList<>();
    public static ArrayList<String> appLinksTop3 = new ArrayList<>();
    /**
     * Gets one banner per content entry, whatever its category, so it stays aligned with the all*
     * lists.
     */
    public static ArrayList<String> appBanners = new ArrayList<>();
    /**
     * Every content entry is appended here in array order, so allAppNames.get(i) is content[i].
     * fillAppLists uses these as the source for padding.
     */
    public static ArrayList<String> allAppNames = new ArrayList<>();
    public static ArrayList<String> allAppIcons = new ArrayList<>();
    public static ArrayList<String> allAppLinks = new ArrayList<>();
    public static ArrayList<String> appNamesTop5 = new ArrayList<>();
    public static ArrayList<String> appIconsTop5 = new ArrayList<>();
    public static ArrayList<String> appLinksTop5 = new ArrayList<>();
    public static ArrayList<String> appNamesTop6 = new ArrayList<>();
    public static ArrayList<String> appIconsTop6 = new ArrayList<>();
    public static ArrayList<String> appLinksTop6 = new ArrayList<>();
    public static ArrayList<String> appNamesTop7 = new ArrayList<>();
    public static ArrayList<String> appIconsTop7 = new ArrayList<>();
    public static ArrayList<String> appLinksTop7 = new ArrayList<>();
    public static ArrayList<String> appNamesTop4 = new ArrayList<>();
    public static ArrayList<String> appIconsTop4 = new ArrayList<>();
    public static ArrayList<String> appLinksTop4 = new ArrayList<>();
    public static ArrayList<String> extraAppLinks = new ArrayList<>();
    /**
     * Editor for the "X1" preferences, assigned in onCreate. It is shared by the start-button,
     * consent-dialog and exit-panel listeners.
     */
    public static SharedPreferences.Editor prefsEditor;
    public ViewPager viewPager;
    private String termsUrl;
    private TabLayout tabLayout;
    private Dialog privacyDialog;
    private View exitDialogView;
    /**
     * 1 while the exit panel is visible and 0 otherwise. onBackPressed toggles it, and the "no"
     * button resets it.
     */
    private int exitDialogShown;
    /**
     * Resolved in onCreate from the "main_class" preference. It stays null when that name does not
     * resolve to a class.
     */
    private Class<?> mainClass;
    private TextView startText;
    /**
     * The package name comes from the context and the version code from the "virsioncode"
     * preference. Both are sent as POST form fields.
     */
    private String versionCode, packageName;
    /**
     * 0 until a response or the timeout fallback has taken charge of building the tabs. Both of
     * those check it and set it to 1. A parse failure in the response handler sets it back to 0,
     * so a timer that has not yet fired still loads fallback data.
     */
    private int dataLoaded = 0;
    private ImageView loadingImage;
    private SharedPreferences appPrefs;
    private SharedPreferences permissionPrefs;
    /**
     * Last value read from the "complit_video_first" counter in updateVideoCounters.
     */
    private int videoCompletedCount;
    private AnimationDrawable loadingAnimation;
    /**
     * Holds the text most recently produced by readOfflineData. If reading the cache file fails,
     * that earlier value is returned instead.
     */
    private String offlineJson;
    /**
     * Set in onDestroy. blinkText checks it before scheduling its next cycle, which ends the
     * blinking loop.
     */
    private boolean destroyed;

    /**
     * Adds the games, home and apps fragments in that order. Tab indexes 0, 1 and 2 in the
     * custom-view setup and in the selection switch rely on this order. Reordering the fragments
     * would mismatch the icons.
     */
    private void setupViewPager(ViewPager viewPager) {
        ExitPagerAdapter adapter2 = new ExitPagerAdapter(getSupportFragmentManager());
        if (new GamesTabFragment().isAdded())
            return;
        adapter2.addFragment(new GamesTabFragment());

        if (new HomeTabFragment().isAdded())
            return;
        adapter2.addFragment(new HomeTabFragment());

        if (new AppsTabFragment().isAdded())
            return;
        adapter2.addFragment(new AppsTabFragment());

        viewPager.setAdapter(adapter2);
    }

    /**
     * Toggles the view between VISIBLE and INVISIBLE about every 500 ms. Each cycle starts a
     * thread that sleeps and then posts the toggle to a Handler built on the calling thread.
     * Called from onCreate, that is the main thread, so the view is only touched there. The posted
     * runnable then calls blinkText again, so each cycle creates a new thread and Handler until
     * destroyed is true.
     */
    private void blinkText(final TextView blinkTextView) {
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is ignored, so the toggle simply comes early.
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (blinkTextView.getVisibility() == View.VISIBLE) {
                            blinkTextView.setVisibility(View.INVISIBLE);
                        } else {
                            blinkTextView.setVisibility(View.VISIBLE);
                        }
                        // Without this check the loop would keep posting to a view of an activity
                        // that has already been destroyed.
                        if (!destroyed)
                            blinkText(blinkTextView);
                    }
                });
            }
        }).start();
    }

    /**
     * OK runs the given listener, and Cancel has no listener, so it only closes the dialog.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener okListener) {
        new android.support.v7.app.AlertDialog.Builder(ExitActivity.this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * True only when both fine location and camera are granted. The storage permission that is
     * also requested plays no part in this check.
     */
    private boolean hasRuntimePermissions() {
        int locationPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        int cameraPermission = android.support.v4.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
        return locationPermission == PackageManager.PERMISSION_GRANTED && cameraPermission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request code 200 is the one onRequestPermissionsResult checks. Given this array order,
     * grantResults[0] is location and grantResults[1] is camera.
     */
    private void requestRuntimePermissions() {
        android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, 200);
    }

    /**
     * Writes the raw server text to a fixed file name in the app's private files directory.
     * readOfflineData reads the same name. A FileWriter without the append flag truncates, so each
     * save replaces the previous answer. On an IOException, the stack trace is printed and a short
     * toast is shown.
     */
    public void saveOfflineData(Context context, String sBody) {
        try {
            File root = context.getFilesDir();
            Log.w("sbg", root.getAbsolutePath());
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(root, "offline_data_ravido" + ".txt");
            FileWriter writer = new FileWriter(gpxfile);
            writer.append(sBody);
            writer.flush();
            writer.close();
            Log.w("sbg", gpxfile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "problem", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Parses config JSON that came from the cache or the bundled asset. It uses the same keys as
     * the success branch of fetchAdConfig, but it does not check "status" and does not read
     * "day_counter", so dayCounter keeps its current value. Entries are appended to the static
     * lists, so onCreate must clear them first. A missing key or malformed text throws into the
     * catch, which takes the fallback.
     */
    @SuppressLint("WrongConstant")
    void loadAdsFromJson(String response) {
        Log.d("Response", response);
        // The loading animation is hidden as soon as any parse starts, whether it succeeds or not.
        loadingImage.setVisibility(View.GONE);
        try {
            JSONObject jObj = new JSONObject(response);
            String Status = jObj.getString("status");
            Log.d("sbg", Status);
            // "data" is fetched as a string and parsed a second time. This works when the value is
            // a nested object or a string holding JSON.
            String data = jObj.getString("data");
            JSONObject data1 = new JSONObject(data);
            appId = data1.getString("app_id");
            interstitialAdId = data1.getString("interstitial");
            Log.w("ads", "online- admob_intrestial :- " + interstitialAdId);
            rewardVideoAdId = data1.getString("reward_video");
            Log.w("ads", "online- admob_revoded_video :- " + rewardVideoAdId);
            bannerAdId = data1.getString("banner");
            Log.w("ads", "online- admob_banner :- " + bannerAdId);
            nativeAdId = data1.getString("native");
            Log.w("ads", "online- admob_nativeadvanced :- " + nativeAdId);
            facebookInterstitialId = data1.getString("facebook_interstitial");
            Log.w("ads", "online - facebook_interstitial :- " + facebookInterstitialId);
            facebookRewardVideoId = data1.getString("facebook_reward_video");
            Log.w("ads", "online - facebook_reward_video :- " + facebookRewardVideoId);
            facebookBannerId = data1.getString("facebook_banner");
            Log.w("ads", "online - facebook_banner :- " + facebookBannerId);
            facebookNativeId = data1.getString("facebook_native");
            Log.w("ads", "online - facebook_native :- " + facebookNativeId);
            termsUrl = data1.getString("terms");
            privacyPolicyUrl = data1.getString("privacy_policy");
            moreAppUrl = data1.getString("more_app");
            adCounter = data1.getInt("ad_counter");
            // Each element of "content" must have "top", "app_name", "app_icon", "app_link" and
            // "app_banner". Any missing key aborts the whole parse into the catch. For example, an
            // element with "top":"2" is appended to the Top2 lists and also to the aggregate
            // lists.
            JSONArray array = jObj.getJSONArray("content");
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // This static field is overwritten on every pass, so after the loop it holds the
                // last entry's category.
                categoryTop = jsonObject.getString("top");
                if (categoryTop.equals("0")) {
                    Log.w("sbg110", "" + jsonObject.getString("app_name"));
                    appNamesTop0.add(jsonObject.getString("app_name"));
                    appIconsTop0.add(jsonObject.getString("app_icon"));
                    appLinksTop0.add(jsonObject.getString("app_link"));
                } else if (categoryTop.equals("1")) {
                    Log.w("sbg111", "" + jsonObject.getString("app_link"));
                    appNamesTop1.add(jsonObject.getString("app_name"));
                    appIconsTop1.add(jsonObject.getString("app_icon"));
                    appLinksTop1.add(jsonObject.getString("app_link"));
                } else if (categoryTop.equals("2")) {
                    Log.w("sbg112", "" + jsonObject.getString("app_name"));
                    appNamesTop2.add(jsonObject.getString("app_name"));
                    appIconsTop2.add(jsonObject.getString("app_icon"));
                    appLinksTop2.add(jsonObject.getString("app_link"));
                } else if (categoryTop.equals("3")) {
                    Log.w("sbg113", "" + jsonObject.getString("app_name"));
                    appNamesTop3.add(jsonObject.getString("app_name"));
                    appIconsTop3.add(jsonObject.getString("app_icon"));
                    appLinksTop3.add(jsonObject.getString("app_link"));
                } else if (categoryTop.equals("5")) {
                    Log.w("sbg115", "" + jsonObject.getString("app_name"));
                    appNamesTop5.add(jsonObject.getString("app_name"));
                    appIconsTop5.add(jsonObject.getString("app_icon"));
                    appLinksTop5.add(jsonObject.getString("app_link"));
                } else if (categoryTop.equals("6")) {
                    Log.w("sbg115", "" + jsonObject.getString("app_name"));
                    appNamesTop6.add(jsonObject.getString("app_name"));
                    appIconsTop6.add(jsonObject.getString("app_icon"));
                    appLinksTop6.add(jsonObject.getString("app_link"));
                } else if (categoryTop.equals("7")) {
                    Log.w("sbg115", "" + jsonObject.getString("app_name"));
                    appNamesTop7.add(jsonObject.getString("app_name"));
                    appIconsTop7.add(jsonObject.getString("app_icon"));
                    appLinksTop7.add(jsonObject.getString("app_link"));
                }
                // These appends sit outside the category chain, so they run for every entry,
                // including ones whose "top" matches no branch.
                appBanners.add(jsonObject.getString("app_banner"));
                allAppNames.add(jsonObject.getString("app_name"));
                allAppIcons.add(jsonObject.getString("app_icon"));
                allAppLinks.add(jsonObject.getString("app_link"));
            }
            Log.w("listcount", "" + appNamesTop1.size());
            // Padding must run after all entries are collected and before the pager and tabs are
            // set up. Its index lookups can throw when the content array is empty, which sends
            // this method into its catch.
            fillAppLists();
            viewPager = (ViewPager) findViewById(R.id.pager);
            setupViewPager(viewPager);
            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);

            // Opens on the middle (home) tab. The custom selection listener is registered further
            // down, so it does not run for this first selection. The indicator images therefore
            // keep whatever the layout gives them until the user changes tabs.
            viewPager.setCurrentItem(1);

            //create custom tab
            LayoutInflater layoutInflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The tab layout is inflated without a parent only to take its three LinearLayouts as
            // custom tab views. getTabAt(0..2) assumes the three tabs created from the three
            // fragments.
            View view2 = layoutInflater2.inflate(R.layout.custome_tab_layout, null, false);
            LinearLayout all_games_tab = (LinearLayout) view2.findViewById(R.id.game);
            LinearLayout category_tab = (LinearLayout) view2.findViewById(R.id.home);
            LinearLayout location_tab = (LinearLayout) view2.findViewById(R.id.apps);
            tabLayout.getTabAt(0).setCustomView(all_games_tab);
            tabLayout.getTabAt(1).setCustomView(category_tab);
            tabLayout.getTabAt(2).setCustomView(location_tab);
            // On selection, sets the "_selected" drawable on the chosen tab's indicator and the
            // plain drawable on the other two. The indicators are found through the activity
            // because the custom views now sit inside the TabLayout.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Log.w("sbg", "" + tab.getPosition());
                    switch (tab.getPosition()) {
                        case 0:
                            final ImageView gameTabIcon = (ImageView) findViewById(R.id.game_indicator_img);
                            final ImageView home = (ImageView) findViewById(R.id.home_indicator_img);
                            final ImageView appTabIcon = (ImageView) findViewById(R.id.apps_indicator_img);
                            gameTabIcon.setImageResource(R.drawable.main_tab_games_selected);
                            home.setImageResource(R.drawable.main_tab_home);
                            appTabIcon.setImageResource(R.drawable.main_tab_apps);
                            break;
                        case 1:
                            final ImageView gameTabIcon1 = (ImageView) findViewById(R.id.game_indicator_img);
                            final ImageView homeTabIcon1 = (ImageView) findViewById(R.id.home_indicator_img);
                            final ImageView appTabIcon1 = (ImageView) findViewById(R.id.apps_indicator_img);
                            gameTabIcon1.setImageResource(R.drawable.main_tab_games);
                            homeTabIcon1.setImageResource(R.drawable.main_tab_home_selected);
                            appTabIcon1.setImageResource(R.drawable.main_tab_apps);

                            break;
                        case 2:
                            final ImageView gameTabIcon2 = (ImageView) findViewById(R.id.game_indicator_img);
                            final ImageView homeTabIcon2 = (ImageView) findViewById(R.id.home_indicator_img);
                            final ImageView appTabIcon2 = (ImageView) findViewById(R.id.apps_indicator_img);
                            gameTabIcon2.setImageResource(R.drawable.main_tab_games);
                            homeTabIcon2.setImageResource(R.drawable.main_tab_home);
                            appTabIcon2.setImageResource(R.drawable.main_tab_apps_selected);
                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        } catch (Exception e) {
            loadingImage.setVisibility(View.GONE);
            // Falls back to the bundled data, unless that is what failed.
            String assetJson = readAssetJson();
            // readOfflineData adds a newline after every line, so cached text never equals the raw
            // asset text. A failing cache file therefore gets exactly one retry with the asset.
            // The asset, compared with itself, stops the recursion.
            if (!response.equals(assetJson))
                loadAdsFromJson(assetJson);
        }
    }

    /**
     * Sends a Volley StringRequest with method code 1, which Volley defines as POST. Its form body
     * comes from getParams. The response listener, the error listener and the 7-second timer below
     * all run on the main thread. They coordinate only through dataLoaded, so whichever gets there
     * first decides which data builds the tabs.
     */
    void fetchAdConfig(String fetchUrl) {
        StringRequest stringRequest = new StringRequest(1, fetchUrl, new Response.Listener<String>() {
            @SuppressLint("WrongConstant")
            @Override
            public void onResponse(String response) {
                // Saving comes before the dataLoaded check, so a late answer is still cached for
                // the next offline start.
                saveOfflineData(getApplicationContext(), response);
                // The offline data already fills the tabs when the answer comes after the fallback.
                if (dataLoaded == 1)
                    return;
                loadingImage.setVisibility(View.GONE);
                // Setting the flag before parsing means the pending timer will find it set and do
                // nothing.
                dataLoaded = 1;
                Log.d("Response", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    String Status = jObj.getString("status");
                    Log.d("sbg", Status);
                    // Only the status "success" fills the ad ids and lists. Any other status goes
                    // to the update branch and still leaves dataLoaded at 1, so the timer will not
                    // load fallback data either.
                    if (Status.equals("success")) {
                        loadingImage.setVisibility(View.GONE);
                        String data = jObj.getString("data");
                        JSONObject data1 = new JSONObject(data);
                        appId = data1.getString("app_id");
                        interstitialAdId = data1.getString("interstitial");
                        Log.w("ads", "online- admob_intrestial :- " + interstitialAdId);
                        rewardVideoAdId = data1.getString("reward_video");
                        Log.w("ads", "online- admob_revoded_video :- " + rewardVideoAdId);
                        bannerAdId = data1.getString("banner");
                        Log.w("ads", "online- admob_banner :- " + bannerAdId);
                        nativeAdId = data1.getString("native");
                        // The only place dayCounter is assigned. It is null in any activity
                        // instance that has not had a successful online answer, and
                        // updateVideoCounters then skips its limit checks.
                        dayCounter = data1.getString("day_counter");
                        Log.w("ads", "online- admob_nativeadvanced :- " + nativeAdId);
                        facebookInterstitialId = data1.getString("facebook_interstitial");
                        Log.w("ads", "online - facebook_interstitial :- " + facebookInterstitialId);
                        facebookRewardVideoId = data1.getString("facebook_reward_video");
                        Log.w("ads", "online - facebook_reward_video :- " + facebookRewardVideoId);
                        facebookBannerId = data1.getString("facebook_banner");
                        Log.w("ads", "online - facebook_banner :- " + facebookBannerId);
                        facebookNativeId = data1.getString("facebook_native");
                        Log.w("ads", "online - facebook_native :- " + facebookNativeId);
                        termsUrl = data1.getString("terms");
                        privacyPolicyUrl = data1.getString("privacy_policy");
                        moreAppUrl = data1.getString("more_app");
                        adCounter = data1.getInt("ad_counter");
                        JSONArray array = jObj.getJSONArray("content");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            categoryTop = jsonObject.getString("top");
                            if (categoryTop.equals("0")) {
                                Log.w("sbg110", "" + jsonObject.getString("app_name"));
                                appNamesTop0.add(jsonObject.getString("app_name"));
                                appIconsTop0.add(jsonObject.getString("app_icon"));
                                appLinksTop0.add(jsonObject.getString("app_link"));
                            } else if (categoryTop.equals("1")) {
                                Log.w("sbg111", "" + jsonObject.getString("app_link"));
                                appNamesTop1.add(jsonObject.getString("app_name"));
                                appIconsTop1.add(jsonObject.getString("app_icon"));
                                appLinksTop1.add(jsonObject.getString("app_link"));
                            } else if (categoryTop.equals("2")) {
                                Log.w("sbg112", "" + jsonObject.getString("app_name"));
                                appNamesTop2.add(jsonObject.getString("app_name"));
                                appIconsTop2.add(jsonObject.getString("app_icon"));
                                appLinksTop2.add(jsonObject.getString("app_link"));
                            } else if (categoryTop.equals("3")) {
                                Log.w("sbg113", "" + jsonObject.getString("app_name"));
                                appNamesTop3.add(jsonObject.getString("app_name"));
                                appIconsTop3.add(jsonObject.getString("app_icon"));
                                appLinksTop3.add(jsonObject.getString("app_link"));
                            } else if (categoryTop.equals("5")) {
                                Log.w("sbg115", "" + jsonObject.getString("app_name"));
                                appNamesTop5.add(jsonObject.getString("app_name"));
                                appIconsTop5.add(jsonObject.getString("app_icon"));
                                appLinksTop5.add(jsonObject.getString("app_link"));
                            } else if (categoryTop.equals("6")) {
                                Log.w("sbg115", "" + jsonObject.getString("app_name"));
                                appNamesTop6.add(jsonObject.getString("app_name"));
                                appIconsTop6.add(jsonObject.getString("app_icon"));
                                appLinksTop6.add(jsonObject.getString("app_link"));
                            } else if (categoryTop.equals("7")) {
                                Log.w("sbg115", "" + jsonObject.getString("app_name"));
                                appNamesTop7.add(jsonObject.getString("app_name"));
                                appIconsTop7.add(jsonObject.getString("app_icon"));
                                appLinksTop7.add(jsonObject.getString("app_link"));
                            }
                            Log.w("sbg114", "" + jsonObject.getString("app_name"));
                            appBanners.add(jsonObject.getString("app_banner"));
                            allAppNames.add(jsonObject.getString("app_name"));
                            allAppIcons.add(jsonObject.getString("app_icon"));
                            allAppLinks.add(jsonObject.getString("app_link"));
                        }
                        // Same sequence as in loadAdsFromJson: pad, build the three-fragment
                        // pager, link the tabs, open on tab 1, then install the custom tab views
                        // and the icon-switching listener.
                        fillAppLists();
                        viewPager = (ViewPager) findViewById(R.id.pager);
                        setupViewPager(viewPager);
                        tabLayout = (TabLayout) findViewById(R.id.tabs);
                        tabLayout.setupWithViewPager(viewPager);

                        viewPager.setCurrentItem(1);

                        //create custom tab
                        LayoutInflater layoutInflater2 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View view2 = layoutInflater2.inflate(R.layout.custome_tab_layout, null, false);
                        LinearLayout all_games_tab = (LinearLayout) view2.findViewById(R.id.game);
                        LinearLayout category_tab = (LinearLayout) view2.findViewById(R.id.home);
                        LinearLayout location_tab = (LinearLayout) view2.findViewById(R.id.apps);
                        tabLayout.getTabAt(0).setCustomView(all_games_tab);
                        tabLayout.getTabAt(1).setCustomView(category_tab);
                        tabLayout.getTabAt(2).setCustomView(location_tab);
                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                Log.w("sbg", "" + tab.getPosition());
                                switch (tab.getPosition()) {
                                    case 0:
                                        final ImageView gameTabIcon = (ImageView) findViewById(R.id.game_indicator_img);
                                        final ImageView home = (ImageView) findViewById(R.id.home_indicator_img);
                                        final ImageView appTabIcon = (ImageView) findViewById(R.id.apps_indicator_img);
                                        gameTabIcon.setImageResource(R.drawable.main_tab_games_selected);
                                        home.setImageResource(R.drawable.main_tab_home);
                                        appTabIcon.setImageResource(R.drawable.main_tab_apps);
                                        break;
                                    case 1:
                                        final ImageView gameTabIcon1 = (ImageView) findViewById(R.id.game_indicator_img);
                                        final ImageView homeTabIcon1 = (ImageView) findViewById(R.id.home_indicator_img);
                                        final ImageView appTabIcon1 = (ImageView) findViewById(R.id.apps_indicator_img);
                                        gameTabIcon1.setImageResource(R.drawable.main_tab_games);
                                        homeTabIcon1.setImageResource(R.drawable.main_tab_home_selected);
                                        appTabIcon1.setImageResource(R.drawable.main_tab_apps);

                                        break;
                                    case 2:
                                        final ImageView gameTabIcon2 = (ImageView) findViewById(R.id.game_indicator_img);
                                        final ImageView homeTabIcon2 = (ImageView) findViewById(R.id.home_indicator_img);
                                        final ImageView appTabIcon2 = (ImageView) findViewById(R.id.apps_indicator_img);
                                        gameTabIcon2.setImageResource(R.drawable.main_tab_games);
                                        homeTabIcon2.setImageResource(R.drawable.main_tab_home);
                                        appTabIcon2.setImageResource(R.drawable.main_tab_apps_selected);
                                        break;
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {

                            }
                        });
                    } else {
                        // Server answered with a non-success status. Its top-level "package_name"
                        // is treated as a link to open.
                        Toast.makeText(getApplicationContext(), "NOO", Toast.LENGTH_SHORT).show();
                        final String packageLink = jObj.getString("package_name");
                        Log.w("Respo", "update : " + packageLink);
                        // With a link, a non-cancelable dialog offers "update", which opens the
                        // link with ACTION_VIEW. "Cancel" finishes the activity and ends the
                        // process with System.exit(0). An empty link only produces a toast.
                        if (!packageLink.equals("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ExitActivity.this);
                            builder.setTitle("Update App");
                            builder.setMessage("Are You Sure Update this Application So Click On Update");

                            builder.setCancelable(false);
                            builder.setPositiveButton("update", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(packageLink));
                                    startActivity(i);
                                }
                            });
                            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ExitActivity.this.finish();
                                    System.exit(0);
                                }
                            });
                            builder.show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Something Server Problem.....", Toast.LENGTH_LONG).show();
                        }


                    }
                } catch (Exception e) {
                    // Resetting the flag lets the 7-second timer, if it has not fired yet, load
                    // cached or bundled data instead. If it has already fired, nothing retries.
                    dataLoaded = 0;
                    Toast.makeText(getApplicationContext(), "Problems", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error, every ad id field is blanked, while dataLoaded is
                // left at 0. If the timer has not fired yet, its fallback parse then sets the ids
                // again from the stored JSON.
                Log.d("Error.Response", String.valueOf(error));
                interstitialAdId = "";
                bannerAdId = "";
                rewardVideoAdId = "";
                nativeAdId = "";
                facebookInterstitialId = "";
                facebookBannerId = "";
                facebookRewardVideoId = "";
                facebookNativeId = "";
                Log.w("sbg1", "" + interstitialAdId);

            }
        }) {
            // Supplies the POST form fields for Volley. packageName and versionCode are set in
            // onCreate before this request is made.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("package_name", packageName);
                params.put("version_code", versionCode);
                return params;
            }
        };
        // The request goes through RequestManager's shared instance, and the timeout below is
        // scheduled right after.
        RequestManager.getInstance(ExitActivity.this).addToRequestQueue(stringRequest);
        // Fall back to the cached or bundled data if no response arrived within 7 seconds
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // Runs the fallback only if neither a response nor an earlier fallback has
                        // claimed the load. The flag is set before parsing, so a response that
                        // arrives later returns early after caching its text.
                        if (dataLoaded == 0) {
                            dataLoaded = 1;
                            // readOfflineData already returns the asset text when no cache file
                            // exists. The empty-string test covers a cache file that exists but is
                            // empty, and then the asset is used.
                            loadAdsFromJson(readOfflineData().equals("") ? readAssetJson() : readOfflineData());
                        }
                        Log.w("sbgsbgsbgsbg", "offline");
                    }
                },
                7000);

    }

    /**
     * Threshold for the video counters, kept as text exactly as the server sent it.
     */
    private String dayCounter;

    /**
     * Uses the "videolock1" preferences, which hold two independent slots. Each slot has a flag
     * ("videoloaded", "videoloaded1") and a counter ("complit_video_first",
     * "complit_video_first1"). While a slot's flag is nonzero, each call adds one to its counter,
     * and when the counter equals dayCounter the flag is cleared, so that slot stops counting.
     * Example: dayCounter "3", flag 1 and counter 2 become counter 3 and flag 0. Later calls log
     * "Not Loded" and leave the counter at 3.
     */
    void updateVideoCounters() {
        SharedPreferences appPrefs = getSharedPreferences("videolock1", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = appPrefs.edit();
        int position = appPrefs.getInt("videoloaded", 0);
        int position2 = appPrefs.getInt("videoloaded1", 0);
        if ((position) == 0) {
            Log.w("sbgsbg", " Not Loded");
        } else {
            Log.w("sbgsbg", "Loded");
            prefsEditor.putInt("complit_video_first", appPrefs.getInt("complit_video_first", 0) + 1);
            // commit writes synchronously, so the getInt just below already sees the incremented
            // value.
            prefsEditor.commit();
            prefsEditor.apply();
            videoCompletedCount = appPrefs.getInt("complit_video_first", 0);
            if (dayCounter != null && videoCompletedCount == Integer.valueOf(dayCounter)) {
                prefsEditor.putInt("videoloaded", 0);
                Log.w("sbgsbg", "Data Lock");
                prefsEditor.commit();
                prefsEditor.apply();
            }
        }
        if ((position2) == 0) {
            Log.w("sbgsbg", " Not Loded");
        } else {
            Log.w("sbgsbg", "Loded");
            prefsEditor.putInt("complit_video_first1", appPrefs.getInt("complit_video_first1", 0) + 1);
            prefsEditor.commit();
            prefsEditor.apply();
            // Here the counter is read straight from the preferences rather than through
            // videoCompletedCount, which tracks only the first slot.
            if (dayCounter != null && appPrefs.getInt("complit_video_first1", 0) == Integer.valueOf(dayCounter)) {
                prefsEditor.putInt("videoloaded1", 0);
                Log.w("sbgsbg", "Data Lock");
                prefsEditor.commit();
                prefsEditor.apply();
            }
        }
    }

    /**
     * Returns the asset JSON when the cache file does not exist. Otherwise it returns the cached
     * text rebuilt line by line, with a '\n' after every line. If reading throws, the catch leaves
     * offlineJson unchanged, so the previous value is returned. On a first read that value is
     * null.
     */
    public String readOfflineData() {
        File root = getApplicationContext().getFilesDir();
        File gpxfile = new File(root, "offline_data_ravido" + ".txt");
        StringBuilder text = new StringBuilder();
        if (!gpxfile.exists()) {
            offlineJson = readAssetJson();
        } else {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(gpxfile));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                    text.append('\n');
                }
                br.close();
                offlineJson = text.toString();
            } catch (IOException e) {

            }

            Log.w("sbgsbgsbsgsbgs", "" + text.toString());
        }
        return offlineJson;
    }

    /**
     * Reads "offline.json" from the app's assets into a buffer sized by available() with a single
     * read, and decodes it as UTF-8. An IOException prints a stack trace and returns null.
     */
    public String readAssetJson() {
        String json = null;
        try {
            InputStream is = getApplicationContext().getAssets().open("offline.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * On the start panel (splashState 1), back only shows a toast. Otherwise each press toggles
     * the exit panel with a slide-up or slide-out animation. Its buttons are wired again each time
     * it opens, and each new listener replaces the previous one on the same view.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        if (splashState == 1) {
            Log.w("sbg250", "" + appPrefs.getString("splash_not", ""));
            Toast.makeText(getApplicationContext(), "Press On Start button", Toast.LENGTH_SHORT).show();
        } else {
            final Animation slideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_down);
            final Animation slideup = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_dialog);
            if (exitDialogShown == 1) {
                exitDialogShown = 0;
                exitDialogView.startAnimation(slideDown);
                exitDialogView.setVisibility(View.GONE);
            } else {
                exitDialogShown = 1;
                exitDialogView.startAnimation(slideup);
                exitDialogView.setVisibility(View.VISIBLE);
                RelativeLayout noBtn = (RelativeLayout) findViewById(R.id.no);
                RelativeLayout yesBtn = (RelativeLayout) findViewById(R.id.yes);
                RelativeLayout homeExit = (RelativeLayout) findViewById(R.id.home_exit);
                noBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitDialogView.setVisibility(View.GONE);
                        exitDialogShown = 0;
                    }
                });
                yesBtn.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View view) {
                        // "yes" stores "splash" under splash_not before finishAffinity closes
                        // every activity in this task.
                        prefsEditor.putString("splash_not", "splash");
                        prefsEditor.commit();
                        prefsEditor.apply();
                        finishAffinity();
                    }
                });
                homeExit.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View view) {
                        // "home_exit" passes control to AdLauncher.showAdThenOpen with the class
                        // resolved from preferences.
                        AdLauncher.showAdThenOpen(ExitActivity.this, true, mainClass);
                    }
                });
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_main);
        // Permissions are requested before anything else, and again on every start-button tap.
        ensurePermissions();
        appPrefs = getSharedPreferences("X1", MODE_PRIVATE);
        prefsEditor = appPrefs.edit();
        // Starts OneSignal so that notifications arriving while the app is in front are shown as
        // system notifications. It also unsubscribes the device when the user turns notifications
        // off.
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true).init();
        try {
            // The default "" is not a class name, so a missing preference throws
            // ClassNotFoundException. That leaves mainClass null, which is then passed to
            // AdLauncher as is.
            mainClass = Class.forName(appPrefs.getString("main_class", ""));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        packageName = getApplicationContext().getPackageName();
        permissionPrefs = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        Log.w("msg350", "" + packageName);
        versionCode = appPrefs.getString("virsioncode", "");
        Log.w("sbg250", appPrefs.getString("splash_not", "splash"));
        Log.w("sbg251", appPrefs.getString("splash_not", "splash"));
        Log.w("sbg251", "" + splashState);
        // splashState is static, so it alternates across activity instances in one process. When
        // it is 0, this instance shows topPanel1 and stores 1. When it is 1, it shows topPanel2
        // and stores 0.
        if (splashState == 0) {
            splashState = 1;
            findViewById(R.id.topPanel2).setVisibility(View.GONE);
            findViewById(R.id.topPanel1).setVisibility(View.VISIBLE);
        } else {
            splashState = 0;
            findViewById(R.id.topPanel2).setVisibility(View.VISIBLE);
            findViewById(R.id.topPanel1).setVisibility(View.GONE);
        }
        privacyDialog = new Dialog(this);
        startText = (TextView) findViewById(R.id.start_ss);
        blinkText(startText);
        // Start flow: check permissions, update video counters when online, then show the consent
        // dialog or go straight to the hand-off.
        findViewById(R.id.start_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ensurePermissions();
                if (AdLauncher.isNetworkConnected(getApplicationContext())) {
                    updateVideoCounters();
                }
                // skip_dialog is 0 until the user accepts once. Continue sets it to 1, and later
                // taps then take the else branch and skip the dialog.
                if (appPrefs.getInt("skip_dialog", 0) == 0) {
                    privacyDialog.setContentView(R.layout.custome_dialog_privacy);
                    privacyDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    privacyDialog.setCancelable(false);
                    final TextView decline = (TextView) privacyDialog.findViewById(R.id.decline);
                    final TextView continu = (TextView) privacyDialog.findViewById(R.id.Continue);
                    final CheckBox acceptbox = (CheckBox) privacyDialog.findViewById(R.id.accept);
                    // Continue is enabled only while the box is checked. Unchecking disables it
                    // again, restores the other background and shows a toast.
                    acceptbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (acceptbox.isChecked()) {
                                prefsEditor.putString("name", "Alex");
                                prefsEditor.putInt("idName", 12);
                                prefsEditor.apply();
                                continu.setBackgroundResource(R.drawable.round);
                                continu.setTextColor(Color.parseColor("#ffffff"));
                                continu.setEnabled(true);
                            } else {
                                continu.setEnabled(false);
                                continu.setBackgroundResource(R.drawable.round_privacy);
                                continu.setTextColor(Color.parseColor("#ffffff"));
                                Toast.makeText(getApplicationContext(), "Please agree terms", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    final TextView privacy_term = (TextView) privacyDialog.findViewById(R.id.privacy_term);
                    String text = "Read More";
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(new UnderlineSpan(), 0, text.length(), 0);
                    privacy_term.setText(ss);
                    // "Read More" opens termsUrl in a viewer when the network is up. termsUrl
                    // stays null until a parse has set it. Any exception while building or
                    // starting the intent becomes a toast.
                    privacy_term.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (AdLauncher.isNetworkConnected(getApplication())) {
                                Log.w("sbg111", "" + termsUrl);
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(termsUrl));
                                    startActivity(i);
                                } catch (Exception e) {
                                    Toast.makeText(getApplicationContext(), "server buildup...", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Network Not Available...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    decline.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            privacyDialog.dismiss();
                        }
                    });
                    // The consent state and the "main" marker are saved with a synchronous commit
                    // before control passes to AdLauncher.
                    continu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            privacyDialog.dismiss();
                            splashState = 0;
                            prefsEditor.putString("exitorsplash", "exit");
                            prefsEditor.putInt("one_time_gift", 2);
                            prefsEditor.putInt("skip_dialog", 1);
                            prefsEditor.putString("splash_not", "main");
                            prefsEditor.commit();
                            AdLauncher.showAdThenOpen(ExitActivity.this, true, mainClass);
                        }
                    });
                    privacyDialog.show();
                } else {
                    // Same hand-off as Continue, minus the dialog. skip_dialog is already 1 here,
                    // so it is not written again.
                    splashState = 0;
                    prefsEditor.putString("exitorsplash", "exit");
                    prefsEditor.putInt("one_time_gift", 2);
                    prefsEditor.putString("splash_not", "main");
                    prefsEditor.commit();
                    AdLauncher.showAdThenOpen(ExitActivity.this, true, mainClass);
                }
            }
        });

        // The frame animation keeps running until a parse path hides this view.
        loadingImage = (ImageView) findViewById(R.id.loadeddata);
        loadingImage.setBackgroundResource(R.drawable.animation_list_emptying);
        loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
        loadingAnimation.start();

        exitDialogView = findViewById(R.id.dialog_view);
        // These lists are static and the parsers only append to them. Without clearing, a second
        // creation in the same process would duplicate every entry.
        appBanners.clear();
        appNamesTop0.clear(); appIconsTop0.clear(); appLinksTop0.clear();
        appNamesTop1.clear(); appIconsTop1.clear(); appLinksTop1.clear();
        appNamesTop2.clear(); appIconsTop2.clear(); appLinksTop2.clear();
        appNamesTop3.clear(); appIconsTop3.clear(); appLinksTop3.clear();
        appNamesTop5.clear(); appIconsTop5.clear(); appLinksTop5.clear();
        appNamesTop6.clear(); appIconsTop6.clear(); appLinksTop6.clear();
        appNamesTop7.clear(); appIconsTop7.clear(); appLinksTop7.clear();
        allAppNames.clear();
        allAppIcons.clear();
        allAppLinks.clear();
        // When online, the request-plus-timeout path runs. When offline, the stored data is parsed
        // at once with the same cache-or-asset choice as the timer.
        if (AdLauncher.isNetworkConnected(getApplication())) {
            fetchAdConfig(configUrl);
        } else {
            loadAdsFromJson(readOfflineData().equals("") ? readAssetJson() : readOfflineData());
        }
    }

    /**
     * Asks for location, camera and storage whenever location or camera is missing.
     */
    void ensurePermissions() {
        if (!hasRuntimePermissions())
            requestRuntimePermissions();
    }

    @Override
    protected void onDestroy() {
        // The KEEP_SCREEN_ON flag is cleared from the window while the activity is being
        // destroyed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
        // Stops blinkText from scheduling more cycles.
        destroyed = true;
        // Dismissing a showing dialog here keeps its window from outliving the activity.
        if (privacyDialog.isShowing())
            privacyDialog.dismiss();
    }

    /**
     * Handles request code 200. If location or camera was denied, then on Android 6.0 and later,
     * and only when the system says a rationale should be shown for location, a confirm dialog is
     * shown. Its OK asks again for location and camera only, and that answer comes back to this
     * method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults can be empty when the request was interrupted, so that case is skipped.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean locationPermission = grantResults[0] == PackageManager.PERMISSION_GRANTED ? true : false;
            boolean cameraPermission = grantResults[1] == PackageManager.PERMISSION_GRANTED ? true : false;

            if (!locationPermission || !cameraPermission) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        showConfirmDialog("You need to allow access to both the permissions", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA}, 200);
                                }
                            }
                        });
                    }

                }
            }

        }
    }

    /**
     * Only delegates to the superclass; the pager and data are built in onCreate and do not
     * refresh on resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    // Pads short category lists with entries taken from the full app list
    void fillAppLists() {
        // The padding reads indexes up to 10 from copies that repeat a shorter list
        List<String> allAppNames = repeatedToEleven(ExitActivity.allAppNames);
        // Repeating the list keeps index 10 within range whenever at least one entry exists. For
        // example, with four entries a, b, c, d the copy is a b c d a b c d a b c d, so get(5) is
        // b, get(6) is c and get(7) is d. With no entries the copy stays empty and the first get
        // throws IndexOutOfBoundsException, which lands in the caller's catch.
        List<String> allAppIcons = repeatedToEleven(ExitActivity.allAppIcons);
        List<String> allAppLinks = repeatedToEleven(ExitActivity.allAppLinks);
        // Padding is appended to what is already there. For example, a Top1 list with 2 entries
        // gets items 5, 6 and 7 and ends with 5. Top1, Top2, Top5 and Top6 are padded with three
        // entries when they have fewer than 3. Top3 and Top7 are padded with six entries when they
        // have fewer than 6. Top0 is never padded.
        if (appNamesTop1.size() >= 3) {
            Log.w("listfill", "All Is Well");
        } else {
            appNamesTop1.add(allAppNames.get(5));
            appIconsTop1.add(allAppIcons.get(5));
            appLinksTop1.add(allAppLinks.get(5));
            appNamesTop1.add(allAppNames.get(6));
            appIconsTop1.add(allAppIcons.get(6));
            appLinksTop1.add(allAppLinks.get(6));
            appNamesTop1.add(allAppNames.get(7));
            appIconsTop1.add(allAppIcons.get(7));
            appLinksTop1.add(allAppLinks.get(7));
        }
        if (appNamesTop2.size() >= 3) {
            Log.w("listfill", "All Is Well");
        } else {
            // Top2 uses the same three items as Top1 but in reverse order, 7, 6 and 5.
            appNamesTop2.add(allAppNames.get(7));
            appIconsTop2.add(allAppIcons.get(7));
            appLinksTop2.add(allAppLinks.get(7));
            appNamesTop2.add(allAppNames.get(6));
            appIconsTop2.add(allAppIcons.get(6));
            appLinksTop2.add(allAppLinks.get(6));
            appNamesTop2.add(allAppNames.get(5));
            appIconsTop2.add(allAppIcons.get(5));
            appLinksTop2.add(allAppLinks.get(5));
        }
        if (appNamesTop3.size() >= 6) {
            Log.w("listfill", "All Is Well");
        } else {
            appNamesTop3.add(allAppNames.get(5));
            appIconsTop3.add(allAppIcons.get(5));
            appLinksTop3.add(allAppLinks.get(5));
            appNamesTop3.add(allAppNames.get(6));
            appIconsTop3.add(allAppIcons.get(6));
            appLinksTop3.add(allAppLinks.get(6));
            appNamesTop3.add(allAppNames.get(7));
            appIconsTop3.add(allAppIcons.get(7));
            appLinksTop3.add(allAppLinks.get(7));
            appNamesTop3.add(allAppNames.get(8));
            appIconsTop3.add(allAppIcons.get(8));
            appLinksTop3.add(allAppLinks.get(8));
            appNamesTop3.add(allAppNames.get(9));
            appIconsTop3.add(allAppIcons.get(9));
            appLinksTop3.add(allAppLinks.get(9));
            appNamesTop3.add(allAppNames.get(10));
            appIconsTop3.add(allAppIcons.get(10));
            appLinksTop3.add(allAppLinks.get(10));
        }
        if (appNamesTop5.size() >= 3) {
            Log.w("listfill", "All Is Well");
        } else {
            // Top5 draws from items 2 to 4, so its padding differs from Top1, Top2 and Top6, which
            // use items 5 to 7.
            appNamesTop5.add(allAppNames.get(2));
            appIconsTop5.add(allAppIcons.get(2));
            appLinksTop5.add(allAppLinks.get(2));
            appNamesTop5.add(allAppNames.get(3));
            appIconsTop5.add(allAppIcons.get(3));
            appLinksTop5.add(allAppLinks.get(3));
            appNamesTop5.add(allAppNames.get(4));
            appIconsTop5.add(allAppIcons.get(4));
            appLinksTop5.add(allAppLinks.get(4));
        }
        if (appNamesTop6.size() >= 3) {
            Log.w("listfill", "All Is Well");
        } else {
            appNamesTop6.add(allAppNames.get(5));
            appIconsTop6.add(allAppIcons.get(5));
            appLinksTop6.add(allAppLinks.get(5));
            appNamesTop6.add(allAppNames.get(6));
            appIconsTop6.add(allAppIcons.get(6));
            appLinksTop6.add(allAppLinks.get(6));
            appNamesTop6.add(allAppNames.get(7));
            appIconsTop6.add(allAppIcons.get(7));
            appLinksTop6.add(allAppLinks.get(7));
        }
        if (appNamesTop7.size() >= 6) {
            Log.w("listfill", "All Is Well");
        } else {
            // Top7 takes items 8, 9 and 10 and then the same three again, so its six padded
            // entries hold three distinct items.
            appNamesTop7.add(allAppNames.get(8));
            appIconsTop7.add(allAppIcons.get(8));
            appLinksTop7.add(allAppLinks.get(8));
            appNamesTop7.add(allAppNames.get(9));
            appIconsTop7.add(allAppIcons.get(9));
            appLinksTop7.add(allAppLinks.get(9));
            appNamesTop7.add(allAppNames.get(10));
            appIconsTop7.add(allAppIcons.get(10));
            appLinksTop7.add(allAppLinks.get(10));
            appNamesTop7.add(allAppNames.get(8));
            appIconsTop7.add(allAppIcons.get(8));
            appLinksTop7.add(allAppLinks.get(8));
            appNamesTop7.add(allAppNames.get(9));
            appIconsTop7.add(allAppIcons.get(9));
            appLinksTop7.add(allAppLinks.get(9));
            appNamesTop7.add(allAppNames.get(10));
            appIconsTop7.add(allAppIcons.get(10));
            appLinksTop7.add(allAppLinks.get(10));
        }
    }

    /**
     * Appends the whole list until the copy has at least 11 entries. Sizes 1, 4 and 11 give copies
     * of 11, 12 and 11. A list of 11 or more is copied unchanged. The isEmpty guard keeps an empty
     * list from looping forever. The result is a new list, so the static source is never changed.
     */
    private static List<String> repeatedToEleven(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        while (!list.isEmpty() && copy.size() < 11) {
            copy.addAll(list);
        }
        return copy;
    }

    /**
     * Serves fragments in the order they were added: getItem(position) returns the fragment at
     * that index, and getCount is the number added. FragmentPagerAdapter keeps fragments it has
     * created in the fragment manager and asks getItem only for a position that has none yet.
     */
    class ExitPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();

        public ExitPagerAdapter(FragmentManager dd) {
            super(dd);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment2) {
            fragments.add(fragment2);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
