/*
 * Shows the restaurant's delivered orders: when the view is created it fetches them over Volley if
 * online, parses the JSON into order headers and feeds them to both an expandable list and a
 * RecyclerView adapter. A spinner with four order types narrows the expandable list by copying
 * matching order entries into new headers, and the chosen type is kept in s so a later fetch
 * reapplies it. A local broadcast with action "approve_delivered_response_status" clears the list
 * and fetches again. The receiver and request queue are released in onDestroy, while the
 * ButterKnife binding is released in onDestroyView.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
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
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Adapters.MyOrder_Adapter;
import com.raltafen.foodchow.rms.Adapters.DeliveredOrderAdapter;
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

public class DeliveredFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so it is null before that call and after unbind
     * in onDestroyView.
     */
    @BindView(R.id.rvDeliveredOrders)
    RecyclerView rvDeliveredOrders;
    Spinner spinner;
    TextView txttotalorders, txttotalorderstext, txtnoordersfound;
    ExpandableListView myExpList;
    ArrayList<ModelChild_NewOrders> alchild, filter_alchild;
    ArrayList<ModelTaxesAndItems> alitems, filter_items, altaxes, filter_taxes;
    ArrayList<String> al;
    ArrayAdapter<String> adp;
    MyOrder_Adapter adapter;
    AppPref appPref;
    LinearLayout ll, noconnection;
    Unbinder unbinder;
    LoginResponseBroadcastReceiver loginResponseObj;
    String servicestring;
    ArrayList<ModelNewOrder_Heading> alheader, filter_header;
    /**
     * Current order-type filter; filterdata sets it and each successful fetch checks it to decide
     * whether to refilter, so a chosen type survives a refetch.
     */
    String s = "All";
    /**
     * Null when the no-argument constructor is used, which is why getorders checks it before
     * updating the tab title at index 2.
     */
    MainDashboardFragment.MyPagerAdapter myPagerAdapter;
    /**
     * Used to both register and unregister the local receiver; if null, onCreateView fills it with
     * the application context so onDestroy unregisters against the same instance.
     */
    Context context;
    private DeliveredOrderAdapter deliveredOrderAdapter;
    private RequestQueue requestQueue;

    /**
     * Leaves myPagerAdapter and context null; the fragment framework needs a public no-argument
     * constructor when it recreates fragments.
     */
    public DeliveredFragment() {
    }

    public DeliveredFragment(Context context, MainDashboardFragment.MyPagerAdapter myPagerAdapter) {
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
        View view = inflater.inflate(R.layout.deliveredordersfragment, container, false);
        appPref = new AppPref(getActivity());

        txttotalorders = (TextView) view.findViewById(R.id.txttotalneworders);
        txttotalorderstext = (TextView) view.findViewById(R.id.neworder);
        myExpList = (ExpandableListView) view.findViewById(R.id.lstorderlist);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The group indicator is placed from 50dp to 10dp short of the right edge; for example a
        // width of 1080 at density 3 gives bounds 930 to 1050.
        int width = dm.widthPixels;

        // setIndicatorBoundsRelative only exists from API 18, so older devices use the absolute
        // variant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {

            myExpList.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            myExpList.setIndicatorBounds(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
        } else {
            myExpList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
            myExpList.setIndicatorBoundsRelative(width - GetPixelFromDips(50), width - GetPixelFromDips(10));
        }

        ll = (LinearLayout) view.findViewById(R.id.ll1);
        txtnoordersfound = (TextView) view.findViewById(R.id.noordersfound);
        noconnection = (LinearLayout) view.findViewById(R.id.ll_noconnection);
        // Tapping the no-connection panel retries only when a connection is present; otherwise the
        // tap does nothing.
        noconnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Common_Functions.isConnectedToInternet(getActivity())) {
                    showdialog();
                    getorders();
                }
            }
        });

        // Initial fetch; offline, the retry panel replaces the order list.
        if (Common_Functions.isConnectedToInternet(getActivity())) {
            showdialog();
            getorders();
        } else {
            noconnection.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }

        /*Login Response*/
        if (context == null) {
            context = getActivity().getApplicationContext();
        }
        // The null check keeps one registration per fragment instance even when the view is
        // recreated; onDestroy unregisters it and resets the field to null.
        if (loginResponseObj == null) {
            IntentFilter intentFilter = new IntentFilter("approve_delivered_response_status");
            loginResponseObj = new LoginResponseBroadcastReceiver();
            LocalBroadcastManager.getInstance(context).registerReceiver(loginResponseObj,
                    intentFilter);
        }

        spinner = (Spinner) view.findViewById(R.id.sp_type);
        al = new ArrayList<>();
        al.add("All");
        al.add("Take Away");
        al.add("Home Delivery");
        al.add("Dine In");

        // Tints the spinner background, including its arrow, white.
        spinner.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        // Drop-down rows get padding, a 15 text size and black text; the casts require each row
        // view to be a TextView.
        adp = new ArrayAdapter<String>(getActivity(),R.layout.spinner_text, al) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setPadding(15, 15, 15, 15);
                ((TextView) v).setTextSize(15);
                ((TextView) v).setTextColor(Color.BLACK);
                return v;
            }
        };
        spinner.setAdapter(adp);

        // Must come before setAdapter, which dereferences rvDeliveredOrders set by this binding.
        unbinder = ButterKnife.bind(this, view);
        setAdapter();

        return view;
    }

    /**
     * Creates a fresh DeliveredOrderAdapter each time the view is built, in a single-column list
     * with 10dp spacing.
     */
    public void setAdapter() {
        deliveredOrderAdapter = new DeliveredOrderAdapter(getActivity());
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvDeliveredOrders.setLayoutManager(mLayoutManager);
        rvDeliveredOrders.setItemAnimator(new DefaultItemAnimator());
        rvDeliveredOrders.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(10), false));
        rvDeliveredOrders.setAdapter(deliveredOrderAdapter);
        rvDeliveredOrders.setNestedScrollingEnabled(true);

    }

    /**
     * Rounds to the nearest pixel; 10dp at density 2.625 gives 26.25, which becomes 26.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    /**
     * Adds 0.5 and truncates, rounding positive values half up; 10 at density 2.625 gives 26.25 +
     * 0.5 = 26.75, which becomes 26.
     */
    public int GetPixelFromDips(float pixels) {
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (pixels * scale + 0.5f);
    }


    /**
     * Builds the URL from the stored shop id and white-label flag and issues a GET; the listeners
     * below update the views from the response.
     */
    public void getorders() {
        servicestring = MyServices.Restaurant_DeliverdOrders(getActivity(), appPref.getShopId(),
                appPref.getIsWhitelabel());
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            Debugger.debugE("RESPONSE : " + response);
                            JSONObject obj = new JSONObject(response);
                            String res_code = obj.getString("response_code");

                            // Only "1" means orders are present; any other code is shown as the
                            // empty state.
                            if (res_code.equals("1")) {
                                JSONArray jarray = new JSONArray(obj.getString("data"));
                                alheader = new ArrayList<>();

                                // The count comes from the raw array; when a filter is active,
                                // filterdata then overwrites it with the filtered header count.
                                String orders = String.valueOf(jarray.length());
                                txttotalorders.setText(orders);
                                txttotalorderstext.setVisibility(View.VISIBLE);
                                txttotalorders.setVisibility(View.VISIBLE);

                                if (myPagerAdapter != null) {
                                    myPagerAdapter.updateTitleData(2, Integer.parseInt(orders));
                                }

                                // Replaces the empty list created just above with the parsed
                                // headers, which are the source for every later filter.
                                alheader = Common_Functions.parseData(jarray);
                                if (!s.equals("All")) {
                                    filterdata(s);
                                } else {
                                    adapter = new MyOrder_Adapter(getActivity(), alheader);
                                    myExpList.setAdapter(adapter);
                                }
                                // The RecyclerView adapter always receives the full unfiltered
                                // list, whatever the spinner shows.
                                deliveredOrderAdapter.addAll(alheader);
                                // Expanding a group collapses the one expanded before it, so at
                                // most one stays open; a new listener is set on each successful
                                // fetch, so tracking restarts at -1.
                                myExpList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                                    int previousItem = -1;

                                    @Override
                                    public void onGroupExpand(int groupPosition) {
                                        if (groupPosition != previousItem)
                                            myExpList.collapseGroup(previousItem);
                                        previousItem = groupPosition;
                                    }
                                });

                                // The listener is attached only after data has arrived, so
                                // filterdata always has a parsed alheader to read.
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

                                spinner.setVisibility(View.VISIBLE);
                                ll.setVisibility(View.VISIBLE);
                                noconnection.setVisibility(View.GONE);
                                txtnoordersfound.setVisibility(View.GONE);
                            } else {
                                spinner.setVisibility(View.GONE);
                                txttotalorderstext.setVisibility(View.GONE);
                                ll.setVisibility(View.GONE);
                                noconnection.setVisibility(View.GONE);
                                if (myPagerAdapter != null) {
                                    myPagerAdapter.updateTitleData(2, 0);
                                }
                                txtnoordersfound.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try again!!", Toast
                                    .LENGTH_LONG).show();

                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try again!!", Toast
                        .LENGTH_LONG).show();
            }
        });

        // The queue is created lazily with the application context and reused by later fetches
        // until onDestroy stops and clears it.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Rebuilds the displayed list from alheader: for every order entry whose method equals s, a
     * new header with the same order id and time is made, holding a copy of just that entry with
     * its items and taxes. For example, a header with a Take Away and a Dine In entry yields one
     * header with one entry when filtering by Take Away. For "All", any entry whose method is not
     * "All" makes filter_header the alheader list itself rather than a copy. With no headers, the
     * count becomes 0.
     */
    public void filterdata(String value) {
        ArrayList<ModelNewOrder_Heading> alheader = this.alheader;
        filter_header = new ArrayList<>();

        // A value outside the four spinner labels leaves s unchanged, so the previous filter is
        // applied again.
        if (value.equals("All")) {
            s = "All";
        } else if (value.equals("Take Away")) {
            s = "Take Away";
        } else if (value.equals("Home Delivery")) {
            s = "Home Delivery";
        } else if (value.equals("Dine In")) {
            s = "Dine In";
        }
        for (int i = 0; i < alheader.size(); i++) {

            // Each header is scanned entry by entry, so a header can contribute several new
            // headers if several entries match.
            ArrayList<ModelChild_NewOrders> alorder = alheader.get(i).getAlorder();
            for (int k = 0; k < alorder.size(); k++) {
                if (s.equals(String.valueOf(alorder.get(k).getMathod()))) {
                    ModelNewOrder_Heading obj = new ModelNewOrder_Heading();

                    obj.setOrderid(alheader.get(i).getOrderid());
                    obj.setTime(alheader.get(i).getTime());

                    filter_alchild = new ArrayList<>();

                    ModelChild_NewOrders obj2 = new ModelChild_NewOrders();
                    obj2.setName(alorder.get(k).getName());
                    obj2.setContactno(alorder.get(k).getContactno());
                    obj2.setTotal(alorder.get(k).getTotal());
                    obj2.setSubtotal(alorder.get(k).getSubtotal());
                    obj2.setOrderstatus(alorder.get(k).getOrderstatus());
                    obj2.setCurrency(alorder.get(k).getCurrency());
                    obj2.setPlaced_order_time(alorder.get(k).getPlaced_order_time());
                    obj2.setPaymentCharges(alorder.get(k).getPaymentCharges());
                    obj2.setWaitingtime(alorder.get(k).getWaitingtime());
                    obj2.setPayment_method(alorder.get(k).getPayment_method());
                    obj2.setAddress(alorder.get(k).getAddress());
                    obj2.setTblno(alorder.get(k).getTblno());
                    obj2.setCurrency(alorder.get(k).getCurrency());
                    obj2.setDeliverycharges(alorder.get(k).getDeliverycharges());
                    obj2.setReasonandcomments(alorder.get(k).getReasonandcomments());
                    obj2.setMathod(alorder.get(k).getMathod());
                    obj2.setPayment_method(alorder.get(k).getPayment_method());

                    filter_items = new ArrayList<>();
                    ArrayList<ModelTaxesAndItems> item = alorder.get(k).getItem();
                    for (int f = 0; f < item.size(); f++) {
                        ModelTaxesAndItems obj3 = new ModelTaxesAndItems();
                        obj3.setItemid(item.get(f).getItemid());
                        obj3.setItemname(item.get(f).getItemname());
                        obj3.setItemisveg(item.get(f).getItemisveg());
                        obj3.setItemqty(item.get(f).getItemqty());
                        obj3.setCurrency(item.get(f).getCurrency());
                        try {
                            // If the customised data is null, equals throws and the catch leaves
                            // obj3 without that value; the remaining fields are still copied.
                            if (item.get(f).getItemcustomizeddata().equals("")) {
                                obj3.setItemcustomizeddata("");
                            } else {
                                obj3.setItemcustomizeddata(item.get(f).getItemcustomizeddata());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        obj3.setItemprice(item.get(f).getItemprice());
                        obj3.setItemtotalamount(item.get(f).getItemtotalamount());
                        filter_items.add(obj3);
                    }
                    filter_taxes = new ArrayList<>();
                    ArrayList<ModelTaxesAndItems> tax = alorder.get(k).getTax();
                    for (int t = 0; t < tax.size(); t++) {
                        ModelTaxesAndItems obj4 = new ModelTaxesAndItems();
                        obj4.setId(tax.get(t).getId());
                        obj4.setTaxname(tax.get(t).getTaxname());
                        obj4.setTaxamount(tax.get(t).getTaxamount());
                        obj4.setCurrency(tax.get(t).getCurrency());

                        filter_taxes.add(obj4);
                    }
                    // The copied taxes and items are fresh lists, so the filtered entry does not
                    // share list objects with alheader.
                    obj2.setTax(filter_taxes);
                    obj2.setItem(filter_items);
                    filter_alchild.add(obj2);
                    obj.setAlorder(filter_alchild);
                    filter_header.add(obj);
                } else {
                    if (s.equals("All")) {
                        filter_header = this.alheader;
                    }
                }
            }
        }
        // The counter now shows the number of filtered headers, not the count from the raw
        // response.
        txttotalorders.setText(String.valueOf(filter_header.size()));
        adapter = new MyOrder_Adapter(getActivity(), filter_header);
        myExpList.setAdapter(adapter);
    }

    /**
     * Unregisters with the same context used to register, and stops the queue so dispatching of
     * pending requests ends; both fields are nulled so a later call recreates them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginResponseObj != null) {
            LocalBroadcastManager.getInstance(context).
                    unregisterReceiver(loginResponseObj);
            loginResponseObj = null;
        }
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears rvDeliveredOrders; a second unbind on the same binder throws.
        unbinder.unbind();
    }

    public void showdialog() {
    }


    /*login Broadcast Receiver*/
    public class LoginResponseBroadcastReceiver extends BroadcastReceiver {
        /**
         * Empties the displayed list and refreshes the adapter before refetching, so stale orders
         * disappear while the new request is pending; if alheader or adapter is still null, the
         * inner catch absorbs the failure and the fetch still runs.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                showdialog();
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
}
