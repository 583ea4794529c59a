/*
 * Checks the dashboard's remaining screens under Robolectric. Each test acts as a user would, then
 * reads the result from StandInServer's records, from AppPref or from the intents and dialogs the
 * app produced. Replies are awaited with AppDriver.idleUntil, and some tests run without logging
 * in. Helpers fill and send the contact form, find one item's switch by laying out its list, and
 * decode QR bitmaps with ZXing.
 */
package com.raltafen.foodchow.rms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.raltafen.foodchow.rms.Activities.OrderApprovedActivity;
import com.raltafen.foodchow.rms.Fragments.BusinessOpportunities;
import com.raltafen.foodchow.rms.Fragments.ContactusFragment;
import com.raltafen.foodchow.rms.Fragments.CustomerDetails;
import com.raltafen.foodchow.rms.Fragments.DeliverySettingFragment;
import com.raltafen.foodchow.rms.Fragments.ItemActivateDeactivate;
import com.raltafen.foodchow.rms.fcm.MyFirebaseInstanceIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import stubserver.StandInServer;

/**
 * The other screens: contact us, customers, items on/off, delivery setting, the shop's QR code,
 * the web pages, sharing the app link and the push token.
 */
@RunWith(ApacheHttpTestRunner.class)
public class OtherTest {

    /**
     * Long enough to pass the form's check, which rejects a message under 30 characters such as
     * the 19-character one in the error test.
     */
    private static final String LONG_MESSAGE = "Please call me about a table booking system for my cafe.";

    /**
     * Fills every field of the Contact Us form, sends it and returns the screen's root for the
     * checks that follow.
     */
    private static View fillContactUs(AppDriver app, String message) {
        app.tapDrawer("Contact Us");
        assertTrue(app.screen() instanceof ContactusFragment);
        View root = app.screen().requireView();
        ((EditText) root.findViewById(R.id.ed_name)).setText("Ravi Kumar");
        ((EditText) root.findViewById(R.id.ed_contactno)).setText("9812345678");
        ((EditText) root.findViewById(R.id.ed_email)).setText("ravi.kumar@mail.example");
        ((EditText) root.findViewById(R.id.ed_msg)).setText(message);
        root.findViewById(R.id.btn_send).performClick();
        return root;
    }

    @Test
    public void contactUsStoresTheEnquiry() {
        AppDriver app = AppDriver.start();
        View root = fillContactUs(app, LONG_MESSAGE);
        // dialogMessage stays null until the reply popup is shown.
        AppDriver.idleUntil("reply popup", () -> AppDriver.dialogMessage() != null);

        assertEquals("Thank you for contacting us. We will get back to you soon.", AppDriver.dialogMessage());
        List<Map<String, Object>> stored = StandInServer.find("enquiries", "emailId", "ravi.kumar@mail.example");
        assertEquals(1, stored.size());
        assertEquals(LONG_MESSAGE, stored.get(0).get("message"));
        assertEquals("9812345678", stored.get(0).get("mobileNo"));
        // Sending empties the message field.
        assertEquals("", ((EditText) root.findViewById(R.id.ed_msg)).getText().toString());
    }

    @Test
    public void contactUsWithAShortMessageShowsItsErrorAndSendsNothing() {
        AppDriver app = AppDriver.start();
        View root = fillContactUs(app, "Call me back please");
        // A single idle pass lets any request the click started go out before the checks.
        AppDriver.idle();

        assertEquals("Please Enter Minimum 30 Character's Message!!!",
                String.valueOf(((EditText) root.findViewById(R.id.ed_msg)).getError()));
        // No enquiry record means the short message never reached the server.
        assertTrue(StandInServer.records("enquiries").isEmpty());
        assertNull(AppDriver.dialogMessage());
    }

    @Test
    public void customersListsTheShopsSeededCustomers() {
        AppDriver app = AppDriver.start().loginAsOwner();
        app.tapDrawer("Customers");
        assertTrue(app.screen() instanceof CustomerDetails);
        ListView list = app.screen().requireView().findViewById(R.id.Cust_Listview);
        AppDriver.idleUntil("customers listed", () -> list.getAdapter() != null);

        assertEquals(3, list.getAdapter().getCount());
        // getView with a null convertView builds the row at index 1 directly, without layout.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Sofia Rossi", ((TextView) row.findViewById(R.id.tvCustName)).getText().toString());
        assertEquals("Email : sofia.rossi@mail.example", ((TextView) row.findViewById(R.id.tvCustEmail)).getText().toString());
        assertEquals("Address : 7B Via Roma, Milano, Lombardia 20121", ((TextView) row.findViewById(R.id.tvCustAddress)).getText().toString());
    }

    /** The Paneer Tikka row of the items screen, laid out. */
    private static Switch paneerTikkaSwitch(AppDriver app) {
        app.tapDrawer("Item Activate/Deactivate");
        assertTrue(app.screen() instanceof ItemActivateDeactivate);
        ListView list = app.screen().requireView().findViewById(R.id.lvItems);
        AppDriver.idleUntil("items listed", () -> list.getAdapter() != null);
        // The ListView is measured and laid out by hand at 1000 by 3000 pixels. Without that
        // layout it has no child rows, and the search below would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares against the CharSequence from getText without converting it
            // first.
            if ("Paneer Tikka".contentEquals(((TextView) row.findViewById(R.id.tvItemName)).getText())) {
                return row.findViewById(R.id.switchItemStatus);
            }
        }
        throw new AssertionError("no Paneer Tikka row");
    }

    @Test
    public void anItemSwitchedOffReadsOffFromTheStandIn() {
        AppDriver app = AppDriver.start().loginAsOwner();
        Switch paneer = paneerTikkaSwitch(app);
        assertTrue(paneer.isChecked());

        paneer.performClick();
        // Polls the record until the click's request has stored the status as "0".
        AppDriver.idleUntil("item switched off", () -> "0".equals(StandInServer.first("menu_items", "item_id", 501).get("item_status")));

        // paneerTikkaSwitch opens the items screen again and lays it out anew, so the switch read
        // here is the one shown after reopening.
        assertFalse(paneerTikkaSwitch(app).isChecked());
    }

    @Test
    public void theDeliverySettingSavedIsReadBack() {
        AppDriver app = AppDriver.start().loginAsOwner();
        app.tapDrawer("Delivery Setting");
        assertTrue(app.screen() instanceof DeliverySettingFragment);
        View root = app.screen().requireView();
        TextView deliveryTime = root.findViewById(R.id.tvDeliveryTime);
        AppDriver.idleUntil("delivery time shown", () -> deliveryTime.getText().length() > 0);
        assertEquals("Delivery Time : 30 Min", deliveryTime.getText().toString());

        root.findViewById(R.id.btnOrderApproval).performClick();
        Intent open = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(OrderApprovedActivity.class.getName(), open.getComponent().getClassName());
        // The activity is built from the recorded intent, because Robolectric does not launch it.
        OrderApprovedActivity first = Robolectric.buildActivity(OrderApprovedActivity.class, open).setup().get();
        Switch auto = first.findViewById(R.id.order_approved_auto);
        AppDriver.idleUntil("auto approval read", auto::isChecked);

        ((Switch) first.findViewById(R.id.order_approved_manual)).performClick();
        // Clicking manual must store OrderApproval as "1" for shop 101.
        AppDriver.idleUntil("manual approval saved",
                () -> "1".equals(StandInServer.first("food_settings", "shop_id", 101).get("OrderApproval")));

        // A second activity built from the same intent shows what the server now returns.
        OrderApprovedActivity again = Robolectric.buildActivity(OrderApprovedActivity.class, open).setup().get();
        Switch manual = again.findViewById(R.id.order_approved_manual);
        AppDriver.idleUntil("manual approval read back", manual::isChecked);
        assertFalse(((Switch) again.findViewById(R.id.order_approved_auto)).isChecked());
    }

    private static String decodeQr(Bitmap bitmap) throws Exception {
        // getPixels fills the array row by row as ARGB ints, which RGBLuminanceSource converts to
        // luminance. decode throws if no QR code is found.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void theQrCodeDecodesToTheShopsOrderLinkIsSavedAndShared() throws Exception {
        AppDriver app = AppDriver.start().loginAsOwner();
        // Write permission is granted before the dialog opens, so the download button below can
        // save the file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(shadowOf(app.activity()).clickMenuItem(R.id.scan_QR));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The expected link is built from shop 101's subdomain as the record holds it.
        String link = "https://www.ordering-service.example/"
                + StandInServer.first("restaurants", "shop_id", 101).get("subdomain") + "/order-online";

        Bitmap shown = ((BitmapDrawable) ((android.widget.ImageView) dialog.findViewById(R.id.qr_code_img)).getDrawable()).getBitmap();
        assertEquals(link, decodeQr(shown));

        dialog.findViewById(R.id.download_qr).performClick();
        // The download is expected in the root of external storage under this exact name.
        File saved = new File(Environment.getExternalStorageDirectory(), "Restaurant QR Code.png");
        assertTrue(saved.exists());
        assertEquals(link, decodeQr(BitmapFactory.decodeFile(saved.getAbsolutePath())));

        // shared as a content Uri that the receiving app can open
        dialog.findViewById(R.id.share_qr).performClick();
        // The started intent is a chooser, and the send intent sits in its EXTRA_INTENT.
        Intent share = shadowOf(app.activity()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The read grant lets the receiving app open the content Uri.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the Uri through the activity's content resolver shows it resolves to the same
        // image.
        try (InputStream in = app.activity().getContentResolver().openInputStream(stream)) {
            assertEquals(link, decodeQr(BitmapFactory.decodeStream(in)));
        }
    }

    @Test
    public void businessOpportunitiesShowsTheSitesPage() throws Exception {
        AppDriver app = AppDriver.start();
        app.tapDrawer("Business Opportunities");
        assertTrue(app.screen() instanceof BusinessOpportunities);
        WebView web = app.screen().requireView().findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://www.restaurant.example/BusinessOpportunities", url);

        // The URL the WebView loaded is fetched directly, to check the page actually served.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Business Opportunities</h1>"));
        }
    }

    @Test
    public void shareAppLinkSharesTheStoreLink() {
        AppDriver app = AppDriver.start();
        app.tapDrawer("Share App Link");
        Intent chooser = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store listing link for this app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=" + app.activity().getPackageName()));
    }

    @Test
    public void aNewPushTokenReachesTheStandIn() {
        AppDriver.start().loginAsOwner();
        // The service is set up and onNewToken is called directly, as a new push token would
        // arrive.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onNewToken("fcm-token-rotated-42");
        AppDriver.idleUntil("token stored", () -> !StandInServer.find("device_tokens", "token", "fcm-token-rotated-42").isEmpty());

        Map<String, Object> row = StandInServer.find("device_tokens", "token", "fcm-token-rotated-42").get(0);
        // String.valueOf lets shop_id match whether it is stored as a number or as text.
        assertEquals("101", String.valueOf(row.get("shop_id")));
        assertEquals(AppDriver.DEVICE_ID, row.get("device_id"));
        // The new token is also kept in AppPref.
        assertEquals("fcm-token-rotated-42", new AppPref(RuntimeEnvironment.getApplication()).getUserDeviceToken());
    }
}
