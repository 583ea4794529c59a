/*
 * Renders a list of order headings as cards from item_my_order, taking every displayed detail from
 * the first child order of each heading. addAll swaps in the list and redraws. onBindViewHolder
 * then sets the method label and icon, the total, the placed time and a coloured status line, and
 * wires a click listener. That listener hands OrderDetailActivity the order id, the source
 * "myorders" and the parsed date. The placed-time string is parsed once for display and once for
 * that date, and the date stays empty when parsing fails.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchow.rms.Activities.OrderDetailActivity;
import com.raltafen.foodchow.rms.Models.ModelChild_NewOrders;
import com.raltafen.foodchow.rms.Models.ModelNewOrder_Heading;
import com.raltafen.foodchow.rms.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * My orders: one card per order of the chosen day, whatever its status, with its method, time,
 * total and status line. Tapping the card or "view orders" opens OrderDetailActivity, where the
 * order can be acted on. Every row reads getAlorder().get(0).
 */
public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until addAll is called.
     */
    private List<ModelNewOrder_Heading> list = new ArrayList<>();
    /**
     * An Activity, used both to start OrderDetailActivity and to resolve the status colour
     * resources.
     */
    private Activity context;

    public MyOrderAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, then redraws every row.
     */
    public void addAll(List<ModelNewOrder_Heading> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        ModelChild_NewOrders order = list.get(position).getAlorder().get(0);
        // The id comes from the heading, not the child order, and is trimmed of surrounding spaces
        // for display.
        holder.tvOrderId.setText(list.get(position).getOrderid().trim());

        // Any method other than the three named ones, including an empty string, falls through to
        // Dine In.
        if (order.getMathod().equals("Home Delivery")) {
            holder.tvOrderType.setText("Home Delivery");
            holder.tv_icon_method.setImageResource(R.drawable.ic_home_delivery);
        } else if (order.getMathod().equals("Take Away")) {
            holder.tvOrderType.setText("Take Away/Pick Up");
            holder.tv_icon_method.setImageResource(R.drawable.ic_pick_up);
        } else if (order.getMathod().equals("Curbside")) {
            holder.tvOrderType.setText("Curb side");
            holder.tv_icon_method.setImageResource(R.drawable.ic_curbside);
        } else {
            holder.tvOrderType.setText("Dine In");
            holder.tv_icon_method.setImageResource(R.drawable.ic_dinein);
        }
        // Tints whichever icon was chosen grey.
        holder.tv_icon_method.setColorFilter(Color.GRAY);
        // The currency goes straight before the trimmed total, e.g. currency "$" and total "
        // 12.50" give "TOTAL: $12.50".
        holder.tvTotalAmount.setText("TOTAL: " + order.getCurrency() + order.getTotal().trim());

        // The placed time, e.g. "05 Mar 24,14:30 PM", shows as "14:30" and gives the detail
        // screen its order_date "2024-03-05". Unparseable text is shown as it is.
        String time = order.getPlaced_order_time();
        // Set first so the raw text stays when parsing below throws.
        holder.tvOrderTime.setText(time);
        String orderDate = "";
        SimpleDateFormat placedFormat = new SimpleDateFormat("dd MMM yy,HH:mm a", Locale.ENGLISH);
        try {
            holder.tvOrderTime.setText(new SimpleDateFormat("HH:mm").format(placedFormat.parse(time)));
            orderDate = new SimpleDateFormat("yyyy-MM-dd").format(placedFormat.parse(time));
        } catch (Exception e) {
            Log.e("Exception = ", "" + e.getMessage());
        }

        // Only the status line is used here; the actions live on the detail screen.
        holder.llPendingOrders.setVisibility(View.GONE);
        holder.llApprovedOrder.setVisibility(View.GONE);
        holder.llPastOrder.setVisibility(View.VISIBLE);
        // Status codes map to a label and a colour. For example, "100" reads "Ready to Deliver"
        // for Home Delivery and "Ready for Pickup" for any other method, and an unknown code such
        // as "9" is shown as "9" in grey.
        String status = order.getOrderstatus();
        String label;
        int colour;
        if (status.equals("4")) {
            label = "New";
            colour = R.color.Blue;
        } else if (status.equals("2")) {
            label = "Order Preparing";
            colour = R.color.Orange;
        } else if (status.equals("100")) {
            label = order.getMathod().equals("Home Delivery") ? "Ready to Deliver" : "Ready for Pickup";
            colour = R.color.Orange;
        } else if (status.equals("5")) {
            label = "Picked up by Driver";
            colour = R.color.Orange;
        } else if (status.equals("6")) {
            label = "Delivered";
            colour = R.color.green;
        } else if (status.equals("7")) {
            label = "Declined";
            colour = R.color.Red;
        } else if (status.equals("3")) {
            label = "Missed";
            colour = R.color.Red;
        } else {
            label = status;
            colour = R.color.Gray;
        }
        String text = "Order Status: <b>" + label + "</b>";
        // Html.fromHtml with a flags argument exists only from API 24 (N), so older devices use
        // the one-argument form. Both render the b tags as bold.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvPastOrders.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.tvPastOrders.setText(Html.fromHtml(text));
        }
        // colour holds a resource id, so it is resolved to a colour value here before being
        // applied.
        holder.tvPastOrders.setTextColor(context.getResources().getColor(colour));

        // The anonymous listener can only capture an effectively final local, and orderDate is
        // reassigned in the try block, so it is copied.
        final String finalDate = orderDate;
        View.OnClickListener open = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("O_ID", list.get(position).getOrderid());
                intent.putExtra("from_where", "myorders");
                intent.putExtra("order_date", finalDate);
                context.startActivity(intent);
            }
        };
        // The same listener goes on the button and on the whole card, so either opens the detail
        // screen.
        holder.tvViewOrders.setOnClickListener(open);
        holder.itemView.setOnClickListener(open);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderId, tvOrderType, tvOrderTime, tvTotalAmount, tvViewOrders, tvPastOrders;
        ImageView tv_icon_method;
        LinearLayout llPendingOrders, llApprovedOrder, llPastOrder;

        /**
         * Views are looked up once per holder, so each bind only sets values.
         */
        public MyViewHolder(View view) {
            super(view);
            tvOrderId = view.findViewById(R.id.tvOrderId);
            tvOrderType = view.findViewById(R.id.tvOrderType);
            tvOrderTime = view.findViewById(R.id.tvOrderTime);
            tvTotalAmount = view.findViewById(R.id.tvTotalAmount);
            tvViewOrders = view.findViewById(R.id.tvViewOrders);
            tvPastOrders = view.findViewById(R.id.tvPastOrders);
            tv_icon_method = view.findViewById(R.id.tv_icon_method);
            llPendingOrders = view.findViewById(R.id.llPendingOrders);
            llApprovedOrder = view.findViewById(R.id.llApprovedOrder);
            llPastOrder = view.findViewById(R.id.llPastOrder);
        }
    }
}
