/*
 * Drives the restaurant dashboard under Robolectric the way an owner would, then checks each
 * outcome both on screen and in the order records that StandInServer holds. Every test starts the
 * app through AppDriver and logs in, directly or through ownerOfAShopOpenAllDay. It then waits for
 * asynchronous replies with AppDriver.idleUntil, polling the given condition. List rows are read
 * by binding fresh view holders from each adapter, so cards that are off screen can still be
 * checked. Record lookups lock StandInServer.state(), the same lock some tests hold while editing
 * the seed before login. Several tests end by waiting for a list reload, so that a pending reply
 * cannot land in the next test.
 */
package com.raltafen.foodchow.rms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raltafen.foodchow.rms.Activities.AssignDriver;
import com.raltafen.foodchow.rms.Activities.NewOrderApprove;
import com.raltafen.foodchow.rms.Activities.NewSettingActivity;
import com.raltafen.foodchow.rms.Activities.OrderDetailActivity;
import com.raltafen.foodchow.rms.Fragments.MyOrdersFragment;
import com.raltafen.foodchow.rms.Fragments.PendingDeliveryFragment;
import com.raltafen.foodchow.rms.Service.BackgroundSoundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import stubserver.StandInServer;

/**
 * The order jobs from the dashboard, against the stand-in web service (seed: stubs/data/orders.json;
 * shop 101 has new orders 5001 and 5002, in progress 5003 and 5004, delivered 5005, declined 5006
 * and yesterday's 5007). The test order is posted with Apache's DefaultHttpClient, hence the runner.
 */
@RunWith(ApacheHttpTestRunner.class)
public class OrdersTest {

    /**
     * Follows one order through its whole life. It is placed from the drawer and accepted from its
     * new-order card at the proposed time. It is then moved to ready and to picked up from its
     * in-progress card's status menu, and finally found on the delivered page. Each stage is
     * checked first in the record and then on the reloaded list.
     */
    @Test
    public void testOrderIsPlacedApprovedMadeReadyPickedUpAndListedAsDelivered() {
        AppDriver app = AppDriver.start();
        app.loginAsOwner();
        AppPref pref = new AppPref(app.activity());
        // Login stores the preparation time in AppPref asynchronously, and the test does not go on
        // until it is present.
        AppDriver.idleUntil("preparation time", () -> !pref.getPreparationTime().isEmpty());

        app.tapDrawer("Place Test Order");
        // Placing the order replaces MainActivity, so views are looked up on app.activity() only
        // after followRestart reports the restart.
        AppDriver.idleUntil("MainActivity restarted after placing the order", app::followRestart);
        // latestOrderOf takes the last record found for shop 101, which the test treats as the
        // order just placed.
        Map<String, Object> placed = latestOrderOf(101);
        String id = (String) placed.get("OrderId");
        assertEquals("test", placed.get("UserName"));
        assertEquals("Take Away", placed.get("Delivery_method"));

        RecyclerView newOrders = app.activity().findViewById(R.id.rvNewOrders);
        AppDriver.idleUntil("test order listed as new", () -> position(newOrders, id) >= 0);
        // This also requires the list to be laid out. A card list that does not reach the bottom
        // of its page fails here, not later.
        AppDriver.idleUntil("new orders fill their page", () -> fillsItsPage(newOrders));
        // row binds a new holder at the found position, so the click reaches a card even if it is
        // not attached. The popup it opens is then taken as the latest dialog.
        row(newOrders, position(newOrders, id)).findViewById(R.id.tvAcceptOrders).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup shows the time unpadded. padded turns "9:5" into "09:05", the form the stored
        // ready_time starts with before a space and the date.
        String proposed = ((TextView) popup.findViewById(R.id.time_tv)).getText().toString();
        popup.findViewById(R.id.btn_popup_ok).performClick();
        AppDriver.idleUntil("approved", () -> "2".equals(status(id)));
        assertTrue(readyTime(id).startsWith(padded(proposed) + " "));
        // Approving also replaces MainActivity, so the in-progress list below must come from the
        // new instance.
        AppDriver.idleUntil("MainActivity restarted after approving", app::followRestart);

        RecyclerView inProgress = app.activity().findViewById(R.id.rvOrders);
        AppDriver.idleUntil("listed in progress", () -> position(inProgress, id) >= 0);
        AppDriver.idleUntil("orders in progress fill their page", () -> fillsItsPage(inProgress));
        // Right after approval the card's status label reads Order Preparing.
        assertEquals("Order Preparing", rowText(inProgress, id, R.id.tvOrderStatus));
        row(inProgress, position(inProgress, id)).findViewById(R.id.tvOrderStatus).performClick();
        // The status menu is the latest AlertDialog, and clickOnItem picks its entries by
        // zero-based index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // Ready for Pickup
        AppDriver.idleUntil("ready", () -> "100".equals(status(id)));
        AppDriver.idleUntil("card shows ready", () -> "Ready for Pickup".equals(rowText(inProgress, id, R.id.tvOrderStatus)));
        row(inProgress, position(inProgress, id)).findViewById(R.id.tvOrderStatus).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // Picked up
        AppDriver.idleUntil("delivered", () -> "6".equals(status(id)));
        // Requiring 5003 to be listed as well means the reload has finished. A list emptied in the
        // middle of reloading would also lack the order.
        AppDriver.idleUntil("gone from the reloaded in-progress list", () -> position(inProgress, id) < 0
                && position(inProgress, "5003") >= 0);

        ((ViewPager) app.activity().findViewById(R.id.vpPager)).setCurrentItem(2);
        // The delivered list is looked up on every poll through a Supplier, because right after
        // setCurrentItem(2) it may not exist yet; the null check covers that.
        Supplier<RecyclerView> delivered = () -> app.activity().findViewById(R.id.rvDeliveredOrders);
        AppDriver.idleUntil("listed as delivered", () -> delivered.get() != null && position(delivered.get(), id) >= 0);
        assertEquals("Order Status: Delivered", rowText(delivered.get(), id, R.id.tvOrderStatus));
        AppDriver.idleUntil("delivered orders fill their page", () -> fillsItsPage(delivered.get()));
    }

    /**
     * Clicking OK with an empty reason must show a toast, keep the dialog open, send no
     * UpdateStatusDecline request and leave the status as it was. Once a reason is typed, the
     * order is declined, the reason is stored and the card leaves the new list.
     */
    @Test
    public void declineNeedsAReasonAndTakesTheOrderOffTheNewList() {
        AppDriver app = AppDriver.start();
        app.loginAsOwner();
        RecyclerView newOrders = app.activity().findViewById(R.id.rvNewOrders);
        AppDriver.idleUntil("new orders", () -> position(newOrders, "5002") >= 0);

        row(newOrders, position(newOrders, "5002")).findViewById(R.id.tvDeclineOrders).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only requests served after this mark are searched below, so traffic from login cannot
        // count as a decline call.
        int served = StandInServer.requests().size();
        dialog.findViewById(R.id.btn_popup_ok).performClick();
        AppDriver.idle();
        assertEquals("Please Enter Reason", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(StandInServer.requests().stream().skip(served)
                .anyMatch(r -> "UpdateStatusDecline".equals(r.get("endpoint"))));
        // 5002 still carries the status it had before the refused click.
        assertEquals("4", status("5002"));

        ((EditText) dialog.findViewById(R.id.edreason)).setText("Out of chicken & gravy today");
        dialog.findViewById(R.id.btn_popup_ok).performClick();
        AppDriver.idleUntil("declined", () -> "7".equals(status("5002")));
        assertEquals("Out of chicken & gravy today", order("5002").get("reason"));
        // The list is emptied when the decline broadcast arrives and filled again from the reply:
        // wait for the reloaded list, not the empty one in between.
        AppDriver.idleUntil("off the reloaded new list", () -> position(newOrders, "5002") < 0
                && position(newOrders, "5001") >= 0);
    }

    /**
     * Opens order 5001's detail screen from its card and checks the rendered items,
     * customisations, deal, tax rows and totals. It then approves the order from that screen after
     * moving the proposed ready time five minutes later.
     */
    @Test
    public void orderDetailShowsItemsDealTaxesAndTotalAndApprovesWithALaterReadyTime() {
        AppDriver app = AppDriver.start();
        app.loginAsOwner();
        AppPref pref = new AppPref(app.activity());
        AppDriver.idleUntil("preparation time", () -> !pref.getPreparationTime().isEmpty());
        RecyclerView newOrders = app.activity().findViewById(R.id.rvNewOrders);
        AppDriver.idleUntil("new orders", () -> position(newOrders, "5001") >= 0);

        row(newOrders, position(newOrders, "5001")).findViewById(R.id.tvViewOrders).performClick();
        // Robolectric records started activities without launching them, so the intent is taken
        // from the shadow and the activity is built from it by hand.
        Intent started = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
        AppDriver.idleUntil("order shown", () -> "5001".equals(text(detail, R.id.tvOrderId)));

        assertEquals("Rahul Shah", text(detail, R.id.tvName));
        assertEquals("Home Delivery", text(detail, R.id.tvMenuType));
        assertEquals("NEW CUSTOMER", text(detail, R.id.tvCustomerType));
        LinearLayout items = detail.findViewById(R.id.ll_item);
        assertEquals(3, items.getChildCount()); // two items and a deal
        View paneer = items.getChildAt(0);
        assertEquals("Paneer Tikka", text(paneer, R.id.txtitemname));
        assertEquals("\u20b9360", text(paneer, R.id.txttotalprice));
        LinearLayout custom = paneer.findViewById(R.id.ll_customised_data);
        assertEquals(2, custom.getChildCount());
        assertEquals("Size :", text(custom.getChildAt(0), R.id.tv_customised_title));
        assertEquals("Note : Less oil", text(paneer, R.id.tv_item_note));
        View deal = items.getChildAt(2);
        assertEquals("Family Combo", text(deal, R.id.txtitemname));
        assertEquals("\u20b9470", text(deal, R.id.txttotalprice));
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.lsttax)).getAdapter().getItemCount());
        assertEquals("\u20b9950", text(detail, R.id.txtsubtotal));
        // The total is 77.5 above the 950 subtotal, the amount the two tax rows counted above add
        // on top.
        assertEquals("\u20b91027.5", text(detail, R.id.txttotal));

        // accept, moving the proposed ready time 5 minutes later
        detail.findViewById(R.id.tvAcceptOrders).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        TextView time = popup.findViewById(R.id.time_tv);
        String[] hm = time.getText().toString().split(":");
        // The expected time is computed in minutes. For example "23:58" gives 23*60+58+5 = 1443,
        // shown as (1443/60)%24 = 0 and 1443%60 = 3, that is "0:3", unpadded as the popup shows
        // it.
        int later = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) + 5;
        popup.findViewById(R.id.plus_tv).performClick();
        assertEquals((later / 60) % 24 + ":" + later % 60, time.getText().toString());
        popup.findViewById(R.id.btn_popup_ok).performClick();
        AppDriver.idleUntil("approved", () -> "2".equals(status("5001")));
        // The stored ready time starts with the moved time, padded, so the plus button's change
        // was sent, not the first proposal.
        assertTrue(readyTime("5001").startsWith(padded(time.getText().toString()) + " "));
        // After approval the detail screen shows its in-progress panel, which is polled because it
        // appears only on the reply.
        AppDriver.idleUntil("shown in progress", () -> detail.findViewById(R.id.llPendingOrders).getVisibility() == View.VISIBLE);
        assertEquals("Order Preparing", text(detail, R.id.tvPendingOrders));
        // the approve broadcast reloads the new list: its reply is awaited here, not in the next test
        AppDriver.idleUntil("new list reloaded", () -> position(newOrders, "5002") >= 0);
    }

    /**
     * With 5002 due at 12:30 AM, the approve popup must propose 0:30 both from the detail screen
     * and from the card. The stored ready time must be that hour padded, followed by the delivery
     * date.
     */
    @Test
    public void orderForJustAfterMidnightIsProposedAtZeroThirtyNotNoon() {
        AppDriver app = AppDriver.start();
        // The seed is edited under the state lock and before login, so the first load of the order
        // lists already carries the changed time.
        synchronized (StandInServer.state()) {
            order("5002").put("order_delivery_time", "05 Mar 2030 12:30 AM"); // 5002 is for later
        }
        app.loginAsOwner();
        RecyclerView newOrders = app.activity().findViewById(R.id.rvNewOrders);
        AppDriver.idleUntil("new orders", () -> position(newOrders, "5002") >= 0);

        // from the order's detail screen
        row(newOrders, position(newOrders, "5002")).findViewById(R.id.tvViewOrders).performClick();
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(app.activity()).getNextStartedActivity()).setup().get();
        AppDriver.idleUntil("order shown", () -> "5002".equals(text(detail, R.id.tvOrderId)));
        detail.findViewById(R.id.tvAcceptOrders).performClick();
        // The popup is searched through its decor view so the View overload of text can read its
        // fields.
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("0:30", text(popup, R.id.time_tv));
        assertEquals("Delivery for 0:30", text(popup, R.id.tvMsg1));
        // Dismissed without approving, so 5002 stays on the new list for the second route below.
        ShadowDialog.getLatestDialog().dismiss();

        // from its card in the new orders, approved as proposed
        row(newOrders, position(newOrders, "5002")).findViewById(R.id.tvAcceptOrders).performClick();
        popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("0:30", text(popup, R.id.time_tv));
        popup.findViewById(R.id.btn_popup_ok).performClick();
        AppDriver.idleUntil("approved", () -> "2".equals(status("5002")));
        // The ready time is the padded hour and minute followed by the date part of the delivery
        // time.
        assertEquals("00:30 05 Mar 2030", readyTime("5002"));
        // the reply reloads the new list; a reload still running at the end would land in the next test
        AppDriver.idleUntil("off the reloaded new list", () -> position(newOrders, "5002") < 0
                && position(newOrders, "5001") >= 0);
    }

    /**
     * With the shop set to no own drivers, this filters the in-progress page to home deliveries.
     * It then moves 5003 through the four-entry status menu to picked up by driver and then to
     * delivered, after which it leaves the reloaded list.
     */
    @Test
    public void shopWithoutOwnDriversFiltersAndDispatchesThenDeliversAHomeDelivery() {
        AppDriver app = AppDriver.start();
        synchronized (StandInServer.state()) {
            // Changed before login so the login reply carries it, which the isNoDriver check right
            // after confirms.
            StandInServer.first("restaurants", "shop_id", 101).put("restaurant_status", "2"); // no own drivers
        }
        app.loginAsOwner();
        assertTrue(new AppPref(app.activity()).isNoDriver());
        RecyclerView inProgress = app.activity().findViewById(R.id.rvOrders);
        AppDriver.idleUntil("in progress", () -> position(inProgress, "5003") >= 0 && position(inProgress, "5004") >= 0);

        // filter by delivery method: 5003 is the only home delivery in progress
        View page = fragment(app, PendingDeliveryFragment.class).requireView();
        ((Spinner) page.findViewById(R.id.sp_type)).setSelection(2); // Home Delivery
        // txttotalneworders shows the count left after filtering, here the single home delivery.
        AppDriver.idleUntil("filtered count", () -> "1".equals(text(page, R.id.txttotalneworders)));

        row(inProgress, position(inProgress, "5003")).findViewById(R.id.tvOrderStatus).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Four status entries for this shop; index 2 is used for pickup by a driver and index 3
        // for delivered.
        assertEquals(4, menu.getListView().getAdapter().getCount());
        shadowOf(menu).clickOnItem(2); // Picked up by Driver
        AppDriver.idleUntil("dispatched", () -> "5".equals(status("5003")));
        AppDriver.idleUntil("card shows dispatched", () -> "Picked up by Driver".equals(rowText(inProgress, "5003", R.id.tvOrderStatus)));
        row(inProgress, position(inProgress, "5003")).findViewById(R.id.tvOrderStatus).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // Delivered
        AppDriver.idleUntil("delivered", () -> "6".equals(status("5003")));
        AppDriver.idleUntil("gone from the reloaded in-progress list", () -> position(inProgress, "5003") < 0
                && position(inProgress, "5004") >= 0);
    }

    /**
     * For a shop with its own drivers, a home delivery's card offers Assign Driver. Picking the
     * one active driver and confirming stores the driver on the order, closes the assign screen
     * and shows the driver's name on the card.
     */
    @Test
    public void ownDriverIsAssignedToAHomeDeliveryInProgress() {
        AppDriver app = AppDriver.start();
        app.loginAsOwner(); // shop 101 runs its own drivers
        RecyclerView inProgress = app.activity().findViewById(R.id.rvOrders);
        AppDriver.idleUntil("in progress", () -> position(inProgress, "5003") >= 0);
        View card = row(inProgress, position(inProgress, "5003"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.assignDriverLayout).getVisibility());
        assertEquals("Assign Driver", text(card, R.id.assignDriver));

        card.findViewById(R.id.assignDriver).performClick();
        Intent started = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals("5003", started.getStringExtra("Order_id"));
        AssignDriver screen = Robolectric.buildActivity(AssignDriver.class, started).setup().get();
        RecyclerView drivers = screen.findViewById(R.id.assignDriverRecycleView);
        AppDriver.idleUntil("drivers listed", () -> drivers.getAdapter() != null);
        // Only one driver is listed because the other seeded driver is switched off.
        assertEquals(1, drivers.getAdapter().getItemCount()); // Sunil is switched off
        View ravi = row(drivers, 0);
        assertEquals("Ravi Kumar", text(ravi, R.id.driverName));
        // This opens a confirmation dialog. It is an AppCompat AlertDialog, so the cast below is
        // to that type to reach its positive button.
        ravi.findViewById(R.id.assignDriver).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The assign screen finishes only on the reply, so the record and toast are checked after
        // it.
        AppDriver.idleUntil("assign screen closed on the reply", screen::isFinishing);
        // String.valueOf lets the check pass whether driver_id is stored as a number or as text.
        assertEquals("1", String.valueOf(order("5003").get("driver_id")));
        assertEquals("Driver Assigned Successfully", ShadowToast.getTextOfLatestToast());
        AppDriver.idleUntil("card shows the driver", () -> "Ravi Kumar".equals(rowText(inProgress, "5003", R.id.assignDriver)));
    }

    @Test
    public void afterTheScreenTurnsTheDashboardStillListsTheNewOrders() {
        // Only checks that the new orders survive recreation of the activity.
        AppDriver app = AppDriver.start().loginAsOwner();
        AppDriver.idleUntil("new orders", () -> position(app.activity().findViewById(R.id.rvNewOrders), "5001") >= 0);

        // Rotating recreates the activity, so the list is looked up again on every poll and may be
        // null until the new screen is built.
        app.rotate();
        AppDriver.idleUntil("new orders listed on the turned screen", () -> {
            RecyclerView newOrders = app.activity().findViewById(R.id.rvNewOrders);
            return newOrders != null && position(newOrders, "5001") >= 0;
        });
    }

    /**
     * My Orders opened with no network shows the no-connection panel. After the network returns,
     * tapping that panel loads today's orders.
     */
    @Test
    public void myOrdersOpenedOfflineLoadTodaysOrdersWhenThePanelIsTappedOnline() {
        AppDriver app = AppDriver.start();
        app.loginAsOwner();
        ConnectivityManager connectivity = (ConnectivityManager) app.activity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be restored after the offline part.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // currDate is static and survives between tests, so it is reset here instead of relying on
        // a fresh app.
        MyOrdersFragment.currDate = ""; // no day loaded yet in this run of the app
        app.tapDrawer("My Orders");
        View panel = app.activity().findViewById(R.id.ll_noconnection);
        assertEquals(View.VISIBLE, panel.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The panel's click starts the load once the network is back.
        panel.performClick();
        RecyclerView list = app.activity().findViewById(R.id.rvOrderList);
        AppDriver.idleUntil("today's orders", () -> list.getAdapter().getItemCount() > 0);
        assertTrue(ids(list).contains("5001"));
    }

    /**
     * My Orders is left for another screen while its request hangs. When the connection later
     * drops, the failure must be reported as a toast instead of crashing the screen that is gone.
     */
    @Test
    public void leavingMyOrdersBeforeItsLoadFailsDoesNotCrash() throws Exception {
        AppDriver app = AppDriver.start();
        app.loginAsOwner();
        // StandInServer is stopped so that the orders request reaches the socket opened below.
        StandInServer.stop();
        // the orders service takes the connection and does not answer until it goes away
        try (ServerSocket silent = new ServerSocket(443, 50, InetAddress.getByName("ws.example"))) {
            app.tapDrawer("My Orders");
            // Switching screens while the request hangs removes My Orders before its reply can
            // arrive.
            app.tapDrawer("Business Opportunities");
        }
        AppDriver.idleUntil("failed load reported", () -> "Please Check Your Internet Connection and Try again!!".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * My Orders must list exactly today's orders of shop 101 as the records hold them. Filtering
     * to delivered orders must then leave only 5005.
     */
    @Test
    public void myOrdersListsTodaysOrdersAndFiltersThem() {
        AppDriver app = AppDriver.start();
        app.loginAsOwner();
        app.tapDrawer("My Orders");
        assertTrue(app.screen() instanceof MyOrdersFragment);
        RecyclerView list = app.activity().findViewById(R.id.rvOrderList);
        AppDriver.idleUntil("today's orders", () -> list.getAdapter().getItemCount() > 0);

        // The expected set is every record of shop 101 whose order_date equals today's date in
        // this format.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Set<String> expected = new HashSet<>();
        synchronized (StandInServer.state()) {
            for (Map<String, Object> o : StandInServer.find("orders", "shop_id", 101)) {
                if (today.equals(o.get("order_date"))) expected.add((String) o.get("OrderId"));
            }
        }
        assertEquals(expected, ids(list));
        assertFalse(ids(list).contains("5007")); // placed yesterday

        app.activity().findViewById(R.id.filter).performClick();
        // Index 6 in the filter menu is used for delivered orders.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(6); // Delivered Orders
        AppDriver.idleUntil("filtered", () -> ids(list).equals(Set.of("5005")));
        assertEquals("Order Status: Delivered", rowText(list, "5005", R.id.tvPastOrders));
    }

    /**
     * Firing the new-order alarm must post a notification naming 5002, start the looping sound
     * service and the approve screen, and arm the next alarm in the future. The mute menu item
     * must then stop the sound service.
     */
    @Test
    public void alarmRaisesTheNewOrderNotificationSoundAndAlertAndTheMenuMutesIt() {
        AppDriver app = ownerOfAShopOpenAllDay();
        Application context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        // newOrderAlarm picks the app's new-order alarm among those the shadow AlarmManager has
        // scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = AppDriver.newOrderAlarm(alarms);
        assertNotNull("new-order alarm armed after login", alarm);
        // Services started during login are discarded, so the check after firing sees only what
        // the alarm started.
        drainStartedServices(context);

        alarms.fireAlarm(alarm);
        AppDriver.idleUntil("notification", () -> AppDriver.newOrderNotification(context) != null);
        String message = AppDriver.newOrderNotification(context).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The message is passed as the failure text so that a mismatch shows what was posted.
        assertTrue(message, message.contains("Order ID : 5002"));
        // startedServices empties the queue as it reads it, which is why it is called once per
        // check.
        assertTrue(startedServices(context).contains(BackgroundSoundService.class.getName()));
        assertTrue(startedActivities(context).contains(NewOrderApprove.class.getName()));
        ShadowAlarmManager.ScheduledAlarm next = AppDriver.newOrderAlarm(alarms);
        assertNotNull("next check armed", next);
        // The next check must be scheduled later than now, not at a past time that would fire at
        // once.
        assertTrue(next.triggerAtTime > System.currentTimeMillis());

        shadowOf(app.activity()).clickMenuItem(R.id.muteNotification);
        assertEquals(BackgroundSoundService.class.getName(),
                shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Runs the same alarm path with French as the default locale and only requires the
     * notification to appear. The finally block restores the locale so that later tests run with
     * the one they started with.
     */
    @Test
    public void alarmRaisesTheNewOrderNotificationOnAFrenchDevice() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRENCH);
        try {
            ownerOfAShopOpenAllDay();
            Application context = RuntimeEnvironment.getApplication();
            ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
            alarms.fireAlarm(AppDriver.newOrderAlarm(alarms));
            AppDriver.idleUntil("notification", () -> AppDriver.newOrderNotification(context) != null);
        } finally {
            Locale.setDefault(before);
        }
    }

    /**
     * Choosing single sound in settings must store repeat mode as off. A fired alarm must then
     * still post the notification without starting the looping sound service.
     */
    @Test
    public void singleSoundModeChosenInSettingsPlaysTheAlertOnceWithoutTheLoopingService() {
        AppDriver app = ownerOfAShopOpenAllDay();
        Application context = RuntimeEnvironment.getApplication();

        shadowOf(app.activity()).clickMenuItem(R.id.main_action_setting);
        Intent settings = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(NewSettingActivity.class.getName(), settings.getComponent().getClassName());
        NewSettingActivity screen = Robolectric.buildActivity(NewSettingActivity.class, settings).setup().get();
        // Selecting the radio button alone is not enough; the OK button saves the choice to
        // AppPref.
        screen.findViewById(R.id.singleSoundRadioBtn).performClick();
        screen.findViewById(R.id.okBtn).performClick();
        assertFalse(new AppPref(app.activity()).getRepeatSoundMode());

        // The beep resource is registered with ShadowMediaPlayer, given 1000 ms of duration, so
        // the shadow player accepts it as a data source and can play it once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                        Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.beep_notify)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
        // Earlier service starts are drained so the assertion below sees only what the alarm
        // started.
        drainStartedServices(context);
        alarms.fireAlarm(AppDriver.newOrderAlarm(alarms));
        AppDriver.idleUntil("notification", () -> AppDriver.newOrderNotification(context) != null);
        assertFalse(startedServices(context).contains(BackgroundSoundService.class.getName()));
    }

    // ------------------------------------------------------------------ helpers

    private static void drainStartedServices(Application context) {
        // Pulls queued service intents until none is left, so later reads start empty.
        while (shadowOf(context).getNextStartedService() != null) {
            // discard what was started before
        }
    }

    /**
     * Each call consumes the queue, so a second call sees only services started after the first.
     */
    private static List<String> startedServices(Application context) {
        List<String> names = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(context).getNextStartedService()) != null) names.add(i.getComponent().getClassName());
        return names;
    }

    /**
     * Intents without a component are skipped, because their class name cannot be read.
     */
    private static List<String> startedActivities(Application context) {
        List<String> names = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(context).getNextStartedActivity()) != null) {
            if (i.getComponent() != null) names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /**
     * Returns the first child fragment of the current screen with the given type, or fails the
     * test if there is none.
     */
    private static <T extends Fragment> T fragment(AppDriver app, Class<T> type) {
        for (Fragment f : app.screen().getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A list row bound to the adapter's data at this position. */
    private static View row(RecyclerView list, int position) {
        // A new holder is created and bound on each call instead of finding an attached child.
        // Rows that are off screen or not yet laid out can therefore still be read.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The card list, laid out, reaches down to the bottom of the page below its header. */
    private static boolean fillsItsPage(RecyclerView list) {
        // The list must have a height greater than zero, and its bottom edge must equal the height
        // of its parent.
        return list.getHeight() > 0 && list.getBottom() == ((View) list.getParent()).getHeight();
    }

    private static int position(RecyclerView list, String orderId) {
        // Returns -1 while the adapter is unset, so polls simply retry until data arrives.
        if (list.getAdapter() == null) return -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Binds every row in turn and returns the first whose order id matches.
            if (orderId.equals(text(row(list, i), R.id.tvOrderId))) return i;
        }
        return -1;
    }

    private static Set<String> ids(RecyclerView list) {
        Set<String> ids = new HashSet<>();
        // Collected into a set, so duplicate order ids count once and the order of rows is
        // ignored.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) ids.add(text(row(list, i), R.id.tvOrderId));
        return ids;
    }

    private static String rowText(RecyclerView list, String orderId, int id) {
        int p = position(list, orderId);
        // Null when the order is not listed, so an equality check in a poll just fails and the
        // poll continues.
        return p < 0 ? null : text(row(list, p), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Map<String, Object> order(String id) {
        synchronized (StandInServer.state()) {
            // first returns the matching record itself, so the test's put calls change the data
            // the server serves.
            return StandInServer.first("orders", "OrderId", id);
        }
    }

    private static String status(String id) {
        // String.valueOf turns a missing status into "null" instead of throwing.
        return String.valueOf(order(id).get("orderstatus"));
    }

    private static String readyTime(String id) {
        return String.valueOf(order(id).get("ready_time"));
    }

    private static Map<String, Object> latestOrderOf(int shopId) {
        synchronized (StandInServer.state()) {
            List<Map<String, Object>> orders = StandInServer.find("orders", "shop_id", shopId);
            // Takes the last of the shop's records and throws if the shop has none.
            return orders.get(orders.size() - 1);
        }
    }

    /** "9:5" as the approve dialog shows it, "09:05" as it sends it. */
    private static String padded(String hourMinute) {
        // For "9:5" the parts parse to 9 and 5 and are formatted as "09:05". A part that is not a
        // number throws NumberFormatException.
        String[] hm = hourMinute.split(":");
        return String.format("%02d:%02d", Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
    }

    /** The owner logged in to shop 101, which is open all day today, once its hours are stored. */
    private static AppDriver ownerOfAShopOpenAllDay() {
        AppDriver app = AppDriver.start();
        // Opening hours are set before login so the login reply carries them.
        AppDriver.openAllDayToday(101);
        app.loginAsOwner();
        AppPref pref = new AppPref(app.activity());
        // The stored restaurant time is JSON array text, so its leading "[" shows the hours have
        // arrived.
        AppDriver.idleUntil("hours stored", () -> pref.getRestaurantTime().startsWith("["));
        return app;
    }
}
