/*
 * Lists in-progress orders in a RecyclerView and lets staff move each order through its status
 * steps. onBindViewHolder fills a row from the first entry of the order's detail list and picks
 * labels, icons and driver controls by the order method string. It also wires clicks that open the
 * detail screen, the driver screens or a status menu. selectOrderType turns the menu index into
 * one of several GET requests sent through a single lazily built static Volley queue. Their
 * handlers show the server message and send the local broadcasts approve_deliver_estatus_response
 * and, after delivery, approve_delivered_response_status. One progressDialog field is shared by
 * showDialog, dismissDialog and those handlers.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
import com.raltafen.foodchow.rms.Activities.OrderDetailActivity;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Models.ModelChild_NewOrders;
import com.raltafen.foodchow.rms.Models.ModelNewOrder_Heading;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnProgressAdapter extends RecyclerView.Adapter<OnProgressAdapter.MyViewHolder> {
    String reason;
    /**
     * Starts empty, so getItemCount returns 0 until addAll supplies data.
     */
    private List<ModelNewOrder_Heading> list = new ArrayList<>();
    /**
     * Held as an Activity rather than a plain Context, because the adapter shows dialogs and
     * starts activities from it.
     */
    private Activity context;

    public OnProgressAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Static, so every adapter instance in the process sends its requests through the same queue.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Created on first use from the application context, so the shared queue does not keep the
     * Activity that first asked for it.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Keeps the caller's list object itself, with no copy, and redraws every row. Edits the caller
     * makes to that list later appear only after another notify call.
     */
    public void addAll(List<ModelNewOrder_Heading> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Fetches one driver's details and shows the name, phone and email in a dialog. The
     * assignDriver click uses this when a driver name is already on the row.
     */
    private void getDriverDetail(String id) {
        String url = MyServices.getDriverDetails(context, id);
        System.out.println("URL " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // A response_code of "0" shows the server message and "1" shows the
                        // driver. Any other code does nothing.
                        if (jObj.getString("response_code").equals("0")) {
                            Toast.makeText(context, jObj.getString("message"), Toast.LENGTH_LONG).show();
                        } else if (jObj.getString("response_code").equals("1")) {
                            // The data field is read as a string that holds a JSON array of
                            // arrays, and the first driver of the first inner array is used. Empty
                            // arrays throw JSONException, which the catch below turns into a
                            // toast.
                            String data = jObj.getString("data");
                            JSONArray dataArray = new JSONArray(data);
                            JSONArray newDataArray = dataArray.getJSONArray(0);

                            JSONObject jsonObject = newDataArray.getJSONObject(0);
                            String driverId = jsonObject.getString("driver_id");
                            String firstName = jsonObject.getString("first_name");
                            String lastName = jsonObject.getString("last_name");
                            String phoneNum = jsonObject.getString("mobile_number");
                            String emailId = jsonObject.getString("emailid");

                            // A missing last name arrives as the text "null". Blanking it makes
                            // the title show only the first name followed by a space.
                            if (lastName.equals("null")) {
                                lastName = "";
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle(firstName + " " + lastName);
                            builder.setMessage(phoneNum + "\n" + emailId);
                            builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Closing the dialog also broadcasts
                                    // approve_deliver_estatus_response, the same signal the status
                                    // updates send.
                                    Intent mi = new Intent("approve_deliver_estatus_response");
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(mi);
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }
                    } catch (JSONException e) {
                        // Malformed or unexpected JSON is reported to the user as a toast and
                        // printed; no dialog appears.
                        e.printStackTrace();
                        Toast.makeText(context, "Error " + e.toString(), Toast.LENGTH_LONG).show();
                        System.out.println("Error " + e.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures only produce a toast with the Volley error text.
                Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();

            }
        });
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches the item view
        // itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_progress, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Every read below uses getAlorder().get(0), so each order must carry at least one detail
        // entry or binding throws.
        holder.tvOrderId.setText(list.get(position).getOrderid().trim());
        // Both optional views are hidden first because holders are recycled. A row reused from a
        // Curbside or own-driver order would otherwise keep its vehicle line or driver button.
        holder.vehicle_type.setVisibility(View.GONE);

        holder.assignDriverLayout.setVisibility(View.GONE);
        // The method is matched as exact text. Any value other than Home Delivery, Take Away or
        // Curbside is labelled Dine In.
        if (list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {
            holder.tvOrderType.setText("Home Delivery");
            AppPref appPref = new AppPref(context);
            // The driver button is shown only when the restaurant uses its own drivers.
            if (appPref.isRestaurantOwnDriver() == true) {
                holder.assignDriverLayout.setVisibility(View.VISIBLE);
                holder.assignDriver.setText("Assign Driver");
                // A single space as the driver name means no driver is assigned. Any other name
                // replaces the button label, and the click handler uses that label to choose
                // between assigning a driver and showing one.
                if (!list.get(position).getAlorder().get(0).getDriverName().equals(" ")) {
                    holder.assignDriver.setText(list.get(position).getAlorder().get(0).getDriverName());
                }

            }
            holder.tv_icon_method.setImageResource(R.drawable.ic_home_delivery);
        } else if (list.get(position).getAlorder().get(0).getMathod().equals("Take Away")) {
            holder.tvOrderType.setText("Take Away/Pick Up");
            holder.tv_icon_method.setImageResource(R.drawable.ic_pick_up);
        } else if (list.get(position).getAlorder().get(0).getMathod().equals("Curbside")) {
            holder.tvOrderType.setText("Curb side");
            holder.vehicle_type.setVisibility(View.VISIBLE);
            // With no vehicle number only the type is shown. For example, type "Car" with number
            // "AB12" shows "Car : AB12".
            if (list.get(position).getAlorder().get(0).getVehicle_number().equals("")) {
                holder.vehicle_type.setText(list.get(position).getAlorder().get(0).getVehicle_type());
            } else {
                holder.vehicle_type.setText(list.get(position).getAlorder().get(0).getVehicle_type() + " : " + list.get(position).getAlorder().get(0).getVehicle_number());
            }
            holder.tv_icon_method.setImageResource(R.drawable.curbsidemain);
        } else {
            holder.tvOrderType.setText("Dine In");
            holder.tv_icon_method.setImageResource(R.drawable.ic_dinein);
        }

        // Set on every row even when the button is hidden. The action depends on the label text at
        // the moment of the click, not on the order data.
        holder.assignDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.assignDriver.getText().equals("Assign Driver")) {
                    Intent intent = new Intent(context, AssignDriver.class);
                    intent.putExtra("Order_id", list.get(position).getOrderid());
                    context.startActivity(intent);
                } else {
                    getDriverDetail(list.get(position).getAlorder().get(0).getDriverID());
                }
            }
        });

        // The raw time text is shown first, so it stays on screen if the parse below fails.
        holder.tvOrderTime.setText(list.get(position).getAlorder().get(0).getPlaced_order_time());
        // The currency is placed straight before the trimmed total with no space; "$" and " 12.50
        // " give "TOTAL: $12.50".
        holder.tvTotalAmount.setText("TOTAL: " + (list.get(position).getAlorder().get(0).getCurrency()) + (list.get(position).getAlorder().get(0).getTotal().trim()));
        holder.tvOrderTime.setText(list.get(position).getAlorder().get(0).getPlaced_order_time());


        // Stays empty when parsing fails, so the order_date extra is then an empty string.
        String finalDate = "";
        String line = list.get(position).getAlorder().get(0).getPlaced_order_time();

        // SimpleDateFormat reads MMM month names in English, and the pattern
        // requires an AM/PM marker. For example, "05 Mar 24,14:30 PM" gives "14:30" for the label
        // and "2024-03-05" for order_date.
        SimpleDateFormat parseFormat = new SimpleDateFormat("dd MMM yy,HH:mm a", Locale.ENGLISH);
        // Uses the default locale, unlike the parser, and keeps only hours and minutes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");

        Date timeObj;

        try {
            timeObj = parseFormat.parse(line);
            // Replaces the raw text with the HH:mm form only when parsing succeeds.
            holder.tvOrderTime.setText(dateFormat.format(timeObj));

        } catch (ParseException e) {
            Log.e("Exception = ", e.getLocalizedMessage());
        }
        // The same placed-order string is parsed a second time to build the yyyy-MM-dd date passed
        // to the detail screen.
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        Date timeObj1;

        try {
            timeObj1 = parseFormat.parse(line);
            finalDate = dateFormat1.format(timeObj1);

        } catch (Exception e) {
            Log.e("Exception = ", e.getMessage());
        }

        // An effectively final copy is needed because the anonymous listeners below capture it.
        String finalDate1 = finalDate;
        // Opens the detail screen marked as ongoing. For Home Delivery orders it also passes the
        // driver id and name from the first detail entry.
        holder.tvViewOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("O_ID", list.get(position).getOrderid());
                intent.putExtra("from_where", "ongoing");
                intent.putExtra("order_date", finalDate1);
                if (list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {
                    intent.putExtra("driverID", list.get(position).getAlorder().get(0).getDriverID());
                    intent.putExtra("driverName", list.get(position).getAlorder().get(0).getDriverName());
                }

                context.startActivity(intent);
            }
        });



        // A tap anywhere else on the row opens the same screen, but never passes the driver
        // extras.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("O_ID", list.get(position).getOrderid());
                intent.putExtra("from_where", "ongoing");
                intent.putExtra("order_date", finalDate1);
                context.startActivity(intent);
            }
        });

        // Tapping the status opens the menu built in selectOrderType for this row's position.
        holder.tvOrderStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectOrderType(holder.tvOrderStatus, position, holder);

            }
        });

        // Status "5" shows Picked up by Driver and "100" shows a ready label. Every other value
        // shows Order Preparing. Background, arrow icon and text colour are set in each branch
        // because holders are recycled.
        if (list.get(position).getAlorder().get(0).getOrderstatus().equalsIgnoreCase("5")) {
            holder.tvOrderStatus.setText("Picked up by Driver");
            holder.tvOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.pending_bg));
            holder.tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_white, 0); // First parameter for the left but not visible.
            holder.tvOrderStatus.setTextColor(Color.WHITE);
        } else if (list.get(position).getAlorder().get(0).getOrderstatus().equalsIgnoreCase("100")) {
            // For status "100", Home Delivery reads Ready to Deliver and any other method reads
            // Ready for Pickup.
            if (list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {
                holder.tvOrderStatus.setText("Ready to Deliver");
            } else {
                holder.tvOrderStatus.setText("Ready for Pickup");
            }

            holder.tvOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.action_btn));
            holder.tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_white, 0); // First parameter for the left but not visible.
            holder.tvOrderStatus.setTextColor(Color.WHITE);
        } else {
            holder.tvOrderStatus.setText("Order Preparing");
            holder.tvOrderStatus.setBackground(context.getResources().getDrawable(R.drawable.gray_bg));
            holder.tvOrderStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0); // First parameter for the left but not visible.
            holder.tvOrderStatus.setTextColor(Color.BLACK);
        }

    }

    /**
     * Shared by showDialog, dismissDialog and the request handlers. Each showDialog call replaces
     * it.
     */
    ProgressDialog progressDialog;
    /**
     * Builds a status menu whose items depend on the order method, then maps the chosen index to a
     * server call. Index 0 (Order Preparing) only changes the label. Methods not named in the
     * branches keep the three default items, and none of the actions below apply to them.
     */
    public void selectOrderType(TextView view, int position, MyViewHolder holder) {
        String[] listItems = {"Order Preparing", "Order Dispatched", "Order Delivered"};
        if (list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {
            AppPref appPref = new AppPref(context);
            // With isNoDriver true, Home Delivery gets four items. Otherwise it gets two, so
            // indices 2 and 3 can only be chosen in the four-item case.
            if (appPref.isNoDriver() == true)
                listItems = new String[]{"Order Preparing", "Ready to Deliver", "Picked up by Driver", "Delivered"};
            else
                listItems = new String[]{"Order Preparing", "Ready to Deliver"};
        } else if (list.get(position).getAlorder().get(0).getMathod().equals("Take Away")
                || list.get(position).getAlorder().get(0).getMathod().equals("Curbside")) {
            listItems = new String[]{"Order Preparing", "Ready for Pickup", "Picked up "};
        } else if (list.get(position).getAlorder().get(0).getMathod().equals("Dine In")) {
            listItems = new String[]{"Order Preparing", "Order Delivered"};
        }

        android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(context);

        // An effectively final copy is needed for the click listener below.
        String[] finalListItems = listItems;
        mBuilder.setItems(listItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item = finalListItems[which];
                // The label changes as soon as an item is picked, before and regardless of the
                // server result.
                view.setText(item);

                dialog.dismiss();


                // Home Delivery index 2 is Picked up by Driver and leads to the dispatch update.
                if (which == 2 && list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {

                    try {
                        // The requests are asynchronous, so the spinner is dismissed and the
                        // broadcast sent right after queuing. The response handlers then dismiss
                        // and broadcast again once the server answers.
                        showDialog();

                        AppPref appPref = new AppPref(context);
                        if (appPref.isRestaurantOwnDriver() == true) {
                            // With own drivers and no driver assigned, checkDriver decides first;
                            // flag 1 selects dispatch as its follow-up.
                            if (list.get(position).getAlorder().get(0).getDriverName().equals(" ")) {
                                checkDriver(list.get(position).getOrderid(), list.get(position).getAlorder().get(0).getDriverID(), 1);
                            } else {
                                UpdateDispatch(list.get(position).getOrderid());
                            }
                        } else {
                            UpdateDispatch(list.get(position).getOrderid());
                        }

                        dismissDialog();

                        Intent mi = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(mi);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                //last Option
                else if (which == 3 && list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")
                        || which == 2 && (list.get(position).getAlorder().get(0).getMathod().equals("Take Away") || list.get(position).getAlorder().get(0).getMathod().equals("Curbside"))
                        || which == 1 && list.get(position).getAlorder().get(0).getMathod().equals("Dine In")) {
                    // This branch handles the last item of each menu: Home Delivery index 3
                    // Delivered, Take Away or Curbside index 2 Picked up, and Dine In index 1
                    // Order Delivered. Each ends in UpdateDeliver.
                    try {
                        showDialog();
                        if (list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")) {
                            AppPref appPref = new AppPref(context);
                            if (appPref.isRestaurantOwnDriver() == true) {
                                if (list.get(position).getAlorder().get(0).getDriverName().equals(" ")) {
                                    // Flag 2 makes checkDriver follow up with delivery and driver
                                    // activation instead of dispatch.
                                    checkDriver(list.get(position).getOrderid(), list.get(position).getAlorder().get(0).getDriverID(), 2);
                                } else {
                                    // When a driver is already assigned, the order is marked
                                    // delivered and that driver is activated again.
                                    UpdateDeliver(list.get(position).getOrderid());
                                    activateDriver(list.get(position).getAlorder().get(0).getDriverID());
                                }
                            } else {
                                UpdateDeliver(list.get(position).getOrderid());
                            }
                        } else {
                            UpdateDeliver(list.get(position).getOrderid());
                        }

                        dismissDialog();

                        Intent mi = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(mi);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else if (which == 1 && list.get(position).getAlorder().get(0).getMathod().equals("Home Delivery")
                        || which == 1 && (list.get(position).getAlorder().get(0).getMathod().equals("Take Away") || list.get(position).getAlorder().get(0).getMathod().equals("Curbside"))) {
                    // Index 1 for Home Delivery (Ready to Deliver), Take Away or Curbside (Ready
                    // for Pickup) sends the ready-for-pickup update.
                    try {
                        showDialog();


                        UpdateReadyPickup(list.get(position).getOrderid());


                        dismissDialog();

                        Intent mi = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(mi);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }


        });

        android.app.AlertDialog mDialog = mBuilder.create();
        mDialog.show();

    }

    /**
     * Asks the server for the shop's driver list, with "1" as the first filter argument. If any
     * driver is listed, the user is prompted to assign one before the status can change. An empty
     * list goes straight to the follow-up chosen by flag: 2 delivers and activates driverID, any
     * other value dispatches.
     */
    private void checkDriver(String orderid, String driverID, int flag) {

        String url = MyServices.getDriversList(context, "1", new AppPref(context).getShopId());
        System.out.println("URL " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        // Code "0" only shows No Driver Found, and no status update is sent.
                        if (jObj.getString("response_code").equals("0")) {
                            System.out.println("We have1 " + jObj.getString("response_code"));
                            Toast.makeText(context, "No Driver Found", Toast.LENGTH_LONG).show();
                        } else if (jObj.getString("response_code").equals("1")) {
                            System.out.println("We have " + jObj.getString("response_code"));
                            String data = jObj.getString("data");
                            JSONArray dataArray = new JSONArray(data);
                            // Any listed driver blocks the update until the user assigns one on
                            // the AssignDriver screen.
                            if (dataArray.length() > 0) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("Assign Driver");
                                builder.setMessage("You Will Have to Assign Driver first");
                                builder.setPositiveButton("Assign Driver", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both buttons call dismissDialog again because the shared
                                        // progress dialog may still be set from selectOrderType.
                                        dismissDialog();
                                        Intent intent = new Intent(context, AssignDriver.class);
                                        intent.putExtra("Order_id", orderid);
                                        context.startActivity(intent);
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dismissDialog();
                                        dialog.dismiss();
                                    }
                                });
                                AlertDialog alert = builder.create();
                                alert.show();

                            } else {
                                // Reached only when the list is empty.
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
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the activate request with status "1" for the given driver. Success and failure codes
     * are only printed, and only JSON or network errors reach the user as toasts.
     */
    private void activateDriver(String id) {

        String url = MyServices.activateDeactivateDriver(context, id, "1");
        System.out.println("URL" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                response -> {
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if (jObj.getString("response_code").equals("0")) {
                            System.out.println("Failed");

                        } else if (jObj.getString("response_code").equals("1")) {
                            System.out.println("Driver activated!!!");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Error " + e.toString(), Toast.LENGTH_LONG).show();
                        System.out.println("Error " + e.toString());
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

    ProgressDialog ProgressDialogPrint;
    /**
     * Overwritten by each update request with its URL, so it holds whichever URL was built last.
     */
    String servicestring;

    /**
     * Marks the order ready for pickup. Codes "1" and anything else are handled the same way: the
     * spinner is dismissed, approve_deliver_estatus_response is broadcast, and the server message
     * is shown in a dialog the user must confirm.
     */
    private void UpdateReadyPickup(String oId) {
        servicestring = MyServices.Restaurant_UpdateStatus_Ready_for_Pickup(context, String.valueOf(oId));
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring,
                response -> {
                    try {
                        Debugger.debugE("RESPONSE : " + response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("response_code").equals("1")) {
                            dismissDialog();
                            Intent mi = new Intent("approve_deliver_estatus_response");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(mi);

                            String message = jsonObject.getString("message");
                            Common_Functions.showOkDialogCancelableFalse(message, context);

                        } else {
                            dismissDialog();
                            Intent mi = new Intent("approve_deliver_estatus_response");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(mi);
                            String message = jsonObject.getString("message");
                            Common_Functions.showOkDialogCancelableFalse(message, context);
                        }
                    } catch (JSONException e) {
                        // A malformed response is only printed, so the spinner and broadcast are
                        // skipped in that case.
                        e.printStackTrace();
                    }
                }, error -> Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show());
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the dispatch status taken from the UpdateStatusDispatch string resource, with an empty
     * final argument. Its response is handled the same way as in UpdateReadyPickup.
     */
    public void UpdateDispatch(String oId) {
        servicestring = MyServices.Restaurant_UpdateStatus(context, String.valueOf(oId), context.getString(R.string.UpdateStatusDispatch), "");
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring,
                response -> {
                    try {
                        Debugger.debugE("RESPONSE : " + response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("response_code").equals("1")) {
                            dismissDialog();
                            Intent mi = new Intent("approve_deliver_estatus_response");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(mi);

                            String message = jsonObject.getString("message");
                            Common_Functions.showOkDialogCancelableFalse(message, context);

                        } else {
                            dismissDialog();
                            Intent mi = new Intent("approve_deliver_estatus_response");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(mi);
                            String message = jsonObject.getString("message");
                            Common_Functions.showOkDialogCancelableFalse(message, context);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show());
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the delivered status from the UpdateStatusDeliverd resource. Unlike the other updates,
     * it shows the message before broadcasting and also sends approve_delivered_response_status,
     * on success and on failure alike.
     */
    public void UpdateDeliver(String oId) {
        servicestring = MyServices.Restaurant_UpdateStatus(context, String.valueOf(oId), context.getString(R.string.UpdateStatusDeliverd), "");
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring,
                response -> {
                    try {
                        Debugger.debugE("RESPONSE : " + response);
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("response_code").equals("1")) {
                            dismissDialog();

                            String message = jsonObject.getString("message");
                            Common_Functions.showOkDialogCancelableFalse(message, context);

                            Intent mi = new Intent("approve_deliver_estatus_response");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(mi);

                            Intent mNowOrderIntent = new Intent("approve_delivered_response_status");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(mNowOrderIntent);
                        } else {
                            dismissDialog();
                            String message = jsonObject.getString("message");
                            Common_Functions.showOkDialogCancelableFalse(message, context);
                            Intent mi = new Intent("approve_deliver_estatus_response");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(mi);


                            Intent mNowOrderIntent = new Intent("approve_delivered_response_status");
                            LocalBroadcastManager.getInstance(context).sendBroadcast(mNowOrderIntent);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show());
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Creates a new non-cancelable spinner on each call and replaces the field. Only the most
     * recent one can be closed through dismissDialog.
     */
    public void showDialog() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Updating Order");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Closes whichever dialog showDialog created last; calling it again on an already closed
     * dialog has no further effect.
     */
    public void dismissDialog() {
        progressDialog.dismiss();
    }


    @Override
    public int getItemCount() {
        // Follows the list last passed to addAll.
        return list.size();
    }

    /**
     * Holds one row's views. The fields are filled by ButterKnife through the generated binding
     * class, so each annotated id must exist in item_progress.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvOrderId)
        TextView tvOrderId;
        @BindView(R.id.tvOrderType)
        TextView tvOrderType;
        @BindView(R.id.vehicle_type)
        TextView vehicle_type;

        @BindView(R.id.tvOrderStatus)
        TextView tvOrderStatus;
        @BindView(R.id.tvOrderTime)
        TextView tvOrderTime;
        @BindView(R.id.tvTotalAmount)
        TextView tvTotalAmount;
        @BindView(R.id.tvViewOrders)
        TextView tvViewOrders;
        @BindView(R.id.tv_icon_method)
        ImageView tv_icon_method;
        @BindView(R.id.assignDriver)
        TextView assignDriver;
        @BindView(R.id.assignDriverLayout)
        LinearLayout assignDriverLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            // Fills every annotated field from the inflated row before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }
    }
}
