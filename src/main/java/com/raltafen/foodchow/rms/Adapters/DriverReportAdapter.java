package com.raltafen.foodchow.rms.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Activities.AssignDriver;
import com.raltafen.foodchow.rms.Activities.DriverOrderDetails;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Models.ModelChild_NewOrders;
import com.raltafen.foodchow.rms.Models.ModelNewOrder_Heading;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Service.BackgroundSoundService;
import com.raltafen.foodchow.rms.util.Debugger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverReportAdapter extends RecyclerView.Adapter<DriverReportAdapter.MyViewHolder> {
    List<ModelNewOrder_Heading> list = new ArrayList<>();
    Activity context;
    AlertDialog show;
    ProgressDialog progressDialog;
    TimePickerDialog timePickerDialog;
    ProgressDialog ProgressDialogPrint;
    String reason;

    String servicestring;
    String id, dridate;
    private static RequestQueue sharedRequestQueue;

    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    public DriverReportAdapter(Activity context, String id, String dridate) {
        this.context = context;
    }


    public void addAll(List<ModelNewOrder_Heading> moviesList, String id, String dridate) {
        this.list = moviesList;
        this.id = id;
        this.dridate = dridate;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        holder.tvOrderId.setText(list.get(position).getOrderid().trim());

        if (list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {
            holder.tvOrderType.setText("Home Delivery");
            holder.tv_icon_method.setImageResource(R.drawable.ic_home_delivery);
        } else if (list.get(position).getAlorder().get(0).getMathod().equals("Take Away")) {
            holder.tvOrderType.setText("Take Away/Pick Up");
            holder.tv_icon_method.setImageResource(R.drawable.ic_pick_up);
        } else {
            holder.tvOrderType.setText("Dine In");
            holder.tv_icon_method.setImageResource(R.drawable.ic_dinein);

        }

        if (list.get(position).getAlorder().get(0).getOrderstatus().equalsIgnoreCase("4")) {
            holder.llPendingOrders.setVisibility(View.VISIBLE);
            holder.llPastOrder.setVisibility(View.GONE);
            holder.llApprovedOrder.setVisibility(View.GONE);

        } else if (list.get(position).getAlorder().get(0).getOrderstatus().equalsIgnoreCase("2") && list.get(position).getAlorder().get(0).getMathod().equalsIgnoreCase("Home Delivery")) {
            holder.llPendingOrders.setVisibility(View.GONE);
            holder.llPastOrder.setVisibility(View.GONE);
            holder.llApprovedOrder.setVisibility(View.VISIBLE);

        } else if (list.get(position).getAlorder().get(0).getOrderstatus().equalsIgnoreCase("2")) {
            holder.llPendingOrders.setVisibility(View.GONE);
            holder.llPastOrder.setVisibility(View.GONE);
            holder.llApprovedOrder.setVisibility(View.VISIBLE);

        } else if (list.get(position).getAlorder().get(0).getOrderstatus().equalsIgnoreCase("3")) {
            holder.llPendingOrders.setVisibility(View.GONE);
            holder.llPastOrder.setVisibility(View.VISIBLE);
            holder.llApprovedOrder.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tvPastOrders.setText(Html.fromHtml("Order Status: <b>Missed</b>", Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.tvPastOrders.setText(Html.fromHtml("Order Status: <b>Missed</b>"));
            }
            holder.tvPastOrders.setTextColor(context.getResources().getColor(R.color.Red));

        } else if (list.get(position).getAlorder().get(0).getOrderstatus().equalsIgnoreCase("5")) {
            holder.llPendingOrders.setVisibility(View.GONE);
            holder.llPastOrder.setVisibility(View.GONE);
            holder.llApprovedOrder.setVisibility(View.VISIBLE);

        } else if (list.get(position).getAlorder().get(0).getOrderstatus().equalsIgnoreCase("6")) {
            holder.llPendingOrders.setVisibility(View.GONE);
            holder.llPastOrder.setVisibility(View.VISIBLE);
            holder.llApprovedOrder.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tvPastOrders.setText(Html.fromHtml("Order Status: <b>Delivered</b>", Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.tvPastOrders.setText(Html.fromHtml("Order Status: <b>Delivered</b>"));
            }
            holder.tvPastOrders.setTextColor(context.getResources().getColor(R.color.green));

        } else if (list.get(position).getAlorder().get(0).getOrderstatus().equalsIgnoreCase("7")) {
            holder.llPendingOrders.setVisibility(View.GONE);
            holder.llPastOrder.setVisibility(View.VISIBLE);
            holder.llApprovedOrder.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.tvPastOrders.setText(Html.fromHtml("Order Status: <b>Declined</b>", Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.tvPastOrders.setText(Html.fromHtml("Order Status: <b>Declined</b>"));
            }
            holder.tvPastOrders.setTextColor(context.getResources().getColor(R.color.Red));

        }


        holder.tv_icon_method.setColorFilter(Color.GRAY);
        holder.tvOrderTime.setText(list.get(position).getAlorder().get(0).getPlaced_order_time());
        holder.tvTotalAmount.setText("TOTAL: " + list.get(position).getAlorder().get(0).getCurrency() + list.get(position).getAlorder().get(0).getTotal().trim());
        holder.tvOrderTime.setText(list.get(position).getAlorder().get(0).getPlaced_order_time());

        if (list.get(position).getAlorder().get(0).getOrderstatus().equalsIgnoreCase("5")) {
            holder.tvAccpetedOrderStatus.setText("Picked up by Driver");
            holder.tvAccpetedOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.pending_bg));
            holder.tvAccpetedOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_white, 0);
            holder.tvAccpetedOrderStatus.setTextColor(Color.WHITE);

        } else if (list.get(position).getAlorder().get(0).getOrderstatus().equalsIgnoreCase("100")) {


            if (list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {
                holder.tvAccpetedOrderStatus.setText("Ready to Deliver");
            } else {
                holder.tvAccpetedOrderStatus.setText("Ready for Pickup");
            }


            holder.tvAccpetedOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.action_btn));
            holder.tvAccpetedOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_white, 0);
            holder.tvAccpetedOrderStatus.setTextColor(Color.WHITE);

        } else {
            holder.tvAccpetedOrderStatus.setText("Order Preparing");
            holder.tvAccpetedOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.gray_bg));
            holder.tvAccpetedOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            holder.tvAccpetedOrderStatus.setTextColor(Color.BLACK);

        }

        String time = list.get(position).getAlorder().get(0).getPlaced_order_time();
        SimpleDateFormat s1 = new SimpleDateFormat("dd MMM yy,HH:mm a", Locale.ENGLISH);
        SimpleDateFormat s3 = new SimpleDateFormat("HH:mm");

        try {
            Date date = s1.parse(time);
            holder.tvOrderTime.setText(s3.format(date));
        } catch (ParseException e) {
            Log.e("Exception = ", e.getLocalizedMessage());
        }

        holder.tvAccpetedOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        String dateval;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dateval = sdf1.format(s1.parse(time));
        } catch (Exception exp) {
            Log.e("Exception = ", exp.getMessage());
            dateval = "";
        }
        final String finalDate = dateval;
        holder.tvViewOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(context, DriverOrderDetails.class);
                i.putExtra("O_ID", list.get(position).getOrderid());
                i.putExtra("from_where", "neworders");
                i.putExtra("order_date", finalDate);
                i.putExtra("driverId", id);
                i.putExtra("date", dridate);


                context.startActivity(i);

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                Intent i = new Intent(context, DriverOrderDetails.class);
                i.putExtra("O_ID", list.get(position).getOrderid());
                i.putExtra("from_where", "neworders");
                i.putExtra("order_date", finalDate);
                i.putExtra("driverId", id);
                i.putExtra("date", dridate);


                context.startActivity(i);

            }
        });


        holder.tvAcceptOrders.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, BackgroundSoundService.class);
                context.stopService(i);
                final int deliveryHour, deliveryMinute;
                final Calendar AcceptedCalendar = Calendar.getInstance();
                final String deliveryTime;
                if (!list.get(position).getAlorder().get(0).getorderStatusTime().equals("now")) {
                    String time = list.get(position).getAlorder().get(0).getOrderDeliveryTime();

                    String deliveryDate[] = time.split(" ");

                    if (deliveryDate.length > 3) {
                        deliveryTime = deliveryDate[0] + " " + deliveryDate[1] + " " + deliveryDate[2];
                    } else {
                        deliveryTime = deliveryDate[0];
                    }
                    String temp[];

                    if (deliveryDate[deliveryDate.length - 1].equals("AM") || deliveryDate[deliveryDate.length - 1].equals("PM")) {
                        temp = deliveryDate[deliveryDate.length - 2].split(":");
                    } else {
                        temp = deliveryDate[deliveryDate.length - 1].split(":");
                    }
                    int tempHour = Integer.parseInt(temp[0]);
                    int tempMin = Integer.parseInt(temp[1]);

                    if (deliveryDate[deliveryDate.length - 1].equals("PM") && tempHour < 12) {
                        tempHour = tempHour + 12;
                    } else if (deliveryDate[deliveryDate.length - 1].equals("AM") && tempHour == 12) {
                        tempHour = 0;
                    }

                    AcceptedCalendar.set(Calendar.HOUR_OF_DAY, tempHour);
                    AcceptedCalendar.set(Calendar.MINUTE, tempMin);

                    deliveryHour = AcceptedCalendar.get(Calendar.HOUR_OF_DAY);
                    deliveryMinute = AcceptedCalendar.get(Calendar.MINUTE);


                } else {
                    SimpleDateFormat mmm = new SimpleDateFormat("MMM");

                    deliveryHour = AcceptedCalendar.get(Calendar.HOUR_OF_DAY);
                    deliveryMinute = AcceptedCalendar.get(Calendar.MINUTE);
                    deliveryTime = AcceptedCalendar.get(Calendar.DATE) + " " + mmm.format(AcceptedCalendar.getTime()) + " " + AcceptedCalendar.get(Calendar.YEAR);


                    // Suggested time is now plus the shop's preparation time
                    int houre = AcceptedCalendar.get(Calendar.HOUR_OF_DAY);
                    int minute = AcceptedCalendar.get(Calendar.MINUTE) + Integer.parseInt((new AppPref(context)).getPreparationTime());
                    if (minute > 60) {
                        houre = houre + 1;
                        minute = minute - 60;
                    }


                    AcceptedCalendar.set(Calendar.HOUR_OF_DAY, houre);
                    AcceptedCalendar.set(Calendar.MINUTE, minute);

                }
                final Dialog dialog = new Dialog(context);
                Window window = dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_ok_order);
                WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                wlp.copyFrom(window.getAttributes());
                wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(wlp);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                final TextView tvMsg = window.findViewById(R.id.tvMsg);
                final TextView timeTv = window.findViewById(R.id.time_tv);
                timeTv.setText(AcceptedCalendar.get(Calendar.HOUR_OF_DAY) + ":" + AcceptedCalendar.get(Calendar.MINUTE));
                final TextView minusTv = window.findViewById(R.id.minus_tv);
                final TextView tvMsg1 = window.findViewById(R.id.tvMsg1);
                tvMsg1.setText("Delivery for " + deliveryHour + ":" + deliveryMinute);

                minusTv.setClickable(false);
                // Steps back 5 minutes, never before the requested delivery time
                minusTv.setOnClickListener(view1 -> {
                    int mintue = AcceptedCalendar.get(Calendar.MINUTE);
                    int hr = AcceptedCalendar.get(Calendar.HOUR_OF_DAY);

                    if (deliveryHour <= AcceptedCalendar.get(Calendar.HOUR_OF_DAY)) {
                        if (deliveryHour == AcceptedCalendar.get(Calendar.HOUR_OF_DAY)) {
                            if ((deliveryMinute + 5) > mintue) {
                                minusTv.setClickable(false);

                            } else {
                                minusTv.setClickable(true);
                                mintue -= 5;
                                if (mintue < 0) {
                                    hr -= 1;
                                    mintue+=60;
                                }
                            }
                        } else if (hr * 60 + mintue - 5 >= deliveryHour * 60 + deliveryMinute) {

                            minusTv.setClickable(true);

                            mintue-=5;
                            if (mintue < 0) {
                                hr-=1;
                                mintue+=60;

                            }
                        }
                    }


                    AcceptedCalendar.set(Calendar.HOUR_OF_DAY, hr);
                    AcceptedCalendar.set(Calendar.MINUTE, mintue);
                    timeTv.setText(AcceptedCalendar.get(Calendar.HOUR_OF_DAY) + ":" + AcceptedCalendar.get(Calendar.MINUTE));


                });

                TextView plusTv = window.findViewById(R.id.plus_tv);
                // Steps forward 5 minutes and re-enables the minus button when allowed
                plusTv.setOnClickListener(view1 -> {


                    int mintue = AcceptedCalendar.get(Calendar.MINUTE);
                    int houre = AcceptedCalendar.get(Calendar.HOUR_OF_DAY);

                    mintue += 5;
                    if (mintue > 60) {

                        houre = houre + 1;
                        mintue = mintue - 60;

                    }

                    if (deliveryHour <= AcceptedCalendar.get(Calendar.HOUR_OF_DAY)) {
                        if (deliveryHour == AcceptedCalendar.get(Calendar.HOUR_OF_DAY)) {
                            if ((deliveryMinute + 5) <= mintue) {
                                minusTv.setClickable(true);

                            } else {
                                minusTv.setClickable(false);
                            }
                        } else {

                            minusTv.setClickable(true);
                        }
                    }

                    AcceptedCalendar.set(Calendar.HOUR_OF_DAY, houre);
                    AcceptedCalendar.set(Calendar.MINUTE, mintue);

                    timeTv.setText(AcceptedCalendar.get(Calendar.HOUR_OF_DAY) + ":" + AcceptedCalendar.get(Calendar.MINUTE));

                });
                TextView btnOk = window.findViewById(R.id.btn_popup_ok);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            showDialog();
                            UpdateApprove(list.get(position).getOrderid(), String.format("%02d:%02d", AcceptedCalendar.get(Calendar.HOUR_OF_DAY), AcceptedCalendar.get(Calendar.MINUTE)) + " " + deliveryTime, position);
                            Intent intent = new Intent("approve_decline_estatus_response");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            Intent intent1 = new Intent("approve_deliver_estatus_response");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                });

                timeTv.setOnClickListener(view1 -> {

                    timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker timePicker, int hour, int mintue) {

                            if (hour < deliveryHour) {
                                if (list.get(position).getAlorder().get(0).getorderStatusTime().equals("now")) {
                                    Toast.makeText(context, "Delivery Time Should not be less than Current time!!!", Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(context, "Delivery Time Should not be less than requested delivery time!!!", Toast.LENGTH_LONG).show();

                                }
                            } else {

                                if (hour == deliveryHour) {

                                    if (mintue < deliveryMinute) {
                                        if (list.get(position).getAlorder().get(0).getorderStatusTime().equals("now")) {
                                            Toast.makeText(context, "Delivery Time Should not be less than Current time!!!", Toast.LENGTH_LONG).show();

                                        } else {
                                            Toast.makeText(context, "Delivery Time Should not be less than requested delivery time!!!", Toast.LENGTH_LONG).show();

                                        }
                                    } else {
                                        AcceptedCalendar.set(Calendar.HOUR_OF_DAY, hour);
                                        AcceptedCalendar.set(Calendar.MINUTE, mintue);
                                        timeTv.setText(AcceptedCalendar.get(Calendar.HOUR_OF_DAY) + ":" + AcceptedCalendar.get(Calendar.MINUTE));

                                    }
                                } else {

                                    AcceptedCalendar.set(Calendar.HOUR_OF_DAY, hour);
                                    AcceptedCalendar.set(Calendar.MINUTE, mintue);
                                    timeTv.setText(AcceptedCalendar.get(Calendar.HOUR_OF_DAY) + ":" + AcceptedCalendar.get(Calendar.MINUTE));

                                }
                            }
                        }
                    }, AcceptedCalendar.get(Calendar.HOUR_OF_DAY), AcceptedCalendar.get(Calendar.MINUTE), true);
                    timePickerDialog.show();

                });


                dialog.show();


            }
        });

        holder.tvDeclineOrders.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(final View view1) {

                Intent i = new Intent(context, BackgroundSoundService.class);
                context.stopService(i);


                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                LayoutInflater mInflater = LayoutInflater.from(context);
                View mView = mInflater.inflate(R.layout.popup_reason, null);
                alertDialogBuilder.setView(mView);
                final EditText userInput = (EditText) mView
                        .findViewById(R.id.edreason);


                TextView btnOk = mView.findViewById(R.id.btn_popup_ok);

                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reason = userInput.getText().toString();
                        if (reason.length() == 0) {
                            Toast.makeText(context, "Please Enter Reason", Toast.LENGTH_SHORT).show();

                        } else {
                            reason = userInput.getText().toString();
                            try {
                                show.dismiss();
                                showDialog();
                                UpdateDecline(list.get(position).getOrderid(), reason);
                                Intent intent = new Intent("approve_decline_estatus_response");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                Intent intent1 = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }

                    }
                });
                show = alertDialogBuilder.show();
                show.show();

            }
        });


    }

    public void showDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Updating Order");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissDialog() {
        progressDialog.dismiss();
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOrderId)
        TextView tvOrderId;
        @BindView(R.id.tvOrderType)
        TextView tvOrderType;

        @BindView(R.id.tvAcceptOrders)
        TextView tvAcceptOrders;
        @BindView(R.id.tvDeclineOrders)
        TextView tvDeclineOrders;
        @BindView(R.id.tvOrderTime)
        TextView tvOrderTime;
        @BindView(R.id.tvTotalAmount)
        TextView tvTotalAmount;
        @BindView(R.id.tvViewOrders)
        TextView tvViewOrders;
        @BindView(R.id.tv_icon_method)
        ImageView tv_icon_method;
        @BindView(R.id.llPendingOrders)
        LinearLayout llPendingOrders;
        @BindView(R.id.tvAccpetedOrderStatus)
        TextView tvAccpetedOrderStatus;
        @BindView(R.id.llApprovedOrder)
        LinearLayout llApprovedOrder;
        @BindView(R.id.tvPastOrders)
        TextView tvPastOrders;
        @BindView(R.id.llPastOrder)
        LinearLayout llPastOrder;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }


    public void selectOrderType(final TextView textView, final int position) {

        String[] listItems;
        listItems = new String[]{"Order Preparing", "Order Dispatched", "Order Delivered"};
        if (list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {
            if (new AppPref(context).isNoDriver()) {
                listItems = new String[]{"Order Preparing", "Ready to Deliver", "Picked up by Driver", "Delivered"};
            } else {
                listItems = new String[]{"Order Preparing", "Ready to Deliver"};
            }
        } else if (list.get(position).getAlorder().get(0).getMathod().equals("Take Away")) {
            listItems = new String[]{"Order Preparing", "Ready for Pickup", "Picked up "};
        } else if (list.get(position).getAlorder().get(0).getMathod().equals("Dine In")) {
            listItems = new String[]{"Order Preparing", "Order Delivered"};
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final String[] finalListItems = listItems;
        builder.setItems(listItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int j) {
                String selectedText = finalListItems[j];
                textView.setText(selectedText);
                dialogInterface.dismiss();
                if (j == 2 && list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {
                    try {
                        showDialog();
                        if (list.get(position).getAlorder().get(0).getDriverName().equals(" ")) {
                            checkDriver(list.get(position).getOrderid(), list.get(position).getAlorder().get(0).getDriverID(), 1);
                        } else {
                            UpdateDispatch(list.get(position).getOrderid());
                        }
                        dismissDialog();
                        Intent intent3 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ((j == 3 && list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) || (j == 2 && list.get(position).getAlorder().get(0).getMathod().equals("Take Away"))) {
                    try {
                        showDialog();
                        if (list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {
                            if (list.get(position).getAlorder().get(0).getDriverName().equals(" ")) {
                                checkDriver(list.get(position).getOrderid(), list.get(position).getAlorder().get(0).getDriverID(), 2);
                            } else {
                                UpdateDeliver(list.get(position).getOrderid());
                                activateDriver(list.get(position).getAlorder().get(0).getDriverID());
                            }
                        } else {
                            UpdateDeliver(list.get(position).getOrderid());
                            activateDriver(list.get(position).getAlorder().get(0).getDriverID());
                        }

                        dismissDialog();
                        Intent intent3 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if ((j == 1 && list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) || (j == 1 && list.get(position).getAlorder().get(0).getMathod().equals("Take Away"))) {
                    try {
                        showDialog();
                        UpdateReadyPickup(list.get(position).getOrderid());
                        Intent intent3 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void checkDriver(final String orderid, final String driverID, final int flag) {

        String url = MyServices.getDriversList(context, "1", new AppPref(context).getShopId());

        System.out.println("URL " + url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("response_code").equals("0")) {
                        System.out.println("We have1 " + jsonObject.getString("response_code"));

                        Toast.makeText(context, "No Driver Found", Toast.LENGTH_LONG).show();

                    } else if (jsonObject.getString("response_code").equals("1")) {
                        System.out.println("We have " + jsonObject.getString("response_code"));

                        String data = jsonObject.getString("data");
                        if (new JSONArray(data).length() > 0) {
                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
                            builder.setTitle("Assign Driver");
                            builder.setMessage("You Will Have to Assign Driver first");
                            builder.setPositiveButton("Assign Driver", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dismissDialog();
                                    Intent intent = new Intent(context, AssignDriver.class);
                                    intent.putExtra("Order_id", orderid);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                }
                            });

                            builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dismissDialog();
                                    dialog.dismiss();
                                }
                            });
                            androidx.appcompat.app.AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            if (flag == 2) {
                                UpdateDeliver(orderid);
                                activateDriver(driverID);
                            } else {
                                UpdateDispatch(orderid);
                            }
                            dismissDialog();
                        }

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
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);


    }

    private void activateDriver(String driverID) {
        String url = MyServices.activateDeactivateDriver(context, driverID, "1");

        System.out.println("URL" + url);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getString("response_code").equals("0")) {

                        System.out.println("Failed");

                    } else if (jsonObject.getString("response_code").equals("1")) {

                        System.out.println("Driver activated!!!");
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
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }


    private void UpdateReadyPickup(String orderid) {
        servicestring = MyServices.Restaurant_UpdateStatus_Ready_for_Pickup(context, String.valueOf(orderid));
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("response_code").equals("1")) {
                        dismissDialog();
                        Intent intent3 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                        Common_Functions.showOkDialogCancelableFalse(jsonObject.getString("message"), context);

                    } else {
                        dismissDialog();
                        Intent intent3 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                        Common_Functions.showOkDialogCancelableFalse(jsonObject.getString("message"), context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "" + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    public void UpdateDispatch(String orderid) {
        servicestring = MyServices.Restaurant_UpdateStatus(context, String.valueOf(orderid), context.getString(R.string.UpdateStatusDispatch), "");
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("response_code").equals("1")) {
                        dismissDialog();
                        Intent intent3 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                        Common_Functions.showOkDialogCancelableFalse(jsonObject.getString("message"), context);

                    } else {
                        dismissDialog();
                        Intent intent3 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                        Common_Functions.showOkDialogCancelableFalse(jsonObject.getString("message"), context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "" + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }


    public void UpdateDeliver(String orderid) {
        servicestring = MyServices.Restaurant_UpdateStatus(context, String.valueOf(orderid), context.getString(R.string.UpdateStatusDeliverd), "");
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("response_code").equals("1")) {
                        dismissDialog();
                        Common_Functions.showOkDialogCancelableFalse(jsonObject.getString("message"), context);
                        Intent intent3 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);

                    } else {
                        dismissDialog();
                        Common_Functions.showOkDialogCancelableFalse(jsonObject.getString("message"), context);
                        Intent intent3 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                        Common_Functions.showOkDialogCancelableFalse(jsonObject.getString("message"), context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "" + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    public void UpdateApprove(String orderid, String deliveryTime, int position) {
        servicestring = MyServices.Restaurant_UpdateStatus(context, String.valueOf(orderid), context.getString(R.string.UpdateStatusApprove), deliveryTime);
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("response_code").equals("1")) {

                        dismissDialog();
                        Common_Functions.showOkDialogCancelableFalse(jsonObject.getString("message"), context);

                    } else {
                        dismissDialog();
                        Common_Functions.showOkDialogCancelableFalse(jsonObject.getString("message"), context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "" + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }


    public void UpdateDecline(String orderid, String reason) throws UnsupportedEncodingException {
       String mreason= URLEncoder.encode(reason, "utf-8");
        servicestring = MyServices.Restaurant_UpdateStatus_Decline(context, String.valueOf(orderid), mreason);
        Debugger.debugE("URL : " + servicestring);
      StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("response_code").equals("1")) {
                        dismissDialog();
                        Intent intent3 = new Intent("approve_decline_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                        Intent intent4 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent4);
                        Common_Functions.showOkDialogCancelableFalse(jsonObject.getString("message"), context);

                    } else {
                        dismissDialog();
                        Intent intent3 = new Intent("approve_decline_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                        Intent intent4 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent4);
                        Common_Functions.showOkDialogCancelableFalse(jsonObject.getString("message"), context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "" + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }
}
