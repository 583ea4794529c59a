package com.raltafen.foodchow.rms.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Drawer "Watch Our Video" (before login): the web site's page with the app's video. The text
 * argument is kept as ContactusFragment keeps its own; MainActivity passes "".
 */
public class WatchourvideoFragment extends WebviewsFragment {
    String text;

    public WatchourvideoFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public WatchourvideoFragment(Context context, String text) {
        super(context, "WatchOurVideo");
        this.text = text;
    }
}
