/*
 * Shows an incoming order's notification text and lets staff either open the main screen or
 * dismiss this one. Both buttons first stop BackgroundSoundService, so the service is stopped
 * whichever button is pressed; the Home item only closes the screen and leaves the service
 * running.
 */
package com.raltafen.foodchow.rms.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Service.BackgroundSoundService;

public class NewOrderApprove extends AppCompatActivity {
    private Toolbar mToolbar;
    private TextView newOrderTxt;
    private Button cancelBtn, viewOrderBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_order_approve);
        newOrderTxt = (TextView)findViewById(R.id.newOrderTxt);
        cancelBtn = (Button)findViewById(R.id.cancelBtn);
        viewOrderBtn = (Button)findViewById(R.id.viewOrderBtn);
        mToolbar=(Toolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle("New Order");
        setSupportActionBar(mToolbar);
        // Text comes from the starting Intent's notification_message extra; when the extra is
        // missing, getStringExtra returns null and the text view shows nothing.
        newOrderTxt.setText(getIntent().getStringExtra("notification_message"));

        viewOrderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMyService = new Intent(NewOrderApprove.this, BackgroundSoundService.class);
                // stopService with an explicit intent stops the service if it is running and has
                // no effect otherwise.
                stopService(intentMyService);
                Intent i = new Intent(NewOrderApprove.this, MainActivity.class);
                // If MainActivity is already in the task, CLEAR_TOP finishes everything above it,
                // including this screen; otherwise a new MainActivity opens on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMyService = new Intent(NewOrderApprove.this, BackgroundSoundService.class);
                stopService(intentMyService);
                finish();
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
