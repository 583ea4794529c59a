/*
 * Builds the restaurant's weekly opening hours, lets the user edit them, and submits them.
 * onCreate parses the "openHours" extra into WorkingTime rows, or builds a default week, and then
 * hands that list to WorkingTimeAdapter. After that, all reads and edits go through
 * workingTimeAdapter.getList(). Tapping a row's time reaches onItemClick, which opens a
 * time-picker dialog. Done checks the rows, turns them into a Times request and posts it with
 * Retrofit. A success message, or Skip, records screen 8 and opens LaunchOfferActivity.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.raltafen.foodchow.rms.APIClient.AppPreference;
import com.raltafen.foodchow.rms.APIClient.RetrofitClient;
import com.raltafen.foodchow.rms.Adapters.ResturantAdd.WorkingTimeAdapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Animation.GridSpacingItemDecoration;
import com.raltafen.foodchow.rms.Interfaces.OnItemClickListner;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;
import com.raltafen.foodchow.rms.Models.CommonResponse;
import com.raltafen.foodchow.rms.Models.Times;
import com.raltafen.foodchow.rms.Models.WorkingTime;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;
import com.raltafen.foodchow.rms.Utils.URLS;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.ifr0z.timepickercompact.TimePickerCompact;

public class SelectWorkingTimeActivity extends BaseActivity implements OnItemClickListner {
    @BindView(R.id.rvWorkingTime)
    RecyclerView rvWorkingTime;
    /**
     * Only setWorkingTime fills this, and setListRecycleView copies it into the adapter once; the
     * later code reads rows through workingTimeAdapter.getList() rather than this field.
     */
    private List<WorkingTime> list = new ArrayList<>();
    private WorkingTimeAdapter workingTimeAdapter;
@BindView(R.id.crMain)
CoordinatorLayout crMain;
    /**
     * Raw "openHours" text from the starting intent; the literal word "null", in any letter case,
     * means no stored hours and selects the default week.
     */
    String opn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_working_time);
        ButterKnife.bind(this);
        opn= getIntent().getStringExtra("openHours");
        System.out.println("TESTHOURS: "+opn);
        setToolBarName("Select Opening Hours");
        // setWorkingTime must run first, because setListRecycleView copies the list into the
        // adapter and nothing adds rows afterwards.
        setWorkingTime();
        setListRecycleView();
    }

 public void   setWorkingTime(){
     // Expects comma-separated "Day: hours" entries. Example: "Monday: 9:00 AM – 5:00 PM, Tuesday:
     // Closed" gives two entries; the first splits into "Monday" and "9:00 AM – 5:00 PM", then
     // into "9:00 AM" and "5:00 PM", adding WorkingTime("Mon", true, "9:00 AM", "5:00 PM"); the
     // second adds WorkingTime("Tue", false). Rows follow the order of the entries.
     if(!opn.equalsIgnoreCase("null")) {
         String[] daysWithOpenHours = opn.split(",");
         System.out.println("We have " + Arrays.toString(daysWithOpenHours));
         for(int i=0; i<daysWithOpenHours.length; i++){
             System.out.println("We have got "+ daysWithOpenHours.length + daysWithOpenHours[i]);
             // Splitting on colon plus space separates the day name from the hours while leaving
             // the colons inside clock times such as 9:00 untouched.
             String[] hours= daysWithOpenHours[i].split(": ");
             System.out.println("We have " + Arrays.toString(hours));

             // The day name is trimmed, so entries separated by ", " still match, but hours[1] is
             // not trimmed, so "Closed" must match exactly. A name outside Monday to Sunday adds
             // no row, so the list can hold fewer than seven rows.
             if (hours[0].trim().equals("Monday"))
             {
                 if(hours[1].equals("Closed")){
                         list.add(new WorkingTime("Mon", false));}
                     else{
                         // Open and close times are separated by an en dash with one space on each
                         // side; tymings[0] becomes the open time and tymings[1] the close time.
                         String[] tymings = hours[1].split(" \u2013 ");
                         System.out.println("We have " + Arrays.toString(tymings));
                         list.add(new WorkingTime("Mon", true, tymings[0], tymings[1]));}
             }
            else if (hours[0].trim().equals("Tuesday"))
           {
                     if(hours[1].equals("Closed")){
                     list.add(new WorkingTime("Tue", false));}
                     else{
                     String[] tymings = hours[1].split(" \u2013 ");
                     list.add(new WorkingTime("Tue", true, tymings[0], tymings[1]));}

                     }
             else if(hours[0].trim().equals("Wednesday")){
                     if(hours[1].equals("Closed")){
                     list.add(new WorkingTime("Wed", false));}
                     else{
                     String[] tymings = hours[1].split(" \u2013 ");
                     list.add(new WorkingTime("Wed", true, tymings[0], tymings[1]));}

                }
             else if(hours[0].trim().equals("Thursday")){
                     if(hours[1].equals("Closed")){
                     list.add(new WorkingTime("Thu", false));}
                     else{
                      String[] tymings = hours[1].split(" \u2013 ");
                      list.add(new WorkingTime("Thu", true, tymings[0], tymings[1]));}

                     }
             else if(hours[0].trim().equals("Friday")){
                     if(hours[1].equals("Closed")){
                     list.add(new WorkingTime("Fri", false));}
                     else{
                     String[] tymings = hours[1].split(" \u2013 ");
                     list.add(new WorkingTime("Fri", true, tymings[0], tymings[1]));}

                    }
             else if(hours[0].trim().equals("Saturday")){
                     if(hours[1].equals("Closed")){
                     list.add(new WorkingTime("Sat", false));}
                     else{
                     String[] tymings = hours[1].split(" \u2013 ");
                     list.add(new WorkingTime("Sat", true, tymings[0], tymings[1]));}

                     }
             else if(hours[0].trim().equals("Sunday")){
                     if(hours[1].equals("Closed")){
                         list.add(new WorkingTime("Sun", false));}
                     else{
                         String[] tymings = hours[1].split(" \u2013 ");
                         list.add(new WorkingTime("Sun", true, tymings[0], tymings[1]));}
             }

         }
     }else {

         // Default when no hours are stored: Monday to Friday open, Saturday and Sunday closed.
         list.add(new WorkingTime("Mon",true));
         list.add(new WorkingTime("Tue",true));
         list.add(new WorkingTime("Wed",true));
         list.add(new WorkingTime("Thu",true));
         list.add(new WorkingTime("Fri",true));
         list.add(new WorkingTime("Sat",false));
         list.add(new WorkingTime("Sun",false));
     }

     }
    public void setListRecycleView() {

        // Passes this activity's onItemClick as the row-tap callback, so taps arrive with the row
        // position and a status code.
        workingTimeAdapter = new WorkingTimeAdapter(this, this::onItemClick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvWorkingTime.setLayoutManager(linearLayoutManager);
        rvWorkingTime.setNestedScrollingEnabled(false);
        rvWorkingTime.setHasFixedSize(true);
        rvWorkingTime.setItemViewCacheSize(20);
        // Stable ids must be switched on before setAdapter, because RecyclerView.Adapter refuses
        // this change once an observer is registered.
        workingTimeAdapter.setHasStableIds(true);
        rvWorkingTime.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(15), false));
        rvWorkingTime.setAdapter(workingTimeAdapter);
        workingTimeAdapter.addAll(list);
    }



    /**
     * Status 0 calls setTime with true, which later writes the close time; any other status writes
     * the open time.
     */
    @Override
    public void onItemClick(int position, int status) {

        if (status == 0) {
            setTime(position, true);
        } else {
            setTime(position, false);
        }

    }

    /**
     * Builds a fresh dialog on each tap. Position and status are captured by the Select handler
     * and used only when the user confirms; dismissing the dialog any other way changes nothing.
     */
    public void setTime(int position, boolean status) {


        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_select_time, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setView(dialogView);
        TimePickerCompact timer = dialogView.findViewById(R.id.timer);
        TextView tvSelect = dialogView.findViewById(R.id.Select);

        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hour and minute are joined without zero padding, so 9 and 5 give "9:5". This is
                // then converted from the 24-hour pattern HH:mm to the 12-hour pattern hh:mm a,
                // which carries an AM or PM marker.
                String strCurrentTime = timer.getHour() + ":" + timer.getMinute();
                String time = getFormatedDateTime(strCurrentTime, "HH:mm", "hh:mm a");
                Log.e("Time = ", time);
                // While the adapter flag is false, the picked time goes to every open day through
                // setAllTime, whatever row was tapped; once setAllTime sets the flag, each pick
                // edits only the tapped row.
                if (!workingTimeAdapter.isAnyTimeSelected) {
                    setAllTime(time);
                } else {
                    // This local list shadows the field and holds the adapter's rows, which are
                    // the ones on screen.
                    List<WorkingTime> list = workingTimeAdapter.getList();
                    if (status) {
                        list.get(position).setCloseTime(time);
                    } else {
                        list.get(position).setOpenTime(time);
                    }
                    workingTimeAdapter.notifyDataSetChanged();
                }
                alertDialog.dismiss();

            }
        });

        alertDialog.show();
    }

    /**
     * Seeds all open days from one pick. The picked time becomes the opening time, and the same
     * clock time with the marker flipped becomes the closing time: "09:00 AM" gives a close of
     * "09:00 PM", and "07:30 PM" gives "07:30 AM". Closed days keep whatever times they had.
     */
    public void setAllTime(String time) {
        for (int i = 0; i < workingTimeAdapter.getList().size(); i++) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm a");
            try {
                String endTime;
                if (time.toLowerCase().contains("am")) {
                    endTime = time.replace("AM", "PM");
                } else {
                    endTime = time.replace("PM", "AM");
                }
                if (workingTimeAdapter.getList().get(i).isOpen()) {
                    workingTimeAdapter.getList().get(i).setOpenTime(time);
                    workingTimeAdapter.getList().get(i).setCloseTime(endTime);

                }

            } catch (Exception e) {
                Log.e("Exception =", e.getMessage());

            }
        }

        // Setting the flag after the loop makes every later pick edit a single row instead of
        // reseeding the whole week.
        workingTimeAdapter.isAnyTimeSelected = true;
        workingTimeAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.ivBack)
    public void ivBackClick() {
        super.onBackPressed();
    }
 //add restaurant timings//
    @OnClick(R.id.tvDone)
    public void onViewClicked() {
        // The checks run in order: no open day, fewer than three open days, then an open day
        // missing a time. The first check that fails shows its toast and nothing is sent. With the
        // default week five days are open, so the count checks pass.
        if (isMinThreeDayOpen() == 0) {
            Toast.makeText(getApplicationContext(), "Your restaurant can\u2019t be closed all days, please select minimum 3 days open!", Toast.LENGTH_LONG).show();
            return;
        } else if (isMinThreeDayOpen() < 3) {
            Toast.makeText(getApplicationContext(), "Your restaurant should be open for minimum 3 days!", Toast.LENGTH_LONG).show();
            return;
        } else if (!isALlTimeSelected()) {
            Toast.makeText(getApplicationContext(), "Please select timings of the days when your restaurant is open!", Toast.LENGTH_LONG).show();
            return;

        } else
            {
            // One LstShopTiming is built per row, closed days included, and each carries the shop
            // id from AppPref.
            Times times=new Times();
            times.shopId = new AppPref(this).getShopId();
            times.lstShopTimings = new ArrayList<>();
            for (int i = 0; i < workingTimeAdapter.getList().size(); i++) {
                Times.LstShopTiming time = new Times().getInstance();
                time.shopId = times.shopId;
                // substring(0, 3) keeps a three-letter day code; the rows built in setWorkingTime
                // already use names such as "Mon", so these pass unchanged.
                time.daysName = workingTimeAdapter.getList().get(i).getDay().substring(0, 3);
                time.openTime1 = workingTimeAdapter.getList().get(i).getOpenTime();
                time.closeTime1 = workingTimeAdapter.getList().get(i).getCloseTime();
                // closeDay is "0" for an open day and "1" for a closed one.
                time.closeDay = workingTimeAdapter.getList().get(i).isOpen() ? "0" : "1";
                times.lstShopTimings.add(time);
            }

            saveWorkingTime(times);

        }

    }

    /**
     * Only open rows are checked, and the method returns false at the first one whose open or
     * close time is null or empty. With no open rows it returns true, so on its own it would
     * accept an all-closed week; the count checks that run before it reject that case.
     */
    public boolean isALlTimeSelected() {
        boolean isAllTimeSelected = true;
        for (int i = 0; i < workingTimeAdapter.getList().size(); i++) {
            if (workingTimeAdapter.getList().get(i).isOpen()) {
                if (workingTimeAdapter.getList().get(i).getOpenTime() == null
                        || workingTimeAdapter.getList().get(i).getCloseTime() == null
                        || (workingTimeAdapter.getList().get(i).getOpenTime().equals("") || workingTimeAdapter.getList().get(i).getCloseTime().equals(""))) {
                    return false;
                }
            }
        }
        return isAllTimeSelected;
    }
  //checking minimum three days entry in working hours//
    public int isMinThreeDayOpen() {
        // Returns the number of open rows rather than a yes or no answer, so onViewClicked can
        // tell zero open days apart from one or two.
        int countDay = 0;
        for (int i = 0; i < workingTimeAdapter.getList().size(); i++) {
            if (workingTimeAdapter.getList().get(i).isOpen()) {
                countDay += 1;
            }
        }
        return countDay;
    }
//// API implement for selecting working time//
    public void saveWorkingTime(Times time) {

        // The progress indicator is shown before the request, and each outcome below dismisses it:
        // success, another message, an empty body, a parse error or a network failure.
        showProgress("");
        RetrofitService node = RetrofitClient.createService(RetrofitService.class);

        new URLS();
        String url = "https://www.restaurant-hub.example/api/HubRMS/SaveRestaurantTimingRMS";
        Call<ResponseBody> call = node.saveWorkingTime(url, time);
        Log.e("saveWorkingTime", "URL: " + call.request().url().toString() + "....params = " + time);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A null body, which Retrofit gives for a non-2xx response, only dismisses the
                // progress, with no message to the user.
                if (response.body() != null) {
                    try {
                        String response1 = response.body().string();
                        Log.e("Response = ", response1);
                        Gson gson = new GsonBuilder().serializeNulls().create();
                        // The body is parsed as CommonResponse. An empty body parses to null, and
                        // a null result or null message throws inside the try, which ends in the
                        // error toast.
                        CommonResponse commonResponse = gson.fromJson(response1, new TypeToken<CommonResponse>() {
                        }.getType());

                        // Success means "success" appears anywhere in the message, ignoring case;
                        // any other message only dismisses the progress, and the user stays on
                        // this screen.
                        if ((commonResponse.message).toLowerCase().contains("success")) {
                            new AppPreference(getApplicationContext()).setScreen(8);
                            Intent intent = new Intent(SelectWorkingTimeActivity.this, LaunchOfferActivity.class);
                            startActivity(intent);
                        }
                        dismissProgress();
                    } catch (Exception e) {
                        Log.e("Exception = ", String.valueOf(e.getMessage()));
                        dismissProgress();
                        Toast.makeText(getApplicationContext(), "Could not save opening hours, please try again!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network or conversion failures end the same way as an empty body: the progress
                // is dismissed and no message is shown.
                dismissProgress();
            }
        });
    }

    @OnClick(R.id.tvSkip)
    public void tvSkipClick() {
        // Stores the same screen value, 8, and opens the same LaunchOfferActivity as a successful
        // save, but sends nothing. As on the success path, this activity is not finished and stays
        // on the back stack.
        new AppPreference(getApplicationContext()).setScreen(8);
        Intent intent = new Intent(this, LaunchOfferActivity.class);
        startActivity(intent);
    }
}
