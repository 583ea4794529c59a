/*
 * Shows a thank-you screen and, after 1000 ms, replaces the whole task with MainActivity. The
 * single Handler links the three exits. The runnable posted in onCreate does the delayed jump.
 * Back cancels it and jumps at once, and ivBack1 cancels it and only finishes.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.R;

public class ThankYou1 extends AppCompatActivity {

    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you1);
        ButterKnife.bind(this);

        // Created on the main thread, so the posted runnable also runs on the main thread.
        handler = new Handler();

        handler.postDelayed(new Runnable() {
            public void run() {

                Intent viewIntent = new Intent(ThankYou1.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so MainActivity
                // becomes the root and Back from it cannot return to this flow.
                viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(viewIntent);
                finish();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {
        // Cancelling first keeps the pending runnable from launching a second MainActivity after
        // this one.
        handler.removeCallbacksAndMessages(null);
        Intent viewIntent = new Intent(ThankYou1.this, MainActivity.class);
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(viewIntent);
        finish();
    }

    @OnClick(R.id.ivBack1)
    public void onViewClicked() {
        // Only closes this screen. The delayed jump posted in onCreate is cancelled here.
        handler.removeCallbacksAndMessages(null);
        finish();
    }
}
