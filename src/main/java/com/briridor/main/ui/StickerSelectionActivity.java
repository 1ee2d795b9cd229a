/*
 * Shows sticker groups as seven tabs, one StickerFragment per group, which the user pages through
 * with a ViewPager. onCreate first builds the pager adapter, then links the tab strip to the
 * pager, and only then sets one icon per tab. The icon array's order must match the order in which
 * setupViewPager adds groups. Up and back both close the screen with the same slide animation.
 */
package com.briridor.main.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.briridor.main.sticker.StickerFragment;
import com.briridor.main.data.StickerData;
import com.syneno.shapecollage.R;

import java.util.ArrayList;
import java.util.List;

public class StickerSelectionActivity extends AppCompatActivity {
    private  TabLayout tabLayout;

    private Toolbar toolbar;
    private ViewPager viewPager;
  private   android.support.v7.app.ActionBar actionBar;
    /**
     * Entry i is used for tab i, so it needs seven entries in the same order as the groups added
     * in setupViewPager.
     */
    private int[] stickerIcons = { R.drawable.ic_smiely, R.drawable.ic_makeup, R.drawable.ic_birthday, R.drawable.ic_love, R.drawable.ic_wedding, R.drawable.ic_quotes, R.drawable.ic_bear };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_selection);

        toolbar = (Toolbar) findViewById(R.id.appBarStickerSelection);
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Stickers");

        viewPager = (ViewPager) findViewById(R.id.viewpagerStickerPage);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Runs after the tab strip is linked to the pager, once the seven pages exist.
        setTabIcons();

    }

    private void setupViewPager(ViewPager viewPager) {

        // The order of the addGroup calls fixes the tab order, from Emotion at position 0 to
        // Doodle at 6.
        StickerPagerAdapter adapter = new StickerPagerAdapter(getSupportFragmentManager());
        StickerData.getStickerGroups();
        addGroup(adapter, "Emotion");
        addGroup(adapter, "Makeup");
        addGroup(adapter, "BirthDay");
        addGroup(adapter, "Love");
        addGroup(adapter, "Wedding");
        addGroup(adapter, "Quotes");
        addGroup(adapter, "Doodle");

        viewPager.setAdapter(adapter);

    }

    /**
     * Each call creates a new fragment and gives it a bundle holding the group name under the key
     * "group", then appends it to the adapter with that name as its title.
     */
    private void addGroup(StickerPagerAdapter myAdapter, String groupName) {
        StickerFragment emotion_stickerFragment = new StickerFragment();
        Bundle emotion_bundle = new Bundle();
        emotion_bundle.putString("group", groupName);
        emotion_stickerFragment.setArguments(emotion_bundle);
        myAdapter.addFragment(emotion_stickerFragment, groupName);
    }

    /**
     * Tab indices 0 to 6 are fixed here, so adding or removing a group means editing this method,
     * stickerIcons and setupViewPager together.
     */
    private void setTabIcons() {
        tabLayout.getTabAt(0).setIcon(stickerIcons[0]);
        tabLayout.getTabAt(1).setIcon(stickerIcons[1]);
        tabLayout.getTabAt(2).setIcon(stickerIcons[2]);
        tabLayout.getTabAt(3).setIcon(stickerIcons[3]);
        tabLayout.getTabAt(4).setIcon(stickerIcons[4]);
        tabLayout.getTabAt(5).setIcon(stickerIcons[5]);
        tabLayout.getTabAt(6).setIcon(stickerIcons[6]);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Keeps fragments and titles in parallel lists filled by addFragment; getItem returns the
     * fragment at a position, getCount the fragment count, and getPageTitle null for every
     * position.
     */
    class StickerPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments;
        private final List<String> titles;

        public StickerPagerAdapter(FragmentManager manager) {
            super(manager);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return null;
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Up finishes with the same reverse slide that onBackPressed uses.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_prev, R.anim.slide_out_prev);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_prev, R.anim.slide_out_prev);
    }


}
