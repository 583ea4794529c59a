/*
 * Lists the drivers that can take one order and lets the user assign one of them. Each row shows
 * the driver's name, contact and email. Its assign button asks for confirmation and then sends a
 * GET request that MyServices builds for this order and driver. On a response code of "0" or "1"
 * the adapter broadcasts a local update and finishes the hosting AssignDriver activity, so it must
 * be created with that activity as its context. One static Volley queue carries both the assign
 * and the deactivate requests.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Activities.AssignDriver;
import com.raltafen.foodchow.rms.Models.Driver;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DriverDetailsAdapter extends RecyclerView.Adapter<DriverDetailsAdapter.MyViewHolder> {

    Context context;
    List<Driver> driverList;
    String order_id;
    /**
     * Static, so every adapter instance shares it and it outlives the activity.
     */
    private static RequestQueue requestQueue;
    /**
     * Despite the parameter name, context is used to build dialogs and is cast to AssignDriver on
     * success, so it must be that activity.
     */
    public DriverDetailsAdapter(Context applicationContext, List<Driver> driverList, String order_id) {
        this.context = applicationContext;
        this.driverList = driverList;
        this.order_id = order_id;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_detail, parent, false);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final Driver driver = driverList.get(position);
        // The names are joined with one space, and a null part shows as the text "null".
        holder.driverName.setText(driver.getDriverFirstName()+" "+driver.getDriverLastName());
        holder.driverContact.setText(driver.getDriverContact());
        holder.driverEmail.setText(driver.getDriverEmail());

        holder.assignDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("We got "+driver.getDriverId());

                // The dialog is built from the adapter's context, so that context must be an
                // activity for it to show.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // set the title for the alert dialog
                builder.setTitle("Assign Driver");
                // set the message for the alert dialog
                builder.setMessage("Are You Sure You want to assign "+driver.getDriverFirstName()+" to this order");
                // set positive button
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        final ProgressDialog progressDialog = new ProgressDialog(context);

                        progressDialog.setMessage("Assigning Driver for the order \n Please Wait...");
                        progressDialog.show();

                        System.out.println("Driver Assigned!!!  to  "+order_id);
                        // assignDriver only queues the request and returns, so the progress dialog
                        // and the confirm dialog close at once. The result is handled later in the
                        // request's listeners.
                        assignDriver(driver.getDriverId());

                        progressDialog.dismiss();
                        arg0.dismiss();
                    }

                });
                // set negative button
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        System.out.println("Driver not assigned!!!");
                        arg0.dismiss();
                    }
                });
                // create and show the alert dialog
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });

        holder.callDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }



    @Override
    public int getItemCount() {
        return driverList.size();
    }

    /**
     * Ids equal positions, so they stay stable only while the list order is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public CardView driverCardView;
        public TextView driverName,driverContact,driverEmail,assignDriver,callDriver;

        public MyViewHolder(View v) {
            super(v);
            driverCardView = v.findViewById(R.id.driverCardView);
            driverName = v.findViewById(R.id.driverName);
            driverContact = v.findViewById(R.id.driverContact);
            driverEmail = v.findViewById(R.id.driverEmail);
            assignDriver = v.findViewById(R.id.assignDriver);
            callDriver = v.findViewById(R.id.callDriver);
        }
    }

    /**
     * Sends the assignment for this adapter's order_id and the chosen driver, shows toasts along
     * the way, and acts on the server's response_code.
     */
    private void assignDriver(String driverId) {
        Toast.makeText(context, "Called!!!", Toast.LENGTH_SHORT).show();
        final String Url = MyServices.assignDrivertoOrder(context, order_id, driverId);
        System.out.println("URL : " + Url);
        StringRequest getSchedulersRequest = new StringRequest(Request.Method.GET, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Toast.makeText(context, Url, Toast.LENGTH_SHORT).show();
                    JSONObject jsonObject = new JSONObject(response);
                    // Each parsed response replaces the driver list with an empty one before the
                    // code is checked, and the rows are not redrawn here.
                    driverList = new ArrayList<>();
                    // Codes "0" and "1" both broadcast approve_deliver_estatus_response and close
                    // the activity. "0" shows the server's message and "1" shows a fixed success
                    // text, while any other code does nothing more.
                    if (jsonObject.getString("response_code").equals("0")) {
                        // This is a local broadcast, so only receivers registered inside this app
                        // for that action get it.
                        Intent reminderModeUpdateResponse = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(reminderModeUpdateResponse);
                        ((AssignDriver)context).finish();
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();

                    }else if(jsonObject.getString("response_code").equals("1")){
                        Intent reminderModeUpdateResponse = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(reminderModeUpdateResponse);
                        ((AssignDriver)context).finish();
                        Toast.makeText(context, "Driver Assigned Successfully", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    // A body that is not a JSON object, or that lacks response_code, ends up here
                    // and is shown as a toast.
                    e.printStackTrace();
                    Toast.makeText(context, "Error " + e.toString(), Toast.LENGTH_LONG).show();
                    System.out.println("Error " + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and non-success HTTP statuses arrive here, and the activity
                // stays open.
                Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();
            }
        });

// All calls share one request queue, created on first use.
if (requestQueue == null) {
    // The application context keeps the static queue from holding on to the activity.
    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
}
requestQueue.add(getSchedulersRequest);
}
    /**
     * Asks the server, through a URL from MyServices, to set this driver to status "0". The
     * outcome is only printed, and toasts appear only for parse or network errors.
     */
    private void deactivateDriver(String driverId) {
        final String deactivateUrl = MyServices.activateDeactivateDriver(context, driverId, "0");
        System.out.println("URL" + deactivateUrl);
        StringRequest getSchedulersRequest = new StringRequest(Request.Method.GET, deactivateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("response_code").equals("0")) {
                        System.out.println("Failed");
                    } else if (jsonObject.getString("response_code").equals("1")) {
                        System.out.println("Driver Deactivated!!!");

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error " + e.toString(), Toast.LENGTH_LONG).show();
                    System.out.println("Error " + e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();
            }
        });

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(getSchedulersRequest);
    }
}
