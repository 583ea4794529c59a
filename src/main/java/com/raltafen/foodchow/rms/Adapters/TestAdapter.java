/*
 * Lists new orders in a RecyclerView, one row per ModelNewOrder_Heading, taking method, time,
 * currency and total from the first entry of its getAlorder() list. Tapping a row or its view
 * button opens OrderDetailActivity. Accept opens a popup where a proposed delivery time moves in
 * 5-minute steps or through a time picker, with steps down and picks refused below a floor time;
 * UpdateApprove then sends it. Decline asks for a reason that UpdateDecline sends. Both requests
 * share one Volley queue and close the progress dialog that showDialog opens just before them.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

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
import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.Activities.OrderDetailActivity;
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

import org.json.JSONException;
import org.json.JSONObject;

public class TestAdapter extends RecyclerView.Adapter<TestAdapter.MyViewHolder> {


    /**
     * Rows shown, in order; addAll swaps in the caller's list itself without copying it. It starts
     * empty, so getItemCount is 0 before the first addAll.
     */
    List<ModelNewOrder_Heading> list = new ArrayList<>();
    /**
     * Activity used to inflate dialogs, start activities, stop the sound service, show toasts and
     * create the Volley queue.
     */
    Activity context;


    public TestAdapter(Activity context) {
        this.context = context;

    }

    /**
     * Replaces rather than appends: the given list becomes the data and every row is redrawn.
     * Passing null makes the next getItemCount throw NullPointerException.
     */
    public void addAll(List<ModelNewOrder_Heading> results) {

        list = results;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_test, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Fills one row and attaches fresh listeners. The listeners keep the position given here and
     * call list.get(position) only when clicked, so they act on whatever order sits at that index
     * at that time.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.tvOrderId.setText(list.get(position).getOrderid().trim());



        // Only the first sub-order decides label and icon, so an empty getAlorder() list throws
        // here. Matching is exact and case-sensitive; any method other than the three listed shows
        // Dine In.
        if (list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {

            holder.tvOrderType.setText("Home Delivery");
            holder.tv_icon_method.setImageResource(R.drawable.ic_home_delivery);

        } else if (list.get(position).getAlorder().get(0).getMathod().equals("Take Away")) {

            holder.tvOrderType.setText("Take Away/Pick Up");
            holder.tv_icon_method.setImageResource(R.drawable.ic_pick_up);
        } else if (list.get(position).getAlorder().get(0).getMathod().equals("Curbside")) {

            holder.tvOrderType.setText("Curb side");
            holder.tv_icon_method.setImageResource(R.drawable.ic_curbside);
        } else {
            holder.tvOrderType.setText("Dine In");
            holder.tv_icon_method.setImageResource(R.drawable.ic_dinein);
        }

        //set time and total
        holder.tvOrderTime.setText(list.get(position).getAlorder().get(0).getPlaced_order_time());
        // Currency and trimmed total are joined with no space, e.g. "$" and " 12.50" give "TOTAL:
        // $12.50".
        holder.tvTotalAmount.setText("TOTAL: " + list.get(position).getAlorder().get(0).getCurrency() + list.get(position).getAlorder().get(0).getTotal().trim());

        holder.tvOrderTime.setText(list.get(position).getAlorder().get(0).getPlaced_order_time());


        // The raw time set above stays visible only if parsing fails; a successful parse replaces
        // it with the hour and minute alone.
        final String placedordertime = list.get(position).getAlorder().get(0).getPlaced_order_time();

        // Parses text such as "05 Mar 24,14:30 PM". The month abbreviation is read in English,
        // as the server writes it.
        SimpleDateFormat sourceFormat = new SimpleDateFormat("dd MMM yy,HH:mm a", Locale.ENGLISH);
        final SimpleDateFormat sourceFormat2 = new SimpleDateFormat("HH:mm");
        // backDate goes to the detail screen as yyyy-MM-dd, e.g. "2024-03-05" for the example
        // above, and stays empty if parsing fails.
        final SimpleDateFormat backDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String backDate = "";

        // The first attempt catches any exception, the second only ParseException; both log the
        // error and let binding continue.
        try {
            Date date = sourceFormat.parse(placedordertime);
            backDate = backDateFormat.format(date);

        } catch (Exception e) {
            Log.e("Exception = ", e.getMessage());
        }

        try {
            Date pastTime = sourceFormat.parse(placedordertime);
            String past = sourceFormat2.format(pastTime);
            holder.tvOrderTime.setText(past);
        } catch (ParseException e) {
            Log.e("Exception = ", e.getLocalizedMessage());
        }

        // Final copy so the click listeners below can capture it.
        final String finalBackDate = backDate;

        //set actions
        holder.tvViewOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(context, OrderDetailActivity.class);
                myIntent.putExtra("O_ID", list.get(position).getOrderid());
                myIntent.putExtra("from_where", "neworders");
                myIntent.putExtra("order_date", finalBackDate);
                context.startActivity(myIntent);

            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myIntent = new Intent(context, OrderDetailActivity.class);
                myIntent.putExtra("O_ID", list.get(position).getOrderid());
                myIntent.putExtra("from_where", "neworders");
                myIntent.putExtra("order_date", finalBackDate);

                context.startActivity(myIntent);

            }
        });

        holder.tvAcceptOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both Accept and Decline stop BackgroundSoundService before showing their popups.
                final Intent intent1 = new Intent(context, BackgroundSoundService.class);
                context.stopService(intent1);


                // Starts at the current moment; only hour and minute change below, so the date
                // stays today.
                Calendar calendar = Calendar.getInstance();

                String datetime = list.get(position).getAlorder().get(0).getOrderDeliveryTime();

                String[] str = new String[0];


                int currentHour = 0;
                int currentMin = 0;

                String sb = null;
                // Any status other than "now" starts from the requested delivery time; "now"
                // starts from the current time plus preparation time. In both cases currentHour
                // and currentMin become the floor that the minus button and the time picker
                // enforce.
                if (!list.get(position).getAlorder().get(0).getorderStatusTime().equals("now")) {

                    // requested delivery time: "<date parts> HH:mm [AM|PM]"
                    str = datetime.split(" ");
                    // Trace: "05 Mar 2024 02:30 PM" splits into five tokens, giving date "05 Mar
                    // 2024" and time token "02:30". With three or fewer tokens only the first
                    // token is kept as the date.
                    if (str.length > 3) {
                        sb = str[0] + " " + str[1] + " " + str[2];
                    } else {
                        sb = str[0];
                    }


                    String[] str1 = new String[0];

                    // The time is the second-to-last token when an AM or PM marker ends the text,
                    // else the last. It must split on ":" into two numeric parts, or the index or
                    // parseInt throws.
                    if (str[str.length - 1].equals("AM")|| str[str.length - 1].equals("PM") ) {
                        str1 = str[str.length - 2].split(":");

                    }

                    else
                    {
                        str1 = str[str.length - 1].split(":");
                    }

                    int hour1 = Integer.parseInt(str1[0]);
                    int min = Integer.parseInt(str1[1]);


                    // 12-hour to 24-hour: "03:00 PM" becomes 15, "12:15 PM" stays 12, "12:15 AM"
                    // becomes 0; without a marker the hour is used as given.
                    if (str[str.length - 1].equals("PM")) {
                        if (hour1 < 12) {
                            hour1 += 12;
                        }
                        calendar.set(Calendar.HOUR_OF_DAY, hour1);

                    } else {
                        if (str[str.length - 1].equals("AM") && hour1 == 12) {
                            hour1 = 0;
                        }
                        calendar.set(Calendar.HOUR_OF_DAY, hour1);
                    }


                    calendar.set(Calendar.MINUTE, min);
                    // Read back from the calendar, so the floor equals the requested time.
                    currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                    currentMin = calendar.get(Calendar.MINUTE);


                } else {

                    // Date text is built from today in the default locale with an unpadded day,
                    // e.g. "5 Mar 2024" in an English locale.
                    SimpleDateFormat monthDate = new SimpleDateFormat("MMM");
                    currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                    currentMin = calendar.get(Calendar.MINUTE);
                    sb = calendar.get(Calendar.DATE) + " " + monthDate.format(calendar.getTime()) + " " + calendar.get(Calendar.YEAR);

                    // proposed time is now plus the preparation time
                    int minu;
                    int hr = calendar.get(Calendar.HOUR_OF_DAY);
                    // Preparation time comes from AppPref as a string of minutes and throws if not
                    // numeric. Trace: now 14:50 plus 20 gives 70, carried to 15:10. The floor
                    // stays at 14:50, so the proposal starts above it.
                    minu = calendar.get(Calendar.MINUTE) + Integer.parseInt(new AppPref(context).getPreparationTime());

                    if (minu > 60) {
                        hr = hr + 1;
                        minu = minu - 60;
                    }

                    calendar.set(Calendar.HOUR_OF_DAY, hr);
                    calendar.set(Calendar.MINUTE, minu);


                }


                final Dialog dialog = new Dialog(context);
                Window windowReset = dialog.getWindow();
                // requestWindowFeature has to come before setContentView, as Android requires it
                // before content is added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_ok_order);

                WindowManager.LayoutParams layoutParamsReset = new WindowManager.LayoutParams();
                layoutParamsReset.copyFrom(windowReset.getAttributes());
                // Full width, content height, and a transparent window background so only the
                // layout's own drawing shows.
                layoutParamsReset.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParamsReset.height = WindowManager.LayoutParams.WRAP_CONTENT;
                windowReset.setAttributes(layoutParamsReset);
                windowReset.setBackgroundDrawableResource(android.R.color.transparent);


                TextView tvMsg = windowReset.findViewById(R.id.tvMsg);
                final TextView time_tv = windowReset.findViewById(R.id.time_tv);
                // Shown without zero padding, e.g. 9:5 for 09:05; only the text sent on OK is
                // padded.
                time_tv.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));

                TextView minus_tv = windowReset.findViewById(R.id.minus_tv);
                TextView tvMsg1 = windowReset.findViewById(R.id.tvMsg1);


                // Shows the floor: the requested time, or the current time for "now" orders.
                tvMsg1.setText("Delivery for " + currentHour + ":" + currentMin);

                final int finalCurrentHour2 = currentHour;
                final int finalCurrentMin = currentMin;
                // finalCalendar, finalCalendar1 and calendar are one object, so minus, plus,
                // picker and OK all read and change the same proposed time.
                final Calendar finalCalendar = calendar;
                final TextView finalMinus_tv = minus_tv;



                minus_tv.setClickable(false);

                // step back by 5 minutes, never below the requested time
                minus_tv.setOnClickListener((v) -> {

                    int min = finalCalendar.get(Calendar.MINUTE);

                    int hr = finalCalendar.get(Calendar.HOUR_OF_DAY);

                    if (finalCurrentHour2 <= finalCalendar.get(Calendar.HOUR_OF_DAY)) {

                        if (finalCurrentHour2 == finalCalendar.get(Calendar.HOUR_OF_DAY)) {
                            if (finalCurrentMin + 5 > min) {
                                // The clickable flag is cleared when a step is refused and set
                                // when one is taken.
                                finalMinus_tv.setClickable(false);

                            } else {
                                finalMinus_tv.setClickable(true);
                                min = min - 5;
                                if (min < 0) {
                                    hr = hr - 1;
                                    min = 60 + min;

                                }
                            }
                        } else if (hr * 60 + min - 5 >= finalCurrentHour2 * 60 + finalCurrentMin) {
                            min = min - 5;
                            finalMinus_tv.setClickable(true);
                            if (min < 0) {
                                hr = hr - 1;
                                min = 60 + min;

                            }

                        }
                    }


                    finalCalendar.set(Calendar.HOUR_OF_DAY, hr);
                    finalCalendar.set(Calendar.MINUTE, min);
                    time_tv.setText(finalCalendar.get(Calendar.HOUR_OF_DAY) + ":" + finalCalendar.get(Calendar.MINUTE));

                });

                final Calendar finalCalendar1 = calendar;
                final String finalSb = sb;
                final int finalCurrentHour = currentHour;
                final int finalCurrentMin1 = currentMin;

                // step forward by 5 minutes
                windowReset.findViewById(R.id.plus_tv).setOnClickListener((v) -> {

                    // Trace: 14:57 gives 62, carried to 15:02. Plus has no upper limit; comparing
                    // the floor with the hour before this step only sets the minus button's
                    // clickable flag, e.g. floor 14:20 at 14:20 gives 25 and sets it clickable.
                    int min = finalCalendar1.get(Calendar.MINUTE);
                    int hr = finalCalendar1.get(Calendar.HOUR_OF_DAY);
                    min = min + 5;
                    if (min > 60) {
                        hr = hr + 1;
                        min = min - 60;
                    }

                    if (finalCurrentHour <= finalCalendar1.get(Calendar.HOUR_OF_DAY)) {

                        if (finalCurrentHour == finalCalendar1.get(Calendar.HOUR_OF_DAY)) {
                            if (finalCurrentMin1 + 5 <= min) {
                                finalMinus_tv.setClickable(true);
                            } else {
                                finalMinus_tv.setClickable(false);
                            }

                        } else {
                            finalMinus_tv.setClickable(true);
                        }

                    }

                    finalCalendar1.set(Calendar.HOUR_OF_DAY, hr);
                    finalCalendar1.set(Calendar.MINUTE, min);
                    time_tv.setText(finalCalendar1.get(Calendar.HOUR_OF_DAY) + ":" + finalCalendar1.get(Calendar.MINUTE));
                });

                // Sends the proposal as zero-padded "HH:mm" followed by the date text, e.g. "14:25
                // 05 Mar 2024". The refresh broadcasts and the MainActivity start follow the
                // server's success reply, in UpdateApprove.
                windowReset.findViewById(R.id.btn_popup_ok).setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        try {
                            // showDialog must run first, since both UpdateApprove callbacks close
                            // progressDialog. An exception here is printed and the popup still
                            // closes.
                            showDialog();

                            UpdateApprove(list.get(position).getOrderid(), String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)) + " " + finalSb);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        dialog.dismiss();
                    }
                });

                final int finalCurrentHour1 = currentHour;
                final int finalCurrentMin2 = currentMin;

                // Opens a 24-hour picker at the proposed time. A pick is kept when its hour is
                // above the floor hour, or equal with minutes at or above the floor minute;
                // otherwise a toast names the current or the requested time, depending on the
                // "now" status. With floor 14:20, 14:10 is refused and 15:00 is kept.
                time_tv.setOnClickListener((v) -> {
                    // Each tap replaces the timePickerDialog field with a new picker.
                    timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            if (hourOfDay >= finalCurrentHour1) {

                                if (hourOfDay == finalCurrentHour && minute < finalCurrentMin2) {

                                    if (list.get(position).getAlorder().get(0).getorderStatusTime().equals("now")) {
                                        Toast.makeText(context, "Delivery Time Should not be less than Current time!!!", Toast.LENGTH_LONG).show();
                                    } else {
                                        Toast.makeText(context, "Delivery Time Should not be less than requested delivery time!!!", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                    calendar.set(Calendar.MINUTE, minute);
                                    time_tv.setText(calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE));
                                }
                            } else {

                                if (list.get(position).getAlorder().get(0).getorderStatusTime().equals("now")) {
                                    Toast.makeText(context, "Delivery Time Should not be less than Current time!!!", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(context, "Delivery Time Should not be less than requested delivery time!!!", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
                    timePickerDialog.show();


                });


                dialog.show();


            }
        });

        holder.tvDeclineOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent(context, BackgroundSoundService.class);
                context.stopService(intent);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
                View promptView = LayoutInflater.from(context).inflate(R.layout.popup_reason, null);
                alertDialogBuilder.setView(promptView);

                // OK checks only for an empty reason, so whitespace-only text passes. With a valid
                // reason it closes the prompt through the show field, opens the progress dialog
                // and calls UpdateDecline.
                final EditText userInput = promptView.findViewById(R.id.edreason);
                TextView btn_popup_ok = promptView.findViewById(R.id.btn_popup_ok);
                btn_popup_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reason = userInput.getText().toString();
                        if (reason.length() == 0) {
                            Toast.makeText(context, "Please Enter Reason", Toast.LENGTH_SHORT).show();
                        } else {
                            reason = userInput.getText().toString();

                            try {
                                show.dismiss();
                                showDialog();
                                UpdateDecline(list.get(position).getOrderid(), reason);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
                // show must be assigned before OK can be tapped, since the OK listener dismisses
                // whatever this field holds.
                show = alertDialogBuilder.show();
                show.show();


            }
        });

    }

    /**
     * Latest decline prompt; each Decline tap overwrites it.
     */
    AlertDialog show;

    /**
     * Each call opens a new non-cancelable progress dialog and overwrites progressDialog, so
     * dismissDialog closes only the latest one.
     */
    public void showDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Updating Order");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Throws NullPointerException if showDialog never ran.
     */
    public void dismissDialog() {
        progressDialog.dismiss();
    }

    @Override
    public int getItemCount() {

        return list.size();
    }

    /**
     * progressDialog holds the dialog from the latest showDialog call.
     */
    ProgressDialog progressDialog, ProgressDialogPrint;

    /**
     * Row views, filled by ButterKnife through TestAdapter$MyViewHolder_ViewBinding; the fields
     * are package-visible so that binding class can write them.
     */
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

        public MyViewHolder(View view) {
            super(view);
            // Binding runs in the constructor so the fields are set before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, view);


        }
    }

    TimePickerDialog timePickerDialog;
    /**
     * URL of the latest request, overwritten by each update call.
     */
    String servicestring;
    /**
     * Reason typed in the latest decline prompt.
     */
    String reason;
    /**
     * Shared Volley queue, created by whichever update runs first.
     */
    RequestQueue requestQueue;

    /**
     * btnPressed carries the chosen time and date text, not a button. Both success and failure
     * codes close the progress dialog and show the server message. A body without JSON or
     * response_code is printed, and the dialog is closed.
     */
    public void UpdateApprove(String o_id, String btnPressed) {
        System.out.println("Time: " + btnPressed);

        // The URL carries the order id, the approve status string resource and the time text.
        servicestring = MyServices.Restaurant_UpdateStatus(context, String.valueOf(o_id), context.getString(R.string.UpdateStatusApprove), btnPressed);
        Debugger.debugE("URL : " + servicestring);

        StringRequest postRequest = new StringRequest(Request.Method.GET, servicestring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Debugger.debugE("RESPONSE : " + response);

                            JSONObject jObj = new JSONObject(response);
                            String responseStatus = jObj.getString("response_code");
                            // Only "1" counts as success. On success both refresh broadcasts go
                            // out, MainActivity is started and the server message is shown; other
                            // codes only show the message.
                            if (responseStatus.equals("1")) {
                                dismissDialog();
                                Intent intent2 = new Intent("approve_decline_estatus_response");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);

                                Intent intent = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                                Intent intent3 = new Intent(context, MainActivity.class);

                                context.startActivity(intent3);
                                Common_Functions.showOkDialogCancelableFalse(jObj.getString("message"), context);


                            } else {
                                dismissDialog();
                                Common_Functions.showOkDialogCancelableFalse(jObj.getString("message"), context);


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network or HTTP failure closes the progress dialog and toasts the
                        // error text; no broadcast is sent.
                        dismissDialog();
                        Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();

                    }
                });
        // All calls share one RequestQueue, created on first use.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(postRequest);


    }

    /**
     * Sends a decline with the reason URL-encoded as UTF-8, e.g. "out of stock" becomes
     * "out+of+stock".
     */
    public void UpdateDecline(String o_id, String reason) throws UnsupportedEncodingException {

        String encodedreason = URLEncoder.encode(reason, "utf-8");
        servicestring = MyServices.Restaurant_UpdateStatus_Decline(context, String.valueOf(o_id), encodedreason);
        Debugger.debugE("URL : " + servicestring);

        StringRequest postRequest = new StringRequest(Request.Method.GET, servicestring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Debugger.debugE("RESPONSE : " + response);

                            JSONObject jObj = new JSONObject(response);
                            String responseStatus = jObj.getString("response_code");
                            // Unlike UpdateApprove, both broadcasts go out for success and failure
                            // codes alike, and also when the body is not JSON; MainActivity is not
                            // started.
                            if (responseStatus.equals("1")) {
                                dismissDialog();
                                Intent intent = new Intent("approve_decline_estatus_response");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                Intent intent2 = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                                Common_Functions.showOkDialogCancelableFalse(jObj.getString("message"), context);


                            } else {
                                dismissDialog();
                                Intent intent = new Intent("approve_decline_estatus_response");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                Intent intent2 = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                                Common_Functions.showOkDialogCancelableFalse(jObj.getString("message"), context);

                            }

                        } catch (JSONException e) {
                            // Only JSONException is caught here, covering a non-JSON body or a
                            // missing field.
                            e.printStackTrace();
                            dismissDialog();
                            Intent intent = new Intent("approve_decline_estatus_response");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                            Intent intent2 = new Intent("approve_deliver_estatus_response");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // A network or HTTP failure closes the progress dialog, toasts the error
                        // and sends no broadcast.
                        dismissDialog();
                        Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();

                    }
                });
        // Same lazily created queue as UpdateApprove.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        requestQueue.add(postRequest);
    }

}
