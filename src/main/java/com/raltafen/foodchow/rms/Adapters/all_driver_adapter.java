/*
 * Lists drivers with a switch that shows status "1" as on and lets the user turn each driver on or
 * off, or call them. A switch change sends a GET with status=1 or status=0 through a lazily
 * created static request queue. A successful reply leaves the list and switch as they are. A
 * failure flips the switch back without re-triggering its listener and shows a toast. Each bind
 * detaches the previous listener before setting the switch, so programmatic changes never send
 * requests.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.raltafen.foodchow.rms.Fragments.alldriverFragment;
import com.raltafen.foodchow.rms.Models.mydriver_model;
import com.raltafen.foodchow.rms.R;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class all_driver_adapter extends RecyclerView.Adapter<all_driver_adapter.MyViewHolder> {
    private LayoutInflater inflater;
    /**
     * Rows are read from this list by position; the constructor replaces the empty default with
     * the caller's list.
     */
    List<mydriver_model> data = Collections.emptyList();
    Context context;
    /**
     * Holds the image URL of the most recently bound row; each bind overwrites it before Glide
     * loads it.
     */
    String img;
    alldriverFragment alldriverFragment;
    /**
     * Shared by all instances and created on first use by getQueue(Context).
     */
    private static RequestQueue requestQueue;

    public all_driver_adapter(Context context, List<mydriver_model> data,alldriverFragment alldriverFragment){
        this.data=data;
        inflater = LayoutInflater.from(context);
        this.context=context;
        this.alldriverFragment=alldriverFragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.driver_inflater,parent,false);
        MyViewHolder holder=new all_driver_adapter.MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        final mydriver_model current=data.get(position);

        // Must run before setChecked below: otherwise a recycled holder's old listener would fire
        // for the previous driver and send a request.
        holder.aSwitch.setOnCheckedChangeListener(null);
        holder.dname.setText(current.getDname());
        holder.dphonenum.setText(current.getDphonenum());
        final String phone=current.getDphonenum();
        holder.demailid.setText(current.getDemailid());
        // Each bind overwrites this before the Glide load that uses it.
        img=current.getDimg();

        Glide.with(context).load(img).fitCenter().placeholder(R.drawable.manplaceholder).into(holder.driverimage);
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("phone:"+phone);
                makeAPhoneCall(phone);
            }
        });
        // Any value other than "1", such as "0", shows the switch off.
        if(current.getDstatus().equals("1"))
            holder.aSwitch.setChecked(true);
        else
            holder.aSwitch.setChecked(false);
        final String driverId=current.getDriver_id();
        holder.aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both directions call the same endpoint, with status=1 or status=0. Responses are
                // ignored; on an error the switch returns to its previous position and a message
                // is shown.
                final CompoundButton.OnCheckedChangeListener self = this;
                // self lets the error listeners hand this same listener to revertSwitch so it can
                // be reattached after the flip.
                if(isChecked){
                    String url="https://www.restaurant-backend.example/api/DriverWD/ActiveDeActiveFoodDriverApp_WD?driver_id="+driverId+"&status=1";
                    System.out.println("linkall: active "+url);
                    // Volley delivers a body that cannot be parsed as a JSON object to the error
                    // listener, so such a reply also reverts the switch.
                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // isChecked is the state the user chose; for example, a failed turn-on
                            // passes true and revertSwitch sets the switch back off.
                            revertSwitch(buttonView, isChecked, self);
                        }
                    });
                    RequestQueue queue = getQueue();
                    queue.add(jsObjRequest);
                }
                else{
                    String url="https://www.restaurant-backend.example/api/DriverWD/ActiveDeActiveFoodDriverApp_WD?driver_id="+driverId+"&status=0";
                    System.out.println("linkall: deactive "+url);
                    RequestQueue queue = getQueue();
                    // Only the deactivate path clears the queue's cache before sending.
                    queue.getCache().clear();
                    JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed turn-off passes false, so revertSwitch sets the switch back
                            // on without sending status=1.
                            revertSwitch(buttonView, isChecked, self);
                        }
                    });
                    queue.add(jsObjRequest);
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
    public long getItemId(int position) {
        // The id equals the position, so it moves with the row's place in the list rather than
        // with the driver.
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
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
     * Starts ACTION_CALL on a tel: URI only if CALL_PHONE is granted; otherwise it requests the
     * permission with code 1 and returns without calling, and a non-Activity context makes that
     * cast fail into the catch block.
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
     * Synchronized so two first calls cannot create two queues; the application context keeps the
     * queue from holding an Activity.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Lets instance code reach the shared queue through this adapter's context.
     */
    private RequestQueue getQueue() {
        return getQueue(context);
    }

    /**
     * Detaching first is needed: setChecked would otherwise fire the listener and send the
     * opposite status request. The same listener is then reattached so later user changes still
     * work.
     */
    private void revertSwitch(CompoundButton button, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(!checked);
        button.setOnCheckedChangeListener(listener);
        Toast.makeText(context, "Could not update driver status", Toast.LENGTH_SHORT).show();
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
