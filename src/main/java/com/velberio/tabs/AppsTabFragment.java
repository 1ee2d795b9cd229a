package com.velberio.tabs;

/**
 * Pager page promoting the apps of tab 3.
 */
public class AppsTabFragment extends GamesTabFragment {

    @Override
    int tab() {
        return 3;
    }
}
