/*
 * Shows finished orders one row each, with the order id, a method label and icon, the total and a
 * coloured status line. The activity hands in the whole list through addAll, which redraws every
 * row. Each bind reads the first entry of the order's inner list for the method, currency, total,
 * placed time and status. Tapping the row or its view link opens OrderDetailActivity with the
 * order id, a fixed source tag and the placed date reformatted during bind.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltafen.foodchow.rms.Activities.OrderDetailActivity;
import com.raltafen.foodchow.rms.Models.ModelChild_NewOrders;
import com.raltafen.foodchow.rms.Models.ModelNewOrder_Heading;
import com.raltafen.foodchow.rms.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeliveredOrderAdapter extends RecyclerView.Adapter<DeliveredOrderAdapter.MyViewHolder>{
    /**
     * Starts empty, so getItemCount returns 0 until addAll is called.
     */
    private List<ModelNewOrder_Heading> list=new ArrayList<>();
    private Activity context;
    ProgressDialog progressDialog,ProgressDialogPrint;
    String reason,servicestring;
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvOrderId) TextView tvOrderId;
        @BindView(R.id.tvOrderType) TextView tvOrderType;
        @BindView(R.id.tvTotalAmount) TextView tvTotalAmount;
        @BindView(R.id.tvViewOrders) TextView tvViewOrders;
        @BindView(R.id.tvOrderStatus)TextView tvOrderStatus;
        @BindView(R.id.tv_icon_method)ImageView tv_icon_method;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }


    public DeliveredOrderAdapter(Activity context) {
        this.context = context;

    }
    /**
     * Keeps the caller's list object itself rather than a copy, then redraws every row.
     */
    public void addAll(List<ModelNewOrder_Heading> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivered, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Every heading needs at least one entry in getAlorder(), since get(0) on an empty list
        // throws and the row cannot bind.
        holder.tvOrderId.setText(list.get(position).getOrderid().trim());

        // The method match is exact and case-sensitive, so any value other than the three listed
        // falls to the Dine In label and icon.
        if (list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")){
            holder.tvOrderType.setText("Home Delivery");
            holder.tv_icon_method.setImageResource(R.drawable.ic_home_delivery);
        }else if (list.get(position).getAlorder().get(0).getMathod().equals("Take Away")){
            holder.tvOrderType.setText("Take Away/Pick Up");
            holder.tv_icon_method.setImageResource(R.drawable.ic_pick_up);
        }else if (list.get(position).getAlorder().get(0).getMathod().equals("Curbside")){
            holder.tvOrderType.setText("Curb side");
            holder.tv_icon_method.setImageResource(R.drawable.ic_curbside);
        }else{
            holder.tvOrderType.setText("Dine In");
            holder.tv_icon_method.setImageResource(R.drawable.ic_dinein);
        }
        // Currency and total are joined with no space, and only the total is trimmed, so a
        // currency "$" and a total " 12.50 " show as "TOTAL: $12.50".
        holder.tvTotalAmount.setText("TOTAL: "+list.get(position).getAlorder().get(0).getCurrency()+list.get(position).getAlorder().get(0).getTotal().trim());
        String placed_order_time = list.get(position).getAlorder().get(0).getPlaced_order_time();

        // Turns the placed time into a plain date for the detail screen, e.g. "05 Mar 21,09:30 AM"
        // gives "2021-03-05". The month name is read in English, as the server writes it.
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd MMM yy,HH:mm a", Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Stays empty if parsing fails, so the detail screen then gets an empty order_date while
        // the row still shows.
        String finalDate = "";
        try {
            finalDate = outputFormat.format(inputFormat.parse(placed_order_time));
        }catch (Exception e){
            Log.e("Exception = ",e.getMessage());
        }
        // The listeners need effectively final copies of the date, and both copies hold the same
        // value.
        final String finalDate1 = finalDate;
        holder.tvViewOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent=new Intent(context, OrderDetailActivity.class);
                // position here is the one captured when this row was bound.
                intent.putExtra("O_ID",list.get(position).getOrderid());
                intent.putExtra("from_where", "delivered");
                intent.putExtra("order_date", finalDate1);
                context.startActivity(intent);
            }
        });

        final String finalDate2 = finalDate;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, OrderDetailActivity.class);
                intent.putExtra("O_ID",list.get(position).getOrderid());
                intent.putExtra("from_where", "delivered");
                intent.putExtra("order_date", finalDate2);
                context.startActivity(intent);
            }
        });
        // Only codes "6", "7" and "3" become a labelled HTML line with a set colour. Any other
        // code is shown as its raw text, and the text colour is not set here.
        String orderstatus = (list.get(position).getAlorder().get(0)).getOrderstatus();
        if(orderstatus.equals("6")){
            holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.green));
            orderstatus="Order Status: <b>Delivered</b>";
        }else if(orderstatus.equals("7")){
            holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.Red));
            orderstatus="Order Status: <b>Declined</b>";
        }else if(orderstatus.equals("3")){
            holder.tvOrderStatus.setTextColor(context.getResources().getColor(R.color.Red));
            orderstatus="Order Status: <b>Missed</b>";
        }
        // FROM_HTML_MODE_COMPACT exists only from API 24 on, so older devices use the one-argument
        // form and the bold label renders on both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvOrderStatus.setText(Html.fromHtml(orderstatus, Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tvOrderStatus.setText(Html.fromHtml(orderstatus));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
