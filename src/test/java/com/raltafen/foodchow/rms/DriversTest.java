/*
 * Drives the driver screens end to end under Robolectric. AppDriver logs in as owner and moves
 * through the drawer, and StandInServer holds the records the app writes and reads. Each test acts
 * on views the way a user would, with clicks, picker dialogs and switches, then waits with
 * idleUntil for the asynchronous replies. It checks both what the screens show and what the
 * service stored. Started activities are not launched by themselves: awaitStarted takes the next
 * started intent off the queue, and the test builds that activity with Robolectric.buildActivity.
 * The private helpers wrap the repeated steps: the email check, the details form, time picks and
 * reading the driver tabs.
 */
package com.raltafen.foodchow.rms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchow.rms.Activities.AssignDriver;
import com.raltafen.foodchow.rms.Activities.DriverOrderDetails;
import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.Activities.driver_photos;
import com.raltafen.foodchow.rms.Activities.driver_timming;
import com.raltafen.foodchow.rms.Activities.thankyou_screen;
import com.raltafen.foodchow.rms.Fragments.MainDashboardFragment;
import com.raltafen.foodchow.rms.Fragments.driverReportFragment;
import com.raltafen.foodchow.rms.Fragments.mydriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

import static com.raltafen.foodchow.rms.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drivers: adding a driver with its weekly shifts, the driver lists and switching a
 * driver on, the driver report and one order's detail screen. Seed data: stubs/data/drivers.json
 * (drivers 1 Ravi, active; 2 Sunil, off) and orders.json (5003, a home delivery in progress).
 */
@RunWith(RobolectricTestRunner.class)
public class DriversTest {

    /**
     * Customer name that seeded order 5003 carries; the detail screen counts as loaded once its
     * name view shows this text.
     */
    private static final String CUSTOMER_5003 = "Karan Patel";

    /**
     * Runs the whole add-driver flow in order: email, details, thank-you, weekly timings, photo,
     * then the driver lists. Every screen after the form is built by hand from the intent the
     * previous screen started, so the steps cannot be reordered.
     */
    @Test
    public void addADriverWithShiftsThenSwitchItOn() throws Exception {
        AppDriver app = AppDriver.start().loginAsOwner();
        app.tapDrawer("Add Driver");
        // The Add Driver form has two steps, the email field with its next button and the details
        // layout, which stays hidden until the email is accepted.
        View form = app.screen().requireView();
        checkEmail(form, "amit.shah@example.com");
        // The email check is answered asynchronously by the service, so the details layout only
        // turns visible after that reply has been handled.
        idleUntil("details step", () -> form.findViewById(R.id.driver_details_layout).getVisibility() == View.VISIBLE);
        fillDetails(form, "9876599999");
        form.findViewById(R.id.add_driver_btn).performClick();

        Intent thanks = awaitStarted(thankyou_screen.class);
        // The new driver is found by its email; the driver_id the service gave it must equal the
        // id the app handed to the thank-you screen.
        Map<String, Object> driver = StandInServer.first("drivers", "emailid", "amit.shah@example.com");
        assertEquals(String.valueOf(driver.get("driver_id")), thanks.getStringExtra("driverId"));
        // The stored number is the ten typed digits with a "+1" prefix in front.
        assertEquals("+1" + "9876599999", driver.get("mobile_number"));
        // Setting up the thank-you screen with its intent is what makes it start the timing
        // screen, which awaitStarted picks up next.
        Robolectric.buildActivity(thankyou_screen.class, thanks).setup();
        Intent timingIntent = awaitStarted(driver_timming.class);

        // Tuesday 10-6 and Wednesday 9-5, each set by its own picks; the other days switched off
        AppCompatActivity timing = Robolectric.buildActivity(driver_timming.class, timingIntent).setup().get();
        // Each switch is clicked exactly once, which relies on every day starting switched on; a
        // second click would turn a day back on.
        for (int id : new int[]{R.id.mon_switch, R.id.thu_switch, R.id.fri_switch, R.id.sat_switch, R.id.sun_switch}) {
            timing.findViewById(id).performClick();
        }
        // Hours go in 24-hour form and come back from the service as 12-hour text, so 18 is
        // expected as 06:00 PM and 9 as 09:00 AM.
        pickTime(timing, R.id.tue_from_time1, 10);
        pickTime(timing, R.id.tue_to_time1, 18);
        pickTime(timing, R.id.wed_from_time1, 9);
        pickTime(timing, R.id.wed_to_time1, 17);
        timing.findViewById(R.id.second_add).performClick();
        Intent photos = awaitStarted(driver_photos.class);
        assertEquals(thanks.getStringExtra("driverId"), photos.getStringExtra("driverId"));
        // the photo step opens on the last day's reply; the days go out together
        idleUntil("both days stored", () -> StandInServer.find("driver_timings", "driver_id", driver.get("driver_id")).size() == 2);
        List<String> shifts = new ArrayList<>();
        for (Map<String, Object> day : StandInServer.find("driver_timings", "driver_id", driver.get("driver_id"))) {
            shifts.add(day.get("day_name") + " " + day.get("start_time1") + "-" + day.get("end_time1"));
        }
        // Sorting makes the comparison independent of the order in which the service stored the
        // two day rows.
        Collections.sort(shifts);
        assertEquals(Arrays.asList("Tuesday 10:00 AM-06:00 PM", "Wednesday 09:00 AM-05:00 PM"), shifts);

        // the photo step: a picture from the gallery goes to the service, which serves it back
        AppCompatActivity photoScreen = Robolectric.buildActivity(driver_photos.class, photos).setup().get();
        // The gallery is asked for with startActivityForResult; the test takes that request from
        // the shadow instead of showing a real picker.
        photoScreen.findViewById(R.id.select_photo).performClick();
        Intent pick = shadowOf(photoScreen).getNextStartedActivityForResult().intent;
        // The content URI only has to be one the shadow content resolver knows;
        // registerInputStream makes reading it return the bytes of the seeded image file.
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(photoScreen.getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream(Files.readAllBytes(Paths.get("stubs/data/files/DriverImages/1/ravi.png"))));
        // Delivering RESULT_OK with the URI as data is what makes the screen upload the picture.
        shadowOf(photoScreen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // Ends once the image field of the driver record read above is no longer empty.
        idleUntil("photo stored", () -> !"".equals(driver.get("image")));
        // The upload is looked up at /DriverImages/<driver id>/<image name>, the path the service
        // serves the file from.
        assertNotNull(StandInServer.file("/DriverImages/" + driver.get("driver_id") + "/" + driver.get("image")));
        // Finishing the photo step returns to MainActivity, whose intent must be consumed before
        // the drawer is used again.
        photoScreen.findViewById(R.id.finish_btn).performClick();
        awaitStarted(MainActivity.class);

        // My drivers: listed under all drivers, switched off; switching it on puts it in the active tab
        app.tapDrawer("My Drivers");
        // The My Drivers screen holds a tab host; as the asserts show, tab 0 lists active drivers
        // and tab 1 lists all drivers.
        FragmentTabHost tabs = ((mydriver) app.screen()).requireView().findViewById(android.R.id.tabhost);
        // Only the seeded active driver is listed at first, since the new driver was stored
        // switched off.
        assertEquals(Arrays.asList("Ravi"), driverNames(tabs));
        tabs.setCurrentTab(1);
        // The new driver comes third in the all-drivers list, so its row is at position 2, the one
        // driverRow reads next.
        assertEquals(Arrays.asList("Ravi", "Sunil", "Amit"), driverNames(tabs));
        Switch amitSwitch = driverRow(tabs, 2).findViewById(R.id.driverstatus);
        assertTrue(!amitSwitch.isChecked());
        // The change goes to the service, and the wait below ends when the stored status becomes
        // "1".
        amitSwitch.performClick();
        idleUntil("driver switched on", () -> "1".equals(StandInServer.first("drivers", "emailid", "amit.shah@example.com").get("status")));
        tabs.setCurrentTab(0);
        // Back on the active tab the list is read again, and the new driver now follows the seeded
        // one.
        assertEquals(Arrays.asList("Ravi", "Amit"), driverNames(tabs));
    }

    /**
     * Opens the timing screen straight for seeded driver 2 and gives Tuesday and Wednesday three
     * shifts each, including one that starts at midnight.
     */
    @Test
    public void withMondayOffTuesdayAndWednesdayKeepTheirOwnThreeShifts() {
        AppDriver.start().loginAsOwner();
        // the timing step of Sunil (driver 2), as the thank-you screen opens it
        AppCompatActivity timing = Robolectric.buildActivity(driver_timming.class, new Intent(RuntimeEnvironment.getApplication(),
                driver_timming.class).putExtra("driverId", "2")).setup().get();
        for (int id : new int[]{R.id.mon_switch, R.id.thu_switch, R.id.fri_switch, R.id.sat_switch, R.id.sun_switch}) {
            timing.findViewById(id).performClick();
        }
        int[] tue = {R.id.tue_from_time1, R.id.tue_to_time1, R.id.tue_from_time2, R.id.tue_to_time2, R.id.tue_from_time3, R.id.tue_to_time3};
        int[] wed = {R.id.wed_from_time1, R.id.wed_to_time1, R.id.wed_from_time2, R.id.wed_to_time2, R.id.wed_from_time3, R.id.wed_to_time3};
        // The hours pair with the field arrays by index (from1, to1, from2, to2, from3, to3);
        // Tuesday starts at hour 0 to check that midnight is written as 12:00 AM.
        int[] tueHours = {0, 6, 8, 12, 14, 18}, wedHours = {9, 11, 13, 15, 17, 20};
        for (int i = 0; i < 6; i++) pickTime(timing, tue[i], tueHours[i]);
        for (int i = 0; i < 6; i++) pickTime(timing, wed[i], wedHours[i]);
        // Hour 0 shows as 12:00 AM in the field, the same 12-hour form the stored rows use.
        assertEquals("12:00 AM", ((EditText) timing.findViewById(R.id.tue_from_time1)).getText().toString());

        timing.findViewById(R.id.second_add).performClick();
        awaitStarted(driver_photos.class);
        List<String> shifts = new ArrayList<>();
        // Each stored day is joined into one string of its three shift pairs; contains is used so
        // that the order of the rows does not matter.
        for (Map<String, Object> day : StandInServer.find("driver_timings", "driver_id", 2)) {
            shifts.add(day.get("day_name") + " " + day.get("start_time1") + "-" + day.get("end_time1") + " "
                    + day.get("start_time2") + "-" + day.get("end_time2") + " " + day.get("start_time3") + "-" + day.get("end_time3"));
        }
        assertTrue(shifts.toString(), shifts.contains("Tuesday 12:00 AM-06:00 AM 08:00 AM-12:00 PM 02:00 PM-06:00 PM"));
        assertTrue(shifts.toString(), shifts.contains("Wednesday 09:00 AM-11:00 AM 01:00 PM-03:00 PM 05:00 PM-08:00 PM"));
    }

    /**
     * Gives the seeded order to driver 1, finds it in that driver's report for today, then changes
     * its status from the detail screen and checks that the report follows.
     */
    @Test
    public void theReportOfADayListsTheDriversOrderAndItsDetailChangesStatus() {
        AppDriver app = AppDriver.start().loginAsOwner();
        // give order 5003 (a home delivery being prepared) to Ravi, as the order screens do
        AppCompatActivity assign = Robolectric.buildActivity(AssignDriver.class,
                new Intent(app.activity(), AssignDriver.class).putExtra("Order_id", "5003")).setup().get();
        RecyclerView drivers = assign.findViewById(R.id.assignDriverRecycleView);
        // The driver list is filled from a service reply, so it is waited for before its size is
        // read.
        idleUntil("drivers to assign", () -> drivers.getAdapter() != null && drivers.getChildCount() > 0);
        assertEquals(1, drivers.getAdapter().getItemCount()); // Sunil is switched off
        // The assign button asks for confirmation, and its positive button sends the assignment.
        drivers.getChildAt(0).findViewById(R.id.assignDriver).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // driver_id "1" is the seeded active driver the single row offered.
        idleUntil("order given to Ravi", () -> "1".equals(StandInServer.first("orders", "OrderId", "5003").get("driver_id")));

        app.tapDrawer("Driver Report");
        View report = app.screen().requireView();
        Spinner driverName = report.findViewById(R.id.driverName);
        // Waits until the spinner adapter holds three entries, so that position 1, chosen below
        // for driver 1, exists.
        idleUntil("drivers in the spinner", () -> driverName.getAdapter() != null && driverName.getAdapter().getCount() == 3);
        // The picker is confirmed without changes, which selects today's date.
        report.findViewById(R.id.tvSelectDate).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // today
        driverName.setSelection(1); // Ravi
        RecyclerView orders = report.findViewById(R.id.rvOrderList);
        // Both the adapter count and the laid-out child count must reach one, so the row read next
        // exists.
        idleUntil("Ravi's orders of today", () -> orders.getAdapter().getItemCount() == 1 && orders.getChildCount() == 1);
        View row = orders.getChildAt(0);
        assertEquals("5003", ((TextView) row.findViewById(R.id.tvOrderId)).getText().toString());
        // currDate is a static field of the report fragment, built without zero padding; Calendar
        // months are zero-based, hence the +1, so month 3 day 7 appears as -3-7 rather than
        // -03-07.
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
                driverReportFragment.currDate);

        // View Orders starts DriverOrderDetails, which is built by hand from that intent.
        row.findViewById(R.id.tvViewOrders).performClick();
        Intent open = awaitStarted(DriverOrderDetails.class);
        AppCompatActivity detail = Robolectric.buildActivity(DriverOrderDetails.class, open).setup().get();
        TextView status = detail.findViewById(R.id.tvPendingOrders);
        // The detail is fetched asynchronously; the customer name appearing marks it as loaded.
        idleUntil("order shown", () -> CUSTOMER_5003.equals(((TextView) detail.findViewById(R.id.tvName)).getText().toString()));
        assertEquals("Order Preparing", status.getText().toString());

        // Copying puts a text summary of the order on the clipboard, and the summary includes its
        // order id line.
        detail.findViewById(R.id.tvcopyorder).performClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("Order Id: 5003"));

        // Tapping the status opens a list dialog, and index 2 is chosen; the wait below checks
        // that the service then records orderstatus "6".
        status.performClick();
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(choices).clickOnItem(2); // Order Delivered
        idleUntil("delivered", () -> "6".equals(StandInServer.first("orders", "OrderId", "5003").get("orderstatus")));
        // The report list fetched earlier must refresh its row to the new status without the
        // report being reopened.
        idleUntil("the report shows it delivered", () -> orders.getChildCount() == 1
                && ((TextView) orders.getChildAt(0).findViewById(R.id.tvPastOrders)).getText().toString().equals("Order Status: Delivered"));
    }

    /**
     * Opens each driver screen, turns the device, then lets any late replies arrive before
     * checking which screen is shown.
     */
    @Test
    public void driverScreensAreRestoredWithoutACrashWhenTheScreenTurns() {
        AppDriver app = AppDriver.start().loginAsOwner();
        for (String screen : new String[]{"My Drivers", "Driver Report"}) {
            app.tapDrawer(screen);
            app.rotate(); // the recreated MainActivity opens the dashboard
            // A fixed 1.5-second wall-clock wait lets replies to requests made by the destroyed
            // screen arrive and be handled, so a crash in their callbacks would surface here.
            long settled = System.currentTimeMillis() + 1500;
            AppDriver.idleUntil("replies to the restored screen handled", () -> System.currentTimeMillis() > settled);
            // After recreation MainActivity is back on the dashboard, not the driver screen that
            // was open.
            assertTrue(app.screen() instanceof MainDashboardFragment);
        }
    }

    /**
     * Checks the two refusals of the add form: an email that is already used, and a mobile number
     * that is too short.
     */
    @Test
    public void anEmailAlreadyUsedAndAMobileNumberNotOfTenDigitsAreRefused() {
        AppDriver app = AppDriver.start().loginAsOwner();
        app.tapDrawer("Add Driver");
        View form = app.screen().requireView();
        checkEmail(form, "ravi.kumar@example.com");
        // The exact toast text is matched, and the details step must stay hidden after it.
        idleUntil("email refused", () -> "Email Already used Please try another Email Address".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, form.findViewById(R.id.driver_details_layout).getVisibility());

        ((EditText) form.findViewById(R.id.email)).setText("new.driver@example.com");
        // An unused email passes the check and opens the details step.
        form.findViewById(R.id.nextbtn).performClick();
        idleUntil("details step", () -> form.findViewById(R.id.driver_details_layout).getVisibility() == View.VISIBLE);
        // The driver count is taken before submitting, so the assert at the end proves nothing was
        // stored.
        int drivers = StandInServer.records("drivers").size();
        // Five digits fail the length check, so the form sets an error on the mobile field.
        fillDetails(form, "98765");
        form.findViewById(R.id.add_driver_btn).performClick();
        AppDriver.idle();
        assertEquals("Please Enter Mobile Number", ((EditText) form.findViewById(R.id.mobileNumber)).getError().toString());
        // No activity may start, which would happen only on a successful save.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(drivers, StandInServer.records("drivers").size());
    }

    /**
     * Types the email and presses next, which sends it to the service; each caller waits for its
     * own expected outcome.
     */
    private static void checkEmail(View form, String email) {
        ((EditText) form.findViewById(R.id.email)).setText(email);
        form.findViewById(R.id.nextbtn).performClick();
    }

    /** Fills the second step (date of birth through its picker). */
    private static void fillDetails(View form, String mobile) {
        ((EditText) form.findViewById(R.id.fullName)).setText("Amit");
        ((EditText) form.findViewById(R.id.lastname)).setText("Shah");
        ((EditText) form.findViewById(R.id.mobileNumber)).setText(mobile);
        // The date of birth field opens a DatePickerDialog instead of taking typed text.
        form.findViewById(R.id.dateOfBirth).performClick();
        DatePickerDialog birth = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 4 is May, which the field shows as 05 in
        // day/month/year order.
        birth.updateDate(1995, 4, 10);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener write the formatted date into the field before it is read.
        AppDriver.idle();
        assertEquals("10/05/1995", ((EditText) form.findViewById(R.id.dateOfBirth)).getText().toString());
        ((EditText) form.findViewById(R.id.country)).setText("India");
        ((EditText) form.findViewById(R.id.state)).setText("Gujarat");
        ((EditText) form.findViewById(R.id.city)).setText("Ahmedabad");
    }

    /**
     * Sets one time field through its picker at the given hour with minute 0. The idle lets the
     * screen write the time before the next pick, whose dialog getLatestDialog must then return.
     */
    private static void pickTime(AppCompatActivity timing, int field, int hour) {
        timing.findViewById(field).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
    }

    /**
     * Waits until the head of the started-activity queue is this class, then takes that intent off
     * the queue and returns it. Peeking first keeps the wait from consuming intents, but if some
     * other activity is at the head the condition never holds.
     */
    private static Intent awaitStarted(Class<?> activity) {
        idleUntil(activity.getSimpleName() + " started", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && activity.getName().equals(next.getComponent().getClassName());
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The first names listed by the tab shown, once its list has arrived. */
    private static List<String> driverNames(FragmentTabHost tabs) {
        // A one-element array lets the lambda hand the list it found back out.
        RecyclerView[] list = new RecyclerView[1];
        idleUntil("drivers listed", () -> {
            list[0] = shownList(tabs);
            // Every adapter item must have a laid-out child, so the names read below cover the
            // whole list rather than only the rows drawn so far.
            return list[0] != null && list[0].getAdapter() != null && list[0].getChildCount() == list[0].getAdapter().getItemCount();
        });
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list[0].getChildCount(); i++) {
            names.add(((TextView) list[0].getChildAt(i).findViewById(R.id.drivername)).getText().toString());
        }
        return names;
    }

    /**
     * Returns the laid-out child at this position in the current tab's list, which driverNames
     * must already have loaded.
     */
    private static View driverRow(FragmentTabHost tabs, int position) {
        return shownList(tabs).getChildAt(position);
    }

    /**
     * Finds the mydriver fragment in container_body, then its child fragment tagged with the
     * current tab. The active tab's layout has activedriver and the all tab's has alldriver, so
     * whichever id is present is the list. Returns null until the tab fragment and its view exist,
     * which driverNames treats as not ready.
     */
    private static RecyclerView shownList(FragmentTabHost tabs) {
        Fragment shown = ((mydriver) ((androidx.fragment.app.FragmentActivity) tabs.getContext()).getSupportFragmentManager()
                .findFragmentById(R.id.container_body)).getChildFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        if (shown == null || shown.getView() == null) return null;
        View list = shown.getView().findViewById(R.id.activedriver);
        if (list == null) list = shown.getView().findViewById(R.id.alldriver);
        return (RecyclerView) list;
    }
}
