package com.raltafen.foodchow.rms.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchow.rms.R;

/**
 * Shown once a driver's details are saved (step 1 of adding a driver). After one second it goes on
 * to the driver's weekly timing (driver_timming), passing the new driver's id on as "driverId".
 */
public class thankyou_screen extends AppCompatActivity {
    String driverId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thankyou_screen);

        driverId = getIntent().getStringExtra("driverId");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(thankyou_screen.this, driver_timming.class).putExtra("driverId", driverId));
                finish();
            }
        }, 1000);
    }
}
