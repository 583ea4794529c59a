/*
 * Connects to a Bluetooth receipt printer and prints one order, fetched as JSON from a web
 * endpoint, or a fixed sample receipt. onCreate builds the printer operation around mHandler, and
 * setData either reconnects to the saved paired device or opens a device chooser; a device picked
 * from the list returns through onActivityResult and is opened on a background thread. The
 * operation reports outcomes to mHandler as codes 101 to 104. On 101 the handler takes the
 * PrinterInstance, starts the read-polling timer, saves the device address, then prints. The
 * preferences hold the connected flag, paired address and one-shot demo flag, which link one
 * launch of the screen to the next.
 */
package com.raltafen.foodchow.rms.Printer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.print.sdk.PrinterInstance;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.URLS;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One screen per print job. The successful print paths call finish, so the screen closes once the
 * receipt has been sent, and onDestroy then releases the link.
 */
public class BluetoothPrint extends AppCompatActivity {

    /**
     * Static, so BluetoothOperation and the print callbacks reach the most recently created
     * instance. Each onCreate overwrites it; myOpertion belongs to its own screen, so a second
     * print screen does not take the first one's printer.
     */
    public static Context context;
    /**
     * Created in onCreate, replaced by reselConn and set to null after an interruption (103),
     * which is why onDestroy checks it before closing.
     */
    public IPrinterOpertion myOpertion;
    /**
     * Set true on 101 and false on 102, 103 and 104. MyTask reads it on the timer thread to decide
     * whether to poll. Being static, it is shared by every instance of this screen.
     */
    private static boolean isConnected = false;
    /**
     * Persists the Bluetooth-connected flag, the saved printer address and the demo-print flag
     * between launches.
     */
    AppPref appPreference;
    /**
     * Of these, final_order_id is the only one assigned here: it comes from the launching intent
     * and is used as the order number and the query value.
     */
    String c_name, c_email, c_mobile, c_date, c_time, final_order_id, status;
    /**
     * Order number printed on the sample receipt, giving the line "#1000".
     */
    int id = 1000;
    /**
     * Holds the deal or item currently being printed. Both loops in print reuse it.
     */
    JSONObject obj;
    /**
     * One progress dialog reused for the "Connecting to printer..." and "Printing..." messages.
     * Cases 101, 102 and 103 each dismiss it.
     */
    ProgressDialog pd;
    BluetoothAdapter mBluetoothAdapter;
    private String wifi_name;
    private String wifi_mac;
    /**
     * Filled only when the device came from the chooser result. On a successful connection bt_mac
     * is saved as the paired printer. After an automatic reconnect it stays null and nothing is
     * saved.
     */
    private String bt_mac, bt_name;
    private ProgressDialog dialog;
    /**
     * Null until code 101 and again after 103. print and printDemo call it without a null check,
     * so they must run only after a successful connection.
     */
    private PrinterInstance mPrinter;
    /**
     * The polling task and its Timer. Both are created on each successful connection.
     */
    private MyTask myTask;
    private Timer timer;
    /**
     * Created anew by each print call. onDestroy stops the latest one.
     */
    private RequestQueue requestQueue;
    /**
     * Built without a Looper argument during field setup, so it runs on the thread that creates
     * the activity (the main thread). Outcomes posted from the background open thread are
     * therefore handled where dialogs and Toasts may be touched.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The codes come from the printer operation, which receives this handler in onCreate
            // and in reselConn.
            switch (msg.what) {
                case 101: // connection succeeded
                    // The dialog is closed, given the new text and shown again. Case 101 dismisses
                    // it once more at its end, before the order request answers.
                    pd.dismiss();
                    pd.setMessage("Printing...");
                    pd.show();
                    // The printer must be taken here, before printDemo or print use it.
                    mPrinter = myOpertion.getPrinter();
                    isConnected = true;
                    // Polls the printer every 2000 ms, starting at once. Cases 102 and 103 stop
                    // the polling by cancelling the task, and onDestroy cancels the Timer.
                    timer = new Timer();
                    myTask = new MyTask();
                    timer.schedule(myTask, 0, 2000);

                    // A non-null address means the device came from the chooser. Saving it lets
                    // setData find it among the bonded devices on the next launch.
                    if (bt_mac != null) {
                        System.out.println("Flag " + bt_mac);
                        appPreference.setBTPairedList(bt_mac);
                    }
                    // The demo flag is cleared after a sample print, so the next connection prints
                    // the real order.
                    if (appPreference.isDemoPrint()) {
                        printDemo();
                        appPreference.setDemoPrint(false);
                    } else {
                        // The order id was read from the intent in onCreate. If the extra was
                        // absent, the text "null" is appended to the request URL.
                        print(final_order_id);
                    }

                    pd.dismiss();
                    break;
                case 102: // connection failed
                    // myTask is null when the very first connection attempt fails, because only
                    // case 101 creates it.
                    if (myTask != null) {
                        myTask.cancel();
                    }
                    isConnected = false;
                    Toast.makeText(context, "Connection Failed", Toast.LENGTH_SHORT).show();
                    // Case 102 keeps the operation reference. onDestroy will then call close on it
                    // a second time.
                    myOpertion.close();
                    pd.dismiss();
                    finish();
                    break;
                case 103: // connection interrupted
                    if (myTask != null) {
                        myTask.cancel();
                    }
                    isConnected = false;
                    myOpertion.close();
                    // Dropping the references makes onDestroy skip its close call, and stops
                    // MyTask from reading the printer that was just closed.
                    myOpertion = null;
                    mPrinter = null;
                    pd.dismiss();
                    finish();
                    break;
                // Only clears the flag. The screen stays open and the polling task keeps running
                // but does nothing while the flag is false.
                case 104:
                    isConnected = false;
                    break;
                default:
                    break;
            }
            // Runs after every message, whatever its code.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    /**
     * Request codes matched in onActivityResult. CONNECT_DEVICE carries the chosen device,
     * ENABLE_BT the answer to turning Bluetooth on, and REQUEST_SELECT_FILE a picked file.
     */
    public static final int CONNECT_DEVICE = 1;
    public static final int ENABLE_BT = 2;
    public static final int REQUEST_SELECT_FILE = 3;
    public static final int REQUEST_PERMISSION = 4;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appPreference = new AppPref(context);
        myOpertion = new BluetoothOperation(context, mHandler);
        pd = new ProgressDialog(context);
        // Kept for case 101, which passes it to print.
        final_order_id = getIntent().getStringExtra("order_id");
        System.out.println("Flag " + final_order_id);
        System.out.println("Flag " + appPreference.isBTConnected());
        if (!appPreference.isBTConnected()) {
            System.out.println("Flag " + appPreference.isBTConnected());
            setData();
        }

    }
    /**
     * Queues a Volley GET for the order. On response_code "1" it renders the receipt in this
     * order: shop name, order number, delivery method and time, customer block, deals, standalone
     * items, price, taxes, total, payment state, order date, footer. It then finishes. A
     * JSONException stops the output where it occurs and leaves the screen open, and a network
     * error only shows a toast. The callbacks run on the main thread, so every printer call is
     * made from there.
     */
    private void print(String id) {

        new URLS();


        // The id is concatenated without URL encoding.
        String url = "https://orders.example/api/rms/GetMyOrdersDetailWD?orderid=" + id;

        System.out.println("Get points URL : " + url);

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // Any response_code other than "1" falls through silently, and the
                            // screen stays open.
                            JSONObject jsonObject = new JSONObject(response);
                            String res = jsonObject.getString("response_code");
                            if (res.equals("1")) {
                                System.out.println("We got it!!!");
                                // "data" and "emailOrder" are read as text and parsed again into
                                // objects.
                                JSONObject json_data = new JSONObject(jsonObject.getString("data"));
                                JSONObject order = new JSONObject(json_data.getString("emailOrder"));

                                // The printed order number is the intent value, not a field of the
                                // response.
                                String orderNo = final_order_id;
                                // Every header field is read before the first printer call. A
                                // missing key therefore throws before anything is printed.
                                String name = order.getString("name");
                                String email = order.getString("email_id");
                                String notes = order.getString("notes");
                                String phone_number = order.getString("user_mobile_no");
                                String payment_method = order.getString("payment_method");
                                String date = order.getString("trans_date");
                                String delivery_time = order.getString("delivery_time");
                                String currency = order.getString("currency");
                                String ready_time = order.getString("ready_time");
                                currency.equals("£");

                                String delivery_method = order.getString("delivery_method");
                                // For example, parts "12 High St", "Centre", "Town", "County",
                                // "Country", "AB1" give "12 High St" on one line, then " Centre,
                                // Town, County, Country, AB1".
                                String fullAddress = order.getString("rest_address") + "\n " + order.getString("rest_area") + ", " + order.getString("rest_city") + ", " + order.getString("rest_state") + ", " + order.getString("rest_country") + ", " + order.getString("rest_pincode");


                                String price = order.getString("amount");
                                String total_Price = order.getString("total_amount");

                                String vehicle_number = order.getString("vehicle_number");
                                String vehicle_type = order.getString("vehicle_type");


                                // Resets the printer before any formatting. The setFont and
                                // setPrinter arguments are passed to the SDK as they stand.
                                mPrinter.init();

                                mPrinter.setFont(1, 1, 0, 0);


                                mPrinter.setPrinter(13, 1);


                                // The shop name comes from preferences, not from the order
                                // response.
                                mPrinter.printText(new AppPref(context).getShopName() + "\n\n\n");

                                mPrinter.setFont(0, 0, 0, 0);

                                mPrinter.setPrinter(13, 1);

                                mPrinter.setPrinter(13, 1);
                                mPrinter.setFont(1, 0, 0, 1);
                                mPrinter.printText("#" + orderNo + "\n\n");

                                mPrinter.setFont(0, 0, 0, 0);

                                mPrinter.printText("--------------------------------\n\n");

                                mPrinter.setFont(1, 0, 0, 0);
                                mPrinter.setPrinter(13, 1);

                                mPrinter.printText(delivery_method + "\n\n");


                                // The delivery line comes from delivery_time only when ready_time
                                // is empty. With tokens "a b c d e", more than three tokens print
                                // as "a b c" then "d e" (or "d" alone when there are four);
                                // otherwise tokens 0, then 1 and 2, are printed.
                                if (ready_time.equals("")) {
                                    // This path needs at least three space-separated tokens in
                                    // delivery_time.
                                    String s = delivery_time;
                                    String[] separated = s.split(" ");

                                    if (separated.length > 3) {
                                        mPrinter.printText("Delivery On: " + separated[0] + " " + separated[1] + " " + separated[2] + "\n" + separated[3] + (separated.length > 4 ? " " + separated[4] : "") + "\n");
                                    } else {
                                        mPrinter.printText("Delivery On: " + separated[0] + "\n" + separated[1] + " " + separated[2] + "\n");

                                    }
                                } else {
                                    // For ready_time "a b c d", the output is "Delivery On: b c d"
                                    // and then "a" on its own line. At least four tokens are
                                    // needed.
                                    String s = ready_time;
                                    String[] separated = s.split(" ");

                                    mPrinter.printText("Delivery On: " + separated[1] + " " + separated[2] + " " + separated[3] + "\n" + separated[0] + "\n");

                                }


                                // User's information like name, mobile number, address and Notes

                                mPrinter.setFont(0, 0, 0, 0);

                                mPrinter.printText("--------------------------------\n\n");

                                mPrinter.setFont(1, 0, 0, 0);

                                // User's name
                                mPrinter.setPrinter(13, 1);

                                // The customer block is name, phone, address for Home Delivery,
                                // vehicle for Curbside, and notes when not empty.
                                mPrinter.printText(name + "\n");

                                //User's mobile number
                                if (phone_number != null) {
                                    mPrinter.setPrinter(13, 1);

                                    mPrinter.printText(phone_number + "\n");
                                }
                                //User's address
                                if (delivery_method.equals("Home Delivery")) {

                                    mPrinter.setPrinter(13, 1);

                                    mPrinter.printText(fullAddress + "\n");

                                    mPrinter.printText("\n");
                                }
                                // Only the type prints when the number is empty. Otherwise the
                                // line reads like "Car : AB12".
                                if (delivery_method.equals("Curbside")) {
                                    if (vehicle_number.equals("")) {
                                        mPrinter.printText(vehicle_type + "\n");
                                    } else {
                                        mPrinter.printText(vehicle_type + " : " + vehicle_number + "\n");
                                    }

                                }

                                // Notes
                                if (!notes.equals("")) {
                                    mPrinter.printText("Notes : " + notes + "\n");
                                }

                                mPrinter.setFont(0, 0, 0, 0);

                                mPrinter.setPrinter(13, 0);

                                mPrinter.printText("--------------------------------\n");

                                JSONObject data = json_data;
                                // Each deal has its own try block. A JSONException skips the rest
                                // of that deal, but lines already sent stay printed and the loop
                                // moves on to the next deal.
                                JSONArray Jarray1 = new JSONArray(data.getString("emailOrderedDealsList"));
                                for (int i = 0; i < Jarray1.length(); i++) {
                                    try {
                                        obj = Jarray1.getJSONObject(i);

                                        mPrinter.setPrinter(13, 0);


                                        mPrinter.setFont(1, 0, 1, 0);
                                        mPrinter.printText("" + obj.getString("qty") + " x " + obj.getString("dealName") + "\n");

                                        // The new BigDecimal calls need both fields to hold plain
                                        // decimal text after trimming.
                                        mPrinter.setPrinter(13, 2);
                                        // The deal total is computed in exact decimal from the
                                        // text fields: "12.50" and "2" give 25.00.
                                        mPrinter.printText(new BigDecimal(obj.getString("withCustomisedPrice").trim()).multiply(new BigDecimal(obj.getString("qty").trim())).toPlainString() + "    \n");

                                        // One row per item in the deal. Columns 0 to 5 hold name,
                                        // single price, quantity, preference, custom details and
                                        // item note.
                                        String[][] details = new String[obj.getJSONArray("emailOrderedItemsList").length()][6];
                                        for (int j = 0; j < obj.getJSONArray("emailOrderedItemsList").length(); j++) {

                                            JSONObject object = obj.getJSONArray("emailOrderedItemsList").getJSONObject(j);
                                            details[j][0] = object.getString("itemName");
                                            details[j][1] = object.getString("singlePrice");
                                            details[j][2] = object.getString("quantity");
                                            details[j][3] = object.getString("preferenceName");
                                            details[j][4] = object.getString("customDetails");
                                            details[j][5] = object.getString("itemNote");
                                        }


                                        String note_list = "";
                                        for (int j = 0; j < details.length; j++) {

                                            mPrinter.setPrinter(13, 0);
                                            mPrinter.setFont(0, 0, 1, 0);
                                            mPrinter.printText("  " + details[j][0] + "\n");

                                            mPrinter.setFont(0, 0, 0, 0);
                                            mPrinter.setPrinter(13, 0);


                                            // The preference prints only when it is not empty.
                                            if (!details[j][3].equals("")) {
                                                mPrinter.setPrinter(13, 0);
                                                mPrinter.printText("  " + details[j][3] + "\n");
                                            }


                                            // The literal text "null" means no customisation.
                                            // Groups are split on "|", pieces on ",", and "= "
                                            // becomes ":". So "Size= Large,Spice= Hot|Extra=
                                            // Cheese" prints "Size:Large", "Spice:Hot" and
                                            // "Extra:Cheese", each on its own line.
                                            if (!details[j][4].equals("null")) {

                                                String[] custom_details = details[j][4].split("\\|");

                                                for (int k = 0; k < custom_details.length; k++) {

                                                    String[] custom_hashmap_spinner_values = custom_details[k].split(",");

                                                    if (custom_hashmap_spinner_values != null) {
                                                        for (int m = 0; m < custom_hashmap_spinner_values.length; m++) {

                                                            mPrinter.setPrinter(13, 0);

                                                            mPrinter.printText("  " + custom_hashmap_spinner_values[m].replaceAll("= ", ":") + "\n");

                                                        }
                                                    }
                                                }
                                                note_list += "[L] " + details[j][4].replaceAll(",", "\n[L]") + "\n";
                                            }
                                            // An empty itemNote prints nothing.
                                            if (!details[j][5].equals("")) {

                                                mPrinter.setPrinter(13, 0);

                                                mPrinter.printText("  Note : " + details[j][5] + "\n");
                                                note_list += "[L] " + details[j][5] + "\n";

                                            }

                                        }

                                        mPrinter.setFont(0, 0, 0, 0);

                                        mPrinter.setPrinter(13, 0);
                                        // Shows the raw price and quantity text, then the same
                                        // exact product as the line above, for example "12.50 X 2
                                        // = 25.00".
                                        mPrinter.printText("\nDeal Total Price : \n" + obj.getString("withCustomisedPrice") + " X " + obj.getString("qty") + " = " + new BigDecimal(obj.getString("withCustomisedPrice").trim()).multiply(new BigDecimal(obj.getString("qty").trim())).toPlainString() + "\n\n");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        System.out.println("jdoe" + e.toString());

                                    }

                                }

                                // Items ordered outside any deal, read from the top-level "data"
                                // object. Here the customisation prints before the preference, and
                                // the line amount is the server's "amount" rather than a computed
                                // product.
                                Jarray1 = new JSONArray(json_data.getString("emailOrderedItemsList"));
                                for (int i = 0; i < Jarray1.length(); i++) {
                                    try {
                                        obj = Jarray1.getJSONObject(i);

                                        mPrinter.setPrinter(13, 0);

                                        mPrinter.setFont(1, 0, 1, 0);
                                        // The leading newline separates each item from the
                                        // previous block.
                                        mPrinter.printText("\n" + obj.getString("quantity") + " x " + obj.getString("itemName") + "\n");

                                        mPrinter.setFont(0, 0, 0, 0);
                                        mPrinter.setPrinter(13, 0);
                                        if (!obj.getString("customDetails").equals("null")) {

                                            String[] custom_details = obj.getString("customDetails").split("\\|");

                                            for (int k = 0; k < custom_details.length; k++) {

                                                String[] custom_hashmap_spinner_values = custom_details[k].split(",");

                                                if (custom_hashmap_spinner_values != null) {
                                                    for (int m = 0; m < custom_hashmap_spinner_values.length; m++) {

                                                        mPrinter.setPrinter(13, 0);

                                                        mPrinter.printText("  " + custom_hashmap_spinner_values[m].replaceAll("= ", ":") + "\n");

                                                    }
                                                }
                                            }
                                        }


                                        if (!obj.getString("preferenceName").equals("")) {

                                            mPrinter.setPrinter(13, 0);

                                            mPrinter.printText("  " + obj.getString("preferenceName") + "\n");

                                        }

                                        if (!obj.getString("itemNote").equals("")) {

                                            mPrinter.setPrinter(13, 0);

                                            mPrinter.printText("  Note : " + obj.getString("itemNote") + "\n");

                                        }
                                        mPrinter.setPrinter(13, 2);
                                        mPrinter.setFont(1, 0, 1, 0);
                                        mPrinter.printText(obj.getString("amount") + "    \n");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        System.out.println("jdoe" + e.toString());

                                    }

                                }

                                mPrinter.setFont(0, 0, 0, 0);
                                mPrinter.setPrinter(13, 0);
                                mPrinter.printText("--------------------------------\n");
                                mPrinter.setPrinter(13, 0);
                                mPrinter.setPrinter(13, 2);
                                // price and total_Price are printed exactly as received. Nothing
                                // here adds them up.
                                mPrinter.printText("Price :");
                                mPrinter.setPrinter(13, 2);
                                mPrinter.printText(price + "\n");

                                // This inner try covers the taxes through the footer and finish. A
                                // JSONException here leaves the deals and items already printed,
                                // and the screen open.
                                try {
                                    // The tax list must be a real JSON array, unlike the other
                                    // lists, which are parsed again from text.
                                    JSONArray Jarray = json_data.getJSONArray("emailOrderTaxList");

                                    String tax_detail[][] = new String[Jarray.length()][2];

                                    for (int i = 0; i < Jarray.length(); i++) {
                                        JSONObject object = Jarray.getJSONObject(i);
                                        tax_detail[i][0] = object.getString("tax_name");
                                        tax_detail[i][1] = object.getString("tax_amount");
                                    }

                                    mPrinter.setPrinter(13, 1);
                                    mPrinter.setPrinter(13, 2);
                                    // Prints one "name : amount" line per tax entry. An empty list
                                    // prints none.
                                    for (int m = 0; m < tax_detail.length; m++) {


                                        mPrinter.setFont(0, 0, 0, 0);
                                        mPrinter.setPrinter(13, 2);
                                        mPrinter.printText(tax_detail[m][0] + " : " + tax_detail[m][1] + "\n");


                                    }

                                    mPrinter.setPrinter(13, 1);
                                    mPrinter.setPrinter(13, 2);
                                    mPrinter.printText("Total Price :");
                                    mPrinter.setPrinter(13, 2);
                                    mPrinter.printText(total_Price + "\n");
                                    mPrinter.setPrinter(13, 2);
                                    mPrinter.printText("Payment Mode :" + payment_method + "\n");
                                    mPrinter.setFont(0, 0, 0, 0);
                                    mPrinter.setPrinter(13, 0);

                                    mPrinter.printText("--------------------------------\n");
                                    mPrinter.setFont(1, 0, 1, 0);

                                    // Only the exact text "Cash" counts as unpaid. Any other
                                    // value, including an empty one, prints the paid line.
                                    if (payment_method.equals("Cash")) {

                                        mPrinter.printText("ORDER NOT PAID\n");
                                    } else {
                                        mPrinter.printText("ORDER HAS BEEN PAID\n");
                                    }
                                    mPrinter.setFont(0, 0, 0, 0);
                                    mPrinter.setPrinter(13, 0);

                                    mPrinter.printText("--------------------------------\n");
                                    mPrinter.setFont(1, 0, 1, 0);
                                    mPrinter.printText("CONTACT-FREE DELIVERY\n");
                                    mPrinter.setFont(0, 0, 0, 0);
                                    mPrinter.setPrinter(13, 0);

                                    mPrinter.printText("--------------------------------\n");
                                    mPrinter.setPrinter(13, 1);
                                    mPrinter.setFont(1, 0, 1, 0);
                                    // Transaction date and time


                                    String[] separated = date.split(" ");

                                    // The first token of trans_date is read as MM/dd/yyyy and
                                    // rewritten as dd MMM yyyy in the default locale. On a
                                    // ParseException the token is printed unchanged. A second
                                    // token must follow a space for the time line.
                                    try {
                                        DateFormat readFormat = new SimpleDateFormat("MM/dd/yyyy");
                                        Date parsedDate = readFormat.parse(separated[0]);
                                        DateFormat pt = new SimpleDateFormat("dd MMM yyyy");
                                        separated[0] = pt.format(parsedDate);


                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    mPrinter.printText("Ordered On : " + separated[0] + "\n" + separated[1] + "\n");

                                    mPrinter.setFont(0, 0, 0, 0);



                                    mPrinter.printText("\nThank You !!!\n");


                                    mPrinter.setFont(0, 0, 1, 0);
                                    mPrinter.setPrinter(13, 1);
                                    mPrinter.printText("\nPowered By FoodChow\n");
                                    mPrinter.setPrinter(1, 2);

                                    // Every printer call above has been made before finish, and
                                    // onDestroy then closes the connection.
                                    finish();

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    System.out.println("jdoe" + e.toString());

                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            System.out.println("jdoe" + e.toString());

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shows the Volley error text. The screen stays open.
                Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // Created per call, bound to this activity's context.
        requestQueue = Volley.newRequestQueue(BluetoothPrint.this);
        requestQueue.add(stringRequest);


    }
    /**
     * Looks for the saved printer address among the bonded devices. On a match it shows the
     * connecting dialog and starts an automatic connection. With no match, or with no bonded
     * devices, it opens the device chooser. Every branch sets the connected preference to true
     * first, so a relaunch during this screen's life skips setData.
     */
    void setData() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();


        Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
        // If there are paired devices
        Boolean flag = false;
        // flag stays true only while no bonded device matches. The match below clears it, which
        // keeps the chooser from opening as well.
        if (pairedDevices.size() > 0) {
            // Loop through paired devices
            flag = true;
            for (BluetoothDevice device : pairedDevices) {
                // The saved address is read again on each pass through the loop.
                String pair_device = appPreference.getBTPairedList();
                if (device.getAddress().equals(pair_device)) {
                    appPreference.setBTConnected(true);
                    System.out.println("Flag " + appPreference.isBTConnected());
                    flag = false;
                    pd.setMessage("Connecting to printer...");
                    pd.show();
                    // Hands over the same handler, which receives the outcome codes.
                    myOpertion.btAutoConn(context, mHandler);

                }
            }
            if (flag) {
                appPreference.setBTConnected(true);
                System.out.println("Flag " + appPreference.isBTConnected());
                myOpertion.chooseDevice();
            }
        } else {

            appPreference.setBTConnected(true);
            System.out.println("Flag " + appPreference.isBTConnected());
            myOpertion.chooseDevice();
        }

    }

    /**
     * Asks whether the printer is already paired. "Yes" starts an automatic connection, and "No"
     * opens the device chooser. Either way, the result comes back through mHandler.
     */
    void connectDevice() {
        System.out.println("We are here 2");

        new AlertDialog.Builder(context)
                .setTitle("Alert")
                .setMessage("Printer Connected to device?")
                .setPositiveButton("Yes, Printer paired", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        myOpertion.btAutoConn(context, mHandler);
                    }
                })
                .setNegativeButton("No, Search for printer", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        myOpertion.chooseDevice();
                    }
                })
                .show();
    }

    /**
     * Runs PrintUtils on a new thread so the calling thread is not held during the print, then
     * closes the screen from that thread.
     */
    private void printBarcode(String content) {
        if (!isConnected & mPrinter == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                PrintUtils.printBarcode(context.getResources(), mPrinter,
                        content, myOpertion);
                finish();
            }
        }.start();

    }

    /**
     * Same threading as printBarcode, but it leaves the screen open.
     */
    private void printImage() {
        if (!isConnected & mPrinter == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                PrintUtils.printImage(context.getResources(), mPrinter);
            }
        }.start();
    }

    /**
     * Starts an automatic connection with the current operation.
     */
    private void openConn() {
        myOpertion.btAutoConn(context, mHandler);
    }

    /**
     * Replaces the operation with a new one bound to the same handler, then opens the device
     * chooser.
     */
    private void reselConn() {
        myOpertion = new BluetoothOperation(context, mHandler);
        myOpertion.chooseDevice();
    }


    /**
     * Prints a fixed sample with placeholder text. The numbers agree: two lines of 90 × 2 = 180
     * give Price 360, and adding Tax 2.00 gives Total 362.00. The screen closes afterwards.
     */
    private void printDemo() {
        mPrinter.init();

        mPrinter.setFont(1, 1, 0, 0);


        mPrinter.setPrinter(13, 1);


        mPrinter.printText("FoodChow\n\n");

        mPrinter.setFont(0, 0, 0, 0);

        mPrinter.setPrinter(13, 1);

        mPrinter.printText("100 Sample Street, Example Town 00000\n\n");

        mPrinter.setPrinter(13, 1);

        mPrinter.setFont(1, 1, 0, 0);

        mPrinter.printText("#" + id + "\n");

        mPrinter.setFont(0, 0, 0, 0);

        mPrinter.setPrinter(13, 0);

        mPrinter.printText("customer_name" + "\n");

        mPrinter.setPrinter(13, 0);

        mPrinter.printText("customer_email" + "\n");

        mPrinter.setPrinter(13, 0);

        mPrinter.printText("customer_phone" + "\n");

        mPrinter.setPrinter(13, 0);

        mPrinter.printText("date" + "\n");

        mPrinter.setPrinter(13, 0);

        mPrinter.printText("delivery_method" + "\n");
        mPrinter.setPrinter(13, 0);

        mPrinter.printText("--------------------------------\n");

        // Two identical sample item lines.
        for (int i = 0; i < 2; i++) {
            mPrinter.setPrinter(13, 0);

            mPrinter.setFont(0, 0, 1, 0);
            mPrinter.printText("Item 1\n");

            mPrinter.setFont(0, 0, 0, 0);


            mPrinter.setPrinter(13, 0);


            mPrinter.printText("90 X 2 = 180\n");
        }

        mPrinter.setPrinter(13, 0);

        mPrinter.printText("--------------------------------\n");


        mPrinter.setPrinter(13, 0);
        mPrinter.setPrinter(13, 2);
        mPrinter.printText("Price :");
        mPrinter.setPrinter(13, 2);
        mPrinter.printText("360" + "\n");

        mPrinter.setPrinter(13, 1);
        mPrinter.setPrinter(13, 2);
        mPrinter.printText("Tax :");
        mPrinter.setPrinter(13, 2);
        mPrinter.printText("2.00" + "\n");

        mPrinter.setPrinter(13, 1);
        mPrinter.setPrinter(13, 2);
        mPrinter.printText("Total Price :");
        mPrinter.setPrinter(13, 2);
        mPrinter.printText("362.00" + "\n");
        mPrinter.setPrinter(13, 2);
        mPrinter.printText("Payment Mode : CASH \n");
        mPrinter.setPrinter(13, 1);

        mPrinter.printText("\nThank you!!! Visit Again!!!\n");
        mPrinter.setFont(0, 0, 1, 0);
        mPrinter.setPrinter(13, 1);
        mPrinter.printText("\nPowered By FoodChow\n");
        mPrinter.setPrinter(1, 2);

        finish();

    }


    /**
     * CONNECT_DEVICE with OK opens the chosen device. ENABLE_BT opens the chooser or shows a
     * toast. REQUEST_SELECT_FILE checks the picked path. Any other case with RESULT_CANCELED
     * finishes, including a cancelled chooser. A cancelled ENABLE_BT takes the toast branch
     * instead and leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CONNECT_DEVICE && resultCode == RESULT_OK) {
            // Both extras come from the chooser activity's result Intent.
            bt_mac = data.getExtras().getString(BluetoothDeviceList.EXTRA_DEVICE_ADDRESS);
            bt_name = data.getExtras().getString(BluetoothDeviceList.EXTRA_DEVICE_NAME);
            pd.setMessage("Connecting to printer...");
            pd.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Opened off the main thread. The outcome reaches mHandler as a code, and case
                    // 101 or 102 closes the dialog.
                    myOpertion.open(data);
                }
            }).start();

        } else if (requestCode == ENABLE_BT) {

            if (resultCode == RESULT_OK) {
                myOpertion.chooseDevice();
            } else {
                Toast.makeText(this, R.string.bt_not_enabled, Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_SELECT_FILE && resultCode == RESULT_OK) {
            // A null path or one not ending in "bin" shows a toast and returns. An accepted path
            // leads to nothing further here.
            UriGetPath uriGetPath = new UriGetPath();
            String path = uriGetPath.getUriToPath(context, data.getData());
            if (path == null) {
                Toast.makeText(this, "获取升级文件失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!path.endsWith("bin")) {
                Toast.makeText(this, "升级文件错误", Toast.LENGTH_SHORT).show();
                return;
            }

        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the link and clears the BT-connected preference, so the next launch runs setData
        // again. After an interruption (103) the operation is already closed and dropped.
        if (myOpertion != null) myOpertion.close();
        // Stops any future polling runs.
        if (timer != null) timer.cancel();
        if (requestQueue != null) requestQueue.stop();
        appPreference.setBTConnected(false);
    }

    /**
     * Runs on the Timer's own thread every two seconds. The printer is copied into a local
     * variable, so a null written by case 103 between the check and the read cannot cause a
     * NullPointerException. Any bytes read are only logged.
     */
    private class MyTask extends TimerTask {
        @Override
        public void run() {
            if (isConnected) {
                PrinterInstance printer = mPrinter;
                if (printer != null) {
                    byte[] read = printer.read();
                    if (null != read) {
                        System.out.println(printer.isConnected() + " read byte " + Arrays.toString(read));
                    }
                }
            }
        }
    }


}
