/*
 * Fetches the shop's drivers over Volley and lists the online ones, together with the order id, in
 * a RecyclerView. onCreate reads the Order_id extra and calls getDriverList. getDriverList shows a
 * progress dialog, builds the URL from MyServices and the shop id stored in AppPref, and sends a
 * GET. A response_code of "1" has its data array parsed into Driver objects for a
 * DriverDetailsAdapter, and "0" shows a No Driver Found toast. The dialog is dismissed on those
 * two codes, on parse errors and on network errors.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Adapters.DriverDetailsAdapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Models.Driver;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignDriver extends AppCompatActivity {
    Toolbar mToolbar;

    RecyclerView driverListRecycleview;
    ArrayList<Driver> driverList;
    String order_id;
    RequestQueue requestQueue;
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_driver);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("Assign Driver");
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
@Override
public void onClick(View v) {
        finish();
        }
        });

        driverListRecycleview=(RecyclerView)findViewById(R.id.assignDriverRecycleView);
        // getExtras() is null when the intent has no extras, so the launching intent must carry
        // the Order_id string extra.
        order_id=getIntent().getExtras().getString("Order_id");
        getDriverList();
        }


private void getDriverList() {
final ProgressDialog pd=new ProgressDialog(AssignDriver.this);
        pd.setMessage("Fetching Driver Data.....");
        pd.show();

        String url_=MyServices.getDriversList(AssignDriver.this,"1",new AppPref(AssignDriver.this).getShopId());
        System.out.println("URL "+url_);
StringRequest sr=new StringRequest(Request.Method.GET, url_, new Response.Listener<String>() {
@Override
public void onResponse(String response) {

        try {
        JSONObject jObj=new JSONObject(response);
        // A new list is built on every response, so a repeated fetch shows only the latest result.
        driverList=new ArrayList<Driver>();
        // org.json's getString returns a number as its text, so a numeric 0 and the string "0"
        // both match. A missing response_code throws and lands in the catch.
        if(jObj.getString("response_code").equals("0")){
        System.out.println("We have1 " + jObj.getString("response_code"));
        Toast.makeText(getApplicationContext(), "No Driver Found", Toast.LENGTH_LONG).show();
        pd.dismiss();

        }
        else if((jObj.getString("response_code").equals("1")))
        {
        System.out.println("We have " + jObj.getString("response_code"));
        // data is taken as text and parsed again: getString gives an array's JSON text, which
        // JSONArray reads back.
        String d= jObj.getString("data");
        JSONArray jArray = new JSONArray(d);


        for (int i = 0; i < jArray.length(); i++) {
        JSONObject jsonObjectNew = jArray.getJSONObject(i);

        // A missing key in any driver throws JSONException, so one bad entry aborts the whole list
        // and the catch shows the error toast.
        String driver_id = jsonObjectNew.getString("driver_id");
        String first_name=jsonObjectNew.getString("first_name");
        String lastName=jsonObjectNew.getString("last_name");
        String mobileNumber=jsonObjectNew.getString("mobile_number");
        String emailid=jsonObjectNew.getString("emailid");

        // A JSON null comes back from getString as the text null, so it is blanked to keep it from
        // showing as a name.
        if(lastName.equals("null"))
        {
        lastName="";
        }

        // only drivers that are online can be assigned
        if(jsonObjectNew.getString("online_status").equals("1")){
        Driver driver=new Driver(driver_id,first_name,lastName,emailid,mobileNumber);
        driverList.add(driver);
        }


        }

        // If no driver is online, the adapter gets an empty list and the screen stays empty,
        // without the No Driver Found toast.
        DriverDetailsAdapter driverDetailsAdapter=new DriverDetailsAdapter(AssignDriver.this,driverList,order_id);

        RecyclerView.LayoutManager mLayoutManager;
        mLayoutManager = new LinearLayoutManager(AssignDriver.this);
        driverListRecycleview.setLayoutManager(mLayoutManager);
        driverListRecycleview.setItemAnimator(new DefaultItemAnimator());
        driverListRecycleview.setAdapter(driverDetailsAdapter);
        pd.dismiss();


        }
        } catch (JSONException e) {
        pd.dismiss();
        e.printStackTrace();
        Toast.makeText(getApplicationContext(), "Error "+e.toString(), Toast.LENGTH_LONG).show();
        System.out.println("Error "+e.toString());
        }

        }

        }, new Response.ErrorListener() {

@Override
public void onErrorResponse(VolleyError error) {
        pd.dismiss();
        Toast.makeText(getApplicationContext(), "Error "+error.toString(), Toast.LENGTH_LONG).show();
        }
        });

        // The request queue is created once and stopped when the screen is destroyed.
        if (requestQueue == null) {
        requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(sr);
        // The initial timeout is 3,000 ms, with Volley's default retry count and backoff. With one
        // retry and a multiplier of 1, the retry waits 3,000 + 3,000 × 1 = 6,000 ms.
        sr.setRetryPolicy(new DefaultRetryPolicy(3 * 1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        }

@Override
protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
        // Stops the queue's cache and network dispatchers that were created in getDriverList.
        requestQueue.stop();
        }
        }

}
