/*
 * Lets the user pick single or repeated sound mode and saves the choice in AppPref. The stored
 * value is read once into repeatMode to preselect a radio button, and each radio click only
 * updates that field. Nothing is written until OK is pressed, so leaving through the toolbar's Up
 * button discards a changed selection.
 */
package com.raltafen.foodchow.rms.Activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;

public class NewSettingActivity extends AppCompatActivity {

    private AppPref appPref;
    private Toolbar mToolbar;
    private RadioButton  singleSoundRadioBtn, repeateSoundRadioBtn;
    private Button okBtn;
    /**
     * Working copy of the setting: true selects repeat, false selects single sound.
     */
    private boolean repeatMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_setting);

        mToolbar=(Toolbar)findViewById(R.id.toolbar);
        mToolbar.setTitle(getResources().getString(R.string.settiingmenu));
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        appPref = new AppPref(this);
        repeatMode = appPref.getRepeatSoundMode();
        singleSoundRadioBtn = (RadioButton)findViewById(R.id.singleSoundRadioBtn);
        repeateSoundRadioBtn = (RadioButton)findViewById(R.id.repeatSoundRadioBtn);
        okBtn = (Button)findViewById(R.id.okBtn);

        // Preselects the button for the stored mode; a stored true checks the repeat button.
        if(repeatMode){
            repeateSoundRadioBtn.setChecked(true);
        }else {
            singleSoundRadioBtn.setChecked(true);
        }

        // Click listeners, not checked-change listeners, update repeatMode, so the setChecked
        // calls above leave it unchanged.
        singleSoundRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatMode = false;
            }
        });

        repeateSoundRadioBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repeatMode = true;
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only place where the chosen mode is persisted.
                appPref.setRepeatSoundMode(repeatMode);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
