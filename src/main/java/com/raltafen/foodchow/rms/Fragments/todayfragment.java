/*
 * Shows the shop's flag-1 bookings in a grid, loaded as JSON with Volley from an endpoint that
 * takes no offer id. The constructor builds the URL from the stored shop id, and
 * onSaveInstanceState and onCreate keep it across recreation. onCreateView inflates the layout and
 * calls getPreviousBookings. The response listener turns each item of the data array into a
 * Booklist_values row and sets a new booking_row_adapter on the grid. Unlike previousfragment
 * there is no shimmer placeholder, so the grid shows as inflated while the request runs.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class todayfragment extends Fragment {

    public Context context;
    JSONArray jArray;
    private List<Booklist_values> bookinglist;
    GridView simpleGrid;
    AppPref appPref;
    String shop_id, flag;
    String URL;
    /**
     * Static and separate from previousfragment's queue. All instances of this class share it, and
     * it is created on first use from the application context.
     */
    private static RequestQueue requestQueue;

    /**
     * With shop id 12 the query ends in shop_id=12&flag=1. The shop id is read once, so later
     * changes in AppPref don't reach this instance.
     */
    public todayfragment(Context context) {
        this.context = context;
        appPref = new AppPref(context);
        shop_id = appPref.getShopId();
        flag = "1";
        URL = "https://api.example/api/RMS/GetAllOfferBookings_withoutusingoffer_id?shop_id=" + shop_id + "&flag=" + flag;
    }

    /**
     * The fragment manager recreates the page through this constructor; onCreate takes back the
     * URL saved with the page.
     */
    public todayfragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the URL for a fragment rebuilt through the no-argument constructor, which sets
        // none.
        if (savedInstanceState != null) URL = savedInstanceState.getString("URL");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("URL", URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_today, container, false);
        simpleGrid = v.findViewById(R.id.simpleGridView);
        // Sends a request each time the view is created. simpleGrid is assigned first because the
        // listener sets its adapter.
        getPreviousBookings();
        return v;
    }

    /**
     * The list is replaced only when response_code is "1", and other codes leave the grid
     * unchanged. All calls share one RequestQueue.
     */
    public void getPreviousBookings() {
        try {
            Debugger.debugE("URL : " + URL);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Debugger.debugE("Response" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        String response_code = jsonObject.getString("response_code");
                        // Any other code keeps the grid's previous adapter. A missing
                        // response_code throws and is caught below.
                        if (response_code.equals("1")) {

                            jArray = new JSONArray(jsonObject.getString("data"));
                            bookinglist = new ArrayList<Booklist_values>();
                            // Every item needs all five fields; one missing throws JSONException
                            // and drops the whole response.
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject jsonObject1 = jArray.getJSONObject(i);
                                String offertitle = jsonObject1.getString("offer_title");
                                String name = jsonObject1.getString("name");
                                String mobile_no = jsonObject1.getString("mobile_no");
                                String claim_date = jsonObject1.getString("claim_date_str");
                                String status = jsonObject1.getString("offer_status");
                                Booklist_values objVal = new Booklist_values(offertitle, name, mobile_no, claim_date, status);
                                bookinglist.add(objVal);
                            }
                            booking_row_adapter adapter = new booking_row_adapter(getActivity(), bookinglist);
                            simpleGrid.setAdapter(adapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // networkResponse is null when no HTTP reply arrived. Only server errors with
                    // a body are decoded, using the response charset or UTF-8.
                    NetworkResponse errorRes = volleyError.networkResponse;
                    String errStr = null;
                    if (volleyError instanceof ServerError && errorRes != null) {
                        try {
                            errStr = new String(errorRes.data, HttpHeaderParser.parseCharset(errorRes.headers, "utf-8"));
                            JSONObject jsonObject = new JSONObject(errStr);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // getContext() must be non-null, which holds while attached; a failure is caught below
            // and printed.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
            }
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
