package com.raltafen.foodchow.rms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.Fragments.MainDashboardFragment;
import com.raltafen.foodchow.rms.fcm.CheckNewOrder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StandInServer;

/**
 * The app as a user meets it, for the tests of every area: the stand-in web service runs (seed
 * data), MainActivity is open, and a seeded owner logs in through the real login screen.
 * <pre>
 *   AppDriver app = AppDriver.start();          // login screen
 *   app.loginAsOwner();                         // owner@example.com, shop 101: dashboard
 *   app.tapDrawer("Table Reservation");         // a drawer entry, by its label
 *   AppDriver.idleUntil("orders listed", () -&gt; list.getAdapter() != null);
 * </pre>
 * Replies arrive on Volley's / OkHttp's threads and are handed to the main looper, which
 * Robolectric keeps paused: {@link #idleUntil} runs it (and its clock) in short steps until a
 * condition holds. Where the app starts MainActivity again (login, picking a restaurant, change
 * password: FLAG_ACTIVITY_CLEAR_TOP), a device recreates it; {@link #followRestart} does that here.
 */
public final class AppDriver {

    /** Seeded accounts (stubs/data/account.json). */
    public static final String OWNER_EMAIL = "owner@example.com";
    public static final String OWNER_PASSWORD = "Spice@123";
    public static final String OWNER_SHOP_ID = "101";
    public static final String CHAIN_EMAIL = "chain@example.com";
    public static final String CHAIN_PASSWORD = "Chain@123";
    /** This device's ANDROID_ID (a device always has one; the login history is kept by it). */
    public static final String DEVICE_ID = "rms-test-device";

    private static final long TIMEOUT_MS = 20000;

    private ActivityController<MainActivity> controller;

    private AppDriver() {
    }

    /** Starts the stand-in with its seed data and opens MainActivity (login screen when logged out). */
    public static AppDriver start() {
        freshLocalBroadcastManager();
        StandInServer.ensureStarted();
        StandInServer.reset();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
        AppDriver app = new AppDriver();
        app.controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return app;
    }

    /**
     * Each test is a new app process: LocalBroadcastManager's singleton (a static the sandbox
     * keeps between tests) must not hand this test's broadcasts to the last test's receivers.
     */
    private static void freshLocalBroadcastManager() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public MainActivity activity() {
        return controller.get();
    }

    /** The fragment MainActivity shows (its container_body). */
    public Fragment screen() {
        return activity().getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    /** Types email and password into the login screen and taps Login; does not wait. */
    public void submitLogin(String email, String password) {
        View root = screen().requireView();
        ((EditText) root.findViewById(R.id.ed_email)).setText(email);
        ((EditText) root.findViewById(R.id.ed_password)).setText(password);
        root.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in as the seeded owner of shop 101 and waits for the dashboard. */
    public AppDriver loginAsOwner() {
        return login(OWNER_EMAIL, OWNER_PASSWORD);
    }

    /**
     * Logs in an account with one restaurant: waits until the app starts MainActivity again,
     * follows it to the dashboard and waits until the stand-in has this login in its history.
     */
    public AppDriver login(String email, String password) {
        int served = StandInServer.requests().size();
        submitLogin(email, password);
        idleUntil("MainActivity restarted after login", this::followRestart);
        idleUntil("dashboard", () -> screen() instanceof MainDashboardFragment);
        idleUntil("login history stored", () -> StandInServer.requests().stream().skip(served)
                .anyMatch(r -> "InsertRMSLoginHistory".equals(r.get("endpoint"))));
        return this;
    }

    /**
     * If the app has started MainActivity (CLEAR_TOP), closes the current one and creates the new
     * one with that intent, as a device does. Returns whether it did.
     */
    public boolean followRestart() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (next == null || next.getComponent() == null
                || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            return false;
        }
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return true;
    }

    /** Turns the screen: MainActivity is recreated from its saved state, as a device does. */
    public void rotate() {
        controller.recreate();
        idle();
    }

    /** Taps the drawer entry with this label (the drawer hands its position to MainActivity). */
    public void tapDrawer(String label) {
        RecyclerView list = activity().findViewById(R.id.drawerList);
        int position = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            TextView title = holder.itemView.findViewById(R.id.title);
            if (title != null && label.contentEquals(title.getText())) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            throw new AssertionError("no drawer entry '" + label + "'");
        }
        list.scrollToPosition(position);
        final int wanted = position;
        idleUntil("drawer row " + label + " laid out", () -> list.findViewHolderForAdapterPosition(wanted) != null);
        View row = list.findViewHolderForAdapterPosition(wanted).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }

    /** The message (tvMsg) of the latest popup_ok dialog shown, or null when none is showing. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView msg = dialog.findViewById(R.id.tvMsg);
        return msg == null ? null : msg.getText().toString();
    }

    /** Today is an all-day opening for this shop at the stand-in, so the new-order alarm polls now. */
    public static void openAllDayToday(int shopId) {
        String day = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()).substring(0, 3);
        synchronized (StandInServer.state()) {
            for (Map<String, Object> t : StandInServer.find("timings", "shop_id", shopId)) {
                if (day.equals(t.get("days_name"))) t.put("24hrs_day", "1");
            }
        }
    }

    /** The latest alarm armed for the new-order check (CheckNewOrder), or null. */
    public static ShadowAlarmManager.ScheduledAlarm newOrderAlarm(ShadowAlarmManager alarms) {
        ShadowAlarmManager.ScheduledAlarm found = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() != null && CheckNewOrder.class.getName().equals(i.getComponent().getClassName())) found = a;
        }
        return found;
    }

    /** The "New Order Arrived!!!" notification, or null when none is posted. */
    public static Notification newOrderNotification(Context context) {
        for (Notification n : shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications()) {
            CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
            if (title != null && "New Order Arrived!!!".contentEquals(title)) return n;
        }
        return null;
    }

    /** Runs what the main looper has due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (and its clock) in 10 ms steps, with short real sleeps for replies to
     * arrive, until the condition holds; fails after 20 s.
     */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for: " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
