/*
 * Switches between two offer lists in this fragment's layout. The hourly and day-wise buttons each
 * replace the fragment in R.id.implement with an OfferRecyclerFragment built with a different last
 * argument. Each button also recolours both buttons so the pressed one shows white text on the
 * primary colour. The hourly list is placed when the view is created.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltafen.foodchow.rms.R;

public class UpcomingOfferFragment extends Fragment {

    @BindView(R.id.hourlyOffer)
    TextView btn_hourly_offer;

    @BindView(R.id.dayWise)
    TextView btn_day_wise;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_offers, container, false);
        ButterKnife.bind(this, view);

        // Uses getFragmentManager(), the manager this fragment belongs to, not its child manager.
        // This first placement runs on every view creation and replaces whatever R.id.implement
        // held.
        getFragmentManager().beginTransaction().replace(R.id.implement, new OfferRecyclerFragment(getActivity(), "2", "0")).commit();

        btn_hourly_offer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_hourly_offer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn_hourly_offer.setTextColor(Color.WHITE);
                btn_day_wise.setBackgroundColor(Color.WHITE);
                btn_day_wise.setTextColor(Color.BLACK);
                getFragmentManager().beginTransaction().replace(R.id.implement, new OfferRecyclerFragment(getActivity(), "2", "0")).commit();
            }
        });

        btn_day_wise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_day_wise.setTextColor(Color.WHITE);
                btn_day_wise.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                btn_hourly_offer.setBackgroundColor(Color.WHITE);
                btn_hourly_offer.setTextColor(Color.BLACK);
                getFragmentManager().beginTransaction().replace(R.id.implement, new OfferRecyclerFragment(getActivity(), "2", "1")).commit();
            }
        });

        return view;
    }
}
