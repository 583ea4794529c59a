/*
 * Shows a restaurant's pending new orders and drives an alert sound from how many there are.
 * onCreateView registers two local broadcast receivers, stops the sound service and sets up a
 * shimmer placeholder and a RecyclerView. When the device is online it then loads the orders and
 * the shop's preparation time with Volley, using a URL built from the shop id in AppPref.
 * getorders parses the order array and rebuilds both lists. It also updates the count text and the
 * pager tab title, and starts or stops the sound service. The "check_new_order" broadcast runs
 * getNewOrdersBackground, which compares the fetched orders with alheader to find one not yet
 * listed. It then raises a sound and opens an approval screen. All requests share one static
 * queue, and onDestroy unregisters the receivers.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltafen.foodchow.rms.Adapters.MyOrder_Adapter;
import com.raltafen.foodchow.rms.Adapters.TestAdapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Interfaces.onAdapterChangeListnerFrag;
import com.raltafen.foodchow.rms.Models.ModelNewOrder_Heading;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Service.BackgroundSoundService;
import com.raltafen.foodchow.rms.Utils.URLS;
import com.raltafen.foodchow.rms.util.Debugger;
import com.raltafen.foodchow.rms.util.Views.GridSpacingItemDecoration;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter-change listener, so item adapters can ask this fragment to redraw the
 * expandable list through onStatusChange.
 */
public class NewOrdersFragment extends Fragment implements onAdapterChangeListnerFrag {

    ExpandableListView myExpList;
    AppPref appPref;
    MyOrder_Adapter adapter;
    /**
     * Order headers from the last load, shared by the UI refresh and the background new-order
     * check; it is null until onCreateView and replaced on every successful load.
     */
    ArrayList<ModelNewOrder_Heading> alheader;
    TextView txtnoordersfound;
    LinearLayout noconnection, ll;
    URL url;
    /**
     * Order count from the last successful response, kept as a string; for example a data array of
     * 3 orders gives "3".
     */
    String total = "0";
    TextView txttotalorders, txttotalorderstext;
    LoginResponseBroadcastReceiver loginResponseObj;
    LoginResponseBroadcastReceiver1 loginResponseObj1;
    /**
     * Set by the two-argument constructor, or by onAttach when still null; each broadcast receiver
     * overwrites it with the Context it is handed.
     */
    Context context;
    /**
     * Stays null when the no-argument constructor is used, so tab title updates through it are
     * guarded.
     */
    MainDashboardFragment.MyPagerAdapter myPagerAdapter;
    @BindView(R.id.rvNewOrders)
    RecyclerView rvNewOrders;
    @BindView(R.id.shimmerLayout_item_test)
    ShimmerFrameLayout shimmerFrameLayout;
    /**
     * Static, so every instance adds to the same counter; each receiver bumps it once per
     * broadcast.
     */
    private static int int_count = 0;
    TestAdapter testAdapter;
    /**
     * Created lazily by getRequestQueue and shared by all instances and requests of this class.
     */
    private static RequestQueue sharedRequestQueue;

    public NewOrdersFragment(Context ctx, MainDashboardFragment.MyPagerAdapter myPagerAdapter) {
        this.context = ctx;
        this.myPagerAdapter = myPagerAdapter;
    }

    /**
     * Lets the framework re-create the fragment without arguments; context then comes from
     * onAttach and myPagerAdapter stays null.
     */
    public NewOrdersFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view1 = inflater.inflate(R.layout.newordersfragment, container, false);
        // Must run before setAdapter and the shimmer calls, since rvNewOrders and
        // shimmerFrameLayout are filled only by this bind.
        ButterKnife.bind(this, view1);
        try {
            // The null checks keep a second onCreateView on the same instance from registering
            // duplicates; onDestroy nulls both fields so a new instance registers again.
            if (loginResponseObj == null) {
                IntentFilter filter = new IntentFilter("approve_decline_estatus_response");
                loginResponseObj = new LoginResponseBroadcastReceiver();
                LocalBroadcastManager.getInstance(context).registerReceiver(loginResponseObj, filter);
            }

            if (loginResponseObj1 == null) {
                IntentFilter filter = new IntentFilter("check_new_order");
                loginResponseObj1 = new LoginResponseBroadcastReceiver1();
                LocalBroadcastManager.getInstance(context).registerReceiver(loginResponseObj1, filter);
            }

            // Opening the screen silences any running alert; getorders restarts it if the response
            // still has orders.
            Intent serviceIntent = new Intent(context, BackgroundSoundService.class);
            context.stopService(serviceIntent);


            shimmerFrameLayout.startShimmer();
            shimmerFrameLayout.setScrollBarFadeDuration(800);
            // alheader starts empty rather than null, so a background check before the first load
            // takes its "no known orders" branch.
            setAdapter();
            alheader = new ArrayList<>();
            // Hides the placeholder after 1000 ms whether or not the order request has answered by
            // then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    shimmerFrameLayout.setVisibility(View.GONE);
                }
            }, 1000);

            // Must be set before getorders and getOrderPreparationTime, which both read the shop
            // id from it.
            appPref = new AppPref(getActivity());
            myExpList = (ExpandableListView) view1.findViewById(
                    R.id.lstorderlist);
            txtnoordersfound = (TextView) view1.findViewById(R.id.noordersfound);
            noconnection = (LinearLayout) view1.findViewById(R.id.ll_noconnection);
            ll = (LinearLayout) view1.findViewById(R.id.ll1);
            // Tapping the offline panel retries only once connectivity is back; while still
            // offline the tap does nothing.
            noconnection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (Common_Functions.isConnectedToInternet(getActivity())) {
                        getorders();
                        getOrderPreparationTime();
                        noconnection.setVisibility(View.GONE);
                        ll.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Places the group indicator from 50 dp to 10 dp left of the right screen edge; e.g.
            // width 1080 px at density 3 gives bounds 930 to 1050. The relative setter is only
            // available from API 18, hence the version check.
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int width = metrics.widthPixels;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                myExpList.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
                myExpList.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            } else {
                myExpList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
                myExpList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            }
            txttotalorders = (TextView) view1.findViewById(R.id.txttotalneworders);
            txttotalorderstext = (TextView) view1.findViewById(R.id.neworder);

            // First load: fetch orders and preparation time when online, otherwise show only the
            // offline panel.
            if (Common_Functions.isConnectedToInternet(getActivity())) {
                getorders();
                getOrderPreparationTime();
            } else {
                noconnection.setVisibility(View.VISIBLE);
                ll.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Any setup failure is only printed, and the possibly half-initialised view is still
            // returned.
            e.printStackTrace();
        }

        return view1;

    }

    /**
     * Fetches the shop settings and stores their "delivery_time" value in AppPref; failures only
     * show a toast.
     */
    private void getOrderPreparationTime() {
        new URLS();
        String getPreparationTimeURL = "https://www.api-host.example/api/FoodSetting/GetShopSetting?ShopId=" + appPref.getShopId();
        System.out.println("URL : " + getPreparationTimeURL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, getPreparationTimeURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("Response" + response);
                    JSONObject obj = new JSONObject(response);
                    Object intervention = obj.getJSONObject("result");
                    if (intervention.equals("")) {
                        Toast.makeText(context, "Error While Fetching Preparation Time", Toast.LENGTH_LONG).show();
                    } else {
                        // A missing "result" object or "delivery_time" key throws JSONException,
                        // which lands in the catch below and shows the error toast.
                        JSONObject fieldObj = obj.getJSONObject("result");
                        appPref.setPreparationTime(fieldObj.getString("delivery_time"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    System.out.println("We are here 3 !!!!!!" + e.toString());
                    Toast.makeText(context, "Error While Fetching Preparation Time" + e.toString(), Toast.LENGTH_LONG).show();

                }
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                System.out.println("We are here 3 !!!!!!" + error.toString());
                Toast.makeText(context, "Error While Fetching Preparation Time" + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // A 3000 ms timeout with Volley's default retry count and backoff multiplier is set on the
        // request.
        RequestQueue requestQueue = getRequestQueue(context);
        requestQueue.add(stringRequest);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(3000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    /**
     * Builds a fresh TestAdapter with a vertical linear layout and 10 dp item spacing; getorders
     * and getNewOrdersBackground feed it through addAll.
     */
    public void setAdapter() {
        testAdapter = new TestAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvNewOrders.setLayoutManager(linearLayoutManager);
        rvNewOrders.setItemAnimator(new DefaultItemAnimator());
        rvNewOrders.setNestedScrollingEnabled(true);
        rvNewOrders.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(10), false));
        rvNewOrders.setAdapter(testAdapter);
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel for positive values; 50 dp at density
     * 2.0 gives 100.5, which becomes 100.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Restarts the placeholder animation on each resume and hides it again 1000 ms later, as
     * onCreateView does.
     */
    @Override
    public void onResume() {
        shimmerFrameLayout.startShimmer();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        }, 1000);
        super.onResume();
    }

    /**
     * Stops the shimmer animation while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        shimmerFrameLayout.stopShimmer();
        super.onPause();
    }


    /**
     * Loads the shop's new orders; a "response_code" of "1" means orders are present, and any
     * other value switches to the no-orders state.
     */
    public void getorders() {
        try {
            String orderurl = MyServices.Restaurant_NewOrders(context, appPref.getShopId(), appPref.getIsWhitelabel());
            Debugger.debugE("URL : " + orderurl);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, orderurl, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    try {
                        Debugger.debugE("Response_New" + response);
                        JSONObject obj = new JSONObject(response);
                        String str = obj.getString("response_code");
                        if (str.equals("1")) {
                            // The "data" value is read as a string and re-parsed as an array, so
                            // it may arrive either as an array or as a JSON string holding one.
                            JSONArray dataArray = new JSONArray(obj.getString("data"));
                            total = String.valueOf(dataArray.length());
                            System.out.println("#$#$#$#$#$#$#$#$Total: " + total);
                            // A count above zero keeps the alert service running; zero stops it,
                            // so an emptied list silences the alarm.
                            if (Integer.parseInt(total) > 0) {
                                Intent serviceIntent = new Intent(context, BackgroundSoundService.class);
                                context.startService(serviceIntent);
                            } else {
                                Intent serviceIntent = new Intent(context, BackgroundSoundService.class);
                                context.stopService(serviceIntent);
                            }
                            txttotalorderstext.setVisibility(View.VISIBLE);
                            txttotalorders.setVisibility(View.VISIBLE);
                            txttotalorders.setText(total);

                            // Tab 0's badge gets the same count, e.g. 3 orders shows 3 on the
                            // new-orders tab.
                            if (myPagerAdapter != null) {
                                myPagerAdapter.updateTitleData(0, Integer.parseInt(total));
                            }
                            // Both the RecyclerView adapter and a new expandable-list adapter are
                            // fed from the same parsed list.
                            alheader = Common_Functions.parseData(dataArray);
                            testAdapter.addAll(alheader);
                            adapter = new MyOrder_Adapter(context, alheader);
                            myExpList.setAdapter(adapter);
                            // Every group starts expanded after a load.
                            int count = adapter.getGroupCount();
                            for (int i = 0; i < count; i++) {
                                myExpList.expandGroup(i);
                            }

                            // A new listener per load; afterwards expanding a group collapses the
                            // last group expanded through this listener, and previousItem starts
                            // at -1 so the first expansion collapses nothing real.
                            myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                // Default position
                                int previousItem = -1;

                                @Override
                                public void onGroupExpand(int groupPosition) {
                                    if (groupPosition != previousItem)
                                        // Collapse the expanded group
                                        myExpList.collapseGroup(previousItem);
                                    previousItem = groupPosition;
                                }
                            });
                            ll.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                            noconnection.setVisibility(View.GONE);
                            txtnoordersfound.setVisibility(View.GONE);
                        } else {
                            txttotalorderstext.setVisibility(View.GONE);
                            txttotalorders.setVisibility(View.GONE);

                            ll.setVisibility(View.GONE);
                            noconnection.setVisibility(View.GONE);
                            txtnoordersfound.setVisibility(View.VISIBLE);
                            // Guarded because myPagerAdapter is null when the fragment was built
                            // with the no-argument constructor.
                            try {
                                myPagerAdapter.updateTitleData(0, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e1) {
                        // A response that is not the expected JSON shape shows the same
                        // connectivity toast as a network failure.
                        Toast.makeText(context, "Please Check Your Internet Connection and Try again!!",
                                Toast.LENGTH_LONG).show();
                        e1.printStackTrace();

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures and timeouts show a connectivity toast and leave the
                    // current list on screen.
                    Toast.makeText(context, "Please Check Your Internet Connection and Try again!!",
                            Toast.LENGTH_LONG).show();
                }
            }
            );

            RequestQueue requestQueue = getRequestQueue(context);


            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Background New Order Service Callback ----------------------------------
    public void getNewOrdersBackground(Context applicationContext) {
        // Background check: fetches the same order list, picks out an order not already in
        // alheader, and raises a sound and the approval screen for it. While the fragment is
        // attached it also redraws the list, the count and the tab title.
        try {
            String orderurl = MyServices.Restaurant_NewOrders(applicationContext, appPref.getShopId(), appPref.getIsWhitelabel());
            Debugger.debugE("URL : " + orderurl);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, orderurl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Debugger.debugE("BG Service Response : " + response);
                        JSONObject obj = new JSONObject(response);
                        String str = obj.getString("response_code");
                        if (str.equals("1")) {
                            JSONArray dataArray = new JSONArray(obj.getString("data"));
                            String orderid = "", amount = "";
                            try {
                                // With known orders, it takes the first fetched order whose
                                // OrderId matches none in alheader, ignoring case; known A,B and
                                // fetched A,B,C picks C. If every fetched id is known, orderid
                                // stays empty and no alert fires.
                                if (alheader != null && alheader.size() > 0) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject obj1 = dataArray.getJSONObject(i);
                                        boolean flag = true;
                                        for (int j = 0; j < alheader.size(); j++) {
                                            if (obj1.getString("OrderId").equalsIgnoreCase(
                                                    alheader.get(j).getOrderid())) {
                                                flag = false;
                                                break;
                                            } else {
                                                flag = true;
                                            }
                                        }

                                        if (flag) {
                                            orderid = obj1.getString("OrderId").toString();
                                            amount = obj1.getString("Currency").toString() + " " +
                                                    obj1.getString("totalAmountN").toString();
                                            break;
                                        }
                                    }
                                } else {
                                    // With no known orders, the last array element is treated as
                                    // the new one; an empty array makes getJSONObject(-1) throw,
                                    // which is caught so orderid stays empty.
                                    JSONObject obj1 = dataArray.getJSONObject(dataArray.length() - 1);
                                    orderid = obj1.getString("OrderId").toString();
                                    amount = obj1.getString("Currency").toString() + " " +
                                            obj1.getString("totalAmountN").toString();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Alert about the new order
                            if (orderid.length() > 0) {
                                // Repeat mode runs the looping sound service; otherwise one
                                // bundled raw resource is played once and its player released on
                                // completion.
                                if (appPref.getRepeatSoundMode()) {
                                    Intent serviceIntent = new Intent(applicationContext, BackgroundSoundService.class);
                                    applicationContext.startService(serviceIntent);
                                } else {
                                    Uri uri = Uri.parse("android.resource://" + applicationContext.getPackageName() + "/2131689511");
                                    MediaPlayer mp = MediaPlayer.create(applicationContext, uri);
                                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer player) {
                                            player.release();
                                        }
                                    });
                                    mp.start();
                                }

                                // Opens the approval activity with the order id and amount in the
                                // message extra; FLAG_ACTIVITY_NEW_TASK is needed because this may
                                // start from a non-Activity Context.
                                Intent i = new Intent(Intent.ACTION_MAIN);
                                i.addCategory(Intent.CATEGORY_LAUNCHER);
                                i.putExtra("from_notification", "from_fcm");
                                i.putExtra("notification_message", "Hurry Up! You have received an Order" +
                                        " with Order ID : " + orderid
                                        + " and Total Amount : " + amount
                                        + " in your restaurant. Manage your orders from Reports in Mobile App. Take action to keep your customer happy.");
                                i.setComponent(new ComponentName(applicationContext.getPackageName(),
                                        "com.raltafen.foodchow.rms.Activities.NewOrderApprove"));
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                applicationContext.startActivity(i);
                            }

                            // The UI refresh runs only while attached; when detached, alheader
                            // keeps its old contents, so the same order is detected again on the
                            // next broadcast.
                            if (getActivity() != null) {
                                alheader = new ArrayList<>();
                                total = String.valueOf(dataArray.length());
                                txttotalorderstext.setVisibility(View.VISIBLE);
                                txttotalorders.setVisibility(View.VISIBLE);
                                txttotalorders.setText(total);

                                try {
                                    // Reads tab 0's title view straight from the dashboard's
                                    // static tab host; e.g. 3 orders gives "New Orders (3)". Any
                                    // failure to reach the view is only printed.
                                    TextView mTextView = (TextView) MainDashboardFragment.mTabHost.
                                            getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                                    mTextView.setGravity(Gravity.CENTER);

                                    if (Integer.parseInt(total) > 0) {
                                        mTextView.setText("New Orders (" + total + ")");
                                    } else {
                                        mTextView.setText("New Orders");
                                        // With no orders left, the title loses its count and the
                                        // alert service stops.
                                        Intent serviceIntent = new Intent(applicationContext, BackgroundSoundService.class);
                                        applicationContext.stopService(serviceIntent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Same rebuild as in getorders, so the next check compares against
                                // this fresh list.
                                alheader = Common_Functions.parseData(dataArray);
                                testAdapter.addAll(alheader);
                                adapter = new MyOrder_Adapter(applicationContext, alheader);
                                myExpList.setAdapter(adapter);
                                int count = adapter.getGroupCount();
                                for (int i = 0; i < count; i++) {
                                    myExpList.expandGroup(i);
                                }

                                myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                    // Default position
                                    int previousItem = -1;

                                    @Override
                                    public void onGroupExpand(int groupPosition) {
                                        if (groupPosition != previousItem)
                                            // Collapse the expanded group
                                            myExpList.collapseGroup(previousItem);
                                        previousItem = groupPosition;
                                    }
                                });
                                ll.setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                                noconnection.setVisibility(View.GONE);
                                txtnoordersfound.setVisibility(View.GONE);
                            }
                        } else {
                            // A non-"1" code shows the no-orders state, resets the tab title and
                            // stops the alert service, but only while attached.
                            if (getActivity() != null) {
                                txttotalorderstext.setVisibility(View.GONE);
                                txttotalorders.setVisibility(View.GONE);

                                ll.setVisibility(View.GONE);
                                noconnection.setVisibility(View.GONE);
                                txtnoordersfound.setVisibility(View.VISIBLE);

                                try {
                                    TextView mTextView = (TextView) MainDashboardFragment.mTabHost.
                                            getTabWidget().getChildAt(0).findViewById(android.R.id.title);
                                    mTextView.setGravity(Gravity.CENTER);

                                    mTextView.setText("New Orders");
                                    Intent serviceIntent = new Intent(applicationContext, BackgroundSoundService.class);
                                    applicationContext.stopService(serviceIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e1) {
                        // Parse errors are only printed; unlike getorders, no toast is shown from
                        // this background path.
                        e1.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Network errors are ignored here, so a failed check leaves the list and alert
                // state as they were.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }
            );
            RequestQueue requestQueue = getRequestQueue(applicationContext);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the expandable list; adapter is set only in the load callbacks, so this relies on a
     * completed load.
     */
    @Override
    public void onStatusChange() {
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Keeps a Context from the two-argument constructor and only falls back to the activity when
     * none was given.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (context == null) {
            context = activity;
        }
    }

    /**
     * applyDimension scales by display density and the result is rounded; 10 dp at density 2.625
     * gives 26.25, which becomes 26.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return Math.round(px);
    }

    /**
     * Synchronized lazy creation ensures one queue; it is built on the application Context so it
     * is not bound to the first caller's activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context ctx) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    // reloads the order list when an order's approve/decline status broadcast arrives
    public class LoginResponseBroadcastReceiver extends BroadcastReceiver {
        /**
         * Empties the current list first, so stale rows vanish before getorders repopulates; the
         * try lets the reload run even if alheader or adapter is not ready.
         */
        @Override
        public void onReceive(Context contextx, Intent intent) {
            try {
                context = contextx;
                int_count = int_count + 1;
                try {
                    if (alheader.size() > 0) {
                        alheader.clear();
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getorders();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // checks for new orders when the "check_new_order" broadcast arrives
    public class LoginResponseBroadcastReceiver1 extends BroadcastReceiver {
        /**
         * Runs the new-order check with the broadcast's Context, which also becomes the fragment's
         * context.
         */
        @Override
        public void onReceive(Context contextx, Intent intent) {
            try {
                context = contextx;
                int_count = int_count + 1;
                getNewOrdersBackground(contextx);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getInstance returns the same process-wide manager whatever Context it gets, so unregistering
     * works even after receivers replaced context; nulling the fields lets a later instance
     * register again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers and clears the fields.
        if (loginResponseObj != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(loginResponseObj);
            loginResponseObj = null;
        }
        if (loginResponseObj1 != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(loginResponseObj1);
            loginResponseObj1 = null;
        }
    }
}
