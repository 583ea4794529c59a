/*
 * Offer screen with two tab-like buttons that swap an OfferRecyclerFragment into the implement
 * container. When the view is created the hourly variant is loaded at once. Tapping either button
 * recolours both buttons, giving the chosen one the primary colour with white text and the other
 * white with black text. It then replaces the child fragment with a new instance. The two variants
 * differ only in the third constructor argument, "0" for hourly and "1" for day-wise. Views are
 * injected by ButterKnife through ActiveOfferFragment_ViewBinding.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltafen.foodchow.rms.R;

public class ActiveOfferFragment  extends Fragment {
    public static FragmentTabHost mTabHost;

    @BindView(R.id.implement) FrameLayout fm;
    @BindView(R.id.hourlyOffer) TextView btn_hourly_offer;
    @BindView(R.id.dayWise) TextView btn_day_wise;

    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_show_offers, container, false);
        // Must run before the listeners are attached, because it fills btn_hourly_offer and
        // btn_day_wise; ButterKnife locates ActiveOfferFragment_ViewBinding by its name.
        ButterKnife.bind(this,v);

        // Each replace creates a fresh child fragment and commits asynchronously into the
        // implement container inside this fragment's own layout.
        getFragmentManager().beginTransaction().replace(R.id.implement, new OfferRecyclerFragment(getActivity(),"1","0")).commit();

        btn_hourly_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_hourly_offer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn_hourly_offer.setTextColor(Color.WHITE);
                btn_day_wise.setBackgroundColor(Color.WHITE);
                btn_day_wise.setTextColor(Color.BLACK);
                getFragmentManager().beginTransaction().replace(R.id.implement, new OfferRecyclerFragment(getActivity(),"1","0")).commit();
            }
        });

        btn_day_wise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_day_wise.setTextColor(Color.WHITE);
                btn_day_wise.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn_hourly_offer.setBackgroundColor(Color.WHITE);
                btn_hourly_offer.setTextColor(Color.BLACK);
                getFragmentManager().beginTransaction().replace(R.id.implement, new OfferRecyclerFragment(getActivity(),"1","1")).commit();
            }
        });

        return v;
    }

}
