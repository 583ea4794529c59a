package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.content.Intent;
import android.os.Bundle;

import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Fragments.LaunchOfferFragment;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;

/**
 * Last step of the restaurant sign-up: launch the new restaurant's first offer. Hosts
 * LaunchOfferFragment, which publishes the offer and goes on to ThankYou1. Skip goes to
 * ThankYouActivity without an offer.
 */
public class LaunchOfferActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch_offer);
        setToolBarName("Launch Offer");
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tvSkip).setOnClickListener(v -> startActivity(new Intent(this, ThankYouActivity.class)));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flLaunchOffer, new LaunchOfferFragment(this, new AppPref(this)))
                    .commit();
        }
    }
}
