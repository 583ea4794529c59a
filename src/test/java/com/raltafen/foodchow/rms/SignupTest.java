/*
 * Walks the restaurant sign-up wizard and the edit-details screen under Robolectric with native
 * graphics, then checks what the StandInServer stored. Under Robolectric a start request only
 * queues an intent. nextRequest takes each request off the application's queue, and next checks
 * its class and builds the real activity from it, so every step sees the extras the previous one
 * sent. returnResult hands a finished screen's result back to the screen that asked for it. Views
 * are reached by id, or by their shown text through row, which searches a list's laid-out
 * children. Gallery and camera photos are solid-colour bitmaps written to files.
 */
package com.raltafen.foodchow.rms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchow.rms.Activities.EditRestaurantDetailsActivity;
import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.AddRestaurantActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.AmbianceImageActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.AmenitiesActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.CreateAccountActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.CuisineYouserveActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.GetCountryListActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.GoogleMapActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.ItemImageActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.LaunchOfferActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.LocateRestaurantActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.MenuImageActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.SelectWorkingTimeActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.ThankYouActivity;
import com.raltafen.foodchow.rms.Fragments.LaunchOfferFragment;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/**
 * Restaurant sign-up (login screen's "sign up" → location → account → cuisines → amenities →
 * photos → hours → first offer) and editing the restaurant's details from the drawer header.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignupTest {

    /** The screen a start request was made for, so that its result can be handed back. */
    private Intent lastRequest;

    @Test
    public void signUpCreatesTheShopAndItsOwnerLogsIn() throws Exception {
        // The app starts on the login screen without logging in, and its sign-up button opens the
        // first wizard step.
        AppDriver app = AppDriver.start();
        app.screen().requireView().findViewById(R.id.btn_signup).performClick();
        LocateRestaurantActivity locate = next(LocateRestaurantActivity.class);

        locate.findViewById(R.id.flLocation).performClick();
        GoogleMapActivity map = next(GoogleMapActivity.class);
        // The map screen searches for the typed place and finishes on Done. returnResult then
        // passes its result to the locate screen, which fills the name and the second address
        // line.
        type(map, R.id.etSearch, "Lotus Bistro Ahmedabad");
        map.findViewById(R.id.tvSearch).performClick();
        map.findViewById(R.id.tvDone).performClick();
        returnResult(map, locate);
        assertEquals("Lotus Bistro", text(locate, R.id.etResturantName));
        assertEquals("Navrangpura", text(locate, R.id.etAddressline2));

        locate.findViewById(R.id.etTimeZone).performClick();
        GetCountryListActivity zones = next(GetCountryListActivity.class);
        // Typing into the search narrows the zone list before the row is chosen. The click goes to
        // the label's parent, the row view.
        type(zones, R.id.etSearch, "India");
        ((View) row(zones.findViewById(R.id.rvCountry), "(UTC+05:30) India Standard Time").getParent()).performClick();
        returnResult(zones, locate);
        // The field shows the zone's name without its UTC offset prefix.
        assertEquals("India Standard Time", text(locate, R.id.etTimeZone));

        locate.findViewById(R.id.tvSaveAndContinue).performClick();
        CreateAccountActivity account = next(CreateAccountActivity.class);
        // The new shop's id is read from AppPref at the account step and later used to find the
        // shop's server rows.
        String shopId = new AppPref(account).getShopId();
        // The subdomain is prefilled from the shop name, lower-cased with the space removed: Lotus
        // Bistro becomes lotusbistro.
        assertEquals("lotusbistro", text(account, R.id.etEnterSubDomain));
        type(account, R.id.etFirstName, "Riya");
        type(account, R.id.etLastName, "Sen");
        type(account, R.id.etEmailId, "riya@lotus.example");
        type(account, R.id.etMobileNo, "9876512345");
        account.findViewById(R.id.tvSaveAndContinue).performClick();

        CuisineYouserveActivity cuisines = next(CuisineYouserveActivity.class);
        RecyclerView cuisineList = cuisines.findViewById(R.id.rvCuisine);
        // Rows are selected by clicking them, and the click order is the order stored on the
        // server, as checked below.
        row(cuisineList, "Chinese").performClick();
        row(cuisineList, "Italian").performClick();
        cuisines.findViewById(R.id.tvSaveAndContinue).performClick();

        AmenitiesActivity amenities = next(AmenitiesActivity.class);
        RecyclerView amenityList = amenities.findViewById(R.id.rvaminities);
        row(amenityList, "Wi-Fi").performClick();
        row(amenityList, "Parking").performClick();
        amenities.findViewById(R.id.tvSaveAndContinue).performClick();

        // the restaurant's photo: picked from the gallery, cropped, uploaded
        AddRestaurantActivity photo = next(AddRestaurantActivity.class);
        // The wait lasts until the photo screen's lookup shows the shop name in tvNoPhoto.
        AppDriver.idleUntil("photo looked up", () -> "Lotus Bistro".equals(text(photo, R.id.tvNoPhoto)));
        // The gallery tap queues a pick request, which nextRequest takes so that its result can be
        // answered.
        photo.findViewById(R.id.llGallery).performClick();
        Intent pick = nextRequest();
        // The pick is answered with a file URI to a red PNG in the app's files, and the photo
        // screen then starts the crop screen.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(photo, Color.RED))));
        UCropActivity crop = next(UCropActivity.class);
        // The crop screen must finish on its own before its result is handed back to the photo
        // screen.
        returnResult(crop, photo);
        photo.findViewById(R.id.tvSaveAndContinue).performClick();

        // a menu photo: taken with the camera into the FileProvider's file, uploaded
        MenuImageActivity menu = next(MenuImageActivity.class);
        menu.findViewById(R.id.llCamera).performClick();
        Intent capture = nextRequest();
        // The capture request carries the output URI in EXTRA_OUTPUT. A blue JPEG is written there
        // through the content resolver, as a camera would write its photo.
        try (OutputStream out = menu.getContentResolver().openOutputStream((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            bitmap(Color.BLUE).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries no data intent, so the screen has to read the photo from the
        // URI it asked for.
        shadowOf(menu).receiveResult(capture, Activity.RESULT_OK, null);
        menu.findViewById(R.id.tvSaveAndContinue).performClick();

        // The item and ambiance photo steps are skipped, so only two photos reach the server.
        next(ItemImageActivity.class).findViewById(R.id.tvSkip).performClick();
        next(AmbianceImageActivity.class).findViewById(R.id.tvSkip).performClick();

        // hours: the first time picked sets every open day (Mon-Fri) from 10:30 AM to 10:30 PM
        SelectWorkingTimeActivity hours = next(SelectWorkingTimeActivity.class);
        ((View) row(hours.findViewById(R.id.rvWorkingTime), "Mon").getParent()).findViewById(R.id.tvOpenTime).performClick();
        // The time dialog is the latest one shown. Its picker is set to 10 hours 30 minutes before
        // Select is tapped.
        Dialog picker = ShadowDialog.getLatestDialog();
        TimePicker timer = picker.findViewById(R.id.timer);
        timer.setHour(10);
        timer.setMinute(30);
        picker.findViewById(R.id.Select).performClick();
        hours.findViewById(R.id.tvDone).performClick();

        LaunchOfferActivity offer = next(LaunchOfferActivity.class);
        // The offer screen hosts LaunchOfferFragment in flLaunchOffer.
        assertTrue(offer.getSupportFragmentManager().findFragmentById(R.id.flLaunchOffer) instanceof LaunchOfferFragment);
        offer.findViewById(R.id.tvSkip).performClick();
        next(ThankYouActivity.class);
        // The thank-you screen starts the next screen by itself, so the test waits for that
        // request before taking it.
        AppDriver.idleUntil("thank-you goes on", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextRequest().getComponent().getClassName());

        Map<String, Object> shop = StandInServer.first("restaurants", "shop_id", shopId);
        assertEquals("Lotus Bistro", shop.get("shop_name"));
        // The stored address joins the house line and the second line with a comma.
        assertEquals("14 Lake Road, Navrangpura", shop.get("address"));
        assertEquals("India Standard Time", shop.get("timezone"));
        // Cuisines and amenities are each stored as one comma-separated string, in the order they
        // were clicked.
        assertEquals("Chinese, Italian", shop.get("cuisine"));
        assertEquals("Wi-Fi, Parking", shop.get("amenities"));
        List<Map<String, Object>> photos = StandInServer.find("gallery", "shop_id", shopId);
        // Two gallery rows exist, one from the restaurant photo step and one from the menu photo
        // step. The item and ambiance steps were skipped.
        assertEquals(2, photos.size());
        assertEquals("5", photos.get(0).get("image_type"));
        assertEquals("1", photos.get(1).get("image_type"));
        // Uploaded files are kept under /GalleryImages/, then the shop id, then the row's
        // gallery_image name.
        byte[] stored = (byte[]) StandInServer.file("/GalleryImages/" + shopId + "/" + photos.get(0).get("gallery_image")).get("bytes");
        assertEquals(0xFF, stored[0] & 0xFF);
        assertEquals(0xD8, stored[1] & 0xFF);
        // Monday holds the picked 10:30 AM opening and a 10:30 PM closing, while Sunday, outside
        // the open days, has close_day 1.
        Map<String, Object> monday = day(shopId, "Mon");
        assertEquals("10:30 AM", monday.get("open_time1"));
        assertEquals("10:30 PM", monday.get("close_time1"));
        assertEquals("1", day(shopId, "Sun").get("close_day"));

        // The new owner logs in with the sign-up e-mail, and the shop id held in AppPref
        // afterwards is the one signed up.
        app.login("riya@lotus.example", "123456");
        assertEquals(shopId, new AppPref(app.activity()).getShopId());
    }

    @Test
    public void anAddressTypedByHandWithoutTheMapGoesOnToTheAccountStep() {
        AppDriver app = AppDriver.start();
        app.screen().requireView().findViewById(R.id.btn_signup).performClick();
        LocateRestaurantActivity locate = next(LocateRestaurantActivity.class);
        type(locate, R.id.etResturantName, "Hill Cafe");
        type(locate, R.id.etHouseNo, "3 Hill Road");
        type(locate, R.id.etAddressline2, "Bandra");
        type(locate, R.id.etCity, "Mumbai");
        type(locate, R.id.etState, "Maharashtra");
        type(locate, R.id.etPincode, "400050");
        type(locate, R.id.etCountry, "India");
        locate.findViewById(R.id.etTimeZone).performClick();
        GetCountryListActivity zones = next(GetCountryListActivity.class);
        type(zones, R.id.etSearch, "India");
        ((View) row(zones.findViewById(R.id.rvCountry), "(UTC+05:30) India Standard Time").getParent()).performClick();
        returnResult(zones, locate);

        locate.findViewById(R.id.tvSaveAndContinue).performClick();
        CreateAccountActivity account = next(CreateAccountActivity.class);
        // The shop row exists once the locate step is left, so its name is already on the server
        // at the account step.
        assertEquals("Hill Cafe", StandInServer.first("restaurants", "shop_id", new AppPref(account).getShopId()).get("shop_name"));
    }

    @Test
    public void anEmptyRestaurantNameIsRefused() {
        // Only the server is started, and the locate screen is built directly without going
        // through the login screen.
        StandInServer.ensureStarted();
        LocateRestaurantActivity locate = Robolectric.buildActivity(LocateRestaurantActivity.class).setup().get();
        type(locate, R.id.etHouseNo, "14 Lake Road");
        type(locate, R.id.etAddressline2, "Navrangpura");
        type(locate, R.id.etCity, "Ahmedabad");
        int served = StandInServer.requests().size();
        locate.findViewById(R.id.tvSaveAndContinue).performClick();
        AppDriver.idle();
        assertEquals("Please enter Your Resturant name!", ShadowToast.getTextOfLatestToast());
        // No request was sent and no screen was started, so the empty name stops the step before
        // any server call.
        assertEquals(served, StandInServer.requests().size());
        assertNull(shadowOf(locate).getNextStartedActivity());
    }

    @Test
    public void anInvalidEmailIsRefused() {
        StandInServer.ensureStarted();
        // The extras the account screen reads are supplied by hand in place of those the locate
        // step would send.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAccountActivity.class)
                .putExtra("shopId", "101").putExtra("openHours", "null").putExtra("country", "India")
                .putExtra("code", "IN").putExtra("shopName", "Lotus Bistro");
        CreateAccountActivity account = Robolectric.buildActivity(CreateAccountActivity.class, intent).setup().get();
        type(account, R.id.etFirstName, "Riya");
        type(account, R.id.etLastName, "Sen");
        type(account, R.id.etEmailId, "riya@lotus");
        type(account, R.id.etMobileNo, "9876512345");
        int served = StandInServer.requests().size();
        account.findViewById(R.id.tvSaveAndContinue).performClick();
        AppDriver.idle();
        // The address with no dot after @ is refused with an error on the field, not a toast, and
        // nothing is sent.
        assertEquals("Please enter valid E-MAIL ID", String.valueOf(((EditText) account.findViewById(R.id.etEmailId)).getError()));
        assertEquals(served, StandInServer.requests().size());
        assertNull(shadowOf(account).getNextStartedActivity());
    }

    @Test
    public void aShopNameWithAnApostrophePrefillsAValidSubdomainAndGoesOn() {
        AppDriver.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAccountActivity.class)
                .putExtra("shopId", "101").putExtra("openHours", "null").putExtra("country", "India")
                .putExtra("code", "IN").putExtra("shopName", "Tom's Diner");
        CreateAccountActivity account = Robolectric.buildActivity(CreateAccountActivity.class, intent).setup().get();
        // The apostrophe and the space are both dropped: Tom's Diner becomes tomsdiner.
        assertEquals("tomsdiner", text(account, R.id.etEnterSubDomain));
        type(account, R.id.etFirstName, "Tom");
        type(account, R.id.etLastName, "Reed");
        type(account, R.id.etEmailId, "tom@diner.example");
        type(account, R.id.etMobileNo, "9876512345");
        account.findViewById(R.id.tvSaveAndContinue).performClick();
        // Only the next request's target is checked, and the cuisine screen is not built.
        assertEquals(CuisineYouserveActivity.class.getName(), nextRequest().getComponent().getClassName());
        assertEquals("tomsdiner", StandInServer.first("restaurants", "shop_id", 101).get("subdomain"));
    }

    @Test
    public void editDetailsSavesNameAndPhoneAndTheHeaderShowsTheName() {
        AppDriver app = AppDriver.start().loginAsOwner();
        // The edit link sits in the drawer header of MainActivity.
        app.activity().findViewById(R.id.nav_header_editdetails).performClick();
        EditRestaurantDetailsActivity edit = next(EditRestaurantDetailsActivity.class);
        AppDriver.idleUntil("details loaded", () -> "Spice Garden".equals(text(edit, R.id.edit_details_etResturantName)));
        assertEquals("9876500101", text(edit, R.id.edit_details_etResturantMobileNo));
        type(edit, R.id.edit_details_etResturantName, "Spice Garden Deluxe");
        type(edit, R.id.edit_details_etResturantPhoneNo, "0792345678");
        type(edit, R.id.edit_details_etState, "Gujarat");
        edit.findViewById(R.id.edit_details_tvSaveAndContinue).performClick();
        // A finishing screen marks a completed save, and the server row is read only after that.
        AppDriver.idleUntil("details saved", edit::isFinishing);

        Map<String, Object> shop = StandInServer.first("restaurants", "shop_id", AppDriver.OWNER_SHOP_ID);
        assertEquals("Spice Garden Deluxe", shop.get("shop_name"));
        assertEquals("0792345678", shop.get("phoneno"));
        // A freshly built MainActivity reads its header from the saved details and shows the new
        // name.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Spice Garden Deluxe", ((TextView) main.findViewById(R.id.nav_header_name)).getText().toString());
    }

    @Test
    public void editDetailsOfAThreePartAddressAndA91MobileKeepsTheWholeAddress() {
        AppDriver app = AppDriver.start();
        // The seeded shop is edited while holding the lock of the server's state object. It gets a
        // three-part address and a mobile number carrying the 91 country code in front.
        synchronized (StandInServer.state()) {
            Map<String, Object> shop = StandInServer.first("restaurants", "shop_id", 101);
            shop.put("address", "12, MG Road, Navrangpura");
            shop.put("mobileno", "919876500101");
            shop.put("country_code", "91");
            shop.put("phoneno", "0792345678");
            shop.put("state", "Gujarat");
        }
        app.loginAsOwner();
        app.activity().findViewById(R.id.nav_header_editdetails).performClick();
        EditRestaurantDetailsActivity edit = next(EditRestaurantDetailsActivity.class);
        AppDriver.idleUntil("details loaded", () -> "Spice Garden".equals(text(edit, R.id.edit_details_etResturantName)));
        // The country code is stripped for display: 919876500101 shows as 9876500101.
        assertEquals("9876500101", text(edit, R.id.edit_details_etResturantMobileNo));
        type(edit, R.id.edit_details_etResturantName, "Spice Garden Deluxe");
        edit.findViewById(R.id.edit_details_tvSaveAndContinue).performClick();
        AppDriver.idleUntil("details saved", edit::isFinishing);

        Map<String, Object> shop = StandInServer.first("restaurants", "shop_id", AppDriver.OWNER_SHOP_ID);
        assertEquals("Spice Garden Deluxe", shop.get("shop_name"));
        // Saving keeps all three comma-separated parts of the address.
        assertEquals("12, MG Road, Navrangpura", shop.get("address"));
    }

    @Test
    public void editDetailsRefusesAnEmptyName() {
        AppDriver app = AppDriver.start().loginAsOwner();
        app.activity().findViewById(R.id.nav_header_editdetails).performClick();
        EditRestaurantDetailsActivity edit = next(EditRestaurantDetailsActivity.class);
        AppDriver.idleUntil("details loaded", () -> "Spice Garden".equals(text(edit, R.id.edit_details_etResturantName)));
        // Clearing the name makes the save fail on the field itself.
        type(edit, R.id.edit_details_etResturantName, "");
        int served = StandInServer.requests().size();
        edit.findViewById(R.id.edit_details_tvSaveAndContinue).performClick();
        AppDriver.idle();
        assertEquals("Enter valid name", String.valueOf(((EditText) edit.findViewById(R.id.edit_details_etResturantName)).getError()));
        assertFalse(edit.isFinishing());
        assertEquals(served, StandInServer.requests().size());
        // The server's name is unchanged and no request was counted, so the check runs before any
        // call.
        assertEquals("Spice Garden", StandInServer.first("restaurants", "shop_id", AppDriver.OWNER_SHOP_ID).get("shop_name"));
    }

    // ------------------------------------------------------------------ helpers

    /** The next start request the app made (waiting for it), taken off the queue. */
    private Intent nextRequest() {
        // Waits until the application's queue holds a started intent and then removes it. Each
        // call consumes one request, and a second call waits for the next one.
        AppDriver.idleUntil("a screen started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        lastRequest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return lastRequest;
    }

    /** The screen the app started next, created as a device does. */
    private <T extends Activity> T next(Class<T> screen) {
        // Fails when the app started a different screen than expected. Building from the request's
        // intent gives the activity its extras, and idle lets its start-up work run.
        Intent intent = nextRequest();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        AppDriver.idle();
        return activity;
    }

    /** Hands a finished screen's result back to the screen that asked for it. */
    private void returnResult(Activity callee, Activity caller) {
        // The callee must finish first so its result code and intent are set. Its own start intent
        // is passed as the request, so the caller's shadow can match it to the earlier for-result
        // start.
        AppDriver.idleUntil(callee.getLocalClassName() + " finished", callee::isFinishing);
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        AppDriver.idle();
    }

    /** The view (laid out) showing this text in a list row. */
    private static View row(RecyclerView list, String label) {
        // The one-element array lets the lambda hand the found view out of the wait.
        View[] found = new View[1];
        AppDriver.idleUntil("row " + label, () -> {
            // Only children currently attached to the list are searched, so the wait retries until
            // the matching row has been laid out.
            for (int i = 0; i < list.getChildCount(); i++) {
                View hit = withText(list.getChildAt(i), label);
                if (hit != null) {
                    found[0] = hit;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * A depth-first search that returns the first TextView whose whole text equals label, or null
     * when none matches.
     */
    private static View withText(View view, String label) {
        // contentEquals compares the label with the view's CharSequence, whatever kind of
        // CharSequence it is.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View hit = withText(((android.view.ViewGroup) view).getChildAt(i), label);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Bitmap bitmap(int color) {
        // A 320 by 200 ARGB bitmap filled with one colour serves as every test photo.
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** A photo in the device's gallery. */
    private static File picture(Activity activity, int color) throws Exception {
        // The colour value is part of the file name, so pictures of different colours get separate
        // files.
        File file = new File(activity.getFilesDir(), "gallery_" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Map<String, Object> day(String shopId, String day) {
        // Returns the shop's timing row whose days_name matches, and throws an AssertionError when
        // the shop has no row for that day.
        for (Map<String, Object> row : StandInServer.find("timings", "shop_id", shopId)) {
            if (day.equals(row.get("days_name"))) {
                return row;
            }
        }
        throw new AssertionError("no timing for " + day);
    }
}
