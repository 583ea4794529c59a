/*
 * Shows one order from a driver's date-wise order report and lets staff accept, decline, advance,
 * copy or print it. onCreate reads the driver id, report date and order id from the launching
 * intent. getorders then fetches the report with Volley, picks the entry whose OrderId matches,
 * maps it with Gson into orderDetailRider and calls setData, which fills every section and builds
 * the item rows through addProductItem. The accept, decline, dispatch and deliver actions each
 * open the shared progress dialog pd and queue a status request; their response handlers dismiss
 * pd and show the server's message. copyData and the status dialogs read orderDetailRider, which
 * stays null until the report response has matched the order.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

/**
 * The activity holds both the rendered order and the raw parsing state. ButterKnife binds the
 * annotated views in onCreate, so none of them may be touched before bind has run.
 */
public class DriverOrderDetails extends AppCompatActivity {

    @BindView(R.id.tvPendingOrders)
    TextView tvPendingOrders;
    @BindView(R.id.tvDeclineOrders)
    TextView btnDecline;
    @BindView(R.id.tvAcceptOrders)
    TextView btnapprove;
    @BindView(R.id.tvPrintInvoice)
    TextView btnPrint;
    @BindView(R.id.lsttax)
    RecyclerView lvtax;
    @BindView(R.id.lltax)
    LinearLayout lltax;
    /**
     * Taken from the "driverId" and "date" extras; getorders sends both as the query parameters of
     * the report request.
     */
    String driverId;
    String dridate;
    /**
     * Progress dialog shared by every network action. showdialog replaces it with a new instance
     * on each call, and each response handler dismisses whichever instance the field holds at that
     * moment.
     */
    ProgressDialog pd;
    /**
     * Decline dialog returned by builder.show(); the reason dialog's OK button dismisses it
     * through this field before the decline request is sent.
     */
    AlertDialog show;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Found with findViewById rather than bound. Together with copyOrderDelivery it runs copyData.
     */
    TextView copyOrder;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.ivAddress)
    ImageView ivAddress;
    @BindView(R.id.container_toolbar)
    LinearLayout containerToolbar;
    /**
     * Static, so its value outlives a single screen. getorders sets it to today's date as
     * yyyy-MM-dd, or to the order_date extra when that extra is non-empty.
     */
    public static String currDate = "";
    @BindView(R.id.tvOrderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tvOrderType)
    TextView tvOrderType;
    @BindView(R.id.tvMenuType)
    TextView tvMenuType;
    @BindView(R.id.tvPaidType)
    TextView tvPaidType;
    @BindView(R.id.ivPaidType)
    ImageView ivPaidType;
    @BindView(R.id.llPaidType)
    LinearLayout llPaidType;
    @BindView(R.id.ivDeliveryType)
    ImageView ivDeliveryType;
    @BindView(R.id.tvCustomerType)
    TextView tvCustomerType;
    @BindView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @BindView(R.id.tvOrderDate)
    TextView tvOrderDate;
    @BindView(R.id.tvOrderId)
    TextView tvOrderId;
    @BindView(R.id.ll_discount)
    LinearLayout ll_discount;
    @BindView(R.id.txtdiscount)
    TextView tv_discount;
    @BindView(R.id.tvCall)
    TextView tvCall;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.llContact)
    LinearLayout llContact;
    @BindView(R.id.tvNavigate)
    TextView tvNavigate;
    @BindView(R.id.llNote)
    LinearLayout llNote;
    @BindView(R.id.tvNote)
    TextView tvNote;
    @BindView(R.id.llCustomerDetail)
    LinearLayout llCustomerDetail;
    @BindView(R.id.ll_item)
    LinearLayout llItem;
    @BindView(R.id.tv_icon_method)
    ImageView tv_icon_method;
    @BindView(R.id.llotal)
    LinearLayout llotal;
    @BindView(R.id.lldelv)
    LinearLayout lldelivery;
    @BindView(R.id.llpaymentfees)
    LinearLayout llpaymentfee;

    @BindView(R.id.llDeliveredOrder)
    LinearLayout llDeliveredOrder;
    @BindView(R.id.llPendingOrders)
    LinearLayout llPendingOrders;
    @BindView(R.id.tvPrintPendingOrders)
    TextView tvPrintPendingOrders;
    @BindView(R.id.tvPrintInVoiceDelivered)
    TextView tvPrintInVoiceDelivered;
    @BindView(R.id.llsubmit)
    LinearLayout llsubmit;

    @BindView(R.id.llOrderTime)
    LinearLayout llOrderTime;
    @BindView(R.id.txtOrderStatus)
    TextView txtOrderStatus;
    @BindView(R.id.txtpayment)
    TextView txtpayment;
    @BindView(R.id.txtdeliverycharges)
    TextView txtdeliverycharges;
    @BindView(R.id.txtpaymentfee)
    TextView paymentfees;
    /**
     * Text typed into the decline dialog. Only a non-empty value reaches UpdateDecline, which
     * URL-encodes it.
     */
    String reason;
    @BindView(R.id.llDeliveryType)
    LinearLayout llDeliveryType;
    @BindView(R.id.txttotal1)
    TextView txttotal1;

    @BindView(R.id.txtsubtotal)
    TextView subtotal;
    @BindView(R.id.txttotal)
    TextView total;


    /**
     * Order id from the O_ID extra. getorders compares it case-insensitively with each report
     * entry's OrderId, and the approve, decline and print actions send this value, not the id
     * inside orderDetailRider.
     */
    String OrderId = "";
    /**
     * OrderStatus and OrderDMethod are copied from the matched order in getorders. setData and the
     * button branches compare them with string codes such as "4" and with method names such as
     * "Home Delivery".
     */
    String OrderStatus = "";
    String OrderDMethod = "";
    /**
     * Only JSONParse's response handler writes the fields from here through DealCustomDetails.
     * They are overwritten for each item or deal, so after a run they hold the values of the last
     * one parsed.
     */
    private String CustType = "";
    private String CustName = "";
    private String ContactNo = "";
    private String PayType = "";
    private String OrderTime = "";
    private String DeliveryMethod = "";
    private int TotalItems = 0;
    private String ItemId = "";
    private String ItemName = "";
    private String Items = "";
    private String Customer = "";
    private String Discount = "";
    private String DiscountedAmount = "";
    private String ItemQty = "";
    private String ItemPrice = "";
    private String ItemTotalPrice = "";
    private String SubTotal = "";
    private String TotalAmount = "";
    private String CustomDetails = "";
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
     * Text blocks built by JSONParse. ItemArray gets one multi-line block per order item,
     * copyArray a shorter quantity, name and price line per item, and DealArray one block per deal
     * followed by its item lines.
     */
    private ArrayList<String> ItemArray = new ArrayList<>();
    private ArrayList<String> copyArray = new ArrayList<>();
    private ArrayList<String> DealArray = new ArrayList<>();

    UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Address requested by JSONParse; doInBackground reads it when the task starts.
     */
    private String URL = "";
    private String ShopID = "";

    /**
     * Read from the from_where and order_date extras. Date is used only to choose the value of
     * currDate.
     */
    private String fromWhere = "";
    private String Date = "";
    /**
     * Last status or report URL built, kept so each request can write it to the debug log.
     */
    String servicestring;
    ProgressDialog ProgressDialogPrint;
    private static final int REQUEST_ENABLE_BT = 2;
    BluetoothAdapter bluetoothAdapter;
    BluetoothSocket bluetoothSocket;
    BluetoothDevice bluetoothDevice;
    /**
     * Gson mapping of the matched report entry. It is null until getorders finds the order, and
     * setData, addProductItem, copyData and the status dialogs all read from it.
     */
    OrderDetail orderDetailRider;
    private TaxeAdapter taxeAdapter;

    /**
     * Float copies of the order's discount, amount and totalAmount, parsed in setData. tax is
     * derived as totalA minus amount.
     */
    float totalA;
    float amount;
    float discount;
    /**
     * Currency-prefixed totals set by setData and reused by copyData. When a discount applies,
     * amt_total holds the discounted amount instead of totalAmountN.
     */
    String amt_total;
    String s_total;
    String tax;
    /**
     * Chosen in setData from ready_time or orderDeliveryTime. copyData does nothing while it is
     * still null.
     */
    String deliveryTime;
    /**
     * Preferences wrapper used for the preparation time in the accept flow and for the printer
     * choice in the print handlers.
     */
    AppPref appPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these steps matters. The layout must be set before ButterKnife.bind, intent
        // data must be read before getorders so OrderId is there for matching, and appPref must
        // exist before any click handler reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_order_details);
        Intent intent = getIntent();
        driverId = intent.getStringExtra("driverId");
        dridate = intent.getStringExtra("date");
        ButterKnife.bind(this);
        getIntentData();
        setToolbar();
        // The copy buttons are looked up after binding. Both listeners share copyData, which
        // returns early until the order has loaded.
        this.copyOrder = (TextView) findViewById(R.id.tvcopyorder);
        this.copyOrderDelivery = (TextView) findViewById(R.id.tvcopyorderDelivery);
        this.appPref = new AppPref(this);
        getorders();
        copyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyData();
            }
        });
        copyOrderDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyData();
            }
        });
    }

    /**
     * text holds the clipboard summary; copyData rebuilds it from scratch on every copy.
     */
    TextView copyOrderDelivery;
    String text;

    /**
     * Builds a plain-text order summary from the labels setData filled and from orderDetailRider,
     * then places it on the clipboard. The guard below keeps it from reading half-filled views
     * before the response arrives.
     */
    private void copyData() {
        if (orderDetailRider == null || deliveryTime == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        text = "<===ORDER DESK===>";
        text += System.lineSeparator();
        text += System.lineSeparator();
        text += System.lineSeparator();
        text += "===New order===";
        text += System.lineSeparator();
        text += System.lineSeparator();
        // Order id, acceptance time, payment type and customer details come from the on-screen
        // TextViews, so the copy shows exactly what setData displayed.
        text += "Order Id: " + tvOrderId.getText().toString();
        text += System.lineSeparator();
        text += "Accepted at: " + tvOrderDate.getText().toString();
        text += System.lineSeparator();
        text += "Fulfillment at: " + deliveryTime.toString();
        text += System.lineSeparator();
        text += System.lineSeparator();
        text += "Type: " + tvMenuType.getText().toString();
        text += System.lineSeparator();
        // The duration line is a fixed 20 minutes and is not taken from the order.
        text += "Delivery Time: "+ "20 Min";
        text += System.lineSeparator();
        text += "Payment Method: " + tvPaidType.getText().toString();
        text += System.lineSeparator();
        text += System.lineSeparator();
        // s_total and amt_total are set by setData. With a discount, amt_total is the discounted
        // amount, so the TOTAL line matches the total shown on screen.
        text += "Subtotal: : " + s_total;
        text += System.lineSeparator();
        // The delivery charges line appears only for Home Delivery, the same method for which
        // setData shows the charges row.
        if (orderDetailRider.deliveryMethod.equals("Home Delivery")) {
            text += "Delivery Charges : " + orderDetailRider.currency + setDecimalTwo(orderDetailRider.chargesN);
            text += System.lineSeparator();
        }
        text += "TOTAL: " + amt_total;
        text += System.lineSeparator();
        text += System.lineSeparator();
        text += "===Client Information===";
        text += System.lineSeparator();
        text += System.lineSeparator();
        text += "Name: " + tvName.getText().toString();
        text += System.lineSeparator();
        text += "Email: " + tvEmail.getText().toString();
        text += System.lineSeparator();
        text += "Phone: " + tvPhoneNumber.getText().toString();
        text += System.lineSeparator();
        text += "Address: " + tvAddress.getText().toString();
        text += System.lineSeparator();
        text += System.lineSeparator();
        text += "===Items Information===";
        text += System.lineSeparator();
        text += System.lineSeparator();
        // Each order item adds a line such as "2x Burger 12.5", then its raw customisation string
        // and a dashed separator. Only orderItemList is walked, so deals do not appear in the
        // copy.
        for (int i = 0; i < orderDetailRider.orderItemList.size(); i++) {
            text += orderDetailRider.orderItemList.get(i).quantity + "x " + orderDetailRider.orderItemList.get(i).itemName + " " + orderDetailRider.orderItemList.get(i).amountN + System.lineSeparator();
            text += System.lineSeparator();
            text += orderDetailRider.orderItemList.get(i).customdetails;
            text += System.lineSeparator();
            text += "--------------------------------";
        }
        text += System.lineSeparator();
        text += System.lineSeparator();
        text += "===End Of Order===";
        // The summary goes in as plain-text ClipData with the label "Data", replacing whatever the
        // clipboard held before.
        ClipData clip = ClipData.newPlainText("Data", text);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, "Your Data is Copied into Clipboard", Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads the order id, origin tag and optional order date from the launching intent. It must
     * run before getorders, because the match against the report relies on OrderId.
     */
    public void getIntentData() {
        OrderId = getIntent().getStringExtra("O_ID");
        Log.e("Order id=", OrderId);
        fromWhere = getIntent().getStringExtra("from_where");
        Date = getIntent().getStringExtra("order_date");
    }

    @OnClick(R.id.tvEmail)
    public void tvEmailClickClick() {
        // A mailto URI addressed to the displayed customer email, offered through a chooser so the
        // user can pick any mail app.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.fromParts("mailto", tvEmail.getText().toString(), null));
        startActivity(Intent.createChooser(intent, "Send email..."));
    }

    public void setToolbar() {
        // This is the default title. setData later overwrites it according to the order's status
        // code.
        toolbar.setTitle("Order Details");
        toolbar.setNavigationIcon(R.drawable.back_icon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Fills every section of the screen from orderDetailRider and works out the totals, tax and
     * status panels. It runs inside getorders' per-entry try block, so an exception here, such as
     * a non-numeric discount, is caught there and dismisses the progress dialog.
     */
    public void setData() {
        tvOrderType.setText(orderDetailRider.orderMenuType);
        tvName.setText(orderDetailRider.userName);
        tvPhoneNumber.setText(orderDetailRider.mobileNo);
        tvEmail.setText(orderDetailRider.emailId);
        tvOrderDate.setText(orderDetailRider.placedOrderTime);
        // Cash orders are always labelled unpaid. Online orders show Failed only when OrderStatus
        // is "12" and Paid otherwise. The payment fee row is touched only for online orders and
        // keeps its layout default for cash.
        if (orderDetailRider.paymentMethod.equals("Cash")) {
            tvPaidType.setText("COD - Unpaid");
        } else if (orderDetailRider.paymentMethod.equals("Online")) {
            if (OrderStatus.equals("12")) {
                tvPaidType.setText("Online Payment - Failed");
            } else {
                tvPaidType.setText("Online Payment - Paid");
            }
            // Only the literal strings "0" and "0.00" hide the fee row. Any other value, for
            // example "1.5", is shown as the currency followed by setDecimalTwo's "1.5".
            if (orderDetailRider.paymentfeesN.equals("0") || orderDetailRider.paymentfeesN.equals("0.00")) {
                llpaymentfee.setVisibility(View.GONE);
            } else {
                llpaymentfee.setVisibility(View.VISIBLE);
                paymentfees.setText(orderDetailRider.currency + setDecimalTwo(orderDetailRider.paymentfeesN));
            }
        }

        // display delivery time
        llOrderTime.setVisibility(View.VISIBLE);
        // A non-empty ready_time takes priority over the requested delivery time. The chosen value
        // is also kept in deliveryTime for copyData.
        if (!orderDetailRider.ready_time.equals("")) {
            deliveryTime = orderDetailRider.ready_time;
        } else {
            deliveryTime = orderDetailRider.orderDeliveryTime;

        }
        if (orderDetailRider.deliveryMethod.equals("Home Delivery")) {
            // Take Away gets a pick-up label; home delivery and every other method get a delivery
            // label.
            tvOrderTime.setText("Delivery time :" + deliveryTime);
        } else if (orderDetailRider.deliveryMethod.equals("Take Away")) {
            tvOrderTime.setText("Pick Up time :" + deliveryTime);
        } else {
            tvOrderTime.setText("Delivery time :" + deliveryTime);
        }

        // The note row is shown only when the order carries a non-empty reason text.
        if (orderDetailRider.reason.length() > 0) {
            llNote.setVisibility(View.VISIBLE);
            tvNote.setText(orderDetailRider.reason);
        } else {
            llNote.setVisibility(View.GONE);
        }

        // The customer-type badge keeps its background shape and is tinted orange for a "yes"
        // isNewUser value in any case, and green otherwise.
        if (orderDetailRider.isNewUser.equalsIgnoreCase("yes")) {
            tvCustomerType.setText("NEW CUSTOMER");
            Drawable wrapDrawable = DrawableCompat.wrap(tvCustomerType.getBackground());
            DrawableCompat.setTint(wrapDrawable, getResources().getColor(R.color.Orange));
        } else {
            tvCustomerType.setText("REPEAT CUSTOMER");
            Drawable wrapDrawable = DrawableCompat.wrap(tvCustomerType.getBackground());
            DrawableCompat.setTint(wrapDrawable, getResources().getColor(R.color.green));
        }
        // for Delivery Method Type
        if (orderDetailRider.deliveryMethod.equals("Home Delivery")) {
            // Each delivery method decides what the address row shows: home delivery shows the
            // address plus delivery charges, curbside the vehicle, dine-in the table number, and
            // take-away hides the row.
            tvMenuType.setText("Home Delivery");
            llAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(orderDetailRider.address.trim());
            // The navigate action only shows a short toast.
            tvNavigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(DriverOrderDetails.this, "Navi", Toast.LENGTH_SHORT).show();
                }
            });
            lldelivery.setVisibility(View.VISIBLE);
            // Delivery charges come from chargesN passed through setDecimalTwo, so a value of
            // "2.50" is shown as the currency followed by "2.5".
            txtdeliverycharges.setText(orderDetailRider.currency + setDecimalTwo(orderDetailRider.chargesN));
            tv_icon_method.setImageResource(R.drawable.ic_home_delivery);
        } else if (orderDetailRider.deliveryMethod.equals("Take Away")) {
            tvMenuType.setText("Take Away/Pick Up");
            llAddress.setVisibility(View.GONE);
            lldelivery.setVisibility(View.GONE);
            tvAddress.setText("Information not available");
            tv_icon_method.setImageResource(R.drawable.ic_pick_up);
        } else if (orderDetailRider.deliveryMethod.equals("Curbside")) {
            tvMenuType.setText("Curb Side");
            llAddress.setVisibility(View.GONE);
            lldelivery.setVisibility(View.GONE);
            tv_icon_method.setImageResource(R.drawable.curbsidemain);
            tvNavigate.setVisibility(View.GONE);
            ivAddress.setImageResource(R.drawable.curbside);
            // With a blank vehicle number only the vehicle type is shown; otherwise the type and
            // number are joined as "type : number".
            if (orderDetailRider.vehicle_number.trim().equals("")) {
                llAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(orderDetailRider.vehicle_type.trim());
            } else {
                llAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(orderDetailRider.vehicle_type.trim() + " : " + orderDetailRider.vehicle_number.trim());
            }
        } else {

            // Any method not matched above, including unexpected values, is treated as dine-in.
            tvMenuType.setText("Dine In ");
            llAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("Table Number : " + orderDetailRider.tableNo.trim());
            tvNavigate.setVisibility(View.GONE);
            lldelivery.setVisibility(View.GONE);
            ivAddress.setImageResource(R.drawable.diningtable);
            tv_icon_method.setImageResource(R.drawable.ic_dinein);
        }
        ivDeliveryType.setColorFilter(getResources().getColor(R.color.colorPrimary));

        // Items
        addProductItem();

        // These locals find the same views the bound fields subtotal and total point to. The
        // subtotal comes from amountN and the total from totalAmountN, and the total may be
        // replaced below when a discount exists.
        TextView subtotal = (TextView) findViewById(R.id.txtsubtotal);
        subtotal.setText(orderDetailRider.currency + setDecimalTwo(orderDetailRider.amountN));
        s_total = orderDetailRider.currency + setDecimalTwo(orderDetailRider.amountN);
        TextView total = (TextView) findViewById(R.id.txttotal);
        total.setText(orderDetailRider.currency + setDecimalTwo(orderDetailRider.totalAmountN));
        amt_total = orderDetailRider.currency + setDecimalTwo(orderDetailRider.totalAmountN);
        // Parsing uses the plain amount, discount and totalAmount fields, not the N-suffixed ones
        // shown on screen. A non-numeric or null value throws here, and the remaining setup is
        // skipped.
        discount = Float.parseFloat(orderDetailRider.discount);
        amount = Float.parseFloat(orderDetailRider.amount);
        totalA = Float.parseFloat(orderDetailRider.totalAmount);

        // v, amount minus discount, is only written to the log.
        float v = amount - discount;
        Log.e("fl", "dis:" + discount);

        Log.e("fl", "amt:" + amount);
        Log.e("fl", "total:" + totalA);


        Log.e("fl", "v:" + v);

        // Tax is total minus subtotal to two decimals. With amount 100 and totalAmount 112.5 it
        // becomes "12.50".
        tax = String.format("%.2f", totalA - amount);
        Log.e("TAx", "tax:" + tax);

        LinearLayout layout = (LinearLayout) findViewById(R.id.ll_discount);
        // A discount of exactly "0", an empty discount or a null discount hides the row.
        // Otherwise, for example with discount "10" and discountedAmount "90", the row shows the
        // currency plus "10", and both the total label and amt_total switch to the currency plus
        // "90".
        if (orderDetailRider.discount != null && orderDetailRider.discount.length() > 0) {
            if (orderDetailRider.discount.equals("0")) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                TextView discount = (TextView) findViewById(R.id.txtdiscount);
                discount.setText("" + orderDetailRider.currency + setDecimalTwo(orderDetailRider.discount.trim()));
                total.setText("" + orderDetailRider.currency + setDecimalTwo(orderDetailRider.discountedAmount));
                amt_total = orderDetailRider.currency + setDecimalTwo(orderDetailRider.discountedAmount);
            }
        } else {
            layout.setVisibility(View.GONE);
        }

        tvOrderId.setText(orderDetailRider.orderId);


        // for order status
        String orderStatus = "";
        // for status  New Order
        if (orderDetailRider.orderstatus.equalsIgnoreCase("4")) {
            // Status codes drive the three bottom panels and the toolbar title. "4" shows the
            // submit panel, "2", "5" and "100" the pending panel, and "3", "6" and "7" the
            // delivered panel with an HTML status line. Other codes leave the panels as the layout
            // set them.
            llsubmit.setVisibility(View.VISIBLE);
            llDeliveredOrder.setVisibility(View.GONE);
            toolbar.setTitle("New Order");

        }
        // for status Accepted Order
        else if (orderDetailRider.orderstatus.equalsIgnoreCase("2") && OrderDMethod.equalsIgnoreCase("Home Delivery")) {
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.VISIBLE);
            llDeliveredOrder.setVisibility(View.GONE);
            toolbar.setTitle("In Progress Order");
        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("2")) {
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.VISIBLE);
            llDeliveredOrder.setVisibility(View.GONE);
            toolbar.setTitle("In Progress Order");

        }
        // for status Delivered Order
        else if (orderDetailRider.orderstatus.equalsIgnoreCase("3")) {
            // Code "3" is labelled Missed in red, "6" Delivered in green and "7" Declined in red.
            // Only these three fill orderStatus; for every other code the status line below is
            // empty.
            tvOrderStatus.setTextColor(getResources().getColor(R.color.Red));
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.GONE);
            llDeliveredOrder.setVisibility(View.VISIBLE);
            toolbar.setTitle("Delivered Order");
            orderStatus = "Order Status: <b>Missed</b>";

        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("5")) {
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.VISIBLE);
            llDeliveredOrder.setVisibility(View.GONE);
            toolbar.setTitle("In Progress Order");

        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("100")) {
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.VISIBLE);
            llDeliveredOrder.setVisibility(View.GONE);
            toolbar.setTitle("In Progress Order");

        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("6")) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.green));
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.GONE);
            llDeliveredOrder.setVisibility(View.VISIBLE);
            toolbar.setTitle("Delivered Order");
            orderStatus = "Order Status: <b>Delivered</b>";
        } else if (orderDetailRider.orderstatus.equalsIgnoreCase("7")) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.Red));
            llsubmit.setVisibility(View.GONE);
            llPendingOrders.setVisibility(View.GONE);
            llDeliveredOrder.setVisibility(View.VISIBLE);
            toolbar.setTitle("Delivered Order");
            orderStatus = "Order Status: <b>Declined</b>";

        }
        // for setting driver pickup button
        if (orderDetailRider.orderstatus.equalsIgnoreCase("5")) {
            // The pending button's look follows the status. "5" shows a driver pick-up label,
            // "100" a ready label that depends on the delivery method, and any other code the grey
            // "Order Preparing" style with a dark arrow.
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

        // From API 24 the two-argument fromHtml with compact mode is used; older versions fall
        // back to the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvOrderStatus.setText(Html.fromHtml(orderStatus, Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvOrderStatus.setText(Html.fromHtml(orderStatus));
        }

        // The tax list is set up only when the order carries at least one tax entry. Otherwise the
        // RecyclerView keeps no adapter.
        if (orderDetailRider.foodTaxList != null && orderDetailRider.foodTaxList.size() > 0) {
            TaxAdapter adapter = new TaxAdapter(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            lvtax.setLayoutManager(linearLayoutManager);
            lvtax.setNestedScrollingEnabled(false);
            lvtax.setHasFixedSize(true);
            lvtax.setItemViewCacheSize(20);
            lvtax.setAdapter(adapter);
            adapter.addAll(orderDetailRider.foodTaxList, orderDetailRider.currency);
        }

    }

    /**
     * Rebuilds the item list: one inflated row per order item, then one row per deal with its
     * component items nested inside. The whole body sits in one try block, so a malformed
     * customisation string stops the rows after it but leaves the rows already added.
     */
    public void addProductItem() {
        try {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            // Clearing first keeps a second call from duplicating rows.
            llItem.removeAllViews();
            // Deals are rendered inside this check as well, so when orderItemList is null no deals
            // are shown either.
            if (orderDetailRider.orderItemList != null) {
                for (int i = 0; i < orderDetailRider.orderItemList.size(); i++) {
                    View child = inflater.inflate(R.layout.expand_neworders_child_items, null, false);
                    TextView itemname = (TextView) child.findViewById(R.id.txtitemname);
                    TextView itemquantity = (TextView) child.findViewById(R.id.tvQuantity);
                    TextView itemamount = (TextView) child.findViewById(R.id.txttotalprice);
                    ImageView imgitemtype = (ImageView) child.findViewById(R.id.imgitemtype);


                    itemname.setText(orderDetailRider.orderItemList.get(i).itemName);

                    /**
                     * Customised items
                     */
                    LinearLayout ll_customized_data = (LinearLayout) child.findViewById(R.id.ll_customised_data);
                    LinearLayout ll_prefernces_data = (LinearLayout) child.findViewById(R.id.ll_prefence_data);
                    TextView tv_note = (TextView) child.findViewById(R.id.tv_item_note);
                    // A customisation value counts as absent when it is null, the text "null" or
                    // blank.
                    if (orderDetailRider.orderItemList.get(i).customdetails == null || orderDetailRider.orderItemList.get(i).customdetails.toString().equals("null") || orderDetailRider.orderItemList.get(i).customdetails.toString().trim().length() <= 0) {
                        ll_customized_data.setVisibility(View.GONE);
                    } else {
                        // Groups are separated by "|" and each group is "title:values" with
                        // comma-separated values. "Size:Large|Toppings:Olive,Onion" gives two
                        // groups, and the second shows "Toppings :" over two lines, Olive and
                        // Onion.
                        String[] customiz_item = orderDetailRider.orderItemList.get(i).customdetails.split("\\|");
                        Log.e("Custom:", String.valueOf(customiz_item));
                        for (int j = 0; j < customiz_item.length; j++) {
                            View customised_previous_items = inflater.inflate(R.layout.expand_inflate_customised_data, null, false);
                            String customised_item = customiz_item[j];
                            // The limit of 2 keeps later colons inside the value part. A group
                            // with no colon leaves arr with one element, and reading arr[1] then
                            // throws into the outer catch.
                            String[] arr = customised_item.split(":", 2);
                            TextView cust_title = (TextView) customised_previous_items.findViewById(R.id.tv_customised_title);
                            // A blank title leaves the title view with its layout text while the
                            // values are still listed.
                            if (arr[0].trim().length() != 0) {
                                cust_title.setText(arr[0] + " :");
                            }
                            LinearLayout ll_customized = (LinearLayout) customised_previous_items.findViewById(R.id.ll_inflate_selected_customised_items);
                            String[] arr2 = arr[1].split(",");
                            for (int k = 0; k < arr2.length; k++) {
                                TextView cust_inner_data = new TextView(getApplicationContext());
                                cust_inner_data.setText(arr2[k]);
                                cust_inner_data.setTextSize(11);
                                ll_customized.addView(cust_inner_data);
                            }
                            ll_customized_data.addView(customised_previous_items);
                        }
                        ll_customized_data.setVisibility(View.VISIBLE);
                    }

                    if (orderDetailRider.orderItemList.get(i).preferences == null || orderDetailRider.orderItemList.get(i).preferences.toString().equals("null") || orderDetailRider.orderItemList.get(i).preferences.toString().trim().length() <= 0) {
                        ll_prefernces_data.setVisibility(View.GONE);
                    } else {
                        ll_prefernces_data.setVisibility(View.VISIBLE);
                        // Preferences are comma-separated "title:value" pairs, so
                        // "Spice:Hot,Cheese:Extra" becomes two rows.
                        String[] customiz_pref_item = orderDetailRider.orderItemList.get(i).preferences.split(",");
                        for (int p = 0; p < customiz_pref_item.length; p++) {
                            View Preferences_data = inflater.inflate(R.layout.expand_inflate_customised_data, null, false);
                            String cust_pref_item = customiz_pref_item[p];
                            // This split has no limit, so only the text between the first and
                            // second colon is shown. A pair without a colon throws on arr1[1].
                            String[] arr1 = cust_pref_item.split(":");
                            TextView cust_title = (TextView) Preferences_data.findViewById(R.id.tv_customised_title);
                            if (!arr1[0].trim().equals("")) {
                                cust_title.setText(arr1[0] + ": ");
                            }

                            LinearLayout ll_customized = (LinearLayout) Preferences_data.findViewById(R.id.ll_inflate_selected_customised_items);
                            TextView cust_inner_data = new TextView(getApplicationContext());
                            cust_inner_data.setText(arr1[1]);
                            cust_inner_data.setTextSize(11);
                            ll_customized.addView(cust_inner_data);


                            ll_prefernces_data.addView(Preferences_data);
                        }

                    }
                    // The per-item note uses the same absent rule as customisations and is shown
                    // with a "Note : " prefix.
                    if (orderDetailRider.orderItemList.get(i).note == null || orderDetailRider.orderItemList.get(i).note.toString().equals("null") || orderDetailRider.orderItemList.get(i).note.toString().trim().length() <= 0) {
                        tv_note.setVisibility(View.GONE);

                    } else {
                        tv_note.setVisibility(View.VISIBLE);
                        tv_note.setText("Note : " + orderDetailRider.orderItemList.get(i).note);
                    }
                    // Quantity shows unit price then count, for example "6.00 X 2", and the amount
                    // column uses amountN through setDecimalTwo.
                    itemquantity.setText(orderDetailRider.orderItemList.get(i).price + " X " + orderDetailRider.orderItemList.get(i).quantity);
                    itemamount.setText(orderDetailRider.currency + setDecimalTwo(orderDetailRider.orderItemList.get(i).amountN));
                    // "1" sets the veg image and "0" sets the non-veg background. Any other value
                    // leaves the icon view as inflated.
                    if (orderDetailRider.orderItemList.get(i).isveg.equals("1")) {
                        imgitemtype.setImageResource(R.drawable.veg);
                    } else if (orderDetailRider.orderItemList.get(i).isveg.equals("0")) {
                        imgitemtype.setBackgroundResource(R.drawable.nonveg);
                    }
                    llItem.addView(child);
                }

                // Deals reuse the item row layout and add a nested block listing the deal's
                // component items.
                if (orderDetailRider.orderDealList != null) {
                    for (int j = 0; j < orderDetailRider.orderDealList.size(); j++) {
                        View dealChild = inflater.inflate(R.layout.expand_neworders_child_items, null, false);
                        TextView dealitemname = (TextView) dealChild.findViewById(R.id.txtitemname);
                        TextView dealitemquantity = (TextView) dealChild.findViewById(R.id.tvQuantity);
                        TextView dealtotalamount = (TextView) dealChild.findViewById(R.id.txttotalprice);
                        ImageView imgdeal = (ImageView) dealChild.findViewById(R.id.imgitemtype);
                        dealitemname.setText(orderDetailRider.orderDealList.get(j).dealName);
                        dealitemquantity.setText(orderDetailRider.orderDealList.get(j).dealPrice + " X " + orderDetailRider.orderDealList.get(j).qty);
                        // The deal total is withCustomisedPrice times qty. For example, 4.5 and 2
                        // give 9.0, which setDecimalTwo shows as "9".
                        dealtotalamount.setText(orderDetailRider.currency + setDecimalTwo(String.valueOf(Double.parseDouble(orderDetailRider.orderDealList.get(j).withCustomisedPrice) * Double.parseDouble(orderDetailRider.orderDealList.get(j).qty))));
                        LinearLayout ll_deal_item = (LinearLayout) dealChild.findViewById(R.id.ll_deal_item);
                        ll_deal_item.setVisibility(View.VISIBLE);
                        // The deal block is emptied before filling, so each inflated row starts
                        // with only the views added below.
                        ll_deal_item.removeAllViews();
                        Log.e("OrderItem:", String.valueOf(orderDetailRider.orderDealList.get(j).orderItemList));
                        if (orderDetailRider.orderDealList.get(j).orderItemList != null) {
                            for (int k = 0; k < orderDetailRider.orderDealList.get(j).orderItemList.size(); k++) {
                                // Each component item becomes a horizontal row with a 25 by 25 veg
                                // or non-veg icon and its name in grey at size 13.
                                LinearLayout ll_deal_item_image_text = new LinearLayout(getApplicationContext());
                                ll_deal_item_image_text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_deal_item_image_text.getLayoutParams();
                                layoutParams.setMargins(5, 0, 10, 5);
                                ll_deal_item_image_text.setLayoutParams(layoutParams);
                                ll_deal_item_image_text.setVisibility(View.VISIBLE);
                                ImageView el_text = new ImageView(getApplicationContext());

                                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(25, 25);
                                layoutParams1.setMargins(0, 5, 10, 5);
                                el_text.setLayoutParams(layoutParams1);

                                TextView textView = new TextView(getApplicationContext());
                                textView.setText(orderDetailRider.orderDealList.get(j).orderItemList.get(k).itemName);
                                textView.setTextSize(13);
                                textView.setTextColor(Color.GRAY);
                                Log.e("itemName", orderDetailRider.orderDealList.get(j).orderItemList.get(k).itemName);
                                // For component items, any isveg value other than "1" gets the
                                // non-veg icon.
                                if (orderDetailRider.orderDealList.get(j).orderItemList.get(k).isveg.equals("1")) {
                                    el_text.setImageResource(R.drawable.veg);
                                } else {
                                    el_text.setImageResource(R.drawable.nonveg);
                                }
                                ll_deal_item_image_text.addView(el_text);
                                ll_deal_item_image_text.addView(textView);
                                // A vertical container collects this component's customisation
                                // groups. It stays hidden when the item has no customisation.
                                LinearLayout ll_deal_item_details = new LinearLayout(getApplicationContext());
                                ll_deal_item_details.setOrientation(LinearLayout.VERTICAL);
                                ll_deal_item_details.setVisibility(View.VISIBLE);
                                ll_deal_item_details.removeAllViews();
                                /**
                                 * For Customised Data
                                 */
                                if (orderDetailRider.orderDealList.get(j).orderItemList.get(k).customdetails == null || orderDetailRider.orderDealList.get(j).orderItemList.get(k).customdetails.equals("null") || orderDetailRider.orderDealList.get(j).orderItemList.get(k).customdetails.trim().length() <= 0) {
                                    ll_deal_item_details.setVisibility(View.GONE);
                                } else {
                                    // Groups are split on "|" and then at the first colon. Each
                                    // comma-separated value is cut at its own first colon, and
                                    // only that leading part is shown.
                                    // "Drink:Cola:1.00,Fanta:1.00" shows the title "Drink: " and
                                    // the text "Cola , Fanta".
                                    String[] customiz_deal_item = orderDetailRider.orderDealList.get(j).orderItemList.get(k).customdetails.split("\\|");
                                    for (int l = 0; l < customiz_deal_item.length; l++) {
                                        View cust_items = inflater.inflate(R.layout.expand_inflate_deal_customised_data, null, false);
                                        String cust_item = customiz_deal_item[l];
                                        Log.e("customised_item:", cust_item);
                                        String[] arr = cust_item.split(":", 2);
                                        Log.e("arr1:", String.valueOf(arr));
                                        TextView cust_title = (TextView) cust_items.findViewById(R.id.tv_customised_title);
                                        if (!arr[0].trim().equals("")) {
                                            cust_title.setText(arr[0] + ": ");
                                        } else {
                                            cust_title.setVisibility(View.GONE);
                                        }
                                        TextView cust_inner_data = (TextView) cust_items.findViewById(R.id.tvCustomisedItems);
                                        String[] arr2 = arr[1].split(",");

                                        for (int m = 0; m < arr2.length; m++) {
                                            ll_deal_item_image_text.setVisibility(View.VISIBLE);
                                            Log.e("array2:", arr2[m]);
                                            String[] array3 = arr2[m].split(":");
                                            Log.e("array3:", String.valueOf(array3));

                                            // Every value except the last gets a " , " separator.
                                            // Blank leading parts are skipped, and their
                                            // separators with them.
                                            if (!(m == arr2.length - 1)) {
                                                if (!array3[0].trim().equals("")) {
                                                    cust_inner_data.setText(cust_inner_data.getText().toString() + array3[0] + " , ");
                                                }
                                            } else {
                                                if (!array3[0].trim().equals("")) {
                                                    cust_inner_data.setText(cust_inner_data.getText().toString() + array3[0]);
                                                }
                                            }
                                        }
                                        ll_deal_item_details.addView(cust_items);
                                    }
                                }
                                // Within a deal block each component item adds its name row, then
                                // its customisation container, then one wrapper per preference.
                                ll_deal_item.addView(ll_deal_item_image_text);
                                ll_deal_item.addView(ll_deal_item_details);
                                /**
                                 * For Preferences
                                 */
                                if (orderDetailRider.orderDealList.get(j).orderItemList.get(k).preferences != null && !orderDetailRider.orderDealList.get(j).orderItemList.get(k).preferences.equals("null") && orderDetailRider.orderDealList.get(j).orderItemList.get(k).preferences.trim().length() > 0) {
                                    String[] customiz_pref_item = orderDetailRider.orderDealList.get(j).orderItemList.get(k).preferences.split(",");
                                    for (int p = 0; p < customiz_pref_item.length; p++) {
                                        LinearLayout linearLayout = new LinearLayout(getApplicationContext());
                                        linearLayout.setVisibility(View.VISIBLE);
                                        linearLayout.removeAllViews();
                                        View Preferences_data = inflater.inflate(R.layout.expand_inflate_deal_customised_data, null, false);
                                        String cust_pref_item = customiz_pref_item[p];
                                        String[] arr1 = cust_pref_item.split(":");
                                        TextView cust_title = (TextView) Preferences_data.findViewById(R.id.tv_customised_title);
                                        if (!arr1[0].trim().equals("")) {
                                            cust_title.setText(arr1[0] + ": ");
                                        }

                                        LinearLayout ll_customized = (LinearLayout) Preferences_data.findViewById(R.id.ll_inflate_selected_customised_items);
                                        TextView cust_inner_data = new TextView(getApplicationContext());
                                        cust_inner_data.setText(arr1[1]);
                                        cust_inner_data.setTextSize(9);
                                        ll_customized.addView(cust_inner_data);
                                        linearLayout.addView(Preferences_data);
                                        ll_deal_item.addView(linearLayout);
                                    }
                                }

                            }

                        }
                        llItem.addView(dealChild);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and rows added before the failure stay on screen.
            e.printStackTrace();
        }
    }

    /**
     * Per-activity queue created on first use by getRequestQueue and stopped in onDestroy.
     * sharedRequestQueue is static and used only by JSONParse, so it is never stopped here.
     */
    private RequestQueue requestQueue;
    private static RequestQueue sharedRequestQueue;

    /**
     * Lazily builds the queue with the application context. Later calls return the same instance,
     * so the report fetch and the status updates all go through it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    @Override
    protected void onDestroy() {
        // Stopping halts the queue's dispatchers, so requests still waiting are not sent after the
        // screen closes.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Fetches the driver's report for the intent's date and renders the entry matching OrderId. pd
     * is shown first and is dismissed on every path the response or error listener takes.
     */
    public void getorders() {
        showdialog();
        try {

            Date c = Calendar.getInstance().getTime();
            currDate = new SimpleDateFormat("yyyy-MM-dd").format(c);
            // currDate becomes the order_date extra when one was passed, otherwise today's date.
            // It is not part of the URL below.
            currDate = (Date == null || Date.equals("")) ? currDate : Date;
            // The query carries only driverId and dridate. The reply's data array is scanned
            // client-side for the wanted OrderId.
            String url = "https://orders.example/api/DriverWD/GetDriverOrderReportDateWiseWD?driver_id=" + driverId + "&binding_date=" + dridate;
            Debugger.debugE("URL : " + url);
            Log.e("orders", url);

            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new
                    Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                Debugger.debugE("Response" + response);

                                JSONObject obj = new JSONObject(response);
                                // Only response_code "1" is parsed. Any other code falls through
                                // to the dismissal below without a message.
                                if (obj.getString("response_code").equals("1")) {

                                    // data is a string holding a JSON array, so it is parsed a
                                    // second time.
                                    JSONArray datajarry = new JSONArray(obj.getString("data"));

                                    for (int i = 0; i < datajarry.length(); i++) {
                                        JSONObject r = datajarry.getJSONObject(i);
                                        try {
                                            if (r.getString("OrderId").equalsIgnoreCase(OrderId)) {
                                                // Gson maps the matched entry into OrderDetail. The
                                                // loop continues afterwards, so a later entry with
                                                // the same id would be mapped and rendered again.
                                                orderDetailRider = new Gson().fromJson(String.valueOf(r), OrderDetail.class);
                                                OrderStatus = orderDetailRider.orderstatus;
                                                OrderDMethod = orderDetailRider.deliveryMethod;
                                                // Status "4" shows accept, decline and print. Both
                                                // "2" branches keep the submit panel but hide those
                                                // three buttons, and "3", "5", "6" and "7" hide the
                                                // panel and buttons.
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

                                                }
                                                // for Driver Pick Up
                                                else if (OrderStatus.equalsIgnoreCase("2")) {
                                                    llsubmit.setVisibility(View.VISIBLE);
                                                    btnapprove.setVisibility(View.GONE);
                                                    btnDecline.setVisibility(View.GONE);
                                                    btnPrint.setVisibility(View.GONE);

                                                }
                                                // for delivered order
                                                else if (OrderStatus.equalsIgnoreCase("3")) {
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
                                                }
                                                // for cancelled order
                                                else if (OrderStatus.equalsIgnoreCase("7")) {
                                                    llsubmit.setVisibility(View.GONE);
                                                    btnapprove.setVisibility(View.GONE);
                                                    btnDecline.setVisibility(View.GONE);
                                                    btnPrint.setVisibility(View.GONE);
                                                }
                                                // setData runs only after the status and method
                                                // fields above are set, because its panel and label
                                                // choices compare them.
                                                setData();

                                            }
                                        } catch (Exception e) {
                                            // A failure on one entry dismisses the dialog and logs
                                            // it, and the loop moves on to the next entry.
                                            pd.dismiss();
                                            Log.e("Exception =", e.getMessage());
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Reached also when no entry matched, in which case the layout
                                // stays unfilled.
                                pd.dismiss();
                            } catch (JSONException e) {
                                // Malformed JSON is reported with the same connection message the
                                // network error uses.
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
            // All requests share one request queue.
            RequestQueue requestQueue = getRequestQueue();
            requestQueue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Offers three status choices for an order in progress. The chosen label replaces the button
     * text at once, whether or not the update request later succeeds.
     */
    public void selectOrderType(final TextView textView) {
        final String[] listItems = {"Order Preparing", "Order Dispatched", "Order Delivered"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(listItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String selected = listItems[i];
                textView.setText(selected);
                dialogInterface.dismiss();
                // Index 1, Dispatched, sends a request only for Home Delivery orders; for other
                // methods only the label changes. Index 0 never sends anything.
                if (i == 1) {
                    if (orderDetailRider.deliveryMethod.equals("Home Delivery")) {
                        try {
                            showdialog();
                            UpdateDispatch(orderDetailRider.orderId);
                            // The broadcast goes out right after the request is queued, and
                            // UpdateDispatch or UpdateDeliver broadcasts the same action again
                            // when the reply arrives.
                            Intent updated = new Intent("approve_deliver_estatus_response");
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(updated);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                else if (i == 2) {
                    try {
                        showdialog();
                        UpdateDeliver(orderDetailRider.orderId);
                        Intent updated = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(updated);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        AlertDialog mDialog = builder.create();
        mDialog.show();
    }

    public void showdialog() {
        try {
            // Each call builds a fresh non-cancelable dialog and stores it in pd, so only the most
            // recent one can be dismissed through the field.
            pd = new ProgressDialog(this);
            pd.setCancelable(false);
            pd.setMessage("Please Wait...");
            pd.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    TimePickerDialog timePickerDialog;
    /**
     * Accept flow: stops the alert sound and works out the earliest allowed time, which is the
     * requested delivery time for scheduled orders or the current time for "now" orders. It
     * proposes a time and shows a dialog where staff move it in 5-minute steps or with a picker
     * before sending approval.
     */
    @OnClick(R.id.tvAcceptOrders)
    public void tvApproveClick() {
        // to stop the sound
        Intent ii = new Intent(this, BackgroundSoundService.class);
        stopService(ii);
        Calendar now = Calendar.getInstance();

        SimpleDateFormat month_date;
        String delivery_date;
        String[] items;
        int req_hour = 0;
        int req_minute = 0;
        // A scheduled order's orderDeliveryTime is split on spaces. With five tokens ending in
        // "07:30 PM", the first three form the date and "07:30" is the time.
        if (!orderDetailRider.orderStatusTime.equals("now")) {
            items = orderDetailRider.orderDeliveryTime.split(" ");
            if (items.length > 3) {
                delivery_date = items[0] + " " + items[1] + " " + items[2];
            } else {
                // With three tokens or fewer the first token alone is taken as the date.
                delivery_date = items[0];
            }
            String delivery_time = "";
            // When the last token is AM or PM the time is the token before it; otherwise the last
            // token is the time itself.
            if (items[items.length - 1].equals("AM") || items[items.length - 1].equals("PM")) {
                delivery_time = items[items.length - 2];
            } else {
                delivery_time = items[items.length - 1];
            }
            String[] split = delivery_time.split(":");
            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);
            // Converts 12-hour to 24-hour: 7 PM becomes 19, 12 PM stays 12 and 12 AM becomes 0.
            if (items[items.length - 1].equals("PM") && hour < 12) {
                hour += 12;
            } else if (items[items.length - 1].equals("AM") && hour == 12) {
                hour = 0;
            }

            now.set(Calendar.HOUR_OF_DAY, hour);
            now.set(Calendar.MINUTE, minute);
            // For scheduled orders the requested time and the proposed time start equal.
            req_hour = now.get(Calendar.HOUR_OF_DAY);
            req_minute = now.get(Calendar.MINUTE);
        } else {
            month_date = new SimpleDateFormat("MMM");
            req_hour = now.get(Calendar.HOUR_OF_DAY);
            req_minute = now.get(Calendar.MINUTE);
            // For "now" orders the date text is built as day, short month name and year from
            // today.
            delivery_date = String.valueOf(now.get(Calendar.DAY_OF_MONTH)) + " " + month_date.format(now.getTime()) + " " + String.valueOf(now.get(Calendar.YEAR));
            int hour = now.get(Calendar.HOUR_OF_DAY);
            int minute = now.get(Calendar.MINUTE);
            // Preparation minutes from preferences push the proposal forward. At 14:50 with 20
            // minutes, minute becomes 70, which rolls over to 15:10, while the requested time
            // stays 14:50.
            minute += Integer.parseInt(appPref.getPreparationTime());
            if (minute > 60) {
                hour += 1;
                minute -= 60;
            }
            now.set(Calendar.HOUR_OF_DAY, hour);
            now.set(Calendar.MINUTE, minute);
        }

        final Dialog dialog = new Dialog(this);
        // The window is widened to full width with a transparent background so the custom layout
        // controls its own look.
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_ok_order);
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvMsg = (TextView) window.findViewById(R.id.tvMsg);
        TextView time_tv = window.findViewById(R.id.time_tv);
        // Hour and minute are shown without zero padding, so 15:05 appears as "15:5".
        time_tv.setText(now.get(Calendar.HOUR_OF_DAY) + ":" + now.get(Calendar.MINUTE));
        TextView minus_tv = window.findViewById(R.id.minus_tv);
        TextView textView = window.findViewById(R.id.tvMsg1);
        // The message shows the requested time, the lower bound the minus button and the picker
        // enforce.
        textView.setText("Delivery for " + req_hour + ":" + req_minute);
        minus_tv.setClickable(false);
        // finalNow2 is the same Calendar as now. The buttons and the picker all change this one
        // object, and the picker opens on its current value.
        final Calendar finalNow2 = now;
        final int fhour = req_hour;
        final int fminute = req_minute;
        final TextView fminus_tv = minus_tv;
        // Steps the proposal back 5 minutes while it stays at or after the requested time. With a
        // request at 14:50 and a proposal at 15:10, presses give 15:05, 15:00, 14:55 and 14:50; a
        // further press leaves 14:50 and marks the button not clickable.
        minus_tv.setOnClickListener(v -> {
            int minute = finalNow2.get(Calendar.MINUTE);
            int hour = finalNow2.get(Calendar.HOUR_OF_DAY);
            if (fhour <= finalNow2.get(Calendar.HOUR_OF_DAY)) {
                if (fhour == finalNow2.get(Calendar.HOUR_OF_DAY)) {
                    if (fminute + 5 > minute) {
                        fminus_tv.setClickable(false);
                    } else {
                        fminus_tv.setClickable(true);
                        minute -= 5;
                        if (minute < 0) {
                            hour -= 1;
                            minute += 60;
                        }
                    }
                } else if (hour * 60 + minute - 5 >= fhour * 60 + fminute) {
                    fminus_tv.setClickable(true);
                    minute -= 5;
                    if (minute < 0) {
                        hour = hour - 1;
                        minute += 60;
                    }
                }

            }
            finalNow2.set(Calendar.HOUR_OF_DAY, hour);
            finalNow2.set(Calendar.MINUTE, minute);
            time_tv.setText(finalNow2.get(Calendar.HOUR_OF_DAY) + ":" + finalNow2.get(Calendar.MINUTE));
        });
        TextView plus_tv = window.findViewById(R.id.plus_tv);
        // Steps the proposal forward 5 minutes, then re-evaluates whether the minus button may
        // step back again.
        plus_tv.setOnClickListener( v -> {
            int minute = finalNow2.get(Calendar.MINUTE);
            int hour = finalNow2.get(Calendar.HOUR_OF_DAY);
            minute += 5;
            // Crossing the hour rolls over, so 15:58 plus 5 gives minute 63 and becomes 16:03.
            if (minute > 60) {
                hour += 1;
                minute -= 60;
            }
            if (fhour <= finalNow2.get(Calendar.HOUR_OF_DAY)) {
                if (fhour == finalNow2.get(Calendar.HOUR_OF_DAY)) {
                    if (fminute + 5 <= minute) {
                        fminus_tv.setClickable(true);
                    } else {
                        fminus_tv.setClickable(false);
                    }
                } else {
                    fminus_tv.setClickable(true);
                }
            }
            finalNow2.set(Calendar.HOUR_OF_DAY, hour);
            finalNow2.set(Calendar.MINUTE, minute);
            time_tv.setText(finalNow2.get(Calendar.HOUR_OF_DAY) + ":" + finalNow2.get(Calendar.MINUTE));
        });
        TextView btn_ok = window.findViewById(R.id.btn_popup_ok);
        String finalDelivery_date = delivery_date;
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    showdialog();
                    // The approval sends the zero-padded proposal followed by the date text, for
                    // example "15:05" plus a space and the delivery date. It uses OrderId from the
                    // intent.
                    UpdateApprove(OrderId, String.format("%02d:%02d", finalNow2.get(Calendar.HOUR_OF_DAY), finalNow2.get(Calendar.MINUTE)) + " " + finalDelivery_date);
                    // This broadcast goes out as soon as the request is queued; UpdateApprove does
                    // not broadcast again on reply.
                    Intent updated = new Intent("approve_decline_estatus_response");
                    LocalBroadcastManager.getInstance(DriverOrderDetails.this).sendBroadcast(updated);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        final int finalReq_hour = req_hour;
        int finalReq_minute = req_minute;
        time_tv.setOnClickListener(v -> {
            // The picker runs in 24-hour mode. A choice earlier than the requested hour, or in the
            // same hour with a smaller minute, only shows a toast whose text depends on whether
            // the order was for "now".
            timePickerDialog = new TimePickerDialog(DriverOrderDetails.this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                    if (selectedHour >= finalReq_hour) {
                        if (selectedHour == finalReq_hour && selectedMinute < finalReq_minute) {
                            if (orderDetailRider.orderStatusTime.equals("now")) {
                                Toast.makeText(DriverOrderDetails.this, "Delivery Time Should not be less than Current time!!!", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(DriverOrderDetails.this, "Delivery Time Should not be less than requested delivery time!!!", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // An accepted choice replaces the proposal, so the OK button and the
                            // step buttons continue from it.
                            finalNow2.set(Calendar.HOUR_OF_DAY, selectedHour);
                            finalNow2.set(Calendar.MINUTE, selectedMinute);
                            time_tv.setText(finalNow2.get(Calendar.HOUR_OF_DAY) + ":" + finalNow2.get(Calendar.MINUTE));
                        }
                    } else {
                        if (orderDetailRider.orderStatusTime.equals("now")) {
                            Toast.makeText(DriverOrderDetails.this, "Delivery Time Should not be less than Current time!!!", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(DriverOrderDetails.this, "Delivery Time Should not be less than requested delivery time!!!", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true);
            timePickerDialog.show();
        });
        dialog.show();
    }

    /**
     * Formats a numeric string with at most two decimals and no trailing zeros. "12.50" gives
     * "12.5", "3" gives "3" and "1234.567" gives "1234.57". A string that does not parse is logged
     * and returned unchanged.
     */
    public String setDecimalTwo(String total) {
        try {
            Double d = Double.parseDouble(total);
            DecimalFormat value = new DecimalFormat("##.##");
            return value.format(d);
        } catch (Exception e) {
            Log.e("Exception =", e.getMessage());
        }
        return total;
    }

    /**
     * Opens the status choice (preparing, dispatched, delivered) for an order in progress.
     */
    @OnClick(R.id.tvPendingOrders)
    public void tvPendingOrdersClick() {
        // The label view is passed so the chosen option can replace its text.
        selectOrderType(tvPendingOrders);
    }

    @OnClick(R.id.tvCall)
    public void tvCallClick() {
    }

    @OnClick(R.id.tvDeclineOrders)
    public void tvDeclineOrdersClick() {
        //to stop the sound
        Intent ii = new Intent(getApplicationContext(), BackgroundSoundService.class);
        getApplicationContext().stopService(ii);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Decline Order");
        // The dialog cannot be dismissed by tapping outside; it closes only through the OK button
        // after a reason is entered.
        builder.setCancelable(false);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.popup_reason, null);
        view.setPadding(40, 40, 40, 40);
        builder.setView(view);
        final EditText edreason = view.findViewById(R.id.edreason);
        View btn = view.findViewById(R.id.btn_popup_ok);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason = edreason.getText().toString();
                // An empty reason keeps the dialog open with a toast; only a non-empty reason
                // triggers the request.
                if (reason.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please Enter Reason", Toast.LENGTH_SHORT).show();
                } else {
                    reason = edreason.getText().toString();
                    try {
                        show.dismiss();
                        showdialog();
                        // UpdateDecline declares UnsupportedEncodingException from URL-encoding
                        // the reason, which is why this catch exists.
                        UpdateDecline(OrderId, reason);
                        Intent updated = new Intent("approve_decline_estatus_response");
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(updated);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The built dialog is kept in show so the OK handler can dismiss it.
        show = builder.show();
        show.show();
    }

    /**
     * Asks the server to mark the order delivered through the URL built by MyServices. Success and
     * failure replies are handled alike: pd is dismissed, the server message is shown and a
     * refresh broadcast is sent.
     */
    public void UpdateDeliver(String orderId) {
        servicestring = MyServices.Restaurant_UpdateStatus(getApplicationContext(), String.valueOf(orderId), getApplication().getString(R.string.UpdateStatusDeliverd), "");
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Debugger.debugE("RESPONSE : " + response);
                            JSONObject object = new JSONObject(response);
                            if (object.getString("response_code").equals("1")) {
                                pd.dismiss();
                                Common_Functions.showOkDialogCancelableFalseNew(object.getString("message"), DriverOrderDetails.this);
                                Intent advertisement = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(advertisement);
                            } else {
                                pd.dismiss();
                                Common_Functions.showOkDialogCancelableFalseNew(object.getString("message"), DriverOrderDetails.this);

                                Intent advertisement = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(advertisement);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON only dismisses pd, with no message or
                            // broadcast.
                            pd.dismiss();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                // Network errors show the Volley error text in a long toast.
                Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // All requests share one request queue.
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the server to mark the order dispatched. It follows the same reply handling as
     * UpdateDeliver, except that the broadcast is sent before the message dialog.
     */
    public void UpdateDispatch(String orderId) {
        servicestring = MyServices.Restaurant_UpdateStatus(getApplicationContext(), String.valueOf(orderId), getApplication().getString(R.string.UpdateStatusDispatch), "");
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Debugger.debugE("RESPONSE : " + response);
                            JSONObject object = new JSONObject(response);
                            if (object.getString("response_code").equals("1")) {
                                pd.dismiss();
                                Intent advertisement = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(advertisement);
                                Common_Functions.showOkDialogCancelableFalseNew(object.getString("message"), DriverOrderDetails.this);
                            } else {
                                pd.dismiss();
                                Intent advertisement = new Intent("approve_deliver_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(advertisement);
                                Common_Functions.showOkDialogCancelableFalseNew(object.getString("message"), DriverOrderDetails.this);
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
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
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Printing depends on the saved printer setting. -1 asks for configuration first, 0 opens
     * BluetoothPrint with the order id, 2 uses USBPrinting, and any other value uses
     * NetworkPrinting.
     */
    @OnClick(R.id.tvPrintInvoice)
    public void tvPrintInvoiceClick() {
        if (appPref.getPrinterSetting() == -1) {
            Toast.makeText(this, "First Configure Printer By going into Printer Setting", Toast.LENGTH_LONG).show();

        } else if (appPref.getPrinterSetting() == 0) {
            Intent intent = new Intent(DriverOrderDetails.this, BluetoothPrint.class);
            intent.putExtra("order_id", OrderId);
            startActivity(intent);
        } else if (appPref.getPrinterSetting() == 2) {
            new USBPrinting(this, OrderId);
        } else {
            new NetworkPrinting(this, OrderId);
        }
    }

    /**
     * Same printer dispatch as tvPrintInvoiceClick, wired to the print button on the pending
     * panel.
     */
    @OnClick(R.id.tvPrintPendingOrders)
    public void tvPrintPendingOrdersClick() {
        if (appPref.getPrinterSetting() == -1) {
            Toast.makeText(this, "First Configure Printer By going into Printer Setting", Toast.LENGTH_LONG).show();

        } else if (appPref.getPrinterSetting() == 0) {
            Intent intent = new Intent(DriverOrderDetails.this, BluetoothPrint.class);
            intent.putExtra("order_id", OrderId);
            startActivity(intent);
        } else if (appPref.getPrinterSetting() == 2) {
            new USBPrinting(this, OrderId);
        } else {
            new NetworkPrinting(this, OrderId);
        }
    }

    /**
     * Same printer dispatch again, wired to the print button on the delivered panel.
     */
    @OnClick(R.id.tvPrintInVoiceDelivered)
    public void tvPrintInVoiceDeliveredClick() {
        if (appPref.getPrinterSetting() == -1) {
            Toast.makeText(this, "First Configure Printer By going into Printer Setting", Toast.LENGTH_LONG).show();

        } else if (appPref.getPrinterSetting() == 0) {
            Intent intent = new Intent(DriverOrderDetails.this, BluetoothPrint.class);
            intent.putExtra("order_id", OrderId);
            startActivity(intent);
        } else if (appPref.getPrinterSetting() == 2) {
            new USBPrinting(this, OrderId);
        } else {
            new NetworkPrinting(this, OrderId);
        }

    }

    /**
     * Sends the approval with the chosen time-and-date text as its extra argument. Both reply
     * codes dismiss pd and show the server message, and no broadcast is sent here.
     */
    public void UpdateApprove(String orderId, String delivery_date) {
        servicestring = MyServices.Restaurant_UpdateStatus(getApplicationContext(), String.valueOf(orderId), getString(R.string.UpdateStatusApprove), delivery_date);
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Debugger.debugE("RESPONSE : " + response);
                            JSONObject object = new JSONObject(response);
                            if (object.getString("response_code").equals("1")) {
                                pd.dismiss();
                                Common_Functions.showOkDialogCancelableFalseNew(object.getString("message"), DriverOrderDetails.this);
                            } else {
                                pd.dismiss();
                                Common_Functions.showOkDialogCancelableFalseNew(object.getString("message"), DriverOrderDetails.this);
                            }
                        } catch (Exception e) {
                            pd.dismiss();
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
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    public void UpdateDecline(String orderId, String reason) throws UnsupportedEncodingException {
        // The reason is URL-encoded as UTF-8 before going into the query, so "Out of stock" is
        // sent as "Out+of+stock".
        String encode_reason = URLEncoder.encode(reason, "utf-8");
        servicestring = MyServices.Restaurant_UpdateStatus_Decline(getApplicationContext(), String.valueOf(orderId), encode_reason);
        Debugger.debugE("URL : " + servicestring);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Debugger.debugE("RESPONSE : " + response);
                            JSONObject object = new JSONObject(response);
                            // Both reply codes dismiss pd, broadcast the approve/decline refresh
                            // action and show the server's message.
                            if (object.getString("response_code").equals("1")) {
                                pd.dismiss();
                                Intent advertisement = new Intent("approve_decline_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(advertisement);
                                Common_Functions.showOkDialogCancelableFalseNew(object.getString("message"), DriverOrderDetails.this);
                            } else {
                                pd.dismiss();
                                Intent advertisement = new Intent("approve_decline_estatus_response");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(advertisement);
                                Common_Functions.showOkDialogCancelableFalseNew(object.getString("message"), DriverOrderDetails.this);
                            }
                        } catch (JSONException e) {
                            pd.dismiss();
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
        RequestQueue requestQueue = getRequestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Writes the int big-endian into four bytes and prints each one in hex, then returns only the
     * lowest-order byte. For example, 0x1234 gives bytes 00 00 12 34 and returns 0x34.
     */
    public static byte intToByteArray(int value) {

        byte[] b = ByteBuffer.allocate(4).putInt(value).array();
        for (int k = 0; k < b.length; k++)

            System.out.println("Bytes  [" + k + "] = " + "0x" + UnicodeFormatter.byteToHex(b[k]));

        return b[3];
    }

    /**
     * Task that queues a request for URL and rebuilds the print-text lists from the matching
     * order. The parsing happens in the Volley listener, not in doInBackground.
     */
    public class JSONParse extends AsyncTask<String, String, String> {
        /**
         * This field shadows the activity's ProgressDialogPrint, so only the task's own dialog is
         * shown and dismissed.
         */
        public ProgressDialog ProgressDialogPrint;

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         */
        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread, so the dialog is visible before the background
            // step starts.
            ProgressDialogPrint = new ProgressDialog(DriverOrderDetails.this);
            ProgressDialogPrint.setMessage("Please Wait...");
            ProgressDialogPrint.setCancelable(false);
            ProgressDialogPrint.show();
        }

        /**
         * get json data from url
         */
        @Override
        protected String doInBackground(String... params) {
            try {
                // ItemArray and DealArray start empty for each run.
                ItemArray.clear();
                DealArray.clear();
                servicestring = URL;
                Debugger.debugE("URL : " + servicestring);
                StringRequest stringRequest = new StringRequest(Request.Method.GET, servicestring, new
                        Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    Debugger.debugE("RESPONSE : " + response);
                                    JSONObject object = new JSONObject(response);
                                    // The same response code is checked twice in a row. Any code
                                    // other than "1" shows a generic toast.
                                    if (object.getString("response_code").equals("1")) {
                                        if (object.getString("response_code").equals("1")) {
                                            JSONArray datajarry = new JSONArray(object.getString("data"));
                                            try {
                                                for (int i = 0; i < datajarry.length(); i++) {
                                                    JSONObject r = datajarry.getJSONObject(i);
                                                    // Only the first entry whose OrderId matches is
                                                    // used; the return at the end leaves the listener.
                                                    if (r.getString("OrderId").equalsIgnoreCase(OrderId)) {
                                                        CustName = r.getString("UserName");
                                                        ContactNo = r.getString("MobileNo");
                                                        PayType = r.getString("Payment_method");
                                                        OrderTime = r.getString("placed_order_time");
                                                        SubTotal = r.getString("amountN");
                                                        TotalAmount = r.getString("totalAmountN");
                                                        Discount = r.getString("discount");
                                                        DiscountedAmount = r.getString("discounted_amount");
                                                        if (r.getString("is_new_user").equalsIgnoreCase("yes")) {
                                                            CustType = "NEW CUSTOMER";
                                                        } else {
                                                            CustType = "REPEAT CUSTOMER";
                                                        }
                                                        // Cash becomes "COD - Unpaid". Online orders are
                                                        // labelled Paid in both branches, whatever their
                                                        // status code.
                                                        if (r.getString("Payment_method").equalsIgnoreCase("Cash")) {
                                                            PayType = "COD - Unpaid";
                                                        } else if (r.getString("Payment_method").equalsIgnoreCase(
                                                                "Online")) {
                                                            if (r.getString("orderstatus").equals("12")) {
                                                                PayType = "Online Payment - Paid";
                                                            } else {
                                                                PayType = "Online Payment - Paid";
                                                            }

                                                        }

                                                        // Any method other than Home Delivery or Take Away,
                                                        // curbside included, is labelled Dine In here.
                                                        if (r.getString("Delivery_method")
                                                                .equalsIgnoreCase("Home Delivery")) {
                                                            DeliveryMethod = "Home Delivery";
                                                        } else if (r.getString("Delivery_method")
                                                                .equalsIgnoreCase("Take Away")) {
                                                            DeliveryMethod = "Take Away/Pick Up";
                                                        } else {
                                                            DeliveryMethod = "Dine In";
                                                        }
                                                        JSONArray orderItemJSon = new JSONArray(
                                                                r.getString("OrderItemList"));
                                                        TotalItems = orderItemJSon.length();
                                                        if (r.getString("OrderItemList") != null) {
                                                            for (int j = 0; j < orderItemJSon.length(); j++) {
                                                                JSONObject j1 = orderItemJSon.getJSONObject(j);
                                                                ItemId = j1.getString("itemId");
                                                                ItemName = j1.getString("itemName");
                                                                ItemQty = j1.getString("quantity");
                                                                ItemPrice = j1.getString("priceN");
                                                                ItemTotalPrice = j1.getString("amountN");
                                                                // Customisations and preferences are joined with a
                                                                // newline, and the literal word null can appear when
                                                                // a field holds JSON null.
                                                                CustomDetails = j1.getString("customdetails") + "\n" + j1.getString("preferences");

                                                                // An item line reads name, then "qty X price Rs. ---
                                                                // total Rs.", then the customisation text.
                                                                String itemLine = ItemName + "\n" + ItemQty + " X "
                                                                        + ItemPrice + " Rs. --- " + ItemTotalPrice
                                                                        + " Rs. \n" + CustomDetails + "\n";
                                                                String copy = ItemQty + " X " + ItemName + " " + ItemPrice + System.lineSeparator() + CustomDetails;

                                                                ItemArray.add(itemLine);
                                                                copyArray.add(copy);
                                                            }
                                                        }

                                                        JSONArray dealItemJSon = new JSONArray(
                                                                r.getString("OrderDealList"));
                                                        // TotalItems gets the item count added a second
                                                        // time, so with 3 items it becomes 6. The first deal
                                                        // is then numbered 6 + 0 + 1 = 7, because the ints
                                                        // are summed before the ") " text is joined.
                                                        TotalItems = TotalItems + orderItemJSon.length();
                                                        // dealInfo is declared once for all deals, so each
                                                        // DealArray entry carries the item lines of every
                                                        // deal parsed up to that point.
                                                        String dealInfo = "";
                                                        if (r.getString("OrderDealList") != null) {
                                                            for (int j = 0; j < dealItemJSon.length(); j++) {
                                                                JSONObject jsonObject = dealItemJSon.getJSONObject(j);
                                                                DealID = jsonObject.getString("dealId");
                                                                DealName = jsonObject.getString("dealName");
                                                                DealQty = jsonObject.getString("qty");
                                                                DealPrice = jsonObject.getString("dealPrice");
                                                                DealTotalAmount = jsonObject.getString("totalDealPrice");
                                                                String orderMain = TotalItems + j + 1 + ") "
                                                                        + DealName + "\n" + DealQty + " X "
                                                                        + DealPrice + " Rs. --- " + DealTotalAmount
                                                                        + " Rs.\n";
                                                                JSONArray orderItems = new JSONArray(
                                                                        jsonObject.getString("OrderItemList"));
                                                                if (jsonObject.getString("OrderItemList") != null) {
                                                                    for (int m = 0; m < orderItems.length(); m++) {
                                                                        JSONObject jsonObject1 = orderItems
                                                                                .getJSONObject(m);
                                                                        DealItemId = jsonObject1.getString("itemId");
                                                                        DealItemName = jsonObject1
                                                                                .getString("itemName");
                                                                        DealItemQty = jsonObject1.getString("quantity");
                                                                        DealItemPrice = jsonObject1.getString("priceN");
                                                                        DealItemTotalPrice = jsonObject1
                                                                                .getString("amountN");
                                                                        DealCustomDetails = jsonObject1
                                                                                .getString("preferences");
                                                                        // Deal item lines use the preferences field directly
                                                                        // after "Rs." with no separator.
                                                                        String jj = DealItemName + "\n" + DealItemQty
                                                                                + " X " + DealItemPrice + " Rs. --- "
                                                                                + DealItemTotalPrice + " Rs."
                                                                                + DealCustomDetails + "\n";
                                                                        dealInfo = dealInfo + jj;
                                                                    }
                                                                }
                                                                DealArray.add(orderMain + dealInfo);
                                                            }
                                                        }
                                                        return;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    } else {
                                        Toast.makeText(DriverOrderDetails.this, "Something went wrong", Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    Log.e("JSONException = ", e.getLocalizedMessage());
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Network errors only show a toast. The task's dialog is dismissed
                        // independently in onPostExecute.
                        Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                    }
                });
                // Created once with the application context and kept in a static field, so later
                // tasks reuse it.
                if (sharedRequestQueue == null) {
                    sharedRequestQueue = Volley.newRequestQueue(getApplicationContext());
                }
                sharedRequestQueue.add(stringRequest);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("EXception = ", e.getLocalizedMessage());
            }
            // Returns right after queuing, so onPostExecute usually runs before the response
            // arrives, and the lists are filled later on Volley's delivery thread.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the dialog as soon as doInBackground has queued the request.
            if (ProgressDialogPrint != null) {
                ProgressDialogPrint.dismiss();
            }
        }
    }
}
