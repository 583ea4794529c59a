/*
 * Fills the shared home_slider page layout with a fixed revenue image, title and text, whatever
 * text newInstance is given.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.raltafen.foodchow.rms.R;

/**
 * One slider page of the first-run screen, like HomeSliderFragment.
 */
public class RevenueSliderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False leaves attaching to the fragment manager; attaching here too would add the page to
        // the container twice.
        View view = inflater.inflate(R.layout.home_slider, container, false);
        TextView txt_discription = (TextView) view.findViewById(R.id.txt);
        TextView txt_title = (TextView) view.findViewById(R.id.txtheader);
        ImageView img_slider = (ImageView) view.findViewById(R.id.imgmain);

        // Resolves the drawable against the screen's theme, so any theme attributes it uses take
        // this screen's values.
        img_slider.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icone1, getContext().getTheme()));
        txt_title.setText("Grow Your Revenue");
        txt_discription.setText("Take More Orders With Online Ordering");

        return view;
    }

    /**
     * Passes the text as the "msg" argument, which Android restores when it re-creates the
     * fragment, unlike a constructor parameter.
     */
    public static RevenueSliderFragment newInstance(String text) {

        RevenueSliderFragment f = new RevenueSliderFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }
}
