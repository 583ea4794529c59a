/*
 * Lets the user pick an image, shows it, and uploads it at once as a form POST through Volley. A
 * separate button leaves for the main screen at any time. The gallery pick returns through
 * onActivityResult with request code 1, which decodes the image, recompresses it and hands its
 * Base64 text to uploadPhoto. uploadPhoto shows the progress dialog created in onCreate and queues
 * the request on a queue shared by every instance of this screen. Each listener dismisses the
 * dialog and reports the outcome in a toast.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.R;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Last step of adding a driver (extra "driverId"): pick the driver's photo from the gallery and
 * upload it as a Base64 JPEG, the way PartnersAddImages sends images; the driver lists then show
 * it from DriverImages/<driver id>/. Finish goes back to the dashboard with or without a photo.
 */
public class driver_photos extends AppCompatActivity {
    String driverId;
    ImageView driverPhoto;
    Button selectPhoto, finishBtn;
    ProgressDialog pd;
    /**
     * The queue is static and built from the application context, so it is made once and kept for
     * the life of the process rather than per screen.
     */
    private static RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_photos);

        driverId = getIntent().getStringExtra("driverId");
        pd = new ProgressDialog(this);
        pd.setMessage("Uploading...");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Driver Photo");

        driverPhoto = findViewById(R.id.driver_photo);
        selectPhoto = findViewById(R.id.select_photo);
        finishBtn = findViewById(R.id.finish_btn);

        selectPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is what onActivityResult matches to recognise this pick.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });

        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(driver_photos.this, MainActivity.class);
                // With CLEAR_TOP, a MainActivity already in the back stack is brought up and the
                // activities above it are removed. Going back then doesn't return to the driver
                // steps.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or a result without a URI, does nothing and leaves any photo
        // shown earlier in place.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Uri imageUri = data.getData();
                // The image is decoded at full size. A read failure throws, is reported by the
                // catch below, and nothing is uploaded.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                driverPhoto.setImageBitmap(bitmap);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // JPEG at quality 50 keeps the upload small, and NO_WRAP keeps the Base64 text on
                // one line as a single form value.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                uploadPhoto(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not read the photo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every successful pick calls this, so picking again uploads again.
     */
    private void uploadPhoto(final String photo) {
        pd.show();
        StringRequest request = new StringRequest(Request.Method.POST,
                "https://www.restaurant-portal.example/api/PortalWD/AddDriverImage_Screen3_WD",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pd.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only response_code "1" counts as success, and other codes show the
                            // server's message. A reply that isn't JSON, or that lacks these keys,
                            // shows ERROR.
                            if (jsonObject.getString("response_code").equals("1")) {
                                Toast.makeText(driver_photos.this, "Photo uploaded", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(driver_photos.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(driver_photos.this, "ERROR", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(driver_photos.this, "ERROR", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("driver_id", driverId);
                params.put("extension", "jpg");
                params.put("photo", photo);
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
