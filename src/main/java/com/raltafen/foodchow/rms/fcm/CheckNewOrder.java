/*
 * Every run of onReceive that schedules anything does so through setAlarm, which re-arms this
 * receiver through one shared PendingIntent, so a new time replaces the old one instead of adding
 * a second alarm. onReceive works from the opening hours saved in AppPref, while
 * getNextDayOpenTime fetches them from the server. getorders and that lookup share one Volley
 * queue kept for the process, and their callbacks use the Context saved by onReceive. The chain
 * stops when a run sets nothing: no restaurant logged in, no entry for today, a parse failure
 * before any alarm, or no open day found in the week. A 24-hour next day hands over to a
 * BroadcastNotification alarm instead.
 */
package com.raltafen.foodchow.rms.fcm;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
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
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Service.BackgroundSoundService;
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

/**
 * The new-order alarm, armed by MainActivity.callServiceCallEveryTime after login; the twin of
 * CheckNewReservation. Inside one of today's opening slots (or on a 24-hour day) it polls the new
 * orders and sets the next check two minutes ahead. Before a slot it sets the alarm for that
 * slot's start. Once today's slots are over, it looks up the next open day. A waiting order
 * raises a notification, the alert sound and the NewOrderApprove screen.
 */
public class CheckNewOrder extends BroadcastReceiver {

    /**
     * Rebuilt on every onReceive; getorders and getNextDayOpenTime read the shop id and the sound
     * mode from it.
     */
    AppPref appPref;
    private NotificationManager notificationManager;
    /**
     * Number of days ahead of today for the next-day alarm, as in CheckNewReservation.
     */
    int count = 1;
    /**
     * Set by onReceive before anything else runs. setAlarm, getorders, getNextDayOpenTime and
     * their network callbacks all depend on it, so getorders called on an instance that never
     * received a broadcast would have no Context.
     */
    Context context;
    /**
     * One queue for the whole process, built lazily and shared by every receiver instance, so each
     * broadcast does not create its own queue.
     */
    private static RequestQueue sQueue;

    /**
     * Built on the application Context, so the queue does not hold the short-lived receiver
     * Context. Synchronized, so two first callers cannot both create a queue.
     */
    private static synchronized RequestQueue queue(Context c) {
        if (sQueue == null) sQueue = Volley.newRequestQueue(c.getApplicationContext());
        return sQueue;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;

        appPref = new AppPref(context);
        // When no restaurant is logged in, nothing is fetched and no alarm is set, so the polling
        // chain ends here.
        if (appPref.isRestaurantLogin()) {

            try {
                // The opening hours stored at login (GetRestaurantsTimingsRMS).
                JSONArray restaurants = new JSONArray(appPref.getRestaurantTime());
                // Every stored day entry is visited, but only the one whose days_name matches
                // today does anything.
                for (int j = 0; j < restaurants.length(); j++) {

                    // Stays true only if no branch for today set an alarm, meaning all of today's
                    // used slots are already past.
                    Boolean test = true;
                    JSONObject restaurant = restaurants.getJSONObject(j);

                    // Three-letter day name, e.g. "Mon", as in days_name.
                    String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).substring(0, 3);

                    // days_name must use the same three-letter English form, such as "Tue", or
                    // today never matches.
                    if (day.equals(restaurant.getString("days_name"))) {
                        // Only the string "1" counts as open all day; any other value falls
                        // through to the slot check.
                        if (restaurant.getString("24hrs_day").equals("1")) {
                            // Open all day: check again in two minutes.
                            test = false;
                            setAlarm(nextCheck());
                            getorders();
                        } else {
                            // Slots 1 to 3 are tried in order. The label lets the first slot that
                            // sets an alarm leave the slot loop at once.
                            forloop:
                            for (int i = 1; i < 4; i++) {
                                SimpleDateFormat restro_time = new SimpleDateFormat("hh:mm a");
                                // Time of day only, on the same epoch day as the parsed slots.
                                Date date1 = restro_time.parse(restro_time.format(new Date()));

                                String start_time = restaurant.getString("open_time" + i);
                                String end_time = restaurant.getString("close_time" + i);
                                Date start_date, end_date;
                                // "null" marks an unused slot.
                                if (!start_time.equals("null") && !end_time.equals("null")) {
                                    // Both times parse onto the same epoch day as date1, so the
                                    // comparison that follows looks at the time of day only.
                                    start_date = restro_time.parse(start_time);
                                    end_date = restro_time.parse(end_time);
                                } else {
                                    // An unused slot is skipped. If all three are unused, test
                                    // stays true and the next open day is looked up.
                                    continue;
                                }
                                // A slot whose close time is earlier than its open time runs
                                // past midnight.
                                if (end_date.before(start_date) ? (!date1.before(start_date) || !date1.after(end_date)) : (!date1.before(start_date) && !date1.after(end_date))) {
                                    // Open now: check again in two minutes and look for orders.
                                    test = false;
                                    // Reached, for example, for a slot 09:00 AM–05:00 PM at 12:00
                                    // PM, or for a slot 06:00 PM–02:00 AM at 11:00 PM or at 01:00
                                    // AM.
                                    setAlarm(nextCheck());
                                    getorders();
                                    break forloop;
                                } else if (date1.before(start_date)) {
                                    // Before this slot: check again when it opens.
                                    Calendar c_f = Calendar.getInstance();
                                    // The parsed start lies on the epoch day, so only its hour and
                                    // minute are copied onto today. A slot opening at 05:00 PM,
                                    // checked at 10:00 AM, gives today at 17:00:00. Because slots
                                    // are checked in order, the first slot that is still ahead
                                    // wins.
                                    Calendar c_n = Calendar.getInstance();
                                    c_n.setTime(start_date);
                                    c_f.set(Calendar.HOUR_OF_DAY, c_n.get(Calendar.HOUR_OF_DAY));
                                    c_f.set(Calendar.MINUTE, c_n.get(Calendar.MINUTE));
                                    c_f.set(Calendar.SECOND, 0);
                                    test = false;
                                    setAlarm(c_f.getTimeInMillis());
                                    break forloop;
                                }
                            }
                        }

                        // Today's slots are over: the alarm moves to the next open day.
                        if (test) {
                            // Calendar numbers Sunday as 1 through Saturday as 7, so day1 % 7
                            // indexes the following day. Monday (2) gives "Tue", and Saturday (7)
                            // gives 0, which is "Sun".
                            int day1 = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                            String[] nextday = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
                            getNextDayOpenTime(nextday[day1 % 7]);
                        }
                    }
                }
            } catch (Exception e) {
                // A JSON or time-parse failure ends this run without a further alarm.
                e.printStackTrace();
            }
        }
    }

    /**
     * Two minutes from now, seconds cleared; a minute past 59 rolls into the next hour.
     */
    private long nextCheck() {
        Calendar c_f = Calendar.getInstance();
        Calendar c_n = Calendar.getInstance();
        c_f.set(Calendar.HOUR_OF_DAY, c_n.get(Calendar.HOUR_OF_DAY));
        // Calendar is lenient by default, so at 10:59:40 a minute of 61 normalises to 11:01:00.
        c_f.set(Calendar.MINUTE, c_n.get(Calendar.MINUTE) + 2);
        c_f.set(Calendar.SECOND, 0);
        return c_f.getTimeInMillis();
    }

    /**
     * Arms this receiver for the given time. Request code 0 with FLAG_CANCEL_CURRENT, the same as
     * MainActivity uses, so only the newest order alarm stays set.
     */
    private void setAlarm(long time) {
        // The explicit component makes this intent, and so the PendingIntent below, the same one
        // on every call.
        Intent myIntent = new Intent(context, CheckNewOrder.class);
        // FLAG_CANCEL_CURRENT drops any pending alarm built from an equal intent before the new
        // time is set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, myIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // API 23 and up use setAndAllowWhileIdle so the alarm still fires in Doze. API 21–22 use
        // an exact wakeup alarm, and older versions use a plain RTC alarm that does not wake the
        // device.
        if (Build.VERSION.SDK_INT >= 23)
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        else if (Build.VERSION.SDK_INT >= 21)
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        else
            alarmManager.set(AlarmManager.RTC, time, pendingIntent);
    }

    /**
     * Fetches the week's timings and sets one alarm on final_day, count days from today: a
     * 24-hour day alarms BroadcastNotification at midnight, a day with slots alarms this receiver
     * at open_time1, and a closed day moves on to the following day.
     */
    private void getNextDayOpenTime(final String final_day) {
        final String url = "https://www.rms-backend.example/api/FoodChowRMS/GetRestaurantsTimingsRMS?shop_id=" + appPref.getShopId();
        Debugger.debugE("URL : " + url);

        // Each call makes its own GET, including each call the closed-day branch makes for the
        // following day.
        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject mainObject = new JSONObject(response);
                            // Only a response_code of "1" is processed; any other value ends this
                            // lookup without setting an alarm.
                            if (mainObject.getString("response_code").equals("1")) {
                                JSONArray restaurants = new JSONArray(mainObject.getString("data"));
                                for (int j = 0; j < restaurants.length(); j++) {
                                    JSONObject restaurant = restaurants.getJSONObject(j);
                                    SimpleDateFormat restro_time = new SimpleDateFormat("hh:mm a");

                                    String day = restaurant.getString("days_name");
                                    // Only the first slot of the target day is used to schedule
                                    // the alarm for that day.
                                    String start_time = restaurant.getString("open_time1");
                                    String end_time = restaurant.getString("close_time1");

                                    if (day.equals(final_day)) {
                                        if (restaurant.getString("24hrs_day").equals("1")) {
                                            Calendar calendar2 = Calendar.getInstance();
                                            // Today's midnight; count days are added below. With
                                            // count 1 this gives tomorrow at 00:00:00.
                                            calendar2.set(Calendar.HOUR_OF_DAY, 0);
                                            calendar2.set(Calendar.MINUTE, 0);
                                            calendar2.set(Calendar.SECOND, 0);

                                            Intent intent = new Intent(context, BroadcastNotification.class);
                                            // Request code 0 matches the one in setAlarm, but the
                                            // BroadcastNotification component makes this a
                                            // different intent, so this alarm does not cancel this
                                            // receiver's alarm.
                                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                                                    PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                            AlarmManager alarmManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                                            long time = calendar2.getTimeInMillis() + (1000L * 60 * 60 * 24 * count);
                                            if (Build.VERSION.SDK_INT >= 23)
                                                alarmManager1.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                                            else if (Build.VERSION.SDK_INT >= 21)
                                                alarmManager1.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                                            else
                                                alarmManager1.set(AlarmManager.RTC, time, pendingIntent);
                                        } else if (!start_time.equals("null") && !end_time.equals("null")) {
                                            Calendar calendar1 = Calendar.getInstance();
                                            // Parsed only to read its hour and minute. With
                                            // open_time1 "10:30 AM" and count 2, the alarm falls
                                            // two days from today at 10:30:00.
                                            calendar1.setTime(restro_time.parse(start_time));

                                            Calendar calendar4 = Calendar.getInstance();
                                            calendar4.set(Calendar.HOUR_OF_DAY, calendar1.get(Calendar.HOUR_OF_DAY));
                                            calendar4.set(Calendar.MINUTE, calendar1.get(Calendar.MINUTE));
                                            calendar4.set(Calendar.SECOND, 0);
                                            setAlarm(calendar4.getTimeInMillis() + (1000L * 60 * 60 * 24 * count));
                                        } else {
                                            // Closed on this day: look up the following day.
                                            Map<String, Integer> day_list = new HashMap<String, Integer>();
                                            // The values follow Calendar's DAY_OF_WEEK numbering,
                                            // so value % 7 indexes the next day in nextday. "Fri"
                                            // (6) gives "Sat", and "Sat" (7) gives "Sun".
                                            day_list.put("Sun", 1);
                                            day_list.put("Mon", 2);
                                            day_list.put("Tue", 3);
                                            day_list.put("Wed", 4);
                                            day_list.put("Thu", 5);
                                            day_list.put("Fri", 6);
                                            day_list.put("Sat", 7);
                                            String[] nextday = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
                                            // Caps the lookup at seven days from today. If every
                                            // day up to count 7 is closed, the recursion stops and
                                            // no alarm is left pending.
                                            if (count < 7) {
                                                count++;
                                                getNextDayOpenTime(nextday[day_list.get(final_day) % 7]);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A JSON or time-parse failure here ends the lookup with no alarm set.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // A failed request tries again in two minutes.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setAlarm(nextCheck());
                    }
                }
        );
        // The response and error callbacks run later on the main thread, after onReceive has
        // returned.
        RequestQueue requestQueue = queue(context);
        requestQueue.add(postRequest);
    }

    /**
     * Fetches the shop's new orders. A non-empty list raises the notification, the alert sound
     * (looping in repeat mode, once otherwise) and NewOrderApprove for the latest order.
     */
    public void getorders() {
        try {
            // The URL depends on the shop id and the white-label flag stored in AppPref.
            String url = MyServices.Restaurant_NewOrders(context, appPref.getShopId(), appPref.getIsWhitelabel());
            Debugger.debugE("URL : " + url);

            StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Debugger.debugE("Response" + response);
                                final JSONObject mainObject = new JSONObject(response);
                                // When there is no success code or the data list is empty, no
                                // notification, sound or screen is shown.
                                if (mainObject.getString("response_code").equals("1")) {
                                    JSONArray data = new JSONArray(mainObject.getString("data"));
                                    if (data.length() > 0) {
                                        // The last element of data is taken as the order to
                                        // announce; any earlier ones in the same response are not
                                        // named.
                                        JSONObject order = data.getJSONObject(data.length() - 1);
                                        String message = "Hurry Up! You have received an Order" +
                                                " with Order ID : " + order.getString("OrderId")
                                                + " and Total Amount : " + order.getString("Currency") + " " + order.getString("totalAmountN")
                                                + " in your restaurant. Manage your orders from Reports in Mobile App. Take action to keep your customer happy.";

                                        sendNotification(message, "New Order Arrived!!!");

                                        // The repeat-sound setting chooses between the looping
                                        // sound service and a single beep.
                                        if (appPref.getRepeatSoundMode()) {
                                            // Stopped first so that each check starts the loop anew.
                                            context.stopService(new Intent(context, BackgroundSoundService.class));
                                            // From Android O, a service started while the app may
                                            // be in the background has to be launched with
                                            // startForegroundService.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                context.startForegroundService(new Intent(context, BackgroundSoundService.class));
                                            } else {
                                                context.startService(new Intent(context, BackgroundSoundService.class));
                                            }
                                        } else {
                                            // MediaPlayer.create returns null when the resource
                                            // cannot be prepared; in that case no beep plays.
                                            MediaPlayer mp = MediaPlayer.create(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.beep_notify));
                                            if (mp != null) {
                                                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer player) {
                                                        // Each beep builds its own player, which is released
                                                        // as soon as it finishes playing.
                                                        player.release();
                                                    }
                                                });
                                                mp.start();
                                            }
                                        }

                                        // NewOrderApprove is addressed by its class name. The
                                        // extras carry the same message as the notification.
                                        Intent i = new Intent(Intent.ACTION_MAIN);
                                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                                        i.putExtra("from_notification", "from_fcm");
                                        i.putExtra("notification_message", message);
                                        i.setComponent(new ComponentName(context.getPackageName(),
                                                "com.raltafen.foodchow.rms.Activities.NewOrderApprove"));
                                        // A Context that is not an Activity, like the one a
                                        // receiver gets, can only start an activity in a new task.
                                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(i);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        // A failed order fetch is silent. When getorders is reached from
                        // onReceive, the next two-minute alarm is already set, so the next check
                        // tries again.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }
            );
            RequestQueue requestQueue = queue(context);
            requestQueue.add(postRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the new-order notification on channel "notify_001"; tapping it opens MainActivity.
     */
    private void sendNotification(String messageBody, String titleBody) {
        try {
            // The current time, cast to int, gives each notification's PendingIntent a different
            // request code, so the message in one tap target does not overwrite the next.
            int notification_id = (int) System.currentTimeMillis();
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("from_notification", "from_fcm");
            intent.putExtra("notification_message", messageBody);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notification_id, intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            String NOTIFY_ID = "notify_001";
            // Vibration pattern: no delay, 1000 ms on, 200 ms off, 1000 ms on.
            long[] v = {0, 1000, 200, 1000};
            // The alert sound from res/raw is used for both the builder and the channel.
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.alert);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, NOTIFY_ID)
                    .setSmallIcon(R.drawable.appicon)
                    .setContentTitle(titleBody)
                    .setContentText(messageBody)
                    .setAutoCancel(true).setVibrate(v)
                    .setLights(Color.MAGENTA, 500, 500)
                    .setContentIntent(pendingIntent)
                    .setSound(uri);

            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // From Android O the channel's importance, lights, vibration and sound apply instead
            // of the builder's settings. A channel created earlier with this id keeps its first
            // sound and importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel mChannel = new NotificationChannel(NOTIFY_ID, titleBody, NotificationManager.IMPORTANCE_HIGH);
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                mChannel.enableLights(true);
                mChannel.enableVibration(true);
                mChannel.setSound(uri, audioAttributes);
                notificationManager.createNotificationChannel(mChannel);
            }
            // The fixed id replaces the previous new-order notification.
            notificationManager.notify(0, notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
