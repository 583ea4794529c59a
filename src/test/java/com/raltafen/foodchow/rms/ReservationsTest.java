/*
 * Drives the table reservation screens and the reservation alarm under Robolectric against the
 * StandInServer. Most tests log in as the owner through AppDriver and open Table Reservation. They
 * then read results from the ViewPager's child page fragments, from the server's stored rows, or
 * from the requests it recorded. Helpers find the live page fragment, force a RecyclerView layout
 * so that every row has a view holder, and tap a button in the row chosen by guest name. The alarm
 * tests edit the seeded timings before login, then fire CheckNewReservation and inspect the shadow
 * AlarmManager and NotificationManager.
 */
package com.raltafen.foodchow.rms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raltafen.foodchow.rms.Fragments.NewReservationFragment;
import com.raltafen.foodchow.rms.Fragments.ReservationReportFragment;
import com.raltafen.foodchow.rms.Fragments.TableReservationFragment;
import com.raltafen.foodchow.rms.fcm.CheckNewReservation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/**
 * Table reservations: new ones (accept, decline), the report (status, search) and the
 * reservation alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class ReservationsTest {

    /** Logs in and opens Table Reservation from the drawer. */
    private static AppDriver openReservations() {
        // loginAsOwner has to run before the drawer is tapped, and the assertion fails early if
        // the drawer entry opened some other fragment.
        AppDriver app = AppDriver.start().loginAsOwner();
        app.tapDrawer("Table Reservation");
        assertTrue(app.screen() instanceof TableReservationFragment);
        return app;
    }

    /**
     * The pager's pages are child fragments of the current screen. A fragment whose view is null
     * is skipped, so after a detach and attach the attached instance is returned. Throws an
     * AssertionError when no page of the type has a view.
     */
    private static <T extends Fragment> T page(AppDriver app, Class<T> type) {
        for (Fragment f : app.screen().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The text of one view in each row of the list, in order (after laying the list out). */
    private static List<String> column(RecyclerView list, int viewId) {
        // Measuring and laying out at 1000 by 10000 pixels gives the list room to bind its rows.
        // findViewHolderForAdapterPosition only finds rows that were laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 10000);
        List<String> out = new ArrayList<>();
        // Every row's view must contain a TextView with viewId. The texts come out in adapter
        // order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(viewId)).getText().toString());
        }
        return out;
    }

    private static RecyclerView newList(AppDriver app) {
        RecyclerView list = page(app, NewReservationFragment.class).requireView().findViewById(R.id.table_reservation_rvNewOrders);
        // The wait lasts until the page's fetch has filled the adapter, because an adapter that is
        // still empty cannot be told apart from an empty result.
        AppDriver.idleUntil("new reservations listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Taps Accept or Decline on the row of this guest. */
    private static void tap(RecyclerView list, String guest, int buttonId) {
        // A guest's index in the name column is also its adapter position, so the holder found
        // there holds that guest's buttons.
        List<String> names = column(list, R.id.new_customer_name);
        list.findViewHolderForAdapterPosition(names.indexOf(guest)).itemView.findViewById(buttonId).performClick();
    }

    private static RecyclerView reportList(AppDriver app) {
        // The lookup goes through page on every call, so after the report page is rebuilt it
        // returns the new view's list.
        return page(app, ReservationReportFragment.class).requireView().findViewById(R.id.reservation_details_rvNewOrders);
    }

    @Test
    public void aSeededPendingReservationShowsUnderNew() {
        AppDriver app = openReservations();
        RecyclerView list = newList(app);

        // The two seeded pending bookings are listed in this order, and the second row's phone is
        // checked on its own.
        assertEquals(List.of("Priya Sharma", "Daniel Okafor"), column(list, R.id.new_customer_name));
        assertEquals("7700900123", column(list, R.id.new_customer_phone).get(1));
        ViewPager pager = app.screen().requireView().findViewById(R.id.table_reservation_vpPager);
        // The first page's title carries the number of pending bookings, here 2.
        assertEquals("New Reservation (2)", pager.getAdapter().getPageTitle(0).toString());

        // to the Report tab and back: New is fetched again and still lists each booking once
        int served = StandInServer.requests().size();
        // Switching to page 1 and back makes the New page fetch again. The request count taken
        // just before lets the wait skip earlier requests.
        pager.setCurrentItem(1);
        AppDriver.idle();
        pager.setCurrentItem(0);
        // Only requests made after the switch are scanned, for a query containing status_id=0, the
        // filter this test takes as the New page's fetch.
        AppDriver.idleUntil("New fetched again", () -> StandInServer.requests().stream().skip(served)
                .anyMatch(r -> String.valueOf(r.get("query")).contains("status_id=0")));
        // About 1.5 s of wall-clock idling lets the refetch's reply reach the adapter. The
        // assertion below then sees the list after that reply, when any doubling of rows would
        // show.
        long settled = System.currentTimeMillis() + 1500;
        AppDriver.idleUntil("replies handled", () -> System.currentTimeMillis() > settled);
        // newList is looked up again because the tab switch may have rebuilt the page's view.
        assertEquals(List.of("Priya Sharma", "Daniel Okafor"), column(newList(app), R.id.new_customer_name));
    }

    @Test
    public void openedAgainTheNewTabListsItsBookingsAndTheScreenTurnsWithoutACrash() {
        AppDriver app = openReservations();
        newList(app);
        // The same drawer entry is tapped a second time, and the New list is read straight from
        // the new screen's view rather than through page.
        app.tapDrawer("Table Reservation");
        RecyclerView shown = app.screen().requireView().findViewById(R.id.table_reservation_rvNewOrders);
        assertTrue("the New tab is on the screen opened again", shown != null);
        // Exactly two rows means the reopened tab lists each seeded booking once.
        AppDriver.idleUntil("listed", () -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 2);

        // the turned screen's restored New tab fetches and handles its reply
        int served = StandInServer.requests().size();
        // rotate recreates the screen. The restored New tab must send its own status_id=0 fetch,
        // which is counted from the request total taken just before.
        app.rotate();
        AppDriver.idleUntil("restored tab fetched", () -> StandInServer.requests().stream().skip(served)
                .anyMatch(r -> String.valueOf(r.get("query")).contains("status_id=0")));
        // No assertion follows, so the test passes if the restored tab handles its reply during
        // these 1.5 s without throwing.
        long settled = System.currentTimeMillis() + 1500;
        AppDriver.idleUntil("replies handled", () -> System.currentTimeMillis() > settled);
    }

    @Test
    public void acceptedAndDeclinedReservationsShowSoInTheReport() {
        AppDriver app = openReservations();
        RecyclerView list = newList(app);

        tap(list, "Priya Sharma", R.id.new_customer_tvAcceptOrders);
        // The wait polls the server's row for TR_Id 1 until TR_Status reads 1, not the UI.
        AppDriver.idleUntil("accepted", () -> "1".equals(String.valueOf(StandInServer.first("reservations", "TR_Id", 1).get("TR_Status"))));
        // The same list object is tapped again, so it must still hold the second guest once the
        // first reply has been handled. Declining sets TR_Id 2 to status 2.
        tap(list, "Daniel Okafor", R.id.new_customer_tvDeclineOrders);
        AppDriver.idleUntil("declined", () -> "2".equals(String.valueOf(StandInServer.first("reservations", "TR_Id", 2).get("TR_Status"))));
        // Each reply shows a toast. Waiting for two ensures both responses were handled before the
        // adapter count is read.
        AppDriver.idleUntil("both replies shown", () -> ShadowToast.shownToastCount() >= 2);
        assertEquals(0, list.getAdapter().getItemCount());

        ViewPager pager = app.screen().requireView().findViewById(R.id.table_reservation_vpPager);
        pager.setCurrentItem(1);
        // Four rows are the two bookings just decided plus the two the report lists before any
        // decision, as the search test below shows.
        AppDriver.idleUntil("report lists the decided reservations", () -> reportList(app).getAdapter() != null
                && reportList(app).getAdapter().getItemCount() == 4);
        RecyclerView report = reportList(app);
        // Statuses are matched to guests by their index in the name column, so the checks do not
        // depend on the report's row order.
        List<String> names = column(report, R.id.customer_details_name);
        List<String> statuses = column(report, R.id.customer_details_status);
        assertEquals("Accepted", statuses.get(names.indexOf("Priya Sharma")));
        assertEquals("Declined", statuses.get(names.indexOf("Daniel Okafor")));
        assertEquals("Accepted", statuses.get(names.indexOf("Mei Lin")));
    }

    @Test
    public void theReportSearchFindsOneByPhoneAndSaysWhenNothingMatches() {
        AppDriver app = openReservations();
        // The report page loads beside the New page; shown, it is built again (detach/attach).
        AppDriver.idleUntil("report loaded", () -> reportList(app).getAdapter() != null);
        ((ViewPager) app.screen().requireView().findViewById(R.id.table_reservation_vpPager)).setCurrentItem(1);
        // idle lets the pager rebuild the report page before its view is taken, so root belongs to
        // the attached instance.
        AppDriver.idle();
        View root = page(app, ReservationReportFragment.class).requireView();
        RecyclerView report = root.findViewById(R.id.reservation_details_rvNewOrders);
        // The report lists two bookings before any search.
        AppDriver.idleUntil("report listed", () -> report.getAdapter() != null && report.getAdapter().getItemCount() == 2);

        EditText search = root.findViewById(R.id.reservation_details_edname_phoneno);
        // Part of a phone number is enough. 61234 matches exactly one booking.
        search.setText("61234");
        root.findViewById(R.id.reservation_details_searchbutton).performClick();
        AppDriver.idleUntil("one match", () -> report.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Mei Lin"), column(report, R.id.customer_details_name));

        // For a number that matches nothing, the test checks the toast, the hidden shimmer and the
        // hidden list, not the adapter count.
        search.setText("5550000");
        root.findViewById(R.id.reservation_details_searchbutton).performClick();
        AppDriver.idleUntil("no match", () -> "No Record Found".equals(ShadowToast.getTextOfLatestToast()));
        // The shimmer shown during the search must reach GONE before the list's visibility is
        // read.
        AppDriver.idleUntil("shimmer over", () -> root.findViewById(R.id.shimmerLayout_fragment_customer_details).getVisibility() == View.GONE);
        assertEquals(View.GONE, report.getVisibility());
    }

    @Test
    public void aFailedLookupOfTheNextOpeningChecksAgainInTwoMinutes() {
        // The app starts without logging in, so the timings can be changed before login.
        AppDriver app = AppDriver.start();
        // Closed every day: the check looks up the next opening.
        for (Map<String, Object> day : StandInServer.find("timings", "shop_id", 101)) {
            // 24hrs_day 0 and the text null in all three open and close slots leave no opening
            // hours on any day.
            day.put("24hrs_day", "0");
            for (int i = 1; i < 4; i++) {
                day.put("open_time" + i, "null");
                day.put("close_time" + i, "null");
            }
        }
        app.loginAsOwner();
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Any reservation alarm armed during login is cancelled, using a PendingIntent with
        // request code 0 aimed at CheckNewReservation. The alarm found later can then only come
        // from the call below.
        alarmManager.cancel(PendingIntent.getBroadcast(context, 0, new Intent(context, CheckNewReservation.class), PendingIntent.FLAG_IMMUTABLE));

        // With the server stopped, the receiver's lookup of the next opening fails.
        StandInServer.stop(); // offline
        long now = System.currentTimeMillis();
        // onReceive is called directly rather than through the alarm.
        new CheckNewReservation().onReceive(context, new Intent(context, CheckNewReservation.class));
        AppDriver.idleUntil("check armed again", () -> reservationAlarm(alarmManager) != null);
        long at = reservationAlarm(alarmManager).triggerAtTime;
        // Bounds of 1 and 3 minutes from now accept a retry set about two minutes ahead, however
        // long the call took.
        assertTrue(at > now + 60_000 && at < now + 180_000);
    }

    /**
     * Returns the first scheduled alarm whose PendingIntent targets CheckNewReservation, or null
     * when there is none. Other alarms are ignored.
     */
    private static ShadowAlarmManager.ScheduledAlarm reservationAlarm(AlarmManager alarmManager) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            if (CheckNewReservation.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void theAlarmInsideOpeningHoursNotifiesAndOpensTheReservationScreen() throws Exception {
        AppDriver app = AppDriver.start();
        // Open all day, every day: the alarm fires inside a time slot whatever the clock says.
        for (Map<String, Object> day : StandInServer.find("timings", "shop_id", 101)) {
            day.put("24hrs_day", "0");
            // 12:00 AM to 11:59 PM in the first slot covers the whole day.
            day.put("open_time1", "12:00 AM");
            day.put("close_time1", "11:59 PM");
        }
        app.loginAsOwner();

        Context context = RuntimeEnvironment.getApplication();
        // The alarm is looked up right after login, before anything else could arm it.
        ShadowAlarmManager.ScheduledAlarm check = reservationAlarm((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        assertTrue("MainActivity arms the reservation alarm after login", check != null);

        // Sending the alarm's PendingIntent delivers the broadcast the way the alarm would.
        check.operation.send();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The wait ends once any posted notification has the content title New Reservation.
        AppDriver.idleUntil("reservation notification posted", () -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "New Reservation".contentEquals(shadowOf(n).getContentTitle())));

        // followRestart is polled until it returns true. The screen it brings up must be the
        // reservation screen, listing the seeded pending bookings.
        AppDriver.idleUntil("MainActivity brought up", app::followRestart);
        assertTrue(app.screen() instanceof TableReservationFragment);
        assertEquals(List.of("Priya Sharma", "Daniel Okafor"), column(newList(app), R.id.new_customer_name));
    }
}
