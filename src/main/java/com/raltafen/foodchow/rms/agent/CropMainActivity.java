package com.raltafen.foodchow.rms.agent;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchow.rms.R;

/**
 * Crops the image whose path comes in the "MYIMAGEURI" extra to its centred square, puts the
 * result in MyConstants.mBitmap and finishes with result code 2, as Upload_MultpleImage expects.
 */
public class CropMainActivity extends AppCompatActivity {
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_main);
        ImageView ivCropImage = (ImageView) findViewById(R.id.ivCropImage);
        Button btnCrop = (Button) findViewById(R.id.btnCrop);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("MYIMAGEURI"));
        ivCropImage.setImageBitmap(bitmap);
        btnCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An image that cannot be read leaves nothing to crop: the screen closes without
                // a result.
                if (bitmap != null) {
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    MyConstants.mBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
                            (bitmap.getHeight() - side) / 2, side, side);
                    setResult(2);
                }
                finish();
            }
        });
    }
}
