package com.velberio.tabs;

/**
 * Pager page promoting the apps of tab 2.
 */
public class HomeTabFragment extends GamesTabFragment {

    @Override
    int tab() {
        return 2;
    }
}
