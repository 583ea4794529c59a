/*
 * Hosts the booking list for one offer: it sets up a toolbar titled Booking whose back icon closes
 * the screen, then places a previousfragment into fragment_frame. The offer id arrives as the
 * offer_id Intent extra and is passed to the fragment's constructor; it is null when the caller
 * omits the extra.
 */
package com.raltafen.foodchow.rms.Activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raltafen.foodchow.rms.Fragments.previousfragment;
import com.raltafen.foodchow.rms.R;

public class OfferBooking extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_booking);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setTitle("Booking");

        toolbar.setNavigationIcon(R.drawable.back_icon);


        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        String id = getIntent().getStringExtra("offer_id");
        // Tagging with the class's simple name lets this fragment be found later through
        // findFragmentByTag.
        previousfragment listFragment = new previousfragment(this,id) ;
        // The fragment is not on the back stack, so a back press closes the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_frame,listFragment, listFragment.getClass().getSimpleName()).commit();

    }
}
