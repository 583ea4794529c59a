/*
 * Fetches the current shop's drivers from a web service and shows them in a vertical list.
 * onCreateView finds the list and the two status views, builds the request URL from the shop id
 * saved in AppPref, and then calls getAllDriver. getAllDriver sends one Volley GET request. If
 * response_code is "1", each element of the "data" array becomes a mydriver_model and a new
 * adapter is attached. Any other code shows the no-driver view, and a request failure shows the
 * no-connection view. The driver list, the JSON array and the image fields are fragment state that
 * the response callback overwrites.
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

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Adapters.all_driver_adapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Models.mydriver_model;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class alldriverFragment extends Fragment {
    /**
     * Backing list given to the adapter. getAllDriver clears it at the start of each fetch, so a
     * second call does not append duplicate rows.
     */
    private List<mydriver_model> alldriverlist = new ArrayList<>();
    public RecyclerView recyclerView;
    public all_driver_adapter alldriverAdapter;
    /**
     * URL must be set before getAllDriver runs, because getAllDriver reads this field rather than
     * taking a parameter. img and imgpath hold the values of the driver parsed last.
     */
    String URL,img,imgpath;
    JSONArray jArray;
    Boolean isVisible = false;
    /**
     * Status views that this class only ever makes visible: ll_noconnection on a request error,
     * no_driver on a non-success response code.
     */
    View ll_noconnection, no_driver;
    public alldriverFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root= inflater.inflate(R.layout.fragment_alldriver, container, false);
        recyclerView= root.findViewById(R.id.alldriver);
        ll_noconnection=root.findViewById(R.id.nointernetconnection);
        no_driver=root.findViewById(R.id.no_driver);


        // Builds the URL before the fetch starts, since getAllDriver depends on the field already
        // holding it.
        URL= MyServices.getDriversList(getContext(),"0",new AppPref(getContext()).getShopId());
        getAllDriver();
        return root;

    }

    /**
     * Loads the driver list asynchronously. The UI changes only inside the Volley callbacks, which
     * run after this method has returned.
     */
    private void getAllDriver() {
        alldriverlist.clear();
        try {


            System.out.println("URL : "+URL);
            // Creates a new queue for each call. Both callbacks stop it once this single request
            // has finished.
            RequestQueue requestQueue = Volley.newRequestQueue(getContext());
            // Clears the queue's cache so the GET goes to the server instead of being answered
            // from an earlier cached response.
            requestQueue.getCache().clear();
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            requestQueue.stop();
                            try {

                                System.out.println("Response"+response);
                                JSONObject obj = new JSONObject(response);
                                // Only "1" counts as success. If a key is missing, getString
                                // throws JSONException. The catch below only prints it, so the
                                // list stays empty and neither status view appears.
                                if(obj.getString("response_code").equals("1")){


                                    // "data" is read as a string and parsed again. Because
                                    // org.json getString coerces the value, this works whether the
                                    // server sends an inline array or a JSON-encoded string.
                                    jArray= new JSONArray(obj.getString("data"));
                                    for(int i=0;i<jArray.length();i++)
                                    {
                                        mydriver_model session = new mydriver_model();
                                        JSONObject object2=jArray.getJSONObject(i);
                                        session.setDname(object2.getString("first_name"));
                                        session.setFlastname(object2.getString("last_name"));
                                        session.setDemailid(object2.getString("emailid"));
                                        session.setDriver_id(object2.getString("driver_id"));
                                        String path= object2.getString("driver_id");
                                        img= object2.getString("image");
                                        // The image URL is set only when the image name is
                                        // non-empty; otherwise the model's image is left unset.
                                        // For example, driver_id "12" with image "a.jpg" gives a
                                        // path ending in DriverImages/12/a.jpg.
                                        if(img.length()>0){
                                            imgpath= "https://www.restaurant-portal.example/DriverImages/"+path+"/"+img;
                                            session.setDimg(imgpath);
                                        }
                                        session.setDphonenum(object2.getString("mobile_number"));
                                        session.setDstatus(object2.getString("status"));

                                        alldriverlist.add(session);
                                    }

                                    // The adapter is built after the loop, so it sees the complete
                                    // list. An empty "data" array with code "1" gives an empty
                                    // list, not the no-driver view.
                                    alldriverAdapter = new all_driver_adapter(getContext(), alldriverlist,alldriverFragment.this);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                                    recyclerView.setLayoutManager(mLayoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(alldriverAdapter);



                                }
                                else {

                                    // Any code other than "1" is treated as "no drivers". The list
                                    // itself is left untouched.
                                    no_driver.setVisibility(View.VISIBLE);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }





                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    // Every Volley failure shows the no-connection view, including server errors
                    // that carry a response body.
                    ll_noconnection.setVisibility(View.VISIBLE);
                    NetworkResponse networkResponse = error.networkResponse;
                    // For server errors with a body, the body is decoded using the charset from
                    // the response headers, defaulting to UTF-8, and parsed as JSON.
                    if (error instanceof ServerError && networkResponse != null) {
                        try {

                            String res = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                            JSONObject obj = new JSONObject(res);
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
            requestQueue.add(stringRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

}
