/*
 * Shows the offers screen by inflating the activity_offers layout when created; it keeps no state
 * and handles no input.
 */
package com.raltafen.foodchow.rms;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class offers extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
    }
}
