/*
 * Lets the user pick amenities for a shop while adding a restaurant, then saves them and moves on
 * to AddRestaurantActivity. onCreate binds views, sets up the list and calls getData, which
 * fetches the facilities through Retrofit, sorts them by name and hands them to AminitiesAdapter.
 * Clicks reported by the adapter toggle ids in selectedaminities. Save-and-continue needs at least
 * one selection and sends the ids, comma-joined, in a Volley GET. On response code "1" it records
 * screen 3 and the ids in preferences, then starts the next screen, while Skip records screen 3
 * without saving.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.raltafen.foodchow.rms.APIClient.AppPreference;
import com.raltafen.foodchow.rms.APIClient.RetrofitClient;
import com.raltafen.foodchow.rms.Adapters.ResturantAdd.AminitiesAdapter;
import com.raltafen.foodchow.rms.Animation.GridSpacingItemDecoration;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.Interfaces.OnItemClickListner;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;
import com.raltafen.foodchow.rms.Models.Amenities;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;
import com.raltafen.foodchow.rms.Utils.URLS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmenitiesActivity extends BaseActivity implements OnItemClickListner {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSkip)
    RegularTextview tvSkip;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvaminities)
    RecyclerView rvaminities;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.tvSaveAndContinue)
    TextView tvSaveAndContinue;
    @BindView(R.id.crMain)
    CoordinatorLayout crMain;
    /**
     * Local preference store that supplies the shop id for the save request and records the screen
     * step.
     */
    private AppPref appPreference;
    private AminitiesAdapter aminitiesAdapter;
    /**
     * Ids are held as strings, so contains and remove in onItemClick compare by value. Click order
     * is kept, and that is the order sent to the server.
     */
    private List<String> selectedaminities = new ArrayList<>();
    /**
     * Created on the first save and reused for later saves, then stopped in onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * The openHours extra, forwarded on both save and skip through String.valueOf, so a missing
     * extra is passed on as the text "null".
     */
    String opn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amenities);
        appPreference = new AppPref(this);
        // Must run before setListRecycleView, because rvaminities is only assigned by the binding
        // and would still be null.
        ButterKnife.bind(this);
        setToolBarName("Select Amenities");
        setListRecycleView();
        opn = getIntent().getStringExtra("openHours");
        System.out.println("TESTHOURS: Ame"+opn);
        // Runs after setListRecycleView, so the adapter exists when the response arrives.
        getData();
    }

    public void setListRecycleView() {
        // This activity is the click listener, so every item toggle ends up in onItemClick.
        aminitiesAdapter = new AminitiesAdapter(this, this::onItemClick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvaminities.setLayoutManager(linearLayoutManager);
        rvaminities.setNestedScrollingEnabled(false);
        rvaminities.setHasFixedSize(true);
        rvaminities.setItemViewCacheSize(20);
        // Has to be set before setAdapter, because RecyclerView rejects a stable-id change once
        // the adapter has observers.
        aminitiesAdapter.setHasStableIds(true);

        // A span count of 1 matches the single vertical column, with 3dp converted to pixels for
        // the spacing.
        rvaminities.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), false));

        rvaminities.setAdapter(aminitiesAdapter);
    }

    @OnClick(R.id.ivBack)
    public void ivBackClick() {
        super.onBackPressed();
    }

    @OnClick(R.id.tvSaveAndContinue)
    public void tvSaveAndContinueClick() {
        // Blocks an empty save, so getSelectedaminities is never sent an empty list from here.
        if (selectedaminities.size() == 0) {
            Toast.makeText(this, "Please select at least 1 amenity!", Toast.LENGTH_LONG).show();
        } else {
            saveaminities();
        }
    }

    public void getData() {
        showProgress("");
        RetrofitService retrofitService = RetrofitClient.createService(RetrofitService.class);
        new URLS();

        Call<okhttp3.ResponseBody> call = retrofitService.getData("https://restaurant-api.example/api/RestaurantWD/GetAllFacilities");
        Log.e("getaminities", "URL: " + call.request().url().toString() + "....");
        call.enqueue(new Callback<okhttp3.ResponseBody>() {
            @Override
            public void onResponse(Call<okhttp3.ResponseBody> call, Response<okhttp3.ResponseBody> response) {
                // Retrofit gives a null body for a non-2xx status. That case only hides the
                // progress and leaves the list empty with no message.
                if (response.body() != null) {
                    try {
                        // Unwraps JSON the server sends inside strings: quotes around [ and ] and
                        // escaped quotes around { and } are dropped, then every backslash is
                        // removed. For example, "data":"[{...}]" becomes "data":[{...}].
                        String responseData = response.body().string().replace("\"[", "[").replace("]\"", "]")
                                .replace("\\\"{", "{").replace("}\\\"", "}").replaceAll("\\\\", "");
                        Log.e("Response Data = ", responseData);

                        Gson gson = new GsonBuilder().serializeNulls().create();
                        Amenities aminities = gson.fromJson(responseData, new TypeToken<Amenities>() {
                        }.getType());
                        Log.e("Data", aminities.message);
                        // Only a message containing "success", in any case, fills the list. A null
                        // message or null data throws, and the catch below shows the toast.
                        if (aminities.message.toLowerCase().contains("success")) {
                            // Selections are the facility ids that the adapter reports; they are
                            // cleared when the list loads.
                            selectedaminities = new ArrayList<>();
                            // Uses case-sensitive String.compareTo, so names starting with an
                            // uppercase letter come before lowercase ones, e.g. "Wifi" before
                            // "parking". A null name throws into the catch.
                            Collections.sort(aminities.data, new Comparator<Amenities.Datum>() {
                                @Override
                                public int compare(Amenities.Datum datum, Amenities.Datum t1) {
                                    return datum.facilityName.compareTo(t1.facilityName);
                                }
                            });
                            //String Name Alphabetical order

                            aminitiesAdapter.addAll(aminities.data);
                        }
                        // The progress is hidden on every path: here, in the catch, in the
                        // null-body branch and in onFailure.
                        dismissProgress();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), "Unable to load amenities", Toast.LENGTH_LONG).show();
                        Log.e("Exception = ", e.getMessage());
                        dismissProgress();

                    }
                } else {
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(Call<okhttp3.ResponseBody> call, Throwable t) {
                // A network failure only hides the progress and shows no message.
                dismissProgress();
            }
        });

    }


    public void saveaminities() {
        showProgress("");
        new URLS();
        // amenitiesId is the comma-joined list of selected facility ids, e.g. "2,5"; partner_id is
        // sent with no value.
        String url = "https://restaurant-api.example/api/RestaurantRMS/SaveRestaurantsAmenitiesRMS?shop_id=" + appPreference.getShopId() + "&amenitiesId=" + getSelectedaminities() + "&partner_id=" ;
        System.out.println("URL"+url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // response_code is compared as a string. "0" shows an error, "1" saves and
                    // moves on, and any other value only hides the progress. A missing key throws
                    // JSONException, which is caught below.
                    if (jsonObject.getString("response_code").equals("0")) {
                        Toast.makeText(getApplicationContext(), "Error While Storing Data", Toast.LENGTH_LONG).show();
                    } else if (jsonObject.getString("response_code").equals("1")) {
                        // Preferences are written before the next screen is started.
                        setDataInPreference();
                        Intent intent = new Intent(AmenitiesActivity.this, AddRestaurantActivity.class);
                        intent.putExtra("openHours",String.valueOf(opn));
                        startActivity(intent);
                    }
                    dismissProgress();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error " + e.toString(), Toast.LENGTH_LONG).show();
                    dismissProgress();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), "Error " + error.toString(), Toast.LENGTH_LONG).show();
                dismissProgress();
            }
        });

        // The queue is created on the first save, and later saves reuse it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }


    @OnClick(R.id.tvSkip)
    public void tvSkipClick() {
        // Skip marks the same step as a save but stores no amenities.
        appPreference.setScreen(3);
        Intent intent = new Intent(AmenitiesActivity.this, AddRestaurantActivity.class);
        intent.putExtra("openHours",String.valueOf(opn));
        startActivity(intent);
    }

    public void setDataInPreference() {
        appPreference.setScreen(3);
        // Stored as a JSON array of facility id strings, e.g. ["2","5"].
        String amenities = new Gson().toJson(selectedaminities);
        // Written through AppPreference, a different store from the appPreference field.
        new AppPreference(this).setAeminities(amenities);
    }

    /**
     * The first id starts the string and each later id adds a comma first. For example, ["2","5"]
     * gives "2,5", and an empty list gives "".
     */
    public String getSelectedaminities() {
        String aminities = "";
        for (int i = 0; i < selectedaminities.size(); i++) {
            if (aminities.equals("")) {
                aminities = selectedaminities.get(i);
            } else {
                aminities = aminities + "," + selectedaminities.get(i);
            }
        }
        return aminities;
    }

    /**
     * A second click on the same item removes its value, so the list never holds duplicates. The
     * position argument is what gets stored, and target is ignored.
     */
    @Override
    public void onItemClick(int position, int target) {
        if (selectedaminities.contains("" + position)) {
            selectedaminities.remove("" + position);
        } else {
            selectedaminities.add("" + position);
        }
        Log.e("Selected Cuisine = ", selectedaminities.toString());
    }
}
