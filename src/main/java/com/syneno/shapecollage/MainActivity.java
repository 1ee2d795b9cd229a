/*
 * Shows a grid of shape thumbnails and opens the editor for the tapped shape, while also setting
 * up the toolbar, side drawer, a banner fragment, an options menu and Firebase topic
 * subscriptions. onCreate builds the views in a fixed order and attaches ShapeAdapter and
 * ItemClickHandler to the grid, and both index the same DrawableIds arrays by grid position. The
 * NotificationReceiver is created once in onCreate, registered with LocalBroadcastManager in
 * onResume and unregistered in onPause, so broadcasts are handled only while the activity is in
 * the foreground. subscribeToRegistration is shared by onCreate and the receiver, and it acts only
 * once a registration id has been stored.
 */
package com.syneno.shapecollage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.briridor.main.utils.AppShareHelper;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velberio.TabState;
import com.velberio.ads.NativeAdFragment;
import com.velberio.mylibrary.ExitActivity;
import com.syneno.shapecollage.firebase.MyFirebaseMessagingService;
import com.syneno.shapecollage.fragments.DrawerFragment;
import com.syneno.shapecollage.utils.DrawableIds;

public class MainActivity extends AppCompatActivity {

    /**
     * Turns a grid tap into an editor launch. The position it receives is the adapter position, so
     * it matches the indexes ShapeAdapter uses.
     */
    class ItemClickHandler implements AdapterView.OnItemClickListener {
        ItemClickHandler() {
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            Intent intent = new Intent(MainActivity.this, EditorActivity.class);
            // The extra named position carries the tempDrawables entry at the tapped index, not
            // the index itself. For a tap on the third cell, position is 2 and tempDrawables[2] is
            // sent.
            intent.putExtra("position", DrawableIds.tempDrawables[position]);
            MainActivity.this.startActivity(intent);
            // Called after startActivity so the slide animations apply to this transition.
            MainActivity.this.overridePendingTransition(R.anim.slide_in_next, R.anim.slide_out_next);
        }
    }

    class NotificationReceiver extends BroadcastReceiver {
        NotificationReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // getAction is not null here because the receiver is registered only with action
            // filters. On registrationComplete the stored id is read again, so TabState and the
            // application topic are updated once the id exists.
            if (intent.getAction().equals("registrationComplete")) {
                FirebaseMessaging.getInstance().subscribeToTopic("global");
                MainActivity.this.subscribeToRegistration();
                MainActivity.this.subscribeToRegistration();
            } else if (intent.getAction().equals("pushNotification")) {
                intent.getStringExtra("message");
            }
        }
    }

    /**
     * Sizes the grid from tempDrawables but draws thumbnails from pTempDrawables at the same
     * index, so pTempDrawables needs at least as many entries as tempDrawables.
     */
    class ShapeAdapter extends BaseAdapter {

        class ImageHolder {
            private ImageView icon;

            ImageHolder() {
            }
        }

        ShapeAdapter() {
        }

        @Override
        public int getCount() {
            return DrawableIds.tempDrawables.length;
        }

        @Override
        public Object getItem(int i) {
            return DrawableIds.tempDrawables[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageHolder imageHolder;
            // A recycled cell brings its ImageHolder in the view tag, so findViewById runs once
            // per inflated cell and not on every bind.
            if (view == null) {
                view = ((LayoutInflater) MainActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_one, null);
                imageHolder = new ImageHolder();
                imageHolder.icon = (ImageView) view.findViewById(R.id.imageIcon);
                view.setTag(imageHolder);
            } else {
                imageHolder = (ImageHolder) view.getTag();
            }
            imageHolder.icon.setImageResource(DrawableIds.pTempDrawables[i]);
            return view;
        }
    }

    private ActionBar actionBar;
    private ShapeAdapter adapter;
    private Dialog dialog;
    private GridView gridView;
    private BroadcastReceiver receiver;
    private Toolbar toolbar;

    private void showBannerFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.myContainer_fbBanner, fragment).commit();
    }

    /**
     * Reads regId from the ah_firebase preferences. When it is absent (null) or empty, nothing
     * happens. Otherwise the id is copied into TabState.registrationId and the application topic
     * is subscribed.
     */
    private void subscribeToRegistration() {
        String regId = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE).getString("regId", null);
        if (!TextUtils.isEmpty(regId)) {
            TabState.registrationId = regId;
            FirebaseMessaging.getInstance().subscribeToTopic("application");
        }
    }

    /**
     * Replaces the default back handling. super is not called, so the activity does not simply
     * finish; instead ExitActivity starts in a cleared task, which also removes this activity from
     * the back stack.
     */
    @Override
    @SuppressLint({"WrongConstant"})
    public void onBackPressed() {
        ExitActivity.splashState = 1;
        Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content must be set before any findViewById below. setSupportActionBar must also run
        // before getSupportActionBar, which would otherwise return null.
        setContentView(R.layout.activity_main);
        showBannerFragment(new NativeAdFragment());
        this.toolbar = (Toolbar) findViewById(R.id.appBarFrameSelection);
        setSupportActionBar(this.toolbar);
        this.actionBar = getSupportActionBar();
        this.actionBar.setTitle("Select a Shape");
        this.gridView = (GridView) findViewById(R.id.gridViewTempletes);
        this.adapter = new ShapeAdapter();
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new ItemClickHandler());
        // The drawer fragment is declared in the layout under sliderFragment. If it is missing,
        // this lookup yields null and setUpDrawer throws.
        DrawerFragment drawerFragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.sliderFragment);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerFragment.setUpDrawer(drawerLayout, this.toolbar);
        // Created here so the receiver already exists when onResume registers it.
        this.receiver = new NotificationReceiver();
        subscribeToRegistration();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a dialog that is still visible so it does not outlive the activity window.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.cancel();
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // Every branch falls through to the superclass call, and its result is returned whichever
        // item matched.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_invite) {
            AppShareHelper.shareApp(this, getPackageName(), "I have Installed the App, it's awesome");
        } else if (itemId == R.id.menu_rate_us) {
            AppShareHelper.rateApp(this, getPackageName());
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Without it, the receiver would stay registered
        // after the activity leaves the foreground.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // One receiver handles both actions, and onReceive tells them apart by getAction.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, new IntentFilter("pushNotification"));
        // Runs on every return to the foreground, not just on the first launch.
        MyFirebaseMessagingService.clearNotifications(getApplicationContext());
    }
}
