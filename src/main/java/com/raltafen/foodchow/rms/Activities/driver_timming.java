/*
 * Collects up to three start and end times for each weekday of one driver, posts each switched-on
 * day to a server, and opens the photos screen when every post succeeds. Tapping a time box opens
 * a 12-hour picker. The pick is shown as text and also kept as a Date, which isTimeAfter compares
 * with the neighbouring slot before the text is accepted. Monday's pickers write their Date into
 * the same slot for every day, and an accepted last Monday end makes setTime copy Monday's text to
 * the other switched-on days. On submit, getData builds the list that sendData posts, and shared
 * counters decide when the progress dialog closes.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state lives in instance fields that onCreate and the listeners it registers read and write
 * on the main thread. Nothing is restored from savedInstanceState, which is only passed on to
 * super.onCreate. The text boxes hold what is posted, while the Date fields exist only for
 * ordering checks and are never sent.
 */
public class driver_timming extends AppCompatActivity {

    /**
     * Each day has three from/to pairs, one pair per time range. Their text, in the 'hh:mm aa'
     * form set by the pickers or copied by setTime, is exactly what getData reads and the server
     * receives. A box that was never picked, or was cleared, yields an empty string.
     */
    EditText mon_from_time1, mon_to_time1;
    EditText mon_from_time2, mon_to_time2;
    EditText mon_from_time3, mon_to_time3;
    EditText tue_from_time1, tue_to_time1;
    EditText tue_from_time2, tue_to_time2;
    EditText tue_from_time3, tue_to_time3;
    EditText wed_from_time1, wed_to_time1;
    EditText wed_from_time2, wed_to_time2;
    EditText wed_from_time3, wed_to_time3;
    EditText thu_from_time1, thu_to_time1;
    EditText thu_from_time2, thu_to_time2;
    EditText thu_from_time3, thu_to_time3;
    EditText fri_from_time1, fri_to_time1;
    EditText fri_from_time2, fri_to_time2;
    EditText fri_from_time3, fri_to_time3;
    EditText sat_from_time1, sat_to_time1;
    EditText sat_from_time2, sat_to_time2;
    EditText sat_from_time3, sat_to_time3;
    EditText sun_from_time1, sun_to_time1;
    EditText sun_from_time2, sun_to_time2;
    EditText sun_from_time3, sun_to_time3;

    /**
     * Starts at 1. Each time setTime runs, it adds one for each day from Tuesday to Sunday whose
     * switch is on, so repeated calls keep adding. With only Tuesday and Friday on, the first call
     * brings it to 3 and a second call to 5. The shown code never resets it.
     */
    int active_switch=1;

    /**
     * Each switch decides three things for its day: whether tapping a box opens a picker, whether
     * its boxes are cleared when it turns off, and whether getData includes the day in the
     * submission. For Tuesday to Saturday, the state during onCreate also decides whether the box
     * listeners are registered at all.
     */
    Switch mon_switch, tue_switch, wed_switch, thu_switch, fri_switch, sat_switch, sun_switch;

    /**
     * mHour and mMinute are overwritten with the current clock time on every box tap and only
     * serve as the picker's starting position. They have no link to any value already in a box.
     */
    private int mYear,mMonth,mDay,mHour,mMinute;

    /**
     * Submit button, found by layout id second_add. Its listener builds finalTime and sends one
     * request per switched-on day.
     */
    Button btnadd;

    /**
     * For each day, time1 to time6 mirror the six boxes in order (from1, to1, from2, to2, from3,
     * to3), so odd numbers are starts and even numbers are ends. Each is parsed from 'HH:mm' alone
     * and so falls on 1 January 1970 in the default time zone; a pick of 14:30 becomes that day at
     * 14:30. Each stays null until a pick is accepted.
     */
    Date mon_time1, mon_time2, mon_time3, mon_time4, mon_time5, mon_time6;
    /**
     * Tuesday to Sunday slots have two writers. Every accepted Monday pick overwrites the matching
     * slot here, and the day's own pickers can overwrite it again. A day's checks therefore
     * compare against whichever of the two wrote last.
     */
    Date tue_time1, tue_time2, tue_time3, tue_time4, tue_time5, tue_time6;
    Date wed_time1, wed_time2, wed_time3, wed_time4, wed_time5, wed_time6;
    Date thu_time1, thu_time2, thu_time3, thu_time4, thu_time5, thu_time6;
    Date fri_time1, fri_time2, fri_time3, fri_time4, fri_time5, fri_time6;
    Date sat_time1, sat_time2, sat_time3, sat_time4, sat_time5, sat_time6;
    Date sun_time1, sun_time2, sun_time3, sun_time4, sun_time5, sun_time6;

    /**
     * Rebuilt by getData on every submit, in Monday-to-Sunday order with switched-off days left
     * out. Its size is the number of answers the response handlers wait for. They read it as each
     * answer arrives, so the size they use is that of the most recent submit.
     */
    ArrayList<DriverTime> finalTime;

    /**
     * Read once from the launching Intent's 'driverId' extra; it is null if the extra is absent.
     * Every DriverTime is built with it, and it is forwarded under the same key to driver_photos.
     */
    String driverId;

    Toolbar toolbar;

    /**
     * Created once in onCreate but shown only on submit. It is dismissed either by the
     * all-succeeded branch in onResponse or by closeIfAllAnswered.
     */
    ProgressDialog pd;

    /**
     * Number of days in the current submit whose reply had response_code "1". It is reset to 0
     * before requests are queued, and when it equals finalTime.size() the photos screen opens.
     */
    int response_time=0;

    /**
     * Number of days in the current submit that ended with a code other than "1", unreadable JSON,
     * or a Volley error. closeIfAllAnswered adds it to response_time to tell when every day has
     * answered.
     */
    int response_failed=0;

    /**
     * Created by the first sendData call and reused for every later request. onDestroy stops it if
     * it exists.
     */
    RequestQueue requestQueue;

    /**
     * Binds all views, then wires the switches, the submit button and one picker listener per time
     * box, in that order. Monday and Sunday box listeners are always registered. Tuesday to
     * Saturday listeners are registered only inside a check of that day's switch at this moment. A
     * day that is off instead gets a 'Please On Switch' toast, so up to five toasts can queue when
     * the screen opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_timming);

        // Read before any listener can run, because both the submit path and the photos-screen
        // intent use it.
        driverId= getIntent().getStringExtra("driverId");

        // Built with the activity as context so it can appear over this screen. Its message is set
        // only when submit is tapped.
        pd= new ProgressDialog(this);

        // Every box lookup is cast to EditText. Each id must exist in activity_driver_timming,
        // because every field is used later when its listener is set.
        mon_from_time1= (EditText) findViewById(R.id.mon_from_time1);
        mon_to_time1= (EditText) findViewById(R.id.mon_to_time1);
        mon_from_time2= (EditText) findViewById(R.id.mon_from_time2);
        mon_to_time2= (EditText) findViewById(R.id.mon_to_time2);
        mon_from_time3= (EditText) findViewById(R.id.mon_from_time3);
        mon_to_time3= (EditText) findViewById(R.id.mon_to_time3);

        tue_from_time1= (EditText) findViewById(R.id.tue_from_time1);
        tue_to_time1= (EditText) findViewById(R.id.tue_to_time1);
        tue_from_time2= (EditText) findViewById(R.id.tue_from_time2);
        tue_to_time2= (EditText) findViewById(R.id.tue_to_time2);
        tue_from_time3= (EditText) findViewById(R.id.tue_from_time3);
        tue_to_time3= (EditText) findViewById(R.id.tue_to_time3);

        wed_from_time1= (EditText) findViewById(R.id.wed_from_time1);
        wed_to_time1= (EditText) findViewById(R.id.wed_to_time1);
        wed_from_time2= (EditText) findViewById(R.id.wed_from_time2);
        wed_to_time2= (EditText) findViewById(R.id.wed_to_time2);
        wed_from_time3= (EditText) findViewById(R.id.wed_from_time3);
        wed_to_time3= (EditText) findViewById(R.id.wed_to_time3);

        thu_from_time1= (EditText) findViewById(R.id.thu_from_time1);
        thu_to_time1= (EditText) findViewById(R.id.thu_to_time1);
        thu_from_time2= (EditText) findViewById(R.id.thu_from_time2);
        thu_to_time2= (EditText) findViewById(R.id.thu_to_time2);
        thu_from_time3= (EditText) findViewById(R.id.thu_from_time3);
        thu_to_time3= (EditText) findViewById(R.id.thu_to_time3);

        fri_from_time1= (EditText) findViewById(R.id.fri_from_time1);
        fri_to_time1= (EditText) findViewById(R.id.fri_to_time1);
        fri_from_time2= (EditText) findViewById(R.id.fri_from_time2);
        fri_to_time2= (EditText) findViewById(R.id.fri_to_time2);
        fri_from_time3= (EditText) findViewById(R.id.fri_from_time3);
        fri_to_time3=(EditText)findViewById(R.id.fri_to_time3);

        sat_from_time1= (EditText) findViewById(R.id.sat_from_time1);
        sat_to_time1= (EditText) findViewById(R.id.sat_to_time1);
        sat_from_time2= (EditText) findViewById(R.id.sat_from_time2);
        sat_to_time2= (EditText) findViewById(R.id.sat_to_time2);
        sat_from_time3= (EditText) findViewById(R.id.sat_from_time3);
        sat_to_time3= (EditText) findViewById(R.id.sat_to_time3);

        sun_from_time1= (EditText) findViewById(R.id.sun_from_time1);
        sun_to_time1= (EditText) findViewById(R.id.sun_to_time1);
        sun_from_time2= (EditText) findViewById(R.id.sun_from_time2);
        sun_to_time2= (EditText) findViewById(R.id.sun_to_time2);
        sun_from_time3= (EditText) findViewById(R.id.sun_from_time3);
        sun_to_time3= (EditText) findViewById(R.id.sun_to_time3);

        // The checked state of these switches at this point decides whether the Tuesday to
        // Saturday listeners further down are registered.
        mon_switch= (Switch) findViewById(R.id.mon_switch);
        tue_switch= (Switch) findViewById(R.id.tue_switch);
        wed_switch= (Switch) findViewById(R.id.wed_switch);
        thu_switch= (Switch) findViewById(R.id.thu_switch);
        fri_switch= (Switch) findViewById(R.id.fri_switch);
        sat_switch= (Switch) findViewById(R.id.sat_switch);
        sun_switch= (Switch) findViewById(R.id.sun_switch);

        btnadd=(Button)findViewById(R.id.second_add);

        // The assignment inside the call sets the toolbar field before
        // setNavigationOnClickListener uses it below. getSupportActionBar() returns the bar only
        // after setSupportActionBar, so these lines must keep this order.
        setSupportActionBar(toolbar= (Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The bar shows this fixed title whatever the screen's layout contains.
        getSupportActionBar().setTitle("Add Drivers");
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The back arrow calls the superclass back handling directly, skipping any onBackPressed
        // override in this class, then calls finish(). Nothing entered on this screen is submitted
        // on the way out.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                driver_timming.super.onBackPressed();
                finish();
            }
        });

        // Turning Monday off clears its six boxes; turning it on does nothing. Only text is
        // cleared. mon_time1 to mon_time6, and the slots Monday seeded in other days, keep their
        // Dates, so later picks are still checked against the old times. Text that setTime copied
        // into other days also stays.
        mon_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    mon_from_time1.getText().clear();
                    mon_to_time1.getText().clear();
                    mon_from_time2.getText().clear();
                    mon_to_time2.getText().clear();
                    mon_from_time3.getText().clear();
                    mon_to_time3.getText().clear();
                }
            }
        });

        // Clearing Tuesday's boxes also removes text that setTime copied from Monday. tue_time1 to
        // tue_time6 are left unchanged, whether Tuesday's pickers or Monday's seeding set them.
        tue_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    tue_from_time1.getText().clear();
                    tue_to_time1.getText().clear();
                    tue_from_time2.getText().clear();
                    tue_to_time2.getText().clear();
                    tue_from_time3.getText().clear();
                    tue_to_time3.getText().clear();
                }
            }
        });

        // This listener is registered regardless of the switch's state during onCreate, unlike
        // Wednesday's box listeners further down. The boxes can therefore be cleared even when no
        // picker listener was registered for them.
        wed_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    wed_from_time1.getText().clear();
                    wed_to_time1.getText().clear();
                    wed_from_time2.getText().clear();
                    wed_to_time2.getText().clear();
                    wed_from_time3.getText().clear();
                    wed_to_time3.getText().clear();
                }
            }
        });

        // Turning Thursday back on does not restore the text. It returns only through Thursday's
        // own pickers, if they were registered, or through the next setTime call.
        thu_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    thu_from_time1.getText().clear();
                    thu_to_time1.getText().clear();
                    thu_from_time2.getText().clear();
                    thu_to_time2.getText().clear();
                    thu_from_time3.getText().clear();
                    thu_to_time3.getText().clear();
                }
            }
        });

        // getData checks the switch, not the text. A switched-off day is therefore left out of the
        // submission entirely rather than sent with empty times.
        fri_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    fri_from_time1.getText().clear();
                    fri_to_time1.getText().clear();
                    fri_from_time2.getText().clear();
                    fri_to_time2.getText().clear();
                    fri_from_time3.getText().clear();
                    fri_to_time3.getText().clear();
                }
            }
        });

        // The listener fires on any change of checked state, including a programmatic
        // setChecked(false), so that also empties Saturday's boxes.
        sat_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    sat_from_time1.getText().clear();
                    sat_to_time1.getText().clear();
                    sat_from_time2.getText().clear();
                    sat_to_time2.getText().clear();
                    sat_from_time3.getText().clear();
                    sat_to_time3.getText().clear();
                }
            }
        });

        // Sunday's box listeners below are registered unconditionally, so after Sunday is turned
        // back on its boxes can be picked again immediately.
        sun_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked){
                    sun_from_time1.getText().clear();
                    sun_to_time1.getText().clear();
                    sun_from_time2.getText().clear();
                    sun_to_time2.getText().clear();
                    sun_from_time3.getText().clear();
                    sun_to_time3.getText().clear();
                }
            }
        });

        // Turns the switched-on days into requests. Each tap starts a fresh round with reset
        // counters, so tapping again while a round is in flight sends every day again.
        btnadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must run first. It rebuilds finalTime from the current switches and box text,
                // and both the emptiness check and the send loop read the new list.
                getData();

                // The list is empty only when all seven switches are off. A day that is on but has
                // empty boxes still produces an entry, with empty strings.
                if (finalTime.isEmpty()){
                    Toast.makeText(driver_timming.this, "Please On Switch", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Counters start at 0 for this round. Volley delivers answers on the main thread,
                // which this handler also runs on, so no answer is handled until this handler,
                // including the send loop below, has finished.
                response_time=0;
                response_failed=0;

                // The dialog stays up until the all-succeeded branch or closeIfAllAnswered
                // dismisses it.
                pd.setMessage("Loading...");
                pd.show();

                // Queues one POST per entry in a single pass. Answers may return in any order;
                // that does not matter, because only the counts are used, not which day answered.
                for (int i=0;i<finalTime.size();i++){
                    sendData(i, finalTime.get(i));
                }
            }
        });

        // Monday's first start is the only picker with no ordering check, so any time is accepted
        // and shown. It also resets slot 1 of every day, which later start and end checks on all
        // days compare against.
        mon_from_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The switch is checked at tap time, so Monday's boxes open a picker only while
                // Monday is on; otherwise a toast is shown.
                if (mon_switch.isChecked()){

                // The current clock time becomes the picker's starting position. It is not read
                // from the box's current text.
                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                // The false argument asks for the 12-hour picker layout. onTimeSet still receives
                // hourOfDay in the range 0 to 23.
                TimePickerDialog timePickerDialog = new TimePickerDialog(driver_timming.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                // The string is built without zero padding, so 9:05 gives "9:5".
                                // SimpleDateFormat's numeric parsing still reads it as 09:05,
                                // because the colon ends each number.
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // Slot 1 is written for all seven days. Each day's first end
                                    // is therefore checked against this Monday start until that
                                    // day's own first-start picker overwrites it.
                                    mon_time1 = format.parse(job_schedule);

                                    tue_time1 = format.parse(job_schedule);

                                    wed_time1 = format.parse(job_schedule);

                                    thu_time1 = format.parse(job_schedule);

                                    fri_time1 = format.parse(job_schedule);

                                    sat_time1 = format.parse(job_schedule);

                                    sun_time1 = format.parse(job_schedule);

                                } catch (Exception e){

                                }
                                // The same string is parsed a second time to get the Date that is
                                // formatted for display, separately from the slot writes above.
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                        Date input = null;
                                        try {
                                            input = sdf.parse(job_schedule);
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                // 'hh:mm aa' gives a 12-hour clock with an AM/PM marker that
                                // depends on the default locale. Under an English locale, 13:07
                                // becomes "01:07 PM" and 0:00 becomes "12:00 AM". This text, not
                                // the Date, is what gets posted.
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String MON = time.format(input);

                                // The text is set unconditionally, just as the slot writes above
                                // are.
                                mon_from_time1.setText(MON);

                                // Debug output to standard out; it does not affect the flow.
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();

                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Monday's first end. An accepted pick seeds slot 2 of every day. The Tuesday-to-Sunday
        // first-start and second-start checks then compare against that slot.
        mon_to_time1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mon_switch.isChecked()){

                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(driver_timming.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With a start of 09:00, a pick of 17:00 passes, so time2
                                    // becomes 17:00 for all seven days. A pick of 08:30, or
                                    // exactly 09:00, writes nothing here, and the display step
                                    // below shows a toast instead.
                                    if (isTimeAfter(mon_time1, format.parse(job_schedule))){
                                    mon_time2 = format.parse(job_schedule);

                                    tue_time2 = format.parse(job_schedule);

                                    wed_time2 = format.parse(job_schedule);

                                    thu_time2 = format.parse(job_schedule);

                                    fri_time2 = format.parse(job_schedule);

                                    sat_time2 = format.parse(job_schedule);

                                    sun_time2 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }

                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String MON = time.format(input);

                                // The first end must be strictly after the first start, so the
                                // start has to be picked first or mon_time1 is still null. The
                                // Date fields are assigned only for an accepted pick, so after a
                                // refused pick they keep the last accepted value, like the text box.
                                if (isTimeAfter(mon_time1,input)){
                                    mon_to_time1.setText(MON);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();

                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();

                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Monday's second start is compared with mon_time2, the first end, so the second range
        // must begin strictly after the first one ends. An accepted pick seeds slot 3 of every
        // day.
        mon_from_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mon_switch.isChecked()){

                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(driver_timming.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With a first end of 12:00, a pick of 12:00 fails because
                                    // equal times are refused, while 12:30 passes and becomes
                                    // time3 for all days.
                                    if (isTimeAfter(mon_time2, format.parse(job_schedule))){
                                    mon_time3 = format.parse(job_schedule);

                                    tue_time3 = format.parse(job_schedule);

                                    wed_time3 = format.parse(job_schedule);

                                    thu_time3 = format.parse(job_schedule);

                                    fri_time3 = format.parse(job_schedule);

                                    sat_time3 = format.parse(job_schedule);

                                    sun_time3 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }

                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String MON = time.format(input);
                                if (isTimeAfter(mon_time2,input)){
                                    mon_from_time2.setText(MON);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();

                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Monday's second end is checked against mon_time3, the second start. An accepted pick
        // seeds slot 4 of every day.
        mon_to_time2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mon_switch.isChecked()){

                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(driver_timming.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With a second start of 13:00, a pick of 18:00 passes and
                                    // becomes time4 for all days. A pick of 12:45 is refused and
                                    // nothing is written.
                                    if (isTimeAfter(mon_time3, format.parse(job_schedule))){
                                    mon_time4 = format.parse(job_schedule);

                                    tue_time4 = format.parse(job_schedule);

                                    wed_time4 = format.parse(job_schedule);

                                    thu_time4 = format.parse(job_schedule);

                                    fri_time4 = format.parse(job_schedule);

                                    sat_time4 = format.parse(job_schedule);

                                    sun_time4 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }

                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String MON = time.format(input);
                                if (isTimeAfter(mon_time3,input)){
                                    mon_to_time2.setText(MON);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();

                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Monday's third start is checked against mon_time4, the second end. An accepted pick
        // seeds slot 5 of every day.
        mon_from_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mon_switch.isChecked()){

                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(driver_timming.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // The second end must be earlier than the pick. With a second
                                    // end of 18:00, 19:00 is accepted and 18:00 is refused.
                                    if (isTimeAfter(mon_time4, format.parse(job_schedule))){
                                    mon_time5 = format.parse(job_schedule);

                                    tue_time5 = format.parse(job_schedule);

                                    wed_time5 = format.parse(job_schedule);

                                    thu_time5 = format.parse(job_schedule);

                                    fri_time5 = format.parse(job_schedule);

                                    sat_time5 = format.parse(job_schedule);

                                    sun_time5 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }

                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String MON = time.format(input);
                                if (isTimeAfter(mon_time4,input)){
                                    mon_from_time3.setText(MON);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();

                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();

                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Monday's third end is checked against mon_time5. It is the only picker that triggers
        // copying: an accepted pick seeds slot 6 of every day and then calls setTime.
        mon_to_time3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mon_switch.isChecked()){

                final Calendar c = Calendar.getInstance();
                mHour = c.get(Calendar.HOUR_OF_DAY);
                mMinute = c.get(Calendar.MINUTE);

                TimePickerDialog timePickerDialog = new TimePickerDialog(driver_timming.this,
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With a third start of 19:00, 22:00 passes and becomes time6
                                    // for all days. A pick of 18:30 is refused and leaves every
                                    // time6 as it was.
                                    if (isTimeAfter(mon_time5, format.parse(job_schedule))){
                                    mon_time6 = format.parse(job_schedule);

                                    tue_time6 = format.parse(job_schedule);

                                    wed_time6 = format.parse(job_schedule);

                                    thu_time6 = format.parse(job_schedule);

                                    fri_time6 = format.parse(job_schedule);

                                    sat_time6 = format.parse(job_schedule);

                                    sun_time6 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }

                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String MON = time.format(input);
                                if (isTimeAfter(mon_time5,input)){
                                    mon_to_time3.setText(MON);

                                    // Runs after the box text is set, so the copy includes the
                                    // time just picked. Only text is copied. Later edits to
                                    // earlier Monday boxes reach other days only when the third
                                    // end is accepted again.
                                    setTime();

                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                timePickerDialog.show();

                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The switch is read once, here in onCreate. If Tuesday is off at this moment, its boxes
        // get no click listener anywhere in this class, even after the switch is turned on; only
        // setTime can fill them then.
        if (tue_switch.isChecked()){

            // Unlike Monday's, Tuesday's first start is checked against the first end: it must be
            // strictly earlier than tue_time2.
            tue_from_time1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Checked again at tap time, because the switch may have been turned off since
                    // onCreate.
                    if (tue_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {

                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // The argument order is reversed compared with the end
                                    // pickers: the candidate is the start and tue_time2 is the
                                    // end. If Monday's first end of 17:00 seeded tue_time2, a
                                    // Tuesday start of 18:00 is refused, while 08:00 passes and
                                    // becomes tue_time1.
                                    if (isTimeAfter(format.parse(job_schedule), tue_time2)){
                                        tue_time1 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String TUE = time.format(input);

                                // The display Date gets the same test, so the text changes only
                                // when the slot above did.
                                if (isTimeAfter(input,tue_time2)){
                                    tue_from_time1.setText(TUE);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();

                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Tuesday's first end must be strictly after tue_time1. An accepted pick writes only
            // tue_time2, not the other days.
            tue_to_time1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (tue_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With tue_time1 at 08:00, 16:00 passes and replaces
                                    // tue_time2, while 07:00 is refused and tue_time2 keeps its
                                    // earlier value.
                                    if (isTimeAfter(tue_time1, format.parse(job_schedule))){
                                        tue_time2 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String TUE = time.format(input);

                                if (isTimeAfter(tue_time1,input)){
                                    tue_to_time1.setText(TUE);

                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Tuesday's second start is compared with tue_time2, so it must begin strictly after
            // the first range ends. An accepted pick is written to tue_time3.
            tue_from_time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (tue_switch.isChecked()) {

                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(tue_time2, format.parse(job_schedule))){
                                        tue_time3 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String TUE = time.format(input);

                                if (isTimeAfter(tue_time2,input)){
                                    tue_from_time2.setText(TUE);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Tuesday's second end is compared with tue_time3 and written to tue_time4.
            tue_to_time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (tue_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With tue_time3 at 12:30, a pick of 12:30 is refused because
                                    // equal does not count as after, and 12:31 is accepted.
                                    if (isTimeAfter(tue_time3, format.parse(job_schedule))){
                                        tue_time4 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String TUE = time.format(input);
                                if (isTimeAfter(tue_time3,input)){
                                    tue_to_time2.setText(TUE);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Tuesday's third start is compared with tue_time4 and written to tue_time5.
            tue_from_time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (tue_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(tue_time4, format.parse(job_schedule))){
                                        tue_time5 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String TUE = time.format(input);

                                if (isTimeAfter(tue_time4,input)){
                                    tue_from_time3.setText(TUE);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);
                                }
                        }, mHour, mMinute, false);
                                timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Tuesday's third end is written to tue_time6. Unlike Monday's third end, it
                // triggers no copying.
                tue_to_time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (tue_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With tue_time5 at 19:00, a pick of 21:15 passes and becomes
                                    // tue_time6.
                                    if (isTimeAfter(tue_time5, format.parse(job_schedule))){
                                        tue_time6 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String TUE = time.format(input);

                                // The last end must be strictly after the third start.
                                if (isTimeAfter(tue_time5,input)){
                                    tue_to_time3.setText(TUE);

                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();

                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }else{

            // Shown once when the screen starts with Tuesday off, since its boxes were left
            // without listeners.
            Toast.makeText(driver_timming.this, "Please On Switch", Toast.LENGTH_SHORT).show();
        }

        // Same one-time check as Tuesday: Wednesday's six listeners exist only if wed_switch is on
        // while onCreate runs.
        if (wed_switch.isChecked()){

            // Wednesday's first start must be strictly before wed_time2, which Monday's first end
            // also writes.
            wed_from_time1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (wed_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {

                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With wed_time2 at 13:00, from either Monday or Wednesday's
                                    // own first end, 12:59 passes and 13:00 is refused.
                                    if (isTimeAfter(format.parse(job_schedule), wed_time2)){
                                        wed_time1 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String WED = time.format(input);

                                if (isTimeAfter(input,wed_time2)){
                                    wed_from_time1.setText(WED);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();

                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Wednesday's first end must be strictly after wed_time1. Only wed_time2 is written.
            wed_to_time1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (wed_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With wed_time1 at 06:00, seeded by Monday's first start,
                                    // 05:00 is refused and 14:00 is accepted.
                                    if (isTimeAfter(wed_time1, format.parse(job_schedule))){
                                        wed_time2 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String WED = time.format(input);

                                if (isTimeAfter(wed_time1,input)){
                                    wed_to_time1.setText(WED);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Wednesday's second start is compared with the first end, wed_time2, and written to
            // wed_time3.
            wed_from_time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (wed_switch.isChecked()) {

                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(wed_time2, format.parse(job_schedule))){
                                        wed_time3 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String WED = time.format(input);

                                if (isTimeAfter(wed_time2,input)){
                                    wed_from_time2.setText(WED);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Wednesday's second end is compared with wed_time3 and written to wed_time4.
            wed_to_time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (wed_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(wed_time3, format.parse(job_schedule))){
                                        wed_time4 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String WED = time.format(input);
                                if (isTimeAfter(wed_time3,input)){
                                    wed_to_time2.setText(WED);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Wednesday's third start is compared with wed_time4 and written to wed_time5.
            wed_from_time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (wed_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(wed_time4, format.parse(job_schedule))){
                                        wed_time5 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String WED = time.format(input);

                                if (isTimeAfter(wed_time4,input)){
                                    wed_from_time3.setText(WED);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);
                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Wednesday's third end is compared with wed_time5 and written to wed_time6. No other
            // day is touched.
            wed_to_time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (wed_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(wed_time5, format.parse(job_schedule))){
                                        wed_time6 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String WED = time.format(input);

                                if (isTimeAfter(wed_time5,input)){
                                    wed_to_time3.setText(WED);

                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();

                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });




        }else{

            // Shown once at startup when Wednesday is off, since its boxes were left without
            // listeners.
            Toast.makeText(driver_timming.this, "Please On Switch", Toast.LENGTH_SHORT).show();
        }

        // Thursday uses the same check during onCreate. If Thursday is off now, its boxes stay
        // without listeners and only setTime can fill them.
        if (thu_switch.isChecked()) {
            // Thursday's first start must be strictly before thu_time2, which holds the last first
            // end picked on Monday or Thursday.
            thu_from_time1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (thu_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {

                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With thu_time2 at 11:00, a pick of 10:15 passes and becomes
                                    // thu_time1, while 11:00 or later is refused.
                                    if (isTimeAfter(format.parse(job_schedule), thu_time2)){
                                        thu_time1 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String THU = time.format(input);

                                // Re-tests the display Date against the same slot, so the box text
                                // changes exactly when thu_time1 does.
                                if (isTimeAfter(input,thu_time2)){
                                    thu_from_time1.setText(THU);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();

                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Thursday's first end must be strictly after thu_time1. Only thu_time2 is written.
            thu_to_time1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (thu_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(thu_time1, format.parse(job_schedule))){
                                        thu_time2 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String THU = time.format(input);

                                if (isTimeAfter(thu_time1,input)){
                                    thu_to_time1.setText(THU);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Thursday's second start must be strictly after the first end, thu_time2, and is
            // written to thu_time3.
            thu_from_time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (thu_switch.isChecked()) {

                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(thu_time2, format.parse(job_schedule))){
                                        thu_time3 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String THU = time.format(input);

                                if (isTimeAfter(thu_time2,input)){
                                    thu_from_time2.setText(THU);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Thursday's second end must be strictly after thu_time3 and is written to thu_time4.
            thu_to_time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (thu_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(thu_time3, format.parse(job_schedule))){
                                        thu_time4 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String THU = time.format(input);
                                if (isTimeAfter(thu_time3,input)){
                                    thu_to_time2.setText(THU);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Thursday's third start must be strictly after thu_time4 and is written to thu_time5.
            thu_from_time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (thu_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(thu_time4, format.parse(job_schedule))){
                                        thu_time5 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String THU = time.format(input);

                                if (isTimeAfter(thu_time4,input)){
                                    thu_from_time3.setText(THU);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Thursday's third end must be strictly after thu_time5. It writes thu_time6 and
            // copies nothing to other days.
            thu_to_time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (thu_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With thu_time5 at 18:00, 18:01 is the earliest end accepted,
                                    // since the picker works to the minute.
                                    if (isTimeAfter(thu_time5, format.parse(job_schedule))){
                                        thu_time6 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String THU = time.format(input);

                                if (isTimeAfter(thu_time5,input)){
                                    thu_to_time3.setText(THU);

                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();

                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }else{

            // Shown once at startup when Thursday is off.
            Toast.makeText(driver_timming.this, "Please On Switch", Toast.LENGTH_SHORT).show();
        }

        // Friday's switch is read once during onCreate, as for Tuesday to Saturday.
        if (fri_switch.isChecked()) {
            // Friday's first start must be strictly before fri_time2. setTime later replaces only
            // this box's text; fri_time1 keeps whatever pick wrote it last.
            fri_from_time1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (fri_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {

                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With fri_time2 at 15:00, a start of 07:45 passes and 16:00
                                    // is refused.
                                    if (isTimeAfter(format.parse(job_schedule), fri_time2)){
                                        fri_time1 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String FRI = time.format(input);

                                if (isTimeAfter(input,fri_time2)){
                                    fri_from_time1.setText(FRI);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();

                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Friday's first end must be strictly after fri_time1. Only fri_time2 is written.
            fri_to_time1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (fri_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(fri_time1, format.parse(job_schedule))){
                                        fri_time2 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String FRI = time.format(input);

                                if (isTimeAfter(fri_time1,input)){
                                    fri_to_time1.setText(FRI);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Friday's second start must be strictly after fri_time2 and is written to fri_time3.
            fri_from_time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (fri_switch.isChecked()) {

                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(fri_time2, format.parse(job_schedule))){
                                        fri_time3 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String FRI = time.format(input);

                                if (isTimeAfter(fri_time2,input)){
                                    fri_from_time2.setText(FRI);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Friday's second end must be strictly after fri_time3 and is written to fri_time4.
            fri_to_time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (fri_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(fri_time3, format.parse(job_schedule))){
                                        fri_time4 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String FRI = time.format(input);
                                if (isTimeAfter(fri_time3,input)){
                                    fri_to_time2.setText(FRI);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Friday's third start must be strictly after fri_time4 and is written to fri_time5.
            fri_from_time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (fri_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(fri_time4, format.parse(job_schedule))){
                                        fri_time5 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String FRI = time.format(input);

                                if (isTimeAfter(fri_time4,input)){
                                    fri_from_time3.setText(FRI);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Friday's third end must be strictly after fri_time5 and is written to fri_time6.
            fri_to_time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (fri_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(fri_time5, format.parse(job_schedule))){
                                        fri_time6 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String FRI = time.format(input);

                                if (isTimeAfter(fri_time5,input)){
                                    fri_to_time3.setText(FRI);

                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();

                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }else{

            // Shown once at startup when Friday is off.
            Toast.makeText(driver_timming.this, "Please On Switch", Toast.LENGTH_SHORT).show();
        }

        // Saturday's listeners are also registered only if its switch is on during onCreate.
        if (sat_switch.isChecked()){
            
            // Saturday's first start must be strictly before sat_time2, the first end last written
            // by Monday or Saturday.
            sat_from_time1.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View view) {
                    
                    if (sat_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {
                            
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With sat_time2 at 12:00, 11:30 is accepted into sat_time1
                                    // and 12:00 is refused.
                                    if (isTimeAfter(format.parse(job_schedule), sat_time2)){
                                        sat_time1 = format.parse(job_schedule);
                                    }
                                    
                                } catch (Exception e){
                                    
                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String SAT = time.format(input);

                                if (isTimeAfter(input,sat_time2)){
                                    sat_from_time1.setText(SAT);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);
                                
                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                        
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Saturday's first end must be strictly after sat_time1. Only sat_time2 is written.
            sat_to_time1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (sat_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // All Dates share 1 January 1970, so only clock time counts:
                                    // with sat_time1 at 10:00, 09:00 is refused even if it was
                                    // meant as the next morning.
                                    if (isTimeAfter(sat_time1, format.parse(job_schedule))){
                                        sat_time2 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String SAT = time.format(input);

                                if (isTimeAfter(sat_time1,input)){
                                    sat_to_time1.setText(SAT);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();

                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Saturday's second start must be strictly after sat_time2 and is written to
            // sat_time3.
            sat_from_time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (sat_switch.isChecked()) {

                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);
                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(sat_time2, format.parse(job_schedule))){
                                        sat_time3 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                                String SAT = time.format(input);

                                if (isTimeAfter(sat_time2,input)){
                                    sat_from_time2.setText(SAT);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Saturday's second end must be strictly after sat_time3 and is written to sat_time4.
            sat_to_time2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (sat_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(sat_time3, format.parse(job_schedule))){
                                        sat_time4 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String SAT = time.format(input);
                                if (isTimeAfter(sat_time3,input)){
                                    sat_to_time2.setText(SAT);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Saturday's third start must be strictly after sat_time4 and is written to sat_time5.
            sat_from_time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (sat_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    if (isTimeAfter(sat_time4, format.parse(job_schedule))){
                                        sat_time5 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String SAT = time.format(input);

                                if (isTimeAfter(sat_time4,input)){
                                    sat_from_time3.setText(SAT);
                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();
                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Saturday's third end must be strictly after sat_time5 and is written to sat_time6.
            sat_to_time3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (sat_switch.isChecked()) {
                        final Calendar c = Calendar.getInstance();
                        mHour = c.get(Calendar.HOUR_OF_DAY);
                        mMinute = c.get(Calendar.MINUTE);

                        TimePickerDialog timePickerDialog = new TimePickerDialog(
                                driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                String job_schedule = hourOfDay + ":" + minute;
                                try {
                                    String fmtOut = "HH:mm";
                                    SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                    // With sat_time5 at 20:00, 23:59 is accepted, while 20:00 is
                                    // refused because equal times fail.
                                    if (isTimeAfter(sat_time5, format.parse(job_schedule))){
                                        sat_time6 = format.parse(job_schedule);
                                    }

                                } catch (Exception e){

                                }
                                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                                Date input = null;
                                try {
                                    input = sdf.parse(job_schedule);
                                } catch (ParseException e) {
                                e.printStackTrace();
                            }
                                SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String SAT = time.format(input);

                                if (isTimeAfter(sat_time5,input)){
                                    sat_to_time3.setText(SAT);

                                }else{
                                    Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                                }
                                System.out.println("MY TIME"+hourOfDay+":"+minute);

                            }
                        }, mHour, mMinute, false);
                        timePickerDialog.show();

                    }else{
                        Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                    }
                }
            });




        }else{

            // Shown once at startup when Saturday is off.
            Toast.makeText(driver_timming.this, "Please On Switch", Toast.LENGTH_SHORT).show();
        }

        // Sunday's listeners are not wrapped in a switch check at registration, so, like Monday's,
        // they always exist. The check at tap time alone decides whether a picker opens.
        sun_from_time1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (sun_switch.isChecked()) {
                    final Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(
                            driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                            String job_schedule = hourOfDay + ":" + minute;
                            try {

                                String fmtOut = "HH:mm";
                                SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                // Sunday's first start must be strictly before sun_time2. With
                                // sun_time2 at 14:00, 09:00 is accepted into sun_time1 and 15:00
                                // is refused.
                                if (isTimeAfter(format.parse(job_schedule), sun_time2)){
                                    sun_time1 = format.parse(job_schedule);
                                }

                            } catch (Exception e){

                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            Date input = null;
                            try {
                                input = sdf.parse(job_schedule);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String SUN = time.format(input);

                            if (isTimeAfter(input,sun_time2)){
                                sun_from_time1.setText(SUN);
                            }else{
                                Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                            }
                            System.out.println("MY TIME"+hourOfDay+":"+minute);

                        }
                    }, mHour, mMinute, false);
                    timePickerDialog.show();

                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sunday's first end must be strictly after sun_time1. Only sun_time2 is written.
        sun_to_time1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (sun_switch.isChecked()) {
                    final Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(
                            driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                            String job_schedule = hourOfDay + ":" + minute;
                            try {
                                String fmtOut = "HH:mm";
                                SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                if (isTimeAfter(sun_time1, format.parse(job_schedule))){
                                    sun_time2 = format.parse(job_schedule);
                                }

                            } catch (Exception e){

                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            Date input = null;
                            try {
                                input = sdf.parse(job_schedule);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String SUN = time.format(input);

                            if (isTimeAfter(sun_time1,input)){
                                sun_to_time1.setText(SUN);
                            }else{
                                Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                            }
                            System.out.println("MY TIME"+hourOfDay+":"+minute);

                        }
                    }, mHour, mMinute, false);
                    timePickerDialog.show();

                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sunday's second start must be strictly after sun_time2 and is written to sun_time3.
        sun_from_time2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (sun_switch.isChecked()) {

                    final Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(
                            driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                            String job_schedule = hourOfDay + ":" + minute;
                            try {
                                String fmtOut = "HH:mm";
                                SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                if (isTimeAfter(sun_time2, format.parse(job_schedule))){
                                    sun_time3 = format.parse(job_schedule);
                                }

                            } catch (Exception e){

                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            Date input = null;
                            try {
                                input = sdf.parse(job_schedule);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String SUN = time.format(input);

                            if (isTimeAfter(sun_time2,input)){
                                sun_from_time2.setText(SUN);
                            }else{
                                Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                            }
                            System.out.println("MY TIME"+hourOfDay+":"+minute);

                        }
                    }, mHour, mMinute, false);
                    timePickerDialog.show();
                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sunday's second end must be strictly after sun_time3 and is written to sun_time4.
        sun_to_time2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (sun_switch.isChecked()) {
                    final Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);

                    TimePickerDialog timePickerDialog = new TimePickerDialog(
                            driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                            String job_schedule = hourOfDay + ":" + minute;
                            try {
                                String fmtOut = "HH:mm";
                                SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                if (isTimeAfter(sun_time3, format.parse(job_schedule))){
                                    sun_time4 = format.parse(job_schedule);
                                }

                            } catch (Exception e){

                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            Date input = null;
                            try {
                                input = sdf.parse(job_schedule);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String SUN = time.format(input);

                            if (isTimeAfter(sun_time3,input)){
                                sun_to_time2.setText(SUN);
                            }else{
                                Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                            }
                            System.out.println("MY TIME"+hourOfDay+":"+minute);

                        }
                    }, mHour, mMinute, false);
                    timePickerDialog.show();
                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sunday's third start must be strictly after sun_time4 and is written to sun_time5.
        sun_from_time3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (sun_switch.isChecked()) {
                    final Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);

                    TimePickerDialog timePickerDialog = new TimePickerDialog(
                            driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            String job_schedule = hourOfDay + ":" + minute;
                            try {
                                String fmtOut = "HH:mm";
                                SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                if (isTimeAfter(sun_time4, format.parse(job_schedule))){
                                    sun_time5 = format.parse(job_schedule);
                                }

                            } catch (Exception e){

                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            Date input = null;
                            try {
                                input = sdf.parse(job_schedule);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String SUN = time.format(input);

                            if (isTimeAfter(sun_time4,input)){
                                sun_from_time3.setText(SUN);
                            }else{
                                Toast.makeText(driver_timming.this, "Please select correct start time", Toast.LENGTH_SHORT).show();
                            }
                            System.out.println("MY TIME"+hourOfDay+":"+minute);

                        }
                    }, mHour, mMinute, false);
                    timePickerDialog.show();
                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Sunday's third end must be strictly after sun_time5 and is written to sun_time6.
        sun_to_time3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (sun_switch.isChecked()) {
                    final Calendar c = Calendar.getInstance();
                    mHour = c.get(Calendar.HOUR_OF_DAY);
                    mMinute = c.get(Calendar.MINUTE);

                    TimePickerDialog timePickerDialog = new TimePickerDialog(
                            driver_timming.this, new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            String job_schedule = hourOfDay + ":" + minute;
                            try {
                                String fmtOut = "HH:mm";
                                SimpleDateFormat format = new SimpleDateFormat(fmtOut);
                                // With sun_time5 at 17:00, 17:30 is accepted and 16:59 is refused.
                                if (isTimeAfter(sun_time5, format.parse(job_schedule))){
                                    sun_time6 = format.parse(job_schedule);
                                }

                            } catch (Exception e){

                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            Date input = null;
                            try {
                                input = sdf.parse(job_schedule);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            SimpleDateFormat time = new SimpleDateFormat("hh:mm aa");

                            String SUN = time.format(input);

                            if (isTimeAfter(sun_time5,input)){
                                sun_to_time3.setText(SUN);

                            }else{
                                Toast.makeText(driver_timming.this, "Please select correct end time", Toast.LENGTH_SHORT).show();
                            }
                            System.out.println("MY TIME"+hourOfDay+":"+minute);

                        }
                    }, mHour, mMinute, false);
                    timePickerDialog.show();

                }else{
                    Toast.makeText(driver_timming.this, "Please switch on", Toast.LENGTH_SHORT).show();
                }
            }
        });
    
    
    }
    
    

    /**
     * Copies Monday's six box texts into each other day whose switch is on at call time, leaving
     * switched-off days alone. Only text is copied. The target day's Date slots are not recomputed
     * and keep whatever Monday's or that day's own pickers wrote last. An empty Monday box copies
     * as an empty box.
     */
    private void setTime() {
        
        // Each day's block adds to active_switch and overwrites all six boxes, replacing any times
        // picked on that day.
        if (tue_switch.isChecked()){

            active_switch++;

            tue_from_time1.setText(mon_from_time1.getText().toString());
            tue_to_time1.setText(mon_to_time1.getText().toString());

            tue_from_time2.setText(mon_from_time2.getText().toString());
            tue_to_time2.setText(mon_to_time2.getText().toString());

            tue_from_time3.setText(mon_from_time3.getText().toString());
            tue_to_time3.setText(mon_to_time3.getText().toString());

        }

        if (wed_switch.isChecked()){

            active_switch++;

            wed_from_time1.setText(mon_from_time1.getText().toString());
            wed_to_time1.setText(mon_to_time1.getText().toString());

            wed_from_time2.setText(mon_from_time2.getText().toString());
            wed_to_time2.setText(mon_to_time2.getText().toString());

            wed_from_time3.setText(mon_from_time3.getText().toString());
            wed_to_time3.setText(mon_to_time3.getText().toString());

        }

        if (thu_switch.isChecked()){

            active_switch++;

            thu_from_time1.setText(mon_from_time1.getText().toString());
            thu_to_time1.setText(mon_to_time1.getText().toString());

            thu_from_time2.setText(mon_from_time2.getText().toString());
            thu_to_time2.setText(mon_to_time2.getText().toString());

            thu_from_time3.setText(mon_from_time3.getText().toString());
            thu_to_time3.setText(mon_to_time3.getText().toString());

        }

        if (fri_switch.isChecked()){

            active_switch++;

            fri_from_time1.setText(mon_from_time1.getText().toString());
            fri_to_time1.setText(mon_to_time1.getText().toString());

            fri_from_time2.setText(mon_from_time2.getText().toString());
            fri_to_time2.setText(mon_to_time2.getText().toString());

            fri_from_time3.setText(mon_from_time3.getText().toString());
            fri_to_time3.setText(mon_to_time3.getText().toString());

        }

        if (sat_switch.isChecked()){

            active_switch++;

            sat_from_time1.setText(mon_from_time1.getText().toString());
            sat_to_time1.setText(mon_to_time1.getText().toString());

            sat_from_time2.setText(mon_from_time2.getText().toString());
            sat_to_time2.setText(mon_to_time2.getText().toString());

            sat_from_time3.setText(mon_from_time3.getText().toString());
            sat_to_time3.setText(mon_to_time3.getText().toString());

        }

        // Sunday is copied like the others, even though its listeners are registered
        // unconditionally, because copying depends only on the switch at call time.
        if (sun_switch.isChecked()){

            active_switch++;

            sun_from_time1.setText(mon_from_time1.getText().toString());
            sun_to_time1.setText(mon_to_time1.getText().toString());

            sun_from_time2.setText(mon_from_time2.getText().toString());
            sun_to_time2.setText(mon_to_time2.getText().toString());

            sun_from_time3.setText(mon_from_time3.getText().toString());
            sun_to_time3.setText(mon_to_time3.getText().toString());

        }

    }

    /**
     * Builds one DriverTime per checked switch in Monday-to-Sunday order. Each gets driverId, the
     * English day name and the six box texts in from1, to1, from2, to2, from3, to3 order, and
     * sendData reads them back through matching getters. With only Monday and Thursday on, the
     * list has two entries: index 0 is Monday and index 1 is Thursday.
     */
    void getData(){
        // A new list on each call, so days switched off since the last submit drop out.
        finalTime=new ArrayList<>();

        if (mon_switch.isChecked()){
            // String.valueOf around toString() returns the same text, so an empty box gives an
            // empty string, not null.
            finalTime.add(new DriverTime(
                    driverId,
                    "Monday",
                    String.valueOf(mon_from_time1.getText().toString()),
                    String.valueOf(mon_to_time1.getText().toString()),
                    String.valueOf(mon_from_time2.getText().toString()),
                    String.valueOf(mon_to_time2.getText().toString()),
                    String.valueOf(mon_from_time3.getText().toString()),
                    String.valueOf(mon_to_time3.getText().toString())
                    ));
        }
        if (tue_switch.isChecked()){
            finalTime.add(new DriverTime(
                    driverId,
                    "Tuesday",
                    String.valueOf(tue_from_time1.getText().toString()),
                    String.valueOf(tue_to_time1.getText().toString()),
                    String.valueOf(tue_from_time2.getText().toString()),
                    String.valueOf(tue_to_time2.getText().toString()),
                    String.valueOf(tue_from_time3.getText().toString()),
                    String.valueOf(tue_to_time3.getText().toString())
            ));
        }
        if (wed_switch.isChecked()){
            finalTime.add(new DriverTime(
                    driverId,
                    "Wednesday",
                    String.valueOf(wed_from_time1.getText().toString()),
                    String.valueOf(wed_to_time1.getText().toString()),
                    String.valueOf(wed_from_time2.getText().toString()),
                    String.valueOf(wed_to_time2.getText().toString()),
                    String.valueOf(wed_from_time3.getText().toString()),
                    String.valueOf(wed_to_time3.getText().toString())
            ));
        }
        if (thu_switch.isChecked()){
            finalTime.add(new DriverTime(
                    driverId,
                    "Thursday",
                    String.valueOf(thu_from_time1.getText().toString()),
                    String.valueOf(thu_to_time1.getText().toString()),
                    String.valueOf(thu_from_time2.getText().toString()),
                    String.valueOf(thu_to_time2.getText().toString()),
                    String.valueOf(thu_from_time3.getText().toString()),
                    String.valueOf(thu_to_time3.getText().toString())
            ));
        }
        if (fri_switch.isChecked()){
            finalTime.add(new DriverTime(
                    driverId,
                    "Friday",
                    String.valueOf(fri_from_time1.getText().toString()),
                    String.valueOf(fri_to_time1.getText().toString()),
                    String.valueOf(fri_from_time2.getText().toString()),
                    String.valueOf(fri_to_time2.getText().toString()),
                    String.valueOf(fri_from_time3.getText().toString()),
                    String.valueOf(fri_to_time3.getText().toString())
            ));
        }
        if (sat_switch.isChecked()){
            finalTime.add(new DriverTime(
                    driverId,
                    "Saturday",
                    String.valueOf(sat_from_time1.getText().toString()),
                    String.valueOf(sat_to_time1.getText().toString()),
                    String.valueOf(sat_from_time2.getText().toString()),
                    String.valueOf(sat_to_time2.getText().toString()),
                    String.valueOf(sat_from_time3.getText().toString()),
                    String.valueOf(sat_to_time3.getText().toString())
            ));
        }
        // The day names are fixed English strings, sent as the day_name parameter.
        if (sun_switch.isChecked()){
            finalTime.add(new DriverTime(
                    driverId,
                    "Sunday",
                    String.valueOf(sun_from_time1.getText().toString()),
                    String.valueOf(sun_to_time1.getText().toString()),
                    String.valueOf(sun_from_time2.getText().toString()),
                    String.valueOf(sun_to_time2.getText().toString()),
                    String.valueOf(sun_from_time3.getText().toString()),
                    String.valueOf(sun_to_time3.getText().toString())
            ));
        }
    }

    /**
     * Returns true when endTime is strictly later than startTime: (09:00, 17:00) gives true,
     * (17:00, 17:00) gives false and (17:00, 09:00) gives false. Start pickers pass the candidate
     * first and the following end second. End pickers pass the previous slot first and the
     * candidate second.
     */
    boolean isTimeAfter(Date startTime,Date endTime){
        // Both Dates come from parsing "HH:mm" alone, so they fall on the same epoch day and only
        // clock time is compared. A range that crosses midnight, such as 22:00 to 02:00, returns
        // false because 02:00 lies before 22:00 on that day. A slot not picked yet (null, e.g.
        // Monday switched off, so nothing seeded) leaves nothing to compare: the pick stands.
        if (startTime == null || endTime == null) {
            return true;
        }
        if(endTime.before(startTime)|| endTime.equals(startTime)) {
            // Debug output, printed only for a refused pair.
            System.out.println("START" + startTime + "-" + endTime);
            return false;
        }else {
            return true;
        }

    }
    
    /**
     * Posts one day's schedule as form fields. i is the day's position in finalTime.
     */
    private void sendData(int i, DriverTime driverTime) {

        // Sends a form-encoded POST whose body Volley builds from getParams. Both listeners run on
        // the main thread, so the plain int counters and the dialog are used without locking.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                "https://www.orders.example/api/DriverWD/AddDriverTimingDetails_Screen2_WD",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // A null body is skipped and increments neither counter.
                            if (response != null){
                                // Throws JSONException if the body is not a JSON object, such as
                                // an HTML error page; the catch below then counts the day as
                                // failed.
                                JSONObject jsonObject= new JSONObject(response);
                                // getString turns a numeric value into text, so both "1" and 1 in
                                // the JSON match. A missing response_code throws JSONException,
                                // which is caught below and counts as a failed day.
                                if (jsonObject.getString("response_code").equals("1")){

                                    // Counts the days that succeeded. The dialog closes once every
                                    // queued day has answered, and the photos screen opens only
                                    // when all of them succeeded.
                                    response_time++;

                                    System.out.println("MY RESPONSE TIME"+response);

                                    System.out.println("MY RESPONSE"+response);
                                    // once every day has succeeded, close the dialog and open the photos screen
                                    if (response_time==finalTime.size()){
                                        // Dismissed before the new screen starts, so the dialog is
                                        // not left on this one.
                                        pd.dismiss();
                                        System.out.println("DRIVER_Id"+driverId);
                                        // This screen is not finished, so Back from the photos
                                        // screen returns here with the boxes still filled.
                                        startActivity(new Intent(driver_timming.this, driver_photos.class).putExtra("driverId",driverId));
                                    }else{
                                        // Needed when earlier days failed. With three days, one
                                        // failure and this second success give 2 + 1 = 3, so the
                                        // dialog closes but the photos screen does not open.
                                        closeIfAllAnswered();
                                    }
                                }else{
                                    // Any code other than "1", such as "0", counts as a failed
                                    // day; no message from the body is shown.
                                    response_failed++;
                                    closeIfAllAnswered();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Parse errors count as answered failures, so the dialog can still
                            // close.
                            response_failed++;
                            closeIfAllAnswered();
                        }

                    }
                },
                new Response.ErrorListener() {
                    // A failed request shows a toast and counts as answered. The progress dialog
                    // closes once every day has answered.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("MY ERROR"+error);
                        // One toast per failed request, so three failures show three toasts.
                        Toast.makeText(driver_timming.this, "ERROR", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                        response_failed++;
                        closeIfAllAnswered();

                    }
                }){

            // Volley calls this while building the body. The keys are the server's field names,
            // and the values come from the DriverTime getters, which getData filled with box texts
            // such as "09:00 AM" or empty strings.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Adding parameters to request

                Map<String, String> params = new HashMap<>();
                params.put("driver_id", driverTime.getDriver_id());
                params.put("day_name", driverTime.getDay_name());
                params.put("start_time1", driverTime.getStart_time1());
                params.put("end_time1", driverTime.getEnd_time1());
                params.put("start_time2", driverTime.getStart_time2());
                params.put("end_time2", driverTime.getEnd_time2());
                params.put("start_time3", driverTime.getStart_time3());
                params.put("end_time3", driverTime.getEnd_time3());

                //returning parameters
                return params;
            }
        };

        //Adding the string request to the queue
        if (requestQueue == null){
            // Built with the application context, so the queue holds no reference to this
            // activity. Volley.newRequestQueue also starts the queue.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The queue runs requests on its own threads, so sendData returns at once.
        requestQueue.add(stringRequest);

    }

    /**
     * Closes the dialog once every day in the round has answered, whatever the outcome. With four
     * days, three successes and one error give 3 + 1 = 4 and the dialog is dismissed. It never
     * navigates; only the all-success branch opens the photos screen.
     */
    private void closeIfAllAnswered() {
        if (response_time+response_failed==finalTime.size()){
            pd.dismiss();
        }
    }

    /**
     * Stopping the queue ends its dispatcher threads, so requests still waiting are not dispatched
     * after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen closed before any submit, when no queue was ever created.
        if (requestQueue != null){
            requestQueue.stop();
        }
    }
}
