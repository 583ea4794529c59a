/*
 * Collects a restaurant's name, street address and time zone, fills the address fields by
 * reverse-geocoding a point picked on a map screen, and posts them all to the server. Tapping the
 * location frame opens the map screen with request code 2. Its result stores the coordinates,
 * name, code and opening hours in fields and feeds setCountryData, which writes the geocoded parts
 * into the edit texts. Saving checks the required fields in order, then sends them with the stored
 * coordinates. A reply whose message contains "success" stores the returned shop id and opens the
 * account screen with the collected extras.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.raltafen.foodchow.rms.APIClient.RetrofitClient;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.CustomViews.EditTexts.RegularEditText;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;
import com.raltafen.foodchow.rms.Models.CommonResponse;
import com.raltafen.foodchow.rms.Models.PlacesFieldSelector;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;
import com.raltafen.foodchow.rms.Utils.CustomProgressDialog;
import com.raltafen.foodchow.rms.Utils.URLS;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocateRestaurantActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.crMain)
    CoordinatorLayout crMain;
    @BindView(R.id.etResturantName)
    RegularEditText etResturantName;
    @BindView(R.id.etHouseNo)
    RegularEditText etHouseNo;
    @BindView(R.id.etAddressline1)
    RegularEditText etAddressline1;
    @BindView(R.id.etAddressline2)
    RegularEditText etAddressline2;
    @BindView(R.id.etCountry)
    RegularEditText etCountry;
    @BindView(R.id.etCity)
    RegularEditText etCity;
    @BindView(R.id.etPincode)
    RegularEditText etPincode;
    @BindView(R.id.etTimeZone)
    RegularTextview etTimeZone;
    @BindView(R.id.tvSaveAndContinue)
    TextView tvSaveAndContinue;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.etState)
    RegularEditText etState;
    /**
     * Coordinates from the map screen's result; they stay 0 until a pick arrives and are sent as
     * decimal strings on save.
     */
    private double lat;
    private double log;
    private AppPref appPreference;

    /**
     * Built in setData as a full-screen place autocomplete request for every field the selector
     * lists; left null if building throws.
     */
    private Intent getPlacesIntent;
    private PlacesFieldSelector fieldSelector;
    /**
     * val and code come from the map result; code is forwarded to the account screen after a
     * successful save.
     */
    String val;
    String code;
    String number;
    /**
     * Opening hours from the map result with outer brackets removed; stays null until a map pick
     * arrives.
     */
    String opn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_restaurant);
        // Binding must follow setContentView, because the views it looks up live in that layout.
        ButterKnife.bind(this);
        toolbar.setTitle("Create Account");
        appPreference = new AppPref(this);
        Date previousDate = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        TimeZone localTimeZone = Calendar.getInstance().getTimeZone();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("z", Locale.getDefault());
        String localTime = simpleDateFormat.format(previousDate);
        setData();
    }

    public void setData() {
        // The Places SDK must be initialized with the API key before the autocomplete builder is
        // used; the check skips re-initializing when the activity is created again in the same
        // process.
        if (!Places.isInitialized()) {
            Places.initialize(this, getResources().getString(R.string.google_maps_key));
        }
        fieldSelector = new PlacesFieldSelector();
        // A failure here is only printed, so the activity still opens with getPlacesIntent left
        // null.
        try {
            getPlacesIntent = new Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.FULLSCREEN, fieldSelector.getAllFields())
                    .build(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the platform Geocoder for at most one address at the point. Its locality, admin area,
     * country name and postal code go into the city, state, country and pincode fields, and val
     * goes into the name field.
     */
    public void setCountryData(double lat, double log, String val, String s) {
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        try {
            List<Address> addressList = geocoder.getFromLocation(lat, log, 1);

            if (addressList != null && !addressList.isEmpty()) {
                String city = addressList.get(0).getLocality();
                etCity.setText(city);
                etResturantName.setText(val);
                etState.setText(addressList.get(0).getAdminArea());
                etCountry.setText(addressList.get(0).getCountryName());
                etPincode.setText(addressList.get(0).getPostalCode());
                // Example: "12 Main Road, Riverside, Springfield" splits into three parts. The
                // house number gets "12 Main Road", the area gets "Riverside", and the rest is
                // dropped. A line with no comma goes whole into the house number.
                String value = addressList.get(0).getAddressLine(0);
                tvLocation.setText(value);
                String[] r = value.split(",");
                if (value.contains(",")) {
                    if (r.length > 0) {
                        etHouseNo.setText(r[0].trim());
                    }
                    if (r.length > 1) {
                        etAddressline2.setText(r[1].trim());
                    }
                } else {
                    etHouseNo.setText(value);
                }
            }

        } catch (Exception e) {
            Toast.makeText(LocateRestaurantActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.flLocation)
    public void flLocationClick() {
        // Request code 2 is what onActivityResult checks to treat a result as a map pick.
        startActivityForResult(new Intent(LocateRestaurantActivity.this, GoogleMapActivity.class), 2);

    }

    @OnClick(R.id.tvSaveAndContinue)
    public void setTvSaveAndContinueClick() {
        if (etResturantName.getText().toString().length() == 0) {
            Toast.makeText(LocateRestaurantActivity.this, "Please enter Your Resturant name!", Toast.LENGTH_LONG).show();
        } else if (etHouseNo.getText().toString().length() == 0) {
            Toast.makeText(LocateRestaurantActivity.this, "Please enter your house number!", Toast.LENGTH_LONG).show();
        } else if (etAddressline2.getText().toString().length() == 0) {
            Toast.makeText(LocateRestaurantActivity.this, "Please enter your Area!", Toast.LENGTH_LONG).show();
        } else if (etCity.getText().toString().length() == 0) {
            Toast.makeText(LocateRestaurantActivity.this, "Please enter your city!", Toast.LENGTH_LONG).show();
        } else if (etState.getText().toString().length() == 0) {
            Toast.makeText(LocateRestaurantActivity.this, "Please enter your state!", Toast.LENGTH_SHORT).show();
        } else if (etPincode.getText().toString().length() == 0) {
            Toast.makeText(LocateRestaurantActivity.this, "Please enter your pincode!", Toast.LENGTH_LONG).show();
        } else if (etTimeZone.getText().toString().length() == 0) {
            Toast.makeText(LocateRestaurantActivity.this, "Please select your timezone!", Toast.LENGTH_LONG).show();
        } else {
            saveResturant();
        }
    }

    @OnClick(R.id.etTimeZone)
    public void countryClick() {
        // No handler checks request code 123. Its result is used only by the RESULT_OK branch in
        // onActivityResult, which sets the time zone label.
        startActivityForResult(new Intent(this, GetCountryListActivity.class), 123);
    }

    public void saveResturant() {
        // The message is ignored; showProgress only replaces any open dialog with a new one.
        showProgress("");
        RetrofitService service = RetrofitClient.createService(RetrofitService.class);
        new URLS();
        // The house number and area texts are each sent in two slots. Coordinates go as
        // String.valueOf output, e.g. "0.0" when no map pick happened, and a fixed "0" fills the
        // last slot.
        Call<ResponseBody> saveResturant = service.saveResturant("https://www.restaurant-api.example/api/RMS/SaveRestaurantLocationInfo",
                etResturantName.getText().toString(),
                etHouseNo.getText().toString(),
                etHouseNo.getText().toString(),
                etAddressline2.getText().toString(),
                etAddressline2.getText().toString(),
                etCity.getText().toString(),
                etState.getText().toString(),
                etPincode.getText().toString(),
                etCountry.getText().toString(),
                String.valueOf(lat),
                String.valueOf(log),
                etTimeZone.getText().toString(),
                "0");
        Log.e("saveResturant", "URL: " + saveResturant.request().url().toString() + "....");
        saveResturant.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Retrofit gives a null body for non-2xx replies, so those reach the same toast as
                // a network failure.
                if (response.body() != null) {
                    try {
                        // Progress is closed before the body is read, so a later read or parse
                        // error cannot leave the dialog open.
                        dismissProgress();
                        String respStr = response.body().string();
                        Log.e("TEST: ", call.request().headers().toString());
                        Log.e("createAccount", "onResponse: " + respStr);
                        GsonBuilder builder = new GsonBuilder();
                        Gson gson = builder.serializeNulls().create();

                        CommonResponse loginResponse = gson.fromJson(respStr, new TypeToken<CommonResponse>() {
                        }.getType());
                        // Success is a case-insensitive "success" substring in message. Any other
                        // reply closes the dialog with no toast and leaves the user on this
                        // screen.
                        if (loginResponse != null && loginResponse.message != null
                                && loginResponse.message.toLowerCase().contains("success")) {
                            // Earlier restaurant data is cleared first, then the returned data
                            // field is stored as the shop id.
                            new AppPref(LocateRestaurantActivity.this).clearRestaurantData();
                            new AppPref(LocateRestaurantActivity.this).setShopId(loginResponse.data);
                            Intent intent = new Intent(LocateRestaurantActivity.this, CreateAccountActivity.class);
                            intent.putExtra("shopId", loginResponse.data);
                            // String.valueOf on a null opn passes the text "null", not a null
                            // extra.
                            intent.putExtra("openHours", String.valueOf(opn)); // opn is set only by a map pick
                            intent.putExtra("country",etCountry.getText().toString());
                            intent.putExtra("code", code);
                            intent.putExtra("shopName",etResturantName.getText().toString().trim());
                            appPreference.setResturantName(etResturantName.getText().toString().trim());
                            System.out.println("TESTHOURS: "+opn);
                            startActivity(intent);
                        }
                    } catch (IOException | RuntimeException e) {
                        Log.e("Exception = ", String.valueOf(e.getMessage()));
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                    Toast.makeText(LocateRestaurantActivity.this, "Unable to save, please try again!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failure: the dialog is closed and a generic retry toast is
                // shown.
                dismissProgress();
                Toast.makeText(LocateRestaurantActivity.this, "Unable to save, please try again!", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void showProgress(String message) {
        // Closing the old dialog first keeps at most one progress dialog on screen.
        if (progressDialog != null) {
            progressDialog.dissmissDialog();
        }
        progressDialog = new CustomProgressDialog(this);
        progressDialog.showCustomDialog(this);
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dissmissDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result, from either screen, writes its "country" extra into the time zone label.
        if (resultCode == RESULT_OK) {
            String country = data.getStringExtra("country");
            etTimeZone.setText(country);
        }
        if (resultCode == RESULT_OK && requestCode == 2) {

            // Missing extras fall back to 0, the same as no pick.
            lat = data.getDoubleExtra("lat", 0);
            log = data.getDoubleExtra("log", 0);
            val = data.getStringExtra("val");
            code= data.getStringExtra("code");
            opn = data.getStringExtra("openHours");
            // Example: "[Mon 9-5, Tue 9-5]" becomes "Mon 9-5, Tue 9-5". replaceAll strips every
            // square bracket, inner ones included, but only when the text both starts and ends
            // with one.
            if(opn.startsWith("[") && opn.endsWith("]")){
                opn = opn.replaceAll("\\[", "").replaceAll("\\]","");
            }
            System.out.println("TESTHOURS: "+opn);
            setCountryData(lat, log, val, code);
        }
    }

}
