package com.raltafen.foodchow.rms.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Models.Model_NewReservation;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Service.BackgroundSoundService;
import com.raltafen.foodchow.rms.util.Debugger;

import java.util.ArrayList;
import java.util.List;

public class NewReservationAdapter extends RecyclerView.Adapter<NewReservationAdapter.MyViewHolder> {
    private Activity context;
    private List<Model_NewReservation> list=new ArrayList<>();
    private static RequestQueue requestQueue;
    Intent i;
    public NewReservationAdapter(Activity context, List<Model_NewReservation> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public NewReservationAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_customer, parent, false);
        return new NewReservationAdapter.MyViewHolder(view);
    }
    public void addAll(List<Model_NewReservation> list)
    {
        this.list=list;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(NewReservationAdapter.MyViewHolder holder, final int position) {

        holder.new_customer_name.setText(list.get(position).getName());
        holder.new_customer_email.setText(list.get(position).getEmail());
        holder.new_customer_phone.setText(list.get(position).getPhone());
        holder.new_customer_date.setText(list.get(position).getDate());
        holder.new_customer_time.setText(list.get(position).getTime());
        holder.new_customer_noperson.setText(list.get(position).getNo_person());

        holder.new_customer_tvAcceptOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateStatus(list.get(position).getTr_id(), 1);
                list.remove(position);
                notifyDataSetChanged();
                // keep the alert sound running while requests are pending
                if(!list.isEmpty())
                {
                    context.startService(i);
                }
                else {
                    context.stopService(i);
                }
            }
        });
        holder.new_customer_tvDeclineOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateStatus(list.get(position).getTr_id(), 2);
                list.remove(position);
                notifyDataSetChanged();
                if(!list.isEmpty())
                {
                    context.startService(i);
                }
                else {
                    context.stopService(i);
                }
            }
        });
    }
    private void UpdateStatus(String tr_id,int status_id) {
        try {
            String url = "https://www.rms-host.example/api/WD/ChangeTableReservationRequest_RMS?tr_id="+tr_id+"&status_id="+status_id;
                Debugger.debugE("URL : " + url);
                StringRequest stringRequest = new StringRequest(Request.Method.GET,
                        url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Toast.makeText(context,"Updated",Toast.LENGTH_SHORT).show();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                Toast.makeText(context,"Not Updated",Toast.LENGTH_SHORT).show();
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
    public class MyViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.new_customer_name)
        TextView new_customer_name;

        @BindView(R.id.new_customer_email)
        TextView new_customer_email;

        @BindView(R.id.new_customer_phone)
        TextView new_customer_phone;

        @BindView(R.id.new_customer_date)
        TextView new_customer_date;

        @BindView(R.id.new_customer_time)
        TextView new_customer_time;

        @BindView(R.id.new_customer_noperson)
        TextView new_customer_noperson;

        @BindView(R.id.new_customer_tvAcceptOrders)
        TextView new_customer_tvAcceptOrder;
        @BindView(R.id.new_customer_tvDeclineOrders)
        TextView new_customer_tvDeclineOrder;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            i=new Intent(context, BackgroundSoundService.class);
            context.startService(i);
        }
    }
}
