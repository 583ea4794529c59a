/*
 * Loads the restaurants tied to the stored email and password and lists them in a ListView through
 * RestaurantListAdapter. onCreateView checks connectivity, prepares a progress dialog and sends a
 * GET through a Volley queue owned by this instance, which onDestroy stops and drops. The
 * response's "message" field holds a JSON array encoded as a string, and each element becomes a
 * RestaurantList model. close builds a logout confirmation popup whose OK button clears the shop
 * id, name and logo in the preferences.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Adapters.RestaurantListAdapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Constant_Strings;
import com.raltafen.foodchow.rms.Models.RestaurantList;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeRestaurantFragment extends Fragment {
    String servicestring;
    private ListView restaurantNameList;
    private RestaurantListAdapter adp;
    private RestaurantList objRestaurantList;
    private ArrayList<RestaurantList> restaurantList;
    private ProgressDialog pd;
    private Context context;
    Toolbar mToolbar;

    /**
     * The context given here is used as the Activity for the no-connection dialog.
     */
    public ChangeRestaurantFragment(Context context) {
        this.context = context;
    }

    public ChangeRestaurantFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.restaurantlist_activity, container, false);
        // Any exception during setup is printed, and the inflated view is still returned so the
        // fragment shows its layout.
        try {
            appPref = new AppPref(getActivity());
            restaurantNameList = (ListView) view.findViewById(R.id.lst_restaurantlist);
            restaurantList = new ArrayList<>();

            // When offline, no request is sent and the list stays empty.
            if (!Common_Functions.isConnectedToInternet(getActivity()))
                Common_Functions.showOkDialog("No Internet Connection", (Activity) context, false, true, false);
            else {
                showdialog();
                getRestaurantEmailForLogin();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    AppPref appPref;
    private RequestQueue requestQueue;

    /**
     * The query is built from the email and password held in the preferences; the result fills
     * restaurantList on the main thread.
     */
    public void getRestaurantEmailForLogin() {
        servicestring = MyServices.Get_Multiple_Restaurant(getActivity(), appPref.getRestaurantEmail(), appPref.getRestaurantPasswd());

        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                JSONArray jarry = null;
                try {
                    JSONObject object = new JSONObject(response);
                    // Compared as a string; org.json's getString also turns a numeric 1 into "1",
                    // so both forms count as success.
                    if (object.getString("response_code").equals("1")) {
                        // The array arrives as a string inside "message" and is parsed a second
                        // time here.
                        jarry = new JSONArray(object.getString("message"));

                        // Each element must have all six keys. A missing key throws JSONException,
                        // which ends the loop, but rows already added stay in the field list.
                        for (int i = 0; i < jarry.length(); i++) {

                            JSONObject obj = jarry.getJSONObject(i);
                            objRestaurantList = new RestaurantList();
                            objRestaurantList.setShop_id(obj.getString(Constant_Strings.KEY_SHOP_ID));
                            objRestaurantList.setShop_name(obj.getString(Constant_Strings.KEY_SHOP_NAME));
                            objRestaurantList.setShop_logo(obj.getString(Constant_Strings.KEY_SHOPLOGO));
                            objRestaurantList.setSubdomain(obj.getString(Constant_Strings.KEY_SUBDOMAIN));
                            objRestaurantList.setAddress(obj.getString(Constant_Strings.KEY_ADDRESS));
                            objRestaurantList.setIs_whitelabel(obj.getString("is_whitelabel"));
                            restaurantList.add(objRestaurantList);
                            // The adapter is rebuilt and reattached on every pass, so after n
                            // elements the view shows all n. An empty array sets no adapter at
                            // all.
                            adp = new RestaurantListAdapter(getActivity(), restaurantList, "0");
                            restaurantNameList.setAdapter(adp);
                        }

                    } else {
                        // A non-success code shows the server's message in an OK dialog.
                        Common_Functions.showOkDialog(object.getString("message"), getActivity(), false, true, false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to load restaurant list. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
            }
        });
        // Created once per fragment instance from the activity context and reused for later calls
        // until onDestroy.
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    public void close() {
        final Dialog dialog = new Dialog(getActivity());
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.popup_ok);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        dialog.setCancelable(false);
        TextView tv = (TextView) dialog.findViewById(R.id.tvMsg);
        tv.setText("Are you sure that you want to Logout?");
        Button ok = (Button) dialog.findViewById(R.id.btn_popup_ok);
        Button cancel = (Button) dialog.findViewById(R.id.btn_popup_cancel);
        // Padding is given in raw pixels, not density-independent units.
        ok.setPadding(0, 0, 70, 0);
        cancel.setVisibility(View.VISIBLE);
        cancel.setPadding(0, 0, 70, 0);

        cancel.setVisibility(View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only the stored shop identity is cleared; the popup is dismissed and no
                // navigation happens here.
                appPref.setShopId(null);
                appPref.setShopName(null);
                appPref.setShopLogo(null);

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers. Setting the field to null lets a later call to
        // getRestaurantEmailForLogin build a new one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Builds a non-cancelable progress dialog with an authenticating message. If creation throws,
     * the error is printed and the field keeps its previous value.
     */
    public void showdialog() {
        try {
            pd = new ProgressDialog(getActivity());
            pd.setCancelable(false);
            pd.setMessage("Authenticating...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
