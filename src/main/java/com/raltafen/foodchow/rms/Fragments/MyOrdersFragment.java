/*
 * Shows a shop's orders for one day and lets the user filter them by order type or status.
 * onCreateView builds the views and registers a local broadcast receiver. When the device is
 * online, it also sets the static currDate to today and calls showdialog and then getorders; the
 * date picker, the no-connection panel and the receiver repeat that pair to load another day or
 * refresh. getorders fetches the day's orders with Volley and parses them into alheader, then
 * either shows them all or passes them through filterdata, which copies the matching orders into
 * filter_header. Both lists feed two adapters, an expandable list and a RecyclerView, and the
 * count goes into the first tab title of MainDashboardFragment. The field s keeps the active
 * filter across reloads, and pd must already exist when a reply arrives or filterdata runs,
 * because both dismiss it.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltafen.foodchow.rms.Adapters.MyOrderAdapter;
import com.raltafen.foodchow.rms.Adapters.MyOrder_Adapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Models.ModelChild_NewOrders;
import com.raltafen.foodchow.rms.Models.ModelNewOrder_Heading;
import com.raltafen.foodchow.rms.Models.ModelTaxesAndItems;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;
import com.raltafen.foodchow.rms.util.Views.GridSpacingItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrdersFragment extends Fragment {

    /**
     * Expandable order list; it gets a new MyOrder_Adapter each time orders are loaded or
     * filtered.
     */
    ExpandableListView myExpList;
    /**
     * ll wraps the order content and is hidden when the screen opens offline; noconnection is the
     * tappable offline panel that retries the load.
     */
    LinearLayout ll, noconnection;

    /**
     * ilview is hidden and txtnoordersfound shown when a reply carries no orders.
     */
    TextView txtnoordersfound, txttotalorders, txttotalorderstext, ilview;
    /**
     * Label that shows the filter chosen in selectOrderType; tapping it opens that dialog through
     * filterClick.
     */
    @BindView(R.id.filter)
    TextView filter;
    /**
     * URL of the most recent order request, built in getorders.
     */
    String servicestring;

    private int mYear, mMonth, mDay, mHour, mMinute;

    /**
     * Day whose orders are fetched, kept as text. It is static, so every instance shares it and it
     * outlives the view. It is set to today in yyyy-MM-dd form on create, or set by the date
     * picker.
     */
    public static String currDate = "";
    @BindView(R.id.rvOrderList)
    RecyclerView rvOrderList;

    /**
     * Placeholder animation shown while the list loads; timers hide it, not the reply.
     */
    @BindView(R.id.shimmerLayout_fragment_MyOrderFragment)
    ShimmerFrameLayout shimmerFrameLayout;
    TextView btnDatePicker;
    Spinner spinner;
    /**
     * Adapter and backing labels for the order-type spinner; both are filled in onCreateView.
     */
    ArrayAdapter<String> adp;
    ArrayList<String> al;
    /**
     * Static Volley queue shared by all instances, created on first use from the application
     * context.
     */
    private static RequestQueue requestQueue;
    /**
     * Registered in onCreateView for the approve_reports_response_status action and unregistered
     * in onDestroyView.
     */
    LoginResponseBroadcastReceiver reciever;




    /**
     * Restarts the shimmer and hides it after one second. adp is set in onCreateView, which runs
     * before onResume, so it is set by the time it is used here.
     */
    @Override
    public void onResume() {
        adp.notifyDataSetChanged();
        shimmerFrameLayout.startShimmer();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        }, 1000);

        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the animation while the screen is not in the foreground; onResume starts it again.
        shimmerFrameLayout.stopShimmer();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(reciever);
        super.onDestroyView();
    }

    /**
     * This constructor stores the context used to register the local broadcast receiver in
     * onCreateView. The order replies use it too, as they can arrive after the screen is left.
     */
    public MyOrdersFragment(Context context) {
        this.context = context;
    }

    /**
     * Used when the system recreates the fragment; context then stays null until onCreateView
     * fills it from the activity.
     */
    public MyOrdersFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for options-menu callbacks; this class overrides none of them.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.myordersfragment, container, false);
        // setAdapter must run after ButterKnife.bind, because it uses the bound rvOrderList and
        // shimmer layout.
        ButterKnife.bind(this, view);
        setAdapter();
        ilview = (TextView) view.findViewById(R.id.ilview);

        // The receiver is registered through context, which the one-argument constructor sets;
        // a fragment recreated through the empty constructor takes its activity.
        IntentFilter filter = new IntentFilter("approve_reports_response_status");
        reciever = new LoginResponseBroadcastReceiver();
        if (context == null) context = getActivity();
        LocalBroadcastManager.getInstance(context).registerReceiver(reciever, filter);
        ll = (LinearLayout) view.findViewById(R.id.ll1);
        llorderlist = (NestedScrollView) view.findViewById(R.id.llorderlist);
        spinner = (Spinner) view.findViewById(R.id.sp_type);
        btnDatePicker = view.findViewById(R.id.tvSelectDate);
        btnDatePicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens on today's date in the device's default time zone.
                Calendar newCalendar = Calendar.getInstance(TimeZone.getDefault());

                new DatePickerDialog(getActivity(), dtp, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
            private DatePickerDialog.OnDateSetListener dtp = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // The picker's month is zero-based, hence the +1. Day and month are not
                    // zero-padded here, unlike the yyyy-MM-dd text used for today.
                    currDate = String.valueOf(year) + "-" + String.valueOf(monthOfYear + 1) + "-" + String.valueOf(dayOfMonth);
                    Log.e("date", currDate);

                    btnDatePicker.setText(currDate);
                    // showdialog must come before getorders, because the reply handlers dismiss
                    // pd.
                    showdialog();
                    getorders();

                }
            };
        });

        // Spinner choices; these same labels are what the spinner listener set in getorders passes
        // to filterdata.
        al = new ArrayList<String>();
        al.add("All");
        al.add("Take Away");
        al.add("Home Delivery");
        al.add("Dine In");
        // Tints the spinner background white, drawing the color over it with SRC_ATOP.
        spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);


      // Drop-down rows get 15 px padding, 15 sp text and black color; the closed spinner uses
      // R.layout.spinner_text.
      adp = new ArrayAdapter<String>(getActivity(),
                R.layout.spinner_text,al){


            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) view;
                tv.setPadding(15, 15, 15, 15);
                tv.setTextSize(15.0f);
                tv.setTextColor(Color.BLACK);

                return view;
            }
        };



        spinner.setAdapter(adp);
        txtnoordersfound = (TextView) view.findViewById(R.id.noordersfound);
        noconnection = (LinearLayout) view.findViewById(R.id.ll_noconnection);
        noconnection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Tapping the no-connection panel re-checks connectivity, hides the panel once a
                // connection is found and loads the orders (today's, if none were loaded yet).
                if (Common_Functions.isConnectedToInternet(getActivity())) {
                    noconnection.setVisibility(View.GONE);
                    if (currDate.isEmpty()) currDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
                    showdialog();
                    getorders();
                } else {
                    noconnection.setVisibility(View.VISIBLE);
                }

            }
        });
        // appPref must be set before any getorders call, because the URL takes the shop id and
        // whitelabel flag from it.
        appPref = new AppPref(getActivity());

        myExpList = (ExpandableListView) view.findViewById(R.id.lstorderlist);

        // Screen width in pixels, used to place the group indicator near the right edge.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        // The indicator spans from 50 dp to 10 dp left of the right edge; for example, width 1080
        // px at density 3 gives bounds 930 to 1050. API 18 and later use the variant that follows
        // layout direction.
        if (android.os.Build.VERSION.SDK_INT < 18) {
            myExpList.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            myExpList.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
        } else {
            myExpList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            myExpList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
        }

        // Listview Group click listener
        myExpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            // Returning false leaves expanding and collapsing to the list's default handling.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        // Listview Group expanded listener
        myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Placeholder; getorders replaces this listener once orders arrive.
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        // Listview Group collasped listener
        myExpList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {


            }
        });

        // Listview on child click listener
        myExpList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            // Returning false lets child clicks fall through to the default handling.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                return false;
            }
        });
        // Loads today's orders on first show when online. When offline, it hides the order area
        // and shows the retry panel instead.
        if (Common_Functions.isConnectedToInternet(getActivity())) {
            Calendar c = Calendar.getInstance();

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String formattedDate = df.format(c.getTime());
            currDate = formattedDate;
            showdialog();
            getorders();
        } else {
            ll.setVisibility(View.GONE);
            noconnection.setVisibility(View.VISIBLE);
        }


        return view;
    }
    public void setAdapter()
    {
        // MyOrderAdapter feeds the RecyclerView and MyOrder_Adapter feeds the expandable list;
        // each load or filter hands both the same list.
        myOrderAdapter = new MyOrderAdapter(getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvOrderList.setLayoutManager(layoutManager);
        rvOrderList.setNestedScrollingEnabled(false);
        rvOrderList.setItemAnimator(new DefaultItemAnimator());
        // One column with 10 dp spacing, converted by dpToPx.
        rvOrderList.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(10), false));
        rvOrderList.setAdapter(myOrderAdapter);
        shimmerFrameLayout.startShimmer();

        // After two seconds the shimmer is hidden and the list shown, whether or not the orders
        // have arrived yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerFrameLayout.setVisibility(View.GONE);
                rvOrderList.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }
    /**
     * Rounds to the nearest pixel; for example, 10 dp at density 2.0 gives 20 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
    @OnClick(R.id.filter)
    public void filterClick(){
        selectOrderType();
    }
    /**
     * The labels must match the strings filterdata compares, since it maps each one to a filter
     * code stored in s.
     */
    public void selectOrderType(){


        String[] listItems = new String[]{"All Orders","Pick Up Orders","Home Delivery Orders","Dine In Orders","New Orders","In Progress Orders","Delivered Orders","Declined Orders"};
        final String[] finalListItems = listItems;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(finalListItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String item = finalListItems[i] ;
                dialogInterface.dismiss();
                // pd is created before filterdata, which dismisses it at the end.
                showdialog();
                filter.setText(item);
                filterdata(String.valueOf(item));
            }
        });

        builder.create().show();
    }

    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel; 50 dp at density
     * 2.625 gives 131.25 + 0.5 = 131.75, cast to 131.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Scratch lists for filterdata; each matched order gets fresh instances assigned to them.
     */
    ArrayList<ModelChild_NewOrders> filter_alchild;
    ArrayList<ModelTaxesAndItems> filter_items;
    ArrayList<ModelTaxesAndItems> filter_taxes;
    /**
     * Builds the request URL from the shop id, currDate and the whitelabel flag, then queues a
     * GET. The listeners below handle the reply later on the main thread, so code after the call
     * runs before any result exists.
     */
    public void getorders() {

        servicestring = MyServices.GetTodaysOrderbyShopID(getActivity(), appPref.getShopId(), currDate, appPref.getIsWhitelabel());
        Debugger.debugE("URL : " + servicestring);
        StringRequest request = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);

                    JSONObject object = new JSONObject(response);

                    if (object.getString("response_code").equals("1")) {
                        // The data field is read as text and parsed again, so it may hold an array
                        // or a string containing array text.
                        JSONArray arrdata = new JSONArray(object.getString("data"));
                        alheader = new ArrayList<>();
                        alheader = Common_Functions.parseData(arrdata);
                    try{
                        // Writes the day's full order count into the first tab title, so 3 orders
                        // gives In Progress (3). Any failure reaching the tab is caught, so the
                        // list still updates.
                        final TextView view = (TextView) MainDashboardFragment.mTabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                        view.setGravity(Gravity.CENTER);
                        if (alheader.size() > 0) {
                            view.setText("In Progress (" + alheader.size() + ")");
                        } else {
                            view.setText("In Progress");
                        }}
                    catch (Exception e){
                        e.printStackTrace();
                    }
                        // s keeps the last filter chosen, so a reload applies it again. filterdata
                        // then receives the code itself, such as 4, which matches none of its
                        // label branches and leaves s as it is.
                        if (!s.equals("All")) {
                            filterdata(s);
                        } else {

                            // With no filter, both adapters get the full parsed list.
                            adapter = new MyOrder_Adapter(context, alheader);
                            myOrderAdapter.addAll(alheader);
                            myExpList.setAdapter(adapter);
                        }

                        // Keeps one group open at a time: previousItem remembers the last expanded
                        // group, so expanding group 5 after group 3 collapses group 3.
                        myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                            int previousItem = -1;

                            @Override
                            public void onGroupExpand(int groupPosition) {
                                if (groupPosition != previousItem) {
                                    myExpList.collapseGroup(previousItem);
                                }
                                previousItem = groupPosition;
                            }
                        });

                        // The spinner is hidden after a load; filtering goes through the filter
                        // label's dialog.
                        spinner.setVisibility(View.GONE);


                        // The spinner passes its own labels, such as Take Away, straight to
                        // filterdata after showing the dialog.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                showdialog();
                                filterdata(String.valueOf(spinner.getSelectedItem()));
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        // A successful reply reveals the order area and hides both the offline
                        // panel and the empty message.
                        ll.setVisibility(View.VISIBLE);

                        llorderlist.setVisibility(View.VISIBLE);
                        pd.dismiss();
                        noconnection.setVisibility(View.GONE);
                        txtnoordersfound.setVisibility(View.GONE);
                    } else {
                        // Any response_code other than 1 is treated as no orders: the list is
                        // hidden, the empty message shown and the tab title reset without a count.
                        ilview.setVisibility(View.GONE);
                        llorderlist.setVisibility(View.GONE);
                        txtnoordersfound.setVisibility(View.VISIBLE);
                        noconnection.setVisibility(View.GONE);
                        pd.dismiss();
                        try{
                            final TextView view = (TextView) MainDashboardFragment.mTabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                            view.setGravity(Gravity.CENTER);
                            view.setText("In Progress");
                        }
                            catch (Exception e){
                                e.printStackTrace();
                        }

                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON gets the same toast as a network failure,
                    // after the dialog is dismissed.
                    pd.dismiss();


                    Toast.makeText(context, "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the non-cancelable dialog shown before the request, so it does not
                // stay on screen after a failed call.
                pd.dismiss();




                Toast.makeText(context, "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();


            }
        });

        // Created once and kept in the static field; later calls reuse the same queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        requestQueue.add(request);
    }

    /**
     * Set by the one-argument constructor or, failing that, from getActivity in onCreateView. Used
     * for the receiver, the list adapters and the toasts.
     */
    Context context;
    /**
     * Created in onCreateView; it supplies the shop id and whitelabel flag for the request URL.
     */
    AppPref appPref;
    /**
     * Current progress dialog; each showdialog call replaces the reference.
     */
    ProgressDialog pd;
    NestedScrollView llorderlist;
    /**
     * RecyclerView adapter created in setAdapter; each load or filter adds orders to it with
     * addAll.
     */
    MyOrderAdapter myOrderAdapter;

    public void showdialog() {

        // Not cancelable, so it stays up until a reply handler, the receiver or filterdata
        // dismisses it.
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setMessage("Please Wait...");
        pd.show();
    }

    MyOrder_Adapter adapter;

    /**
     * Reacts to the local approve_reports_response_status broadcast by clearing the shown orders
     * and fetching currDate's orders again.
     */
    public class LoginResponseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                showdialog();

                try {
                    // alheader is cleared in place, so an adapter holding that same list sees it
                    // empty after notify. If no reply has arrived yet, adapter is still null, and
                    // the catch absorbs the failure.
                    if (alheader.size() > 0) {
                        alheader.clear();
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getorders only queues the request, so pd is dismissed here before the reply
                // arrives.
                getorders();
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                pd.dismiss();
            }
        }
    }

    /**
     * Full parsed list from the last successful reply; filterdata reads it without copying.
     */
    ArrayList<ModelNewOrder_Heading> alheader = new ArrayList<>();
    /**
     * Result of the latest filterdata call, which both adapters display.
     */
    ArrayList<ModelNewOrder_Heading> filter_header = new ArrayList<ModelNewOrder_Heading>();
    /**
     * Active filter code: All, an order method such as Take Away, or a status code 4, -2, 6 or 7
     * mapped from the filter labels. It is kept across reloads.
     */
    String s = "All";
    /**
     * Maps a label to s, then builds filter_header from alheader. Each matching order gets its own
     * heading holding one copied child, with its items and taxes copied too, so a heading with two
     * matching children yields two headings sharing order id and time.
     */
    public void filterdata(String selecteditem) {

        // temp is the same list object as alheader, not a copy.
        ArrayList<ModelNewOrder_Heading> temp = alheader;
        filter_header=new ArrayList<>();
        // Text that matches none of these labels, such as a code passed back from getorders,
        // leaves s unchanged.
        if (selecteditem.equals("All Orders")) {
            s = "All";
        } else if (selecteditem.equals("Pick Up Orders")) {
            s = "Take Away";
        } else if (selecteditem.equals("Home Delivery Orders")) {
            s = "Home Delivery";
        } else if (selecteditem.equals("Dine In Orders")) {
            s = "Dine In";
        } else if (selecteditem.equals("New Orders")) {
            s = "4";
        } else if (selecteditem.equals("In Progress Orders")) {
            s = "-2";
        } else if (selecteditem.equals("Delivered Orders")) {
            s = "6";
        } else if (selecteditem.equals("Declined Orders")) {
            s = "7";
        }


        for (int i = 0; i < temp.size(); i++) {
            ArrayList<ModelChild_NewOrders> childtemp = temp.get(i).getAlorder();
            for (int j = 0; j < childtemp.size(); j++) {
                // Filter -2 keeps orders whose status text contains 2 or 5, tested as substrings.
                if (s.equals("-2") && (childtemp.get(j).getOrderstatus().contains("2") || childtemp.get(j).getOrderstatus().contains("5"))) {
                    ModelNewOrder_Heading modelNewOrderHeading = new ModelNewOrder_Heading();
                    modelNewOrderHeading.setOrderid(temp.get(i).getOrderid());
                    modelNewOrderHeading.setTime(temp.get(i).getTime());

                    filter_alchild = new ArrayList<>();
                    ModelChild_NewOrders child_new_orders = new ModelChild_NewOrders();

                    child_new_orders.setName(childtemp.get(j).getName());
                    child_new_orders.setContactno(childtemp.get(j).getContactno());
                    child_new_orders.setTotal(childtemp.get(j).getTotal());
                    child_new_orders.setSubtotal(childtemp.get(j).getSubtotal());
                    child_new_orders.setPaymentCharges(childtemp.get(j).getPaymentCharges());
                    child_new_orders.setOrderstatus(childtemp.get(j).getOrderstatus());
                    child_new_orders.setCurrency(childtemp.get(j).getCurrency());
                    child_new_orders.setPlaced_order_time(childtemp.get(j).getPlaced_order_time());
                    child_new_orders.setWaitingtime(childtemp.get(j).getWaitingtime());
                    child_new_orders.setPayment_method(childtemp.get(j).getPayment_method());

                    child_new_orders.setAddress(childtemp.get(j).getAddress());
                    child_new_orders.setTblno(childtemp.get(j).getTblno());
                    child_new_orders.setCurrency(childtemp.get(j).getCurrency());
                    child_new_orders.setDeliverycharges(childtemp.get(j).getDeliverycharges());

                    child_new_orders.setReasonandcomments(childtemp.get(j).getReasonandcomments());
                    child_new_orders.setMathod(childtemp.get(j).getMathod());
                    child_new_orders.setPayment_method(childtemp.get(j).getPayment_method());

                    filter_items = new ArrayList<ModelTaxesAndItems>();
                    ArrayList<ModelTaxesAndItems> tempitems = childtemp.get(j).getItem();
                    for (int p = 0; p < tempitems.size(); p++) {

                        ModelTaxesAndItems child_modelTaxesAndItems = new ModelTaxesAndItems();
                        child_modelTaxesAndItems.setItemid(tempitems.get(p).getItemid());
                        child_modelTaxesAndItems.setItemname(tempitems.get(p).getItemname());
                        child_modelTaxesAndItems.setItemisveg(tempitems.get(p).getItemisveg());
                        child_modelTaxesAndItems.setItemqty(tempitems.get(p).getItemqty());
                        child_modelTaxesAndItems.setCurrency(tempitems.get(p).getCurrency());
                        try {
                            // Customized data is copied as it is; if reading it throws, for
                            // example on a null value, the exception is caught and the field is
                            // left unset.
                            if (tempitems.get(p).getItemcustomizeddata().equals(""))
                                child_modelTaxesAndItems.setItemcustomizeddata("");
                            else
                                child_modelTaxesAndItems.setItemcustomizeddata(tempitems.get(p).getItemcustomizeddata());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        child_modelTaxesAndItems.setItemprice(tempitems.get(p).getItemprice());
                        child_modelTaxesAndItems.setItemtotalamount(tempitems.get(p).getItemtotalamount());

                        filter_items.add(child_modelTaxesAndItems);
                    }

                    filter_taxes = new ArrayList<ModelTaxesAndItems>();
                    ArrayList<ModelTaxesAndItems> temptaxes = childtemp.get(j).getTax();
                    for (int p = 0; p < temptaxes.size(); p++) {
                        ModelTaxesAndItems child_modelTaxesAndItems = new ModelTaxesAndItems();
                        child_modelTaxesAndItems.setId(temptaxes.get(p).getId());
                        child_modelTaxesAndItems.setTaxname(temptaxes.get(p).getTaxname());
                        child_modelTaxesAndItems.setTaxamount(temptaxes.get(p).getTaxamount());
                        child_modelTaxesAndItems.setCurrency(temptaxes.get(p).getCurrency());

                        filter_taxes.add(child_modelTaxesAndItems);
                    }

                    child_new_orders.setTax(filter_taxes);
                    child_new_orders.setItem(filter_items);

                    filter_alchild.add(child_new_orders);
                    modelNewOrderHeading.setAlorder(filter_alchild);
                    filter_header.add(modelNewOrderHeading);

                } else {
                    // Other filters match when s equals the order method or the status text
                    // contains s; for example, s 4 matches status 4.
                    if (s.equals(String.valueOf(childtemp.get(j).getMathod())) || (childtemp.get(j).getOrderstatus().contains(s))) {
                        ModelNewOrder_Heading modelNewOrderHeading = new ModelNewOrder_Heading();
                        modelNewOrderHeading.setOrderid(temp.get(i).getOrderid());
                        modelNewOrderHeading.setTime(temp.get(i).getTime());

                        filter_alchild = new ArrayList<>();
                        ModelChild_NewOrders child_new_orders = new ModelChild_NewOrders();

                        child_new_orders.setName(childtemp.get(j).getName());
                        child_new_orders.setContactno(childtemp.get(j).getContactno());
                        child_new_orders.setTotal(childtemp.get(j).getTotal());
                        child_new_orders.setSubtotal(childtemp.get(j).getSubtotal());
                        child_new_orders.setPaymentCharges(childtemp.get(j).getPaymentCharges());
                        child_new_orders.setOrderstatus(childtemp.get(j).getOrderstatus());
                        child_new_orders.setCurrency(childtemp.get(j).getCurrency());
                        child_new_orders.setPlaced_order_time(childtemp.get(j).getPlaced_order_time());
                        child_new_orders.setWaitingtime(childtemp.get(j).getWaitingtime());
                        child_new_orders.setPayment_method(childtemp.get(j).getPayment_method());

                        child_new_orders.setAddress(childtemp.get(j).getAddress());
                        child_new_orders.setTblno(childtemp.get(j).getTblno());
                        child_new_orders.setCurrency(childtemp.get(j).getCurrency());
                        child_new_orders.setDeliverycharges(childtemp.get(j).getDeliverycharges());

                        child_new_orders.setReasonandcomments(childtemp.get(j).getReasonandcomments());
                        child_new_orders.setMathod(childtemp.get(j).getMathod());
                        child_new_orders.setPayment_method(childtemp.get(j).getPayment_method());

                        filter_items = new ArrayList<ModelTaxesAndItems>();
                        ArrayList<ModelTaxesAndItems> tempitems = childtemp.get(j).getItem();
                        for (int p = 0; p < tempitems.size(); p++) {

                            ModelTaxesAndItems child_modelTaxesAndItems = new ModelTaxesAndItems();
                            child_modelTaxesAndItems.setItemid(tempitems.get(p).getItemid());
                            child_modelTaxesAndItems.setItemname(tempitems.get(p).getItemname());
                            child_modelTaxesAndItems.setItemisveg(tempitems.get(p).getItemisveg());
                            child_modelTaxesAndItems.setItemqty(tempitems.get(p).getItemqty());
                            child_modelTaxesAndItems.setCurrency(tempitems.get(p).getCurrency());
                            try {
                                if (tempitems.get(p).getItemcustomizeddata().equals(""))
                                    child_modelTaxesAndItems.setItemcustomizeddata("");
                                else
                                    child_modelTaxesAndItems.setItemcustomizeddata(tempitems.get(p).getItemcustomizeddata());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            child_modelTaxesAndItems.setItemprice(tempitems.get(p).getItemprice());
                            child_modelTaxesAndItems.setItemtotalamount(tempitems.get(p).getItemtotalamount());

                            filter_items.add(child_modelTaxesAndItems);
                        }

                        filter_taxes = new ArrayList<ModelTaxesAndItems>();
                        ArrayList<ModelTaxesAndItems> temptaxes = childtemp.get(j).getTax();
                        for (int p = 0; p < temptaxes.size(); p++) {
                            ModelTaxesAndItems child_modelTaxesAndItems = new ModelTaxesAndItems();
                            child_modelTaxesAndItems.setId(temptaxes.get(p).getId());
                            child_modelTaxesAndItems.setTaxname(temptaxes.get(p).getTaxname());
                            child_modelTaxesAndItems.setTaxamount(temptaxes.get(p).getTaxamount());
                            child_modelTaxesAndItems.setCurrency(temptaxes.get(p).getCurrency());

                            filter_taxes.add(child_modelTaxesAndItems);
                        }

                        child_new_orders.setTax(filter_taxes);
                        child_new_orders.setItem(filter_items);

                        filter_alchild.add(child_new_orders);
                        modelNewOrderHeading.setAlorder(filter_alchild);
                        filter_header.add(modelNewOrderHeading);

                    } else {
                        // With All, a child that matches neither test makes the result the source
                        // list itself rather than a filtered copy.
                        if (s.equals("All")) {
                            filter_header = temp;
                        }
                    }
                }

            }
        }
        // The toast checks the unfiltered list, so a filter that matches nothing on a day with
        // orders shows no toast.
        if(temp.size()==0){
            Toast.makeText(context, "No Order Found!", Toast.LENGTH_LONG).show();
        }
        try{
            // The tab title shows the filtered count; for example, 2 matches gives In Progress
            // (2), and none gives plain In Progress.
            final TextView view = (TextView) MainDashboardFragment.mTabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
            view.setGravity(Gravity.CENTER);
            if (filter_header.size() > 0) {
                view.setText("In Progress (" + filter_header.size() + ")");
            } else {
                view.setText("In Progress");
            }}
        catch (Exception e){
            e.printStackTrace();
        }
        // Both adapters get the filtered list. pd is dismissed last, so every caller must call
        // showdialog first.
        adapter = new MyOrder_Adapter(context, filter_header);
        myExpList.setAdapter(adapter);
        myOrderAdapter.addAll(filter_header);
        pd.dismiss();

    }


    /**
     * Both attach hooks only forward to the superclass; context is not refreshed here and keeps
     * whatever the constructor or onCreateView set.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
