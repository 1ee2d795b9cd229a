/*
 * Supplies the navigation drawer: it loads titles and icons in onCreate, shows them with the app
 * version in onCreateView, and acts on taps to rate, share or open the privacy policy. The host
 * activity must call setUpDrawer with its DrawerLayout and Toolbar. That call attaches the toggle
 * and stores the layout that the click handler closes. The toggle's state is synced by a Runnable
 * posted to the layout, and its open and close callbacks rebuild the options menu.
 */
package com.syneno.shapecollage.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briridor.main.utils.AppShareHelper;
import com.velberio.ads.AdLauncher;
import com.velberio.mylibrary.ExitActivity;
import com.syneno.shapecollage.R;
import com.syneno.shapecollage.adapter.TextIconAdapter;

public class DrawerFragment extends Fragment {
    private TypedArray iconArray;
    private String[] titles;
    private ListView drawerList;
    private TextView versionText;
    private TextIconAdapter drawerAdapter;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;


      /*------------- Check network connection -----------------*/
    private boolean isNetworkAvailable(Context context) {
        // True only when an active network exists and reports itself connected; no active network
        // gives false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /*------------------- Call on Drawer Views Created --------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_drawer, container, false);

        drawerList = (ListView) layoutView.findViewById(R.id.listViewSlider);

        versionText = (TextView) layoutView.findViewById(R.id.textViewVersion);
        // The version name comes from the package manager, and if the lookup fails the label is
        // shown without a number.
        try {
            versionText.setText("Version :" + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (Exception e) {
            versionText.setText("Version :");
        }

        // titles and iconArray are already filled because onCreate runs before onCreateView in the
        // fragment lifecycle.
        drawerAdapter = new TextIconAdapter(getActivity(), titles, iconArray);
        drawerList.setAdapter(drawerAdapter);

        // Raises the list in its parent's z-order so it draws above, and receives touches before,
        // any overlapping siblings.
        drawerList.bringToFront();

        drawerList.setOnItemClickListener(new DrawerItemClickListener());
        return layoutView;
    }

	/*------------------- Load drawer titles and icons -------------------*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both resource arrays are read once per fragment creation and handed to the adapter in
        // onCreateView.
        titles = getResources().getStringArray(R.array.nav_drawer_items);
        iconArray = getResources().obtainTypedArray(R.array.nav_drawer_icons);
    }

	/*------------------------ Set up drawer toggle --------------*/

    public void setUpDrawer(DrawerLayout drawerLayout, Toolbar toolbar) {

        this.drawerLayout = drawerLayout;

        drawerToggle = new ActionBarDrawerToggle(
                getActivity(), drawerLayout, toolbar, R.string.drawer_opened, R.string.drawer_closed) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Invalidating makes the activity rebuild its options menu, so menu items can
                // reflect whether the drawer is open.
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState is posted rather than called directly so it runs after the current layout
        // pass, once the DrawerLayout has its restored open or closed state.
        drawerLayout.post(new SyncStateRunnable());
    }

    /*--------------------------------- Drawer Item Handle-------------------------*/

    class DrawerItemClickListener implements ListView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The drawer is closed before any action runs. This relies on drawerLayout having been
            // stored by setUpDrawer.
            drawerLayout.closeDrawers();
            // At most one toast is created per tap and shown once at the end, and it stays null
            // when the action went ahead.
            Toast toast = null;
            // Positions map to actions: 0 rates the app, 1 shares a text message, 2 opens the
            // privacy policy, 3 shares the app, and any other position does nothing.
            if (position == 0) {
                AppShareHelper.rateApp(getActivity(), "com.syneno.shapecollage");
            } else if (position == 1) {
                if (AdLauncher.isNetworkConnected(getActivity())) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                    String sAux = "This is best Shape Collage Maker Art App";
                    // The package id is appended directly after the sentence with no separator.
                    sAux += "com.syneno.shapecollage";
                    share.putExtra(Intent.EXTRA_TEXT, sAux);
                    startActivity(Intent.createChooser(share, "choose one"));
                } else {
                    toast = Toast.makeText(getActivity(), "Network Not Available...", Toast.LENGTH_SHORT);
                }
            } else if (position == 3) {
                AppShareHelper.shareApp(getActivity(), "com.syneno.shapecollage", "Apply Beauty to your moments, an awesome Photo collage make App,");
            } else if (position == 2) {
                // Uses this fragment's own connectivity check, while position 1 relies on
                // AdLauncher.isNetworkConnected.
                if (isNetworkAvailable(getContext())) {
                    Intent privacyBrowser = new Intent(Intent.ACTION_VIEW);
                    privacyBrowser.setData(Uri.parse(ExitActivity.privacyPolicyUrl));
                    startActivity(privacyBrowser);
                    Log.e("srk", "Enter this Activity");
                } else {
                    toast = Toast.makeText(getContext(), "Internet Connection Not Available", Toast.LENGTH_LONG);
                }
            }
            if (toast != null) {
                toast.show();
            }
        }
    }

	/*-----------------------------Drawer Synchronizatin Task --------------------------*/

    class SyncStateRunnable implements Runnable {
        @Override
        public void run() {
            // Aligns the toolbar's drawer indicator with the drawer's current open or closed
            // state.
            drawerToggle.syncState();
        }
    }
}
