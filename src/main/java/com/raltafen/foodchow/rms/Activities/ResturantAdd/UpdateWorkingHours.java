/*
 * Reuses the working-hours screen of its parent class but replaces its load and save steps with
 * server calls through RetrofitClient. setWorkingTime fetches the shop's week and appends one
 * WorkingTime per day to the adapter already attached to rvWorkingTime. saveWorkingTime stamps the
 * shop id into the Times object the parent builds and posts it as JSON. Both calls show the
 * parent's progress indicator, and each of their callbacks dismisses it before doing anything
 * else.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.raltafen.foodchow.rms.APIClient.RetrofitClient;
import com.raltafen.foodchow.rms.Adapters.ResturantAdd.WorkingTimeAdapter;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;
import com.raltafen.foodchow.rms.Models.CommonResponse;
import com.raltafen.foodchow.rms.Models.Times;
import com.raltafen.foodchow.rms.Models.WorkingTime;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.URLS;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The drawer's "update working hours" for a signed-in shop (extra "shopid"): the sign-up's
 * opening-hours screen, with the week loaded from the server (GetRestaurantsTimingsRMS) instead of
 * the sign-up's text, saved for this shop (SaveRestaurantTimingRMS), and closed once saved instead
 * of going on with the sign-up. Picking a time edits only the tapped day, since the days already
 * have times.
 */
public class UpdateWorkingHours extends SelectWorkingTimeActivity {

    private String shopid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // shopid is set before super.onCreate, so it is already in place if the parent's onCreate
        // reaches the overridden load or save methods.
        shopid = getIntent().getStringExtra("shopid");
        super.onCreate(savedInstanceState);
        setToolBarName("Update Working Hours");
        // Skip is hidden, since this screen ends by saving rather than moving on.
        findViewById(R.id.tvSkip).setVisibility(View.GONE);
    }

    /**
     * Fills the week from the shop's stored timings: one row per day ("Mon" ...) with its first
     * slot; closed when close_day is "1" or it has no slot ("null"); a 24-hour day (24hrs_day "1")
     * shows as 12:00 AM - 11:59 PM.
     */
    @Override
    public void setWorkingTime() {
        showProgress("");
        RetrofitService node = RetrofitClient.createService(RetrofitService.class);
        node.getData(URLS.GETRESTAURANTTIMING + "?shop_id=" + shopid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgress();
                try {
                    // A non-2xx reply has a null body, so this throws and lands in the catch
                    // below, which shows the exception as a toast. A body that isn't JSON ends the
                    // same way.
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.getString("response_code").equals("1")) {
                        WorkingTimeAdapter adapter = (WorkingTimeAdapter) rvWorkingTime.getAdapter();
                        // data is read as a string and parsed again, which works whether the
                        // server sends the array itself or a string holding it.
                        JSONArray days = new JSONArray(json.getString("data"));
                        for (int i = 0; i < days.length(); i++) {
                            JSONObject day = days.getJSONObject(i);
                            // Only each day's first slot, open_time1 and close_time1, is read.
                            String open = day.getString("open_time1"), close = day.getString("close_time1");
                            if (day.optString("24hrs_day").equals("1")) {
                                open = "12:00 AM";
                                close = "11:59 PM";
                            }
                            // Example: open_time1 "null" with 24hrs_day "1" becomes 12:00 AM, so
                            // the day counts as open unless close_day is "1". open_time1 "null"
                            // without 24hrs_day "1" leaves the day closed with both times null.
                            boolean closed = day.optString("close_day").equals("1") || open.equals("null");
                            // Rows are appended, in the server's order, to the list the adapter
                            // already holds.
                            adapter.getList().add(new WorkingTime(day.getString("days_name"), !closed,
                                    open.equals("null") ? null : open, close.equals("null") ? null : close));
                        }
                        adapter.isAnyTimeSelected = true;
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getApplicationContext(), json.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error " + e.toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgress();
                Toast.makeText(getApplicationContext(), "Error " + t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void saveWorkingTime(Times time) {
        // The shop id is written both on the whole Times object and on each of its timings, so
        // every row reaches the server tagged with this shop.
        time.shopId = shopid;
        for (Times.LstShopTiming timing : time.lstShopTimings) {
            timing.shopId = shopid;
        }
        showProgress("");
        RetrofitService node = RetrofitClient.createService(RetrofitService.class);
        node.saveWorkingTime(URLS.SELECTWORKINGTIME, time).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgress();
                try {
                    CommonResponse commonResponse = new Gson().fromJson(response.body().string(), CommonResponse.class);
                    Toast.makeText(getApplicationContext(), commonResponse.message, Toast.LENGTH_LONG).show();
                    // Success is judged from the message text alone, ignoring case. "Timing Saved
                    // Successfully" finishes the screen, while any other message only shows as a
                    // toast. A null message throws and is caught below.
                    if (commonResponse.message.toLowerCase().contains("success")) {
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Error " + e.toString(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgress();
                Toast.makeText(getApplicationContext(), "Error " + t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }
}
