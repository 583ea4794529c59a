/*
 * Shows one driver's orders for a chosen date and lets the user narrow them by order type or
 * status. It also mirrors the order count in the dashboard's first tab title. When the view is
 * created, the driver list is fetched into a spinner. Picking a driver or a date queues a report
 * request, and its reply is parsed into the full list alheader, which is then shown whole or
 * passed through filterdata into filter_header. The expandable list and the recycler adapter are
 * both refreshed from that same list. A progress dialog must exist in pd before each load or
 * filter because every reply path dismisses it, and all requests share one lazily built Volley
 * queue that onDestroy tears down.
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
import android.os.Build;
import android.os.Bundle;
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

import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Adapters.DriverReportAdapter;
import com.raltafen.foodchow.rms.Adapters.MyOrder_Adapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Models.DriverName;
import com.raltafen.foodchow.rms.Models.ModelChild_NewOrders;
import com.raltafen.foodchow.rms.Models.ModelNewOrder_Heading;
import com.raltafen.foodchow.rms.Models.ModelTaxesAndItems;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;
import com.raltafen.foodchow.rms.util.Views.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The loaded and filtered order lists, the current filter and the view references are all fields.
 * This lets the network callbacks, dialog handlers and broadcast receiver work on the same state.
 */
public class driverReportFragment extends Fragment {

    AppPref appPref;
    TextView ilview;

    String driName;
    LinearLayout ll;
    String driId;
    NestedScrollView llorderlist;
    /**
     * alheader holds every heading parsed from the latest report reply. filter_header holds what
     * is currently displayed, and after an "All" filter it can be the very same list object as
     * alheader rather than a copy.
     */
    ArrayList<ModelNewOrder_Heading> alheader = new ArrayList<>(), filter_header = new ArrayList<>();
    /**
     * These scratch lists are rebuilt for each matched order in filterdata, so after filtering
     * they only hold the last order built.
     */
    ArrayList<ModelChild_NewOrders> filter_alchild;
    ArrayList<ModelTaxesAndItems> filter_items;
    ArrayList<ModelTaxesAndItems> filter_taxes;

    /**
     * Holds either an order type label ("All", "Take Away", "Home Delivery", "Dine In"), which is
     * compared with an order's method, or a status code string ("4", "-2", "6", "7"), which is
     * searched for in the order status. getorders re-applies it to every fresh reply unless it is
     * "All".
     */
    String selectedOrderType = "All";
    ExpandableListView myExpList;
    LinearLayout noconnection;
    MyOrder_Adapter adapter;

    Spinner spinner;
    /**
     * Because this is static, it is shared by every instance of the fragment and outlives a single
     * view. setAdapter hands its current value to the recycler adapter, so a new view starts with
     * whatever date was last picked.
     */
    public static String currDate = "";
    TextView btnDatePicker;
    Spinner driverNameSpinner;
    ArrayAdapter<String> orderTypeAdapter;
    ArrayList<String> orderTypes;
    /**
     * Keeps the last report URL built by getorders.
     */
    String servicestring;
    Context context;
    int mYear, mMonth, mDay, mHour, mMinute;
    TextView txtnoordersfound;
    TextView txttotalorders, txttotalorderstext;
    /**
     * Holds the most recent dialog from showdialog. Each call replaces the reference, so
     * pd.dismiss only reaches the latest one.
     */
    ProgressDialog pd;
    DriverReportAdapter myOrderAdapter;
    /**
     * Kept in a field so onCreateView can swap out an older receiver and onDetach can unregister
     * it.
     */
    LoginResponseBroadcastReceiver loginResponseBroadcastReceiver;
    /**
     * Null until the first request is queued, and null again after onDestroy.
     */
    private RequestQueue sharedRequestQueue;

    /**
     * This label shows the name of the chosen filter, and clicking it opens the filter dialog.
     */
    @BindView(R.id.filter)
    TextView filter;

    /**
     * The framework re-creates fragments through this no-argument constructor, so after such a
     * re-creation the context field is null.
     */
    public driverReportFragment() {

    }

    /**
     * Only this constructor sets context.
     */
    public driverReportFragment(Context context) {
        this.context = context;
    }

    /**
     * ButterKnife.bind in onCreateView fills this field, and the bind must run before setAdapter
     * uses it.
     */
    @BindView(R.id.rvOrderList)
    RecyclerView rvOrderList;

    @Override
    public void onResume() {
        // orderTypeAdapter is created in onCreateView, which runs before onResume in the fragment
        // lifecycle, so it is set by the time this line runs.
        orderTypeAdapter.notifyDataSetChanged();
        super.onResume();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.driverreportfragment, container, false);
        ButterKnife.bind(this, rootview);

        appPref = new AppPref(getActivity());
        // This must follow ButterKnife.bind because setAdapter uses rvOrderList. At this point
        // driId is still null and currDate holds whatever static value it last had.
        setAdapter();
        ilview = rootview.findViewById(R.id.ilview);

        IntentFilter filter_change_order_status = new IntentFilter("approve_deliver_estatus_response");
        // A status change made elsewhere (the order's detail screen) reloads the list.
        if (loginResponseBroadcastReceiver != null) {
            // Drops a receiver left over from an earlier view of this same fragment, so one
            // broadcast does not trigger two reloads.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginResponseBroadcastReceiver);
        }
        loginResponseBroadcastReceiver = new LoginResponseBroadcastReceiver();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginResponseBroadcastReceiver, filter_change_order_status);

        ll = (LinearLayout) rootview.findViewById(R.id.ll1);
        llorderlist = (NestedScrollView) rootview.findViewById(R.id.llorderlist);
        spinner = (Spinner) rootview.findViewById(R.id.sp_type);
        btnDatePicker = (TextView) rootview.findViewById(R.id.tvSelectDate);
        driverNameSpinner = rootview.findViewById(R.id.driverName);
        // Only queues the driver list request. The reply arrives on the main thread after
        // onCreateView returns, so the spinner listener attached further down is already in place
        // when the adapter is set.
        setData();
        btnDatePicker.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The picker always opens on today's date in the default time zone, not on the
                // date chosen before.
                Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DATE);
                DatePickerDialog picker = new DatePickerDialog(getActivity(), dtp, year, month, day);
                picker.show();
            }
            DatePickerDialog.OnDateSetListener dtp = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker arg0, int year, int month, int day) {

                    // The picker's month is zero-based, hence the +1, and no parts are
                    // zero-padded. For example, year Y, month index 2 and day 5 give "Y-3-5", and
                    // this text goes into the report URL as binding_date.
                    currDate = String.valueOf(year)+"-"+ (month+1)+"-"+String.valueOf(day);
                    Log.e("date", currDate);
                    btnDatePicker.setText(currDate);
                    showdialog();
                    // getorders reads the date back from the label that was just set, so the label
                    // must be updated first.
                    getorders(driId, btnDatePicker.getText().toString());
                }
            };

        });

        orderTypes = new ArrayList<>();
        orderTypes.add("All");
        orderTypes.add("Take Away");
        orderTypes.add("Home Delivery");
        orderTypes.add("Dine In");

        // Tints the spinner's background drawable white, drawing the colour over its existing
        // shape (SRC_ATOP).
        spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        orderTypeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text, orderTypes) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Only the rows of the open drop-down get 15 px padding, text size 15 and black
                // text. The closed spinner keeps the R.layout.spinner_text look.
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setPadding(15, 15, 15, 15);
                ((TextView) v).setTextSize(15);
                ((TextView) v).setTextColor(Color.BLACK);
                return v;
            }
        };

        spinner.setAdapter(orderTypeAdapter);
        txtnoordersfound = rootview.findViewById(R.id.noordersfound);
        noconnection = rootview.findViewById(R.id.ll_noconnection);
        noconnection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Tapping the offline banner checks connectivity again. When online, it hides the
                // banner and shows the progress dialog; when still offline, the banner stays.
                if (Common_Functions.isConnectedToInternet(getActivity())) {
                    noconnection.setVisibility(View.GONE);
                    showdialog();
                } else {
                    noconnection.setVisibility(View.VISIBLE);
                }
            }
        });
        myExpList = (ExpandableListView) rootview.findViewById(R.id.lstorderlist);

        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // With the bounds set below, the group indicator sits in a band from 50 dp to 10 dp left
        // of the screen's right edge. For example, at 1080 px wide and density 2.0 that band runs
        // from 980 px to 1060 px.
        int width = metrics.widthPixels;

        // Below API 18 the absolute setter is used. From API 18 on, the relative setter is used,
        // which follows the layout direction.
        if (Build.VERSION.SDK_INT < 18) {
            myExpList.setIndicatorBounds(width - GetPixelFromDips(50), width
                    - GetPixelFromDips(10));
            myExpList.setIndicatorBounds(width - GetPixelFromDips(50), width
                    - GetPixelFromDips(10));
        } else {
            myExpList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width
                    - GetPixelFromDips(10));
            myExpList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width
                    - GetPixelFromDips(10));
        }

        myExpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView arg0, View arg1,
                                        int arg2, long arg3) {

                // Returning false leaves expanding and collapsing to the list itself.
                return false;
            }
        });

        // This empty expand listener is replaced by the one-group-open listener after each
        // successful load in getorders.
        myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        myExpList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        myExpList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Returning false means child clicks are not consumed here.
                return false;
            }
        });
        // When offline at creation, the main layout is hidden and the banner shown. setData above
        // has already queued its request anyway.
        if (!Common_Functions.isConnectedToInternet(getActivity())) {
            ll.setVisibility(View.GONE);
            noconnection.setVisibility(View.VISIBLE);
        }
        driverNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast holds because setData fills this spinner with DriverName items. The
                // "Select Driver" placeholder has id "0", so selecting it requests orders for id
                // 0. Calling getorders before showdialog still works, because the reply is
                // delivered later on the main thread, after pd has been set.
                DriverName driverName = (DriverName) adapterView.getSelectedItem();
                driId = driverName.getId().toString();
                driName = driverName.getName().toString();
                getorders(driverName.getId(), btnDatePicker.getText().toString());
                showdialog();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return rootview;
    }

    /**
     * Loads the shop's drivers into the driver spinner, using flag=0 and the shop id from AppPref.
     * The reply must be an object with response_code and data. Each entry in data needs driver_id
     * and first_name, and one missing key throws a JSONException that drops the whole list.
     */
    private void setData() {
        String serv = null;
        serv = "https://www.restaurant.example/api/ServiceWD/GetAllFoodDriverDetails_WD?flag=0&shop_id=" + appPref.getShopId();
        System.out.println("we got " + serv);
        RequestQueue requestQueue = getSharedRequestQueue();
        StringRequest request = new StringRequest(Request.Method.GET, serv, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                ArrayList<DriverName> al = new ArrayList<>();
                // The placeholder always sits at position 0, ahead of the real drivers.
                al.add(new DriverName("0","Select Driver"));
                System.out.println(" we got 1 " + s);
                try {
                    JSONObject root = new JSONObject(s);
                    if ((root.getString("response_code")).equals("1")) {
                        // data is read as text and then parsed as an array, so it can arrive
                        // either as a JSON array or as a string holding one.
                        JSONArray jsonArray = new JSONArray(root.getString("data"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String id = object.getString("driver_id");
                            String name = object.getString("first_name");
                            al.add(new DriverName(id, name));
                        }
                        // The spinner only gets an adapter when response_code is "1". Any other
                        // code shows "NO DATA" and leaves the spinner empty, so no driver can be
                        // picked.
                        ArrayAdapter ad = new ArrayAdapter<DriverName>(getActivity(), android.R.layout.simple_spinner_dropdown_item, al);
                        driverNameSpinner.setAdapter(ad);
                    } else {
                        Toast.makeText(getActivity(), "NO DATA", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure only shows a toast, and the driver spinner is left without
                    // an adapter.
                    Toast.makeText(getActivity(), "I AM IN CACHE", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                System.out.println("we got " + volleyError.toString());
            }
        });
        // Allows 30 seconds per attempt, with Volley's default retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Sets up the recycler once per view with a vertical linear layout and 10 dp spacing, using
     * one column and no edge spacing. The adapter is refilled later through addAll instead of
     * being replaced.
     */
    public void setAdapter() {
        myOrderAdapter = new DriverReportAdapter(getActivity(), driId, currDate);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvOrderList.setLayoutManager(mLayoutManager);
        rvOrderList.setNestedScrollingEnabled(true);
        rvOrderList.setItemAnimator(new DefaultItemAnimator());
        int spanCount = 1;
        int spacing = 10;
        int p = dpToPx(spacing);
        boolean includeEdge = false;
        rvOrderList.addItemDecoration(new GridSpacingItemDecoration(spanCount, p, includeEdge));
        rvOrderList.setAdapter(myOrderAdapter);

    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // Rounds to the nearest pixel. For example, 10 dp at density 1.5 gives 15 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @OnClick(R.id.filter)
    public void filterClick() {
        selectOrderType();
    }

    public void selectOrderType() {
        // These labels must match the strings filterdata tests exactly. A label it does not
        // recognise leaves selectedOrderType unchanged.
        String[] list = {"All Orders", "Pick Up Orders", "Home Delivery Orders", "Dine In Orders","New Orders", "In Progress Orders", "Delivered Orders","Declined Orders"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String item_name = list[which];
                dialog.dismiss();
                // The dialog is shown before filterdata runs because filterdata dismisses pd at
                // its end.
                showdialog();
                filter.setText(item_name);
                filterdata(String.valueOf(item_name));
            }
        });
        builder.create().show();
    }

    /**
     * Adds 0.5 before truncating, which rounds positive values to the nearest pixel. For example,
     * 50 at density 2.0 gives 100.5, which becomes 100.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Builds the report URL from the driver id and the date text as given. A response_code of "1"
     * fills the lists, any other code shows the empty state, a parse error asks the user to check
     * the connection, and a network error asks the user to pick a driver. The currDate parameter
     * shadows the static field, and it is the parameter that addAll receives.
     */
    public void getorders(String driver_id, String currDate) {
        servicestring = "https://www.restaurant.example/api/ServiceWD/GetDriverOrderReportDateWiseWD?driver_id="+driver_id+"&binding_date=" + currDate;
        Debugger.debugE("URL : " +servicestring);

        StringRequest stringRequest1 = new StringRequest(Request.Method.GET, servicestring,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Debugger.debugE("RESPONSE : " + response);

                            JSONObject root = new JSONObject(response);

                            if ((root.getString("response_code")).equals("1")) {
                                JSONArray responsedata = new JSONArray(root.getString("data"));

                                alheader = new ArrayList<>();

                                // The parsed result replaces alheader, so the empty list created
                                // just above is discarded.
                                alheader = Common_Functions.parseData(responsedata);

                                try {
                                    // The first tab's title shows "In Progress (n)", where n is
                                    // the number of headings. Any exception here, such as one from
                                    // an unset static tab host, is only printed so the list update
                                    // still goes ahead.
                                    TextView tabTextView = (TextView) MainDashboardFragment.mTabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                                    tabTextView.setGravity(Gravity.CENTER);
                                    if (alheader.size() > 0) {
                                        tabTextView.setText("In Progress (" + alheader.size() + ")");
                                    } else {
                                        tabTextView.setText("In Progress");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // A filter other than "All" is re-applied to the fresh data, so a
                                // reload keeps the user's choice. filterdata then sets both
                                // adapters and dismisses pd. Under "All", both adapters get the
                                // full list directly.
                                if (!selectedOrderType.equals("All")) {
                                    filterdata(selectedOrderType);
                                } else {
                                    adapter = new MyOrder_Adapter(getActivity(), alheader);
                                    myOrderAdapter.addAll(alheader, driver_id, currDate);
                                    myExpList.setAdapter(adapter);

                                }

                                // A new listener is made on each load, so its tracking starts
                                // again at -1. Opening a different group collapses the one opened
                                // before it, which keeps at most one group open.
                                myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                                    int previousItem = -1;

                                    @Override
                                    public void onGroupExpand(int groupPosition) {
                                        if (groupPosition != previousItem)
                                            myExpList.collapseGroup(previousItem);
                                        previousItem = groupPosition;
                                    }
                                });
                                // The type spinner is hidden after a successful load. If its
                                // selection changes anyway, its listener still filters by the
                                // item's text.
                                spinner.setVisibility(View.GONE);
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
                                                               long id) {
                                        showdialog();
                                        filterdata(String.valueOf(spinner.getSelectedItem()));
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                // Reveals the list containers and hides the empty and offline
                                // notices.
                                ll.setVisibility(View.VISIBLE);
                                llorderlist.setVisibility(View.VISIBLE);
                                pd.dismiss();
                                noconnection.setVisibility(View.GONE);
                                txtnoordersfound.setVisibility(View.GONE);

                            } else {

                                // Any response_code other than "1" counts as no orders. The list
                                // is hidden, the empty message shown, and the tab title reset
                                // without a count.
                                pd.dismiss();
                                ilview.setVisibility(View.GONE);
                                llorderlist.setVisibility(View.GONE);
                                txtnoordersfound.setVisibility(View.VISIBLE);
                                noconnection.setVisibility(View.GONE);

                                try {
                                    TextView tabTextView = (TextView) MainDashboardFragment.mTabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                                    tabTextView.setGravity(Gravity.CENTER);
                                    tabTextView.setText("In Progress");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } catch (JSONException e) {
                            // A malformed reply closes the dialog and asks the user to check the
                            // connection.
                            pd.dismiss();
                            Toast.makeText(getActivity(),
                                    "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, whatever its cause, closes the dialog and shows the driver
                // prompt.
                pd.dismiss();
                Toast.makeText(getActivity(), "Please select driver name", Toast.LENGTH_LONG).show();
            }
        });


        // This request uses the shared queue with Volley's default retry policy, unlike the
        // 30-second policy in setData.
        RequestQueue requestQueue = getSharedRequestQueue();
        requestQueue.add(stringRequest1);
    }

    /**
     * Creates a new dialog on each call and stores it in pd. The user cannot cancel it, so every
     * path that follows must call pd.dismiss.
     */
    public void showdialog() {
        pd = new ProgressDialog(getActivity());
        pd.setCancelable(false);
        pd.setMessage("Please Wait...");
        pd.show();
    }


    /**
     * Maps the label to selectedOrderType, then walks every child order of every heading in
     * alheader. Each matching child is copied field by field into a new heading with the parent's
     * id and time and a one-element child list, so a heading with two matching children yields two
     * headings. pd must already be shown, because it is dismissed at the end.
     */
    public void filterdata(String data) {

        // This is an alias of alheader, not a copy.
        ArrayList<ModelNewOrder_Heading> filterList = alheader;
        filter_header = new ArrayList<ModelNewOrder_Heading>();

        // For example, "Delivered Orders" sets "6", and any label not listed keeps the previous
        // value.
        if (data.equals("All Orders")) {
            selectedOrderType = "All";
        } else if (data.equals("Pick Up Orders")) {
            selectedOrderType = "Take Away";
        } else if (data.equals("Home Delivery Orders")) {
            selectedOrderType = "Home Delivery";
        } else if (data.equals("Dine In Orders")) {
            selectedOrderType = "Dine In";
        } else if(data.equals("New Orders")){
            selectedOrderType ="4";
        } else if (data.equals("In Progress Orders")) {
            selectedOrderType = "-2";
        } else if (data.equals("Delivered Orders")) {
            selectedOrderType = "6";
        }else if (data.equals("Declined Orders")) {
            selectedOrderType = "7";
        }


        for (int i = 0; i < filterList.size(); i++) {
            ArrayList<ModelChild_NewOrders> filter_key = filterList.get(i).getAlorder();
            // In progress ("-2") matches any status containing 2 or 5. Every other value goes to
            // the second test, which matches when the method text equals the value or the status
            // contains it as a substring. For example, "6" matches a status of "6" and any longer
            // status text that contains 6.
            for (int z = 0; z < filter_key.size(); z++) {

                //selectedOrderType=-2 : In Progress
                if (selectedOrderType.equals("-2") && (filter_key.get(z).getOrderstatus().contains("2") || filter_key.get(z).getOrderstatus().contains("5"))) {
                    ModelNewOrder_Heading mnoh = new ModelNewOrder_Heading();
                    mnoh.setOrderid(filterList.get(i).getOrderid());
                    mnoh.setTime(filterList.get(i).getTime());
                    filter_alchild = new ArrayList<>();
                    ModelChild_NewOrders um = new ModelChild_NewOrders();

                    um.setName(filter_key.get(z).getName());
                    um.setContactno(filter_key.get(z).getContactno());
                    um.setTotal(filter_key.get(z).getTotal());
                    um.setSubtotal(filter_key.get(z).getSubtotal());
                    um.setPaymentCharges(filter_key.get(z).getPaymentCharges());
                    um.setOrderstatus(filter_key.get(z).getOrderstatus());
                    um.setCurrency(filter_key.get(z).getCurrency());
                    um.setPlaced_order_time(filter_key.get(z).getPlaced_order_time());
                    um.setWaitingtime(filter_key.get(z).getWaitingtime());
                    um.setPayment_method(filter_key.get(z).getPayment_method());
                    um.setAddress(filter_key.get(z).getAddress());
                    um.setTblno(filter_key.get(z).getTblno());
                    um.setCurrency(filter_key.get(z).getCurrency());

                    um.setDeliverycharges(filter_key.get(z).getDeliverycharges());
                    um.setReasonandcomments(filter_key.get(z).getReasonandcomments());

                    um.setMathod(filter_key.get(z).getMathod());
                    um.setPayment_method(filter_key.get(z).getPayment_method());
                    filter_items = new ArrayList<>();
                    ArrayList<ModelTaxesAndItems> items = filter_key.get(z).getItem();
                    for (int x = 0; x < items.size(); x++) {
                        ModelTaxesAndItems modelChildCatOneItems = new ModelTaxesAndItems();
                        modelChildCatOneItems.setItemid(items.get(x).getItemid());
                        modelChildCatOneItems.setItemname(items.get(x).getItemname());
                        modelChildCatOneItems.setItemisveg(items.get(x).getItemisveg());
                        modelChildCatOneItems.setItemqty(items.get(x).getItemqty());
                        modelChildCatOneItems.setCurrency(items.get(x).getCurrency());
                        try {
                            // A null customized value makes equals throw. The catch prints the
                            // error and leaves that field unset on the copy, while the rest of the
                            // item is still copied.
                            if (items.get(x).getItemcustomizeddata().equals("")) {
                                modelChildCatOneItems.setItemcustomizeddata("");
                            } else {
                                modelChildCatOneItems.setItemcustomizeddata(items.get(x).getItemcustomizeddata());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        modelChildCatOneItems.setItemprice(items.get(x).getItemprice());
                        modelChildCatOneItems.setItemtotalamount(items.get(x).getItemtotalamount());
                        filter_items.add(modelChildCatOneItems);
                    }

                    // Taxes are copied the same way as items, into a new list for each order.
                    filter_taxes = new ArrayList<>();
                    ArrayList<ModelTaxesAndItems> taxes = filter_key.get(z).getTax();
                    for (int x = 0; x < taxes.size(); x++) {
                        ModelTaxesAndItems modelTaxes = new ModelTaxesAndItems();
                        modelTaxes.setId(taxes.get(x).getId());
                        modelTaxes.setTaxname(taxes.get(x).getTaxname());
                        modelTaxes.setTaxamount(taxes.get(x).getTaxamount());
                        modelTaxes.setCurrency(taxes.get(x).getCurrency());
                        filter_taxes.add(modelTaxes);
                    }
                    um.setTax(filter_taxes);
                    um.setItem(filter_items);
                    filter_alchild.add(um);
                    mnoh.setAlorder(filter_alchild);
                    filter_header.add(mnoh);
                } else if (selectedOrderType.equals(String.valueOf(filter_key.get(z).getMathod())) || filter_key.get(z).getOrderstatus().contains(selectedOrderType)) {
                    // This is the same deep copy as the in-progress branch, applied to order type
                    // and other status matches.
                    ModelNewOrder_Heading mnoh = new ModelNewOrder_Heading();
                    mnoh.setOrderid(filterList.get(i).getOrderid());
                    mnoh.setTime(filterList.get(i).getTime());
                    filter_alchild = new ArrayList<>();
                    ModelChild_NewOrders um = new ModelChild_NewOrders();
                    um.setName(filter_key.get(z).getName());
                    um.setContactno(filter_key.get(z).getContactno());
                    um.setTotal(filter_key.get(z).getTotal());
                    um.setSubtotal(filter_key.get(z).getSubtotal());
                    um.setPaymentCharges(filter_key.get(z).getPaymentCharges());
                    um.setOrderstatus(filter_key.get(z).getOrderstatus());
                    um.setCurrency(filter_key.get(z).getCurrency());
                    um.setPlaced_order_time(filter_key.get(z).getPlaced_order_time());
                    um.setWaitingtime(filter_key.get(z).getWaitingtime());
                    um.setPayment_method(filter_key.get(z).getPayment_method());
                    um.setAddress(filter_key.get(z).getAddress());
                    um.setTblno(filter_key.get(z).getTblno());
                    um.setCurrency(filter_key.get(z).getCurrency());
                    um.setDeliverycharges(filter_key.get(z).getDeliverycharges());
                    um.setReasonandcomments(filter_key.get(z).getReasonandcomments());

                    um.setMathod(filter_key.get(z).getMathod());
                    um.setPayment_method(filter_key.get(z).getPayment_method());
                    filter_items = new ArrayList<>();
                    ArrayList<ModelTaxesAndItems> items = filter_key.get(z).getItem();
                    for (int x = 0; x < items.size(); x++) {
                        ModelTaxesAndItems modelChildCatOneItems = new ModelTaxesAndItems();
                        modelChildCatOneItems.setItemid(items.get(x).getItemid());
                        modelChildCatOneItems.setItemname(items.get(x).getItemname());
                        modelChildCatOneItems.setItemisveg(items.get(x).getItemisveg());

                        modelChildCatOneItems.setItemqty(items.get(x).getItemqty());
                        modelChildCatOneItems.setCurrency(items.get(x).getCurrency());
                        try {
                            if (items.get(x).getItemcustomizeddata().equals("")) {
                                modelChildCatOneItems.setItemcustomizeddata("");
                            } else {
                                modelChildCatOneItems.setItemcustomizeddata(items.get(x).getItemcustomizeddata());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        modelChildCatOneItems.setItemprice(items.get(x).getItemprice());
                        modelChildCatOneItems.setItemtotalamount(items.get(x).getItemtotalamount());
                        filter_items.add(modelChildCatOneItems);
                    }

                    filter_taxes = new ArrayList<>();
                    ArrayList<ModelTaxesAndItems> taxes = filter_key.get(z).getTax();
                    for (int x = 0; x < taxes.size(); x++) {
                        ModelTaxesAndItems modelTaxes = new ModelTaxesAndItems();
                        modelTaxes.setId(taxes.get(x).getId());
                        modelTaxes.setTaxname(taxes.get(x).getTaxname());
                        modelTaxes.setTaxamount(taxes.get(x).getTaxamount());
                        modelTaxes.setCurrency(taxes.get(x).getCurrency());
                        filter_taxes.add(modelTaxes);
                    }
                    um.setTax(filter_taxes);
                    um.setItem(filter_items);
                    filter_alchild.add(um);
                    mnoh.setAlorder(filter_alchild);
                    filter_header.add(mnoh);
                } else if (selectedOrderType.equals("All")) {
                    // For a child that matches neither test above, "All" makes the display list
                    // alheader itself. When alheader is empty the loop never runs, and the new
                    // empty list stays.
                    filter_header = alheader;
                }
            }

        }


        // This tests the full list, not the filtered one, so a filter that matches nothing shows
        // no toast.
        if (alheader.size() == 0) {
            Toast.makeText(getContext(), "No Order Found!", Toast.LENGTH_LONG).show();
        }
        try {
            TextView tabTextView = (TextView) MainDashboardFragment.mTabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title);
            tabTextView.setGravity(Gravity.CENTER);
            // The count is the number of filtered headings, which is one per matching child order.
            if (filter_header.size() > 0) {
                tabTextView.setText("In Progress (" + filter_header.size() + ")");
            } else {
                tabTextView.setText("In Progress");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both adapters are rebuilt from filter_header. The recycler receives driId and the static
        // currDate.
        adapter = new MyOrder_Adapter(getActivity(), filter_header);
        myExpList.setAdapter(adapter);
        myOrderAdapter.addAll(filter_header, driId, currDate);

        pd.dismiss();
    }

    /**
     * On the "approve_deliver_estatus_response" broadcast, clears the shown list and requests the
     * report again for the same driver and the same date label.
     */
    public class LoginResponseBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                showdialog();
                try {
                    // adapter is still null if no load has happened yet. The inner catch stops
                    // that from blocking the reload below.
                    if (alheader.size() > 0) {
                        alheader.clear();
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                getorders(driId,btnDatePicker.getText().toString());
                // getorders only queues the request, so this dismiss runs before the reply
                // arrives. The reply handler then dismisses pd once more.
                pd.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
                pd.dismiss();
            }
        }
    }

    /**
     * Builds the queue once per fragment and shares it between the driver and report requests. A
     * new one is built if a request comes after onDestroy has cleared it.
     */
    private RequestQueue getSharedRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getActivity());
        }
        return sharedRequestQueue;
    }

    @Override
    public void onDestroy() {
        if (sharedRequestQueue != null) {
            // Replies still on their way are dropped, so none reaches this screen once it is gone.
            sharedRequestQueue.cancelAll(request -> true);
            sharedRequestQueue.stop();
            // Clearing the field lets getSharedRequestQueue build a fresh queue if a request is
            // made later.
            sharedRequestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onCreateView.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginResponseBroadcastReceiver);
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }
}
