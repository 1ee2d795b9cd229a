package com.velberio.tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velberio.TabState;
import com.velberio.adapter.ExitAppAdapter;
import com.velberio.adapter.MoreAppAdapter;
import com.velberio.mylibrary.R;

/**
 * Pager page listing the promoted apps of its tab, then every app.
 */
public class GamesTabFragment extends Fragment {

    private ExitAppAdapter exitAppAdapter;

    /**
     * The TabState.selected value whose apps this page promotes.
     */
    int tab() {
        return 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lib_exit_tab_fragment, container, false);
        RecyclerView topList = (RecyclerView) view.findViewById(R.id.top_apps);
        topList.setLayoutManager(new LinearLayoutManager(getActivity()));
        exitAppAdapter = new ExitAppAdapter(getActivity());
        topList.setAdapter(exitAppAdapter);
        RecyclerView moreList = (RecyclerView) view.findViewById(R.id.more_apps);
        moreList.setLayoutManager(new LinearLayoutManager(getActivity()));
        moreList.setAdapter(new MoreAppAdapter(getActivity()));
        return view;
    }

    /**
     * The pager calls this with true when the page is shown: the adapter then rebinds to this tab.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            TabState.selected = tab();
            if (exitAppAdapter != null) {
                exitAppAdapter.notifyDataSetChanged();
            }
        }
    }
}
