/*
 * Lets the user edit a restaurant's profile and logo. On creation it fetches the current shop
 * details with a Volley GET keyed by the AppPref shop id and fills the form, splitting the address
 * and setting both country pickers. A map result is reverse-geocoded into the address fields, and
 * camera or gallery images are JPEG-compressed, Base64-encoded and posted through Retrofit, with
 * the returned image name stored in AppPref. Saving validates the form, requires coordinates,
 * posts the fields with the stored logo name, then caches name, address and country in AppPref and
 * closes. The shared ProgressDialog pd covers the fetch, map result and save, while each logo
 * upload shows its own dialog.
 */
package com.raltafen.foodchow.rms.Activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;
import com.squareup.picasso.Picasso;
import com.raltafen.foodchow.rms.APIClient.RetrofitClient;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.GoogleMapActivity;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Application;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;
import com.raltafen.foodchow.rms.Models.CommonResponse;
import com.raltafen.foodchow.rms.Models.ImageResponse;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;
import com.raltafen.foodchow.rms.Utils.URLS;
import com.raltafen.foodchow.rms.util.Debugger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are injected by ButterKnife in onCreate, so no field below annotated with BindView may be
 * touched before that bind call.
 */
public class EditRestaurantDetailsActivity extends BaseActivity {
    @BindView(R.id.tvName)
    RegularTextview tvName;
    @BindView(R.id.tvSkip)
    RegularTextview tvSkip;
    @BindView(R.id.ivBack)
    ImageView ivBack;

    @BindView(R.id.edit_details_ivrestaurant_logo)
    ImageView restaurant_logo;
    @BindView(R.id.edit_details_tv_selectLogo)
    TextView tvselectLogo;
    @BindView(R.id.edit_details_etResturantName)
    EditText restaurant_name;
    @BindView(R.id.ccpMobileNumber)
    CountryCodePicker countryCodePickerMobileNumber;
    @BindView(R.id.edit_details_etResturantMobileNo)
    EditText restaurant_mobileno;
    @BindView(R.id.ccpPhoneNumber)
    CountryCodePicker countryCodePickerPhoneNumber;
    @BindView(R.id.edit_details_etResturantPhoneNo)
    EditText restaurant_phoneno;
    @BindView(R.id.edit_details_etResturantEmail)
    EditText restaurant_email;
    @BindView(R.id.edit_details_etHouseNo)
    EditText restaurant_house;
    @BindView(R.id.edit_details_etAddressline1)
    EditText restaurant_address;
    @BindView(R.id.edit_details_etArea)
    EditText restaurant_area;
    @BindView(R.id.edit_details_etCity)
    EditText restaurant_city;
    @BindView(R.id.edit_details_etState)
    EditText restaurant_state;
    @BindView(R.id.edit_details_etCountry)
    EditText restaurant_country;
    @BindView(R.id.edit_details_tvSaveAndContinue)
    TextView restaurant_save;
    @BindView(R.id.edit_details_tvLocation)
    TextView tvLocation;


    @BindView(R.id.edit_details_llBottomBar)
    LinearLayout llBottomBar;
    @BindView(R.id.edit_details_llGallery)
    LinearLayout llGallery;

    /**
     * Shared non-cancelable dialog; while it is showing the user cannot dismiss it, so every path
     * that shows it has to dismiss it, including error and exception branches.
     */
    ProgressDialog pd;
    AppPref appPref;
    MainActivity mainActivity = new MainActivity();
    String logoFileName = "";
    /**
     * Only assigned in the permission-result path, where it points to a timestamped JPEG file in
     * the external storage root.
     */
    private Uri mImageCaptureUri;
    private Bitmap bitmap = null;
    /**
     * Static so one Volley queue is created lazily and reused by every instance of this screen; it
     * is built from the application context, so the queue does not hold on to an activity.
     */
    private static RequestQueue requestQueue;
    private static final int GALLERY_REQUEST_CODE = 100;
    /**
     * Boxed so that null can mean no location yet; filled by the detail fetch or by the map
     * picker, and the save handler refuses to send while either is null.
     */
    Double latitude, longitude;
    /**
     * Written by the picker listeners below; the save handler reads the mobile picker's current
     * code directly instead of these strings.
     */
    String selectedPhoneNumberCountryCode = "", selectedMobileNumberCountryCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_restaurant_details);
        // Must run before the dialog, listeners and fetch below, which all use bound views.
        ButterKnife.bind(this);

        // Built before getRestaurantDetails, which shows it immediately.
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait..");
        pd.setIndeterminate(true);
        pd.setCancelable(false);
        tvName.setText(" Edit Restaurant Details");
        tvSkip.setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Must exist before getRestaurantDetails, which reads the shop id and logo name from it.
        appPref = new AppPref(this);
        logoFileName = "";
        bitmap = null;

        // Asynchronous; the form is filled later in the Volley callback on the main thread, so the
        // fields are empty until the response arrives.
        getRestaurantDetails();

        tvLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent googleMapIntent = new Intent(EditRestaurantDetailsActivity.this, GoogleMapActivity.class);
                // Request code 2 is matched in onActivityResult, which reads the coordinates from
                // the extras "lat" and "log".
                startActivityForResult(googleMapIntent, 2);
            }
        });

        countryCodePickerPhoneNumber.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                selectedPhoneNumberCountryCode = selectedCountry.getPhoneCode();
            }
        });
        countryCodePickerMobileNumber.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                selectedMobileNumberCountryCode = selectedCountry.getPhoneCode();
            }
        });

        restaurant_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before validation. The else branch dismisses it on a
                // validation failure, a missing location dismisses it before sending, and
                // otherwise UpdateData's callbacks dismiss it.
                pd.show();
                if (checkValidation()) {
                    if (latitude == null || longitude == null) {
                        pd.dismiss();
                        Toast.makeText(EditRestaurantDetailsActivity.this, "Select location", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Map<String, String> paramsData = new HashMap<>();
                    // The house field is joined back in front of the address line. Validation
                    // checks only the address line, so an empty house field gives a value that
                    // starts with ", ", such as ", Main Road".
                    paramsData.put("address", restaurant_house.getText().toString().trim() + ", " + restaurant_address.getText().toString().trim());
                    paramsData.put("city", restaurant_city.getText().toString().trim());
                    paramsData.put("state", restaurant_state.getText().toString().trim());
                    paramsData.put("country", restaurant_country.getText().toString().trim());
                    // Safe to unbox here because the null check above returned early;
                    // Double.toString gives text such as "23.0225".
                    paramsData.put("latitude", latitude.toString());
                    paramsData.put("longitude", longitude.toString());
                    paramsData.put("shop_name", restaurant_name.getText().toString().trim());
                    paramsData.put("mobileno", restaurant_mobileno.getText().toString().trim());
                    paramsData.put("phoneno", restaurant_phoneno.getText().toString().trim());
                    paramsData.put("shop_id", appPref.getShopId());
                    // Only the mobile picker's code is sent, with its plus sign, for example
                    // "+91"; the phone picker's choice is not part of the request.
                    paramsData.put("countrycode", countryCodePickerMobileNumber.getSelectedCountryCodeWithPlus());
                    // The email comes from AppPref, not from the on-screen email field, which is
                    // filled by the fetch but never read when saving.
                    paramsData.put("email_id", appPref.getRestaurantEmail());
                    paramsData.put("area", restaurant_area.getText().toString().trim());
                    // UpdateData adds the logo name and owns dismissing pd from here on.
                    UpdateData(paramsData);
                } else {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Posts one Base64 image as photo_0 and, on a success message, stores the returned image name
     * as the shop logo and reloads the logo view. A separate dialog is created per call, so
     * several uploads started from one gallery pick each show and dismiss their own dialog.
     */
    public void uploadImage(String image) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Updating logo please wait!");
        progressDialog.setCancelable(false);
        progressDialog.show();

        RetrofitService retrofitService = RetrofitClient.createService(RetrofitService.class);

        Map<String, String> paramsData = new HashMap<>();
        // Fixed form values sent with every upload; photo_count "1" matches the single photo_0
        // entry below.
        paramsData.put("user_type_id", "1");
        paramsData.put("device_type", "1");
        paramsData.put("shop_id", appPref.getShopId());
        paramsData.put("imageflag", "5");
        paramsData.put("caption", "");
        paramsData.put("photo_count", "1");
        paramsData.put("user_type", "1");

        paramsData.put("photo_0", image);

        Call<ResponseBody> call = retrofitService.uploadImage("https://www.restaurant-api.example/rms_phpservices/upload_restaurant_logo.php", paramsData);
        Log.e("upload image", "URL: " + call.request().url().toString() + ".... params = " + paramsData.toString());

        // Retrofit delivers these callbacks on the main thread, so the views and toasts can be
        // touched directly.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() != null) {

                        // The body stream can be read only once, so the text is kept and parsed
                        // twice, once by Gson and once by JSONObject.
                        String strResponse = response.body().string();
                        Gson gson = new GsonBuilder()
                                .serializeNulls()
                                .create();
                        Log.e("log ", "onResponse: " + strResponse);
                        ImageResponse getUploadImageResponseResponse = gson.fromJson(strResponse, new TypeToken<ImageResponse>() {
                        }.getType());


                        // Success is any message containing "success" in any case. A null message
                        // throws here, and the catch below shows the exception text.
                        if (getUploadImageResponseResponse.message.toLowerCase().contains("success")) {
                            JSONObject jsonObject = new JSONObject(strResponse);
                            // The data value is read as text and reparsed, which works whether the
                            // server sends a JSON array or a string holding one. An empty array
                            // makes getJSONObject(0) throw, which ends in the catch.
                            String data = jsonObject.getString("data");
                            JSONArray jsonArray = new JSONArray(data);

                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String logo = jsonObject1.getString("image_name").trim();
                            // Stored before the view is reloaded so that onResume and a later save
                            // through UpdateData both use the new name.
                            appPref.setShopLogo(logo);
                            // Logo URL is the string resource prefix followed by the returned
                            // image name.
                            String logoPath = getResources().getString(R.string.restaurantlLogoPath) + jsonObject1.getString("image_name").trim();
                            Picasso.with(EditRestaurantDetailsActivity.this).load(logoPath).placeholder(R.drawable.foodchowlogo).into(restaurant_logo);
                            progressDialog.dismiss();

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(EditRestaurantDetailsActivity.this, getUploadImageResponseResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    } else {

                        progressDialog.dismiss();
                        // Retrofit leaves the body null for non-2xx responses, so server errors
                        // end up in this branch.
                        Toast.makeText(EditRestaurantDetailsActivity.this, "Null", Toast.LENGTH_SHORT).show();
                    }


                } catch (Exception e) {
                    progressDialog.dismiss();
                    Toast.makeText(EditRestaurantDetailsActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    Log.e("Exception = ", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures only close the dialog; no message is shown.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Tapping the logo slides up the bottom bar that holds the camera and gallery options.
     */
    @OnClick(R.id.edit_details_ivrestaurant_logo)
    public void setLlAddImagesClick() {
        llBottomBar.setVisibility(View.VISIBLE);
        Animation b = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        llBottomBar.startAnimation(b);
    }

    @OnClick(R.id.edit_details_llGallery)
    public void addGallery() {
        // Multiple selection is allowed; request code 1 is decoded in onActivityResult, which
        // uploads each picked image separately.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(intent, 1);
        // The bar is hidden right after the picker is launched, so it is already gone when the
        // user returns.
        llBottomBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.edit_details_llCamera)
    public void llCameraClick() {
        // When the camera permission is missing, it is requested under code 123 and no picture is
        // taken in this call.
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 123);
        } else {

            // Without EXTRA_OUTPUT the camera returns only a thumbnail Bitmap in the "data" extra,
            // which onActivityResult reads under request code 0.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            startActivityForResult(intent, 0);
            llBottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // On code 1212 and a grant, launches the camera writing a full-size image to a timestamped
        // file, under request code 1234; on a denial it only shows a toast.
        if (requestCode == 1212) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                        "tmp_avatar_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                // Before Android N the file URI is passed as is. From N on, a file URI in an
                // intent throws FileUriExposedException, so a content URI from FileProvider with
                // authority packageName + ".provider" is used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                } else {

                    File f = new File(mImageCaptureUri.getPath());
                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", f);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                try {
                    intent.putExtra("return-data", true);

                    startActivityForResult(intent, 1234);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "Allow Permission For Camera Access", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Adds the stored logo name to the fields, posts them through Retrofit and, on a success
     * message, caches some values in AppPref and closes the screen. It relies on the caller having
     * shown pd, and every callback branch dismisses it.
     */
    public void UpdateData(Map<String, String> paramsData) {
        RetrofitService retrofitService = RetrofitClient.createService(RetrofitService.class);

        // Taken from AppPref, where uploadImage stores the name. If an upload response has not
        // arrived yet, the previously stored name is sent.
        paramsData.put("ShopLogo", appPref.getShopLogo());

        URLS urlss = new URLS();

        Call<ResponseBody> call = retrofitService.updateRestaurantData("https://www.restaurant-api.example//api/RestaurantRMS/UpdateRestauarntdata_RMS", paramsData);

        Log.e("Edit Restaurant = ", "URL: " + call.request().url().toString() + "Params :-" + paramsData.toString());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String res = response.body().string();

                        Gson gson = new GsonBuilder()
                                .serializeNulls()
                                .create();

                        Log.e("Response = ", res);
                        CommonResponse getScheduleResponse = gson.fromJson(res, new TypeToken<CommonResponse>() {
                        }.getType());

                        // Same rule as uploads: any message containing "success", ignoring case; a
                        // null message throws and lands in the catch.
                        if (getScheduleResponse.message.toLowerCase().contains("success")) {
                            // Only name, address and country are cached locally; city, state, area
                            // and the numbers exist only on the server after this call.
                            appPref.setShopName(paramsData.get("shop_name"));
                            appPref.setRestaurantAddress(paramsData.get("address"));
                            appPref.setCountryName(paramsData.get("country"));
                            pd.dismiss();
                            // Closing here returns the user to the previous screen once the save
                            // succeeds.
                            finish();
                        } else {
                            pd.dismiss();
                            Toast.makeText(EditRestaurantDetailsActivity.this, getScheduleResponse.message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        pd.dismiss();
                        Toast.makeText(EditRestaurantDetailsActivity.this, "Update failed", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse or read errors only close the dialog and log, with no message to the
                    // user.
                    pd.dismiss();
                    Log.e("Exception = ", e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                pd.dismiss();
                Log.e("Error: ", t.toString());
            }
        });
    }

    /**
     * Gallery picker limited to JPEG and PNG through EXTRA_MIME_TYPES, launched under
     * GALLERY_REQUEST_CODE.
     */
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        String[] mimeTypes = {"image/jpeg", "image/png"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, GALLERY_REQUEST_CODE);
    }


    /**
     * Shows pd and GETs the shop details through the shared Volley queue. When response_code is
     * "1" it fills every form field and the coordinates. Each path, including the error listener
     * and both catch blocks, dismisses pd.
     */
    public void getRestaurantDetails() {
        pd.show();
        try {
            // The shop id from AppPref is appended to the query string as is.
            String url = "https://www.restaurant-api.example/api/RestaurantWD/GetShopDetailsWD?shopId=" + appPref.getShopId();
            Debugger.debugE("URL : " + url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new com.android.volley.Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            JSONObject res = null;
                            try {
                                Debugger.debugE("Response" + response);
                                res = new JSONObject(response);
                                // Compared as text, so a numeric 1 and the string "1" both match,
                                // because getString turns numbers into text.
                                if (res.getString("response_code").equals("1")) {
                                    // Reparsing the text of data accepts either a nested object or
                                    // a string containing one.
                                    JSONObject data = new JSONObject(res.getString("data"));
                                    // Each getString below throws JSONException when its key is
                                    // missing; the catch then dismisses pd and leaves later fields
                                    // unfilled.
                                    restaurant_name.setText(data.getString("ShopName"));
                                    restaurant_email.setText(data.getString("ShopOwenerEmail"));
                                    String add = data.getString("shop_address_1");
                                    // The first comma-separated part goes to the house field and
                                    // the rest, commas included, to the address line. For "12,
                                    // Main Road, Sector 5" the house field gets "12" and the
                                    // address line gets "Main Road, Sector 5". The save handler
                                    // joins the two fields with ", ", so all parts are sent back.
                                    String splited[] = add.split(",");

                                    // The first part of the address goes to the house field, the rest to the address line
                                    if (add.contains(",")) {
                                        // An address made only of commas, such as ",,", splits
                                        // into an empty array, so both length checks fail and
                                        // neither field is set.
                                        if (splited.length > 0)
                                            restaurant_house.setText(splited[0].trim());
                                        if (splited.length > 1)
                                            restaurant_address.setText(add.substring(add.indexOf(",") + 1).trim());
                                    } else
                                        restaurant_house.setText(add);

                                    restaurant_city.setText(data.getString("shop_city"));
                                    restaurant_state.setText(data.getString("shop_state"));
                                    restaurant_country.setText(data.getString("shop_country"));
                                    restaurant_area.setText(data.getString("shop_area"));
                                    // Raw values are set first; the Indian-number branch below may
                                    // overwrite them with shortened forms.
                                    restaurant_mobileno.setText(data.getString("MobileNo"));
                                    restaurant_phoneno.setText(data.getString("PhoneNumber"));

                                    // A non-empty code is parsed as an integer, so "91" and "+91"
                                    // both give 91. Otherwise the country name is mapped to an ISO
                                    // code through getCountryCode.
                                    if (!data.getString("country_code").equals("")) {
                                        countryCodePickerMobileNumber.setCountryForPhoneCode(Integer.parseInt(data.getString("country_code")));
                                        countryCodePickerPhoneNumber.setCountryForPhoneCode(Integer.parseInt(data.getString("country_code")));
                                    } else {
                                        // getCountryCode returns "" when no locale display name
                                        // matches the stored country.
                                        countryCodePickerMobileNumber.setCountryForNameCode(getCountryCode(data.getString("shop_country")));
                                        countryCodePickerPhoneNumber.setCountryForNameCode(getCountryCode(data.getString("shop_country")));
                                    }

                                    // Strip the country prefix from Indian numbers
                                    if (countryCodePickerMobileNumber.getSelectedCountryCode().equals("91")) {
                                        // Phone numbers are handled by length: 10 are kept; 12
                                        // lose their first two characters, so "919876543210"
                                        // becomes "9876543210"; 13 lose three, so "+919876543210"
                                        // becomes the same. Any other length keeps the raw value
                                        // set above.
                                        if (data.getString("PhoneNumber").length() == 10) {
                                            restaurant_phoneno.setText(data.getString("PhoneNumber"));
                                        } else if (data.getString("PhoneNumber").length() == 12) {
                                            String number = data.getString("PhoneNumber").trim().substring(2, 12);
                                            restaurant_phoneno.setText(number);
                                        } else if (data.getString("PhoneNumber").length() == 13) {
                                            String number = data.getString("PhoneNumber").trim().substring(3, 13);
                                            restaurant_phoneno.setText(number);

                                        }

                                        if (data.getString("MobileNo").length() == 10) {
                                            restaurant_mobileno.setText(data.getString("MobileNo"));
                                        } else if (data.getString("MobileNo").length() > 10) {
                                            // Any mobile number longer than ten characters is cut
                                            // to its last ten characters, which turns "+91" plus ten
                                            // digits into the ten digits alone.
                                            String number = data.getString("MobileNo").trim();
                                            number = number.substring(Math.max(0, number.length() - 10));
                                            restaurant_mobileno.setText(number);

                                        }
                                    }

                                    // The logo name comes from AppPref, not from this response.
                                    String logoPath = getResources().getString(R.string.restaurantlLogoPath) + appPref.getShopLogo();
                                    Picasso.with(EditRestaurantDetailsActivity.this).load(logoPath).placeholder(R.drawable.foodchowlogo).into(restaurant_logo);

                                    // getDouble throws when the keys are missing or not numeric;
                                    // the catch then leaves the coordinates null, so saving asks
                                    // the user to pick a location.
                                    latitude = data.getDouble("Latitude");
                                    longitude = data.getDouble("Longitude");
                                    pd.dismiss();

                                } else {
                                    pd.dismiss();
                                }
                            } catch (JSONException e) {
                                pd.dismiss();
                                e.printStackTrace();
                            }

                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pd.dismiss();
                    // Network and HTTP errors are only printed after closing the dialog.
                    System.out.println("" + "Error: " + error.toString());
                }
            });
            // Created on first use and kept in the static field for later fetches.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            requestQueue.add(stringRequest);

        } catch (Exception ex) {
            pd.dismiss();
            ex.printStackTrace();
        }
    }

    /**
     * Scans every ISO two-letter country code and compares its display name in the default locale
     * with the given name, ignoring case. For example "india" gives "IN" under an English locale.
     * It returns "" when nothing matches, such as a name written in another language.
     */
    public String getCountryCode(String countryName) {
        String code = "";
        String[] countryCodes = Locale.getISOCountries();
        String countryNameWithCode;

        for (String countryCode : countryCodes) {
            Locale locale = new Locale("", countryCode);
            countryNameWithCode = locale.getDisplayCountry();

            if (countryName.equalsIgnoreCase(countryNameWithCode)) {
                code = countryCode;
                break;
            }
        }

        return code;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Geocoding in setCountryData runs synchronously on the main thread, so the dialog is
            // shown and dismissed around it within this call.
            pd.show();
            // Location picked in GoogleMapActivity
            if (requestCode == 2) {
                // Missing extras default to 0.0, which is non-null and so passes the location
                // check in the save handler.
                latitude = data.getDoubleExtra("lat", 0.0);
                longitude = data.getDoubleExtra("log", 0.0);
                setCountryData(latitude, longitude);
            }
            pd.dismiss();
        }
        try {
            // Request code 0 is the camera thumbnail and code 1 the gallery pick; both need a
            // successful result and a non-null intent.
            if ((requestCode == 0 || requestCode == 1) && resultCode == RESULT_OK) {
                Bitmap bitmap = null;
                if (requestCode == 0) {
                    Bitmap photo = (Bitmap) data.getExtras().get("data");

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 50 trades image detail for a smaller upload.
                    photo.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    // NO_PADDING drops the trailing '=' but keeps line wrapping. For example, 1000
                    // JPEG bytes become 1334 characters, since 333 full groups give 1332 and the
                    // 1-byte remainder gives 2, plus a line break every 76 characters.
                    String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.NO_PADDING);
                    uploadImage(encodedImage);

                } else {
                    // With EXTRA_ALLOW_MULTIPLE the picks arrive as ClipData, and a single pick may
                    // arrive as the plain data URI. Each picked image is
                    // uploaded in its own call, so the logo kept in AppPref is the one whose
                    // upload response arrives last.
                    int itemCount = data.getClipData() != null ? data.getClipData().getItemCount() : 1;
                    for (int i = 0; i < itemCount; i++) {
                        Uri photoUri = data.getClipData() != null ? data.getClipData().getItemAt(i).getUri() : data.getData();

                        try {
                            // Loads the image at full resolution; an unreadable URI is logged and
                            // that item is skipped.
                            bitmap = MediaStore.Images.Media.getBitmap(Application.getContext().getContentResolver(), photoUri);
                        } catch (IOException e) {
                            e.printStackTrace();
                            continue;
                        }

                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                        String encodedImage = Base64.encodeToString(stream.toByteArray(), Base64.NO_PADDING);
                        uploadImage(encodedImage);
                    }
                }

            }
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception ex) {
            // Any other failure, such as a null intent or missing extras, is only logged.
            ex.printStackTrace();
        }
    }

    /**
     * Reverse-geocodes the coordinates to one address and fills city, area, state, country and the
     * location label. It splits the first address line into house and address fields the same way
     * the detail fetch does. Any exception, such as a missing geocoder service or a null address
     * line, becomes a long toast.
     */
    private void setCountryData(Double latitude, Double longitude) {

        Geocoder geocoder;
        List<Address> addresses;
        geocoder = new Geocoder(this, Locale.getDefault());
        try {
            // Asks for at most one result; the call blocks while the lookup runs.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);

            if (addresses != null && !addresses.isEmpty()) {
                restaurant_city.setText(addresses.get(0).getLocality());
                restaurant_area.setText(addresses.get(0).getSubLocality());
                restaurant_state.setText(addresses.get(0).getAdminArea());
                restaurant_country.setText(addresses.get(0).getCountryName());
                String address = addresses.get(0).getAddressLine(0);
                tvLocation.setText(address);
                String splited[] = address.split(",");
                if (address.contains(",")) {
                    if (splited.length > 0)
                        restaurant_house.setText(splited[0].trim());
                    if (splited.length > 1)
                        restaurant_address.setText(address.substring(address.indexOf(",") + 1).trim());

                } else {
                    restaurant_house.setText(address);
                }
            }
        } catch (Exception e) {
            Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        // Reloads the logo from AppPref on every resume, so the view shows the latest stored name
        // after returning from the camera, gallery or map.
        String logoPath = getResources().getString(R.string.restaurantlLogoPath) + appPref.getShopLogo();
        Picasso.with(EditRestaurantDetailsActivity.this).load(logoPath).placeholder(R.drawable.foodchowlogo).into(restaurant_logo);
        super.onResume();
    }

    /**
     * Checks fields in a fixed order: name at least 3 characters, phone and mobile at least 10,
     * then address line, city, state and country at least 3 each. It stops at the first failure,
     * sets an error on that field and returns false. Length counts characters, not digits, so "+91
     * 98765" has 9 and fails. The house, area and email fields are not checked.
     */
    public Boolean checkValidation() {
        Boolean bool = false;
        int length = restaurant_name.length();

        if (length < 3)
            restaurant_name.setError("Enter valid name");
        else if (restaurant_phoneno.length() < 10)
            restaurant_phoneno.setError("Enter valid phone number");
        else if (restaurant_mobileno.length() < 10)
            restaurant_mobileno.setError("Enter valid mobile number");
        else if (restaurant_address.length() < 3)
            restaurant_address.setError("Enter valid address");
        else if (restaurant_city.length() < 3)
            restaurant_city.setError("Enter valid city name");
        else if (restaurant_state.length() < 3)
            restaurant_state.setError("Enter valid state name");
        else if (restaurant_country.length() < 3)
            restaurant_country.setError("Enter valid country name");
        else
            bool = true;
        return bool;
    }

}
