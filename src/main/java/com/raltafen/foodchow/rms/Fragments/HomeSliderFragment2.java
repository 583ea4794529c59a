/*
 * Builds one fixed slide of the home slider, showing the icon4 image, a header and a body text set
 * in code.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltafen.foodchow.rms.R;

public class HomeSliderFragment2 extends Fragment {

    /**
     * The text goes into the arguments bundle under "msg", which the framework keeps when it
     * recreates the fragment.
     */
    public static HomeSliderFragment2 newInstance(String text) {
        HomeSliderFragment2 f = new HomeSliderFragment2();
        Bundle b = new Bundle();
        b.putString("msg", text);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_slider, container, false);
        TextView slider_txt = (TextView) view.findViewById(R.id.txt);
        ImageView imgmain = (ImageView) view.findViewById(R.id.imgmain);
        // From API 21 the drawable is resolved against the context's theme; older versions use the
        // one-argument getDrawable.
        if (Build.VERSION.SDK_INT >= 21) {
            imgmain.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon4, getContext().getTheme()));
        } else {
            imgmain.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icon4));
        }
        TextView slider_txtheader = (TextView) view.findViewById(R.id.txtheader);
        slider_txtheader.setText("Claim Your Listing on Foodchow");
        slider_txt.setText("Do You have Restaurant Business? List your Restaurant on Foodchow to Grow your Restaurant Business");
        return view;
    }
}
