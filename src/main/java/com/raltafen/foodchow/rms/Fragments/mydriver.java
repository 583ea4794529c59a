package com.raltafen.foodchow.rms.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.raltafen.foodchow.rms.R;

/**
 * My drivers: two tabs, the active drivers and all drivers. FragmentTabHost detaches the tab it
 * leaves, so each tab builds its view, and fetches its list, again when it is shown.
 */
public class mydriver extends Fragment {
    Context context;
    FragmentTabHost mTabHost;

    public mydriver() {
    }

    public mydriver(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mydriver, container, false);
        mTabHost = view.findViewById(android.R.id.tabhost);
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
        mTabHost.addTab(mTabHost.newTabSpec("active").setIndicator(getString(R.string.tab_active_drivers)), activeFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("all").setIndicator(getString(R.string.tab_all_drivers)), alldriverFragment.class, null);
        return view;
    }
}
