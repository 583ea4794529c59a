/*
 * Hosts the restaurant manager's single screen: a toolbar, a navigation drawer and a body
 * container whose fragment is swapped by drawer taps, back presses, login broadcasts and server
 * replies. onCreate picks the first screen from the login state stored in AppPref, registers a
 * local receiver for login results and, when logged in, schedules the two alarms that poll for new
 * orders and reservations. The field fragment tracks what replaceFragment last put in the body,
 * and onBackPressed branches on its type. Login-request prompts arrive through the FBR-IMAGE
 * broadcast while the activity is resumed, are saved in AppPref and are answered through two
 * chained dialogs and Volley calls that can end in a logout. The options menu adds settings,
 * muting the sound service and a QR code for the shop's ordering page.
 */
package com.raltafen.foodchow.rms.Activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.picasso.Picasso;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.UpdateWorkingHours;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Fragments.AllOffersFragment;
import com.raltafen.foodchow.rms.Fragments.BusinessOpportunities;
import com.raltafen.foodchow.rms.Fragments.ChangePasswordFragment;
import com.raltafen.foodchow.rms.Fragments.ChangeRestaurantFragment;
import com.raltafen.foodchow.rms.Fragments.ChatRoomFragment;
import com.raltafen.foodchow.rms.Fragments.ContactusFragment;
import com.raltafen.foodchow.rms.Fragments.CustomerDetails;
import com.raltafen.foodchow.rms.Fragments.DeliverySettingFragment;
import com.raltafen.foodchow.rms.Fragments.FragmentDrawer;
import com.raltafen.foodchow.rms.Fragments.ItemActivateDeactivate;
import com.raltafen.foodchow.rms.Fragments.LaunchOfferFragment;
import com.raltafen.foodchow.rms.Fragments.MainDashboardFragment;
import com.raltafen.foodchow.rms.Fragments.MyOrdersFragment;
import com.raltafen.foodchow.rms.Fragments.RestaurantLoginFragment;
import com.raltafen.foodchow.rms.Fragments.TableReservationFragment;
import com.raltafen.foodchow.rms.Fragments.UploadImageFragment;
import com.raltafen.foodchow.rms.Fragments.WatchourvideoFragment;
import com.raltafen.foodchow.rms.Fragments.WebviewsFragment;
import com.raltafen.foodchow.rms.Fragments.driverReportFragment;
import com.raltafen.foodchow.rms.Fragments.mydriver;
import com.raltafen.foodchow.rms.Fragments.newDriver;
import com.raltafen.foodchow.rms.Interfaces.onFragmentCallListner;
import com.raltafen.foodchow.rms.Printer.PrinterSettingFragment;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Service.BackgroundSoundService;
import com.raltafen.foodchow.rms.fcm.CheckNewOrder;
import com.raltafen.foodchow.rms.fcm.CheckNewReservation;
import com.raltafen.foodchow.rms.roundedcornerimageview.shader.CircularImageView;
import com.raltafen.foodchow.rms.util.Debugger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements FragmentDrawerListener so drawer row taps arrive in onDrawerItemSelected, and
 * onFragmentCallListner so the login screen can be requested through getRestaurantFragment.
 */
public class MainActivity extends AppCompatActivity implements FragmentDrawer.FragmentDrawerListener, onFragmentCallListner {

    private Toolbar mToolbar;
    private NotificationManager mNotificationManager;
    private FragmentDrawer drawerFragment;
    /**
     * The fragment last handed to replaceFragment, or null after a drawer action that opened no
     * fragment. onBackPressed decides what Back does from its runtime type, so any path that shows
     * a fragment must also set this field.
     */
    private Fragment fragment;
    /**
     * A second AppPref on the same context; only send reads it, while every other method goes
     * through appPref.
     */
    private AppPref appPreference;
    LinearLayout ll;
    /**
     * Drawer header views. onCreate and onResume fill them from AppPref, the login broadcast fills
     * them from its extras, and the logout paths reset them to the Welcome look.
     */
    TextView headerUserNameTv,headerEditDetails,headerCountry;
    CircularImageView headerlogo;
    /**
     * Set by the alarm schedulers; onCreate treats null as not yet scheduled by this instance.
     */
    AlarmManager MyAlarm;
    /**
     * Last body returned by the order POST in send. It persists across calls, so a failed request
     * leaves the previous reply here.
     */
    String result_place;
    Bundle savedInstanceState;
    /**
     * Toolbar title paired with the fragment being shown; the drawer handlers set it right before
     * calling replaceFragment.
     */
    String title;
    AppPref appPref;
    /**
     * dialog asks the owner to accept or decline a pending login request, and dialog1 confirms the
     * logout that accepting causes. The FBR-IMAGE receiver recreates both, because showDialog and
     * dialogConfirm request a window feature, which a Dialog allows only before its content is
     * set.
     */
    Dialog dialog,dialog1;
    /**
     * Formats the update_date parameter of updateLoginRequest in the device locale:
     * day/month/year, an underscore, the hour without padding, a colon and the minutes, another
     * underscore and the AM/PM marker.
     */
    SimpleDateFormat sdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_main);
        appPreference = new AppPref(MainActivity.this);
        appPref = new AppPref(MainActivity.this);
        dialog1 = new Dialog(MainActivity.this);
        dialog = new Dialog(MainActivity.this);
        // A login request that the FBR-IMAGE receiver saved and that has not been answered reopens
        // its prompt on every launch. updateLoginRequest clears it once the server acknowledges.
        if (!appPref.getNewLoginRequest().equals("")) {
            showDialog();
        }
        sdf = new SimpleDateFormat("dd/MM/yyyy_h:mm_a", Locale.getDefault());
        Intent intent = getIntent();

        // Self-reposting runnable: each run schedules itself again 5*6*10000 = 300000 ms, five
        // minutes, later. onDestroy removes it together with every other callback on handler.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!appPref.getShopId().equals("")) {

                } else {

                }
                handler.postDelayed(this, 5*6*10000);
            }
        }, 5*6*10000);
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Restaurant Login");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // findFragmentById finds the drawer fragment right after setContentView. setUp binds it to
        // the DrawerLayout and the toolbar, and setDrawerListener routes row taps to
        // onDrawerItemSelected.
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), mToolbar);
        drawerFragment.setDrawerListener(this);
        ll = (LinearLayout) findViewById(R.id.ll_nav_item_row);
        headerUserNameTv = (TextView) findViewById(R.id.nav_header_name);
        headerEditDetails = (TextView) findViewById(R.id.nav_header_editdetails);
        headerCountry = (TextView) findViewById(R.id.nav_header_country);
        headerlogo = (CircularImageView) findViewById(R.id.nav_header_logo);
        // Login results come through LocalBroadcastManager under the action login_response_filter.
        // The receiver stays registered until onDestroy, so it also gets results while the
        // activity is paused.
        IntentFilter intentFilter7 = new IntentFilter("login_response_filter");
        loginResponseBroadcastReceiver = new LoginResponseBroadcastReceiver();
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(loginResponseBroadcastReceiver, intentFilter7);

        // A non-empty shop id means a restaurant is logged in. The header then shows the stored
        // shop name, country and logo, the drawer is switched with changeNavigationDrawer, and the
        // body starts on the dashboard.
        if (!appPref.getShopId().equals("")) {
            headerUserNameTv.setVisibility(View.VISIBLE);
            headerUserNameTv.setText(appPref.getShopName());
            headerEditDetails.setVisibility(View.VISIBLE);
            headerCountry.setVisibility(View.VISIBLE);
            headerCountry.setText(appPref.getCountryName());

            ll = (LinearLayout) findViewById(R.id.ll_nav_item_row);
            // Logos are served from one of two base paths, chosen by whether the stored country is
            // exactly Australia. The stored logo name is appended as is, and the placeholder shows
            // until Picasso finishes loading.
            if (!appPref.getCountryName().toString().equals("Australia")) {

                String result = getResources().getString(R.string.restaurantlLogoPath) + appPref.getShopLogo();

                Picasso.with(MainActivity.this).load(result).placeholder(R.drawable.foodchowlogo).into(headerlogo);
            }else{


                String result = getResources().getString(R.string.restaurantlLogoPath_aus) + appPref.getShopLogo();

                Picasso.with(MainActivity.this).load(result).placeholder(R.drawable.foodchowlogo).into(headerlogo);
            }


            drawerFragment.changeNavigationDrawer();
            fragment = new MainDashboardFragment(MainActivity.this);
            title = "Dashboard";
            replaceFragment(fragment, title);
        } else {
            // Logged out: both branches call changeNavigationDrawerBeforeLogin and show the login
            // screen. They pass position 0 when a country is stored and 1 when none is, and
            // displayView treats the two alike.
            if (appPref.getCountryName().toString().length() > 0) {
                ll = (LinearLayout) findViewById(R.id.ll_nav_item_row);
                drawerFragment.changeNavigationDrawerBeforeLogin();
                displayView(0);
            } else {
                ll = (LinearLayout) findViewById(R.id.ll_nav_item_row);
                drawerFragment.changeNavigationDrawerBeforeLogin();
                displayView(1);
            }
        }


        // CheckNewReservation starts this activity with "F" = "1" on its start intent (CLEAR_TOP
        // recreates it): the reservation screen then shows instead of the dashboard.
        if ("1".equals(getIntent().getStringExtra("F"))) {
            fragment = new TableReservationFragment(MainActivity.this);
            replaceFragment(fragment, "Table Reservation");
        }

        // My Alarm Service is here
        if (appPref.isRestaurantLogin() && MyAlarm == null) {
            callServiceCallEveryTime(this);
            callServiceCallEveryTime1(this);
        }

        // Tapping the header's edit line opens the restaurant details editor.
        headerEditDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editDetailsonclick();
            }
        });
    }


    /**
     * Held so that onDestroy can unregister the same instance that onCreate registered.
     */
    private LoginResponseBroadcastReceiver loginResponseBroadcastReceiver;

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate. The local receiver goes first, then every pending runnable on
        // handler, including the five-minute repost. The Volley queue is stopped last, and only if
        // one was ever built, so no queued request is dispatched once the activity is gone.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginResponseBroadcastReceiver);
        handler.removeCallbacksAndMessages(null);
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Built with the looper of the thread that constructs the activity, which is the main thread,
     * so posted runnables run on the UI thread.
     */
    final Handler handler = new Handler();

    private RequestQueue requestQueue;

    /**
     * Builds one Volley queue lazily and shares it between updateLoginHistory and
     * updateLoginRequest. onDestroy stops it only if this method was ever called.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }


    /**
     * Schedules a one-shot broadcast to CheckNewOrder about two minutes ahead. The trigger keeps
     * the current hour, adds 2 to the minute and sets the seconds to zero. Calendar is lenient, so
     * at 10:59:40 the minute becomes 61 and rolls over to 11:01:00, and the alarm fires between
     * one and two minutes after the call.
     */
    public void callServiceCallEveryTime(Context context) {

        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        System.out.println("We are here !!!!!!");
        calendar.set(Calendar.HOUR_OF_DAY, calendar1.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar1.get(Calendar.MINUTE) + 2);
        calendar.set(Calendar.SECOND, 0);
        Intent myIntent1 = new Intent(context, CheckNewOrder.class);
        // Request code 0 is shared with the reservation alarm, but the two intents target
        // different receiver classes, so they are distinct PendingIntents. FLAG_CANCEL_CURRENT
        // cancels any earlier PendingIntent for the same intent and builds a new one.
        // FLAG_IMMUTABLE meets the rule on API 31 and later that every PendingIntent must state
        // its mutability.
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 0, myIntent1, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        MyAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // API 23+ uses RTC_WAKEUP, which also fires in Doze. API 21–22 uses an exact RTC_WAKEUP
        // alarm. Below 21, set() may be batched by the system.
        if (Build.VERSION.SDK_INT >= 23) {
            // Wakes up the device in Doze Mode
            MyAlarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent1);
        } else if (Build.VERSION.SDK_INT >= 21) {
            MyAlarm.setExact(AlarmManager.RTC_WAKEUP,  calendar.getTimeInMillis(), pendingIntent1);
        } else {
            // RTC does not wake a sleeping device; the broadcast is delivered when the device next
            // wakes.
            MyAlarm.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent1);
        }

    }

    /**
     * Same timing as callServiceCallEveryTime, but for CheckNewReservation. The one-to-two-minute
     * window and the version branches are the same in both methods, so a timing change in one
     * should be made in the other too.
     */
    public void callServiceCallEveryTime1(Context context) {

        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        System.out.println("We are here !!!!!!");
        calendar.set(Calendar.HOUR_OF_DAY, calendar1.get(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar1.get(Calendar.MINUTE) + 2);
        calendar.set(Calendar.SECOND, 0);

        Intent myIntent1 = new Intent(context, CheckNewReservation.class);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, 0, myIntent1, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        MyAlarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


        if (Build.VERSION.SDK_INT >= 23) {
            // Wakes up the device in Doze Mode
            MyAlarm.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent1);
        } else if (Build.VERSION.SDK_INT >= 21) {
            MyAlarm.setExact(AlarmManager.RTC_WAKEUP,  calendar.getTimeInMillis(), pendingIntent1);
        } else {
            MyAlarm.set(AlarmManager.RTC, calendar.getTimeInMillis(), pendingIntent1);
        }

    }



    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the fragments' and dialogs' requests come here too, often without data or
        // extras. Only a String extra "1" matches; an Integer 1 would not.
        Bundle extras = data == null ? null : data.getExtras();
        if(extras != null && "1".equals(extras.get("F"))){
            replaceFragment(new TableReservationFragment(MainActivity.this), "Table Reservation");

        }

    }

    /**
     * Routes a drawer tap by login state and driver mode. With a shop id, isRestaurantOwnDriver
     * picks the longer table, which holds three driver screens at 10 to 12. Otherwise the shorter
     * table applies, where every entry after 9 sits three positions lower: My Orders is 13 in one
     * and 10 in the other. Without a shop id the pre-login table applies. The positions must match
     * the rows the drawer shows for that state.
     */
    @Override
    public void onDrawerItemSelected(View view, int position) {
        if (!appPref.getShopId().equals("")) {
            if(appPref.isRestaurantOwnDriver()){
                displayViewAfterLogin(position);
            }else{
                displayViewAfterLoginRestaurantOwnDriver(position);
            }

        } else {
            displayView(position);
        }
    }

    /**
     * Pre-login screens. Resetting fragment to null first means that a row opening no fragment,
     * such as sharing at 4, leaves it null, and onBackPressed then falls past every type check. A
     * position outside 0 to 5 changes nothing except that reset.
     */
    private void displayView(int position) {
        fragment = null;
        switch (position) {
            case 0:
                RestaurantLoginFragment restaurantLoginFragment = new RestaurantLoginFragment(MainActivity.this);
                fragment = restaurantLoginFragment;
                title = "Restaurant Login";
                replaceFragment(fragment, title);
                break;
            case 1:
                RestaurantLoginFragment restaurantLoginFragment1 = new RestaurantLoginFragment(MainActivity.this);
                fragment = restaurantLoginFragment1;
                title = "Restaurant Login";
                replaceFragment(fragment, title);
                break;

            case 2:
                ContactusFragment contactusFragment = new ContactusFragment(MainActivity.this, getResources().getString(R.string.nav_drawer_contactus));
                fragment = contactusFragment;
                title = "Contact Us";
                replaceFragment(fragment, title);
                break;
            case 3:
                fragment = new BusinessOpportunities(MainActivity.this);
                title = getString(R.string.nav_drawer_business);
                replaceFragment(fragment, title);
                break;
            case 4:
                shareAppLink();
                break;
            case 5:
                WatchourvideoFragment watchourvideoFragment = new WatchourvideoFragment(MainActivity.this, "");
                fragment = watchourvideoFragment;
                title = "Watch Our Video";
                replaceFragment(fragment, title);
                break;
        }
    }

    /**
     * Logged-in screens for restaurants with their own drivers. Rows that start another activity
     * or a task do not swap the body, so fragment stays null for them, as it does for unknown
     * positions.
     */
    public void displayViewAfterLogin(int position) {
        fragment = null;
        switch (position) {
            // Goes back to the dashboard by relaunching this activity, whose onCreate picks the
            // dashboard from the stored shop id.
            case 0:
                Intent in = new Intent(this, MainActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;
            case 1:
                // Posts an order on a background thread. When it completes, PlaceOrder stops the
                // alert sound and relaunches this activity.
                new PlaceOrder().execute();
                break;
            case 2:
                fragment = new ItemActivateDeactivate(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_item_activate_deactivate);
                replaceFragment(fragment, title);
                break;
            case 3:
                fragment = new LaunchOfferFragment(MainActivity.this, appPref);
                title = getResources().getString(R.string.nav_drawer_launch_offer);
                replaceFragment(fragment, title);
                break;
            case 4:
                fragment = new AllOffersFragment(MainActivity.this, appPref);
                title = getResources().getString(R.string.nav_drawer_all_offers);
                replaceFragment(fragment, title);
                break;
            case 5:
                // Bookings open in their own activity, and fragment stays null.
                startActivity(new Intent(MainActivity.this,bookings.class));
                break;
            case 6:
                TableReservationFragment tableReservationFragment = new TableReservationFragment(MainActivity.this);
                fragment = tableReservationFragment;
                title = "Table Reservation";
                replaceFragment(fragment, title);
                break;
            case 7:
                // Working hours are edited in a separate activity, which receives the shop id as
                // the shopid extra.
                Intent intent=new Intent(MainActivity.this, UpdateWorkingHours.class);
                intent.putExtra("shopid",appPref.getShopId());
                startActivity(intent);
                break;
            case 8:
                UploadImageFragment uploadImageFragment = new UploadImageFragment(MainActivity.this, getResources().getString(R.string.nav_drawer_upload_image));
                fragment = uploadImageFragment;
                title = "Upload Image";
                replaceFragment(fragment, title);
                break;
            case 9:
                fragment = new PrinterSettingFragment(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_bluetoothprinter);
                replaceFragment(fragment, title);
                break;
            case 10:
                fragment = new mydriver(MainActivity.this);
                title = getString(R.string.nav_drawer_mydriver);
                replaceFragment(fragment, title);
                break;
            case 11:
                fragment = new newDriver(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_add_drivers);
                replaceFragment(fragment, title);
                break;
            case 12:
                fragment = new driverReportFragment(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_driver_reports);
                replaceFragment(fragment, title);
                break;
            case 13:
                fragment = new MyOrdersFragment(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_myorder);
                replaceFragment(fragment, title);
                break;
            case 14:
                fragment = new DeliverySettingFragment(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_delivery_setting);
                replaceFragment(fragment, title);
                break;
            case 15:
                fragment = new CustomerDetails(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_customers);
                replaceFragment(fragment, title);
                break;
            case 16:
                ContactusFragment contactusFragment = new ContactusFragment(MainActivity.this, getResources().getString(R.string.nav_drawer_contactus));
                fragment = contactusFragment;
                title = "Contact Us";
                replaceFragment(fragment, title);
                break;
            case 17:
                fragment = new BusinessOpportunities(MainActivity.this);
                title = getString(R.string.nav_drawer_business);
                replaceFragment(fragment, title);
                break;
            case 18:
                shareAppLink();
                break;
            case 19:
                ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment(MainActivity.this);
                fragment = changePasswordFragment;
                title = "Change Password";
                replaceFragment(fragment, title);
                break;
            // Logout. updateLoginHistory reads the shop id while building its URL, so it must run
            // before setShopId(null) below. The stored session and the header are then cleared at
            // once, without waiting for the server, and the alert sound service is stopped. If the
            // server later answers SUCCESS, the response handler repeats the same reset.
            case 20:
                updateLoginHistory();
                appPref.setShopId(null);
                appPref.setShopName(null);
                appPref.setRestaurantEmail(null);
                appPref.setShopLogo(null);
                appPref.setRestaurantLogin(false);
                stopService(new Intent(MainActivity.this, BackgroundSoundService.class));

                headerUserNameTv.setText("Welcome");
                headerEditDetails.setVisibility(View.GONE);
                headerCountry.setVisibility(View.GONE);
                Picasso.with(MainActivity.this).load(R.drawable.avatar).placeholder(R.drawable.avatar).into(headerlogo);
                fragment = new RestaurantLoginFragment(MainActivity.this);
                drawerFragment.changeNavigationDrawerBeforeLogin();
                replaceFragment(fragment, "Restaurant Login");
                break;
        }
    }

    /**
     * Logged-in screens for restaurants without their own drivers. It has the same actions as
     * displayViewAfterLogin minus the three driver rows, so positions from 10 on are three lower.
     */
    public void displayViewAfterLoginRestaurantOwnDriver(int position) {
        fragment = null;
        switch (position) {
            case 0:
                Intent in = new Intent(this, MainActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;
            case 1:
                new PlaceOrder().execute();
                break;
            case 2:
                fragment = new ItemActivateDeactivate(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_item_activate_deactivate);
                replaceFragment(fragment, title);
                break;
            case 3:
                fragment = new LaunchOfferFragment(MainActivity.this, appPref);
                title = getResources().getString(R.string.nav_drawer_launch_offer);
                replaceFragment(fragment, title);
                break;
            case 4:
                fragment = new AllOffersFragment(MainActivity.this, appPref);
                title = getResources().getString(R.string.nav_drawer_all_offers);
                replaceFragment(fragment, title);
                break;
            case 5:
                startActivity(new Intent(MainActivity.this,bookings.class));
                break;
            case 6:
                TableReservationFragment tableReservationFragment = new TableReservationFragment(MainActivity.this);
                fragment = tableReservationFragment;
                title = "Table Reservation";
                replaceFragment(fragment, title);
                break;
            case 7:
                Intent intent=new Intent(MainActivity.this, UpdateWorkingHours.class);
                intent.putExtra("shopid",appPref.getShopId());
                startActivity(intent);
                break;
            case 8:
                UploadImageFragment uploadImageFragment = new UploadImageFragment(MainActivity.this, getResources().getString(R.string.nav_drawer_upload_image));
                fragment = uploadImageFragment;
                title = "Upload Image";
                replaceFragment(fragment, title);
                break;
            case 9:
                fragment = new PrinterSettingFragment(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_bluetoothprinter);
                replaceFragment(fragment, title);
                break;
            case 10:
                fragment = new MyOrdersFragment(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_myorder);
                replaceFragment(fragment, title);
                break;
            case 11:
                fragment = new DeliverySettingFragment(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_delivery_setting);
                replaceFragment(fragment, title);
                break;
            case 12:
                fragment = new CustomerDetails(MainActivity.this);
                title = getResources().getString(R.string.nav_drawer_customers);
                replaceFragment(fragment, title);
                break;
            case 13:
                ContactusFragment contactusFragment = new ContactusFragment(MainActivity.this, getResources().getString(R.string.nav_drawer_contactus));
                fragment = contactusFragment;
                title = "Contact Us";
                replaceFragment(fragment, title);
                break;
            case 14:
                fragment = new BusinessOpportunities(MainActivity.this);
                title = getString(R.string.nav_drawer_business);
                replaceFragment(fragment, title);
                break;
            case 15:
                shareAppLink();
                break;
            case 16:
                ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment(MainActivity.this);
                fragment = changePasswordFragment;
                title = "Change Password";
                replaceFragment(fragment, title);
                break;
            // Here logout is left entirely to updateLoginHistory. The stored session, header and
            // drawer change only when the server replies SUCCESS, so after a network error the
            // user stays logged in.
            case 17:
                updateLoginHistory();
                break;
        }
    }

    /**
     * Swaps the body container to the given fragment and sets the toolbar title; a null fragment
     * is ignored and leaves the title unchanged. Nothing goes on the back stack, so Back is
     * handled entirely by onBackPressed. commitAllowingStateLoss lets the swap go through even
     * after the activity has saved its state, which broadcast and network callbacks here can
     * trigger. Any exception from the transaction is only printed.
     */
    public void replaceFragment(Fragment fragment, String title) {

        if (fragment != null) {
            try {
                getSupportActionBar().setTitle(title);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.container_body, fragment);
                fragmentTransaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Back is resolved in order. An open drawer closes first. On the login screen or the dashboard
     * the whole task finishes. From the listed feature screens the activity relaunches. Then come
     * the WebviewsFragment.str check, the logout prompt for the restaurant chooser and the chat
     * room's return to the dashboard. Only what passes every check, which can include a null
     * fragment, gets the default behaviour.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
        } else if (fragment instanceof RestaurantLoginFragment) {
            super.onBackPressed();
            finishAffinity();
        } else if (fragment instanceof MainDashboardFragment) {
            // From the dashboard, Back finishes this activity and every activity below it in the
            // task.
            finishAffinity();
        } else if (fragment instanceof WebviewsFragment || fragment instanceof ChangePasswordFragment || fragment instanceof ContactusFragment ||
                fragment instanceof BusinessOpportunities || fragment instanceof WatchourvideoFragment || fragment instanceof ItemActivateDeactivate
                || fragment instanceof LaunchOfferFragment || fragment instanceof AllOffersFragment || fragment instanceof UploadImageFragment ||
                fragment instanceof PrinterSettingFragment || fragment instanceof MyOrdersFragment || fragment instanceof DeliverySettingFragment
                || fragment instanceof CustomerDetails || fragment instanceof driverReportFragment || fragment instanceof newDriver
                || fragment instanceof mydriver) {
            // Without SINGLE_TOP, CLEAR_TOP finishes this instance and starts a new one, so
            // onCreate runs again and picks the dashboard or the login screen from the stored
            // state.
            Intent in = new Intent(this, MainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
        } else if (WebviewsFragment.str.equals("BaseApp") || WebviewsFragment.str.equals("IngredientsApp/IngredientsCategory") || WebviewsFragment.str.equals("IngredientsApp/IngredientItems")) {
            fragment = new MainDashboardFragment(MainActivity.this);
            replaceFragment(fragment, "Dashboard");
        } else if (fragment instanceof ChangeRestaurantFragment) {
            // A local dialog shadows the field dialog, so this logout prompt does not touch the
            // login-request prompt.
            final Dialog dialog = new Dialog(MainActivity.this);
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_ok);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
            tvMsg.setText("Are you sure that you want to Logout?");
            Button yesbtn = (Button) dialog.findViewById(R.id.btn_popup_ok);
            Button nobtn = (Button) dialog.findViewById(R.id.btn_popup_cancel);
            yesbtn.setPadding(0, 0, 70, 0);
            nobtn.setVisibility(View.VISIBLE);
            nobtn.setPadding(0, 0, 70, 0);
            nobtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // On Yes the login screen is shown at once. The stored shop is cleared only if
            // updateLoginHistory's server call replies SUCCESS.
            yesbtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    updateLoginHistory();
                    dialog.dismiss();
                    getRestaurantFragment();
                }
            });
            dialog.show();
        } else if (fragment instanceof ChatRoomFragment) {
            fragment = new MainDashboardFragment(MainActivity.this);
            replaceFragment(fragment, "Dashboard");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Reports the logout to the server with status=0 for the shop id read when the URL is built. A
     * reply whose message is SUCCESS clears the stored shop, resets the drawer header to the
     * logged-out look and shows the login screen; any other message changes nothing. Network
     * errors are ignored.
     */
    private void updateLoginHistory() {
        String URL = "https://www.ordering-service.example/api/OrderingWD/UpdateRMSLoginHistory?shop_id=" + appPref.getShopId() + "&status=0";
        Debugger.debugE("URL_updateLoginHistory : " + URL);
        StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Debugger.debugE("Response_updateLoginHistory : " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when the reply is not JSON or has no
                            // message. That lands in the catch below, not in the error listener.
                            if (jsonObject.getString("message").equals("SUCCESS")) {
                                appPref.setShopId(null);
                                appPref.setShopName(null);
                                appPref.setRestaurantEmail(null);
                                appPref.setShopLogo(null);
                                appPref.setRestaurantLogin(false);
                                headerUserNameTv.setText("Welcome");
                                headerEditDetails.setVisibility(View.GONE);
                                headerCountry.setVisibility(View.GONE);
                                Picasso.with(MainActivity.this).load(R.drawable.avatar).placeholder(R.drawable.avatar).into(headerlogo);
                                fragment = new RestaurantLoginFragment(MainActivity.this);
                                drawerFragment.changeNavigationDrawerBeforeLogin();
                                replaceFragment(fragment, "Restaurant Login");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });
        // Every call shares this activity's Volley request queue.
        getRequestQueue().add(postRequest);
    }

    /**
     * Callback from onFragmentCallListner that puts the login screen in the body, titled from the
     * nav_drawer_restaurantlogin string. onBackPressed also calls it after the logout
     * confirmation.
     */
    @Override
    public void getRestaurantFragment() {
        fragment = null;
        fragment = new RestaurantLoginFragment(MainActivity.this);
       String title = getString(R.string.nav_drawer_restaurantlogin);
        replaceFragment(fragment, title);
    }

    /**
     * The title is set after startActivity and stays on this toolbar when the editor closes, since
     * onResume does not reset it.
     */
    public void editDetailsonclick(){
        Intent intent =new Intent(MainActivity.this,EditRestaurantDetailsActivity.class);
        startActivity(intent);
        getSupportActionBar().setTitle("Edit Details");
    }


    /**
     * Builds a plain-text share with the app's Play Store page, derived from its package name, and
     * uses the app's label resource as the subject. The chooser lets the user pick the target app.
     */
    public void shareAppLink() {
        final int labelRes = getApplicationInfo().labelRes;
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getString(labelRes));
        Log.e("url", url);
        String sAux = "Hi!! Install This Restaurant Manager Application and Manage Your Order From App:  ";
        sAux = sAux + url;
        share.putExtra(Intent.EXTRA_TEXT,sAux);

        startActivity(Intent.createChooser(share, "Share link:"));
    }
    /**
     * Puts one fixed entry into the state bundle before the superclass saves, so the saved bundle
     * is never empty. The entry is not read back in this class.
     */
    @Override
    public void onSaveInstanceState(Bundle mStateBundle) {
        mStateBundle.putString("WORKAROUND_FOR_BUG_19917_KEY","WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(mStateBundle);
    }


    /**
     * Registration here pairs with unregisterReceiver in onPause, so the FBR-IMAGE receiver gets
     * broadcasts only while the activity is in the foreground. The overload that takes flags
     * exists from API 26, and RECEIVER_NOT_EXPORTED asks that only this app's broadcasts reach the
     * receiver.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 26) {
            registerReceiver(broadcastReceiver, new IntentFilter(
                    "FBR-IMAGE"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, new IntentFilter("FBR-IMAGE"));
        }
        // Each resume matches the login-request prompt to the stored request: a pending request is
        // shown, and no request dismisses both dialogs. Anything thrown on the way is printed and
        // the resume continues, for example by requesting a window feature on a dialog that
        // already has content.
        try {
            if (!appPref.getNewLoginRequest().equals("")) {
                showDialog();
            } else {
                dialog.dismiss();
                dialog1.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The logo URL is rebuilt from the stored country and logo name on every resume, so a
        // change made in another screen shows when the user returns.
        String result = getResources().getString(appPref.getCountryName().toString().equals("Australia") ? R.string.restaurantlLogoPath_aus : R.string.restaurantlLogoPath)  + appPref.getShopLogo();
        System.out.println("I URL: "+result);
        Picasso.with(MainActivity.this).load(result).placeholder(R.drawable.foodchowlogo).into(headerlogo);


        try {
            stopBackgroundMusciService();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Refreshes the shop name in the header after screens such as the details editor return.
        headerUserNameTv.setText(appPref.getShopName());

        // getIntent returns the intent that started this instance, so a new_request extra of 1
        // shows the approve or deny popup on each resume of that instance. matches takes a regex,
        // and the pattern 1 accepts only the exact text 1. The popup's buttons only show toasts.
        Intent intent = getIntent();
        try {
            String message = intent.getStringExtra("new_request");
            if (message != null) {
                if (message.matches("1")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
                    LayoutInflater myInflater = LayoutInflater.from(MainActivity.this);
                    View approveView = myInflater.inflate(R.layout.popup_approve_denaied, null);
                    Button btncancel = (Button) approveView.findViewById(R.id.popup_approve_btn_popup_cancel);
                    Button btndeny = (Button) approveView.findViewById(R.id.popup_approve_btn_popup_ok);
                    btndeny.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(MainActivity.this, "Approved!", Toast.LENGTH_SHORT).show();
                        }
                    });

                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(MainActivity.this, "Denied!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    alertDialog.setView(approveView);
                    alertDialog.show();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void stopBackgroundMusciService() {

    }


    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }
    /**
     * Receives FBR-IMAGE while the activity is resumed. The action extra becomes the stored login
     * request, and fresh dialogs are built before showDialog because a Dialog accepts
     * requestWindowFeature only before its content is set.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppPref appPref = new AppPref(context);
            String resultPlaceOrderRecieved = intent.getStringExtra("action");
            appPref.setNewLoginRequest(resultPlaceOrderRecieved);
            System.out.println("Message Recived!" + resultPlaceOrderRecieved);

            dialog1 = new Dialog(MainActivity.this);
            dialog = new Dialog(MainActivity.this);
            showDialog();
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settingmenu, menu);
        return true;
    }

    /**
     * Handles the toolbar menu. Settings opens another activity, mute stops the alert sound
     * service, and scan_QR shows the shop's ordering-page QR code with share and save actions. Any
     * other item falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.main_action_setting) {
            Intent in= new Intent(MainActivity.this,NewSettingActivity.class);
            startActivity(in);
            return true;
        }

        if (id == R.id.muteNotification) {
            stopService(new Intent(MainActivity.this, BackgroundSoundService.class));
            return true;
        }else if (id == R.id.scan_QR) {
            final Dialog dialog = new Dialog(this);
            Window window = dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.popup_restaurant_qr_code);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(window.getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setTitle("Restaurant QR Code");
            ImageView qr_code_img = (ImageView) dialog.findViewById(R.id.qr_code_img);
            Bitmap bitmap = null;
            try {
                // Encodes the shop's online ordering page, built from its stored subdomain, as a
                // 1000 by 1000 px code. A WriterException leaves bitmap null, and textToImage also
                // returns null for arguments it rejects; the image view is then cleared.
                bitmap = textToImage("https://www.ordering-service.example/"+appPref.getShopSubdomain()+"/order-online", 1000, 1000);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            qr_code_img.setImageBitmap(bitmap);
            // A lambda can capture only effectively final locals, and bitmap is reassigned inside
            // the try, hence this final copy.
            Bitmap finalBitmap = bitmap;
            (dialog.findViewById(R.id.share_qr)).setOnClickListener(v -> {
                // Without WRITE_EXTERNAL_STORAGE, the tap only asks for it with request code 1.
                // Sharing happens on a later tap, once the permission is granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED){
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);

                }else {

                    Intent sendIntent = new Intent(); sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("image/jpeg");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Scan this Qr Code to Order Online from "+appPref.getShopName()+" Restaurant on TABLEHUB!!!");

                    // The bitmap is compressed to JPEG at quality 100 and written to
                    // temporary_file.jpg at the root of external storage, replacing the previous
                    // share. A write failure is only printed, and the share still goes ahead with
                    // whatever the file holds.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100 , stream);
                    File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
                    Toast.makeText(this,"F: "+f,Toast.LENGTH_SHORT).show();
                    try {
                        f.createNewFile();
                        Toast.makeText(this,"F: "+f,Toast.LENGTH_SHORT).show();

                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(stream.toByteArray());
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Handed on as a content Uri through the app's FileProvider, which the
                    // receiving app is allowed to read.
                    sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", f));
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(sendIntent, "Share Image"));

                }
            });

            (dialog.findViewById(R.id.download_qr)).setOnClickListener(v -> {
                // Same permission gate, with request code 123. Once granted, the bitmap is saved
                // as a PNG named Restaurant QR Code.png at the external storage root, replacing
                // any earlier copy, and a toast confirms the save only when writing succeeded.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_DENIED){
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},123);

                }else {
                    try {
                        File file = Environment.getExternalStorageDirectory();
                        File f = new File(file, "Restaurant QR Code.png");
                        FileOutputStream ostream = new FileOutputStream(f);
                        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, ostream);
                        ostream.flush();
                        ostream.close();
                        Toast.makeText(getApplicationContext(), "Image saved with success", Toast.LENGTH_LONG).show();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Turns text into a black-on-white QR bitmap. BarcodeFormat.DATA_MATRIX.QR_CODE reaches the
     * static constant QR_CODE through another constant, so the format used is QR_CODE. The method
     * returns null when encode rejects the input with IllegalArgumentException; a WriterException
     * goes to the caller.
     */
    private Bitmap textToImage(String text, int width, int height) throws WriterException, NullPointerException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.DATA_MATRIX.QR_CODE, width, height, null);
        } catch (IllegalArgumentException Illegalargumentexception) {
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        // Row-major pixel array: pixel (x, y) sits at y * width + x, so in a 1000-wide matrix the
        // module at x=3, y=2 lands at index 2003.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        // ARGB_4444 takes two bytes per pixel, half of ARGB_8888, which is enough for pure black
        // and white.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, width, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;
    }


    /**
     * Runs send off the UI thread, since the HTTP call blocks. Any exception is printed, and
     * response then keeps its empty value. onPostExecute always stops the alert sound and
     * relaunches this activity with CLEAR_TOP, whatever send returned.
     */
    public class PlaceOrder extends AsyncTask<Void, Void, Void> {
        String response = "";
        @Override
        protected Void doInBackground(Void... v) {
            try {
                response = send();

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            Intent intent = new Intent(MainActivity.this, BackgroundSoundService.class);
            stopService(intent);
            Intent in= new Intent(MainActivity.this,MainActivity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
        }
    }

    /**
     * Builds a JSON cart for the logged-in shop, posts it to the SaveCartWD_web endpoint and
     * returns the raw reply body. Every failure is caught and printed. If no reply was ever
     * stored, result_place is null, so the final toString throws NullPointerException, which
     * PlaceOrder catches.
     */
    private String send() {
        try {
            HttpClient httpclient = new DefaultHttpClient();
            String URL = "https://www.ordering-service.example/api/OrderingWD/SaveCartWD_web";
            HttpPost httppost = new HttpPost(URL);
            JSONObject jsonObject = new JSONObject();
            try {
                // One order line: quantity 2 at 80.0 gives the subtotal of 160.0 below, and its
                // tax of 3.2 brings the total to 163.2.
                JSONArray jitems = new JSONArray();
                JSONObject jobjectSnacks = new JSONObject();
                jobjectSnacks.put("order_itemCategory", 21811);
                jobjectSnacks.put("order_item_price", "80.0");
                jobjectSnacks.put("order_item_cust_price", "0");
                jobjectSnacks.put("order_item_qty", 2);
                jobjectSnacks.put("order_item_subtype_id", 188936);
                jobjectSnacks.put("order_itemid", 147081);
                jobjectSnacks.put("order_itemname", "Special Pav Bhaji");
                jobjectSnacks.put("order_size", "Small");
                jobjectSnacks.put("preference_names", "");
                jobjectSnacks.put("item_notes", "");
                JSONObject jObjectSnacksItem = new JSONObject();
                jObjectSnacksItem.put("taxname", "gst");
                jObjectSnacksItem.put("taxamount", "3.2");
                jobjectSnacks.put("item_tax", jObjectSnacksItem);
                // JSONObject.put with a null value removes the key, so custom_ids here and combos
                // below are left out of the sent JSON rather than sent as null.
                jobjectSnacks.put("custom_ids", null);
                jitems.put(jobjectSnacks);


                JSONArray jxArray = new JSONArray();
                JSONObject jobject = new JSONObject();
                jobject.put("tax_name", "gst");
                jobject.put("tax_amount", "3.2");
                jxArray.put(jobject);

                // Currency, take-away pickup, cash payment and every customer field are constants;
                // only shop_id and delivery_datetime change from call to call.
                jsonObject.put("currency", "A$");
                jsonObject.put("decimal_point", "0");
                jsonObject.put("delivery_charges", "0");
                jsonObject.put("delivery_method", "Take Away");
                jsonObject.put("device_id", "1");
                jsonObject.put("device_token", "");
                jsonObject.put("device_type", "1");
                jsonObject.put("items", jitems);
                jsonObject.put("combos", null);
                jsonObject.put("notes", "");
                jsonObject.put("payment_charges", "0");
                jsonObject.put("payment_method", "Cash");
                jsonObject.put("shop_id", appPreference.getShopId());
                jsonObject.put("subtotal_amount", "160.0");
                jsonObject.put("taxes", jxArray);
                jsonObject.put("total_amount", "163.2");
                jsonObject.put("discounted_amount", 0);
                jsonObject.put("trans_status", "0");
                jsonObject.put("user_address", "India");
                jsonObject.put("user_email", "test@gmail.com");
                jsonObject.put("user_id", "1205");
                jsonObject.put("user_mobile", "1234567890");
                jsonObject.put("user_name", "test");
                jsonObject.put("user_type", "U");
                jsonObject.put("order_status_time", "now");
                // delivery_datetime is the current time as month-day-year and twelve-hour time
                // with AM/PM, in the default locale.
                DateFormat df = new SimpleDateFormat("MM-dd-yyyy hh:mm aa");
                String nowTime = df.format(new Date()).toString();
                System.out.println("nowTime:" + nowTime);
                jsonObject.put("delivery_datetime", String.valueOf(nowTime));

                jsonObject.put("order_menu_type", "Normal Order");
            } catch (Exception e) {
                e.printStackTrace();

            }
            try {
                String json = jsonObject.toString();
                Debugger.debugE("sendURL : " + URL + "?" + json);
                // The body is sent as UTF-8 JSON with an explicit content type. result_place is
                // set only when execute returns a response.
                StringEntity se = new StringEntity(json, "UTF8");
                httppost.setEntity(se);
                httppost.setHeader("Content-type", "application/json");

                HttpResponse response = httpclient.execute(httppost);

                HttpEntity entity1 = response.getEntity();
                result_place = EntityUtils.toString(entity1);
                Debugger.debugE("sendResponse : " + result_place);

            } catch (Exception e) {
                e.printStackTrace();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result_place.toString();
    }

    /**
     * Handles login_response_filter broadcasts. With a stored shop id, it fills the header from
     * the NAME and EMAIL extras, loads the logo from the country's base path and calls
     * changeNavigationDrawer, leaving the body as it is. Without one, the Flag extra picks the
     * screen: C shows the restaurant chooser, and A or any other value shows the login screen.
     */
    public class LoginResponseBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the activity's appPref field, so every later read in the activity uses this
            // instance.
            appPref = new AppPref(context);
            String resultPlaceOrderRecieved = intent.getStringExtra("NAME");
            String resultTotalRecieved = intent.getStringExtra("EMAIL");
            String result="";
           if( !appPref.getCountryName().toString().equals("Australia")){

              result = getResources().getString(R.string.restaurantlLogoPath) + appPref.getShopLogo();

            }

            else{
              result = getResources().getString(R.string.restaurantlLogoPath_aus)  + appPref.getShopLogo();


           }


            ll = (LinearLayout) findViewById(R.id.ll_nav_item_row);
            // The stored shop id decides the branch, not the extras: a broadcast that carries NAME
            // and EMAIL while no shop id is stored still goes to the Flag branch.
            if (appPref.getShopId().length() > 0) {
                headerUserNameTv.setVisibility(View.VISIBLE);
                headerUserNameTv.setText(resultPlaceOrderRecieved);
                headerEditDetails.setVisibility(View.VISIBLE);
                headerEditDetails.setText(resultTotalRecieved);
                Picasso.with(MainActivity.this).load(result).placeholder(R.drawable.avatar).into(headerlogo);
                drawerFragment.changeNavigationDrawer();
            } else {
                if (intent.getStringExtra("Flag").equals("A")) {
                    fragment = new RestaurantLoginFragment(MainActivity.this);
                    title = "Restaurant Login";
                    replaceFragment(fragment, title);
                } else if (intent.getStringExtra("Flag").equals("C")) {
                    fragment = new ChangeRestaurantFragment(MainActivity.this);
                    title = "Select Your Restaurant";
                    replaceFragment(fragment, title);
                } else {
                    fragment = new RestaurantLoginFragment(MainActivity.this);
                    title = "Restaurant Login";
                    replaceFragment(fragment, title);
                }
            }
        }
    }

    /**
     * Fills the field dialog as the non-cancelable login-request prompt, with the stored request
     * as its message, and shows it. Decline sends status 0 at once; Accept moves on to
     * dialogConfirm. requestWindowFeature must come before setContentView, so this method expects
     * a dialog whose content has not been set yet.
     */
    public void showDialog() {
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_ok);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setTitle(getString(R.string.app_name));
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        tvMsg.setText(appPref.getNewLoginRequest());
        Button yesbtn = (Button) dialog.findViewById(R.id.btn_popup_ok);
        yesbtn.setText("Accept");
        Button nobtn = (Button) dialog.findViewById(R.id.btn_popup_cancel);
        nobtn.setText("Decline");
        nobtn.setVisibility(View.VISIBLE);
        nobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLoginRequest(0, dialog);
            }
        });
        yesbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogConfirm();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Second step of accepting. It closes the prompt and shows a non-cancelable notice that
     * accepting logs this device out; its OK sends status 1 with dialog1.
     */
    private void dialogConfirm() {
        dialog.dismiss();
        Window window = dialog1.getWindow();
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(R.layout.popup_ok);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog1.setTitle(getString(R.string.app_name));
        TextView tvMsg = (TextView) dialog1.findViewById(R.id.tvMsg);
        tvMsg.setText("You will be logout?");
        Button yesbtn = (Button) dialog1.findViewById(R.id.btn_popup_ok);
        yesbtn.setText("Ok");
        yesbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateLoginRequest(1, dialog1);
            }
        });
        dialog1.setCancelable(false);
        dialog1.show();
    }

    /**
     * Sends the owner's answer to a login request, where 1 accepts and 0 declines, with the shop
     * id and the time formatted by sdf. When response_code is 1, the stored request is cleared so
     * onResume and onCreate stop reopening it, both dialogs close, and an accept goes on to
     * updateLoginHistory, which logs this device out. A network error or a reply that is not JSON
     * shows a toast and leaves the dialog open for another try. Any other response_code changes
     * nothing.
     */
    private void updateLoginRequest(int status, Dialog dialog) {
        String URL = "https://www.ordering-service.example/api/OrderingWD/UpdateRMSLoginRequest?shop_id=" + appPref.getShopId() + "&status=" + status + "&update_date=" + sdf.format(new Date()).trim();
        Debugger.debugE("URL_UpdateRMSLoginRequest : " + URL);
        StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Debugger.debugE("Response_UpdateRMSLoginRequest" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("response_code").equals("1")) {
                                appPref.setNewLoginRequest("");
                                dialog.dismiss();
                                dialog1.dismiss();
                                if (status == 1) {
                                    updateLoginHistory();
                                }
                            }
                        } catch (JSONException e) {
                            Toast.makeText(MainActivity.this, "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
                            e.printStackTrace();

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MainActivity.this, "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();

                    }
                });
        getRequestQueue().add(postRequest);
    }
}
