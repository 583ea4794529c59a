/*
 * Builds one row per restaurant, with its name, subdomain and logo, and turns a tap on a row into
 * switching the app to that shop. The click handler runs storePreferenceData, updateMyToken and
 * showNotification in that order. It then broadcasts the shop's name, the stored email and the
 * logo, and hands over to the login fragment. The adapter keeps a reference to the caller's list
 * rather than a copy, so getCount and each bind read whatever that list holds at the time. The
 * context must be an Activity, because the broadcast step casts it to one.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Fragments.RestaurantLoginFragment;
import com.raltafen.foodchow.rms.Models.RestaurantList;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;

/**
 * Adapter for the list of restaurants. Tapping a row makes that restaurant the current one: it
 * stores the row in AppPref, registers the device token for its shop id, posts an ongoing "Ready"
 * notification, broadcasts "login_response_filter" and runs the login's steps for that shop
 * (RestaurantLoginFragment.setUpShop()), which end on the dashboard.
 */
public class RestaurantListAdapter extends BaseAdapter {
    /**
     * Set only by the four-argument constructor and stays null otherwise.
     */
    String email;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<RestaurantList> restaurantList;
    private String FLAG_RESTAURANT;
    private NotificationManager mNotificationManager;
    /**
     * Static, so one Volley queue, made on first use, is shared by every instance of this adapter
     * and outlives any single adapter or activity.
     */
    private static RequestQueue tokenQueue;
    ProgressDialog pd;
    String mypassurl;


    public RestaurantListAdapter(Context context, ArrayList<RestaurantList> restaurantList, String FLAG_RESTAURANT) {
        // Any exception here is printed and swallowed, so the fields after the failing step stay
        // unset.
        try {
            this.context = context;
            this.restaurantList = restaurantList;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.FLAG_RESTAURANT = FLAG_RESTAURANT;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like the three-argument form but also keeps the email, and logs it before anything
     * else is stored.
     */
    public RestaurantListAdapter(Context context, ArrayList<RestaurantList> restaurantList, String FLAG_RESTAURANT, String Email) {
        try {
            this.context = context;
            Log.d("email---->", Email);
            this.restaurantList = restaurantList;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.FLAG_RESTAURANT = FLAG_RESTAURANT;
            this.email = Email;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Throws if the list passed to the constructor was null.
        return restaurantList.size();
    }

    @Override
    public Object getItem(int i) {
        return 0;
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position itself.
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        Holder holder;
        // A new AppPref is made on each bind, so a country saved by an earlier tap is seen by rows
        // bound afterwards.
        final AppPref pref = new AppPref(context);

        // Views are inflated only when the ListView has no row to recycle; the Holder kept in the
        // tag saves repeated findViewById calls.
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.restaurant_list_item, null);
            holder.txt_restaurantName = view.findViewById(R.id.tv_resuatrant_name);
            holder.imageview = view.findViewById(R.id.img_logo);
            holder.subdomain = view.findViewById(R.id.tv_resuatrant_subdomain);
            holder.ll = view.findViewById(R.id.ll_clicks);

            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }

        holder.txt_restaurantName.setText(restaurantList.get(pos).getShop_name());
        holder.subdomain.setText(restaurantList.get(pos).getSubdomain());
        // The match is exact and case-sensitive, so "australia" still takes the default logo path.
        // Picasso shows the app logo while the image loads.
        if (!pref.getCountryName().toString().equals("Australia")) {
            Picasso.with(context)
                    .load(context.getResources().getString(R.string.restaurantlLogoPath) + restaurantList.get(pos).getShop_logo())
                    .placeholder(R.drawable.foodchowlogo)
                    .into(holder.imageview);
        }else{
            Picasso.with(context)
                    .load(context.getResources().getString(R.string.restaurantlLogoPath_aus) + restaurantList.get(pos).getShop_logo())
                    .placeholder(R.drawable.foodchowlogo)
                    .into(holder.imageview);
        }

        // The listener is set again on every bind, so a recycled row acts on the position it shows
        // now, not the one it was inflated for.
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Runs first and outside the inner try, so the shop stays stored even if the
                    // token request, notification, broadcast or login steps throw.
                    storePreferenceData(pos);
                    try {
                        // Only queues the request; the click carries on without waiting for the
                        // reply.
                        updateMyToken(pos);
                        Intent intent = new Intent("login_response_filter");
                        AppPref sp = new AppPref(context);
                        intent.putExtra("NAME", restaurantList.get(pos).getShop_name());
                        // The email is whatever AppPref already holds; storePreferenceData does
                        // not set it.
                        intent.putExtra("EMAIL", sp.getRestaurantEmail());
                        intent.putExtra("logo", restaurantList.get(pos).getShop_logo());
                        showNotification("Ready");
                        // Sent through the local manager, so only receivers inside this app that
                        // are registered for "login_response_filter" get it.
                        LocalBroadcastManager.getInstance(getActivity(context)).sendBroadcast(intent);
                        // The login's steps for the picked shop; the driver status reply starts
                        // MainActivity again on the dashboard, as a direct login ends.
                        RestaurantLoginFragment login = new RestaurantLoginFragment(context);
                        login.showdialog();
                        login.setUpShop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    public void showNotification(String s) {
        // The builder's channel id matches the channel created below on API 26 and later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "notify_001");
        Intent ii = new Intent(context.getApplicationContext(), MainActivity.class);
        // With CLEAR_TOP, tapping the notification closes any activities above an existing
        // MainActivity in the task instead of stacking another copy on top.
        ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, ii, PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        mBuilder.setContentIntent(pendingIntent);
        // Only "Ready" and "Logged out" choose icons; the text line shows the status as given,
        // e.g. "Status : Ready".
        if (s.equals("Ready")) {
            mBuilder.setSmallIcon(R.drawable.appicon);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notifyicon));
        } else if (s.equals("Logged out")) {
            mBuilder.setSmallIcon(R.drawable.fchownotify);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notifyicondisable));
        }
        mBuilder.setContentTitle("Restaurant Manager real-time Ordering");
        mBuilder.setContentText("Status : " + s);
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setStyle(bigText);
        // Ongoing, so the user cannot swipe it away; it stays until it is replaced or cancelled.
        mBuilder.setOngoing(true);
        // The builder's sound and vibration settings only apply before API 26; from API 26 the
        // channel's settings decide.
        mBuilder.setSound(null);
        mBuilder.setVibrate(null);

        // Gets an instance of the NotificationManager service
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and passes it to the NotificationManager
        // service.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            String channelId = "notify_001";
            // Creating a channel whose id already exists does not add a second one, so calling
            // this on every status change is not an error.
            NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(channel);
        }
        // The id is always 0, so each call replaces the previous status notification instead of
        // adding another.
        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * Copies the id, name, subdomain, logo and whitelabel flag of the row at pos into AppPref and
     * marks the restaurant logged in, as a direct login stores them (the order lists choose their
     * URLs by the whitelabel flag; the alarms run only while logged in).
     */
    private void storePreferenceData(int pos) {
        AppPref sp = new AppPref(context);
        sp.setRestaurantLogin(true);
        sp.setShopId(restaurantList.get(pos).getShop_id());
        sp.setShopName(restaurantList.get(pos).getShop_name());
        sp.setShopSubdomain(restaurantList.get(pos).getSubdomain());
        sp.setShopLogo(restaurantList.get(pos).getShop_logo());
        sp.setIsWhitelabel(restaurantList.get(pos).getIs_whitelabel());
        // Every tap saves "India" as the country, so rows bound after a tap take the default logo
        // path in getView.
        sp.setCountryName("India");
    }

    public Activity getActivity(Context c) {
        // Throws ClassCastException when the context is not an Activity, for example an
        // application context.
        return (Activity) c;
    }

    /**
     * Sends a GET request, built by MyServices, carrying the row's shop id, "1", the device's
     * ANDROID_ID and the stored device token. A successful response is ignored and an error is
     * shown as a long toast. All calls share one request queue.
     */
    public void updateMyToken(int position) {
        AppPref ut = new AppPref(context);
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        String UPDATE_TOKEN_URL = MyServices.getUpdateTokenString(context, restaurantList.get(position).getShop_id(), "1", android_id, ut.getUserDeviceToken());
        Log.e("UPDATETOKENURL", UPDATE_TOKEN_URL);
        StringRequest strReq = new StringRequest(Request.Method.GET, UPDATE_TOKEN_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, timeouts and non-2xx replies all reach this toast through the
                // error's toString.
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // The queue is built from the application context, so the shared static queue holds no
        // reference to an activity.
        if (tokenQueue == null) {
            tokenQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        tokenQueue.add(strReq);
    }

    /**
     * Caches one row's views in that row's tag; ll is the area that takes the tap.
     */
    private class Holder {
        private TextView txt_restaurantName,subdomain;
        private ImageView imageview;

        LinearLayout ll;
    }
}
