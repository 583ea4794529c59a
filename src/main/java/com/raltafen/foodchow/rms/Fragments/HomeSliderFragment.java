/*
 * Slider page showing a fixed icon, title and description. On Lollipop and later, the icon is
 * loaded through the themed two-argument getDrawable; older versions use the one-argument form.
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

public class HomeSliderFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_slider, container, false);
        TextView txt_discription = (TextView) view.findViewById(R.id.txt);
        TextView txt_title = (TextView) view.findViewById(R.id.txtheader);
        ImageView img_slider = (ImageView) view.findViewById(R.id.imgmain);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            img_slider.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icone1, getContext().getTheme()));
        } else {
            img_slider.setImageDrawable(getContext().getResources().getDrawable(R.drawable.icone1));
        }

        txt_title.setText("Foodchow For Restaurant Owner");
        txt_discription.setText("Manage Your Restaurant From Anywhere");

        return view;
    }

    /**
     * Creates the fragment with the given text stored under the "msg" argument key, where it
     * survives the system re-creating the fragment.
     */
    public static HomeSliderFragment newInstance(String text) {

        HomeSliderFragment f = new HomeSliderFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);

        f.setArguments(b);

        return f;
    }
}
