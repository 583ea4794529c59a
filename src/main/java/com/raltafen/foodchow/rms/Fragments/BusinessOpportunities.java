package com.raltafen.foodchow.rms.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Drawer "Business Opportunities" (before and after login): the web site's business
 * opportunities page.
 */
public class BusinessOpportunities extends WebviewsFragment {

    public BusinessOpportunities() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public BusinessOpportunities(Context context) {
        super(context, "BusinessOpportunities");
    }
}
