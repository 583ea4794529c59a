package com.raltafen.foodchow.rms.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;

/**
 * All offers: tabs of the active and the upcoming offers. FragmentTabHost keeps only the shown
 * tab's view attached, so the R.id.implement frame into which each tab puts its
 * OfferRecyclerFragment is the shown tab's one.
 */
public class AllOffersFragment extends Fragment {
    Context context;
    AppPref appPref;
    FragmentTabHost mTabHost;

    public AllOffersFragment() {
    }

    public AllOffersFragment(Context context, AppPref appPref) {
        this.context = context;
        this.appPref = appPref;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_offers, container, false);
        mTabHost = view.findViewById(android.R.id.tabhost);
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
        mTabHost.addTab(mTabHost.newTabSpec("active").setIndicator(getString(R.string.tab_active_offers)), ActiveOfferFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("upcoming").setIndicator(getString(R.string.tab_upcoming_offers)), UpcomingOfferFragment.class, null);
        return view;
    }
}
