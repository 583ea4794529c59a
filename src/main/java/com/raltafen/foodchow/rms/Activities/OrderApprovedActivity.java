/*
 * Lets a shop switch order approval between automatic and manual, loading the current setting from
 * the server and sending each change back. onCreate binds views with ButterKnife, prepares a
 * non-cancelable progress dialog and a Volley queue, then calls getAcceptPaymentMethod to fetch
 * the stored value. The two switches act as a pair: checking one unchecks the other, and each
 * checked change calls setAcceptPaymentMethod with the shop id from AppPref. The dialog is shown
 * while a request runs and dismissed in both callbacks. onDestroy stops the queue.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderApprovedActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields, so it must run after setContentView, since
     * the views are looked up in the inflated layout.
     */
    @BindView(R.id.tvSkip)
    RegularTextview tvSkip;
    @BindView(R.id.tvName)
    RegularTextview tvName;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.order_approved_auto)
    Switch switch_auto;
    @BindView(R.id.order_approved_manual)
    Switch switch_manual;
    AppPref appPref;
    ProgressDialog pd;
    RequestQueue queue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_approved);
        ButterKnife.bind(this);
        pd = new ProgressDialog(this);
        pd.setMessage("Updating Changes..");
        // Not cancelable, so the user cannot dismiss it while a request is pending; only the
        // callbacks and catch blocks close it.
        pd.setCancelable(false);
        queue = Volley.newRequestQueue(this);
        appPref = new AppPref(this);
        tvSkip.setVisibility(View.GONE);
        tvName.setText("Order Approve");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Turning auto on while manual is on unchecks manual, which fires manual's listener; that
        // listener sees auto checked and calls setAcceptPaymentMethod, and then this listener
        // calls it too, so one tap can send two requests with order_approval=0.
        switch_auto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch_manual.setChecked(false);
                }
                setAcceptPaymentMethod();
            }
        });
        // Mirror of the auto listener with the roles swapped; tapping a switch off so neither is
        // on still reaches setAcceptPaymentMethod, which returns at its guard.
        switch_manual.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch_auto.setChecked(false);
                }
                setAcceptPaymentMethod();
            }
        });
        getAcceptPaymentMethod();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so requests still waiting are not processed after the
        // screen is gone.
        queue.stop();
        super.onDestroy();
    }

    public void setAcceptPaymentMethod() {
        if (!switch_auto.isChecked() && !switch_manual.isChecked()) {
            return;
        }
        // The dialog is shown only after the guard, so the early return never leaves it on screen.
        pd.show();
        // order_approval is 0 when auto is checked and 1 when manual is checked; with neither
        // checked, nothing is sent.
        String URL = "https://www.restaurant-app.example/api/RestaurantRMS/savefoodsettingOrderApproval_RMS?shop_id=" + appPref.getShopId() + "&order_approval=";
        try {
            if (switch_auto.isChecked()) {
                URL = URL + "0";
            } else if (switch_manual.isChecked()) {
                URL = URL + "1";
            }
            Debugger.debugE("URL : " + URL);
            // Sent as a GET with the setting in the query string; the response body is only logged
            // and not checked.
            StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            pd.dismiss();
                            Debugger.debugE("Response" + response);
                        }
                    },
                    new Response.ErrorListener() {
                        // Failures are reported, and the switches keep the state the user set.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pd.dismiss();
                            Toast.makeText(OrderApprovedActivity.this, "Could not save changes", Toast.LENGTH_SHORT).show();
                        }
                    }
            );
            // Volley runs the request off the main thread and delivers its callbacks on the main
            // thread, where the dialog can be dismissed.
            queue.add(postRequest);
        } catch (Exception e) {
            e.printStackTrace();
            // Closes the dialog if building or queueing the request throws, so it does not stay
            // up.
            pd.dismiss();
        }
    }

    public void getAcceptPaymentMethod() {
        pd.show();
        try {
            String URL = "https://www.restaurant-app.example/api/RestaurantRMS/GetFoodSettingstatus?shop_id=" + appPref.getShopId();
            Debugger.debugE("URL : "+URL);
            StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // Dismissed before parsing, so a malformed response cannot leave the
                            // dialog showing.
                            pd.dismiss();
                            try {
                                Debugger.debugE("Response" + response);
                                JSONObject obj = new JSONObject(response);
                                if (obj.getString("message").equals("SUCCESS")) {
                                    // data holds the array as a JSON string, so it is parsed a
                                    // second time; an empty array makes getJSONObject(0) throw,
                                    // the catch below handles it, and the switches stay as they
                                    // are.
                                    JSONArray arr = new JSONArray(obj.getString("data"));

                                    String acceptMethod = arr.getJSONObject(0).getString("OrderApproval");

                                    // Setting the switches fires their listeners, so loading a
                                    // stored 0 or 1 also calls setAcceptPaymentMethod once and
                                    // sends the same value back; any other value leaves both
                                    // switches untouched.
                                    if (acceptMethod.equals("0")) {
                                        switch_auto.setChecked(true);
                                        switch_manual.setChecked(false);
                                    } else if (acceptMethod.equals("1")) {
                                        switch_auto.setChecked(false);
                                        switch_manual.setChecked(true);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pd.dismiss();
                        }
                    }
            );
            queue.add(postRequest);
        } catch (Exception e) {
            e.printStackTrace();
            pd.dismiss();
        }
    }
}
