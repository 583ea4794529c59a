/*
 * Lets the user choose a photo kind with three radio buttons and a source with two buttons, then
 * hands both to the screen that does the upload and relays its outcome back to the caller.
 * onCreate checks the radio button that matches image_type. Each source button reads the current
 * choice through getSelectedType, which also stores it in image_type. onActivityResult can then
 * fall back on the kind last sent when the child returns none.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.instagram.AllMediaFiles;

/**
 * Where new photos come from: the kind (menu, place or food; "image_type" "1", "2" or "3",
 * preselected from the extra) and the source, the camera or gallery (PartnersAddImages) or the
 * Instagram account (AllMediaFiles). When that screen closes, this one returns RESULT_OK with
 * "upload_image_type", the kind uploaded, so RestaurantPhotos shows that tab.
 */
public class RestaurantPhotoAdd extends AppCompatActivity {

    /**
     * These request codes tell onActivityResult which source screen returned, and both are handled
     * the same way there.
     */
    private static final int REQUEST_DEVICE = 1, REQUEST_INSTAGRAM = 2;
    private String image_type = "1";
    private RadioButton rb_menu, rb_place, rb_food;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_photo_add);
        // Only a non-null extra replaces the default "1". A value other than "1", "2" or "3", say
        // "4", leaves all three buttons unchecked, and getSelectedType later turns that into "1".
        if (getIntent().getStringExtra("image_type") != null) {
            image_type = getIntent().getStringExtra("image_type");
        }
        ((TextView) findViewById(R.id.tv_header)).setText("Upload Photos");
        rb_menu = (RadioButton) findViewById(R.id.rb_menu);
        rb_place = (RadioButton) findViewById(R.id.rb_place);
        rb_food = (RadioButton) findViewById(R.id.rb_food);
        rb_menu.setChecked(image_type.equals("1"));
        rb_place.setChecked(image_type.equals("2"));
        rb_food.setChecked(image_type.equals("3"));

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_add_from_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RestaurantPhotoAdd.this, PartnersAddImages.class);
                i.putExtra("shop_id", new AppPref(RestaurantPhotoAdd.this).getShopId());
                i.putExtra("image_type", getSelectedType());
                i.putExtra("is_edit_mode", "0");
                startActivityForResult(i, REQUEST_DEVICE);
            }
        });
        findViewById(R.id.btn_add_from_instagram).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RestaurantPhotoAdd.this, AllMediaFiles.class);
                i.putExtra("image_type", getSelectedType());
                startActivityForResult(i, REQUEST_INSTAGRAM);
            }
        });
    }

    private String getSelectedType() {
        // Place and food are tested first and menu is the fallback, so with nothing checked the
        // result is "1". Writing the field here keeps the fallback in onActivityResult equal to
        // the kind actually sent.
        image_type = rb_place.isChecked() ? "2" : rb_food.isChecked() ? "3" : "1";
        return image_type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child's result code isn't checked. Returning from either screen, even by pressing
        // back, ends this one with RESULT_OK and a kind.
        if (requestCode == REQUEST_DEVICE || requestCode == REQUEST_INSTAGRAM) {
            // AllMediaFiles reports the kind it uploaded as (the user may change it there);
            // PartnersAddImages uploads under the kind it was given.
            Intent result = new Intent();
            if (data != null && data.getStringExtra("upload_image_type") != null) {
                result.putExtra("upload_image_type", data.getStringExtra("upload_image_type"));
            } else {
                result.putExtra("upload_image_type", image_type);
            }
            setResult(Activity.RESULT_OK, result);
            finish();
        }
    }
}
