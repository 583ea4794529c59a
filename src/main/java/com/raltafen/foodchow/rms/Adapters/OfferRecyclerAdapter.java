package com.raltafen.foodchow.rms.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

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
import com.raltafen.foodchow.rms.Activities.OfferBooking;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.Fragments.OfferRecyclerFragment;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferRecyclerAdapter extends RecyclerView.Adapter<OfferRecyclerAdapter.MyViewHolder>{
    List<Data> list = Collections.emptyList();
    Context context;
    String type;
    private long mLastClickTime = 0;
    private static RequestQueue requestQueue;

    OfferRecyclerFragment offerRecyclerFragment;
    public OfferRecyclerAdapter(List<Data> list, Context context, OfferRecyclerFragment offerRecyclerFragment, String type){
        this.context = context;
        this.list = list;
        this.type = type;
        this.offerRecyclerFragment = offerRecyclerFragment;
        System.out.println("Data"+list);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        RegularTextview title;
        TextView claimed,allocate,s_date,e_date;
        Button booking_btn;
        Button edit;
        LinearLayout layout;

        Switch status_switch;
        public MyViewHolder(View view) {
            super(view);
            booking_btn = view.findViewById(R.id.booking_btn);
            layout = view.findViewById(R.id.adapter);
            title = view.findViewById(R.id.tvOfferTitle);
            claimed = view.findViewById(R.id.claimed);
            allocate = view.findViewById(R.id.allocate);
            s_date = view.findViewById(R.id.start_date);
            e_date = view.findViewById(R.id.end_date);
            status_switch = view.findViewById(R.id.staus_switch);
            edit = view.findViewById(R.id.edit_offer);
            System.out.println("DONE THIS");
        }
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_recycle_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Data data = list.get(position);

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ignore clicks that follow the previous one within a second
                if (SystemClock.elapsedRealtime() - mLastClickTime >= 1000){
                    try {
                        System.out.println("VALU.EXE: "+data.getDiscount());
                        offerRecyclerFragment.edit_call(data.getTitle(),data.getDiscount(),data.getCoupon_id());
                    }catch (ClassCastException e){
                        System.out.println("ERROR - "+e);
                    }
                }
                mLastClickTime = SystemClock.elapsedRealtime();
            }
        });
        holder.booking_btn.setOnClickListener(v->{


            context.startActivity(new Intent(context, OfferBooking.class).putExtra("offer_id",list.get(position).getCoupon_id()));
        });
        if (data.getClaimed().equals("0")){
            holder.booking_btn.setVisibility(View.GONE);
        }else {
            holder.booking_btn.setVisibility(View.VISIBLE);
        }


        holder.title.setText(data.getTitle());
        holder.claimed.setText(data.getClaimed());
        holder.allocate.setText(data.getAllocate());
        holder.s_date.setText(data.getS_date());
        holder.e_date.setText(data.getE_date());

        // a recycled holder still carries the listener and checked state of its previous item
        holder.status_switch.setOnCheckedChangeListener(null);
        if (data.getFlag().equalsIgnoreCase("1")){
            holder.status_switch.setChecked(true);
        }
        else
        {
            holder.status_switch.setChecked(false);
            try {
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("MM-dd-yyyy");
                Date yesterday=dateFormat1.parse(data.getE_date());
                String yesterday_string=dateFormat1.format(yesterday);
                System.out.println("MY END DATE"+yesterday_string);

                SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");

                Date d = Calendar.getInstance().getTime();
                String today_string=dateFormat.format(d);
                System.out.println("Current Date"+today_string);

                if (!yesterday.after(d)) {
                    System.out.println("AFTER");
                    holder.status_switch.setVisibility(View.GONE);
                }
                if (!yesterday.before(d)) {
                    System.out.println("BEFORE");
                    holder.status_switch.setVisibility(View.VISIBLE);
                }
                // the switch is shown only for offers ending today
                if (yesterday_string.equalsIgnoreCase(today_string)) {
                    holder.status_switch.setVisibility(View.VISIBLE);
                }
                else {
                    holder.status_switch.setVisibility(View.GONE);
                }
            } catch (Exception e) {e.printStackTrace();}
        }
        holder.status_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked==false){


                    String url = "https://www.rms-host.example/api/RMS/ChangeRestaurantOfferStatusRMS?id="+data.getCoupon_id()+"&status=0";
                    try {
                        Debugger.debugE("URL : " + url);

                        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                                url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    Debugger.debugE("Response"+response);
                                    JSONObject jsonObject = new JSONObject(response);
                                    String response_code= jsonObject.getString("response_code");
                                    if (response_code.equals("1"))
                                    {
                                        list.remove(position);
                                        offerRecyclerFragment.setRecycleView(list);
                                    }
                                    else
                                    {
                                        notifyItemChanged(position);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // The status did not change: rebinding puts the switch back.
                                        notifyItemChanged(position);

                                        NetworkResponse response = error.networkResponse;
                                        if (error instanceof ServerError && response != null) {
                                            try {

                                                String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                                JSONObject obj = new JSONObject(res);

                                            } catch (UnsupportedEncodingException e1) {

                                                e1.printStackTrace();
                                            } catch (JSONException e2) {

                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                });

                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                        }
                        requestQueue.add(stringRequest);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try {
                        String url = "https://www.rms-host.example/api/RMS/ChangeRestaurantOfferStatusRMS?id="+data.getCoupon_id()+"&status=1";
                        Debugger.debugE("URL : " + url);

                        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                                url, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    Debugger.debugE("Response"+response);
                                    JSONObject jsonObject = new JSONObject(response);
                                    String response_code= jsonObject.getString("response_code");
                                    if (response_code.equals("1"))
                                    {
                                        list.remove(position);
                                        offerRecyclerFragment.setRecycleView(list);
                                    }
                                    else
                                    {
                                        notifyItemChanged(position);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // The status did not change: rebinding puts the switch back.
                                        notifyItemChanged(position);

                                        NetworkResponse response = error.networkResponse;
                                        if (error instanceof ServerError && response != null) {
                                            try {

                                                String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                                                JSONObject obj = new JSONObject(res);

                                            } catch (UnsupportedEncodingException e1) {

                                                e1.printStackTrace();
                                            } catch (JSONException e2) {

                                                e2.printStackTrace();
                                            }
                                        }
                                    }
                                });

                        if (requestQueue == null) {
                            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                        }
                        requestQueue.add(stringRequest);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }



                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
