/*
 * Exercises the offer screens: launching an hourly discount through the multi-step offer dialog,
 * the All Offers tabs with edit and switch-off, the bookings of one offer, and the Bookings pager.
 * Each test logs in through AppDriver, acts on views and waits with idleUntil for the service
 * replies, then checks the UI and the StandInServer records or logged requests. pickDiscount opens
 * the offer dialog from the launch grid, and offerList and row find the list of the shown tab and
 * scroll a row into being before it is read. Thank-you and booking screens come from the
 * started-activity queue, not from a real launch.
 */
package com.raltafen.foodchow.rms;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.raltafen.foodchow.rms.Activities.OfferBooking;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.ThankYou1;
import com.raltafen.foodchow.rms.Activities.bookings;
import com.raltafen.foodchow.rms.Fragments.AllOffersFragment;
import com.raltafen.foodchow.rms.Fragments.LaunchOfferFragment;
import com.raltafen.foodchow.rms.Fragments.MainDashboardFragment;
import com.raltafen.foodchow.rms.Fragments.previousfragment;
import com.raltafen.foodchow.rms.Fragments.todayfragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import ru.ifr0z.timepickercompact.TimePickerCompact;
import stubserver.StandInServer;

import static com.raltafen.foodchow.rms.AppDriver.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Offers: launching an hourly offer, the offer lists with edit and switch-off, the
 * bookings of one offer and the bookings screen. Seed data: stubs/data/offers.json.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

    /**
     * Launches a 20% hourly offer, then edits the seeded one. It switches the new offer off once
     * without the service, where the switch must revert, and once with it, where it must stick.
     */
    @Test
    public void launchAnHourlyOfferThenEditAndSwitchOffers() {
        AppDriver app = AppDriver.start().loginAsOwner();
        app.tapDrawer("Launch Offer");
        // The timer is set to 23:59, then the quantity is typed digit by digit on the dialog
        // keypad, so 5 then 0 gives 50.
        Dialog offerDialog = pickDiscount(app, "20");
        ((TimePickerCompact) offerDialog.findViewById(R.id.timer)).setHour(23);
        ((TimePickerCompact) offerDialog.findViewById(R.id.timer)).setMinute(59);
        offerDialog.findViewById(R.id.tvHourNext).performClick();
        offerDialog.findViewById(R.id.tvFive).performClick();
        offerDialog.findViewById(R.id.tvZero).performClick();
        offerDialog.findViewById(R.id.tvDialorNext).performClick();
        assertEquals("50 discount available", text(offerDialog, R.id.tvQuantity));
        offerDialog.findViewById(R.id.tvPublishDeal).performClick();
        // Publishing stores the offer on the service before the thank-you screen opens.
        awaitThankYou();
        List<Map<String, Object>> offers = StandInServer.records("offers");
        // The launched offer is taken to be the last record the service holds.
        Map<String, Object> launched = offers.get(offers.size() - 1);
        assertEquals("20% off", launched.get("title"));
        // The new offer is expected to be stored with type "0" and the typed total of 50.
        assertEquals("0", launched.get("type"));
        assertEquals("50", launched.get("total"));

        // All offers, active tab, hourly: the seeded hourly offer and the one just launched
        RecyclerView list = activeHourlyOffers(app);
        assertEquals(Arrays.asList("Weekend Special", "20% off"), titles(list));

        // Edit the seeded offer: republished as "15% off" with 75 available
        row(list, 0).findViewById(R.id.edit_offer).performClick();
        Dialog editDialog = ShadowDialog.getLatestDialog();
        ((TimePickerCompact) editDialog.findViewById(R.id.timer)).setHour(23);
        ((TimePickerCompact) editDialog.findViewById(R.id.timer)).setMinute(59);
        editDialog.findViewById(R.id.tvHourNext).performClick();
        editDialog.findViewById(R.id.tvSeven).performClick();
        editDialog.findViewById(R.id.tvFive).performClick();
        editDialog.findViewById(R.id.tvDialorNext).performClick();
        editDialog.findViewById(R.id.tvPublishDeal).performClick();
        awaitThankYou();
        // The list is reopened after the thank-you screen so that the edited values are read from
        // a fresh load.
        list = activeHourlyOffers(app);
        assertEquals(Arrays.asList("15% off", "20% off"), titles(list));
        assertEquals("75", ((TextView) row(list, 0).findViewById(R.id.allocate)).getText().toString());

        // Offline, switching it off fails and the switch is turned back on
        StandInServer.stop();
        ((Switch) row(list, 1).findViewById(R.id.staus_switch)).performClick();
        // A separate local is needed because list is reassigned above, and a lambda can only
        // capture an effectively final variable.
        RecyclerView failed = list;
        // The failed request leaves the row switched on again rather than in the off state the
        // click gave it.
        idleUntil("switch back on", () -> ((Switch) row(failed, 1).findViewById(R.id.staus_switch)).isChecked());
        // The service is started again before the next switch-off, which must succeed.
        StandInServer.ensureStarted();

        // Switch the launched offer off: it leaves the list and the service keeps it off
        ((Switch) row(list, 1).findViewById(R.id.staus_switch)).performClick();
        // Same reason as above: the lambda needs an effectively final copy of list.
        RecyclerView shown = list;
        // One item remains once the launched offer leaves the active list.
        idleUntil("offer switched off", () -> shown.getAdapter().getItemCount() == 1);
        assertEquals("0", StandInServer.first("offers", "id", launched.get("id")).get("status"));
    }

    /**
     * Checks that a dismissed dialog leaves no digits behind and that a 12:30 end time, published
     * while the clock reads morning, falls on the same day.
     */
    @Test
    public void hourlyOfferUntilHalfPastTwelveEndsTodayAtNoonAndStartsWithAnEmptyQuantity() {
        AppDriver app = AppDriver.start().loginAsOwner();
        app.tapDrawer("Launch Offer");
        // This first dialog gets a 5 and is then dismissed; the next dialog must start empty, so
        // its typed 5 and 0 give 50 and not 550.
        Dialog dismissed = pickDiscount(app, "10");
        dismissed.findViewById(R.id.tvHourNext).performClick();
        dismissed.findViewById(R.id.tvFive).performClick();
        dismissed.dismiss();

        Dialog offerDialog = pickDiscount(app, "20");
        ((TimePickerCompact) offerDialog.findViewById(R.id.timer)).setHour(12);
        ((TimePickerCompact) offerDialog.findViewById(R.id.timer)).setMinute(30);
        offerDialog.findViewById(R.id.tvHourNext).performClick();
        offerDialog.findViewById(R.id.tvFive).performClick();
        offerDialog.findViewById(R.id.tvZero).performClick();
        offerDialog.findViewById(R.id.tvDialorNext).performClick();
        assertEquals("50 discount available", text(offerDialog, R.id.tvQuantity));
        // the device's clock reads about 6 AM, so an offer until 12:30 (PM) ends later today
        TimeZone zone = TimeZone.getDefault();
        // Minutes since UTC midnight, from 0 to 1439.
        int utcMinute = LocalTime.now(ZoneOffset.UTC).toSecondOfDay() / 60;
        // Picks an offset that makes local time about 6:00. For utcMinute 0: (360 + 2160) % 1440 =
        // 1080, and 1080 - 720 = 360 minutes, so +06:00. For utcMinute 600: 1920 % 1440 = 480,
        // minus 720 gives -240, so -04:00, and 10:00 UTC is again 06:00 local. The result always
        // lies between -720 and 719 minutes.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(((360 - utcMinute + 2160) % 1440 - 720) * 60)));
        // The default zone is put back in finally, so a failed wait cannot leave later tests
        // running in the shifted zone.
        try {
            offerDialog.findViewById(R.id.tvPublishDeal).performClick();
            awaitThankYou();
        } finally {
            TimeZone.setDefault(zone);
        }
        List<Map<String, Object>> offers = StandInServer.records("offers");
        Map<String, Object> launched = offers.get(offers.size() - 1);
        assertEquals("50", launched.get("total"));
        String start = (String) launched.get("start_date");
        // The end is expected on the start's date at 12:30:00, which means 12:30 was read as the
        // upcoming afternoon time and not moved to the next day.
        assertEquals(start.substring(0, 10) + " 12:30:00", launched.get("end_date"));
    }

    @Test
    public void offerScreensAreRestoredWithoutACrashWhenTheScreenTurns() {
        AppDriver app = AppDriver.start().loginAsOwner();
        for (String screen : new String[]{"Launch Offer", "All Offers"}) {
            app.tapDrawer(screen);
            app.rotate(); // the recreated MainActivity opens the dashboard
            assertTrue(app.screen() instanceof MainDashboardFragment);
        }
    }

    @Test
    public void launchingWithoutAQuantityIsRefused() {
        AppDriver app = AppDriver.start().loginAsOwner();
        int offers = StandInServer.records("offers").size();
        app.tapDrawer("Launch Offer");
        Dialog offerDialog = pickDiscount(app, "10");
        ((TimePickerCompact) offerDialog.findViewById(R.id.timer)).setHour(23);
        // No keypad digit is pressed, so the quantity stays empty.
        offerDialog.findViewById(R.id.tvHourNext).performClick();
        offerDialog.findViewById(R.id.tvDialorNext).performClick();
        offerDialog.findViewById(R.id.tvPublishDeal).performClick();
        // The refusal is seen in the service's request log: a SaveRestaurantOfferRMS request that
        // was answered with status 400.
        idleUntil("save refused", () -> StandInServer.requests().stream().anyMatch(r ->
                "SaveRestaurantOfferRMS".equals(r.get("endpoint")) && Integer.valueOf(400).equals(r.get("status"))));
        // The extra idle lets the app handle that reply before the dialog state is checked.
        AppDriver.idle();
        // The dialog stays open after the refusal.
        assertTrue(offerDialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(offers, StandInServer.records("offers").size());
    }

    /**
     * Lists the bookings of one offer, the upcoming tab and the Bookings pager, then checks that
     * both pages list again after recreation.
     */
    @Test
    public void bookingsOfAnOfferAndOfTodayAndEarlier() {
        AppDriver app = AppDriver.start().loginAsOwner();
        app.tapDrawer("All Offers");
        AllOffersFragment all = (AllOffersFragment) app.screen();
        // The tab fragment is added to the implement container asynchronously, so it is waited for
        // before its views are used.
        idleUntil("active offers tab", () -> all.getChildFragmentManager().findFragmentById(R.id.implement) != null);
        // The dayWise control changes which offers the active tab lists; afterwards one offer is
        // expected.
        all.requireView().findViewById(R.id.dayWise).performClick();
        RecyclerView list = offerList(all);
        assertEquals(Arrays.asList("20% off"), titles(list));
        row(list, 0).findViewById(R.id.booking_btn).performClick();
        // The booking button starts OfferBooking at once, so its intent can be taken without
        // waiting.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent carries the id of the offer as an extra string, and the activity is built
        // from it.
        assertEquals("2", open.getStringExtra("offer_id"));
        FragmentActivity offerBookings = Robolectric.buildActivity(OfferBooking.class, open).setup().get();
        // The offer's bookings are hosted in fragment_frame, and names reads them from there.
        assertEquals(Arrays.asList("Neha Patel", "Imran Khan", "Kavya Iyer"), names(offerBookings.getSupportFragmentManager().findFragmentById(R.id.fragment_frame)));

        // the upcoming tab, by dates: the offer that starts in three days
        FragmentTabHost tabs = all.requireView().findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(1);
        // The upcoming tab fragment and its view are created only after the tab switch, so both
        // must exist before dayWise is clicked.
        idleUntil("upcoming tab", () -> all.getChildFragmentManager().findFragmentByTag("upcoming") != null
                && all.getChildFragmentManager().findFragmentByTag("upcoming").getView() != null);
        all.getChildFragmentManager().findFragmentByTag("upcoming").requireView().findViewById(R.id.dayWise).performClick();
        assertEquals(Arrays.asList("25% off"), titles(offerList(all)));

        app.tapDrawer("Bookings");
        // Bookings opens an activity, not a fragment, so its intent is taken from the queue and
        // set up here.
        Intent bookingsIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<bookings> screen = Robolectric.buildActivity(bookings.class, bookingsIntent).setup();
        ViewPager pager = screen.get().findViewById(R.id.bookings_vpPager);
        assertEquals("Today", pager.getAdapter().getPageTitle(0));
        assertEquals(Arrays.asList("Rahul Shah", "Priya Desai", "Kavya Iyer"), names(page(screen.get(), todayfragment.class)));
        assertEquals(Arrays.asList("Neha Patel", "Imran Khan", "Arjun Nair"), names(page(screen.get(), previousfragment.class)));

        // the screen turned: both pages come back from their saved state and list again
        screen.recreate();
        assertEquals(Arrays.asList("Rahul Shah", "Priya Desai", "Kavya Iyer"), names(page(screen.get(), todayfragment.class)));
        assertEquals(Arrays.asList("Neha Patel", "Imran Khan", "Arjun Nair"), names(page(screen.get(), previousfragment.class)));
    }

    /**
     * Returns the first fragment of the given class among the activity's fragments, or fails with
     * an AssertionError when none is attached.
     */
    private static Fragment page(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Waits for the offer grid of the launch screen, taps the tile of this discount, returns the offer dialog. */
    private static Dialog pickDiscount(AppDriver app, String discount) {
        LaunchOfferFragment launch = (LaunchOfferFragment) app.screen();
        RecyclerView grid = launch.requireView().findViewById(R.id.rvOffer);
        idleUntil("discount tiles shown", () -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 0);
        int position = Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.offer_discounts)).indexOf(discount);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(discount + "% discount", text(dialog, R.id.tvOfferName));
        return dialog;
    }

    /** The app opens ThankYou1 once the service has stored the offer. */
    private static void awaitThankYou() {
        // Peeks until the next started activity is ThankYou1, then takes it off the queue so later
        // checks see an empty queue.
        idleUntil("thank-you screen", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && ThankYou1.class.getName().equals(next.getComponent().getClassName());
        });
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Opens All Offers anew and returns the shown tab's list once it has loaded, which is how
     * changes made by launch and edit are seen.
     */
    private static RecyclerView activeHourlyOffers(AppDriver app) {
        app.tapDrawer("All Offers");
        AllOffersFragment all = (AllOffersFragment) app.screen();
        return offerList(all);
    }

    /** The list of the tab shown, once its offers have arrived. */
    private static RecyclerView offerList(AllOffersFragment all) {
        // A one-element array lets the lambda return the list it found.
        RecyclerView[] list = new RecyclerView[1];
        idleUntil("offers listed", () -> {
            Fragment shown = all.getChildFragmentManager().findFragmentById(R.id.implement);
            if (shown == null || shown.getView() == null) return false;
            list[0] = shown.getView().findViewById(R.id.recyclerView);
            // The list counts as arrived once at least one item is bound, so an empty tab makes
            // the wait run until idleUntil gives up.
            return list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        return list[0];
    }

    /**
     * Scrolls first, because RecyclerView only has a view holder for positions that are laid out,
     * then waits for the layout pass to create it.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each title is read through row, so items below the visible area are scrolled in rather than
     * skipped.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.tvOfferTitle)).getText().toString());
        }
        return out;
    }

    /** The customer names of a booking grid (todayfragment / previousfragment), once it is filled. */
    private static List<String> names(Fragment bookingsFragment) {
        // Each cell is built by calling getView with no recycled view, so every booking is read,
        // whether or not its cell is on screen.
        GridView grid = bookingsFragment.requireView().findViewById(R.id.simpleGridView);
        idleUntil("bookings listed", () -> grid.getAdapter() != null);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name)).getText().toString());
        }
        return out;
    }

    /**
     * Returns the current text of a TextView inside the dialog.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
