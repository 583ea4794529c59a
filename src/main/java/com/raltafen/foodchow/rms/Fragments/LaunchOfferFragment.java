/*
 * Shows a two-column grid of discount offers for the current restaurant and, when one is tapped,
 * walks the user through a dialog that publishes it as a deal. onCreateView binds the grid and
 * restaurant name, then swaps a shimmer placeholder for the grid after one second. A tap calls
 * onItemClick, which opens the dialog. There the user picks either a time of day or a start and
 * end date, types a quantity on a digit pad, reviews a summary and publishes. The dialog's click
 * handlers share state through fields (quantity, selectedDiscount, isHourSelected, hours,
 * startDate, endDate) that publishDeal sends in a Retrofit request before opening ThankYou1.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.raltafen.foodchow.rms.APIClient.AppPreference;
import com.raltafen.foodchow.rms.APIClient.RetrofitClient;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.ThankYou1;
import com.raltafen.foodchow.rms.Adapters.ResturantAdd.OfferAdapter;
import com.raltafen.foodchow.rms.Animation.GridSpacingItemDecoration;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.Interfaces.OnItemClickListner;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.CustomProgressDialog;
import com.raltafen.foodchow.rms.Utils.URLS;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.ifr0z.timepickercompact.TimePickerCompact;

public class LaunchOfferFragment extends Fragment implements OnItemClickListner {

    Context context;
    AppPref appPref;
    /**
     * Holds the fragment whose view was most recently created; it stays null until onCreateView
     * first runs.
     */
    private static LaunchOfferFragment instance;
    private RecyclerView rvOffer;
    private OfferAdapter offerAdapter;
    private RegularTextview tvResturantName;
    AlertDialog alertDialog;
    /**
     * Digits typed on the dial pad, kept as text and sent unchanged as both the total and the
     * available count.
     */
    private String quantity = "";
    LinearLayout llPublishDeal, llSelectTime, llDialPad;
    ShimmerFrameLayout shimmerFrameLayout;
    private AppPreference appPreference;

    RegularTextview tvOne, tvTwo, tvThree, tvFour, tvFive, tvSix, tvSeven;
    RegularTextview tvEight, tvNine, tvSymbol, tvZero, tvDialorNext, tvPublishDeal;
    RegularTextview tvHourNext, tvHourly, tvDateWise, tvDayNext;
    SingleDateAndTimePicker endDatePicker, startDatePicker;
    LinearLayout llSelectedDeal, llSelectDay;
    RegularTextview tvOfferName, tvName, tvQuantity, tvSlectedNumber;
    /**
     * Percentage string of the tapped grid item, later sent as the discount and built into the
     * title.
     */
    private String selectedDiscount = "";
    /**
     * Picks the mode: true means a time of day ("hourly"), false means a start and end date;
     * showPopUp resets it to true.
     */
    private boolean isHourSelected = true;

    /**
     * hours holds "H:M" from the time picker; startDate and endDate hold picker dates in
     * "MM-dd-yyyy hh:mm a" form.
     */
    private String hours, startDate, endDate;

    TimePickerCompact timer;

    public LaunchOfferFragment() {
    }

    /**
     * Only this constructor sets context and appPref; after the no-argument one, onCreateView sets
     * both.
     */
    public LaunchOfferFragment(Context context, AppPref appPref) {
        this.context = context;
        this.appPref = appPref;
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_lauch_offer, viewGroup, false);
        instance = this;

        shimmerFrameLayout = (ShimmerFrameLayout) view.findViewById(R.id.shimmerLayout_fragment_launch_offer);
        // A fragment recreated through the empty constructor takes its activity and the stored login.
        if (context == null) context = getActivity();
        if (appPref == null) appPref = new AppPref(context);
        appPreference = new AppPreference(context);

        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setFadingEdgeLength(800);

        // Views are bound first because setData and setListRecycleView write to tvResturantName
        // and rvOffer.
        setViews(view);
        setData();
        setListRecycleView();

        // The no-argument Handler runs on the calling thread's looper, here the main thread, so
        // the runnable may touch views. It reveals the grid after a fixed 1000 ms, however long
        // the adapter takes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                shimmerFrameLayout.setVisibility(View.GONE);
                rvOffer.setVisibility(View.VISIBLE);
            }
        }, 1000);

        return view;
    }

    /**
     * Returns null until a view has been created, and afterwards the latest instance.
     */
    public static LaunchOfferFragment getInstance() {
        return instance;
    }

    /**
     * Lays the offers out in two vertical columns with 10 dp gaps. Taps on an item are routed back
     * to onItemClick through the method reference.
     */
    private void setListRecycleView() {
        offerAdapter = new OfferAdapter(getActivity(), this::onItemClick);
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        rvOffer.setLayoutManager(manager);
        rvOffer.setNestedScrollingEnabled(false);
        rvOffer.setHasFixedSize(true);
        rvOffer.setItemViewCacheSize(20);
        offerAdapter.setHasStableIds(true);
        // For example, 10 dp becomes 20 px at density 2.0, or 15 px at density 1.5.
        int spacingInPixels = dpToPx(10);
        rvOffer.addItemDecoration(new GridSpacingItemDecoration(2, spacingInPixels, false));
        rvOffer.setAdapter(offerAdapter);
    }

    /**
     * Scales dp by the display density and rounds to the nearest pixel.
     */
    private int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics()));
    }

    /**
     * Uses the shop name stored under "shop_name" in AppPreference and falls back to AppPref's
     * shop name when that key is absent.
     */
    private void setData() {
        SharedPreferences prefences = appPreference.getPrefence();
        tvResturantName.setText(prefences.getString("shop_name", appPref.getShopName()));
    }

    private void setViews(View view) {
        rvOffer = view.findViewById(R.id.rvOffer);
        tvResturantName = view.findViewById(R.id.tvResturantName);
    }

    @Override
    public void onItemClick(int position, int type) {
        // Items in the adapter list are percentage strings, so an item "20" shows as "20%
        // discount" and is published with the title "20% off".
        selectedDiscount = (String) offerAdapter.getList().get(position);
        showPopUp((String) offerAdapter.getList().get(position));
    }

    /**
     * Builds a new dialog for every tap. Quantity and the hourly mode are reset, so digits from an
     * earlier dialog are not carried over.
     */
    private void showPopUp(String discount) {
        quantity = "";
        isHourSelected = true;
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        View mView = getLayoutInflater().inflate(R.layout.activity_selected_offer, null);
        mBuilder.setView(mView);
        // Rebinds all dialog view fields to this new layout; every handler and later read then
        // works on the dialog just created.
        setData(mView);
        alertDialog = mBuilder.create();
        // The window attributes are changed before show(), so the DialogTheme animation applies
        // when the window appears.
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        tvOfferName.setText(discount + "% discount");
        tvSymbol.setText("<");
        alertDialog.show();
    }

    /**
     * Wires the dialog's steps. Time or date selection leads to the dial pad, and the dial pad
     * leads to the summary, whose publish button calls publishDeal. The summary's name and
     * quantity lines go back to their own step.
     */
    private void setData(View view) {
        tvOne = view.findViewById(R.id.tvOne);
        tvTwo = view.findViewById(R.id.tvTwo);
        tvThree = view.findViewById(R.id.tvThree);
        tvFour = view.findViewById(R.id.tvFour);
        tvFive = view.findViewById(R.id.tvFive);
        tvSix = view.findViewById(R.id.tvSix);
        tvSeven = view.findViewById(R.id.tvSeven);
        tvEight = view.findViewById(R.id.tvEight);
        tvNine = view.findViewById(R.id.tvNine);
        tvSymbol = view.findViewById(R.id.tvSymbol);
        tvZero = view.findViewById(R.id.tvZero);
        tvDialorNext = view.findViewById(R.id.tvDialorNext);
        tvHourNext = view.findViewById(R.id.tvHourNext);
        tvPublishDeal = view.findViewById(R.id.tvPublishDeal);
        tvHourly = view.findViewById(R.id.tvHourly);
        tvDateWise = view.findViewById(R.id.tvDateWise);

        tvOfferName = view.findViewById(R.id.tvOfferName);
        tvName = view.findViewById(R.id.tvName);
        tvQuantity = view.findViewById(R.id.tvQuantity);
        tvSlectedNumber = view.findViewById(R.id.tvSlectedNumber);

        timer = view.findViewById(R.id.timer);

        llSelectTime = view.findViewById(R.id.llSelectTime);
        llDialPad = view.findViewById(R.id.llDialPad);
        llPublishDeal = view.findViewById(R.id.llPublishDeal);
        llSelectedDeal = view.findViewById(R.id.llSelectedDeal);
        llSelectDay = view.findViewById(R.id.llSelectDay);

        startDatePicker = view.findViewById(R.id.startDatePicker);
        endDatePicker = view.findViewById(R.id.endDatePicker);
        tvDayNext = view.findViewById(R.id.tvDayNext);

        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedNumber("1");
            }
        });

        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedNumber("2");
            }
        });

        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedNumber("3");
            }
        });

        tvFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedNumber("4");
            }
        });

        tvFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedNumber("5");
            }
        });

        tvSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedNumber("6");
            }
        });

        tvSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedNumber("7");
            }
        });

        tvEight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedNumber("8");
            }
        });

        tvNine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedNumber("9");
            }
        });

        tvZero.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelectedNumber("0");
            }
        });

        // Works as backspace. removeLastChar shortens quantity and returns the label text, so
        // "123" becomes "12", while an empty quantity just shows the prompt again.
        tvSymbol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvSlectedNumber.setText(removeLastChar(quantity));
            }
        });

        // Moves to the summary. The duration line depends on the mode, and the quantity line shows
        // the typed digits verbatim.
        tvDialorNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llSelectTime.setVisibility(View.GONE);
                llDialPad.setVisibility(View.GONE);
                llPublishDeal.setVisibility(View.VISIBLE);

                if (isHourSelected) {
                    tvName.setText("Last in " + hours + " Hours");
                } else {
                    tvName.setText("From " + startDate + " to " + endDate);
                }

                tvQuantity.setText(quantity + " discount available");
            }
        });

        tvHourNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hour and minute are joined without zero padding, so 9 and 5 give "9:5".
                // getEndDate later parses this string with "HH:mm".
                hours = timer.getHour() + ":" + timer.getMinute();
                Log.e("Time = ", hours);
                llSelectTime.setVisibility(View.GONE);
                llDialPad.setVisibility(View.VISIBLE);
            }
        });

        tvPublishDeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hourly deals are sent with type "0", running from now until today's date at the
                // chosen time. Date-wise deals use type "1" and the two picked dates. The status
                // is "1" in both cases.
                if (isHourSelected) {
                    publishDeal(selectedDiscount, "0", getCurrentDate(), getEndDate(hours), quantity, "1");
                } else {
                    publishDeal(selectedDiscount, "1", startDate, endDate, quantity, "1");
                }
            }
        });

        tvDayNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same pattern as getCurrentDate, so the server gets one date layout in
                // both modes.
                SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy hh:mm a");
                Date startDate = startDatePicker.getDate();
                Date endDate = endDatePicker.getDate();

                // Latest allowed end: 30 days after the start
                Calendar c2 = Calendar.getInstance();
                c2.setTime(startDate);
                c2.add(Calendar.DATE, 30);
                Date dateTwo = c2.getTime();

                // The end must be strictly after the start and no later than 30 days after it.
                // With a start at 10:00, an end at 10:00 thirty days later passes, because
                // before() is false, but one minute later is rejected.
                if (startDate.getTime() < endDate.getTime()) {
                    if (dateTwo.before(endDate)) {
                        Toast.makeText(context, "Offer validity should be less than 30 Days!", Toast.LENGTH_LONG).show();
                    } else {
                        // Writes the outer fields; the local startDate and endDate variables
                        // shadow them in this handler.
                        LaunchOfferFragment.this.startDate = format.format(startDate);
                        LaunchOfferFragment.this.endDate = format.format(endDate);
                        Log.e("Selected Date = ", LaunchOfferFragment.this.startDate);
                        llSelectTime.setVisibility(View.GONE);
                        llSelectDay.setVisibility(View.GONE);
                        llDialPad.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(context, "Please select valid End Date!", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Switches to date mode and shows only the date pickers. The underline drawables mark the
        // active tab.
        tvDateWise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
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
            public void onClick(View view) {

            }
        });

        // Goes back from the summary to the dial pad and keeps the digits already typed.
        tvQuantity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llPublishDeal.setVisibility(View.GONE);
                llSelectTime.setVisibility(View.GONE);
                llSelectDay.setVisibility(View.GONE);
                llDialPad.setVisibility(View.VISIBLE);
            }
        });

        // Goes back from the summary to whichever picker matches the current mode.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
     * Changes quantity as a side effect as well as building the label. Empty or null input leaves
     * quantity untouched and returns the prompt.
     */
    public String removeLastChar(String s) {
        if ((s == null) || (s.length() == 0)) {
            return "Select quantity of available discount";
        }
        quantity = (s.substring(0, s.length() - 1));

        return "Selected Quantity = " + quantity;
    }

    /**
     * Appends the digit as text without parsing, so pressing "0" then "5" gives "05", with the
     * leading zero kept in what is sent.
     */
    public void setSelectedNumber(String number) {
        quantity = quantity + number;
        tvSlectedNumber.setText("Selected Quantity = " + quantity);
    }

    /**
     * Formats the current moment on the 12-hour clock with an AM/PM marker, for example
     * "03-07-2024 02:05 PM" in this layout.
     */
    public static String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy hh:mm a");
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    /**
     * The date part is today's date, not an offset from now. The picker's hour is on the 24-hour
     * clock, so "14:5" parses to 14:05 and is returned as today's date followed by "02:05 PM". If
     * parsing throws, the literal string "null" is returned.
     */
    public static String getEndDate(String hours) {
        // Only the hour and minute are read from the parsed Date; sdf reformats them on the
        // 12-hour clock and the calendar date comes from now.
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm");
        try {
            Date d = fmt.parse(hours);
            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy");
            Date date = Calendar.getInstance().getTime();
            return dateFormat.format(date) + " " + sdf.format(d);
        } catch (Exception ex) {
            Log.e("EXception = ", ex.getMessage());
        }

        return "null";
    }

    /**
     * At most one progress dialog is tracked; showProgress dismisses the previous one before
     * creating another.
     */
    public CustomProgressDialog progressDialog;

    public void showProgress(String message) {
        if (progressDialog != null)
            progressDialog.dissmissDialog();

        progressDialog = new CustomProgressDialog(context);

        // Skips showing when the host activity is destroyed. getActivity() must still be non-null
        // at this point.
        if (!getActivity().isDestroyed())
            progressDialog.showCustomDialog(context);
    }

    public void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dissmissDialog();
    }

    /**
     * Sends the deal as a map of string fields. claimed and redeemed start at "0", and total and
     * available both take the typed quantity. The progress dialog is shown before the call and
     * dismissed in every callback path.
     */
    public void publishDeal(
            String discount,
            String isDurationAvailable, String fromDate, String toDate, String quantity,
            String typeHourly
    ) {

        showProgress("");

        Map<String, String> map = new HashMap<>();

        map.put("shop_id", appPref.getShopId());
        map.put("discount", discount);
        map.put("title", discount + "% off");
        map.put("description", "terms&condition");
        map.put("type", isDurationAvailable);
        map.put("start_date", fromDate);
        map.put("end_date", toDate);
        map.put("total", quantity);
        map.put("claimed", "0");
        map.put("redeemed", "0");
        map.put("available", quantity);
        map.put("status", typeHourly);

        // The request runs asynchronously via enqueue, and Retrofit delivers the callbacks on the
        // Android main thread, which is why they can show a Toast and start an activity.
        RetrofitService retrofitService = RetrofitClient.createService(RetrofitService.class);
        new URLS();

        Call<ResponseBody> call = retrofitService.publishDeal("https://api.restaurant.example/api/RMS/SaveRestaurantOfferRMS", map);
        // call.request() builds the request for logging only; the call is still sent afterwards by
        // enqueue.
        Log.e("publishDeal = ", "URL: " + call.request().url().toString() +
                "Params :-" + map.toString());

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Progress is dismissed either way; the offer dialog is closed only when a body arrives.
                // Only then does ThankYou1 open.
                if (response.body() != null) {
                    try {
                        dismissProgress();
                        // Reading the body as a string can throw an IOException. The catch below
                        // then leaves the offer dialog open with only the progress removed.
                        String output = response.body().string();
                        Log.e("Response = ", output);
                        if (alertDialog != null)
                            alertDialog.dismiss();
                        Intent intent = new Intent(getContext(), ThankYou1.class);
                        startActivity(intent);
                    } catch (Exception ex) {
                        Log.e("Exception = ", ex.getMessage());
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                    Toast.makeText(context, "Unable to publish deal, please try again.", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgress();
            }
        });
    }
}
