/*
 * Shows the shop's in-progress orders. getorders fetches them with Volley, parses them into order
 * headings, and feeds both an expandable list and a recycler adapter. A spinner filters the
 * headings by order method, and filterdata builds a filtered copy and updates the order count and
 * the second tab's title. A local broadcast with action approve_deliver_estatus_response clears
 * the list and fetches again. onCreateView must run before getorders or filterdata, because they
 * use the views, adapters and appPref it creates; context comes from the constructor or from
 * onAttach.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltafen.foodchow.rms.Adapters.OnProgressAdapter;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingDeliveryFragment extends Fragment {
    ExpandableListView myExpList;
    /**
     * Full order list from the last successful fetch; filterdata reads it and never adds to or
     * removes from it.
     */
    ArrayList<ModelNewOrder_Heading> alheader;
    /**
     * Headings built by the last filterdata call: fresh copies of matching orders, or the alheader
     * list itself when the filter is All.
     */
    ArrayList<ModelNewOrder_Heading> filter_header;
    /**
     * Scratch lists that filterdata creates anew for each matching order; each copied order keeps
     * the lists made for it.
     */
    ArrayList<ModelChild_NewOrders> filter_alchild;
    ArrayList<ModelTaxesAndItems> filter_items;
    ArrayList<ModelTaxesAndItems> filter_taxes;
    MyOrder_Adapter adapter;
    Spinner spinner;
    ArrayList<String> al;
    TextView txttotalorders, txttotalorderstext;
    /**
     * Current order-method filter, one of the spinner's four labels; getorders reapplies it to
     * each fresh response unless it is All.
     */
    String s = "All";
    String servicestring;
    TextView ilview;
    TextView txtnoordersfound;
    LinearLayout noconnection;
    AppPref appPref;
    ArrayAdapter<String> adp;
    LinearLayout ll;
    MainDashboardFragment.MyPagerAdapter myPagerAdapter;
    Context context;


    private OnProgressAdapter onProgressAdapter;
    /**
     * Created on the first getorders call and reused after that; onDestroy stops it and discards
     * it.
     */
    private RequestQueue requestQueue;
    @BindView(R.id.shimmerLayout)
    ShimmerFrameLayout shimmerFrameLayout;
    @BindView(R.id.rvOrders)
    RecyclerView rvOrders;

    /**
     * Restarts the shimmer each time the fragment resumes, paired with the stop in onPause; adp
     * already exists because onCreateView runs before onResume.
     */
    @Override
    public void onResume() {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setScrollBarFadeDuration(800);
        adp.notifyDataSetChanged();
        super.onResume();
    }


    public PendingDeliveryFragment() {
    }

    /**
     * myPagerAdapter is set only here, and context here or else in onAttach. Without the adapter
     * (a recreated fragment) getorders leaves the tab count unchanged.
     */
    public PendingDeliveryFragment(Context context, MainDashboardFragment.MyPagerAdapter myPagerAdapter) {
        this.myPagerAdapter = myPagerAdapter;
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.pendingdeliveryordersfragment, container, false);
        // Binds rvOrders and shimmerFrameLayout; setAdapter and every shimmer call below need this
        // to run first.
        ButterKnife.bind(this, v);
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setScrollBarFadeDuration(800);
        setAdapter();
        // Hides the shimmer 1000 ms after the view is built, whether or not the fetch has
        // finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        }, 1000);
        txttotalorders = (TextView) v.findViewById(R.id.txttotalneworders);
        txttotalorderstext = (TextView) v.findViewById(R.id.neworder);
        ilview = (TextView) v.findViewById(R.id.ilview);
        // Registration uses context, which the constructor or onAttach sets before this view is
        // created.
        if (loginResponseObj == null) {
            IntentFilter verifyotp_response = new IntentFilter("approve_deliver_estatus_response");
            loginResponseObj = new PendingDeliveryFragment.LoginResponseBroadcastReceiver();
            LocalBroadcastManager.getInstance(context).registerReceiver(loginResponseObj, verifyotp_response);
        }

        ll = (LinearLayout) v.findViewById(R.id.ll1);
        spinner = (Spinner) v.findViewById(R.id.sp_type);
        al = new ArrayList<>();
        // These labels must equal the method strings that filterdata compares with each order's
        // getMathod value, for example Take Away.
        al.add("All");
        al.add("Take Away");
        al.add("Home Delivery");
        al.add("Dine In");
        // Tints the spinner's background drawable white with SRC_ATOP, so its shape stays and only
        // its colour changes.
        spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        adp = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text, al) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // Only dropdown rows get 15 px padding, 15 sp black text; the closed spinner keeps
                // the spinner_text layout.
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setPadding(15, 15, 15, 15);

                ((TextView) v).setTextSize(15);
                ((TextView) v).setTextColor(Color.BLACK);

                return v;
            }
        };
        spinner.setAdapter(adp);

        txtnoordersfound = (TextView) v.findViewById(R.id.noordersfound);
        noconnection = (LinearLayout) v.findViewById(R.id.ll_noconnection);
        // Tapping the offline banner retries: it hides itself and fetches only if a connection is
        // now available, otherwise it stays visible.
        noconnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common_Functions.isConnectedToInternet(context)) {
                    noconnection.setVisibility(View.GONE);
                    showdialog();
                    getorders();
                } else {
                    noconnection.setVisibility(View.VISIBLE);
                }
            }
        });
        appPref = new AppPref(context);
        myExpList = (ExpandableListView) v.findViewById(R.id.lstorderlist);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Indicator bounds are measured from the right edge of the screen; at width 1080 px and
        // density 2, GetPixelFromDips gives 100 and 20, so the indicator spans x 980 to 1060.
        int width = dm.widthPixels;
        // setIndicatorBoundsRelative exists only from API 18, so older devices use the absolute
        // variant.
        if (Build.VERSION.SDK_INT < 18) {
            myExpList.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            myExpList.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
        } else {
            myExpList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            myExpList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
        }

        myExpList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list handle the click itself, expanding or collapsing
                // the group.
                return false;
            }
        });

        // Does nothing until a successful getorders replaces it.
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

                // Returning false leaves child clicks to the list's default handling.
                return false;
            }
        });

        // Fetches at once when online; offline, it hides the filter bar and shows the retry banner
        // instead.
        if (Common_Functions.isConnectedToInternet(getActivity())) {
            showdialog();
            getorders();
        } else {
            ll.setVisibility(View.GONE);
            noconnection.setVisibility(View.VISIBLE);
        }


        return v;
    }

    /**
     * Attaches a fresh OnProgressAdapter with a vertical layout and 10 dp spacing from a
     * one-column GridSpacingItemDecoration, then swaps the shimmer for the list; getorders and
     * filterdata fill the adapter later.
     */
    public void setAdapter() {
        onProgressAdapter = new OnProgressAdapter(getActivity());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvOrders.setLayoutManager(mLayoutManager);
        rvOrders.setItemAnimator(new DefaultItemAnimator());
        rvOrders.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(10), false));
        rvOrders.setNestedScrollingEnabled(true);
        rvOrders.setAdapter(onProgressAdapter);
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
        rvOrders.setVisibility(View.VISIBLE);
    }

    /**
     * Rounds to the nearest pixel; 10 dp at density 3 gives 30 px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Adding 0.5 before truncating rounds the result; 50 dp at density 1.5 gives 75.5, stored as
     * 75.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }

    /**
     * Sends an asynchronous GET; Volley calls both listeners later on the main thread, and they
     * change the views that onCreateView built.
     */
    public void getorders() {
        // The URL depends on the saved shop id and white-label flag read through appPref.
        servicestring = MyServices.Restaurant_PendingDeliveryOrders(context, appPref.getShopId(), appPref.getIsWhitelabel());
        Debugger.debugE("URL : " + servicestring);
        StringRequest sr = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Only response_code "1" counts as success; any other code is shown as no
                    // pending orders.
                    if (jsonObject.getString("response_code").equals("1")) {
                        // data is read as a string and parsed again, so it may be an array value
                        // or a string holding JSON array text.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));

                        alheader = new ArrayList<>();

                        alheader = Common_Functions.parseData(jsonArray);
                        // Tab index 1 receives the unfiltered order count.
                        if (myPagerAdapter != null) {
                            myPagerAdapter.updateTitleData(1, alheader.size());
                        }
                        // A non-All filter chosen before this refresh is applied again, so the
                        // list stays filtered after a reload triggered by the broadcast.
                        if (!s.equals("All")) {
                            filterdata(s);
                        } else {
                            adapter = new MyOrder_Adapter(context, alheader);
                            onProgressAdapter.addAll(alheader);
                            myExpList.setAdapter(adapter);
                        }

                        // previousItem remembers the last expanded group, so expanding group 3
                        // after group 1 collapses group 1.
                        myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                            int previousItem = -1;

                            @Override
                            public void onGroupExpand(int groupPosition) {
                                if (groupPosition != previousItem)
                                    myExpList.collapseGroup(previousItem);
                                previousItem = groupPosition;
                            }
                        });


                        spinner.setVisibility(View.VISIBLE);
                        // Spinner selections refilter alheader only after a successful fetch has
                        // set this listener.
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                showdialog();

                                String s = String.valueOf(spinner.getSelectedItem());
                                filterdata(s);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        ll.setVisibility(View.VISIBLE);


                        noconnection.setVisibility(View.GONE);
                        txtnoordersfound.setVisibility(View.GONE);
                    } else {
                        // Failure code: hides the count, filter and list header and shows the
                        // no-orders text.
                        ilview.setVisibility(View.GONE);
                        spinner.setVisibility(View.GONE);
                        txttotalorderstext.setVisibility(View.GONE);
                        ll.setVisibility(View.GONE);

                        noconnection.setVisibility(View.GONE);
                        txtnoordersfound.setVisibility(View.VISIBLE);
                        // The try catches the exception thrown when myPagerAdapter is null; the
                        // success path checks for null instead.
                        try {
                            myPagerAdapter.updateTitleData(1, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key shows the same toast as a network failure.
                    Log.e("JSONException = ", e.getMessage());
                    Toast.makeText(context, "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast; the current list and view visibility stay
                // as they were.
                Toast.makeText(context, "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
            }

        });
        // The queue is built with the application context, so it holds no reference to the
        // activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(sr);


    }

    /**
     * Each child whose method equals the label becomes its own heading, holding that one child
     * with copies of its items and taxes. For example, a heading with a Take Away child and a Dine
     * In child yields one heading when filtering by Dine In.
     */
    public void filterdata(String s1) {

        ArrayList<ModelNewOrder_Heading> temp = alheader;
        filter_header = new ArrayList<>();
        // s changes only for the four known labels; any other string keeps the previous filter.
        if (s1.equals("All")) {
            s = "All";
        }

        if (s1.equals("Take Away")) {
            s = "Take Away";
        }
        if (s1.equals("Home Delivery")) {
            s = "Home Delivery";
        }
        if (s1.equals("Dine In")) {
            s = "Dine In";
        }

        for (int i = 0; i < temp.size(); i++) {

            ArrayList<ModelChild_NewOrders> temp_children = temp.get(i).getAlorder();


            for (int j = 0; j < temp_children.size(); j++) {
                // The method is compared through String.valueOf, so a null method becomes the text
                // "null" and matches no label.
                if (s.equals(String.valueOf(temp_children.get(j).getMathod()))) {
                    ModelNewOrder_Heading mh = new ModelNewOrder_Heading();
                    mh.setOrderid(temp.get(i).getOrderid());
                    mh.setTime(temp.get(i).getTime());
                    // A new child list is made for each match, so every copied heading holds
                    // exactly one order child.
                    filter_alchild = new ArrayList<>();
                    ModelChild_NewOrders m = new ModelChild_NewOrders();
                    m.setName(temp_children.get(j).getName());
                    m.setContactno(temp_children.get(j).getContactno());
                    m.setTotal(temp_children.get(j).getTotal());
                    m.setSubtotal(temp_children.get(j).getSubtotal());
                    m.setPaymentCharges(temp_children.get(j).getPaymentCharges());
                    m.setOrderstatus(temp_children.get(j).getOrderstatus());
                    m.setCurrency(temp_children.get(j).getCurrency());
                    m.setPlaced_order_time(temp_children.get(j).getPlaced_order_time());
                    m.setWaitingtime(temp_children.get(j).getWaitingtime());
                    m.setPayment_method(temp_children.get(j).getPayment_method());
                    m.setAddress(temp_children.get(j).getAddress());
                    m.setTblno(temp_children.get(j).getTblno());
                    m.setCurrency(temp_children.get(j).getCurrency());
                    m.setDeliverycharges(temp_children.get(j).getDeliverycharges());
                    m.setReasonandcomments(temp_children.get(j).getReasonandcomments());
                    m.setMathod(temp_children.get(j).getMathod());
                    m.setPayment_method(temp_children.get(j).getPayment_method());
                    filter_items = new ArrayList<>();
                    ArrayList<ModelTaxesAndItems> item = temp_children.get(j).getItem();
                    for (int k = 0; k < item.size(); k++) {
                        ModelTaxesAndItems child = new ModelTaxesAndItems();

                        child.setItemid(item.get(k).getItemid());
                        child.setItemname(item.get(k).getItemname());
                        child.setItemisveg(item.get(k).getItemisveg());
                        child.setItemqty(item.get(k).getItemqty());
                        child.setCurrency(item.get(k).getCurrency());
                        try {
                            // A null customized value throws inside equals; the catch prints it
                            // and leaves the copy's field unset.
                            if (item.get(k).getItemcustomizeddata().equals("")) {
                                child.setItemcustomizeddata("");

                            } else {
                                child.setItemcustomizeddata(item.get(k).getItemcustomizeddata());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        child.setItemprice(item.get(k).getItemprice());
                        child.setItemtotalamount(item.get(k).getItemtotalamount());
                        filter_items.add(child);
                    }
                    filter_taxes = new ArrayList<>();
                    ArrayList<ModelTaxesAndItems> taxes = temp_children.get(j).getTax();
                    for (int k = 0; k < taxes.size(); k++) {
                        ModelTaxesAndItems child = new ModelTaxesAndItems();
                        child.setId(taxes.get(k).getId());
                        child.setTaxname(taxes.get(k).getTaxname());
                        child.setTaxamount(taxes.get(k).getTaxamount());
                        child.setCurrency(taxes.get(k).getCurrency());
                        filter_taxes.add(child);
                    }
                    m.setTax(filter_taxes);
                    m.setItem(filter_items);

                    filter_alchild.add(m);
                    mh.setAlorder(filter_alchild);
                    filter_header.add(mh);
                } else {
                    // Under All, any child whose method is not the text All makes filter_header
                    // the alheader list itself rather than a copy; if alheader is empty,
                    // filter_header stays the new empty list.
                    if (s.equals("All")) {
                        filter_header = alheader;
                    }
                }
            }
        }
        // With 3 filtered headings this shows "3" and tab 1 reads "In Progress (3)"; with 0 the
        // title is plain "In Progress".
        txttotalorders.setText(String.valueOf(filter_header.size()));
        try {
            // Reads the static tab host; any failure, such as a missing tab, is printed and
            // ignored.
            TextView tv = (TextView) MainDashboardFragment.mTabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title);
            tv.setGravity(Gravity.CENTER);
            if (filter_header.size() > 0) {
                tv.setText("In Progress" + " (" + filter_header.size() + ")");
            } else {
                tv.setText("In Progress");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The expandable list shows the filtered headings, while onProgressAdapter receives the
        // full alheader.
        adapter = new MyOrder_Adapter(context, filter_header);

        myExpList.setAdapter(adapter);
        onProgressAdapter.addAll(alheader);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters with the same context used to register, so broadcasts stop triggering
        // getorders after destruction.
        if (loginResponseObj != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(loginResponseObj);
            loginResponseObj = null;
        }
        if (requestQueue != null) {
            // Stopping halts the queue's dispatchers; nulling it lets getorders build a new queue
            // if it runs again.
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Kept in a field so onCreateView registers the receiver only once per instance, even when the
     * view is recreated, and onDestroy can unregister it.
     */
    LoginResponseBroadcastReceiver loginResponseObj = null;

    /**
     * On each approve_deliver_estatus_response broadcast, empties the current list and refreshes
     * the expandable adapter so old orders disappear, then fetches again.
     */
    public class LoginResponseBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                showdialog();

                try {
                    // alheader and adapter are null before the first successful fetch; the inner
                    // catch absorbs that and getorders still runs.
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


    @Override
    public void onPause() {
        // Stops the animation while the fragment is paused; onResume starts it again.
        shimmerFrameLayout.stopShimmer();
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps a context given to the constructor; otherwise the activity becomes the context for
        // appPref, Volley and the broadcast receiver.
        if (context == null) {
            context = activity;
        }
    }


    public void showdialog() {

    }
}
