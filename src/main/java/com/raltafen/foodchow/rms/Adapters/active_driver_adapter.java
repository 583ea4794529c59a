/*
 * Shows drivers in a list, each row with name, phone, email and photo, a call icon and a switch
 * that can only take a driver off. Every bound row starts with its switch on. Turning it off sends
 * a status=0 GET through one static request queue. When the server answers with response_code "1",
 * the driver is removed from the caller's list and a fresh adapter over that same list is
 * installed on the fragment's RecyclerView. The fragment's activedriverAdapter, recyclerView and
 * no_driver fields are written or read from this adapter, so they must be set before a toggle
 * succeeds.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.raltafen.foodchow.rms.Fragments.activeFragment;
import com.raltafen.foodchow.rms.Models.mydriver_model;
import com.raltafen.foodchow.rms.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class active_driver_adapter extends RecyclerView.Adapter<active_driver_adapter.MyViewHolder>{
    private LayoutInflater inflater;
    /**
     * Rows are read from this list by position and getItemCount reads its size; the constructor
     * replaces the empty default with the caller's list.
     */
    List<mydriver_model> mydriver_models = Collections.emptyList();
    Context context;
    /**
     * Holds the image URL of the most recently bound row; each bind overwrites it just before
     * Glide loads it.
     */
    String img;
    activeFragment activeFragment;
    /**
     * Static, so it is created on the first toggle-off and then shared by every instance,
     * including the adapters built on success.
     */
    private static RequestQueue requestQueue;

    /**
     * makeAPhoneCall casts this context to Activity to request permission, so a non-Activity
     * context makes that request fail inside its catch block.
     */
    public active_driver_adapter(Context context, List<mydriver_model> data, activeFragment activeFragment) {
        this.mydriver_models=data;
        inflater=LayoutInflater.from(context);
        this.context=context;
        this.activeFragment=activeFragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_inflater,parent,false);
        MyViewHolder holder=new active_driver_adapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Declared final so the response callback can later remove this exact model object from
        // the list.
        final mydriver_model current=mydriver_models.get(position);
        holder.dname.setText(current.getDname());
        holder.dphonenum.setText(current.getDphonenum());
        // Captured at bind time so the click listener dials the number of the row as it was bound.
        final String phone=current.getDphonenum();
        holder.demailid.setText(current.getDemailid());
        img=current.getDimg();

        Glide.with(context).load(img).fitCenter().placeholder(R.drawable.manplaceholder).into(holder.driverimage);
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("phone:"+phone);
                makeAPhoneCall(phone);
            }
        });
        final String driverId=current.getDriver_id();
        // The switch is set on regardless of any status in the model; only a change to off
        // triggers work below.
        holder.aSwitch.setChecked(true);
        holder.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch back on, by the user or by the error listener, does nothing.
                if(!isChecked){
                    // driverId is appended to the query string as it is, without URL encoding.
                    String url="https://www.restaurant-backend.example/api/DriverWD/ActiveDeActiveFoodDriverApp_WD?driver_id="+driverId+"&status=0";

                    // All toggles share one request queue.
                    if (requestQueue == null) requestQueue = Volley.newRequestQueue(context.getApplicationContext());

                    // The body arrives as a raw string and is parsed into JSON by hand in
                    // onResponse.
                    StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    try {
                                        System.out.println("Response123"+response);
                                        JSONObject jsonObject = new JSONObject(response);
                                        // getString throws if response_code is absent; the catch
                                        // below then only prints the stack trace.
                                        String res_code = jsonObject.getString("response_code");
                                        // Only response_code "1" counts as success. Any other
                                        // code or a parse failure (caught below) leaves the row
                                        // listed with its switch off; a network error turns the
                                        // switch back on.
                                        if(res_code.equals("1")){
                                            // Removes the driver from the list given to the
                                            // constructor, which is not copied. It removes the
                                            // model bound to this row, not a stored position.
                                            mydriver_models.remove(current);
                                            // Builds a new adapter over the same list and swaps it
                                            // in with a new layout manager and animator, so every
                                            // row is created and bound again instead of notifying
                                            // a single removal.
                                            activeFragment.activedriverAdapter = new  active_driver_adapter(context,mydriver_models,activeFragment);
                                            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                                            activeFragment.recyclerView.setLayoutManager(mLayoutManager);
                                            activeFragment.recyclerView.setItemAnimator(new DefaultItemAnimator());
                                            activeFragment.recyclerView.setAdapter(activeFragment.activedriverAdapter);
                                            System.out.println("listsize"+mydriver_models.size());
                                            // For example, deactivating the only listed driver
                                            // leaves size 0 and shows no_driver; nothing here
                                            // hides it again.
                                            if(mydriver_models.size()==0)
                                                activeFragment.no_driver.setVisibility(View.VISIBLE);

                                        }

                                } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Turning the switch back on re-fires the listener with isChecked
                            // true, which sends nothing.
                            buttonView.setChecked(true);
                        }
                    });
                    requestQueue.add(stringRequest);
                }
            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives each position its own type, so holders are
        // not reused across positions.
        return position;
    }

    @Override
    public int getItemCount() {
        return mydriver_models.size();
    }

    /**
     * Looks up the row's views once per holder so binds only set values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView dname,dphonenum,demailid,dtodaydelivery;
        Switch aSwitch;
        ImageView driverimage,call;

        public MyViewHolder(View itemView) {
            super(itemView);
            dname=itemView.findViewById(R.id.drivername);
            dphonenum=itemView.findViewById(R.id.driverphonenum);
            demailid=itemView.findViewById(R.id.driveremail);
            call=itemView.findViewById(R.id.drivercall);
            aSwitch=itemView.findViewById(R.id.driverstatus);
            driverimage=itemView.findViewById(R.id.driverimage);
        }
    }
    /**
     * Builds a tel: URI and starts ACTION_CALL only if CALL_PHONE is granted; otherwise it
     * requests the permission with request code 1 and returns without calling, so the user must
     * tap again after granting.
     */
    public void makeAPhoneCall(String phone) {
        try {
            String number = phone;
            String url = "tel:" + number;
            if (checkPermission(Manifest.permission.CALL_PHONE)) {
                Intent in2 = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                context.startActivity(in2);
            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 1);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Returns true only when the result equals PERMISSION_GRANTED.
     */
    private boolean checkPermission(String f) {
        int result = ContextCompat.checkSelfPermission(context, f);

        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
}
