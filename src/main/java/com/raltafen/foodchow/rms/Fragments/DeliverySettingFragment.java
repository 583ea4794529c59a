/*
 * Shows the shop's delivery time and leads to the order approval setting. onCreateView wires the
 * approval button and starts one GET for the shop settings. The reply both updates the stored
 * preparation time in AppPref and fills the label, and any failure puts an error text in the same
 * label.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Activities.OrderApprovedActivity;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.URLS;
import com.raltafen.foodchow.rms.util.Debugger;

import org.json.JSONObject;

/**
 * Drawer "Delivery Setting": the shop's food settings. Shows the delivery (preparation) time from
 * GetShopSetting, stored as NewOrdersFragment stores it, and opens OrderApprovedActivity, where the
 * order approval (auto or manual) is read and saved.
 */
public class DeliverySettingFragment extends Fragment {
    /**
     * Set by the constructor that takes a context; the empty constructor leaves it null until
     * onCreateView fills it in.
     */
    Context context;
    AppPref appPref;
    TextView tvDeliveryTime;
    /**
     * Static, so one queue serves every instance of this screen; it is created lazily in
     * getShopSetting.
     */
    private static RequestQueue requestQueue;

    public DeliverySettingFragment() {
        // Required empty public constructor
    }

    @SuppressLint("ValidFragment")
    public DeliverySettingFragment(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_delivery_setting, container, false);
        // The queue and the approval intent both need a context, so the host activity stands in
        // when the fragment was built without one.
        if (context == null) context = getActivity();
        appPref = new AppPref(getActivity());
        tvDeliveryTime = (TextView) v.findViewById(R.id.tvDeliveryTime);
        Button btnOrderApproval = (Button) v.findViewById(R.id.btnOrderApproval);
        btnOrderApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, OrderApprovedActivity.class));
            }
        });
        // Runs on every onCreateView, so the time shown is fetched again each time the view is
        // rebuilt.
        getShopSetting();
        return v;
    }

    public void getShopSetting() {
        // The shop id is appended directly to the endpoint, so the id must already be in AppPref,
        // which is the case after login.
        String url = URLS.getOrderPreparationTime + appPref.getShopId();
        Debugger.debugE("URL : " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("Response" + response);
                    // Expects {"result":{"delivery_time":...}}; a reply without "result", or one
                    // that is not JSON, goes to the catch below.
                    JSONObject result = new JSONObject(response).getJSONObject("result");
                    // The time is stored before the label is set, so other screens reading the
                    // preparation time see the same value. For "30", the label reads "Delivery
                    // Time : 30 Min".
                    appPref.setPreparationTime(result.getString("delivery_time"));
                    tvDeliveryTime.setText("Delivery Time : " + result.getString("delivery_time") + " Min");
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure and a network failure show the same text, so the user cannot
                    // tell them apart.
                    tvDeliveryTime.setText("Error While Fetching Preparation Time");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                tvDeliveryTime.setText("Error While Fetching Preparation Time");
            }
        });
        // Built on the application context, so the static queue, which outlives this fragment,
        // holds no reference to an activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }
}
