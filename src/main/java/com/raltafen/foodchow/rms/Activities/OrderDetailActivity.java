/*
 * Shows one restaurant order in detail and lets staff approve, decline, advance its status or
 * print it. onCreate reads the order id from the intent, then getorders fetches the shop's order
 * list for a day, picks the matching entry, maps it with Gson into orderDetailRider and calls
 * setData, which fills the views and calls addProductItem to build the item and deal rows. Status
 * actions flow from selectOrderType, tvApproveClick and tvDeclineOrdersClick into the Update*
 * methods; each sends a GET request, shows the server message and calls getorders again so the
 * screen is redrawn, with local broadcasts sent along the way. The progress dialog pd is opened by
 * showdialog and closed by whichever callback ends the work, and the nested JSONParse task builds
 * plain-text item and deal lines from the same kind of order list.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.raltafen.foodchow.rms.Adapters.TaxAdapter;
import com.raltafen.foodchow.rms.Adapters.TaxeAdapter;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Models.OrderDetail;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.Printer.BluetoothPrint;
import com.raltafen.foodchow.rms.Printer.NetworkPrinting;
import com.raltafen.foodchow.rms.Printer.USBPrinting;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Service.BackgroundSoundService;
import com.raltafen.foodchow.rms.UnicodeFormatter;
import com.raltafen.foodchow.rms.util.Debugger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends AppCompatActivity {

    private static final int REQUEST_ENABLE_BT = 2;
    /**
     * Static, so every instance of this activity shares it; getorders overwrites it on each fetch
     * with the intent's order_date or, when that string is empty, today's date in yyyy-MM-dd form.
     */
    public static String currDate = "";
    @BindView(R.id.tvOrderType)
    TextView tvOrderType;
    @BindView(R.id.ivDeliveryType)
    ImageView ivDeliveryType;
    @BindView(R.id.tvOrderDate)
    TextView tvOrderDate;
    @BindView(R.id.tvCustomerType)
    TextView tvCustomerType;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvPaidType)
    TextView tvPaidType;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvNavigate)
    TextView tvNavigate;
    @BindView(R.id.tvOrderId)
    TextView tvOrderId;
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;

    @BindView(R.id.llContact)
    LinearLayout llContact;
    //Paid Type Linear Layout Initialization
    @BindView(R.id.llPaidType)
    LinearLayout llPaidType;
    @BindView(R.id.llDeliveryType)
    LinearLayout llDeliveryType;
    //Order Time
    @BindView(R.id.llOrderTime)
    LinearLayout llOrderTime;
    //Address Linear Layout Initialization
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.llNote)
    LinearLayout llNote;
    @BindView(R.id.llPendingOrders)
    LinearLayout llPendingOrders;
    @BindView(R.id.llDeliveredOrder)
    LinearLayout llDeliveredOrder;
    @BindView(R.id.tvPendingOrders)
    TextView tvPendingOrders;
    @BindView(R.id.ivPaidType)
    ImageView ivPaidType;
    @BindView(R.id.ivAddress)
    ImageView ivAddress;
    @BindView(R.id.tvMenuType)
    TextView tvMenuType;
    @BindView(R.id.container_toolbar)
    LinearLayout containerToolbar;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.txttotal1)
    TextView txttotal1;
    @BindView(R.id.txtOrderStatus)
    TextView txtOrderStatus;
    @BindView(R.id.txtdeliverycharges)
    TextView txtdeliverycharges;
    @BindView(R.id.assignDriver)
    TextView assignDriver;
    @BindView(R.id.txtsubtotal)
    TextView subtotal;
    @BindView(R.id.ll_discount)
    LinearLayout ll_discount;
    @BindView(R.id.txtdiscount)
    TextView tv_discount;
    @BindView(R.id.txttotal)
    TextView total;
    @BindView(R.id.llotal)
    LinearLayout llotal;
    @BindView(R.id.llsubmit)
    LinearLayout llsubmit;
    @BindView(R.id.tv_icon_method)
    ImageView tv_icon_method;
    @BindView(R.id.lldelv)
    LinearLayout lldelivery;
    @BindView(R.id.txtpayment)
    TextView txtpayment;
    @BindView(R.id.llpaymentfees)
    LinearLayout llpaymentfee;
    @BindView(R.id.txtpaymentfee)
    TextView paymentfees;
    @BindView(R.id.llCustomerDetail)
    LinearLayout llCustomerDetail;
    @BindView(R.id.llDriverContact)
    LinearLayout llDriverContact;
    @BindView(R.id.tvDriverName)
    TextView tvDriverName;
    @BindView(R.id.tvDriverContact)
    TextView tvDriverContact;
    @BindView(R.id.lltax)
    LinearLayout lltax;
    @BindView(R.id.lsttax)
    RecyclerView lvtax;
    BluetoothAdapter bluetoothAdapter;
    BluetoothDevice bluetoothDevice;
    BluetoothSocket bluetoothSocket;
    AppPref appPref;
    String reason;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    String servicestring;
    /**
     * Holds only the dialog from the latest showdialog call; each call replaces the reference, so
     * a later pd.dismiss in any callback closes the most recent dialog, not an earlier one.
     */
    ProgressDialog pd;
    ProgressDialog ProgressDialogPrint;
    /**
     * The decline dialog, kept in a field so the OK handler built inside that same dialog can
     * dismiss it once a reason has been entered.
     */
    AlertDialog show;
    /**
     * OrderId comes from the intent; OrderStatus and OrderDMethod are copied from the matched
     * order in getorders and stay empty until a fetch finds it, and setData reads them for the
     * status "12" and Home Delivery checks.
     */
    String OrderId = "";
    String OrderStatus = "";
    String OrderDMethod = "";
    //Approve
    @BindView(R.id.tvAcceptOrders)
    TextView btnapprove;
    //Decline
    @BindView(R.id.tvDeclineOrders)
    TextView btnDecline;
    //Print In Voice
    @BindView(R.id.tvPrintInvoice)
    TextView btnPrint;
    @BindView(R.id.lldriverDetails)
    LinearLayout lldriverDetails;
    @BindView(R.id.tvPrintInVoiceDelivered)
    TextView tvPrintInVoiceDelivered;
    @BindView(R.id.tvPrintPendingOrders)
    TextView tvPrintPendingOrders;
    /**
     * Customer coordinates for the navigate action; getorders parses each from its own string, and
     * a value that fails to parse leaves its field unchanged, which is 0.0 before any successful
     * load.
     */
    double latitude;
    double longitude;
    /**
     * The order currently on screen; it stays null until getorders finds a match, so setData,
     * addProductItem, selectOrderType and tvApproveClick all rely on a completed fetch before they
     * run.
     */
    OrderDetail orderDetailRider;
    Context context;
    String tax;
    /**
     * Filled in setData by parsing the order's discount, amount and totalAmount strings; the
     * difference totalA minus amount becomes the tax string.
     */
    float discount, amount, totalA;
    TimePickerDialog timePickerDialog;
    UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private TaxeAdapter taxeAdapter;
    /**
     * Scratch fields written by JSONParse's response handler; each loop pass overwrites the item
     * and deal values, so after a run they hold the values of the last entry read.
     */
    private String CustType = "", CustName = "", ContactNo = "", PayType = "", OrderTime = "", DeliveryMethod = "";
    private int TotalItems = 0;
    private String ItemId = "", ItemName = "", Items = "", Customer = "", Discount = "", DiscountedAmount = "", ItemQty = "", ItemPrice = "", ItemTotalPrice = "", SubTotal = "", TotalAmount = "", CustomDetails = "";
    private String DealID = "", DealName = "", DealQty = "", DealPrice = "", DealSubTotal = "", DealTotalAmount = "", DealItemId = "", DealItemName = "", DealItems = "", DealItemQty = "", DealItemPrice = "", DealItemTotalPrice = "", DealCustomDetails = "";
    /**
     * Output of JSONParse, one formatted text block per order item and per deal; both lists are
     * cleared at the start of every run so entries from an earlier order never mix in.
     */
    private ArrayList<String> ItemArray = new ArrayList<String>();
    private ArrayList<String> DealArray = new ArrayList<String>();
    private String URL = "", ShopID = "";
    private String fromWhere = "";
    private String Date = "";
    /**
     * Activity-owned queue used only by getorders; it is created on the first fetch, reused by
     * later refreshes and stopped in onDestroy.
     */
    private RequestQueue orderRequestQueue;
    /**
     * Process-wide queue for status updates, driver calls and JSONParse, created lazily by
     * getRequestQueue and never stopped in this class.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Builds the static queue on first use with the application context, so the queue does not
     * hold a reference to this activity; synchronized so two first calls on different threads
     * cannot each create a queue.
     */
    private static synchronized RequestQueue getRequestQueue(Context ctx) {
        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
        }
        return sharedRequestQueue;
    }

    /**
     * Packs the int big-endian into four bytes and returns the last, i.e. the low-order byte; for
     * 300 (bytes 00 00 01 2C) it returns 0x2C, which is 44.
     */
    public static byte intToByteArray(int value) {
        byte[] b = ByteBuffer.allocate(4).putInt(value).array();


        // Prints all four bytes as hex for debugging; the printed values do not affect the
        // returned byte.
        for (int k = 0; k < b.length; k++) {
            System.out.println("Casey  [" + k + "] = " + "0x"
                    + UnicodeFormatter.byteToHex(b[k]));
        }

        // Index 3 is the least significant byte because ByteBuffer writes big-endian by default.
        return b[3];
    }

    /**
     * Order matters: ButterKnife must bind before setToolbar touches the toolbar, getIntentData
     * must set OrderId before getorders filters on it, and appPref must exist before getorders
     * reads shop settings from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);

        context = getApplicationContext();
        getIntentData();
        setToolbar();
        // getorders reads the shop id and white-label flag from appPref, so this must stay before
        // that call.
        appPref = new AppPref(OrderDetailActivity.this);

        getorders();
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads of the getorders queue when the screen goes away; the
        // static shared queue keeps running.
        if (orderRequestQueue != null) {
            orderRequestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Reads the three intent extras into fields; O_ID selects which entry of the day's list
     * getorders shows.
     */
    public void getIntentData() {
        OrderId = getIntent().getStringExtra("O_ID");
        Log.e("Order id=", OrderId);
        fromWhere = getIntent().getStringExtra("from_where");
        // order_date picks the day to fetch; getorders calls equals on it and treats an empty
        // string as today, so the extra is expected to be present.
        Date = getIntent().getStringExtra("order_date");

    }

    @OnClick(R.id.tvCall)
    public void tvCallClick() {

    }

    @OnClick(R.id.tvPrintInvoice)
    public void tvPrintInVoiceClick() {
        // The stored printer setting chooses the route: -1 means not configured and only shows a
        // toast, 0 opens the Bluetooth print screen, 2 prints over USB, and every other value
        // prints over the network.
        if (appPref.getPrinterSetting() == -1) {
            Toast.makeText(this, "First Configure Printer By going into Printer Setting", Toast.LENGTH_LONG).show();
        } else if (appPref.getPrinterSetting() == 0) {
            // Bluetooth printing runs in its own activity, which receives the order id through the
            // order_id extra.
            Intent printerintent = new Intent(OrderDetailActivity.this, BluetoothPrint.class);
            printerintent.putExtra("order_id", OrderId);
            startActivity(printerintent);
        } else if (appPref.getPrinterSetting() == 2) {
            // The USB and network printers are started just by constructing them with this
            // activity and the order id; the new objects are not kept.
            new USBPrinting(OrderDetailActivity.this, OrderId);
        } else {
            new NetworkPrinting(OrderDetailActivity.this, OrderId);
        }

    }

    @OnClick(R.id.tvPrintInVoiceDelivered)
    public void tvPrintInVoiceDeliveredClick() {
        // Same printer dispatch as tvPrintInVoiceClick; the three print buttons differ only in
        // which view triggers them.
        if (appPref.getPrinterSetting() == -1) {
            Toast.makeText(this, "First Configure Printer By going into Printer Setting", Toast.LENGTH_LONG).show();
        } else if (appPref.getPrinterSetting() == 0) {
            Intent printerintent = new Intent(OrderDetailActivity.this, BluetoothPrint.class);
            printerintent.putExtra("order_id", OrderId);
            startActivity(printerintent);
        } else if (appPref.getPrinterSetting() == 2) {
            new USBPrinting(OrderDetailActivity.this, OrderId);
        } else {
            new NetworkPrinting(OrderDetailActivity.this, OrderId);
        }

    }

    @OnClick(R.id.tvPrintPendingOrders)
    public void tvPrintPendingOrdersClick() {
        // Same printer dispatch again, bound to the tvPrintPendingOrders button.
        if (appPref.getPrinterSetting() == -1) {
            Toast.makeText(this, "First Configure Printer By going into Printer Setting", Toast.LENGTH_LONG).show();
        } else if (appPref.getPrinterSetting() == 0) {
            Intent printerintent = new Intent(OrderDetailActivity.this, BluetoothPrint.class);
            printerintent.putExtra("order_id", OrderId);
            startActivity(printerintent);
        } else if (appPref.getPrinterSetting() == 2) {
            new USBPrinting(OrderDetailActivity.this, OrderId);
        } else {
            new NetworkPrinting(OrderDetailActivity.this, OrderId);
        }

    }

    @OnClick(R.id.tvEmail)
    public void tvEmailClickClick() {
        // Builds a mailto URI from the email text shown on screen and lets the user pick a mail
        // app through a chooser.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO).setData(Uri.fromParts("mailto", tvEmail.getText().toString(), null)), "Send email..."));


    }

    public void setToolbar() {
        // Starting title only; setData replaces it once the order's status is known, for example
        // with New Order or Delivered Order.
        toolbar.setTitle("Order Details");
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toolbar's back arrow behaves exactly like the system back button.
                onBackPressed();
            }
        });

    }

    /**
     * Copies orderDetailRider into the views: payment, time, driver, note, customer type, address
     * block by delivery method, item rows, totals, status labels and taxes. Called by getorders
     * inside a try block, so a parse error here is caught and logged there.
     */
    public void setData() {

        tvOrderType.setText(orderDetailRider.orderMenuType);
        tvName.setText(orderDetailRider.userName);
        tvPhoneNumber.setText(orderDetailRider.mobileNo);
        tvEmail.setText(orderDetailRider.emailId);
        tvOrderDate.setText(orderDetailRider.placedOrderTime);
        // Only "Cash" and "Online" change the paid label; any other method leaves the label and
        // the payment fee row as they are in the layout.
        if (orderDetailRider.paymentMethod.equals("Cash")) {
            tvPaidType.setText("COD - Unpaid");
        } else if (orderDetailRider.paymentMethod.equals("Online")) {
            // Status "12" on an online order marks the payment as failed and hides the
            // assign-driver button as well.
            if (OrderStatus.equals("12")) {
                tvPaidType.setText("Online Payment - Failed");
                assignDriver.setVisibility(View.GONE);
            } else {
                tvPaidType.setText("Online Payment - Paid");
            }
            // The fee row hides only for the exact strings "0" and "0.00"; any other value, such
            // as "1.5", is shown with the currency prefix after setDecimalTwo.
            if (orderDetailRider.paymentfeesN.equals("0") || orderDetailRider.paymentfeesN.equals("0.00")) {
                llpaymentfee.setVisibility(View.GONE);
            } else {
                llpaymentfee.setVisibility(View.VISIBLE);
                paymentfees.setText((orderDetailRider.currency + setDecimalTwo(orderDetailRider.paymentfeesN)));
            }
        }
        llOrderTime.setVisibility(View.VISIBLE);
        // A non-empty ready_time wins over orderDeliveryTime, so a time set after approval
        // replaces the originally requested one in the label.
        String deliveryTime = "";
        if (!orderDetailRider.ready_time.equals("")) {
            deliveryTime = orderDetailRider.ready_time;
        } else {
            deliveryTime = orderDetailRider.orderDeliveryTime;
        }
        // Home delivery shows the driver block unless the order's status is "12"; the isNoDriver
        // setting below can still hide it.
        if (orderDetailRider.deliveryMethod.equals("Home Delivery")) {

            if (OrderStatus.equals("12")) {

                lldriverDetails.setVisibility(View.GONE);
            } else {

                lldriverDetails.setVisibility(View.VISIBLE);
            }

            tvOrderTime.setText("Delivery time :" + deliveryTime);
            // With isNoDriver set the driver block is always hidden, whatever the status decided
            // above.
            if (appPref.isNoDriver()) {
                lldriverDetails.setVisibility(View.GONE);
            } else {
                // The driver counts as assigned when first and last name together are non-empty;
                // otherwise the name and contact rows hide and the assign button appears.
                if (!(orderDetailRider.driverFirstName + orderDetailRider.driverlastname).equals("")) {

                    tvDriverName.setText(orderDetailRider.driverFirstName + " " + orderDetailRider.driverlastname);
                } else {
                    tvDriverName.setVisibility(View.GONE);
                    llDriverContact.setVisibility(View.GONE);
                    assignDriver.setVisibility(View.VISIBLE);
                    // Opens AssignDriver for this order and finishes this screen, so the details
                    // are fetched again when the screen is reopened.
                    assignDriver.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(OrderDetailActivity.this, AssignDriver.class);
                            intent.putExtra("Order_id", orderDetailRider.orderId);
                            startActivity(intent);
                            finish();
                        }
                    });
                }
            }
        } else if (orderDetailRider.deliveryMethod.equals("Take Away")) {

            tvOrderTime.setText("Pick Up time :" + deliveryTime);
        } else {

            tvOrderTime.setText("Delivery time :" + deliveryTime);
        }

        // reason is expected non-null; an empty string hides the note row.
        if (orderDetailRider.reason.length() > 0) {
            llNote.setVisibility(View.VISIBLE);
            tvNote.setText(orderDetailRider.reason);
        } else {
            llNote.setVisibility(View.GONE);
        }
        // Compares case-insensitively, so "Yes" or "YES" also count; the badge's background is
        // tinted orange for new and green for repeat customers.
        if (orderDetailRider.isNewUser.equalsIgnoreCase("yes")) {
            tvCustomerType.setText("NEW CUSTOMER");

            // wrap returns a tintable drawable, so setTint works on older platform versions too.
            DrawableCompat.setTint(
                    DrawableCompat.wrap(tvCustomerType.getBackground()),
                    getResources().getColor(R.color.Orange));
        } else {
            tvCustomerType.setText("REPEAT CUSTOMER");

            DrawableCompat.setTint(
                    DrawableCompat.wrap(tvCustomerType.getBackground()),
                    getResources().getColor(R.color.green));
        }
        // Second pass over the delivery method that sets the menu label, address row, delivery
        // charges and icons; methods other than the three named fall through to the dine-in
        // layout.
        if (orderDetailRider.deliveryMethod.equals("Home Delivery")) {
            tvMenuType.setText("Home Delivery");
            llAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(orderDetailRider.address.trim());
            //navigate
            tvNavigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The geo URI centers on the coordinates and the q part drops a pin there
                        // labeled with the name, e.g. geo:12.5,77.1?q=12.5,77.1(Name).
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude + "(" + tvName.getText().toString() + ")"));
                        // The explicit component targets the Maps app directly; if it is not
                        // installed startActivity throws ActivityNotFoundException and the catch
                        // below runs.
                        intent.setComponent(new ComponentName("com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity"));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // First fallback opens the store listing for Maps; if no store app handles
                        // market URIs either, the web store page opens in a browser.
                        try {
                            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=com.google.android.apps.maps")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
                        }
                        e.printStackTrace();
                    }
                }
            });
            // Delivery charges appear only for home delivery; the other branches hide that row.
            lldelivery.setVisibility(View.VISIBLE);
            txtdeliverycharges.setText(orderDetailRider.currency + setDecimalTwo(orderDetailRider.chargesN));
            tv_icon_method.setImageResource(R.drawable.ic_home_delivery);
        } else if (orderDetailRider.deliveryMethod.equals("Take Away")) {
            tvMenuType.setText("Take Away/Pick Up");
            llAddress.setVisibility(View.GONE);
            lldelivery.setVisibility(View.GONE);
            tv_icon_method.setImageResource(R.drawable.ic_pick_up);
        } else if (orderDetailRider.deliveryMethod.equals("Curbside")) {
            tvMenuType.setText("Curb Side");
            llAddress.setVisibility(View.GONE);
            lldelivery.setVisibility(View.GONE);
            tv_icon_method.setImageResource(R.drawable.curbsidemain);
            tvNavigate.setVisibility(View.GONE);
            ivAddress.setImageResource(R.drawable.curbside);

            // Curbside reuses the address row for the vehicle: the type alone when the number is
            // blank, otherwise "type : number".
            if (orderDetailRider.vehicle_number.trim().equals("")) {
                llAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(orderDetailRider.vehicle_type.trim());
            } else {
                llAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(orderDetailRider.vehicle_type.trim() + " : " + orderDetailRider.vehicle_number.trim());
            }
        } else {
            // Any other method is shown as dine-in with the table number in the address row and no
            // navigate link.
            tvMenuType.setText("Dine In ");
            llAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("Table Number : " + orderDetailRider.tableNo.trim());
            tvNavigate.setVisibility(View.GONE);
            lldelivery.setVisibility(View.GONE);
            ivAddress.setImageResource(R.drawable.diningtable);
            tv_icon_method.setImageResource(R.drawable.ic_dinein);
        }
        ivDeliveryType.setColorFilter(getResources().getColor(R.color.colorPrimary));
        // Item rows are rebuilt before the totals; addProductItem catches its own exceptions, so a
        // bad item never stops the totals below.
        addProductItem();
        TextView tv_subtotal = (TextView) findViewById(R.id.txtsubtotal);
        // Subtotal uses the formatted amountN field; the total below is replaced by the discounted
        // amount when a discount exists.
        tv_subtotal.setText(orderDetailRider.currency + setDecimalTwo(orderDetailRider.amountN));
        TextView tv_total = (TextView) findViewById(R.id.txttotal);
        tv_total.setText(orderDetailRider.currency + setDecimalTwo(orderDetailRider.totalAmountN));

        // Float.parseFloat throws NumberFormatException on an empty or non-numeric string, and
        // that exception ends setData at this point.
        discount = Float.parseFloat(orderDetailRider.discount);
        amount = Float.parseFloat(orderDetailRider.amount);
        totalA = Float.parseFloat(orderDetailRider.totalAmount);
        float v = amount - discount;


        Log.e("fl", "dis:" + discount);
        Log.e("fl", "amt:" + amount);
        Log.e("fl", "total:" + totalA);
        Log.e("fl", "v:" + v);

        // Tax is the gap between total and subtotal to two decimals; amount "200" and totalAmount
        // "236" give "36.00".
        tax = String.format("%.2f", (totalA - amount));
        Log.e("TAx", "tax:" + tax);


        LinearLayout ll_discount = (LinearLayout) findViewById(R.id.ll_discount);

        // The discount row shows unless the value is null, empty or exactly "0"; when shown, the
        // total line switches to discountedAmount.
        if (orderDetailRider.discount != null && orderDetailRider.discount.length() > 0 && !orderDetailRider.discount.equals("0")) {
            ll_discount.setVisibility(View.VISIBLE);
            TextView tv_discount = (TextView) findViewById(R.id.txtdiscount);
            tv_discount.setText(orderDetailRider.currency + setDecimalTwo(orderDetailRider.discount.trim()));
            tv_total.setText(orderDetailRider.currency + setDecimalTwo(orderDetailRider.discountedAmount));
        } else {
            ll_discount.setVisibility(View.GONE);
        }

        tvOrderId.setText(orderDetailRider.orderId);
        String tvstatus = "";
        // Status decides which action row shows and the title: "4" shows the submit row as New
        // Order; "2", "5" and "100" show the pending row as In Progress Order; "3", "6" and "7"
        // show the delivered row with a Missed, Delivered or Declined label. Other values leave
        // the rows untouched and the status text empty.
        if (orderDetailRider.orderstatus.equalsIgnoreCase("4")) {
            llsubmit.setVisibility(View.VISIBLE);
            tvstatus = "";
            llDeliveredOrder.setVisibility(View.GONE);
            toolbar.setTitle("New Order");
        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("2") && OrderDMethod.equalsIgnoreCase("Home Delivery")) {
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.VISIBLE);
            tvstatus = "";
            llDeliveredOrder.setVisibility(View.GONE);
            toolbar.setTitle("In Progress Order");
        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("2")) {
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.VISIBLE);
            tvstatus = "";
            llDeliveredOrder.setVisibility(View.GONE);
            toolbar.setTitle("In Progress Order");
        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("3")) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.Red));
            tvstatus = "Order Status: <b>Missed</b>";
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.GONE);
            llDeliveredOrder.setVisibility(View.VISIBLE);
            toolbar.setTitle("Delivered Order");
        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("5")) {
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.VISIBLE);
            tvstatus = "";
            llDeliveredOrder.setVisibility(View.GONE);
            toolbar.setTitle("In Progress Order");
        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("100")) {
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.VISIBLE);
            tvstatus = "";
            llDeliveredOrder.setVisibility(View.GONE);
            toolbar.setTitle("In Progress Order");
        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("6")) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.green));
            tvstatus = "Order Status: <b>Delivered</b>";
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.GONE);
            llDeliveredOrder.setVisibility(View.VISIBLE);
            toolbar.setTitle("Delivered Order");
        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("7")) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.Red));
            tvstatus = "Order Status: <b>Declined</b>";
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.GONE);
            llDeliveredOrder.setVisibility(View.VISIBLE);
            toolbar.setTitle("Delivered Order");
        }
        // Pending-button label: "5" reads Picked up by Driver, "100" reads Ready to Deliver or
        // Ready for Pickup depending on OrderDMethod, and every other status reads Order Preparing
        // on a gray background.
        if (orderDetailRider.orderstatus.equalsIgnoreCase("5")) {
            tvPendingOrders.setText("Picked up by Driver");
            tvPendingOrders.setBackground(getResources().getDrawable(R.drawable.pending_bg));
            tvPendingOrders.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_white, 0);
            tvPendingOrders.setTextColor(Color.WHITE);
        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("100")) {
            if (OrderDMethod.equals("Home Delivery")) {
                tvPendingOrders.setText("Ready to Deliver");
            } else {
                tvPendingOrders.setText("Ready for Pickup");
            }
            tvPendingOrders.setBackground(getResources().getDrawable(R.drawable.action_btn));
            tvPendingOrders.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_white, 0);
            tvPendingOrders.setTextColor(Color.WHITE);
        } else {
            tvPendingOrders.setText("Order Preparing");
            tvPendingOrders.setBackground(getResources().getDrawable(R.drawable.gray_bg));
            tvPendingOrders.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            tvPendingOrders.setTextColor(Color.BLACK);
        }
        // The two-argument fromHtml exists from API 24; older devices use the one-argument form.
        // An empty tvstatus leaves the status line blank.
        if (Build.VERSION.SDK_INT >= 24) {
            tvOrderStatus.setText(Html.fromHtml(tvstatus, 63));
        } else {
            tvOrderStatus.setText(Html.fromHtml(tvstatus));
        }

        // A new TaxAdapter is attached on each load, so a refresh replaces the tax rows instead of
        // appending to them; with no taxes the list keeps whatever it showed before.
        if (orderDetailRider.foodTaxList != null && orderDetailRider.foodTaxList.size() > 0) {
            TaxAdapter taxAdapter = new TaxAdapter(OrderDetailActivity.this);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(OrderDetailActivity.this, RecyclerView.VERTICAL, false);
            lvtax.setLayoutManager(layoutManager);
            lvtax.setNestedScrollingEnabled(false);
            lvtax.setHasFixedSize(true);
            lvtax.setItemViewCacheSize(20);
            lvtax.setAdapter(taxAdapter);

            taxAdapter.addAll(orderDetailRider.foodTaxList, orderDetailRider.currency);
        }


    }

    /**
     * Rebuilds the item and deal rows inside llItem from orderDetailRider. Any exception,
     * including a malformed custom-detail string, is caught at the end and stops the build there,
     * keeping the rows added so far.
     */
    public void addProductItem() {

        try {
            LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
            // Clearing first keeps repeated getorders refreshes from stacking duplicate rows.
            llItem.removeAllViews();

            if (orderDetailRider.orderItemList != null) {
                for (int i = 0; i < orderDetailRider.orderItemList.size(); i++) {
                    View view_item = layoutInflater.inflate(R.layout.expand_neworders_child_items, null, false);
                    TextView tvitemName = view_item.findViewById(R.id.txtitemname);
                    TextView tvquantity = view_item.findViewById(R.id.tvQuantity);
                    TextView tvtotalprice = view_item.findViewById(R.id.txttotalprice);
                    ImageView imgisveg = view_item.findViewById(R.id.imgitemtype);
                    LinearLayout llCustomisedData = view_item.findViewById(R.id.ll_customised_data);
                    LinearLayout llPreferenceData = view_item.findViewById(R.id.ll_prefence_data);
                    TextView tv_item_note = (TextView) view_item.findViewById(R.id.tv_item_note);

                    tvitemName.setText(orderDetailRider.orderItemList.get(i).itemName);
                    // customdetails groups are separated by "|", each "title:value,value";
                    // "Size:Large|Toppings:Olive,Corn" gives a "Size :" block with Large and a
                    // "Toppings :" block with Olive and Corn on separate lines.
                    if (orderDetailRider.orderItemList.get(i).customdetails != null && !orderDetailRider.orderItemList.get(i).customdetails.toString().equals("null") && orderDetailRider.orderItemList.get(i).customdetails.toString().trim().length() > 0) {
                        String[] customedetails = orderDetailRider.orderItemList.get(i).customdetails.split("\\|");
                        Log.e("Custom:", String.valueOf(customedetails));
                        for (int j = 0; j < customedetails.length; j++) {
                            View view_inflate_data = layoutInflater.inflate(R.layout.expand_inflate_customised_data, null, false);
                            // The limit of 2 keeps any later colons inside the value part; a group
                            // without a colon has no index 1, and that throws when it is read
                            // below.
                            String[] customationdata = customedetails[j].split(":", 2);
                            TextView tv_customised_title = view_inflate_data.findViewById(R.id.tv_customised_title);
                            if (customationdata[0].trim().length() != 0) {
                                tv_customised_title.setText(customationdata[0] + " :");
                            }
                            LinearLayout ll_inflate_selected_customised_items = view_inflate_data.findViewById(R.id.ll_inflate_selected_customised_items);
                            // Each comma-separated value becomes its own small gray line under the
                            // group title.
                            String[] arraycustomedata = customationdata[1].split(",");
                            for (int k = 0; k < arraycustomedata.length; k++) {
                                TextView tv_items = new TextView(getApplicationContext());
                                tv_items.setText(arraycustomedata[k]);
                                tv_items.setTextColor(getResources().getColor(R.color.Gray));
                                tv_items.setTextSize(11);
                                ll_inflate_selected_customised_items.addView(tv_items);
                            }
                            llCustomisedData.addView(view_inflate_data);
                        }
                        llCustomisedData.setVisibility(View.VISIBLE);
                    } else {
                        llCustomisedData.setVisibility(View.GONE);
                    }
                    // Preferences are comma-separated "title:value" pairs, each rendered as a
                    // title with one value line.
                    if (orderDetailRider.orderItemList.get(i).preferences != null && !orderDetailRider.orderItemList.get(i).preferences.toString().equals("null") && orderDetailRider.orderItemList.get(i).preferences.toString().trim().length() > 0) {
                        llPreferenceData.setVisibility(View.VISIBLE);
                        String[] preferences = orderDetailRider.orderItemList.get(i).preferences.split(",");
                        for (int j = 0; j < preferences.length; j++) {
                            View view_inflate_data = layoutInflater.inflate(R.layout.expand_inflate_customised_data, null, false);
                            // No split limit here, so only the text between the first and second
                            // colon is shown; "Spice:Hot" shows title "Spice: " and value "Hot".
                            String[] preferencedata = preferences[j].split(":");
                            TextView tv_customised_title = view_inflate_data.findViewById(R.id.tv_customised_title);
                            if (!preferencedata[0].trim().equals("")) {
                                tv_customised_title.setText(preferencedata[0] + ": ");
                            }
                            LinearLayout ll_inflate_selected_customised_items = view_inflate_data.findViewById(R.id.ll_inflate_selected_customised_items);

                            TextView tv_items = new TextView(getApplicationContext());
                            tv_items.setText(preferencedata[1]);
                            tv_items.setTextSize(11);
                            ll_inflate_selected_customised_items.addView(tv_items);
                            llPreferenceData.addView(view_inflate_data);

                        }

                    } else {
                        llPreferenceData.setVisibility(View.GONE);
                    }
                    // The literal string "null" is treated like a missing note, as for
                    // customdetails and preferences above.
                    if (orderDetailRider.orderItemList.get(i).note != null && !orderDetailRider.orderItemList.get(i).note.toString().equals("null") && orderDetailRider.orderItemList.get(i).note.toString().trim().length() > 0) {
                        tv_item_note.setVisibility(View.VISIBLE);
                        tv_item_note.setText("Note : " + orderDetailRider.orderItemList.get(i).note);
                    } else {
                        tv_item_note.setVisibility(View.GONE);
                    }

                    // Shows unit price times quantity, e.g. "120 X 2", while the right side shows
                    // the formatted line amount.
                    tvquantity.setText(orderDetailRider.orderItemList.get(i).price + " X " + orderDetailRider.orderItemList.get(i).quantity);
                    tvtotalprice.setText(orderDetailRider.currency + setDecimalTwo(orderDetailRider.orderItemList.get(i).amountN));
                    // "1" sets the veg image and "0" sets the non-veg one as a background; any
                    // other value leaves the icon empty.
                    if (orderDetailRider.orderItemList.get(i).isveg.equals("1")) {
                        imgisveg.setImageResource(R.drawable.veg);
                    } else if (orderDetailRider.orderItemList.get(i).isveg.equals("0")) {
                        imgisveg.setBackgroundResource(R.drawable.nonveg);
                    }
                    llItem.addView(view_item);
                }
                // Deals are drawn only inside the orderItemList null check, after all plain items.
                if (orderDetailRider.orderDealList != null) {
                    for (int k = 0; k < orderDetailRider.orderDealList.size(); k++) {
                        View view_deal = layoutInflater.inflate(R.layout.expand_neworders_child_items, null, false);
                        TextView dealname = view_deal.findViewById(R.id.txtitemname);
                        TextView tvquantity = view_deal.findViewById(R.id.tvQuantity);
                        TextView tvtotalprice = view_deal.findViewById(R.id.txttotalprice);
                        ImageView imgisveg = view_deal.findViewById(R.id.imgitemtype);
                        dealname.setText(orderDetailRider.orderDealList.get(k).dealName);
                        tvquantity.setText(orderDetailRider.orderDealList.get(k).dealPrice + " X " + orderDetailRider.orderDealList.get(k).qty);
                        // Deal total is withCustomisedPrice times qty; "150" and "2" give 300.0,
                        // which setDecimalTwo prints as "300".
                        tvtotalprice.setText(orderDetailRider.currency + setDecimalTwo("" + Double.parseDouble(orderDetailRider.orderDealList.get(k).withCustomisedPrice) * Double.parseDouble(orderDetailRider.orderDealList.get(k).qty)));
                        LinearLayout llDealItem = view_deal.findViewById(R.id.ll_deal_item);
                        llDealItem.setVisibility(View.VISIBLE);
                        // The deal row is inflated fresh, so this clears only the layout's default
                        // children of the deal-item container.
                        llDealItem.removeAllViews();
                        Log.e("OrderItem:", String.valueOf(orderDetailRider.orderDealList.get(k).orderItemList));

                        if (orderDetailRider.orderDealList.get(k).orderItemList != null) {
                            for (int j = 0; j < orderDetailRider.orderDealList.get(k).orderItemList.size(); j++) {
                                // Each item inside a deal gets a horizontal row of a 25 by 25 veg
                                // icon and the item name in gray.
                                LinearLayout linearLayout = new LinearLayout(getApplicationContext());
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);
                                params.setMargins(5, 0, 10, 5);
                                linearLayout.setLayoutParams(params);
                                linearLayout.setVisibility(View.VISIBLE);

                                ImageView vegetarian = new ImageView(this.getApplicationContext());
                                LinearLayout.LayoutParams vegparams = new LinearLayout.LayoutParams(25, 25);
                                vegparams.setMargins(0, 5, 10, 5);
                                vegetarian.setLayoutParams(vegparams);
                                TextView itemname = new TextView(getApplicationContext());
                                itemname.setText(orderDetailRider.orderDealList.get(k).orderItemList.get(j).itemName);
                                itemname.setTextSize(13);
                                itemname.setTextColor(Color.GRAY);

                                Log.e("itemName", orderDetailRider.orderDealList.get(k).orderItemList.get(j).itemName);
                                // Unlike top-level items, any value other than "1" shows the
                                // non-veg icon here.
                                if (orderDetailRider.orderDealList.get(k).orderItemList.get(j).isveg.equals("1")) {
                                    vegetarian.setImageResource(R.drawable.veg);
                                } else {
                                    vegetarian.setImageResource(R.drawable.nonveg);
                                }
                                linearLayout.addView(vegetarian);
                                linearLayout.addView(itemname);
                                LinearLayout llDealSubItem = new LinearLayout(getApplicationContext());
                                llDealSubItem.setOrientation(LinearLayout.VERTICAL);
                                llDealSubItem.setVisibility(View.VISIBLE);
                                llDealSubItem.removeAllViews();
                                // Deal items use the same "|"-separated group format, but each
                                // group collapses into one line of names.
                                if (orderDetailRider.orderDealList.get(k).orderItemList.get(j).customdetails != null && !orderDetailRider.orderDealList.get(k).orderItemList.get(j).customdetails.equals("null") && orderDetailRider.orderDealList.get(k).orderItemList.get(j).customdetails.trim().length() > 0) {
                                    String[] customdata = orderDetailRider.orderDealList.get(k).orderItemList.get(j).customdetails.split("\\|");
                                    for (int l = 0; l < customdata.length; l++) {
                                        View view_inflate_dealdata = layoutInflater.inflate(R.layout.expand_inflate_deal_customised_data, null, false);
                                        String customised_item = customdata[l];
                                        Log.e("customised_item:", customised_item);
                                        String[] arraySpitString = customised_item.split(":", 2);
                                        Log.e("arr1:", String.valueOf(arraySpitString));
                                        TextView tvcustomalisedtitle = view_inflate_dealdata.findViewById(R.id.tv_customised_title);
                                        if (!arraySpitString[0].trim().equals("")) {
                                            tvcustomalisedtitle.setText(arraySpitString[0] + ": ");
                                        } else {
                                            tvcustomalisedtitle.setVisibility(View.GONE);
                                        }



                                        TextView tvitemname = view_inflate_dealdata.findViewById(R.id.tvCustomisedItems);
                                        // Within a group, the text after a colon in each comma
                                        // entry is dropped and names are joined with " , ";
                                        // "Extra:Cheese:20,Sauce:10" gives title "Extra: " and
                                        // line "Cheese , Sauce".
                                        String[] array2 = arraySpitString[1].split(",");
                                        for (int m = 0; m < array2.length; m++) {
                                            linearLayout.setVisibility(View.VISIBLE);
                                            Log.e("array2:", array2[m]);
                                            String[] array3 = array2[m].split(":");
                                            Log.e("array3:", String.valueOf(array3));
                                            if (m != array2.length - 1) {
                                                if (!array3[0].trim().equals("")) {

                                                    tvitemname.setText(tvitemname.getText().toString() + array3[0] + " , ");

                                                }
                                            } else {
                                                if (!array3[0].trim().equals("")) {
                                                    tvitemname.setText(tvitemname.getText().toString() + array3[0]);
                                                }
                                            }
                                        }
                                        llDealSubItem.addView(view_inflate_dealdata);
                                    }
                                } else {
                                    llDealSubItem.setVisibility(View.GONE);
                                }

                                // The item row goes in before its custom-detail block, then any
                                // preference rows follow, all inside the same deal container.
                                llDealItem.addView(linearLayout);
                                llDealItem.addView(llDealSubItem);
                                // Deal-item preferences use the same "title:value" pairs as plain
                                // items and are added straight into the deal container.
                                if (orderDetailRider.orderDealList.get(k).orderItemList.get(j).preferences != null && !orderDetailRider.orderDealList.get(k).orderItemList.get(j).preferences.equals("null") && orderDetailRider.orderDealList.get(k).orderItemList.get(j).preferences.trim().length() > 0) {
                                    String[] preferencess = orderDetailRider.orderDealList.get(k).orderItemList.get(j).preferences.split(",");
                                    for (int m = 0; m < preferencess.length; m++) {
                                        LinearLayout linearLayout1 = new LinearLayout(getApplicationContext());
                                        linearLayout1.setVisibility(View.VISIBLE);
                                        linearLayout1.removeAllViews();
                                        View view_inflate_dealdata = layoutInflater.inflate(R.layout.expand_inflate_deal_customised_data, null, false);
                                        String[] arraySpitString = preferencess[m].split(":");
                                        TextView tvcustomalisedtitle = view_inflate_dealdata.findViewById(R.id.tv_customised_title);
                                        if (!arraySpitString[0].trim().equals("")) {

                                            tvcustomalisedtitle.setText(arraySpitString[0] + ": ");
                                        }



                                        LinearLayout ll_inflate_selected_customised_items = view_inflate_dealdata.findViewById(R.id.ll_inflate_selected_customised_items);
                                        TextView tvitemname = new TextView(getApplicationContext());
                                        tvitemname.setText(arraySpitString[1]);
                                        tvitemname.setTextSize(9);
                                        tvitemname.setTextColor(getResources().getColor(R.color.Gray));
                                        ll_inflate_selected_customised_items.addView(tvitemname);
                                        linearLayout1.addView(view_inflate_dealdata);
                                        llDealItem.addView(linearLayout1);
                                    }
                                }
                            }
                        }
                        llItem.addView(view_deal);
                    }
                }
            }
        } catch (Exception ex) {
            // Reached on any rendering error; rows already added stay visible and the remaining
            // ones are skipped.
            ex.printStackTrace();
        }
    }

    /**
     * Loads the whole day's order list for the shop and renders the entry whose OrderId matches.
     * The progress dialog opened first is closed when the response is handled or the request
     * fails.
     */
    public void getorders() {
        showdialog();
        try {

            Date currentTime = Calendar.getInstance().getTime();
            // The fetch day is the intent's order_date unless it is empty, in which case today's
            // date is used; the result is also kept in the static currDate.
            currDate = new SimpleDateFormat("yyyy-MM-dd").format(currentTime);
            currDate = Date.equals("") ? currDate : Date;
            String url = MyServices.GetTodaysOrderbyShopID(OrderDetailActivity.this, appPref.getShopId(), currDate, appPref.getIsWhitelabel());
            Debugger.debugE("URL : " + url);
            Log.e("robin", url);
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Debugger.debugE("Response" + response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Only response_code "1" is parsed; any other code just closes the dialog
                        // and leaves the screen as it was.
                        if (jsonObject.getString("response_code").equals("1")) {
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject job = jsonArray.getJSONObject(i);
                                try {
                                    // The id comparison ignores case; if several entries match,
                                    // each one is rendered in turn and the last one stays on
                                    // screen.
                                    if (job.getString("OrderId").equalsIgnoreCase(OrderId)) {
                                        // Coordinates have their own try block, so bad or missing
                                        // coordinates do not stop the order from loading.
                                        try {
                                            latitude = Double.parseDouble(job.getString("user_latitude"));
                                            longitude = Double.parseDouble(job.getString("user_longitude"));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Gson maps the raw JSON entry onto OrderDetail, and the
                                        // status and delivery method are copied out for setData
                                        // and for the checks below.
                                        orderDetailRider = new Gson().fromJson(String.valueOf(job), OrderDetail.class);
                                        OrderStatus = orderDetailRider.orderstatus;
                                        OrderDMethod = orderDetailRider.deliveryMethod;
                                        // Only status "4" shows the approve, decline and print
                                        // buttons; the other listed statuses hide all three, and
                                        // setData then adjusts the surrounding rows again.
                                        if (OrderStatus.equalsIgnoreCase("4")) {
                                            llsubmit.setVisibility(View.VISIBLE);
                                            btnapprove.setVisibility(View.VISIBLE);
                                            btnDecline.setVisibility(View.VISIBLE);
                                            btnPrint.setVisibility(View.VISIBLE);
                                        } else if (OrderStatus.equalsIgnoreCase("2") && OrderDMethod.equalsIgnoreCase("Home Delivery")) {
                                            llsubmit.setVisibility(View.VISIBLE);
                                            btnapprove.setVisibility(View.GONE);
                                            btnDecline.setVisibility(View.GONE);
                                            btnPrint.setVisibility(View.GONE);
                                        } else if (OrderStatus.equalsIgnoreCase("2")) {

                                            llsubmit.setVisibility(View.VISIBLE);
                                            btnapprove.setVisibility(View.GONE);
                                            btnDecline.setVisibility(View.GONE);
                                            btnPrint.setVisibility(View.GONE);
                                        } else if (OrderStatus.equalsIgnoreCase("3")) {
                                            llsubmit.setVisibility(View.GONE);
                                            btnapprove.setVisibility(View.GONE);
                                            btnDecline.setVisibility(View.GONE);
                                            btnPrint.setVisibility(View.GONE);
                                        } else if (OrderStatus.equalsIgnoreCase("5")) {
                                            llsubmit.setVisibility(View.GONE);
                                            btnapprove.setVisibility(View.GONE);
                                            btnDecline.setVisibility(View.GONE);
                                            btnPrint.setVisibility(View.GONE);
                                        } else if (OrderStatus.equalsIgnoreCase("6")) {
                                            llsubmit.setVisibility(View.GONE);
                                            btnapprove.setVisibility(View.GONE);
                                            btnDecline.setVisibility(View.GONE);
                                            btnPrint.setVisibility(View.GONE);
                                        } else if (OrderStatus.equalsIgnoreCase("7")) {
                                            llsubmit.setVisibility(View.GONE);
                                            btnapprove.setVisibility(View.GONE);
                                            btnDecline.setVisibility(View.GONE);
                                            btnPrint.setVisibility(View.GONE);
                                        }

                                        setData();
                                    }
                                } catch (Exception e) {
                                    pd.dismiss();
                                    Log.e("Exception =", e.getMessage());
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Closes the dialog after the whole list has been scanned, whether or not
                        // a match was found.
                        pd.dismiss();

                    } catch (JSONException e) {
                        pd.dismiss();
                        Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pd.dismiss();
                    Toast.makeText(getApplicationContext(), "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();

                }

            });
            // All calls share one request queue.
            if (orderRequestQueue == null) {
                // Only getorders uses this activity-owned queue; status updates, driver calls and
                // JSONParse go through the static queue from getRequestQueue, and onDestroy stops
                // only this one.
                orderRequestQueue = Volley.newRequestQueue(getApplicationContext());
            }
            orderRequestQueue.add(stringRequest);
        } catch (Exception e) {
            // Catches failures while building the request, such as a null Date from the intent.
            System.out.println("Error " + e.toString());
            e.printStackTrace();
        }


    }

    //Alert Dialog To Show Order Type
    public void selectOrderType(final TextView textView) {
        // Shows the status choices for the order's delivery method and, by the chosen index, sends
        // the matching update; index 0, Order Preparing, only changes the button text.
        final String[] finalListItems;
        // Default list for delivery methods not matched below; for those, no choice sends a
        // request because every branch below also checks the method.
        String[] listItems = {"Order Preparing", "Order Dispatched", "Order Delivered"};

        // Home delivery lists all four steps only with isNoDriver set; otherwise just Order
        // Preparing and Ready to Deliver, so indexes 2 and 3 cannot be chosen.
        if (orderDetailRider.deliveryMethod.equals("Home Delivery")) {
            AppPref appPref = new AppPref(context);
            if (appPref.isNoDriver()) {
                listItems = new String[]{"Order Preparing", "Ready to Deliver", "Picked up by Driver", "Delivered"};
            } else {
                listItems = new String[]{"Order Preparing", "Ready to Deliver"};
            }

        } else if (orderDetailRider.deliveryMethod.equals("Take Away") || orderDetailRider.deliveryMethod.equals("Curbside")) {
            // Take Away and Curbside share one list, so index 1 marks ready for pickup and index 2
            // marks delivered.
            listItems = new String[]{"Order Preparing", "Ready for Pickup", "Picked up "};
        } else if (orderDetailRider.deliveryMethod.equals("Dine In")) {
            listItems = new String[]{"Order Preparing", "Order Delivered"};
        }
        // A final copy is needed because the click listener reads the list from inside an
        // anonymous class.
        finalListItems = listItems;
        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(this);
        mDialogBuilder.setItems(finalListItems, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                String itemsdata = finalListItems[which];
                // The label changes as soon as an item is picked, before the server answers; the
                // getorders refresh after the update resets it from the real status.
                textView.setText(itemsdata);
                dialogInterface.dismiss();
                // Index 2 on home delivery is Picked up by Driver: with restaurant-owned drivers
                // and no driver assigned, checkDriver runs first; otherwise the dispatch status is
                // sent directly.
                if (which == 2 && orderDetailRider.deliveryMethod.equals("Home Delivery")) {
                    try {
                        showdialog();
                        if (new AppPref(context).isRestaurantOwnDriver()) {
                            if ((orderDetailRider.driverFirstName + orderDetailRider.driverlastname).equals("")) {
                                checkDriver(orderDetailRider.orderId, orderDetailRider.driverId, 1);
                            } else {
                                UpdateDispatch(orderDetailRider.orderId);
                            }
                        } else {
                            UpdateDispatch(orderDetailRider.orderId);
                        }


                        // The dialog closes right after the request is queued, not when it
                        // completes; the Update* callbacks and getorders open or close their own
                        // dialogs later.
                        pd.dismiss();

                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if ((which == 3 && orderDetailRider.deliveryMethod.equals("Home Delivery")) || (which == 1 && orderDetailRider.deliveryMethod.equals("Dine In")) || (which == 2 && (orderDetailRider.deliveryMethod.equals("Take Away") || orderDetailRider.deliveryMethod.equals("Curbside")))) {
                    // Delivered choice: index 3 for home delivery, 1 for dine-in, 2 for take-away
                    // or curbside; home delivery with restaurant drivers and no driver assigned
                    // goes through checkDriver with flag 2.
                    try {
                        showdialog();
                        if (orderDetailRider.deliveryMethod.equals("Home Delivery")) {
                            if (new AppPref(context).isRestaurantOwnDriver()) {
                                if ((orderDetailRider.driverFirstName + orderDetailRider.driverlastname).equals("")) {
                                    checkDriver(orderDetailRider.orderId, orderDetailRider.driverId, 2);
                                } else {
                                    UpdateDeliver(orderDetailRider.orderId);
                                }
                            } else {
                                UpdateDeliver(orderDetailRider.orderId);
                            }
                        } else {
                            UpdateDeliver(orderDetailRider.orderId);
                        }


                        pd.dismiss();
                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if ((which == 1 && orderDetailRider.deliveryMethod.equals("Home Delivery")) || (which == 1 && (orderDetailRider.deliveryMethod.equals("Take Away") || orderDetailRider.deliveryMethod.equals("Curbside")))) {
                    // Index 1 marks ready to deliver or ready for pickup; this dialog stays open
                    // until UpdateReadyPickup's response or error closes it.
                    try {
                        showdialog();

                        UpdateReadyPickup(orderDetailRider.orderId);


                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
        AlertDialog alertDialog = mDialogBuilder.create();
        alertDialog.show();


    }

    /**
     * Fetches the shop's driver list to decide how to proceed. Code "0" only shows No Driver
     * Found; a non-empty list asks the user to assign a driver first; an empty list sends the
     * update directly, delivered plus driver activation for flag 2, dispatched otherwise.
     */
    private void checkDriver(final String orderid, final String driverID, final int flag) {
        AppPref appPref = new AppPref(context);
        String url = MyServices.getDriversList(context, "1", appPref.getShopId());
        System.out.println("URL " + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // No status update is sent when the server reports no drivers.
                    if (object.getString("response_code").equals("0")) {
                        System.out.println("We have1 " + object.getString("response_code"));
                        Toast.makeText(context, "No Driver Found", Toast.LENGTH_LONG).show();
                    } else if (object.getString("response_code").equals("1")) {

                        System.out.println("We have " + object.getString("response_code"));
                        String data = object.getString("data");
                        JSONArray jsonArray = new JSONArray(data);
                        // With drivers available the update is not sent; the user must pick a
                        // driver in AssignDriver and change the status again afterwards.
                        if (jsonArray.length() > 0) {
                            final androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(OrderDetailActivity.this);
                            dialog.setTitle("Assign Driver");
                            dialog.setMessage("You Will Have to Assign Driver first");
                            dialog.setPositiveButton("Assign Driver", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both buttons close pd in case it is still the showing
                                    // dialog.
                                    pd.dismiss();
                                    Intent intent = new Intent(context, AssignDriver.class);
                                    intent.putExtra("Order_id", orderid);
                                    context.startActivity(intent);
                                    dialog.dismiss();
                                }
                            });
                            dialog.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    pd.dismiss();
                                    dialog.dismiss();
                                }
                            });
                            dialog.create().show();
                        } else {
                            // flag 2 comes from the delivered branch of selectOrderType and any
                            // other value from the dispatch branch.
                            if (flag == 2) {
                                UpdateDeliver(orderid);
                                activateDriver(driverID);
                            } else {
                                UpdateDispatch(orderid);
                            }
                            pd.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error " + e.toString(), Toast.LENGTH_LONG).show();
                    System.out.println("Error " + e.toString());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();

            }
        });
        // Driver calls use the static queue, so they keep running if this activity is destroyed.
        RequestQueue requestQueue = getRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Sends the activate request for the given driver; the outcome is only printed, and parse or
     * network errors show a toast.
     */
    private void activateDriver(String driverID) {
        String url = MyServices.activateDeactivateDriver(context, driverID, "1");
        System.out.println("URL" + url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);

                    if (object.getString("response_code").equals("0")) {
                        System.out.println("Failed");

                    } else if (object.getString("response_code").equals("1")) {
                        System.out.println("Driver activated!!!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Error " + e.toString(), Toast.LENGTH_LONG).show();
                    System.out.println("Error " + e.toString());

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();

            }
        });
        RequestQueue requestQueue = getRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Marks the order ready for pickup or delivery. Either response code shows the server message,
     * sends the two refresh broadcasts and refetches the order; a network error closes the dialog
     * and shows a toast.
     */
    private void UpdateReadyPickup(String getOrderId) {
        servicestring = MyServices.Restaurant_UpdateStatus_Ready_for_Pickup(context, String.valueOf(getOrderId));
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Both outcomes send the same broadcasts; only the dialog style differs, a
                    // popup on success and a non-cancelable OK dialog otherwise.
                    if (jsonObject.getString("response_code").equals("1")) {
                        pd.dismiss();
                        Common_Functions.showPopUpDialog(jsonObject.getString("message"), OrderDetailActivity.this);
                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        Intent intent1 = new Intent("approve_reports_response_status");
                        LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent1);
                    } else {
                        pd.dismiss();
                        Common_Functions.showOkDialogCancelableFalseNew(jsonObject.getString("message"), OrderDetailActivity.this);
                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        Intent intent1 = new Intent("approve_reports_response_status");
                        LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent1);
                    }
                    // Refetching redraws the screen with the status the server now holds; a body
                    // that fails JSON parsing skips this refresh.
                    getorders();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue queue = getRequestQueue(context);
        queue.add(stringRequest);
    }

    /**
     * Creates and shows a new non-cancelable Please Wait dialog and stores it in pd; it never
     * reuses or dismisses an earlier one.
     */
    public void showdialog() {


        try {
            pd = new ProgressDialog(OrderDetailActivity.this);
            pd.setCancelable(false);
            pd.setMessage("Please Wait...");
            pd.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Approve Button
    @OnClick(R.id.tvAcceptOrders)
    public void tvApproveClick() {
        // Stops the alert sound service before the approve dialog opens.
        stopService(new Intent(OrderDetailActivity.this, BackgroundSoundService.class));


        String estimated_delivey_date = "";
        final Calendar c = Calendar.getInstance();
        int estimated_delivery_time_hour;
        int estimated_delivery_time_minute;
        // A scheduled order starts from its requested time; a "now" order starts from the current
        // time plus the shop's preparation time.
        if (!orderDetailRider.orderStatusTime.equals("now")) {
            String[] delivery_time;
            String[] delivery_date = orderDetailRider.orderDeliveryTime.split(" ");
            // With four or more space-separated tokens the first three form the date text;
            // otherwise the first token alone is used.
            if (delivery_date.length > 3) {
                estimated_delivey_date = delivery_date[0] + " " + delivery_date[1] + " " + delivery_date[2];
            } else {
                estimated_delivey_date = delivery_date[0];
            }
            // The time is the last token, or the one before it when the string ends in AM or PM.
            if (delivery_date[delivery_date.length - 1].equals("AM") || delivery_date[delivery_date.length - 1].equals("PM")) {
                delivery_time = delivery_date[delivery_date.length - 2].split(":");
            } else {
                delivery_time = delivery_date[delivery_date.length - 1].split(":");
            }
            int date_hour = Integer.parseInt(delivery_time[0]);
            int date_minute = Integer.parseInt(delivery_time[1]);
            // Converts to 24-hour time: 07:30 PM becomes 19:30 and 12:15 AM becomes 00:15; 12 PM
            // stays 12.
            if (delivery_date[delivery_date.length - 1].equals("PM") && date_hour < 12) {
                date_hour += 12;
            } else if (delivery_date[delivery_date.length - 1].equals("AM") && date_hour == 12) {
                date_hour = 0;
            }
            c.set(Calendar.HOUR_OF_DAY, date_hour);
            c.set(Calendar.MINUTE, date_minute);
            estimated_delivery_time_hour = c.get(Calendar.HOUR_OF_DAY);
            estimated_delivery_time_minute = c.get(Calendar.MINUTE);
        } else {
            // For now orders the floor time is the current time and the date text is built from
            // day, short month name and year.
            SimpleDateFormat currentDate = new SimpleDateFormat("MMM");
            estimated_delivery_time_hour = c.get(Calendar.HOUR_OF_DAY);
            estimated_delivery_time_minute = c.get(Calendar.MINUTE);
            String month = currentDate.format(c.getTime());
            estimated_delivey_date = c.get(Calendar.DAY_OF_MONTH) + " " + month + " " + c.get(Calendar.YEAR);
            int c_hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // Preparation minutes come from preferences as a string and must parse as an int;
            // 10:50 with 20 minutes gives 70, which becomes 11:10.
            minute = minute + Integer.parseInt(appPref.getPreparationTime());
            // Exactly 60, or anything still above 60 after one subtraction, is passed on as is and
            // Calendar's lenient default rolls it into the next hour.
            if (minute > 60) {
                c_hour++;
                minute = minute - 60;
            }
            c.set(Calendar.HOUR_OF_DAY, c_hour);
            c.set(Calendar.MINUTE, minute);
        }
        // Custom popup widened to full screen width with a transparent background so the layout's
        // own shape shows.
        final Dialog dialog = new Dialog(OrderDetailActivity.this);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_ok_order);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvMsg = (TextView) window.findViewById(R.id.tvMsg);
        // Final copies of the floor time and date text for the click listeners below; the floor is
        // the earliest time the user may set.
        final int estimated_delivery_time_hour_constant = estimated_delivery_time_hour;
        final int estimated_delivery_time_minute_constant = estimated_delivery_time_minute;
        final String deliveryTime = estimated_delivey_date;
        final TextView time_tv = (TextView) window.findViewById(R.id.time_tv);
        final TextView tvMsg1 = (TextView) window.findViewById(R.id.tvMsg1);
        final TextView minus_tv = (TextView) window.findViewById(R.id.minus_tv);
        // Values are not zero-padded here or in time_tv, so 19:05 shows as 19:5.
        tvMsg1.setText("Delivery for " + estimated_delivery_time_hour + ":" + estimated_delivery_time_minute);
        time_tv.setText(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
        minus_tv.setClickable(false);
        // Lowers the proposed time by 5 minutes only while it stays at or above the floor; with
        // floor 19:30 and proposal 19:40 it moves to 19:35, but a proposal of 19:33 is left
        // unchanged.
        minus_tv.setOnClickListener(view -> {
            int minutes = c.get(Calendar.MINUTE);
            int currentHour = c.get(Calendar.HOUR_OF_DAY);
            if (estimated_delivery_time_hour_constant <= c.get(Calendar.HOUR_OF_DAY)) {
                if (estimated_delivery_time_hour_constant == c.get(Calendar.HOUR_OF_DAY)) {
                    if (estimated_delivery_time_minute_constant + 5 > minutes) {
                        minus_tv.setClickable(false);
                    } else {
                        minus_tv.setClickable(true);
                        minutes = minutes - 5;
                        if (minutes < 0) {
                            currentHour = currentHour - 1;
                            minutes = minutes + 60;
                        }
                    }
                } else if (currentHour * 60 + minutes - 5 >= estimated_delivery_time_hour_constant * 60 + estimated_delivery_time_minute_constant) {
                    // Across an hour boundary the check uses total minutes; 20:02 minus 5 is 1197,
                    // below a 19:58 floor of 1198, so nothing moves.
                    minus_tv.setClickable(true);
                    minutes = minutes - 5;
                    if (minutes < 0) {
                        currentHour = currentHour - 1;
                        minutes = minutes + 60;
                    }
                }
            }
            // When no branch applied, the unchanged time is written back, so the display always
            // matches c.
            c.set(Calendar.HOUR_OF_DAY, currentHour);
            c.set(Calendar.MINUTE, minutes);
            time_tv.setText(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
        });
        TextView plus_tv = (TextView) window.findViewById(R.id.plus_tv);
        // The plus handler gets the same Calendar, so minus and plus steps and the time picker all
        // edit one shared proposed time.
        plus_tv.setOnClickListener(new TvApproveClickListener(c, estimated_delivery_time_hour_constant, estimated_delivery_time_minute_constant, minus_tv, time_tv));
        TextView btn_popup_ok = (TextView) window.findViewById(R.id.btn_popup_ok);
        btn_popup_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showdialog();
                    // The approved time goes out as zero-padded HH:mm plus the date text, e.g.
                    // "19:05" followed by the date.
                    UpdateApprove(OrderId, String.format("%02d:%02d", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)) + " " + deliveryTime);
                    // These broadcasts go out right after the request is queued, before the server
                    // has answered.
                    Intent intent = new Intent("approve_decline_estatus_response");
                    LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent);
                    Intent intent1 = new Intent("approve_reports_response_status");
                    LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent1);
                    Intent intent2 = new Intent("approve_deliver_estatus_response");
                    LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent2);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                dialog.dismiss();
            }
        });
        final int tv_hour = estimated_delivery_time_hour;
        final int tv_minute = estimated_delivery_time_minute;
        // Lets the user pick any time in a 24-hour picker, starting from the current proposal.
        time_tv.setOnClickListener(view -> {

            timePickerDialog = new TimePickerDialog(OrderDetailActivity.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    // Picks earlier than the floor are refused with a toast; the wording depends
                    // on whether the order was for now or scheduled.
                    if (hourOfDay < tv_hour) {
                        if (orderDetailRider.orderStatusTime.equals("now")) {
                            Toast.makeText(OrderDetailActivity.this, "Delivery Time Should not be less than Current time!!!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(OrderDetailActivity.this, "Delivery Time Should not be less than requested delivery time!!!", Toast.LENGTH_LONG).show();
                        }
                    } else if (hourOfDay == tv_hour && minute < tv_minute) {
                        if (orderDetailRider.orderStatusTime.equals("now")) {
                            Toast.makeText(OrderDetailActivity.this, "Delivery Time Should not be less than Current time!!!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(OrderDetailActivity.this, "Delivery Time Should not be less than requested delivery time!!!", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // An accepted pick replaces both hour and minute of the shared proposal.
                        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        c.set(Calendar.MINUTE, minute);
                        time_tv.setText(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));

                    }
                }
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);

            timePickerDialog.show();

        });

        dialog.show();
    }

    /**
     * The approve dialog's plus button (through TvApproveClickListener): moves the proposed time
     * c 5 minutes later and shows it in time_tv.
     */
    static void tvApprovePlusClick(final Calendar c, final int estimated_delivery_time_hour_constant, final int estimated_delivery_time_minute_constant, final TextView minus_tv, final TextView time_tv, View view) {
        int minutes = c.get(Calendar.MINUTE);
        int currentHour = c.get(Calendar.HOUR_OF_DAY);
        // A step from 19:58 gives 63, which becomes 20:03; 19:55 gives 60, which Calendar rolls
        // into 20:00.
        minutes = minutes + 5;
        if (minutes > 60) {
            currentHour = currentHour + 1;
            minutes = minutes - 60;
        }
        // Minus clickability is judged on the hour before this step: in the floor's hour it turns
        // on once the new minutes are at least 5 past the floor's minutes, and in a later hour it
        // is always on.
        if (estimated_delivery_time_hour_constant <= c.get(Calendar.HOUR_OF_DAY)) {
            if (estimated_delivery_time_hour_constant == c.get(Calendar.HOUR_OF_DAY)) {
                if (estimated_delivery_time_minute_constant + 5 <= minutes) {
                    minus_tv.setClickable(true);
                } else {
                    minus_tv.setClickable(false);
                }
            } else {
                minus_tv.setClickable(true);
            }
        }
        c.set(Calendar.HOUR_OF_DAY, currentHour);
        c.set(Calendar.MINUTE, minutes);
        time_tv.setText(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
    }

    @OnClick(R.id.tvDeclineOrders)
    public void tvDeclineOrdersClick() {
        // Stops the alert sound before asking for a decline reason.
        Intent intent = new Intent(getApplicationContext(), BackgroundSoundService.class);
        getApplicationContext().stopService(intent);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Decline Order");
        LayoutInflater inflater1 = LayoutInflater.from(getApplicationContext());
        View view = inflater1.inflate(R.layout.popup_reason, null);
        view.setPadding(40, 40, 40, 40);
        alert.setView(view);
        final EditText userInput = (EditText) view
                .findViewById(R.id.edreason);
        View btn_popup_ok = view.findViewById(R.id.btn_popup_ok);
        btn_popup_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reason = userInput.getText().toString();
                // An empty reason only shows a toast and keeps the dialog open; spaces alone count
                // as a reason.
                if (reason.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Reason", Toast.LENGTH_SHORT).show();
                } else {
                    reason = userInput.getText().toString();
                    try {
                        // show was set when the dialog was displayed, so it is non-null by the
                        // time this button can be pressed.
                        show.dismiss();
                        showdialog();
                        UpdateDecline(OrderId, reason);
                        Intent intent = new Intent("approve_decline_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        Intent intent1 = new Intent("approve_reports_response_status");
                        LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent1);


                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // alert.show() already displays the dialog; the returned dialog is stored so the OK
        // handler can dismiss it.
        show = alert.show();
        show.show();
    }

    @OnClick(R.id.tvPendingOrders)
    public void tvPendingOrdersClick() {
        // The pending-status button opens the status chooser and passes itself so the chosen label
        // appears on it.
        selectOrderType(tvPendingOrders);
    }

    /**
     * Sends the delivered status for the given order id. Either response code closes the dialog,
     * sends three refresh broadcasts and refetches the order, with a success popup or a
     * non-cancelable OK dialog.
     */
    public void UpdateDeliver(String getOrderId) {
        servicestring = MyServices.Restaurant_UpdateStatus(getApplicationContext(), String.valueOf(getOrderId), getApplication().getString(R.string.UpdateStatusDeliverd), "");
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Unlike the other updates, delivered also sends
                    // approve_delivered_response_status.
                    if (jsonObject.getString("response_code").equals("1")) {

                        pd.dismiss();
                        Common_Functions.showPopUpDialog(jsonObject.getString("message"), OrderDetailActivity.this);
                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        Intent intent1 = new Intent("approve_reports_response_status");
                        LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent1);
                        Intent intent2 = new Intent("approve_delivered_response_status");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);
                    } else {
                        pd.dismiss();
                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        Intent intent1 = new Intent("approve_reports_response_status");
                        LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent1);
                        Intent intent2 = new Intent("approve_delivered_response_status");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent2);
                        Common_Functions.showOkDialogCancelableFalseNew(jsonObject.getString("message"), OrderDetailActivity.this);
                    }
                    // Refetch after either code so the screen reflects the server's status.
                    getorders();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue queue = getRequestQueue(getApplicationContext());
        queue.add(stringRequest);

    }

    /**
     * Sends the dispatched status for the order; handles responses the same way as UpdateDeliver,
     * minus the delivered broadcast.
     */
    public void UpdateDispatch(String getOrderId) {
        servicestring = MyServices.Restaurant_UpdateStatus(getApplicationContext(), String.valueOf(getOrderId), getApplication().getString(R.string.UpdateStatusDispatch), "");
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("response_code").equals("1")) {

                        pd.dismiss();
                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        Intent intent1 = new Intent("approve_reports_response_status");
                        LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent1);
                        Common_Functions.showPopUpDialog(jsonObject.getString("message"), OrderDetailActivity.this);
                    } else {
                        pd.dismiss();
                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        Intent intent1 = new Intent("approve_reports_response_status");
                        LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent1);
                        Common_Functions.showOkDialogCancelableFalseNew(jsonObject.getString("message"), OrderDetailActivity.this);
                    }
                    getorders();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue queue = getRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Sends approval with the chosen time string as the extra parameter; the broadcasts were
     * already sent by the approve dialog, so this only shows the message and refetches.
     */
    public void UpdateApprove(String getOrderId1, String Deliverytime) {
        servicestring = MyServices.Restaurant_UpdateStatus(getApplicationContext(), String.valueOf(getOrderId1), getString(R.string.UpdateStatusApprove), Deliverytime);
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("response_code").equals("1")) {
                        pd.dismiss();
                        Common_Functions.showPopUpDialog(jsonObject.getString("message"), OrderDetailActivity.this);
                    } else {
                        pd.dismiss();
                        Common_Functions.showOkDialogCancelableFalseNew(jsonObject.getString("message"), OrderDetailActivity.this);

                    }
                    // The catch below takes any exception, so an error in the message dialogs also
                    // ends quietly, skipping the refresh.
                    getorders();


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        });

        RequestQueue queue = getRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Declines the order with the user's reason. Encoding can throw UnsupportedEncodingException,
     * which the caller in the decline dialog catches.
     */
    public void UpdateDecline(String getOrderId, String DeclineReason) throws
            UnsupportedEncodingException {
        // The reason is URL-encoded because it goes into a GET URL; "late order" becomes
        // "late+order".
        String decline_encoded = URLEncoder.encode(DeclineReason, "utf-8");
        servicestring = MyServices.Restaurant_UpdateStatus_Decline(getApplicationContext(), String.valueOf(getOrderId), decline_encoded);

        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Both codes send the decline, deliver and reports broadcasts and then
                    // refetch; only the dialog shown differs.
                    if (jsonObject.getString("response_code").equals("1")) {
                        pd.dismiss();
                        Intent intent = new Intent("approve_decline_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        Intent intent1 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent1);
                        Intent intent2 = new Intent("approve_reports_response_status");
                        LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent2);
                        Common_Functions.showPopUpDialog(jsonObject.getString("message"), OrderDetailActivity.this);
                    } else {
                        pd.dismiss();
                        Intent intent = new Intent("approve_decline_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                        Intent intent1 = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent1);
                        Intent intent2 = new Intent("approve_reports_response_status");
                        LocalBroadcastManager.getInstance(OrderDetailActivity.this).sendBroadcast(intent2);
                        Common_Functions.showOkDialogCancelableFalseNew(jsonObject.getString("message"), OrderDetailActivity.this);
                    }
                    getorders();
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
        });

        RequestQueue queue = getRequestQueue(getApplicationContext());
        queue.add(stringRequest);
    }

    /**
     * Formats a numeric string to at most two decimals without trailing zeros: "5.00" gives "5",
     * "3.456" gives "3.46", and "1234.5" stays "1234.5" because the integer part is not limited.
     */
    public String setDecimalTwo(String toBeFormatted) {

        try {
            DecimalFormat df = new DecimalFormat("##.##");
            Double get_price = Double.parseDouble(toBeFormatted);
            return df.format(get_price);
        } catch (Exception e) {
            Log.e("Exception =", e.getMessage());
            // Non-numeric input is returned unchanged, so labels still show the raw server value.
            return toBeFormatted;
        }
    }

    /**
     * Background task that fetches the order list from URL and turns the matching order into text
     * lines in ItemArray and DealArray, plus customer and payment fields.
     */
    public class JSONParse extends AsyncTask<String, String, String> {

        public ProgressDialog ProgressDialogPrint;

        @Override
        protected void onPreExecute() {

            // The task's own dialog, separate from the activity's pd and the outer
            // ProgressDialogPrint field.
            ProgressDialogPrint = new ProgressDialog(OrderDetailActivity.this);
            ProgressDialogPrint.setMessage("Please Wait...");
            ProgressDialogPrint.setCancelable(false);
            ProgressDialogPrint.show();
        }

        @Override
        protected String doInBackground(String... args) {

            try {
                // Clears previous lines so a new run never appends to an earlier order's output.
                ItemArray.clear();
                DealArray.clear();

                servicestring = URL;
                Debugger.debugE("URL : " + servicestring);
                // The request is only queued here; the parsing below runs later in Volley's
                // response callback, not in this background method.
                StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Debugger.debugE("RESPONSE : " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("response_code").equals("1")) {
                                if (jsonObject.getString("response_code").equals("1")) {

                                    JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                                    try {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject job = jsonArray.getJSONObject(i);

                                            // Only the first entry whose id matches is read,
                                            // because the return after it ends the callback.
                                            if (job.getString("OrderId").equalsIgnoreCase(OrderId)) {
                                                CustName = job.getString("UserName");
                                                ContactNo = job.getString("MobileNo");
                                                PayType = job.getString("Payment_method");
                                                OrderTime = job.getString("placed_order_time");
                                                SubTotal = job.getString("amountN");
                                                TotalAmount = job.getString("totalAmountN");
                                                Discount = job.getString("discount");
                                                DiscountedAmount = job.getString("discounted_amount");

                                                // Customer type and payment labels repeat setData's
                                                // wording for the text output.
                                                if (job.getString("is_new_user").equalsIgnoreCase("yes")) {
                                                    CustType = "NEW CUSTOMER";
                                                } else {
                                                    CustType = "REPEAT CUSTOMER";
                                                }

                                                if (job.getString("Payment_method").equalsIgnoreCase("Cash")) {
                                                    PayType = "COD - Unpaid";
                                                } else if (job.getString("Payment_method").equalsIgnoreCase("Online")) {
                                                    if (job.getString("orderstatus").equals("12")) {
                                                        PayType = "Online Payment - Paid";
                                                    } else {
                                                        PayType = "Online Payment - Paid";
                                                    }

                                                }
                                                // Anything other than Home Delivery or Take Away,
                                                // Curbside included, is labeled Dine In here.
                                                if (job.getString("Delivery_method").equalsIgnoreCase("Home Delivery")) {
                                                    DeliveryMethod = "Home Delivery";
                                                } else if (job.getString("Delivery_method").equalsIgnoreCase("Take Away")) {
                                                    DeliveryMethod = "Take Away/Pick Up";
                                                } else {
                                                    DeliveryMethod = "Dine In";
                                                }

                                                // getString throws for a missing key, so an order
                                                // without OrderItemList ends in the JSON catch
                                                // below.
                                                JSONArray jsonArray1 = new JSONArray(job.getString("OrderItemList"));
                                                TotalItems = jsonArray1.length();
                                                if (job.getString("OrderItemList") != null) {
                                                    for (int j = 0; j < jsonArray1.length(); j++) {
                                                        JSONObject job1 = jsonArray1.getJSONObject(j);

                                                        ItemId = job1.getString("itemId");
                                                        ItemName = job1.getString("itemName");
                                                        ItemQty = job1.getString("quantity");
                                                        ItemPrice = job1.getString("priceN");
                                                        ItemTotalPrice = job1.getString("amountN");
                                                        CustomDetails = job1.getString("customdetails");
                                                        // Custom details and preferences are stacked on
                                                        // separate lines under the item.
                                                        CustomDetails = CustomDetails + "\n" + job1.getString("preferences");
                                                        // One item block reads, for example, "Burger", then
                                                        // "2 X 120 Rs. --- 240 Rs.", then its details.
                                                        String itemText = ItemName + "\n" + ItemQty + " X " + ItemPrice + " Rs. ---"
                                                                + " " + ItemTotalPrice + " Rs. \n" + CustomDetails + "\n";
                                                        ItemArray.add(itemText);
                                                    }
                                                }
                                                JSONArray jsonArray2 = new JSONArray(job.getString("OrderDealList"));
                                                TotalItems = TotalItems + jsonArray1.length();
                                                // collects the item lines of every deal processed so far
                                                String dealItemsText = "";
                                                if (job.getString("OrderDealList") != null) {
                                                    for (int k = 0; k < jsonArray2.length(); k++) {
                                                        JSONObject job2 = jsonArray2.getJSONObject(k);

                                                        DealID = job2.getString("dealId");
                                                        DealName = job2.getString("dealName");
                                                        DealQty = job2.getString("qty");
                                                        DealPrice = job2.getString("dealPrice");
                                                        DealTotalAmount = job2.getString("totalDealPrice");
                                                        // A deal header carries a running number, the name,
                                                        // and quantity times price with the deal total.
                                                        String dealText = (TotalItems + k + 1) + ") " + DealName + "\n" + DealQty + " X " + DealPrice + " Rs. ---" + " " + DealTotalAmount + " Rs.\n";

                                                        JSONArray jsonArray3 = new JSONArray(job2.getString("OrderItemList"));

                                                        if (job2.getString("OrderItemList") != null) {
                                                            for (int l = 0; l < jsonArray3.length(); l++) {
                                                                JSONObject job3 = jsonArray3.getJSONObject(l);

                                                                DealItemId = job3.getString("itemId");
                                                                DealItemName = job3.getString("itemName");
                                                                DealItemQty = job3.getString("quantity");
                                                                DealItemPrice = job3.getString("priceN");
                                                                DealItemTotalPrice = job3.getString("amountN");
                                                                DealCustomDetails = job3.getString("preferences");

                                                                // Deal items add their preferences right after the
                                                                // amount, without a separator.
                                                                String dealItemText = DealItemName + "\n" + DealItemQty + " X " + DealItemPrice + " Rs. ---" + " " + DealItemTotalPrice + " Rs." + DealCustomDetails + "\n";
                                                                dealItemsText = dealItemsText + dealItemText;
                                                            }
                                                        }
                                                        DealArray.add(dealText + dealItemsText);
                                                    }
                                                }
                                                // Ends the whole response handler once the matching
                                                // order has been processed.
                                                return;
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                // A response code other than "1" shows a generic error toast
                                // instead of parsing.
                                Toast.makeText(OrderDetailActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            Log.e("JSONException = ", e.getLocalizedMessage());
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    }

                });

                RequestQueue queue = getRequestQueue(getApplicationContext());
                queue.add(stringRequest);

            } catch (Exception ex) {
                ex.printStackTrace();
                Log.e("EXception = ", ex.getLocalizedMessage());
            }
            // Returns as soon as the request is queued, so onPostExecute closes the dialog before
            // the response arrives.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {


            // The null check covers a run where onPreExecute did not create the dialog.
            if (ProgressDialogPrint != null) {
                ProgressDialogPrint.dismiss();
            }

        }
    }

}
