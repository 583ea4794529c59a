/*
 * Shows a shop's table reservations in a list that can be narrowed by status and by a name or
 * phone search. Choosing a spinner position or pressing search sets choice and calls one of two
 * getReservation overloads. Each one queues a Volley GET, and its response handler rebuilds the
 * shared list, filters it by the search box text and hands it to setAdapter. The progress dialog
 * is shown before each fetch and dismissed in that fetch's callbacks, while the shimmer runs as
 * the list settles. Both fetches share one tagged RequestQueue, so starting a fetch cancels any
 * request still pending from this fragment.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.raltafen.foodchow.rms.Adapters.ViewReservationAdapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Interfaces.onAdapterChangeListnerFrag;
import com.raltafen.foodchow.rms.Models.Model_ViewReservation;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its onStatusChange only redraws the rows of the adapter built by the last load that had rows.
 */
public class ReservationReportFragment extends Fragment implements onAdapterChangeListnerFrag {
    @BindView(R.id.reservation_details_rvNewOrders)
    RecyclerView rvNewOrders;

    @BindView(R.id.reservation_details_status_spinner)
    Spinner reservation_details_status_spinner;

    @BindView(R.id.reservation_details_edname_phoneno)
    EditText reservation_details_edname_phoneno;

    @BindView(R.id.reservation_details_searchbutton)
    ImageButton reservation_details_searchbutton;

    @BindView(R.id.shimmerLayout_fragment_customer_details)
    ShimmerFrameLayout shimmerFrameLayout;

    /**
     * Null until the first load that has rows; setUserVisibleHint checks for that, while
     * onStatusChange expects it to be set.
     */
    ViewReservationAdapter viewReservationAdapter;

    AppPref appPref;

    /**
     * Built in onCreateView; each show() in this class is paired with a dismiss() in the matching
     * fetch callback or in the short-search branch.
     */
    ProgressDialog pd;

    /**
     * Shared by both fetch methods. Each fetch replaces it with a new empty list right away, and
     * the response callback fills that one later; an attached adapter keeps the previous list.
     */
    List<Model_ViewReservation> list = new ArrayList<>();
    /**
     * Created by whichever fetch runs first; onDestroy stops it and sets it to null, so any later
     * fetch would build a fresh queue.
     */
    RequestQueue requestQueue;
    String nameorphoneno = "";
    /**
     * Spinner position of the last selection: 0 picks the all-status endpoint, and 1 or 2 are sent
     * as status_id; the search button reuses it to repeat the same kind of fetch.
     */
    int choice;
    Context context;
    TableReservationFragment.MyPagerAdapter myPagerAdapter;

    public ReservationReportFragment() {

    }

    /**
     * MyPagerAdapter uses this constructor. It stores the context used for the dialog, the toasts
     * and the queue; a fragment re-created by the system goes through the empty constructor
     * instead, leaving both fields null.
     */
    public ReservationReportFragment(Context context, TableReservationFragment.MyPagerAdapter myPagerAdapter) {
        this.context = context;
        this.myPagerAdapter = myPagerAdapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reservation_report, container, false);

        // Must run before any bound view field is used below, since it fills those fields from the
        // inflated view.
        ButterKnife.bind(this, view);

        // init
        appPref = new AppPref(getActivity());
        // Built from the constructor-supplied context, or from the activity when the fragment was
        // recreated without one.
        if (context == null) {
            context = requireActivity();
        }
        pd = new ProgressDialog(context);
        pd.setCancelable(false);
        pd.setMessage("Please Wait..");

        // The entries come from R.array.spinner_options; the listener below acts only on positions
        // 0, 1 and 2, and any other position does nothing.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(requireActivity(), R.array.spinner_options, android.R.layout.simple_spinner_item);
        reservation_details_status_spinner.setAdapter(adapter);

        reservation_details_status_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> mAdapterView, View mView, int item, long itemId) {
                // Setting the adapter makes the Spinner report its initial position, so the first
                // load runs from here with position 0. The getReservation calls only queue a
                // request; the dialog is dismissed when its response or error arrives.
                switch (item) {
                    case 0:
                        pd.show();
                        choice = 0;
                        getReservation();
                        break;
                    case 1:
                        pd.show();
                        choice = 1;
                        getReservation(1);
                        break;
                    case 2:
                        pd.show();
                        choice = 2;
                        getReservation(2);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> mAdapterView) {

            }
        });

        reservation_details_searchbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog appears at once. Input under three characters is refused: "ab" resets
                // nameorphoneno, shows an error on the box and hides the list, while "ann"
                // refetches with the current choice.
                pd.show();
                nameorphoneno = reservation_details_edname_phoneno.getText().toString();
                if (nameorphoneno.length() < 3) {
                    nameorphoneno = "";
                    reservation_details_edname_phoneno.setError("Enter name or PhoneNo");
                    rvNewOrders.setVisibility(View.GONE);
                    pd.dismiss();
                } else {
                    // The typed text is never sent to the server; the response handler filters by
                    // reading the box itself.
                    if (choice == 0) {
                        getReservation();
                    } else {
                        getReservation(choice);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Queues a GET for reservations of every status for the shop id held in AppPref; results are
     * applied only in the listeners below, which Volley runs on the main thread after this method
     * has returned.
     */
    public void getReservation() {
        try {
            list = new ArrayList<>();
            String URL = "https://www.shop.example/api/ShopWD/GetReservationList_withAllstatus?shop_id=" + appPref.getShopId();
            Debugger.debugE("URL : " + URL);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Dismissed before parsing, so the dialog closes even when the body is not
                    // valid JSON.
                    pd.dismiss();
                    try {
                        Debugger.debugE("Response" + response);

                        JSONObject jsonObject = new JSONObject(response);
                        // Only response_code "1" is processed; any other code leaves what is on
                        // screen as it was.
                        if (jsonObject.getString("response_code").equals("1")) {
                            // getString yields the array's JSON text, which is parsed again here.
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Model_ViewReservation model_viewReservation = new Model_ViewReservation();
                                // The box text is read when the response arrives, not the value
                                // kept on search, so even one or two typed characters filter a
                                // load started from the spinner. Empty text keeps every row.
                                // Otherwise a row is kept when its name, or failing that its
                                // mobile number, contains the text ignoring case: "98" keeps a row
                                // with mobile "9876543210" whose name has no "98".
                                if (reservation_details_edname_phoneno.getText().toString().length() == 0) {
                                    model_viewReservation.setName(object.getString("TR_First_Name"));
                                    model_viewReservation.setEmail((object.getString("TR_Email")));
                                    model_viewReservation.setPhone(object.getString("TR_Mobile_Number"));
                                    model_viewReservation.setDate(object.getString("TR_Reservation_Time"));
                                    model_viewReservation.setTime(object.getString("TR_Time_Slot"));
                                    model_viewReservation.setNo_person(object.getString("TR_No_Guest"));

                                    // matches() tests the whole string as a regex, so only exactly
                                    // "1" gives Accepted; "01", "true" or an empty value give
                                    // Declined.
                                    if (object.getString("TR_Accept").matches("1")) {
                                        model_viewReservation.setStatus("Accepted");
                                    } else {
                                        model_viewReservation.setStatus("Declined");
                                    }
                                    list.add(model_viewReservation);
                                } else {
                                    if (object.getString("TR_First_Name").toLowerCase().contains(reservation_details_edname_phoneno.getText().toString().toLowerCase())) {
                                        model_viewReservation.setName(object.getString("TR_First_Name"));
                                        model_viewReservation.setEmail((object.getString("TR_Email")));
                                        model_viewReservation.setPhone(object.getString("TR_Mobile_Number"));
                                        model_viewReservation.setDate(object.getString("TR_Reservation_Time"));
                                        model_viewReservation.setTime(object.getString("TR_Time_Slot"));
                                        model_viewReservation.setNo_person(object.getString("TR_No_Guest"));

                                        if (object.getString("TR_Accept").matches("1")) {
                                            model_viewReservation.setStatus("Accepted");
                                        } else {
                                            model_viewReservation.setStatus("Declined");
                                        }
                                        list.add(model_viewReservation);
                                    } else if (object.getString("TR_Mobile_Number").toLowerCase().contains(reservation_details_edname_phoneno.getText().toString().toLowerCase())) {
                                        model_viewReservation.setName(object.getString("TR_First_Name"));
                                        model_viewReservation.setEmail((object.getString("TR_Email")));
                                        model_viewReservation.setPhone(object.getString("TR_Mobile_Number"));
                                        model_viewReservation.setDate(object.getString("TR_Reservation_Time"));
                                        model_viewReservation.setTime(object.getString("TR_Time_Slot"));
                                        model_viewReservation.setNo_person(object.getString("TR_No_Guest"));

                                        if (object.getString("TR_Accept").matches("1")) {
                                            model_viewReservation.setStatus("Accepted");
                                        } else {
                                            model_viewReservation.setStatus("Declined");
                                        }
                                        list.add(model_viewReservation);
                                    }
                                }
                                // Runs after each row and rebuilds the adapter over the same list
                                // every time; an empty data array never reaches it, so the shimmer
                                // is not restarted for such a load.
                                setAdapter();
                            }

                            // Sets visibility once every row has been read; setAdapter's delayed
                            // task applies the same rule a second later.
                            if (list.isEmpty()) {
                                rvNewOrders.setVisibility(View.GONE);
                                Toast.makeText(ReservationReportFragment.this.context, "No Record Found", Toast.LENGTH_SHORT).show();
                            } else {
                                rvNewOrders.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        // A missing key or malformed row ends parsing here: rows already added
                        // stay in list, and the visibility step above is skipped.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                // Network errors hide the list and show a toast.
                @Override
                public void onErrorResponse(VolleyError error) {
                    pd.dismiss();
                    rvNewOrders.setVisibility(View.GONE);
                    Toast.makeText(ReservationReportFragment.this.context, "Unable to load reservations", Toast.LENGTH_SHORT).show();
                }
            });
            // One RequestQueue is created on first use and reused; a new fetch cancels the last.
            if (requestQueue == null) {
                // The application context lets the queue outlive this fragment's activity without
                // holding a reference to it.
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            requestQueue.cancelAll(this);
            // Tagging after cancelAll keeps this new request out of that cancel, while the next
            // fetch can still cancel it.
            stringRequest.setTag(this);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow and filtering as getReservation(), but uses the endpoint that takes
     * status_id. The parameter shadows the field choice, so the URL uses the argument:
     * getReservation(2) adds "&status_id=2".
     */
    public void getReservation(int choice) {
        try {
            list = new ArrayList<>();
            String URL = "https://www.shop.example/api/ShopWD/GetTableReservationList_RMS?shop_id=" + appPref.getShopId() + "&status_id=" + choice;
            Debugger.debugE("URL : " + URL);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    pd.dismiss();
                    try {
                        Debugger.debugE("Response" + response);

                        JSONObject jsonObject = new JSONObject(response);
                        // The parsing, filtering and status mapping repeat the all-status handler,
                        // so a change to one needs the same change in the other.
                        if (jsonObject.getString("response_code").equals("1")) {
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                Model_ViewReservation model_viewReservation = new Model_ViewReservation();
                                if (reservation_details_edname_phoneno.getText().toString().length() == 0) {
                                    model_viewReservation.setName(object.getString("TR_First_Name"));
                                    model_viewReservation.setEmail((object.getString("TR_Email")));
                                    model_viewReservation.setPhone(object.getString("TR_Mobile_Number"));
                                    model_viewReservation.setDate(object.getString("TR_Reservation_Time"));
                                    model_viewReservation.setTime(object.getString("TR_Time_Slot"));
                                    model_viewReservation.setNo_person(object.getString("TR_No_Guest"));

                                    if (object.getString("TR_Accept").matches("1")) {
                                        model_viewReservation.setStatus("Accepted");
                                    } else {
                                        model_viewReservation.setStatus("Declined");
                                    }
                                    list.add(model_viewReservation);
                                } else {
                                    if (object.getString("TR_First_Name").toLowerCase().contains(reservation_details_edname_phoneno.getText().toString().toLowerCase())) {
                                        model_viewReservation.setName(object.getString("TR_First_Name"));
                                        model_viewReservation.setEmail((object.getString("TR_Email")));
                                        model_viewReservation.setPhone(object.getString("TR_Mobile_Number"));
                                        model_viewReservation.setDate(object.getString("TR_Reservation_Time"));
                                        model_viewReservation.setTime(object.getString("TR_Time_Slot"));
                                        model_viewReservation.setNo_person(object.getString("TR_No_Guest"));

                                        if (object.getString("TR_Accept").matches("1")) {
                                            model_viewReservation.setStatus("Accepted");
                                        } else {
                                            model_viewReservation.setStatus("Declined");
                                        }
                                        list.add(model_viewReservation);
                                    } else if (object.getString("TR_Mobile_Number").toLowerCase().contains(reservation_details_edname_phoneno.getText().toString().toLowerCase())) {
                                        model_viewReservation.setName(object.getString("TR_First_Name"));
                                        model_viewReservation.setEmail((object.getString("TR_Email")));
                                        model_viewReservation.setPhone(object.getString("TR_Mobile_Number"));
                                        model_viewReservation.setDate(object.getString("TR_Reservation_Time"));
                                        model_viewReservation.setTime(object.getString("TR_Time_Slot"));
                                        model_viewReservation.setNo_person(object.getString("TR_No_Guest"));

                                        if (object.getString("TR_Accept").matches("1")) {
                                            model_viewReservation.setStatus("Accepted");
                                        } else {
                                            model_viewReservation.setStatus("Declined");
                                        }
                                        list.add(model_viewReservation);
                                    }
                                }
                                setAdapter();
                            }

                            if (list.isEmpty()) {
                                rvNewOrders.setVisibility(View.GONE);
                                Toast.makeText(ReservationReportFragment.this.context, "No Record Found", Toast.LENGTH_SHORT).show();
                            } else {
                                rvNewOrders.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    pd.dismiss();
                    rvNewOrders.setVisibility(View.GONE);
                    Toast.makeText(ReservationReportFragment.this.context, "Unable to load reservations", Toast.LENGTH_SHORT).show();
                }
            });
            // Shares the queue and the tag with getReservation(), so switching between the two
            // endpoints cancels whichever request is still pending.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            requestQueue.cancelAll(this);
            stringRequest.setTag(this);
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the RecyclerView over the current list when it has rows, then after one second
     * stops and hides the shimmer and sets the list's visibility. The delayed task reads the field
     * list when it runs. A fetch started within that second swaps in an empty list, so the rows
     * stay hidden until that fetch's own response arrives.
     */
    private void setAdapter() {
        shimmerFrameLayout.startShimmer();

        if (!list.isEmpty()) {
            rvNewOrders.setAdapter(null);
            // The adapter gets the list object itself; later fetches assign a new list to the
            // field, so this adapter keeps the rows it was given.
            viewReservationAdapter = new ViewReservationAdapter(getActivity(), list);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            rvNewOrders.setLayoutManager(linearLayoutManager);
            rvNewOrders.setItemAnimator(new DefaultItemAnimator());
            rvNewOrders.setNestedScrollingEnabled(true);
            rvNewOrders.setAdapter(viewReservationAdapter);
        }

        // An empty list keeps rvNewOrders hidden: its adapter may still hold an earlier load's
        // rows, which a search without a match must not bring back.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                rvNewOrders.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            }
        }, 1000);
    }

    /**
     * Stops the shimmer animation while the fragment is not resumed; onResume starts it again.
     */
    @Override
    public void onPause() {
        shimmerFrameLayout.stopShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Runs on every resume whether or not a load is in progress; the shimmer layout is hidden
        // one second later.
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
    public void onDestroy() {
        // Cancelling by tag keeps any callback from touching views after destruction; the field is
        // then cleared so a later fetch builds a new queue.
        if (requestQueue != null) {
            requestQueue.cancelAll(this);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onStatusChange() {
        // Redraws the existing rows in place; nothing is fetched again.
        viewReservationAdapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Detach followed by attach destroys and re-creates the view, so onCreateView runs again,
        // the new spinner reports position 0 and getReservation() reloads. The adapter check
        // limits this to fragments that have already shown rows.
        if (isVisibleToUser) {
            // Becoming visible: reattach to refresh the view
            if (viewReservationAdapter != null && getFragmentManager() != null) {
                getFragmentManager().beginTransaction().detach(this).attach(this).commit();
            }
        }
    }

}
