package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Picks the restaurant's location. A map can't be shown here, so this is the plainest working
 * form of the pick: the owner types the place (name and address), Android's Geocoder looks it up,
 * and "Use this location" returns its position as doubles "lat" and "log", its name as "val", its
 * country code as "code" and its opening hours as "openHours". Geocoder knows no opening hours, so
 * that is the text "null", which the sign-up's later screens read as "none known".
 */
public class GoogleMapActivity extends BaseActivity {

    private EditText etSearch;
    private TextView tvAddress;
    private Address pickedAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_map);
        setToolBarName("Locate Restaurant");
        etSearch = findViewById(R.id.etSearch);
        tvAddress = findViewById(R.id.tvAddress);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvSearch).setOnClickListener(v -> search());
        findViewById(R.id.tvDone).setOnClickListener(v -> done());
    }

    private void search() {
        String place = etSearch.getText().toString().trim();
        if (place.length() == 0) {
            Toast.makeText(this, "Please enter your restaurant's address!", Toast.LENGTH_LONG).show();
            return;
        }
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(place, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    runOnUiThread(() -> showAddress(addresses));
                }

                @Override
                public void onError(String errorMessage) {
                    runOnUiThread(() -> Toast.makeText(GoogleMapActivity.this, errorMessage, Toast.LENGTH_LONG).show());
                }
            });
        } else {
            new Thread(() -> {
                try {
                    List<Address> addresses = geocoder.getFromLocationName(place, 1);
                    runOnUiThread(() -> showAddress(addresses));
                } catch (IOException e) {
                    runOnUiThread(() -> Toast.makeText(GoogleMapActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show());
                }
            }).start();
        }
    }

    private void showAddress(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            pickedAddress = null;
            tvAddress.setText("");
            Toast.makeText(this, "Location not found!", Toast.LENGTH_LONG).show();
        } else {
            pickedAddress = addresses.get(0);
            tvAddress.setText(pickedAddress.getAddressLine(0));
        }
    }

    private void done() {
        if (pickedAddress == null) {
            Toast.makeText(this, "Please find your restaurant's location first!", Toast.LENGTH_LONG).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra("lat", pickedAddress.getLatitude());
        result.putExtra("log", pickedAddress.getLongitude());
        result.putExtra("val", pickedAddress.getFeatureName());
        result.putExtra("code", pickedAddress.getCountryCode());
        result.putExtra("openHours", "null");
        setResult(RESULT_OK, result);
        finish();
    }
}
