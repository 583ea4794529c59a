/*
 * Lists a shop's restaurant offers from the server and lets the user edit one through a
 * step-by-step dialog before sending the update. onCreateView calls getOffers, which runs a Volley
 * GET. It keeps only the items whose type matches this fragment's type and passes each one through
 * setData to setRecycleView, which rebuilds the list. edit_call opens the edit dialog, and
 * setValue binds its views and listeners. The listeners share the fields quantity, hours,
 * startDate, endDate and isHourSelected across the hourly or date-range step, the dial-pad step
 * and the summary step. The summary's publish button calls publishDeal, which posts the values
 * through Retrofit while a progress dialog is shown and opens ThankYou1 when a body comes back.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.raltafen.foodchow.rms.APIClient.AppPreference;
import com.raltafen.foodchow.rms.APIClient.RetrofitClient;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.ThankYou1;
import com.raltafen.foodchow.rms.Adapters.Data;
import com.raltafen.foodchow.rms.Adapters.OfferRecyclerAdapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.CustomProgressDialog;
import com.raltafen.foodchow.rms.Utils.URLS;
import com.raltafen.foodchow.rms.util.Debugger;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import ru.ifr0z.timepickercompact.TimePickerCompact;

/**
 * One instance shows a single status and type of offer. It holds the edit state of whichever
 * dialog was opened last, so only one dialog at a time has working listeners.
 */
public class OfferRecyclerFragment extends Fragment {
    /**
     * Replaced on every showProgress call after the previous dialog is closed, so at most one
     * progress dialog is tracked.
     */
    public CustomProgressDialog progressDialog;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.shimmerLayout_offer_recycle_adapter)
    ShimmerFrameLayout shimmerFrameLayout;
    AlertDialog alertDialog;
    SingleDateAndTimePicker startDatePicker, endDatePicker;
    LinearLayout llDialPad, llSelectTime, llSelectedDeal, llPublishDeal, llSelectDay;
    TimePickerCompact timer;
    RegularTextview tvDialorNext, tvHourNext, tvDayNext, tvPublishDeal, tvSymbol, tvSlectedNumber, tvDateWise, tvHourly, tvOfferName, tvName, tvQuantity,
            tvSix, tvSeven, tvEight, tvOne, tvTwo, tvThree, tvFour, tvFive, tvNine, tvZero;
    /**
     * The adapter is built over this same list, and getOffers clears it before refilling.
     */
    List<Data> data = new ArrayList<>();
    JSONArray jArray;
    /**
     * Built once in the constructor and carried across recreation through the saved state, because
     * the empty constructor does not build it.
     */
    String URL;

    Context context;
    String flag;
    String type;

    ProgressDialog pd;
    AppPref appPref;
    String shop_id, startDate,endDate;
    /**
     * Digits typed on the dial pad, kept as text. For example, pressing 2 then 5 gives "25", and
     * that text is sent as total.
     */
    private String quantity = "";
    /**
     * The clock time picked in the hourly step, as hour:minute without zero padding, for example
     * "9:5" for 09:05.
     */
    private String hours;
    private String selectedDiscount = "";
    /**
     * Chooses the hourly or the date-range branch when the summary is shown and when the deal is
     * published. edit_call resets it to true.
     */
    private boolean isHourSelected = true;
    private AppPreference appPreference;
    /**
     * Static, so every instance of the fragment shares one queue. It is created with the
     * application context.
     */
    private static RequestQueue requestQueue;

    /**
     * The fragment manager recreates the list through this constructor; onCreate takes back the
     * flag, type and URL saved with it.
     */
    public OfferRecyclerFragment() {
    }


    /**
     * The URL is fixed here from the stored shop id and the flag, which is sent as the status
     * filter. context and type are also set here and are used later by the dialog and the
     * adapter.
     */
    public OfferRecyclerFragment(Context context, String flag, String type) {
        this.context = context;
        pd = new ProgressDialog(context);
        pd.setMessage("Loading...");
        this.flag = flag;
        this.type = type;
        appPref = new AppPref(context);
        shop_id = appPref.getShopId();
        // The stored shop id and the flag become the query values, so the request asks for
        // shop_id=<id> and status=<flag>.
        URL = "https://www.rms-service.example/api/RMS/GetAllRestaurantsOfferRMS?shop_id=" + shop_id + "&status=" + flag;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is non-null only when the system recreates the fragment. In that case the fields
        // set by the constructor are empty and must come back from the bundle.
        if (savedInstanceState != null) {
            flag = savedInstanceState.getString("flag");
            type = savedInstanceState.getString("type");
            URL = savedInstanceState.getString("URL");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putString("flag", flag);
        outState.putString("type", type);
        outState.putString("URL", URL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offer_recyclerview, container, false);
        ButterKnife.bind(this, view);
        // A fragment recreated through the empty constructor takes its activity.
        if (context == null) context = getActivity();
        appPreference = new AppPreference(context);
        // The shimmer stands in for the list while the request is in flight.
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setFadingEdgeLength(800);
        // The fetch is asynchronous, so the view is returned before any offer arrives.
        getOffers(view);
        Handler handler = new Handler();


        // The shimmer is hidden after 1000 ms whether or not the response has arrived.
        // setRecycleView hides it sooner if data comes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                shimmerFrameLayout.setVisibility(View.GONE);

            }
        }, 1000);
        return view;
    }

    @Override
    public void onResume() {
        // Returning to the fragment replays the one-second shimmer but does not fetch the offers
        // again.
        shimmerFrameLayout.startShimmer();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        }, 1000);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Stops the shimmer animation while the fragment is not in the foreground.
        shimmerFrameLayout.stopShimmer();
        super.onPause();
    }

    public void getOffers(View view) {
        try {
            Debugger.debugE("URL : " + URL);
            // The response must be a JSON object with a response_code and a data field. Any code
            // other than "1" leaves the current list unchanged.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Debugger.debugE("Response" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException if the key is missing. That aborts
                        // parsing, but items already added stay in the list.
                        String response_code = jsonObject.getString("response_code");
                        if (response_code.equals("1")) {

                            // A fetch replaces the offers listed by an earlier one.
                            data.clear();
                            // data is read as text and then parsed. With org.json this accepts
                            // either a real array or a string that holds an array.
                            jArray = new JSONArray(jsonObject.getString("data"));
                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject mainObject = jArray.getJSONObject(i);
                                String mytype = mainObject.getString("type");
                                // The match ignores case, so a server type that differs from this
                                // fragment's type only in letter case is still listed.
                                if (type.equalsIgnoreCase(mytype)) {
                                    String id = mainObject.getString("id");
                                    String discount = mainObject.getString("discount");
                                    String title = mainObject.getString("title");
                                    String claimed = mainObject.getString("claimed");
                                    String total = mainObject.getString("total");
                                    String startDate = mainObject.getString("start_date");
                                    String endDate = mainObject.getString("end_date");


                                    // The arguments follow setData's parameter order: discount,
                                    // id, title, claimed, total, start date, end date, then this
                                    // fragment's flag and type.
                                    setData(context, discount, id, title, claimed, total, startDate, endDate, flag, type);
                                }
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Only a server error that carries a response body is decoded. Nothing is
                    // shown to the user for any error.
                    NetworkResponse networkResponse = error.networkResponse;
                    if (error instanceof ServerError && networkResponse != null) {
                        try {
                            // The charset comes from the response headers, with utf-8 used when
                            // they name none.
                            String res = new String(networkResponse.data,
                                    HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
                            JSONObject obj = new JSONObject(res);
                        } catch (UnsupportedEncodingException e1) {
                            // Couldn't properly decode data to string
                            e1.printStackTrace();
                        } catch (JSONException e2) {
                            // returned data is not JSONObject?
                            e2.printStackTrace();
                        }
                    }
                }
            });
            // Every call to getOffers shares one Volley queue, created on first use.
            if (requestQueue == null) {
                // Using the application context keeps the long-lived static queue from holding on
                // to an activity.
                requestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
            }
            requestQueue.add(stringRequest);

        } catch (Exception e) {
            // Any exception while building or queuing the request is only printed, so the list
            // keeps its earlier contents.
            e.printStackTrace();
        }
    }

    public void setData(Context context,
                        String textone,
                        String id,
                        String texttwo,
                        String textthree,
                        String textfour, String textfive, String textsix, String textseven, String texteight) {
        // Appends to the list held by the fragment and rebuilds the adapter over the whole list
        // after every single item. getOffers empties data before it adds a fetched list.
        Data current = new Data(context, textone, id, texttwo, textthree, textfour, textfive, textsix, textseven, texteight);
        data.add(current);
        setRecycleView(data);
    }

    public void setRecycleView(List<Data> data) {
        // A new adapter is created on every call and is handed this fragment and its type along
        // with the list.
        OfferRecyclerAdapter offerRecyclerAdapter = new OfferRecyclerAdapter(data, context, this, type);
        System.out.println("MY LIST" + data);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Items are laid out in a single vertical column.
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(offerRecyclerAdapter);

        // The first item delivered ends the loading shimmer, without waiting for the one-second
        // timer.
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the edit dialog for one offer. The name is shown as the title, and the discount and id
     * are captured for publishing.
     */
    public void edit_call(String offerName, String discount, String couponId) {
        // Clearing quantity and resetting to hourly means each dialog starts with an empty dial
        // pad on the hourly step.
        quantity = "";
        isHourSelected = true;
        try {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            LayoutInflater inflater = getLayoutInflater();
            // No parent is given because the AlertDialog supplies the container for the view.
            View view = inflater.inflate(R.layout.activity_selected_offer, null);
            dialogBuilder.setView(view);
            // This must run before tvOfferName and tvSymbol are used below, because setValue is
            // what assigns those fields.
            setValue(view, discount, couponId);
            alertDialog = dialogBuilder.create();
            // getWindow is read after create(), so the window exists when the animation style is
            // set.
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            tvOfferName.setText(offerName + "");
            // The symbol key works as backspace on the dial pad.
            tvSymbol.setText("<");
            alertDialog.show();

        } catch (Exception e) {
            // Any failure while building the dialog is printed, and no dialog is shown.
            System.out.println("NEW ERROR" + e);
        }
    }


    /**
     * Rebinds every dialog view into the fragment's fields, so the listeners act on the most
     * recently opened dialog. discounty and coupon_id are captured here for the publish call.
     * hours, startDate and endDate are not reset, so they carry over from any earlier dialog.
     */
    private void setValue(View view, String discounty, String coupon_id) {
        tvOne = (RegularTextview) view.findViewById(R.id.tvOne);
        tvTwo = (RegularTextview) view.findViewById(R.id.tvTwo);
        tvThree = (RegularTextview) view.findViewById(R.id.tvThree);
        tvFour = (RegularTextview) view.findViewById(R.id.tvFour);
        tvFive = (RegularTextview) view.findViewById(R.id.tvFive);
        tvSix = (RegularTextview) view.findViewById(R.id.tvSix);
        tvSeven = (RegularTextview) view.findViewById(R.id.tvSeven);
        tvEight = (RegularTextview) view.findViewById(R.id.tvEight);
        tvNine = (RegularTextview) view.findViewById(R.id.tvNine);
        tvSymbol = (RegularTextview) view.findViewById(R.id.tvSymbol);
        tvZero = (RegularTextview) view.findViewById(R.id.tvZero);
        tvDialorNext = (RegularTextview) view.findViewById(R.id.tvDialorNext);
        tvHourNext = (RegularTextview) view.findViewById(R.id.tvHourNext);
        tvPublishDeal = (RegularTextview) view.findViewById(R.id.tvPublishDeal);
        tvPublishDeal.setText("Update Deal");
        tvHourly = (RegularTextview) view.findViewById(R.id.tvHourly);
        tvDateWise = (RegularTextview) view.findViewById(R.id.tvDateWise);
        tvOfferName = (RegularTextview) view.findViewById(R.id.tvOfferName);
        tvName = (RegularTextview) view.findViewById(R.id.tvName);
        tvQuantity = (RegularTextview) view.findViewById(R.id.tvQuantity);
        tvSlectedNumber = (RegularTextview) view.findViewById(R.id.tvSlectedNumber);
        timer = (TimePickerCompact) view.findViewById(R.id.timer);
        llSelectTime = (LinearLayout) view.findViewById(R.id.llSelectTime);
        llDialPad = (LinearLayout) view.findViewById(R.id.llDialPad);
        llPublishDeal = (LinearLayout) view.findViewById(R.id.llPublishDeal);
        llSelectedDeal = (LinearLayout) view.findViewById(R.id.llSelectedDeal);
        llSelectDay = (LinearLayout) view.findViewById(R.id.llSelectDay);
        startDatePicker = (SingleDateAndTimePicker) view.findViewById(R.id.startDatePicker);
        endDatePicker = (SingleDateAndTimePicker) view.findViewById(R.id.endDatePicker);
        tvDayNext = (RegularTextview) view.findViewById(R.id.tvDayNext);


        // Each digit key from 0 to 9 appends its digit through setSelectedNumber.
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedNumber("1");
            }
        });

        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedNumber("2");
            }
        });

        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedNumber("3");
            }
        });

        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedNumber("4");
            }
        });

        tvFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedNumber("5");
            }
        });

        tvSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedNumber("6");
            }
        });


        tvSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedNumber("7");
            }
        });


        tvEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedNumber("8");
            }
        });

        tvNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedNumber("9");
            }
        });

        tvZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedNumber("0");
            }
        });

        tvSymbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backspace updates both quantity and the label through removeLastChar.
                tvSlectedNumber.setText(removeLastChar(quantity));
            }
        });

        // Moves to the summary step, built from the fields set by the earlier steps.
        tvDialorNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSelectTime.setVisibility(View.GONE);
                llDialPad.setVisibility(View.GONE);
                llPublishDeal.setVisibility(View.VISIBLE);

                if (isHourSelected) {
                    // hours holds a clock time, so picking 18:30 gives "Last in 18:30 Hours".
                    String selected = "Last in " + hours + " Hours";
                    tvName.setText(selected);
                } else {
                    String dateSelected = "From " + startDate + " to " + endDate;
                    tvName.setText(dateSelected);
                }

                // For example, a quantity of "25" reads "25 discount available".
                String dis = quantity + " discount available";

                tvQuantity.setText(dis);

            }
        });

        tvHourNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour1 = timer.getHour();
                int min1 = timer.getMinute();
                int hour2 = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                int min2 = Calendar.getInstance().get(Calendar.MINUTE);
                // the chosen time must lie later today than now
                if (hour1 <= hour2 && (hour1 != hour2 || min1 <= min2)) {
                    Toast.makeText(llSelectTime.getContext(), "Select Valid Time.", Toast.LENGTH_SHORT).show();
                } else {
                    // No zero padding is added, so 9:05 is stored as "9:5". getEndDate still reads
                    // this with its HH:mm pattern.
                    hours = timer.getHour() + ":" + timer.getMinute();
                    Log.e("Time = ", hours);
                    llSelectTime.setVisibility(View.GONE);
                    llDialPad.setVisibility(View.VISIBLE);
                }
            }
        });

        tvPublishDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (isHourSelected) {
                    // An hourly deal runs from the current time until today at the picked time. A
                    // date-range deal uses the two picked dates. Both send status "1" and the
                    // offer id captured in setValue.
                    publishDeal(discounty, "0", getCurrentDate(), getEndDate(hours), quantity, "1", coupon_id);
                } else {
                    publishDeal(discounty, "1", startDate, endDate, quantity, "1", coupon_id);
                }

            }
        });

        tvDayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same format that getCurrentDate and getEndDate produce, so both
                // branches send dates in one layout.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date start_date = startDatePicker.getDate();
                Date end_date = endDatePicker.getDate();
                long aa = start_date.getTime();
                long bb = end_date.getTime();

                // An end time equal to the start time is rejected as well as an earlier one.
                if (aa >= bb) {
                    Toast.makeText(context, "Please select valid End Date!", Toast.LENGTH_LONG).show();
                } else {
                    startDate = dateFormat.format(start_date);
                    endDate = dateFormat.format(end_date);
                    Log.e("Selected Date = ", startDate);
                    llSelectTime.setVisibility(View.GONE);
                    llSelectDay.setVisibility(View.GONE);
                    llDialPad.setVisibility(View.VISIBLE);
                }
            }
        });

        tvDateWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the dialog to the date-range step and marks that tab with the primary
                // line.
                isHourSelected = false;
                llSelectTime.setVisibility(View.GONE);
                llSelectDay.setVisibility(View.VISIBLE);
                llDialPad.setVisibility(View.GONE);
                llPublishDeal.setVisibility(View.GONE);
                tvDateWise.setBackground(getResources().getDrawable(R.drawable.primary_line));
                tvHourly.setBackground(getResources().getDrawable(R.drawable.gray_line));
            }
        });

        tvHourly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the time step and marks the hourly tab.
                isHourSelected = true;
                llSelectTime.setVisibility(View.VISIBLE);
                llSelectDay.setVisibility(View.GONE);
                llDialPad.setVisibility(View.GONE);
                llPublishDeal.setVisibility(View.GONE);
                tvHourly.setBackground(getResources().getDrawable(R.drawable.primary_line));
                tvDateWise.setBackground(getResources().getDrawable(R.drawable.gray_line));
            }
        });

        llSelectedDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Tapping the quantity line in the summary returns to the dial pad and keeps the digits
        // already typed.
        tvQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPublishDeal.setVisibility(View.GONE);
                llSelectTime.setVisibility(View.GONE);
                llSelectDay.setVisibility(View.GONE);
                llDialPad.setVisibility(View.VISIBLE);
            }
        });

        // Tapping the period line in the summary returns to whichever period step matches the
        // current mode.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPublishDeal.setVisibility(View.GONE);
                if (isHourSelected) {
                    llSelectTime.setVisibility(View.VISIBLE);
                    llSelectDay.setVisibility(View.GONE);
                    llDialPad.setVisibility(View.GONE);
                } else {
                    llSelectTime.setVisibility(View.GONE);
                    llSelectDay.setVisibility(View.VISIBLE);
                    llDialPad.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * No length limit is applied and leading zeros are kept, so pressing 0 then 5 gives "05".
     */
    public void setSelectedNumber(String number) {
        quantity = quantity + number;
        String selected = "Selected Quantity = " + quantity;
        tvSlectedNumber.setText(selected);
    }

    /**
     * Returns the label text and also shortens quantity by one character, so "125" becomes "12".
     * On an empty or null string it returns the prompt and leaves quantity unchanged.
     */
    public String removeLastChar(String s) {
        if (s == null || s.length() == 0) {
            return "Select quantity of available discount";
        } else {
            quantity = s.substring(0, s.length() - 1);
            String selected = "Selected Quantity = " + quantity;
            return selected;
        }
    }

    /**
     * total is the typed quantity text and may be empty if no digit was pressed.
     */
    public void publishDeal(String discount, String terms, String start_date, String end_date, String total, String status, String id) {

        showProgress("");
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("discount", discount);
        // The title is derived from the discount, so "20" becomes "20% off". The description is
        // fixed text.
        params.put("title", discount + "% off");
        params.put("description", "terms&condition");
        params.put("start_date", start_date);
        params.put("end_date", end_date);
        params.put("total", total);
        params.put("status", status);

        RetrofitService service = RetrofitClient.createService(RetrofitService.class);
        new URLS();
        // The update goes to a fixed endpoint as a map of form fields.
        Call<ResponseBody> body = service.publishDeal("https://www.rms-service.example/api/RMS/UpdateRestaurantOfferRMS", params);
        Log.e("publishDeal = ", "URL: " + body.request().url().toString() + "Params :-" + params.toString());
        body.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // Only a response with a body closes the offer dialog and then opens ThankYou1.
                // Any exception raised while reading the body, or no body, just closes the
                // progress dialog.
                if (response.body() != null) {
                    try {
                        dismissProgress();
                        Log.e("Response_UP = ", response.body().string());
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        Intent intent = new Intent(getContext(), ThankYou1.class);
                        startActivity(intent);

                    } catch (Exception e) {
                        Log.e("Exception_UP = ", e.getMessage());
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                    Toast.makeText(context, "Unable to publish deal, please try again.", Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure only closes the progress dialog and shows no message.
                dismissProgress();
            }
        });
    }

    /**
     * Formats the present moment in the device's default time zone.
     */
    public static String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Joins today's date with the given clock time, so "9:5" becomes today's date followed by "
     * 09:05:00". Input that cannot be parsed returns the four-letter text "null".
     */
    public static String getEndDate(String endHour) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        try {
            Date date = sdf.parse(endHour);
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("HH:mm:ss");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            return dateFormat.format(calendar.getTime()) + " " + dateFormat2.format(date);
        } catch (Exception ex) {
            Log.e("EXception = ", ex.getMessage());
            return "null";
        }
    }

    /**
     * Closes any earlier progress dialog before creating a new one. It is shown only while the
     * host activity is not destroyed.
     */
    public void showProgress(String msg) {
        if (progressDialog != null) {
            progressDialog.dissmissDialog();
        }
        progressDialog = new CustomProgressDialog(context);
        if (!getActivity().isDestroyed()) {
            progressDialog.showCustomDialog(context);
        }
    }

    /**
     * Closes the most recent progress dialog, if one was created.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dissmissDialog();
        }
    }
}
