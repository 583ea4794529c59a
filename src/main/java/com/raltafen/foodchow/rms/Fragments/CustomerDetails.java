/*
 * Loads the customers of the current shop from a web service and lists them. onCreateView builds
 * the request URL from the shop id in AppPref, shows a non-cancelable progress dialog and calls
 * GetCustomerDetails, which queues a Volley GET. The response turns each entry of its data array
 * into a CustomerDetails_Model row with labelled text and sets a new adapter. Each response, error
 * or exception path dismisses the shared progressDialog. A shimmer placeholder runs for a fixed
 * second and then reveals the list, whether or not the reply has arrived. GetCusomerDetails is an
 * AsyncTask form of the same fetch that builds rows without labels.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltafen.foodchow.rms.Adapters.CustomerDetails_Adapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Models.CustomerDetails_Model;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;
import com.raltafen.foodchow.rms.util.JSONParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerDetails extends Fragment {
    ListView CustomerListview;
    TextView txtnoData;
    String URL = "";
    Context context;
    String cnm = "";
    ProgressDialog progressDialog;
    /**
     * Rows for the adapter; a fresh list is made in onCreateView and in
     * GetCusomerDetails.onPreExecute.
     */
    private ArrayList<CustomerDetails_Model> custlist;
    CustomerDetails_Adapter CustAdapter;
    ShimmerFrameLayout shimmerFrameLayout;
    AppPref appPref;
    /**
     * Static, so every instance shares one queue; it is built once from the application context,
     * not from the activity.
     */
    private static RequestQueue requestQueue;

    public CustomerDetails() {
        // Required empty public constructor
    }

    /**
     * Only sets context. The empty constructor leaves it null until onCreateView takes the
     * activity; it is used for the URL, the progress dialog and the adapter.
     */
    @SuppressLint("ValidFragment")
    public CustomerDetails(Context mContext) {
        context = mContext;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_customer_details, container,
                false);
        CustomerListview = (ListView) v.findViewById(R.id.Cust_Listview);
        txtnoData = (TextView) v.findViewById(R.id.txtnoData);
        txtnoData.setVisibility(View.GONE);
        appPref = new AppPref(getActivity());
        // Fragments made with the empty constructor fall back to the hosting activity here, before
        // context is used for the URL, dialog and adapter.
        if (context == null) {
            context = getActivity();
        }
        shimmerFrameLayout = (ShimmerFrameLayout) v.findViewById(R.id.shimmerLayout_fragment_customer_item_list);
        URL = MyServices.GetCustomerDetailsbyShopID(context, appPref.getShopId());

        Log.e("URL", URL);
        custlist = new ArrayList<CustomerDetails_Model>();
        custlist.clear();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please Wait...");
        progressDialog.setCancelable(false);
        // The dialog is shown before the request is queued, and each outcome of the request
        // dismisses it.
        progressDialog.show();
        GetCustomerDetails();
        shimmerFrameLayout.startShimmer();
        // The Handler posts to the main thread; the shimmer switch happens after 1000 ms and not
        // when the response arrives.
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                CustomerListview.setVisibility(View.VISIBLE);
            }
        };
        handler.postDelayed(r, 1000);
        return v;
    }

    public void GetCustomerDetails() {
        try {
            Debugger.debugE("URL : " + URL);
            final StringRequest strReq = new StringRequest(Request.Method.GET,
                    URL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            Debugger.debugE("Response" + response);
                            try {
                                JSONObject object = new JSONObject(response);
                                // response_code is compared as the string "1"; any other value
                                // only closes the dialog, with no message.
                                if (object.getString("response_code").equals("1")) {
                                    // data is read with getString and parsed again, so it may
                                    // arrive either as an array or as a string holding one.
                                    JSONArray jsonArray = new JSONArray(object.getString("data"));
                                    if (jsonArray.length() <= 0) {
                                        CustomerListview.setVisibility(View.GONE);
                                        txtnoData.setVisibility(View.VISIBLE);
                                        progressDialog.dismiss();
                                    } else {
                                        txtnoData.setVisibility(View.GONE);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonobj = jsonArray
                                                    .getJSONObject(i);
                                            CustomerDetails_Model model = new CustomerDetails_Model();
                                            // A missing key throws JSONException: the loop stops,
                                            // the adapter is not set, and the catch closes the
                                            // dialog and shows the toast.
                                            model.setCustName(jsonobj.getString("name") + " " + jsonobj.getString("last_name"));
                                            model.setCustEmail("Email : " + jsonobj.getString("emailid"));
                                            model.setCustContact("Contact : " + jsonobj.getString("mobile_no"));
                                            // For example houseno "12", address "Main Rd", city
                                            // "Springfield", state "ST" and pincode "12345" give
                                            // "Address : 12 Main Rd, Springfield, ST 12345".
                                            model.setCustAddress("Address : " + jsonobj.getString("houseno") + " " + jsonobj.getString("address") + ", " + jsonobj.getString("city") + ", " + jsonobj.getString("state") + " " + jsonobj.getString("pincode"));
                                            custlist.add(model);
                                        }
                                        // A new adapter over custlist is built on each successful
                                        // load.
                                        CustAdapter = new CustomerDetails_Adapter(context, custlist);
                                        CustomerListview.setAdapter(CustAdapter);
                                        progressDialog.dismiss();
                                    }


                                } else {
                                    progressDialog.dismiss();
                                }

                            } catch (JSONException e) {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }
                        }

                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley calls this for network failures and error responses; the same
                            // connection toast is shown.
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
                        }
                    }
            );
            // Volley RequestQueue and place the request in the queue
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
            }
            requestQueue.add(strReq);

        } catch (Exception e) {
            // Any exception while building or queuing the request closes the dialog and is only
            // logged, with no toast.
            progressDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Same fetch through JSONParser on a worker thread; rows carry no "Email :", "Contact :" or
     * "Address :" labels.
     */
    public class GetCusomerDetails extends AsyncTask<String, String, String> {
        JSONParser jParser = new JSONParser();

        @Override
        protected void onPreExecute() {
            custlist = new ArrayList<CustomerDetails_Model>();
            custlist.clear();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                JSONObject jsonobj = jParser.getJSONFromUrlByGet(URL);
                if (jsonobj.getString("response_code").equals("1")) {
                    JSONArray arr = new JSONArray(jsonobj.getString("data"));
                    try {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject jsonObject = arr.getJSONObject(i);
                            CustomerDetails_Model model = new CustomerDetails_Model();
                            model.setCustName(jsonObject.getString("name") + " " + jsonObject.getString("last_name"));
                            model.setCustEmail(jsonObject.getString("emailid"));
                            model.setCustContact(jsonObject.getString("mobile_no"));
                            // Here the address breaks the line after the street, e.g. "12 Main Rd"
                            // then "Springfield, ST 12345".
                            model.setCustAddress(jsonObject.getString("houseno") + " " + jsonObject.getString("address") + "\n" + jsonObject.getString("city") + ", " + jsonObject.getString("state") + " " + jsonObject.getString("pincode"));
                            custlist.add(model);
                        }
                        CustAdapter = new CustomerDetails_Adapter(context, custlist);
                        CustomerListview.setAdapter(CustAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            }

            catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed whatever doInBackground did.
            progressDialog.dismiss();
        }
    }

}
