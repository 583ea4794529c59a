/*
 * Shows a shop's offer bookings in a grid, loaded as JSON over HTTP with Volley. A constructor
 * builds the request URL from the stored shop id plus either flag 2 or an offer id, and
 * onSaveInstanceState and onCreate carry that URL across recreation. onCreateView inflates the
 * layout, starts the shimmer placeholder and calls getPreviousBookings. The response listener
 * turns each item of the data array into a Booklist_values row and sets a new booking_row_adapter
 * on the grid. A one-second Handler delay hides the shimmer and shows the grid, whether or not the
 * response has arrived.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class previousfragment extends Fragment {
    /**
     * Holds the last parsed data array; each accepted response replaces it.
     */
    JSONArray jArray;
    public Context context;
    /**
     * Rows for the grid, built as a new list on each accepted response, so an adapter already set
     * keeps its own list.
     */
    private List<Booklist_values> bookinglist;
    GridView simpleGrid;
    ShimmerFrameLayout shimmerFrameLayout;
    AppPref appPref;
    String shop_id, flag;
    String URL;
    /**
     * Static, so every instance of this class shares one queue. It is created on the first request
     * from the application context, so the queue holds the application context rather than this
     * fragment's activity.
     */
    private static RequestQueue requestQueue;

    /**
     * Lists bookings by flag: with shop id 12 the query ends in shop_id=12&flag=2. The shop id is
     * read once here, so a later change in AppPref does not reach an existing instance.
     */
    public previousfragment(Context context) {
        this.context = context;
        appPref = new AppPref(context);
        shop_id = appPref.getShopId();
        flag = "2";
        URL = "https://api.example/api/RMS/GetAllOfferBookings?shop_id=" + shop_id + "&flag=" + flag;
    }

    /**
     * Lists the bookings of one offer instead of by flag; flag stays null and is not part of this
     * URL. With shop 12 and offer 7 the query ends in shop_id=12&offer_id=7.
     */
    public previousfragment(Context context, String offer_id) {
        this.context = context;
        appPref = new AppPref(context);
        shop_id = appPref.getShopId();
        URL = "https://api.example/api/RMS/GetAllOfferBookings?shop_id=" + shop_id + "&offer_id=" + offer_id;
    }

    /**
     * The fragment manager recreates the page through this constructor; onCreate takes back the
     * URL saved with the page.
     */
    public previousfragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated fragment gets a saved state. The no-argument constructor leaves URL
        // null, so this restore is what gives getPreviousBookings its address after recreation.
        if (savedInstanceState != null) URL = savedInstanceState.getString("URL");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads back.
        outState.putString("URL", URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_previous, container, false);
        shimmerFrameLayout = v.findViewById(R.id.shimmerLayout_fragment_previous);
        simpleGrid = v.findViewById(R.id.simpleGridView);
        // The placeholder animates while the request is in flight and the grid is still hidden.
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setFadingEdgeLength(800);
        // The request is sent before the view is returned. The listener sets the adapter on
        // simpleGrid, so simpleGrid must be assigned first, as it is above.
        getPreviousBookings();
        // The swap happens after a fixed 1000 ms, independent of the response. On a slow reply the
        // grid shows empty until the adapter is set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerFrameLayout.setVisibility(View.GONE);
                simpleGrid.setVisibility(View.VISIBLE);
            }
        }, 1000);
        return v;
    }

    @Override
    public void onResume() {
        // onResume also runs right after the first onCreateView, so the shimmer is shown again and
        // hidden by this second one-second timer. The grid's visibility is left unchanged and no
        // request is sent, so returning to the page does not reload the list.
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        }, 1000);
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        // Stops the animation while the page is not in the foreground; onResume starts it again.
        shimmerFrameLayout.stopShimmer();
        super.onPause();
    }

    /**
     * Only response_code "1" replaces the list, and any other code leaves the grid as it was. Each
     * call shares one RequestQueue.
     */
    public void getPreviousBookings() {
        try {
            Debugger.debugE("URL : " + URL);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Debugger.debugE("Response" + response);
                        // A body that is not JSON, or that lacks response_code, throws
                        // JSONException. That is caught below, and the grid keeps its previous
                        // adapter.
                        JSONObject jsonObject = new JSONObject(response);
                        String response_code = jsonObject.getString("response_code");
                        if (response_code.equals("1")) {

                            // An empty array gives an empty list and an adapter with no rows.
                            jArray = new JSONArray(jsonObject.getString("data"));
                            bookinglist = new ArrayList<Booklist_values>();
                            for (int i = 0; i < jArray.length(); i++) {
                                // Every item needs all five fields. One missing field throws
                                // JSONException and abandons the whole response, so a partial list
                                // is never shown.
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
                    // networkResponse is null when no HTTP reply came back, so only server errors
                    // that carry a body are decoded.
                    NetworkResponse errorRes = volleyError.networkResponse;
                    String errStr = null;
                    if (volleyError instanceof ServerError && errorRes != null) {
                        try {
                            // The body is decoded with the charset named in the response headers,
                            // falling back to UTF-8 when they name none; decoding or parse
                            // failures are only printed.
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
            // The first call creates the queue. getContext() must be non-null here, which holds
            // while the fragment is attached, as it is during onCreateView.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
            }
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
