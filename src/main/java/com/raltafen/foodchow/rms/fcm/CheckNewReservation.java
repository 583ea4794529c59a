/*
 * Polls the backend for pending table reservations during the restaurant's opening hours, and
 * keeps polling by arming its own next broadcast through AlarmManager. onReceive reads the cached
 * weekly timings from AppPref and finds today's entry. Inside an open slot it re-arms a check two
 * minutes later and calls getorders. Before a slot it arms a check for that slot's opening. Once
 * today's slots are over it calls getNextDayOpenTime, which looks up the next open day on the
 * server. getorders calls sendNotification, restarts BackgroundSoundService and brings
 * MainActivity forward when reservations are waiting. Every alarm that re-arms this receiver uses
 * request code 0 with FLAG_CANCEL_CURRENT, so only the newest stays pending.
 */
package com.raltafen.foodchow.rms.fcm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Models.BroadcastNotification;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Service.BackgroundSoundService;
import com.raltafen.foodchow.rms.Utils.URLS;
import com.raltafen.foodchow.rms.util.Debugger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckNewReservation extends BroadcastReceiver {

    /**
     * Set at the start of each onReceive; getorders and getNextDayOpenTime read the shop id from
     * it, so onReceive must have run on this instance first.
     */
    AppPref appPref;
    /**
     * Filled by sendNotification just before it is used.
     */
    private NotificationManager notificationManager;
    /**
     * Days ahead of today for the alarm that getNextDayOpenTime arms; it starts at 1 (tomorrow)
     * and grows by one for each looked-up day that is closed, so the offset stays in step with the
     * recursion.
     */
    int count=1;
    /**
     * The broadcast's context, kept for the Volley callbacks, which run after onReceive has
     * returned.
     */
    Context context;
    /**
     * Static, so every instance of this receiver shares one Volley queue.
     */
    private static RequestQueue requestQueue;

    @Override
    public void onReceive(Context context, Intent intent) {

        System.out.println("We are here!!!!!!!!!!!!");
        this.context=context;

        appPref=new AppPref(context);
        // Without a logged-in restaurant nothing is checked and no alarm is armed, so polling
        // stops here.
        if(appPref.isRestaurantLogin()) {

            try {

                // Cached weekly timings: each entry carries days_name as a three-letter English
                // day, 24hrs_day, and open_timeN and close_timeN for slots 1 to 3 as "hh:mm a"
                // text.
                JSONArray restaurants = new JSONArray(appPref.getRestaurantTime());
                for (int j = 0; j < restaurants.length(); j++) {

                    // Cleared whenever orders are fetched or an alarm is armed; if it is still
                    // true after the slots, the search moves on to tomorrow.
                    Boolean test=true;
                    JSONObject restaurant = restaurants.getJSONObject(j);

                    // The English locale keeps the name independent of the device language, and
                    // the first three letters ("Monday" gives "Mon") match days_name and the day
                    // arrays below.
                    String day=new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).substring(0,3);

                    if (day.equals(restaurant.getString("days_name"))) {
                        // A round-the-clock day fetches orders at once; this branch arms no
                        // further alarm.
                        if (restaurant.getString("24hrs_day").equals("1")) {

                            //Get order

                            test=false;
                            getorders();

                        } else {
                            //Manage time slot

                            forloop:
                            for (int i = 1; i < 4; i++) {


                                String start_time = "";
                                String end_time = "";
                                // Formatting now and parsing it back keeps only hour and minute,
                                // on the same base date that the parsed slot times get, so the
                                // comparisons below work on time of day alone; 10:15:42 becomes
                                // 10:15 AM.
                                SimpleDateFormat restro_time = new SimpleDateFormat("hh:mm a");
                                String currTime = restro_time.format(new Date());
                                Date date1 = restro_time.parse(currTime);

                                start_time = restaurant.getString("open_time" + i);
                                end_time = restaurant.getString("close_time" + i);
                                Date start_date, end_date;
                                // An unset slot reads as the text "null"; it is skipped and the
                                // next slot is checked.
                                if (!start_time.equals("null") && !end_time.equals("null")) {
                                    start_date = restro_time.parse(start_time);
                                    end_date = restro_time.parse(end_time);
                                } else {

                                    continue;
                                }
                                // Both ends are inclusive. A slot whose close time is earlier than
                                // its open time runs past midnight.
                                if (end_date.before(start_date) ? (!date1.before(start_date) || !date1.after(end_date)) : (!date1.before(start_date) && !date1.after(end_date))) {

                                    // Get order and send notification
                                    Calendar c_f = Calendar.getInstance();
                                    Calendar c_n = Calendar.getInstance();
                                    System.out.println("We are here !!!!!!");
                                    c_f.set(Calendar.HOUR_OF_DAY, c_n.get(Calendar.HOUR_OF_DAY));
                                    // Calendar is lenient by default, so a minute past 59 rolls
                                    // into the next hour: at 10:59 the minute becomes 61, which
                                    // gives 11:01:00.
                                    c_f.set(Calendar.MINUTE, c_n.get(Calendar.MINUTE) + 2); // Next time alaram will set after 2 mins
                                    c_f.set(Calendar.SECOND, 00);

                                    test = false;

                                    Intent myIntent = new Intent(context, CheckNewReservation.class);

                                    // Request code 0 with FLAG_CANCEL_CURRENT cancels any pending
                                    // check built from the same intent, so only this newest alarm
                                    // can fire.
                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                                            0, myIntent,
                                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);

                                    // API 23+ fires during Doze and wakes the device. On 21–22 it
                                    // is exact and wakes the device. Below that the time may be
                                    // batched.
                                    if(Build.VERSION.SDK_INT>=23)
                                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,c_f.getTimeInMillis(),pendingIntent);
                                    else if(Build.VERSION.SDK_INT>=21)
                                        alarmManager.setExact(AlarmManager.RTC_WAKEUP,c_f.getTimeInMillis(),pendingIntent);
                                    else
                                        alarmManager.set(AlarmManager.RTC,c_f.getTimeInMillis(),pendingIntent);


                                    // Orders are fetched after the next poll is armed, so a failed
                                    // fetch still gets another try two minutes later.
                                    getorders();

                                    // The remaining slots are not looked at once polling is armed.
                                    break forloop;
                                }
                                else if(date1.before(start_date)){

                                    // Now lies before this slot's opening (for a slot past
                                    // midnight, between its close and its open), so the next check
                                    // is armed for the opening today and no orders are fetched
                                    // yet. A slot from 05:00 PM to 11:00 PM checked at 02:00 PM
                                    // gives an alarm at 17:00:00.
                                    Calendar c_f = Calendar.getInstance();
                                    Calendar c_n = Calendar.getInstance();

                                    // start_date only supplies the hour and minute; c_f keeps
                                    // today's date.
                                    c_n.setTime(start_date);
                                    // set alarm for that particular hour and minute give by next time slot when app will check for order
                                    System.out.println("We are here !!!!!!");
                                    c_f.set(Calendar.HOUR_OF_DAY, c_n.get(Calendar.HOUR_OF_DAY));
                                    c_f.set(Calendar.MINUTE, c_n.get(Calendar.MINUTE));
                                    c_f.set(Calendar.SECOND, 00);

                                    test = false;
                                    Intent myIntent = new Intent(context, CheckNewReservation.class);

                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                                            0, myIntent,
                                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);

                                    if (Build.VERSION.SDK_INT >= 23)
                                        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c_f.getTimeInMillis(), pendingIntent);
                                    else if (Build.VERSION.SDK_INT >= 21)
                                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, c_f.getTimeInMillis(), pendingIntent);
                                    else
                                        alarmManager.set(AlarmManager.RTC, c_f.getTimeInMillis(), pendingIntent);

                                    // Slots are tried in order 1 to 3, so the first one still
                                    // ahead is used, even if a higher-numbered slot opens sooner.
                                    break forloop;
                                }
                            }
                        }

                        // Still true only when every slot was "null" or already over for today.
                        if (test) {
                            Calendar calendar = Calendar.getInstance();
                            int day1=calendar.get(Calendar.DAY_OF_WEEK);
                            String[] nextday={"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};



                            // DAY_OF_WEEK runs from Sunday=1 to Saturday=7 and the array is
                            // zero-based, so the modulo gives tomorrow: Tuesday=3 picks "Wed", and
                            // Saturday=7 wraps to index 0, "Sun".
                            String final_day=nextday[day1%7];
                            getNextDayOpenTime(final_day);
                        }
                    }
                }

            } catch (Exception e) {
                // Any JSON or time-parse error ends the pass and skips later entries; unless an
                // alarm was armed before the error, none is set.
                e.printStackTrace();
            }
        }

    }

    /**
     * Built on first use from the application context, which outlives this receiver.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Asks the server for the timings and arms the next check at final_day's first opening, count
     * days from today. A closed day makes it call itself for the following day, reaching at most
     * seven days ahead.
     */
    private void getNextDayOpenTime(final String final_day) {

        new URLS();
        // Reads the shop id from appPref, so onReceive must have set it.
        final String url="https://www.rms-backend.example/api/FoodChowRMS/GetRestaurantsTimingsRMS?shop_id="+appPref.getShopId();
        System.out.println("URL : "+url);

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        try {
                            final JSONObject mainObject = new JSONObject(response);
                            String responseStatus = mainObject.getString("response_code");
                            // Any other response code leaves no alarm set.
                            if (responseStatus.equals("1")) {
                                // data is read as text and parsed again into an array.
                                JSONArray restaurants = new JSONArray(mainObject.getString("data"));
                                for (int j = 0; j < restaurants.length(); j++) {
                                    JSONObject restaurant = restaurants.getJSONObject(j);
                                    SimpleDateFormat restro_time = new SimpleDateFormat("hh:mm a");

                                    String day = restaurant.getString("days_name");
                                    // Only the first slot of the looked-up day is used.
                                    String start_time = restaurant.getString("open_time1");
                                    String end_time = restaurant.getString("close_time1");

                                    if (day.equals(final_day)) {

                                        if (restaurant.getString("24hrs_day").equals("1")) {

                                            System.out.println(final_day+" "+count);
                                            //set Notification

                                            Calendar calendar2 = Calendar.getInstance();

                                            // Midnight today, moved count days ahead below; with
                                            // count 1 the alarm fires at the coming midnight.
                                            calendar2.set(Calendar.HOUR_OF_DAY, 00);
                                            calendar2.set(Calendar.MINUTE, 00);
                                            calendar2.set(Calendar.SECOND, 00);

                                            System.out.println("We havecbdxnsdtm "+calendar2.get(Calendar.HOUR_OF_DAY)+"  "+calendar2.get(Calendar.MINUTE));

                                            // This alarm targets BroadcastNotification, a
                                            // different component, so it does not cancel the
                                            // pending check for this receiver.
                                            Intent intent = new Intent(context, BroadcastNotification.class);
                                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                                            AlarmManager alarmManager1 = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);

                                            // The day offset is int arithmetic: 86,400,000 ms
                                            // times count, which is at most 7, gives at most
                                            // 604,800,000, below the int limit, before it is added
                                            // to the long time.
                                            if (Build.VERSION.SDK_INT >= 23)
                                                alarmManager1.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis() + (1000 * 60 * 60 * 24 * count), pendingIntent);
                                            else if (Build.VERSION.SDK_INT >= 21)
                                                alarmManager1.setExact(AlarmManager.RTC_WAKEUP, calendar2.getTimeInMillis() + (1000 * 60 * 60 * 24 * count), pendingIntent);
                                            else
                                                alarmManager1.set(AlarmManager.RTC, calendar2.getTimeInMillis() + (1000 * 60 * 60 * 24 * count), pendingIntent);

                                        } else {



                                            //manage time slots
                                            if (!start_time.equals("null") && !end_time.equals("null")) {

                                                System.out.println(final_day);
                                                Date start_date_Night;
                                                // The parsed open time sits on the base date, so
                                                // only its hour and minute are copied onto today's
                                                // calendar4.
                                                start_date_Night = restro_time.parse(start_time);

                                                Calendar calendar1 = Calendar.getInstance();
                                                calendar1.setTime(start_date_Night);

                                                Calendar calendar4 = Calendar.getInstance();
                                                System.out.println("We havecbdxnsdtm "+calendar1.get(Calendar.HOUR_OF_DAY)+"  "+calendar1.get(Calendar.MINUTE));
                                                // Reaching final_day "Wed" with count 2 and
                                                // open_time1 "09:00 AM" arms an alarm at today's
                                                // date, 09:00:00, plus two days.
                                                calendar4.set(Calendar.HOUR_OF_DAY, calendar1.get(Calendar.HOUR_OF_DAY));
                                                calendar4.set(Calendar.MINUTE, calendar1.get(Calendar.MINUTE));
                                                calendar4.set(Calendar.SECOND, 00);

                                                Intent intent = new Intent(context, CheckNewReservation.class);
                                                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);


                                                AlarmManager alarmManager1 = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);

                                                if (Build.VERSION.SDK_INT >= 23)
                                                    alarmManager1.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar4.getTimeInMillis() + (1000 * 60 * 60 * 24 * count), pendingIntent);
                                                else if (Build.VERSION.SDK_INT >= 21)
                                                    alarmManager1.setExact(AlarmManager.RTC_WAKEUP, calendar4.getTimeInMillis() + (1000 * 60 * 60 * 24 * count), pendingIntent);
                                                else
                                                    alarmManager1.set(AlarmManager.RTC, calendar4.getTimeInMillis() + (1000 * 60 * 60 * 24 * count), pendingIntent);

                                            }
                                            else {

                                                // Closed on this day: look up the following day
                                                Map<String,Integer> day_list=new HashMap<String,Integer>();
                                                // Same numbering as Calendar.DAY_OF_WEEK, so index %
                                                // 7 into the zero-based array below names the
                                                // following day: "Sat" gives 7 % 7 = 0, which is
                                                // "Sun".
                                                day_list.put("Sun", 1);
                                                day_list.put("Mon", 2);
                                                day_list.put("Tue", 3);
                                                day_list.put("Wed", 4);
                                                day_list.put("Thu", 5);
                                                day_list.put("Fri", 6);
                                                day_list.put("Sat", 7);

                                                int final_day_index=day_list.get(final_day);
                                                String nextday[]={"Sun","Mon","Tue","Wed","Thu","Fri","Sat"};
                                                // Caps the search at seven days ahead; if every day
                                                // checked is closed, no alarm is armed and polling
                                                // stops.
                                                if (count < 7) {
                                                    count++;
                                                    // count is raised before the call, so the next
                                                    // lookup's alarm offset matches how many days ahead
                                                    // that day lies. Each step sends a new request.
                                                    getNextDayOpenTime(nextday[final_day_index%7]);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A malformed reply also leaves no alarm armed.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    // A failed lookup runs the whole check again in two minutes, so polling
                    // resumes once the device is back online.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Calendar c_f = Calendar.getInstance();
                        c_f.add(Calendar.MINUTE, 2);
                        Intent myIntent = new Intent(context, CheckNewReservation.class);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                        if (Build.VERSION.SDK_INT >= 23)
                            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, c_f.getTimeInMillis(), pendingIntent);
                        else if (Build.VERSION.SDK_INT >= 21)
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, c_f.getTimeInMillis(), pendingIntent);
                        else
                            alarmManager.set(AlarmManager.RTC, c_f.getTimeInMillis(), pendingIntent);
                    }
                }
        );
        getRequestQueue().add(postRequest);
    }

    /**
     * Fetches reservations with status_id 0; a non-empty list triggers the notification, the sound
     * service and MainActivity. It needs context and appPref from onReceive.
     */
    public void getorders() {

        try {

            final String url = "https://www.rms-backend.example/api/FoodChowWD/GetTableReservationList_RMS?shop_id=" + appPref.getShopId() + "&status_id=0";

            Debugger.debugE("URL : " + url);

            StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                Debugger.debugE("Response" + response);
                                final JSONObject mainObject = new JSONObject(response);
                                String responseStatus = mainObject.getString("response_code");
                                // Only code "1" with a non-empty data array counts as new
                                // reservations; anything else is ignored.
                                if (responseStatus.equals("1")) {
                                    JSONArray data = new JSONArray(mainObject.getString("data"));
                                    if (data.length() > 0) {

                                        //show notification with sound
                                        try {
                                            //Sending Notification


                                            sendNotification("New Reservation Arrived!!!","New Reservation");

                                            Intent serviceIntent = new Intent(context, BackgroundSoundService.class);
                                            // Stopping first means an already running sound
                                            // service is restarted rather than left as it is.
                                            context.stopService(serviceIntent);

                                            // start your service
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                Intent serviceIntent1 =new Intent(context, BackgroundSoundService.class);
                                                // From Android 8 on, a service started while the app
                                                // is in the background has to go through
                                                // startForegroundService.
                                                context.startForegroundService(serviceIntent1);

                                            } else {
                                                Intent serviceIntent1 =new Intent(context, BackgroundSoundService.class);
                                                context.startService(serviceIntent1);
                                            }

                                            Intent intent = new Intent(context, MainActivity.class);
                                            // NEW_TASK is required to start an activity from a
                                            // receiver's context; CLEAR_TOP removes activities
                                            // stacked above an existing MainActivity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.putExtra("F", "1");
                                            context.startActivity(intent);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            }
                            catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // Errors are dropped; any retry depends on an alarm armed before this
                        // call.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );
            getRequestQueue().add(postRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create and show a notification about new reservations.
     * @param messageBody notification text.
     * @param titleBody notification title.
     */

    private void sendNotification(String messageBody, String titleBody) {

        try {

            // Current millis truncated to int serve as the PendingIntent request code, so each
            // notification gets its own tap intent.
            int notification_id = (int) System.currentTimeMillis();
            // A tap opens MainActivity on the reservation screen ("F" = "1"), as getorders does.
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("F", "1");
            intent.putExtra("from_notification", "from_fcm");
            intent.putExtra("notification_message", messageBody);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ONE_SHOT lets the tap intent be used only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notification_id, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            String NOTIFY_ID = "notify_001";

            // No delay, vibrate 1000 ms, pause 200 ms, vibrate 1000 ms.
            long[] v = {0, 1000, 200, 1000};

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFY_ID)
                    .setSmallIcon(R.drawable.appicon)
                    .setContentTitle(titleBody)
                    .setContentText(messageBody)
                    .setAutoCancel(true).setVibrate(v)
                    .setLights(Color.MAGENTA, 500, 500)
                    .setContentIntent(pendingIntent)
                    .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound));
            //URI to sound file, used for the notification channel
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android 8 on, the channel's sound, lights and vibration apply instead of the
            // builder's.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                String channelId = "notify_001";
                int importance = NotificationManager.IMPORTANCE_HIGH;
                // The channel takes the title as its name. Creating an existing channel id again
                // keeps the sound and importance it was first given; only fields such as the name
                // are updated.
                NotificationChannel mChannel = new NotificationChannel(channelId, titleBody, importance);

                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();


                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setSound(uri, audioAttributes);
                notificationManager.createNotificationChannel(mChannel);
                System.out.println("We got error!!! ffffffccccccccccc");

            }
            System.out.println("We got error!!! ffffff");
            // The fixed id 0 replaces the previous notification instead of adding another one.
            notificationManager.notify(0, notificationBuilder.build());
        }
        catch (Exception e){
            // Failures are only logged and nothing is retried.
            System.out.println("We got error!!!");
            e.printStackTrace();
        }
    }
}
