/*
 * Loads and lists the shop's active drivers. onCreateView builds the URL with flag "1" and calls
 * getActiveDriver. That method sends one GET on a queue owned by this fragment, turns each entry
 * of "data" into a mydriver_model, and binds a new active_driver_adapter, or shows no_driver when
 * the server reports no result. onDestroy cancels and drops the queue, so a later view creates a
 * new one.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Adapters.active_driver_adapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Models.mydriver_model;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the shop's active drivers (GetAllFoodDriverDetails_WD with flag "1"). The list is fetched
 * on each onCreateView, so coming back to this tab shows drivers switched on meanwhile.
 * active_driver_adapter reaches recyclerView, no_driver and activedriverAdapter to rebuild the
 * list after switching a driver off.
 */
public class activeFragment extends Fragment {
    /**
     * Filled in place by getActiveDriver and handed to active_driver_adapter; it is cleared before
     * each fetch so that refetching does not duplicate drivers.
     */
    private List<mydriver_model> activedriverlist = new ArrayList<>();
    public RecyclerView recyclerView;
    public active_driver_adapter activedriverAdapter;
    public View no_driver;
    String URL;
    /**
     * One queue per fragment instance, created on the first fetch and released in onDestroy.
     */
    private RequestQueue requestQueue;

    public activeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_activedriver, container, false);
        recyclerView = root.findViewById(R.id.activedriver);
        no_driver = root.findViewById(R.id.no_driver);

        // Flag "1" asks for active drivers; the shop id comes from AppPref.
        URL = MyServices.getDriversList(getContext(), "1", new AppPref(getContext()).getShopId());
        getActiveDriver();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queue exists only once a fetch has started, so it can still be null here.
        if (requestQueue != null) {
            // Replies still on their way are dropped, so none reaches this screen once it is gone.
            requestQueue.cancelAll(request -> true);
            requestQueue.stop();
            requestQueue = null;
        }
    }

    private void getActiveDriver() {
        activedriverlist.clear();
        System.out.println("URL : " + URL);
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        // Volley's cache is emptied before each request, so a cached earlier reply for the same
        // URL cannot stand in for the current driver list.
        requestQueue.getCache().clear();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only response_code "1" is read as a list; any other code shows the
                            // no-driver view and leaves the list as it was.
                            if (obj.getString("response_code").equals("1")) {
                                // "data" is read as a string and parsed, which accepts either an
                                // embedded array or an array sent as a JSON string.
                                JSONArray jArray = new JSONArray(obj.getString("data"));
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject object2 = jArray.getJSONObject(i);
                                    mydriver_model driver = new mydriver_model();
                                    driver.setDname(object2.getString("first_name"));
                                    driver.setFlastname(object2.getString("last_name"));
                                    driver.setDemailid(object2.getString("emailid"));
                                    driver.setDriver_id(object2.getString("driver_id"));
                                    String img = object2.getString("image");
                                    // The photo URL is set only when the file name is not empty.
                                    // It is the portal's DriverImages folder, then driver_id, then
                                    // the file name; driver 12 with a.jpg gives a URL ending in
                                    // DriverImages/12/a.jpg.
                                    if (img.length() > 0) {
                                        driver.setDimg("https://www.restaurant-portal.example/DriverImages/" + object2.getString("driver_id") + "/" + img);
                                    }
                                    driver.setDphonenum(object2.getString("mobile_number"));
                                    driver.setDstatus(object2.getString("status"));
                                    activedriverlist.add(driver);
                                }
                                // The fragment itself is passed so the adapter can reach
                                // recyclerView, no_driver and activedriverAdapter. The adapter is
                                // built only after the whole array has been read.
                                activedriverAdapter = new active_driver_adapter(getContext(), activedriverlist, activeFragment.this);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(activedriverAdapter);
                            } else {
                                no_driver.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            // A missing key in any driver ends parsing before the adapter is set,
                            // so nothing is shown and the no-driver view stays hidden.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error changes nothing on screen; the list stays empty.
                error.printStackTrace();
            }
        });
        requestQueue.add(stringRequest);
    }
}
