/*
 * Shows one order from the shop's list of today's orders and lets staff decline, dispatch, deliver
 * or print it. onCreate reads the order id from the launching intent, opens the shared progress
 * dialog and calls getorders. The Volley callback in getorders finds the matching order, switches
 * the action buttons by its status code and draws its items and deals into ll_item. Decline,
 * dispatch and deliver each reopen the progress dialog and send a GET status update whose reply
 * closes it, and each announces the change through local broadcasts. Printing runs JSONParse to
 * fetch the order list again off the main thread into the receipt fields and lists.
 * getPrintOrderData then writes that text to a bonded Bluetooth device from its own thread.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Models.ModelNewOrder_Heading;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Service.BackgroundSoundService;
import com.raltafen.foodchow.rms.UnicodeFormatter;
import com.raltafen.foodchow.rms.util.Debugger;
import com.raltafen.foodchow.rms.util.JSONParser;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects an "O_ID" string extra naming the order to show; each fetched order's OrderId is
 * compared with it case-insensitively, both when drawing the screen and when building the receipt.
 */
public class MyNewOrderDetails extends AppCompatActivity {

    /**
     * Request code passed with the enable-Bluetooth prompt that getPrintOrderData raises when the
     * adapter is switched off.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * llsubmit is hidden in onCreate and shown again by getorders only for status codes "4" and
     * "2"; os is made visible for every status that getorders recognises.
     */
    LinearLayout os,llsubmit;
    private Toolbar mToolbar;
    Button btnapprove, btnDecline, btnDeliver,btnPrint;
    TextView txtOrderStatus;
    /**
     * Progress dialog used only for printing: JSONParse.onPreExecute creates it on the main
     * thread, and getPrintOrderData or its print thread dismisses it.
     */
    ProgressDialog ProgressDialogPrint;
    /**
     * Order id taken from the launching intent; it selects the order in both the display fetch and
     * the print fetch, and it is sent with every status update.
     */
    String OrderId = "";
    /**
     * Receipt text for plain items, one string per item, cleared and refilled on each JSONParse
     * run and read by the print thread.
     */
    private ArrayList<String> ItemArray = new ArrayList<String>();
    /**
     * Receipt text for deals, each entry holding a numbered deal header followed by the lines of
     * its component items.
     */
    private ArrayList<String> DealArray = new ArrayList<String>();

    /**
     * Filled from the "ol" serializable extra in onCreate, replacing the empty list created here.
     */
    ArrayList<ModelNewOrder_Heading> alhead = new ArrayList<ModelNewOrder_Heading>();
    BluetoothAdapter bluetoothAdapter;
    /**
     * Set only when a bonded device's address matches the saved printer address, and closed by the
     * print thread after each attempt, whether the write worked or not.
     */
    BluetoothSocket bluetoothSocket;
    BluetoothDevice bluetoothDevice;

    /**
     * Service record UUID passed to createRfcommSocketToServiceRecord when opening the socket to
     * the printer.
     */
    UUID applicationUUID = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Status code of the displayed order as a string such as "2" or "4", set by getorders and read
     * later by the deliver button to choose between dispatch and deliver.
     */
    String OrderStatus="";
    /**
     * Delivery method text of the displayed order, compared case-insensitively with "Home
     * Delivery" both in getorders and in the deliver button.
     */
    String OrderDMethod="";
    /**
     * Order-list address built when print is tapped and read by JSONParse.doInBackground, so it
     * must be assigned before the task is executed.
     */
    private String URL = "";
    private String ShopID = "";
    /**
     * CustType through DeliveryMethod hold receipt header text that JSONParse fills on its worker
     * thread; the print thread reads them only after onPostExecute has run.
     */
    private String CustType = "";
    private String CustName = "";
    private String ContactNo = "";
    private String PayType = "";
    private String OrderTime = "";
    private String DeliveryMethod = "";
    /**
     * Count of plain items plus deals, recomputed by both getorders and JSONParse; whichever ran
     * last decides the number printed in the receipt header.
     */
    private int TotalItems = 0;
    private String ItemId = "";
    private String ItemName = "";
    /**
     * Holds one item string at a time while the print thread appends ItemArray to the receipt
     * body.
     */
    private String Items = "";
    /**
     * reason keeps the last decline text entered; servicestring holds the most recent
     * status-update URL built by any of the Update methods.
     */
    String reason,servicestring;
    /**
     * Receipt body assembled by the print thread; it is reassigned at the start of each print
     * rather than appended to.
     */
    private String Customer = "";
    /**
     * Discount and DiscountedAmount are the raw discount and discounted_amount strings from the
     * order JSON, printed after "Rs." in the receipt totals.
     */
    private String Discount = "";
    private String DiscountedAmount = "";
    private String ItemQty = "";
    private String ItemPrice = "";
    private String ItemTotalPrice = "";
    /**
     * SubTotal comes from amountN and TotalAmount from totalAmountN of the order JSONParse
     * matched.
     */
    private String SubTotal = "";
    private String TotalAmount = "";
    /**
     * An item's customdetails and preferences joined by a newline for the receipt.
     */
    private String CustomDetails = "";
    /**
     * The deal and deal-item fields from here down are overwritten for every deal and every
     * component item while JSONParse builds DealArray; only the strings added to DealArray outlive
     * each loop pass.
     */
    private String DealID = "";
    private String DealName = "";
    private String DealQty = "";
    private String DealPrice = "";
    private String DealSubTotal = "";
    private String DealTotalAmount = "";
    private String DealItemId = "";
    private String DealItemName = "";
    private String DealItems = "";
    private String DealItemQty = "";
    private String DealItemPrice = "";
    private String DealItemTotalPrice = "";
    private String DealCustomDetails = "";
    /**
     * Preferences wrapper that supplies the shop id and white-label flag used in the request URLs.
     */
    AppPref appPref;
    /**
     * Parsed from the matched order's discount, amount and totalAmount strings in getorders, then
     * used for the logged difference and the tax value.
     */
    float discount,amount,totalA;
    /**
     * Tax text rounded to two decimals, computed as totalAmount minus amount.
     */
    String tax;
    /**
     * Today's date as yyyy-MM-dd, rewritten by each getorders call and shared statically by all
     * instances.
     */
    public static  String currDate = "";
    /**
     * The progress dialog that network callbacks dismiss; showdialog replaces it with a new dialog
     * on each call.
     */
    ProgressDialog pd;
    /**
     * Static, so every instance of this activity posts to one Volley queue built on the
     * application context rather than on an activity.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Creates the queue on first use and hands back the same queue afterwards; building it on the
     * application context keeps the static queue from referencing a finished activity.
     */
    private RequestQueue getRequestQueue() {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return sharedRequestQueue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups find no views.
        setContentView(R.layout.expand_row_layout_gropchild);

        appPref = new AppPref(this);

        // The toolbar container is shown for this screen before the toolbar inside it is
        // configured.
        LinearLayout l = findViewById(R.id.container_toolbar);
        l.setVisibility(View.VISIBLE);

        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("Order Details");
        mToolbar.setNavigationIcon(R.drawable.back_icon);
        // Back navigation starts MainActivity in a fresh task; the clear flags drop this activity
        // and the rest of the old task instead of stacking another copy.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MyNewOrderDetails.this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // The action bar starts hidden; getorders reveals it only for statuses that allow an
        // action.
        os = findViewById(R.id.llos);
        llsubmit = findViewById(R.id.llsubmit);
        llsubmit.setVisibility(View.GONE);
        btnapprove = findViewById(R.id.btnApprove);
        btnDecline = findViewById(R.id.btnDecline);
        btnDeliver = findViewById(R.id.btnDisptachandDelivary);
        btnPrint = findViewById(R.id.btnPrintOrder);
        txtOrderStatus = findViewById(R.id.txtOrderStatus);
        Intent i = getIntent();
        // A missing extra leaves OrderId null, so the matching in getorders finds no order and the
        // header text reads "- null".
        OrderId = i.getStringExtra("O_ID");
        TextView txtorderid= findViewById(R.id.txtOrderId);
        txtorderid.setText("- "+OrderId);

        // Unchecked cast of the "ol" extra; when the extra is absent, alhead becomes null.
        alhead = (ArrayList<ModelNewOrder_Heading>) i.getSerializableExtra("ol");

        // The dialog must exist before getorders runs, because its response and error handlers
        // call pd.dismiss().
        showdialog();
        getorders();
    }

    /**
     * Requests today's orders for the shop, then picks the one whose OrderId matches and fills the
     * screen from it. The button listeners at the end are attached straight away, since the
     * request returns before any reply arrives.
     */
    public void getorders() {
        try {
            // The date uses the device's default time zone and locale, so the day requested is the
            // device's current local day.
            Calendar c = Calendar.getInstance();
            Date today = c.getTime();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            currDate = df.format(today);
            // The URL is built by MyServices from the shop id, today's date and the white-label
            // flag stored in AppPref.
            String url= MyServices.GetTodaysOrderbyShopID(MyNewOrderDetails.this, appPref.getShopId(),currDate,appPref.getIsWhitelabel());
            Debugger.debugE("URL : " + url);
            Log.e("dana",url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Debugger.debugE("Response" + response);
                                JSONObject jsonObject = new JSONObject(response);
                                // Only response_code "1" leads to rendering; any other code skips
                                // straight to the dismissal at the end of the handler and leaves
                                // the screen as built in onCreate.
                                if (jsonObject.getString("response_code").equals("1")) {
                                    // data arrives as a string that itself holds a JSON array, so
                                    // it is parsed a second time.
                                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject ord;
                                        LinearLayout ll;
                                        try{
                                            ord = jsonArray.getJSONObject(i);
                                            // Orders with other ids are skipped; every match is
                                            // drawn in full, so a repeated id would overwrite the
                                            // same views with the later entry.
                                            if(!ord.getString("OrderId").equalsIgnoreCase(OrderId))
                                            {
                                                continue;
                                            }
                                            // Kept in fields so the deliver button can reread them
                                            // when it is tapped.
                                            OrderStatus=ord.getString("orderstatus");
                                            OrderDMethod=ord.getString("Delivery_method");

                                            // Status "4" is the only one that shows approve,
                                            // decline and print together, with the deliver button
                                            // hidden.
                                            if (OrderStatus.equalsIgnoreCase("4")) {
                                                os.setVisibility(View.VISIBLE);
                                                llsubmit.setVisibility(View.VISIBLE);
                                                btnapprove.setVisibility(View.VISIBLE);
                                                btnDecline.setVisibility(View.VISIBLE);
                                                btnPrint.setVisibility(View.VISIBLE);
                                                btnDeliver.setVisibility(View.GONE);
                                                txtOrderStatus.setText("New");
                                                txtOrderStatus.setTextColor(getResources().getColor(R.color.Blue));

                                            }
                                            else if (OrderStatus.equalsIgnoreCase("2") && OrderDMethod.equalsIgnoreCase("Home Delivery")) {
                                                // Reached for status "2" home deliveries; this test
                                                // sits before the plain "2" case, so these orders
                                                // get a Dispatch button rather than Deliver.
                                                os.setVisibility(View.VISIBLE);
                                                llsubmit.setVisibility(View.VISIBLE);
                                                btnapprove.setVisibility(View.GONE);
                                                btnDecline.setVisibility(View.GONE);
                                                btnPrint.setVisibility(View.GONE);
                                                btnDeliver.setVisibility(View.VISIBLE);
                                                btnDeliver.setText("Dispatch");
                                                btnDeliver.setBackgroundResource(R.drawable.rounded_orange);
                                                txtOrderStatus.setText("Pending");
                                                txtOrderStatus.setTextColor(getResources().getColor(R.color.Orange));
                                            }
                                            else if (OrderStatus.equalsIgnoreCase("2")) {
                                                // Status "2" with take-away, dine-in or any other
                                                // method goes straight to a Deliver button.
                                                os.setVisibility(View.VISIBLE);
                                                llsubmit.setVisibility(View.VISIBLE);
                                                btnapprove.setVisibility(View.GONE);
                                                btnDecline.setVisibility(View.GONE);
                                                btnPrint.setVisibility(View.GONE);
                                                btnDeliver.setVisibility(View.VISIBLE);
                                                btnDeliver.setText("Deliver");
                                                btnDeliver.setBackgroundResource(R.drawable.rounded_text);
                                                txtOrderStatus.setText("Pending");
                                                txtOrderStatus.setTextColor(getResources().getColor(R.color.Orange));
                                            }
                                            else if (OrderStatus.equalsIgnoreCase("3")) {
                                                // Statuses "3", "6" and "7" hide every action button
                                                // and only change the status label and its colour.
                                                os.setVisibility(View.VISIBLE);
                                                llsubmit.setVisibility(View.GONE);
                                                btnapprove.setVisibility(View.GONE);
                                                btnDecline.setVisibility(View.GONE);
                                                btnPrint.setVisibility(View.GONE);
                                                btnDeliver.setVisibility(View.GONE);
                                                txtOrderStatus.setText("Missed");
                                                txtOrderStatus.setTextColor(getResources().getColor(R.color.Red));
                                            }
                                            else if (OrderStatus.equalsIgnoreCase("5")) {
                                                // Status "5" keeps only the Deliver button while
                                                // llsubmit is hidden; a status outside all these
                                                // branches changes no visibility, though the rest of
                                                // the order is still filled in.
                                                os.setVisibility(View.VISIBLE);
                                                llsubmit.setVisibility(View.GONE);
                                                btnapprove.setVisibility(View.GONE);
                                                btnDecline.setVisibility(View.GONE);
                                                btnPrint.setVisibility(View.GONE);
                                                btnDeliver.setVisibility(View.VISIBLE);
                                                txtOrderStatus.setText("Dispatch");
                                                btnDeliver.setText("Deliver");
                                                txtOrderStatus.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                            }
                                            else if (OrderStatus.equalsIgnoreCase("6")) {
                                                os.setVisibility(View.VISIBLE);
                                                llsubmit.setVisibility(View.GONE);
                                                btnapprove.setVisibility(View.GONE);
                                                btnDecline.setVisibility(View.GONE);
                                                btnPrint.setVisibility(View.GONE);
                                                btnDeliver.setVisibility(View.GONE);
                                                txtOrderStatus.setText("Delivered");
                                                txtOrderStatus.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                                            }
                                            else if (OrderStatus.equalsIgnoreCase("7")) {
                                                os.setVisibility(View.VISIBLE);
                                                llsubmit.setVisibility(View.GONE);
                                                btnapprove.setVisibility(View.GONE);
                                                btnDecline.setVisibility(View.GONE);
                                                btnPrint.setVisibility(View.GONE);
                                                btnDeliver.setVisibility(View.GONE);
                                                txtOrderStatus.setText("Decline");
                                                txtOrderStatus.setTextColor(getResources().getColor(R.color.reddecline));
                                            }

                                            // UserName, order_menu_type and MobileNo are shown as
                                            // sent; getString throws on a missing key, which sends
                                            // control to the catch below.
                                            TextView txtname = (TextView) findViewById(R.id.txtname);
                                            txtname.setText(ord.getString("UserName"));

                                            TextView txtordermtype = (TextView) findViewById(R.id.txtMenuType);
                                            txtordermtype.setText(ord.getString("order_menu_type"));

                                            TextView txtno = (TextView) findViewById(R.id.txtno);
                                            txtno.setText(ord.getString("MobileNo"));

                                            TextView tv=(TextView)findViewById(R.id.tv_usertype);
                                            // is_new_user equal to "yes" in any letter case marks
                                            // a new customer; every other value counts as a repeat
                                            // customer.
                                            if (ord.getString("is_new_user").equalsIgnoreCase("yes")) {
                                                tv.setText("NEW CUSTOMER");
                                                tv.setTextColor(getResources().getColor(R.color.Orange));
                                            } else {
                                                tv.setText("REPEAT CUSTOMER");
                                                tv.setTextColor(getResources().getColor(R.color.green));
                                            }

                                            TextView txtsubtotal = findViewById(R.id.txtsubtotal);
                                            // Currency is prefixed directly, with no space, to the
                                            // server's formatted amounts held under the N-suffixed
                                            // keys.
                                            txtsubtotal.setText(ord.getString("Currency")+ord.getString("amountN"));

                                            TextView txttotal = findViewById(R.id.txttotal);
                                            txttotal.setText(ord.getString("Currency")+ord.getString("totalAmountN"));

                                            // The raw numeric strings are parsed here; a missing
                                            // key or text that is not a number throws into the
                                            // catch below, which stops the scan.
                                            discount=Float.parseFloat(ord.getString("discount"));
                                            amount=Float.parseFloat(ord.getString("amount"));
                                            totalA=Float.parseFloat(ord.getString("totalAmount"));

                                            // v is amount minus discount, logged next to the three
                                            // inputs; it is not shown on screen.
                                            float v=amount-discount;
                                            Log.e("fl","dis:"+discount);
                                            Log.e("fl","amt:"+amount);
                                            Log.e("fl","total:"+totalA);
                                            Log.e("fl","v:"+v);

                                            // Tax is whatever lies between total and amount:
                                            // amount 200 and totalAmount 210.5 give tax1 10.5,
                                            // stored as "10.50", with the decimal separator taken
                                            // from the default locale.
                                            float tax1=totalA-amount;
                                            tax=String.format("%.2f",tax1);
                                            Log.e("TAx","tax:"+tax);

                                            LinearLayout lldiscount = findViewById(R.id.ll_discount);
                                            // Any non-empty discount string, even "0", shows the
                                            // discount row and replaces the total set above with
                                            // discounted_amount.
                                            if(ord.getString("discount")!=null && ord.getString("discount").length()>0)
                                            {
                                                lldiscount.setVisibility(View.VISIBLE);
                                                TextView txtdiscount = findViewById(R.id.txtdiscount);
                                                txtdiscount.setText(ord.getString("Currency")+ord.getString("discount").trim());

                                                txttotal.setText(ord.getString("Currency")+ord.getString("discounted_amount"));
                                            }
                                            else
                                            {
                                                lldiscount.setVisibility(View.GONE);
                                            }

                                            TextView tvtime=(TextView)findViewById(R.id.tv_placed_time);
                                            tvtime.setText(ord.getString("placed_order_time"));
                                            TextView tvdelivery_pick_up=(TextView)findViewById(R.id.tv_delivery_pickup_time);
                                            // The label follows a substring test on
                                            // Delivery_method: "Take" means pick-up, "Home" means
                                            // delivery, and anything else is treated as dine-in.
                                            if (ord.getString("order_delivery_time")!=null && ord.getString("order_delivery_time").length()>0) {
                                                if (ord.getString("Delivery_method").contains("Take")) {
                                                    tvdelivery_pick_up.setText("Pick Up Time : " + ord.getString("order_delivery_time"));
                                                }
                                                else if(ord.getString("Delivery_method").contains("Home")) {
                                                    tvdelivery_pick_up.setText("Delivery Time : " + ord.getString("order_delivery_time"));
                                                }
                                                else{
                                                    tvdelivery_pick_up.setText("Dine In : " + ord.getString("order_delivery_time"));
                                                }
                                            }
                                            else
                                            {
                                                // With no delivery time the whole timing row is
                                                // hidden, while the placed time set above stays
                                                // filled in.
                                                LinearLayout ll_timing=findViewById(R.id.ll_time);
                                                ll_timing.setVisibility(View.GONE);
                                            }

                                            TextView p_fees = findViewById(R.id.txtpaymentfee);
                                            LinearLayout llpaymentfees = findViewById(R.id.llpaymentfees);

                                            // ll is the item container that the second block below
                                            // clears and refills with item and deal rows.
                                            ll = findViewById(R.id.ll_item);

                                            TextView deltype = findViewById(R.id.txttype);
                                            TextView cmt = findViewById(R.id.txtcmt);
                                            cmt.setText(ord.getString("reason"));
                                            ImageView imgType = findViewById(R.id.imgmethod);
                                            ImageView imgadd = findViewById(R.id.imgadd);
                                            LinearLayout llcmt = findViewById(R.id.llcmt);
                                            TextView p_method = findViewById(R.id.txtpaymentmethod);
                                            ImageView imgpm = findViewById(R.id.imgpm);
                                            LinearLayout lldelv = findViewById(R.id.lldelv);
                                            TextView charges = findViewById(R.id.txtdeliverycharges);
                                            TextView add = findViewById(R.id.txtadd);
                                            LinearLayout lladd = findViewById(R.id.lladdress);

                                            // The comment row appears only for a non-empty reason.
                                            if(ord.getString("reason").length()>0)
                                            {
                                                llcmt.setVisibility(View.VISIBLE);
                                                cmt.setText(ord.getString("reason"));
                                            }
                                            else
                                            {
                                                llcmt.setVisibility(View.GONE);
                                            }

                                            // Payment_method is matched exactly, case included; a
                                            // value other than "Cash" or "Online" leaves the
                                            // payment row as laid out.
                                            if (ord.getString("Payment_method").equals("Cash")) {
                                                imgpm.setImageResource(R.drawable.ic_cashondelivery);
                                                p_method.setText("COD - Unpaid");
                                                llpaymentfees.setVisibility(View.GONE);
                                            } else if (ord.getString("Payment_method").equals("Online")) {

                                                imgpm.setImageResource(R.drawable.ic_online_payment);

                                                // Status "12" marks a failed online payment on
                                                // screen.
                                                if (OrderStatus.equals("12")) {
                                                    p_method.setText("Online Payment - Failed");
                                                } else {
                                                    p_method.setText("Online Payment - Paid");
                                                }

                                                // Only the exact text "0" hides the fee row; a value
                                                // such as "0.00" shows it.
                                                if(ord.getString("paymentfeesN").equals("0")){
                                                    llpaymentfees.setVisibility(View.GONE);

                                                }else{
                                                    llpaymentfees.setVisibility(View.VISIBLE);
                                                    p_fees.setText(ord.getString("paymentfeesN"));
                                                }

                                            }

                                            // Exact match on Delivery_method here, unlike the
                                            // substring test used for the time label above.
                                            if (ord.getString("Delivery_method").equals("Home Delivery")) {
                                                deltype.setText("Home Delivery");
                                                lladd.setVisibility(View.VISIBLE);
                                                add.setText(ord.getString("Address").trim());

                                                imgadd.setImageResource(R.drawable.ic_address);
                                                lldelv.setVisibility(View.VISIBLE);
                                                charges.setText(ord.getString("Currency")+ord.getString("chargesN"));
                                                imgType.setImageResource(R.drawable.ic_home_delivery);
                                            } else if (ord.getString("Delivery_method").equals("Take Away")) {
                                                deltype.setText("Take Away/Pick Up");
                                                lladd.setVisibility(View.GONE);
                                                lldelv.setVisibility(View.GONE);
                                                imgType.setImageResource(R.drawable.ic_pick_up);
                                            } else {
                                                deltype.setText("Dine In");
                                                lladd.setVisibility(View.VISIBLE);
                                                // Dine-in reuses the address row to show the table
                                                // number, with a table icon in place of the address
                                                // icon.
                                                add.setText(ord.getString("TableNo").trim());

                                                imgadd.setImageResource(R.drawable.ic_dinningtable);
                                                lldelv.setVisibility(View.GONE);
                                                imgType.setImageResource(R.drawable.ic_dinein);
                                            }
                                        }
                                        catch (Exception e)
                                        {
                                            // The break stops the scan once any entry fails to
                                            // read, and it lets the compiler treat ord and ll as
                                            // assigned in the block below.
                                            pd.dismiss();
                                            e.printStackTrace();
                                            break;
                                        }

                                        try{
                                            LayoutInflater inflater = LayoutInflater.from(MyNewOrderDetails.this.getApplicationContext());
                                            // Clearing first keeps rows from an earlier render
                                            // from stacking under the new ones.
                                            ll.removeAllViews();
                                            JSONArray jsonarray_Item = new JSONArray(ord.getString("OrderItemList"));
                                            Log.d("Item:", String.valueOf(jsonarray_Item));
                                            // Starts the count with plain items; deals are added
                                            // to it further down.
                                            TotalItems = jsonarray_Item.length();


                                            if (ord.getString("OrderItemList") != null) {
                                                for (int j = 0; j < jsonarray_Item.length(); j++) {
                                                    JSONObject jsonobject_item = jsonarray_Item
                                                            .getJSONObject(j);

                                                    // Each item gets its own inflated row, filled below
                                                    // and added to ll at the end of this pass.
                                                    final View v = inflater
                                                            .inflate(R.layout.expand_neworders_child_items,
                                                                    null, false);
                                                    TextView itemname = (TextView) v.findViewById(R.id.txtitemname);
                                                    TextView itemqty = (TextView) v.findViewById(R.id.tvQuantity);
                                                    TextView itemprice = (TextView) v.findViewById(R.id.txttotalprice);
                                                    ImageView food_ico = (ImageView) v.findViewById(R.id.imgitemtype);
                                                    LinearLayout llcustomised_data=v.findViewById(R.id.ll_customised_data);
                                                    LinearLayout llpreference_data=v.findViewById(R.id.ll_prefence_data);
                                                    TextView item_note_data=v.findViewById(R.id.tv_item_note);

                                                    itemname.setText(jsonobject_item.getString("itemName"));

                                                    // A JSON null reads back from getString as the text
                                                    // "null", which the middle test screens out along
                                                    // with blank text.
                                                    if(jsonobject_item.getString("customdetails")!=null && !jsonobject_item.getString("customdetails").toString().equals("null") && jsonobject_item.getString("customdetails").toString().trim().length()>0){
                                                        // customdetails holds groups split on "|", each
                                                        // "Title:option,option";
                                                        // "Size:Large|Extras:Cheese,Olives" gives a Size
                                                        // group with Large and an Extras group with Cheese
                                                        // and Olives.
                                                        String customised_items[]=jsonobject_item.getString("customdetails").split("\\|");
                                                        Log.d("Custom:", String.valueOf(customised_items));
                                                        for(int i_a=0;i_a<customised_items.length;i_a++){
                                                            final View inflateSubCustomisedView = inflater.inflate(R.layout.expand_inflate_customised_data, null, false);
                                                            // The limit of 2 keeps any later colons inside the
                                                            // options part; a group with no colon has no second
                                                            // element, throws, and the catch at the end of the
                                                            // block leaves the remaining rows undrawn.
                                                            String separated_data[]= customised_items[i_a].split(":", 2);
                                                            TextView tv_customised_title=inflateSubCustomisedView.findViewById(R.id.tv_customised_title);
                                                            tv_customised_title.setText(separated_data[0]);
                                                            LinearLayout ll_inflate_selected_customised_items=inflateSubCustomisedView.findViewById(R.id.ll_inflate_selected_customised_items);

                                                            String a2[]=separated_data[1].split(",");
                                                            for(int i_b=0;i_b<a2.length;i_b++){
                                                                TextView textViewSubCheckbox = new TextView(MyNewOrderDetails.this.getApplicationContext());
                                                                textViewSubCheckbox.setText(a2[i_b]);
                                                                ll_inflate_selected_customised_items.addView(textViewSubCheckbox);
                                                            }
                                                            llcustomised_data.addView(inflateSubCustomisedView);
                                                        }
                                                        llcustomised_data.setVisibility(View.VISIBLE);
                                                    }else{
                                                        llcustomised_data.setVisibility(View.GONE);
                                                    }

                                                    // Preferences are comma-separated "Title:value"
                                                    // pairs; "Spice:Mild,Onion:No" gives two rows, each
                                                    // holding one value.
                                                    if(jsonobject_item.getString("preferences")!=null && !jsonobject_item.getString("preferences").toString().equals("null") && jsonobject_item.getString("preferences").toString().trim().length()>0){

                                                        llpreference_data.setVisibility(View.VISIBLE);
                                                        String preference_array[]=jsonobject_item.getString("preferences").split(",");
                                                        for(int i_p=0;i_p<preference_array.length;i_p++){
                                                            final View inflateSubPrefernceView = inflater.inflate(R.layout.expand_inflate_customised_data, null, false);
                                                            // Split without a limit, so only the text between
                                                            // the first and second colon is shown as the value.
                                                            String separated_pref_data[]= preference_array[i_p].split(":");
                                                            TextView tv_preference_title=inflateSubPrefernceView.findViewById(R.id.tv_customised_title);
                                                            tv_preference_title.setText(separated_pref_data[0]);
                                                            LinearLayout preference_selectedchild=inflateSubPrefernceView.findViewById(R.id.ll_inflate_selected_customised_items);
                                                            TextView textViewSubCheckbox1 = new TextView(MyNewOrderDetails.this.getApplicationContext());
                                                            textViewSubCheckbox1.setText(separated_pref_data[1]);
                                                            preference_selectedchild.addView(textViewSubCheckbox1);
                                                            llpreference_data.addView(inflateSubPrefernceView);
                                                        }

                                                    }else{
                                                        llpreference_data.setVisibility(View.GONE);
                                                    }

                                                    // The note line appears only for non-blank, non-null
                                                    // text, prefixed with "Note : ".
                                                    if(jsonobject_item.getString("note")!=null && !jsonobject_item.getString("note").toString().equals("null") && jsonobject_item.getString("note").toString().trim().length()>0){
                                                        item_note_data.setVisibility(View.VISIBLE);
                                                        item_note_data.setText("Note : "+jsonobject_item
                                                                .getString("note"));
                                                    }else{
                                                        item_note_data.setVisibility(View.GONE);
                                                    }


                                                    // Quantity shows as, for example, " X 2" beside the
                                                    // item name.
                                                    itemqty.setText(" X "
                                                            + jsonobject_item.getString("quantity"));
                                                    // priceN is the server's formatted line price, shown
                                                    // after the currency.
                                                    itemprice.setText(ord.getString("Currency")+jsonobject_item
                                                            .getString("priceN"));


                                                    // isveg "1" sets the veg image, "0" sets the non-veg
                                                    // drawable as the background, and any other value
                                                    // sets neither.
                                                    if (jsonobject_item.getString("isveg").equals("1")){
                                                        food_ico.setImageResource(R.drawable.veg);}
                                                    else if (jsonobject_item
                                                            .getString("isveg").equals("0")){
                                                        food_ico.setBackgroundResource(R.drawable.nonveg);
                                                    }


                                                    ll.addView(v);
                                                }

                                            }

                                            // Deals reuse the item row layout but reveal its
                                            // ll_deal_item section to hold their contents.
                                            JSONArray jsonarray_deal = new JSONArray(ord.getString("OrderDealList"));
                                            // TotalItems becomes items plus deals, so 3 items and
                                            // 2 deals give 5.
                                            TotalItems = TotalItems + jsonarray_deal.length();

                                            if (ord.getString("OrderDealList") != null) {
                                                for (int d = 0; d < jsonarray_deal.length(); d++) {

                                                    JSONObject dealobject1 = jsonarray_deal.getJSONObject(d);

                                                    final View v1 = inflater
                                                            .inflate(R.layout.expand_neworders_child_items,
                                                                    null, false);

                                                    TextView dealname = (TextView) v1.findViewById(R.id.txtitemname);
                                                    TextView dealqty = (TextView) v1.findViewById(R.id.tvQuantity);
                                                    TextView dealprice = (TextView) v1.findViewById(R.id.txttotalprice);
                                                    ImageView food_ico1 = (ImageView) v1.findViewById(R.id.imgitemtype);

                                                    dealname.setText(dealobject1.getString("dealName"));
                                                    dealqty.setText(" X "+dealobject1.getString("qty"));
                                                    // The deal price is computed here as
                                                    // withCustomisedPrice times qty in doubles, so "150"
                                                    // and "2" show as the currency followed by "300.0".
                                                    dealprice.setText(ord.getString("Currency")+Double.parseDouble(dealobject1.getString("withCustomisedPrice"))*Double.parseDouble(dealobject1.getString("qty")));
                                                    LinearLayout ll1 = (LinearLayout) v1.findViewById(R.id.ll_deal_item);
                                                    ll1.setVisibility(View.VISIBLE);
                                                    ll1.removeAllViews();
                                                    // Each deal carries its own OrderItemList of
                                                    // component items, drawn inside the deal row.
                                                    JSONArray jsonarray_dealitem = new JSONArray(dealobject1.getString("OrderItemList"));
                                                    Log.d("OrderItem:", String.valueOf(jsonarray_dealitem));
                                                    if (dealobject1.getString("OrderItemList") != null) {
                                                        for (int ditem = 0; ditem < jsonarray_dealitem.length(); ditem++) {

                                                            JSONObject dealobject2 = jsonarray_dealitem.getJSONObject(ditem);
                                                            // Each component item becomes a row of icon and
                                                            // name, followed by its customisation block and one
                                                            // block per preference, all appended in that order
                                                            // to ll1.
                                                            LinearLayout ll2 = new LinearLayout(MyNewOrderDetails.this.getApplicationContext());
                                                            ll2.setVisibility(View.VISIBLE);


                                                            // Dynamically generate image View
                                                            ImageView dealfood_ico = new ImageView(MyNewOrderDetails.this.getApplicationContext());
                                                            // Dynamically generate Label / Text View
                                                            TextView dealitemname = new TextView(MyNewOrderDetails.this.getApplicationContext());
                                                            dealitemname.setText(dealobject2.getString("itemName"));
                                                            Log.d("itemName",dealobject2.getString("itemName"));

                                                            // Unlike plain items, any isveg value other than "1"
                                                            // gets the non-veg icon.
                                                            if (dealobject2.getString("isveg").equals("1")){
                                                                dealfood_ico.setImageResource(R.drawable.veg);
                                                            }
                                                            else{
                                                                dealfood_ico.setImageResource(R.drawable.nonveg);
                                                            }


                                                            // Add the icon and name to the deal item row
                                                            ll2.addView(dealfood_ico);
                                                            ll2.addView(dealitemname);

                                                            LinearLayout ll3 = new LinearLayout(MyNewOrderDetails.this.getApplicationContext());
                                                            ll3.setVisibility(View.VISIBLE);
                                                            ll3.removeAllViews();

                                                            // Same null and blank screening as for plain items.
                                                            if(dealobject2.getString("customdetails")!=null && !dealobject2.getString("customdetails").equals("null") && dealobject2.getString("customdetails").trim().length()>0){
                                                                String customised[]=dealobject2.getString("customdetails").split("\\|");
                                                                for (int i_a=0;i_a<customised.length;i_a++){
                                                                    final View dealsubitemView = inflater.inflate(R.layout.expand_inflate_deal_customised_data, null, false);
                                                                    String customised_item=customised[i_a];
                                                                    Log.d("customised_item:",customised_item);
                                                                    String arry1[]=customised_item.split(":",2);
                                                                    Log.d("arr1:", String.valueOf(arry1));
                                                                    TextView tv_deal_customised_title=dealsubitemView.findViewById(R.id.tv_customised_title);
                                                                    tv_deal_customised_title.setText(arry1[0]);
                                                                    LinearLayout ll_selecteddata=dealsubitemView.findViewById(R.id.ll_inflate_selected_customised_items);
                                                                    String[] array2=arry1[1].split(",");
                                                                    for (int i_b=0;i_b<array2.length;i_b++){
                                                                        TextView deal_selectedsubitem = new TextView(MyNewOrderDetails.this.getApplicationContext());
                                                                        Log.d("array2:",array2[i_b]);
                                                                        // Only the part before the first colon of each
                                                                        // option is shown, so "Cheese:20" appears as
                                                                        // "Cheese".
                                                                        String[] array3=array2[i_b].split(":");
                                                                        Log.d("array3:", String.valueOf(array3));
                                                                        deal_selectedsubitem.setText(array3[0]);
                                                                        ll_selecteddata.addView(deal_selectedsubitem);
                                                                    }
                                                                    ll3.addView(dealsubitemView);
                                                                }

                                                            }else{
                                                                // The empty customisation block is still added to
                                                                // ll1 below, only hidden.
                                                                ll3.setVisibility(View.GONE);
                                                            }

                                                            ll1.addView(ll2);
                                                            ll1.addView(ll3);

                                                            // Each preference gets its own wrapper layout, added
                                                            // to ll1 after the item's customisation block.
                                                            if(dealobject2.getString("preferences")!=null && !dealobject2.getString("preferences").equals("null") && dealobject2.getString("preferences").trim().length()>0){
                                                                String[] pref_arr=dealobject2.getString("preferences").split(",");
                                                                for(int i_p=0;i_p<pref_arr.length;i_p++){
                                                                    LinearLayout ll4 = new LinearLayout(MyNewOrderDetails.this.getApplicationContext());
                                                                    ll4.setVisibility(View.VISIBLE);
                                                                    ll4.removeAllViews();

                                                                    View prf_customised_view = inflater.inflate(R.layout.expand_inflate_deal_customised_data, null, false);
                                                                    String [] pref_data=pref_arr[i_p].split(":");
                                                                    TextView tv_pref=prf_customised_view.findViewById(R.id.tv_customised_title);
                                                                    tv_pref.setText(pref_data[0]);
                                                                    LinearLayout llpref=prf_customised_view.findViewById(R.id.ll_inflate_selected_customised_items);
                                                                    TextView tv_pref_selected_data = new TextView(MyNewOrderDetails.this.getApplicationContext());
                                                                    tv_pref_selected_data.setText(pref_data[1]);
                                                                    llpref.addView(tv_pref_selected_data);
                                                                    ll4.addView(prf_customised_view);
                                                                    ll1.addView(ll4);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    ll.addView(v1);

                                                }

                                            }
                                        }catch (Exception e){
                                            // Errors while drawing items or deals are only logged;
                                            // rows added before the failure stay on screen.
                                            e.printStackTrace();
                                        }
                                        // Closed once the matched order is drawn; the call after
                                        // the loop covers the case where no order matches.
                                        pd.dismiss();

                                    }

                                }
                                pd.dismiss();

                            } catch (JSONException e) {
                                // A body that is not valid JSON, or lacks response_code or data,
                                // ends here with the same connection message as a network failure.
                                pd.dismiss();
                                Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                // Volley failures such as timeouts or HTTP errors close the dialog and leave the
                // screen as built in onCreate.
                @Override
                public void onErrorResponse(VolleyError error) {
                    pd.dismiss();
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
                }
            }
            );
            // Volley delivers both callbacks on the main thread, which is what lets the handlers
            // above update views directly.
            RequestQueue queue = getRequestQueue();
            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        btnapprove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Decline stops the alert sound first, then asks for a reason in a dialog that tapping
        // outside cannot dismiss.
        btnDecline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The sound service is stopped before the prompt appears, so it stays stopped
                    // even if the user cancels.
                    Intent intent = new Intent(getApplicationContext(), BackgroundSoundService.class);
                getApplicationContext().stopService(intent);


                AlertDialog.Builder alert = new AlertDialog.Builder(MyNewOrderDetails.this);

                alert.setTitle("Decline Order");
                alert.setCancelable(false);

                // Set an EditText view to get user input
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                // popup_reason supplies the edreason field read when Submit is tapped.
                View promptView = inflater.inflate(R.layout.popup_reason,
                        null);
                promptView.setPadding(40, 40, 40, 40);
                alert.setView(promptView);

                final EditText userInput = (EditText) promptView
                        .findViewById(R.id.edreason);
                alert.setPositiveButton("Submit",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int whichButton) {
                                // An AlertDialog button closes the dialog after its handler, so an
                                // empty reason shows a toast and the user must tap Decline again.
                                reason = userInput.getText().toString();
                                if (reason.length() == 0) {
                                    Toast.makeText(getApplicationContext(),"Please Enter Reason", Toast.LENGTH_SHORT).show();
                                } else {
                                    reason = userInput.getText().toString();

                                    try {
                                        // The dialog opens before the request so UpdateDecline's
                                        // reply handler has one to dismiss.
                                        showdialog();
                                        UpdateDecline(OrderId,reason);
                                        // This broadcast goes out as soon as the request is
                                        // queued; UpdateDecline sends the same action again when
                                        // the reply arrives.
                                        Intent intent = new Intent("approve_decline_estatus_response");
                                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                // Cancel only closes the prompt; nothing is sent.
                alert.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                            }
                        });
                alert.show();
            }
        });

        // Printing fetches the order list again instead of reusing what getorders drew on screen.
        btnPrint.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A local AppPref shadows the field here; both read the same stored shop id and
                // white-label flag.
                AppPref appPref = new AppPref(MyNewOrderDetails.this);
                ShopID = appPref.getShopId();
                // URL must be set before execute, because doInBackground reads the field.
                URL = MyServices.Restaurant_NewOrders(MyNewOrderDetails.this,ShopID,appPref.getIsWhitelabel());
                Debugger.debugE("URL2 : " + URL);
                // A new task every time, since an AsyncTask instance can be executed only once.
                new JSONParse().execute();
            }
        });

        btnDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The choice rereads the fields set by getorders: status "2" with home delivery
                // dispatches, while any other status that shows this button, such as "5",
                // delivers.
                if (OrderStatus.equalsIgnoreCase("2") && OrderDMethod.equalsIgnoreCase("Home Delivery"))
                {
                    final Dialog dialog = new Dialog(MyNewOrderDetails.this);
                    Window window = dialog.getWindow();
                    // requestWindowFeature has to come before setContentView, which fixes the
                    // window's features.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.popup_ok_order);

                    // Copying the current attributes before changing the size keeps the rest of
                    // the window setup and only stretches the dialog to the screen width.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    window.setAttributes(layoutParams);
                    // A transparent window background lets the popup layout's own shape show
                    // through.
                    window.setBackgroundDrawableResource(android.R.color.transparent);

                    TextView tvMsg = (TextView) window.findViewById(R.id.tvMsg);
                    tvMsg.setText("Are you sure that you want to Dispatch this Order?");

                    Button btnOk = (Button) window.findViewById(R.id.btn_popup_ok);
                    btnOk.setText("YES");

                    btnOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            try {
                                // The confirm dialog closes before the progress dialog opens so
                                // the two do not stack.
                                dialog.dismiss();
                                showdialog();
                                // UpdateDispatch dismisses pd and shows the server's message when
                                // the reply arrives.
                                UpdateDispatch(OrderId);
                                // Sent straight away; UpdateDispatch sends the same action again
                                // on reply.
                                Intent intent = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    Button btnCancel = (Button) window.findViewById(R.id.btn_popup_cancel);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setText("CANCEL");
                    btnCancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }

                    });

                    // With cancel disabled, only YES or CANCEL closes the confirm dialog.
                    dialog.setCancelable(false);
                    dialog.show();

                }
                else
                    {
                    // Same confirm dialog as the dispatch branch, differing only in its wording
                    // and in calling UpdateDeliver.
                    final Dialog dialog = new Dialog(MyNewOrderDetails.this);
                    Window window = dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.popup_ok_order);

                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    window.setAttributes(layoutParams);
                    window.setBackgroundDrawableResource(android.R.color.transparent);

                    TextView tvMsg = (TextView) window.findViewById(R.id.tvMsg);
                    tvMsg.setText("Are you sure that you want to Deliver this Order?");

                    Button btnOk = (Button) window.findViewById(R.id.btn_popup_ok);
                    btnOk.setText("YES");

                    btnOk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            try {
                                dialog.dismiss();
                                showdialog();
                                // UpdateDeliver broadcasts again and shows the server's message
                                // once the reply arrives.
                                UpdateDeliver(OrderId);
                                Intent intent = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    Button btnCancel = (Button) window.findViewById(R.id.btn_popup_cancel);
                    btnCancel.setText("CANCEL");
                    btnCancel.setVisibility(View.VISIBLE);
                    btnCancel.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }

                    });

                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });


    }


    /**
     * Sends the approve status with a reason as a GET request and shows the server's message in a
     * dialog, whichever response_code comes back.
     */
    public void UpdateApprove(String OrderID, String reason) {
        // The status value comes from the UpdateStatusApprove string resource.
        servicestring = MyServices.Restaurant_UpdateStatus(getApplicationContext(), String.valueOf(OrderID), getString(R.string.UpdateStatusApprove), reason);
        Debugger.debugE("URL : " + servicestring);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Debugger.debugE("RESPONSE : " + response);
                            JSONObject jsonObject = new JSONObject(response);

                            // Both branches behave the same: close the progress dialog, then show
                            // the message.
                            if (jsonObject.getString("response_code").equals("1")) {

                                pd.dismiss();
                                Common_Functions.showOkDialogCancelableFalseNew(jsonObject.getString("message"),MyNewOrderDetails.this);
                            } else {

                                pd.dismiss();
                                Common_Functions.showOkDialogCancelableFalseNew(jsonObject.getString("message"),MyNewOrderDetails.this);
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }
        );
        RequestQueue queue = getRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * Sends the decline with the reason URL-encoded, then on either response code closes the
     * progress dialog, broadcasts and shows the server's message.
     */
    public void UpdateDecline(String OrderID, String reason) throws UnsupportedEncodingException {

        // UTF-8 form encoding turns spaces into "+", so "Out of stock" is sent as "Out+of+stock";
        // this checked call is why the method declares UnsupportedEncodingException.
        String res=URLEncoder.encode(reason, "utf-8");

        servicestring = MyServices.Restaurant_UpdateStatus_Decline(getApplicationContext(), String.valueOf(OrderID),res);
        Debugger.debugE("URL : " + servicestring);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Debugger.debugE("RESPONSE : " + response);
                            JSONObject jObject = new JSONObject(response);

                            // Both branches broadcast, so listeners hear of the decline whether or
                            // not the server accepted it.
                            if (jObject.getString("response_code").equals("1")) {
                                pd.dismiss();
                                Intent intent = new Intent("approve_decline_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                                Common_Functions.showOkDialogCancelableFalseNew(jObject.getString("message"),MyNewOrderDetails.this);

                            } else {

                                pd.dismiss();
                                Intent intent = new Intent("approve_decline_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                                Common_Functions.showOkDialogCancelableFalseNew(jObject.getString("message"),MyNewOrderDetails.this);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the dialog closes and the Volley error text is shown; no broadcast is
                // sent from here.
                pd.dismiss();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }
        );
        RequestQueue queue = getRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * Marks the order dispatched with an empty reason, using the UpdateStatusDispatch resource for
     * the status value.
     */
    public void UpdateDispatch(String OrderID) {
        servicestring = MyServices.Restaurant_UpdateStatus(getApplicationContext(), String.valueOf(OrderID), getApplication().getString(R.string.UpdateStatusDispatch), "");
        Debugger.debugE("URL : " + servicestring);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Debugger.debugE("RESPONSE : " + response);
                            JSONObject jObject = new JSONObject(response);

                            // Either response code closes the dialog, broadcasts and shows the
                            // server's message.
                            if (jObject.getString("response_code").equals("1")) {
                                pd.dismiss();
                                Intent intent = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                                Common_Functions.showOkDialogCancelableFalseNew(jObject.getString("message"),MyNewOrderDetails.this);

                            } else {

                                pd.dismiss();
                                Intent intent = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                                Common_Functions.showOkDialogCancelableFalseNew(jObject.getString("message"),MyNewOrderDetails.this);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }
        );
        RequestQueue queue = getRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * Marks the order delivered with an empty reason, using the UpdateStatusDeliverd resource for
     * the status value.
     */
    public void UpdateDeliver(String OrderID) {
        servicestring = MyServices.Restaurant_UpdateStatus(getApplicationContext(), String.valueOf(OrderID), getApplication().getString(R.string.UpdateStatusDeliverd),"");
        Debugger.debugE("URL : " + servicestring);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {

                            Debugger.debugE("RESPONSE : " + response);
                            JSONObject jObject = new JSONObject(response);

                            // On response_code "1" the dialog closes, the server message shows and
                            // the broadcast follows.
                            if (jObject.getString("response_code").equals("1")) {
                                pd.dismiss();

                                Common_Functions.showOkDialogCancelableFalseNew(jObject.getString("message"),MyNewOrderDetails.this);
                                Intent intent = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                            } else {

                                pd.dismiss();
                                Common_Functions.showOkDialogCancelableFalseNew(jObject.getString("message"),MyNewOrderDetails.this);

                                Intent intent = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                                Common_Functions.showOkDialogCancelableFalseNew(jObject.getString("message"),MyNewOrderDetails.this);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        }
        );
        RequestQueue queue = getRequestQueue();
        queue.add(stringRequest);
    }

    /**
     * Connects to the bonded device whose address is saved under "deadd" in MY_PREFS_NAME, then
     * writes the receipt JSONParse assembled, both on a separate thread. Called on the main thread
     * from onPostExecute.
     */
    private void getPrintOrderData() {

        // The printer address is read from the "deadd" key; with nothing saved it is null, which
        // matches no bonded device.
        SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", MODE_PRIVATE);
        String meshName = prefs.getString("deadd", null);

        // Shows the saved address as a short toast before any connection attempt.
        Toast.makeText(MyNewOrderDetails.this,meshName,Toast.LENGTH_SHORT).show();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Devices without Bluetooth get a toast, and the print dialog is closed here because the
        // thread that would close it never starts.
        if (bluetoothAdapter == null) {
            Toast.makeText(MyNewOrderDetails.this, "No Connection", Toast.LENGTH_SHORT).show();
            ProgressDialogPrint.dismiss();
            return;
        } else {
            // startActivityForResult returns at once, so the bonded-device scan and connect below
            // run without waiting for the answer to the enable prompt.
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }

        // If no bonded device matches, bluetoothSocket keeps whatever value it had before. When
        // that is null, connect in the thread below throws and the error is only logged.
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter
                .getBondedDevices();
        for (BluetoothDevice iterator : bondedDevices) {
            // Addresses are compared exactly, case included.
            if (iterator.getAddress().equals(meshName)) {
                bluetoothDevice = iterator;
                try {
                    bluetoothSocket = bluetoothDevice
                            .createRfcommSocketToServiceRecord(applicationUUID);
                    // Discovery is cancelled before connecting, since an active scan slows RFCOMM
                    // connections.
                    bluetoothAdapter.cancelDiscovery();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // Only the first matching device is used.
                break;

            }
        }
        // Connecting and writing happen on a separate thread because both can block.
        Thread thread1 = new Thread() {
            public void run() {
                try {
                    // The wait dialog closes before connect, so it is already gone while the
                    // connection attempt runs.
                    ProgressDialogPrint.dismiss();
                    // connect() blocks until the link is made or fails. A failure is only logged.
                    MyNewOrderDetails.this.bluetoothSocket.connect();
                    OutputStream mmOutputStream = MyNewOrderDetails.this.bluetoothSocket.getOutputStream();
                    String msg = "";
                    // Reassigned from scratch on every print, so text from an earlier receipt
                    // never carries over.
                    Customer = "\n\n===new order===\n"
                    + "ORDER NO.: "+ OrderId
                    + "\n"+ "CUSTOMER DETAILS-"+CustType+"\n"
                    + CustName
                    +  "\n"+"Phone: "+ ContactNo
                    +  "\n"+ PayType
                    +  "\n" + OrderTime
                    + "\n"+ DeliveryMethod +"\n\n\n"
                    +"ITEM(S)-"+TotalItems+"\n";
                    // Item strings follow the header in the order JSONParse added them, then the
                    // deal blocks follow.
                    for (int x = 0; x < ItemArray.size(); x++) {
                        Items = ItemArray.get(x);
                        Customer =Customer+ Items  + "\n";
                         }
                            for (int y = 0; y < DealArray.size(); y++) {
                                String dealText = DealArray.get(y);
                                Customer = Customer+dealText + "\n";
                            }
                    // Totals print the raw amountN, discount and discounted_amount strings after
                    // "Rs.".
                    msg = "\n\nGet your order instantly confirmed by us in real-time:"+Customer+"\n" +
                            "Sub Total : Rs. "+SubTotal + "\n" + "Discount : Rs. "+Discount + "\n" +
                            "Total : Rs." + DiscountedAmount + "\n" + "\n" + "===end of order=====" +
                            "\n";

                    // getBytes uses the platform default charset for the whole receipt text.
                    mmOutputStream.write(msg.getBytes());
                    // A one-byte buffer reused for each raw byte written after the text.
                    final byte[] BT_BUFFER = "X".getBytes();
                    // Each write sends a single byte; intToByteArray keeps only the low 8 bits, so
                    // 162 goes out as 0xA2, which Java holds as -94.
                    BT_BUFFER[0] = intToByteArray(29);
                    mmOutputStream.write(BT_BUFFER);
                    BT_BUFFER[0] = intToByteArray(104);
                    mmOutputStream.write(BT_BUFFER);
                    BT_BUFFER[0] = intToByteArray(162);
                    mmOutputStream.write(BT_BUFFER);
                    BT_BUFFER[0] = intToByteArray(29);
                    mmOutputStream.write(BT_BUFFER);
                    BT_BUFFER[0] = intToByteArray(119);
                    mmOutputStream.write(BT_BUFFER);
                    BT_BUFFER[0] = intToByteArray(2);
                    mmOutputStream.write(BT_BUFFER);
                } catch (Exception e) {
                    Log.e("MainActivity", "Exe ", e);
                } finally {
                    // The link is released after each print, so the next print can connect.
                    try {
                        MyNewOrderDetails.this.bluetoothSocket.close();
                    } catch (Exception e) {
                        Log.e("MainActivity", "Exe ", e);
                    }
                }
            }
        };
        thread1.start();


    }

    /**
     * Returns the lowest byte of value: ByteBuffer writes the int big-endian, so b[3] holds bits 0
     * to 7, and 300 (0x0000012C) returns 0x2C, that is 44. Each of the four bytes is also printed
     * to standard output in hex.
     */
    public static byte intToByteArray(int value) {
        byte[] b = ByteBuffer.allocate(4).putInt(value).array();

        for (int k = 0; k < b.length; k++) {
            System.out.println("Robin  [" + k + "] = " + "0x"
                    + UnicodeFormatter.byteToHex(b[k]));
        }

        return b[3];
    }

    /**
     * Fetches the shop's order list off the main thread, fills the receipt fields and lists for
     * OrderId, then hands over to getPrintOrderData; onPreExecute and onPostExecute run on the
     * main thread around the fetch.
     */
    public class JSONParse extends AsyncTask<String, String, String> {
        /**
         * Performs the blocking GET inside doInBackground.
         */
        JSONParser jParser = new JSONParser();
        public JSONParse() {

        }

        @Override
        protected void onPreExecute() {
            // Created on the main thread before the fetch; getPrintOrderData or its print thread
            // dismisses it.
            ProgressDialogPrint = new ProgressDialog(MyNewOrderDetails.this);
            ProgressDialogPrint.setMessage("Please Wait...");
            ProgressDialogPrint.setCancelable(false);
            ProgressDialogPrint.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String status1 = "";

            try
            {

                // Lists are cleared first so a repeat print does not add the previous receipt
                // lines a second time.
                ItemArray.clear();
                DealArray.clear();
                // A synchronous fetch, which is acceptable here because doInBackground runs on a
                // worker thread.
                JSONObject jsonobject1 = jParser.getJSONFromUrlByGet(URL);

                // Get Status
                status1 = jsonobject1.getString("response_code");

                // Only response_code "1" fills the fields; with any other code the fields keep
                // their earlier values and printing still goes ahead.
                if (status1.equals("1")) {


                    String response_object = jsonobject1.getString("data");

                    JSONArray jsonarray_item1 = new JSONArray(
                            response_object);
                    try{
                        for (int i = 0; i < jsonarray_item1.length(); i++) {

                            JSONObject jsonobject_item1 = jsonarray_item1
                                    .getJSONObject(i);

                            // The first order whose id matches fills the fields; the break at the
                            // end of this block stops the scan there.
                            if(jsonobject_item1.getString("OrderId").equalsIgnoreCase(OrderId))
                            {
                                CustName = jsonobject_item1
                                        .getString("UserName");
                                ContactNo = jsonobject_item1
                                        .getString("MobileNo");
                                PayType = jsonobject_item1
                                        .getString("Payment_method");
                                OrderTime = jsonobject_item1
                                        .getString("placed_order_time");
                                SubTotal = jsonobject_item1
                                        .getString("amountN");
                                TotalAmount = jsonobject_item1
                                        .getString("totalAmountN");
                                Discount = jsonobject_item1
                                        .getString("discount");
                                DiscountedAmount = jsonobject_item1
                                        .getString("discounted_amount");

                                if (jsonobject_item1.getString("is_new_user").equalsIgnoreCase("yes"))
                                {
                                    CustType = "NEW CUSTOMER";
                                }
                                else
                                {
                                    CustType = "REPEAT CUSTOMER";
                                }

                                // PayType is replaced with display text for Cash and Online; any
                                // other method keeps the raw Payment_method value read above.
                                if (jsonobject_item1.getString("Payment_method").equalsIgnoreCase("Cash"))
                                {
                                    PayType = "COD - Unpaid";
                                }
                                else if (jsonobject_item1.getString("Payment_method").equalsIgnoreCase("Online"))
                                {
                                    if (jsonobject_item1.getString("orderstatus").equals("12"))
                                    {
                                        PayType = "Online Payment - Paid";
                                    }
                                    else
                                    {
                                        PayType = "Online Payment - Paid";
                                    }
                                }

                                // Case-insensitive here, unlike the exact match getorders uses for
                                // the screen.
                                if (jsonobject_item1.getString("Delivery_method").equalsIgnoreCase("Home Delivery"))
                                {
                                    DeliveryMethod = "Home Delivery";
                                }
                                else if (jsonobject_item1.getString("Delivery_method").equalsIgnoreCase("Take Away"))
                                {
                                    DeliveryMethod = "Take Away/Pick Up";
                                }
                                else
                                {
                                    DeliveryMethod = "Dine In";
                                }

                                // TotalItems starts with the plain item count, and the deal count
                                // is added below.
                                JSONArray jsonarray_itemdata = new JSONArray(jsonobject_item1.getString("OrderItemList"));
                                TotalItems = jsonarray_itemdata.length();

                                if (jsonobject_item1.getString("OrderItemList") != null){

                                    for(int j=0;j<jsonarray_itemdata.length();j++)
                                    {
                                        JSONObject jsonobject_itemdata = jsonarray_itemdata
                                                .getJSONObject(j);
                                        ItemId = jsonobject_itemdata
                                                .getString("itemId");
                                        ItemName = jsonobject_itemdata
                                                .getString("itemName");
                                        ItemQty = jsonobject_itemdata
                                                .getString("quantity");
                                        ItemPrice = jsonobject_itemdata
                                                .getString("priceN");
                                        ItemTotalPrice = jsonobject_itemdata
                                                .getString("amountN");
                                        // Customisations and preferences are joined as sent, so a
                                        // JSON null in either prints as the text "null".
                                        CustomDetails = jsonobject_itemdata
                                                .getString("customdetails")+"\n"+jsonobject_itemdata
                                                .getString("preferences");

                                        // Item block example: name Paneer, quantity 2, priceN 120
                                        // and amountN 240 give "Paneer", a newline, "2 X 120 Rs.
                                        // --- 240 Rs. ", a newline, then the custom details and a
                                        // final newline.
                                        String itemText = ItemName+ "\n" +ItemQty+  " X " +ItemPrice +" Rs. --- "+ItemTotalPrice + " Rs. " +"\n"+CustomDetails + "\n";

                                        ItemArray.add(itemText);

                                    }

                                }


                                // Deals are numbered after the items in the receipt, and their
                                // count is added to TotalItems.
                                JSONArray jsonarray_deal = new JSONArray(jsonobject_item1.getString("OrderDealList"));

                                TotalItems = TotalItems + jsonarray_deal.length();
                                if (jsonobject_item1.getString("OrderDealList") != null){

                                    for(int p=0;p<jsonarray_deal.length();p++)
                                    {
                                        JSONObject jsonobject_deal = jsonarray_deal
                                                .getJSONObject(p);
                                        DealID = jsonobject_deal
                                                .getString("dealId");
                                        DealName = jsonobject_deal
                                                .getString("dealName");
                                        DealQty = jsonobject_deal
                                                .getString("qty");
                                        DealPrice = jsonobject_deal
                                                .getString("dealPrice");

                                        // DealTotalAmount is the server's totalDealPrice, whereas
                                        // the screen multiplies price by quantity itself.
                                        DealTotalAmount = jsonobject_deal
                                                .getString("totalDealPrice");

                                        // The leading number comes from integer addition, not
                                        // string joining, and follows the items: with 4 items,
                                        // the first deal (p = 0) is headed "5) " and the second
                                        // "6) ".
                                        String dealHeader =  jsonarray_itemdata.length() +p+1 + ") "+DealName +"\n"+ DealQty +  " X " +DealPrice +" Rs. --- "+ DealTotalAmount +" Rs." + "\n";
                                        JSONArray dealitemfromdb = new JSONArray(jsonobject_deal.getString("OrderItemList"));
                                        String dealItemsText = "";
                                        if (jsonobject_deal.getString("OrderItemList") != null){

                                            for(int q=0;q<dealitemfromdb.length();q++) {
                                                JSONObject jsonobject_dealitem = dealitemfromdb
                                                        .getJSONObject(q);
                                                DealItemId = jsonobject_dealitem
                                                        .getString("itemId");
                                                DealItemName = jsonobject_dealitem
                                                        .getString("itemName");
                                                DealItemQty = jsonobject_dealitem
                                                        .getString("quantity");
                                                DealItemPrice = jsonobject_dealitem
                                                        .getString("priceN");
                                                DealItemTotalPrice = jsonobject_dealitem
                                                        .getString("amountN");
                                                // Deal items print only their preferences, not their
                                                // customdetails.
                                                DealCustomDetails = jsonobject_dealitem
                                                        .getString("preferences");

                                                // Preferences follow " Rs." with no space, and a
                                                // newline ends the line.
                                                String dealItemLine = DealItemName+ "\n" +DealItemQty+  " X " +DealItemPrice +" Rs. --- "+DealItemTotalPrice + " Rs." + DealCustomDetails + "\n";
                                                dealItemsText = dealItemsText + dealItemLine;

                                            }
                                        }
                                        // Each deal block is its header followed by all its
                                        // component item lines.
                                        String Deal = dealHeader + dealItemsText;

                                        DealArray.add(Deal);

                                    }
                                }

                                break;
                            }
                        }

                    } catch (Exception e) {
                        // Errors inside the order scan are only logged; the fields and lists keep
                        // whatever was set before the failure.
                        e.printStackTrace();
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The result is not used; onPostExecute prints whatever the fetch managed to produce.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {



            // Runs on the main thread after doInBackground returns, so every field and list set
            // there is complete before the print thread inside starts.
            getPrintOrderData();
        }
    }

    /**
     * Opens a non-cancelable wait dialog and stores it in pd; callers invoke it right before a
     * request whose callbacks dismiss pd.
     */
    public void showdialog(){
        try{
            // Each call makes a new dialog, so pd always refers to the one opened most recently.
            pd=new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("Please Wait...");
            pd.show();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

}
