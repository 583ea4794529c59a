package com.raltafen.foodchow.rms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.raltafen.foodchow.rms.Activities.ForgotPasswordActivity;
import com.raltafen.foodchow.rms.Fragments.ChangePasswordFragment;
import com.raltafen.foodchow.rms.Fragments.ChangeRestaurantFragment;
import com.raltafen.foodchow.rms.Fragments.MainDashboardFragment;
import com.raltafen.foodchow.rms.Fragments.RestaurantLoginFragment;
import com.raltafen.foodchow.rms.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/**
 * The account jobs from the login screen, against the stand-in web service: log in, several
 * restaurants, second-device approval, change / forgot password, log out, and the login's errors.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void ownerLogsInToTheDashboardWithHeaderAndPostLoginDrawer() {
        AppDriver app = AppDriver.start();
        assertTrue(app.screen() instanceof RestaurantLoginFragment);

        app.loginAsOwner();

        assertTrue(app.screen() instanceof MainDashboardFragment);
        assertEquals("Spice Garden", text(app.activity(), R.id.nav_header_name));
        assertEquals("India", text(app.activity(), R.id.nav_header_country));
        AppPref pref = new AppPref(app.activity());
        assertTrue(pref.isRestaurantLogin());
        assertEquals("0", pref.getIsWhitelabel());
        // shop 101 runs its own drivers: the drawer lists the driver entries
        assertTrue(pref.isRestaurantOwnDriver());
        assertEquals(21, ((RecyclerView) app.activity().findViewById(R.id.drawerList)).getAdapter().getItemCount());
        // the hours are kept for the alarms
        AppDriver.idleUntil("hours stored", () -> pref.getRestaurantTime().startsWith("["));
    }

    @Test
    public void wrongPasswordShowsTheServiceMessageAndStaysOnLogin() {
        AppDriver app = AppDriver.start();
        app.submitLogin(AppDriver.OWNER_EMAIL, "wrong-password");

        AppDriver.idleUntil("error dialog", () -> AppDriver.dialogMessage() != null);
        assertEquals("Invalid Email Id or Password", AppDriver.dialogMessage());
        assertTrue(app.screen() instanceof RestaurantLoginFragment);
        assertEquals("", new AppPref(app.activity()).getShopId());
    }

    @Test
    public void emptyEmailIsRefusedBeforeAnyRequest() {
        AppDriver app = AppDriver.start();
        int served = StandInServer.requests().size();
        app.submitLogin("", "Spice@123");
        AppDriver.idle();

        EditText email = app.screen().requireView().findViewById(R.id.ed_email);
        assertEquals(Constant_Strings.MSG_EMAIL, String.valueOf(email.getError()));
        assertEquals(served, StandInServer.requests().size());
    }

    @Test
    public void accountWithSeveralRestaurantsPicksOneLikeADirectLogin() throws Exception {
        AppDriver app = AppDriver.start();
        AppDriver.openAllDayToday(203);
        app.submitLogin(AppDriver.CHAIN_EMAIL, AppDriver.CHAIN_PASSWORD);

        AppDriver.idleUntil("restaurant list", () -> app.screen() instanceof ChangeRestaurantFragment
                && ((ListView) app.screen().requireView().findViewById(R.id.lst_restaurantlist)).getAdapter() != null);
        ListView list = app.screen().requireView().findViewById(R.id.lst_restaurantlist);
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Masala Express", ((TextView) row.findViewById(R.id.tv_resuatrant_name)).getText().toString());
        row.findViewById(R.id.ll_clicks).performClick();

        AppDriver.idleUntil("MainActivity restarted after the pick", app::followRestart);
        AppDriver.idleUntil("dashboard", () -> app.screen() instanceof MainDashboardFragment);
        AppPref pref = new AppPref(app.activity());
        assertEquals("203", pref.getShopId());
        assertEquals("1", pref.getIsWhitelabel());
        assertTrue(pref.isRestaurantLogin());
        assertEquals("Masala Express", text(app.activity(), R.id.nav_header_name));
        // shop 203 runs its own drivers: the drawer lists the driver entries
        app.tapDrawer("My Drivers");

        // its hours are kept: the new-order alarm reports its waiting order and arms the next check
        AppDriver.idleUntil("hours stored", () -> pref.getRestaurantTime().startsWith("["));
        Application context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = AppDriver.newOrderAlarm(alarms);
        alarms.fireAlarm(alarm);
        AppDriver.idleUntil("new-order notification", () -> AppDriver.newOrderNotification(context) != null);
        assertTrue(AppDriver.newOrderNotification(context).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("Order ID : 8001"));
        ShadowAlarmManager.ScheduledAlarm next = AppDriver.newOrderAlarm(alarms);
        assertTrue("next check armed", next != null && next != alarm && next.triggerAtTime > System.currentTimeMillis());

        // its login history is kept: another device asking for the shop is sent here for approval
        AppDriver.idleUntil("login history stored", () -> StandInServer.first("login_history", "shop_id", 203) != null);
        get(MyServices.setRestaurant_login_request(app.activity(), "203",
                "other-device", "other-token", "PixelPhone", "01/01/2025_9:00_AM"));
        assertTrue(String.valueOf(lastPushTo(AppDriver.DEVICE_ID).get("alert")).contains("Device :"));
    }

    @Test
    public void loggedInDeviceApprovesASecondDeviceWhichIsToldApproved() throws Exception {
        AppDriver app = AppDriver.start();
        app.loginAsOwner();

        // another device asks to log in to shop 101 (the request its login screen sends)
        get(MyServices.setRestaurant_login_request(app.activity(), AppDriver.OWNER_SHOP_ID,
                "other-device", "other-token", "PixelPhone", "01/01/2025_9:00_AM"));
        Map<String, Object> push = lastPushTo(AppDriver.DEVICE_ID);
        assertTrue(String.valueOf(push.get("alert")).contains("Device :"));

        deliver(String.valueOf(push.get("alert")));
        AppDriver.idleUntil("approval dialog", () -> String.valueOf(AppDriver.dialogMessage()).contains("Device :"));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_ok)).performClick();   // Accept
        AppDriver.idleUntil("confirmation", () -> "You will be logout?".equals(AppDriver.dialogMessage()));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_ok)).performClick();   // Ok

        AppDriver.idleUntil("logged out", () -> app.screen() instanceof RestaurantLoginFragment);
        assertEquals("", new AppPref(app.activity()).getNewLoginRequest());
        assertEquals("Your login request approved", lastPushTo("other-device").get("alert"));
        assertEquals("approved", StandInServer.first("login_requests", "device_id", "other-device").get("status"));
    }

    @Test
    public void secondDeviceWaitsForApprovalThenLogsIn() throws Exception {
        AppDriver app = AppDriver.start();
        // shop 101 is open on another device
        get(MyServices.setRestaurant_login_history(AppDriver.OWNER_SHOP_ID, "other-device", "other-token",
                "PixelPhone", "34", "54", "01/01/2025_9:00_AM", "1"));

        app.submitLogin(AppDriver.OWNER_EMAIL, AppDriver.OWNER_PASSWORD);
        AppDriver.idleUntil("login request sent", () -> StandInServer.first("login_requests", "device_id", AppDriver.DEVICE_ID) != null);
        assertTrue(app.screen() instanceof RestaurantLoginFragment);
        assertEquals("", new AppPref(app.activity()).getShopId());

        // the other device accepts (its dialog's request); the push reaches this device
        get("https://www.ordering-service.example/api/OrderingWD/UpdateRMSLoginRequest?shop_id=101&status=1&update_date=x");
        deliver(String.valueOf(lastPushTo(AppDriver.DEVICE_ID).get("alert")));

        AppDriver.idleUntil("MainActivity restarted after login", app::followRestart);
        AppDriver.idleUntil("dashboard", () -> app.screen() instanceof MainDashboardFragment);
        assertEquals(AppDriver.OWNER_SHOP_ID, new AppPref(app.activity()).getShopId());
    }

    @Test
    public void changedPasswordIsTheOneTheNextLoginTakes() {
        AppDriver app = AppDriver.start();
        app.loginAsOwner();

        app.tapDrawer("Change Password");
        assertTrue(app.screen() instanceof ChangePasswordFragment);
        View form = app.screen().requireView();
        ((EditText) form.findViewById(R.id.usercurrentpasswd)).setText(AppDriver.OWNER_PASSWORD);
        ((EditText) form.findViewById(R.id.usernewpasswd)).setText("Garden#456");
        ((EditText) form.findViewById(R.id.userretypepasswd)).setText("Garden#456");
        form.findViewById(R.id.saveProfileBtn).performClick();
        AppDriver.idleUntil("confirmation", () -> "Password changed successfully".equals(AppDriver.dialogMessage()));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_ok)).performClick();
        AppDriver.idleUntil("back on the dashboard", app::followRestart);

        // log out from the drawer list with the driver entries, then the new password logs in
        app.tapDrawer("Logout");
        AppDriver.idleUntil("login screen", () -> app.screen() instanceof RestaurantLoginFragment);
        app.submitLogin(AppDriver.OWNER_EMAIL, AppDriver.OWNER_PASSWORD);
        AppDriver.idleUntil("old password refused", () -> "Invalid Email Id or Password".equals(AppDriver.dialogMessage()));
        ShadowDialog.getLatestDialog().dismiss();
        app.login(AppDriver.OWNER_EMAIL, "Garden#456");
        assertTrue(app.screen() instanceof MainDashboardFragment);
    }

    @Test
    public void forgotPasswordAsksTheServiceForAReset() {
        AppDriver app = AppDriver.start();
        app.screen().requireView().findViewById(R.id.id_txtforgetpasswd).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("R", intent.getStringExtra("flag"));

        Activity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
        ((EditText) forgot.findViewById(R.id.ed_forgot_email)).setText(AppDriver.OWNER_EMAIL);
        forgot.findViewById(R.id.btn_forgot_submit).performClick();

        AppDriver.idleUntil("reply", () -> AppDriver.dialogMessage() != null);
        assertEquals("A link to reset your password has been sent to owner@example.com", AppDriver.dialogMessage());
        assertNotNull(StandInServer.first("password_resets", "email", AppDriver.OWNER_EMAIL));
        ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_popup_ok)).performClick();
        assertTrue(forgot.isFinishing());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest push the stand-in sent to a device. */
    private static Map<String, Object> lastPushTo(String deviceId) {
        List<Map<String, Object>> pushes = StandInServer.find("push_messages", "device_id", deviceId);
        assertFalse("no push to " + deviceId, pushes.isEmpty());
        return pushes.get(pushes.size() - 1);
    }

    /** Hands a data message, as Firebase would, to the app's declared messaging service. */
    private static void deliver(String alert) {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("rms@fcm.googleapis.com").addData("alert", alert).build());
        AppDriver.idle();
    }

    /** A GET as another device's app would send it; fails unless the stand-in answers 200. */
    private static void get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, conn.getResponseCode());
        try (InputStream in = conn.getInputStream()) {
            in.readAllBytes();
        }
    }
}
