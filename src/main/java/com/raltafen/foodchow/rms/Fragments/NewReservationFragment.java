/*
 * Shows the shop's reservations with status 0 in a RecyclerView, with a shimmer placeholder over
 * the list while it loads. onCreateView binds the views, registers a local broadcast receiver,
 * builds an adapter on the shared list and starts a Volley GET. A reply with response_code "1"
 * refills that list and calls setAdapter again, which after one second hides the shimmer and shows
 * either the rows or the no-reservation text. The row count goes into the host pager adapter's
 * title for page 0. Each broadcast repeats the fetch, and onDestroy unregisters the receiver.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.raltafen.foodchow.rms.Adapters.NewReservationAdapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Interfaces.onAdapterChangeListnerFrag;
import com.raltafen.foodchow.rms.Models.Model_NewReservation;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter reports changes through onStatusChange, which only redraws the current rows and does
 * not fetch again.
 */
public class NewReservationFragment extends Fragment implements onAdapterChangeListnerFrag {
    @BindView(R.id.table_reservation_rvNewOrders)
    RecyclerView rvNewOrders;
    @BindView(R.id.table_reservation_tvNoReservation)
    TextView textViewNoReservation;
    @BindView(R.id.shimmerLayout_fragment_new_reservation)
    ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Host pager adapter; page 0's title gets the reservation count from the response loop, or 0
     * from setAdapter when the list is empty.
     */
    TableReservationFragment.MyPagerAdapter myPagerAdapter;
    NewReservationAdapter newReservationAdapter;
    AppPref appPref;
    /**
     * Every adapter is built on this same list object, so clearing or filling it changes what the
     * current adapter holds before any rebuild.
     */
    List<Model_NewReservation> list = new ArrayList<>();
    Context context;
    LoginResponseBroadcastReceiver loginResponseObj;
    /**
     * Row count kept as text and parsed back per row; a three-row reply gives "3" and
     * updateTitleData(0, 3).
     */
    String total="0";
    /**
     * Static, so every instance shares one queue, created lazily from the application context on
     * the first fetch.
     */
    private static RequestQueue requestQueue;

    public NewReservationFragment(Context context, TableReservationFragment.MyPagerAdapter myPagerAdapter) {
        this.context = context;
        this.myPagerAdapter = myPagerAdapter;
    }

    /**
     * The fragment manager recreates fragments through this constructor; onCreateView then sets
     * context and myPagerAdapter.
     */
    public NewReservationFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_reservation, container, false);
        ButterKnife.bind(this, v);
        // A page recreated through the empty constructor takes its activity and its host's adapter.
        if (context == null) context = getActivity();
        if (myPagerAdapter == null) myPagerAdapter = (TableReservationFragment.MyPagerAdapter) ((TableReservationFragment) getParentFragment()).adapterViewPager;
        appPref = new AppPref(getActivity());

        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setFadingEdgeLength(800);
        try {
            // The field outlives the view, so when detach/attach in setUserVisibleHint reruns
            // onCreateView the receiver is not registered twice.
            if (loginResponseObj == null) {
                IntentFilter filter = new IntentFilter("approve_decline_estatus_response");
                loginResponseObj = new LoginResponseBroadcastReceiver();
                LocalBroadcastManager.getInstance(context).registerReceiver(loginResponseObj, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds the adapter on the current list first, so the empty-state check runs even if the
        // request never returns.
        setAdapter();
        getReservation();
        return v;
    }

    @Override
    public void onResume() {

        // Shows the placeholder on each resume and hides it after one second, whether or not a
        // fetch has finished.
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        }, 1000);

        super.onResume();
    }

    @Override
    public void onPause() {
        shimmerFrameLayout.setVisibility(View.GONE);
        super.onPause();
    }
    public void getReservation() {
        try
        {
            // The shop id comes from AppPref, and status_id is fixed at 0.
            String url = "https://www.restaurant-api.example/api/ReservationWD/GetTableReservationList_RMS?shop_id=" + appPref.getShopId() + "&status_id=0";
            Debugger.debugE("URL : " +url);
            // Volley delivers both callbacks on the main thread, so they can touch views and the
            // list directly.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Debugger.debugE("Response" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Any other response_code skips setAdapter, leaving the rows and the
                        // visibility from the last setAdapter call.
                        if (jsonObject.getString("response_code").equals("1")) {
                            // Cleared when the reply comes, so two fetches in flight (the tab's
                            // broadcast and its detach/attach) list each booking once.
                            list.clear();
                            // getString turns an array value into its JSON text, which JSONArray
                            // then parses back.
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // Set on every pass to the same value; an empty array skips the
                                // loop, leaving the title to setAdapter's empty check.
                                total=String.valueOf(jsonArray.length());
                                myPagerAdapter.updateTitleData(0,Integer.parseInt(total));
                                Model_NewReservation newReservation = new Model_NewReservation();
                                // A row missing any of these keys throws JSONException, which
                                // skips setAdapter while the rows read so far stay in the list.
                                newReservation.setName(object.getString("TR_First_Name"));
                                newReservation.setEmail(object.getString("TR_Email"));
                                newReservation.setPhone(object.getString("TR_Mobile_Number"));
                                newReservation.setDate(object.getString("TR_Reservation_Time"));
                                newReservation.setTime(object.getString("TR_Time_Slot"));
                                newReservation.setNo_person(object.getString("TR_No_Guest"));
                                newReservation.setTr_id(object.getString("TR_Id"));
                                list.add(newReservation);
                            }

                            setAdapter();
                        }
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                // Errors are ignored: the adapter is not rebuilt.
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            // Needs context non-null; the receiver may have replaced it with the broadcast's
            // context.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            requestQueue.add(stringRequest);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call drops the old adapter and builds a new adapter and layout manager on the current
     * list.
     */
    private void setAdapter() {
        rvNewOrders.setAdapter(null);
        newReservationAdapter = new NewReservationAdapter(getActivity(), list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvNewOrders.setLayoutManager(mLayoutManager);
        rvNewOrders.setItemAnimator(new DefaultItemAnimator());
        rvNewOrders.setNestedScrollingEnabled(true);
        rvNewOrders.setAdapter(newReservationAdapter);

        // The one-second delay matches onResume's, so the shimmer stays up for at least that long
        // after each rebuild.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                shimmerFrameLayout.setVisibility(View.GONE);
                if (list.isEmpty()) {
                    // The response loop never ran for an empty list, so the page-0 title is reset
                    // to 0 here.
                    myPagerAdapter.updateTitleData(0,0);
                    rvNewOrders.setVisibility(View.GONE);
                    textViewNoReservation.setVisibility(View.VISIBLE);
                }
                else {
                    rvNewOrders.setVisibility(View.VISIBLE);
                    textViewNoReservation.setVisibility(View.GONE);
                }
            }
        }, 1000);

    }

    @Override
    public void onStatusChange() {
        // Throws NullPointerException if called before setAdapter has run once.
        newReservationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginResponseObj != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(loginResponseObj);
            loginResponseObj = null;
        }
    }

    /**
     * Refetches the list each time "approve_decline_estatus_response" is broadcast locally.
     */
    public class LoginResponseBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // Keeps the broadcast's context so getReservation can create the queue even if the
                // fragment's context was never set.
                NewReservationFragment.this.context = context;
                getReservation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The adapter is null until the first onCreateView, so this check skips the refresh before
        // any view exists; detach then attach rebuilds the view, and onCreateView fetches again.
        if (isVisibleToUser && newReservationAdapter != null) {

            // Fragment is in main view page
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }
    }

}
