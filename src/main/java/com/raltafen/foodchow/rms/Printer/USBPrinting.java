/*
 * Fetches one order's details from a web API by its order id, keeps them in instance fields, and
 * prints them as a receipt on the USB printer whose name is saved in app preferences. The
 * constructor starts the request. A successful response fills the fields and calls printData,
 * which registers the broadcast receiver, releases any port held in slot id, and then connects at
 * once or asks for USB permission first. The receiver reacts to the permission result and to
 * "action_connect_state" broadcasts. On a connected state it queues sendReceiptWithResponse on the
 * ThreadPool, which builds the ESC command buffer and sends it to the DeviceConnFactoryManager in
 * slot id. The progress dialog, the parsed order fields and DeviceConnFactoryManager's static slot
 * array are shared by all these steps, and disconnectPrinter closes every port and stops the pool.
 */
package com.raltafen.foodchow.rms.Printer;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.printer.command.EscCommand;
import com.printer.command.LabelCommand;
import com.raltafen.foodchow.rms.Constant_Strings;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.URLS;
import com.raltafen.foodchow.rms.util.Utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class USBPrinting {

    /**
     * Message codes for mHandler: CONN_STATE_DISCONN is sent on USB detach, and
     * PRINTER_COMMAND_ERROR when the connected printer is not in ESC mode.
     */
    private static final int CONN_STATE_DISCONN = 0x007;
    private static final int PRINTER_COMMAND_ERROR = 0x008;
    private static final int CONN_PRINTER = 0x12;
    private static final int CONN_MOST_DEVICES = 0x11;
    private UsbManager usbManager;
    private PendingIntent mPermissionIntent;
    private ThreadPool threadPool;
    /**
     * Slot index into DeviceConnFactoryManager's static manager array, and the value matched
     * against the "id" extra of connection-state broadcasts; it is not reassigned in this class.
     */
    private int id = 0;
    /**
     * Progress dialog shown in getData; its message is updated as the flow moves from loading to
     * connecting to printing.
     */
    ProgressDialog pd;
    AppPref appPref;
    Context context;
    String customer_name, customer_email, customer_phone, Payment_method, date;
    JSONArray itemList, dealList, TaxArray;
    String delivery_time, delivery_method, order_notes, ready_time, order_currency, user_address;
    String final_order_id, vehicle_number, vehicle_type;
    String total, totalAmount;
    /**
     * Rows of [tax_name, tax_amount] built from TaxArray in getData.
     */
    String[][] Totaltax;
    String usbName;
    /**
     * Static, so every instance shares one queue; it is created from the application context so it
     * does not hold on to the caller's context.
     */
    private static RequestQueue requestQueue;

    /**
     * Construction alone starts the whole flow: fetch, connect and print all follow
     * asynchronously, so the context must stay usable until printing finishes.
     */
    public USBPrinting(Context context, String final_order_id) {

        this.context = context;
        this.final_order_id = final_order_id;
        getData(final_order_id);
    }

    /**
     * Shows the dialog, then issues a GET for the order with the id appended as the query value;
     * parsing and printing happen in the Volley callbacks on the main thread.
     */
    private void getData(String final_order_id) {
        pd = new ProgressDialog(context);
        pd.setMessage("Loading Data...");
        pd.show();
        URLS urls = new URLS();
        String URL = "https://api.restaurant.example/api/RMS/GetMyOrdersDetailWD?orderid=" + final_order_id;
        System.out.println("Get points URL : " + URL);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            String response_code = jsonResponse.getString("response_code");
                            // Only a response_code of "1" counts as success; any other code
                            // dismisses the dialog and shows the code in a toast.
                            if (response_code.equals("1")) {
                                System.out.println("We got it!!!");
                                // "data" and "emailOrder" are read with getString and parsed again
                                // from that text, while the tax list is read directly as an array.
                                JSONObject data = new JSONObject(jsonResponse.getString("data"));
                                JSONObject emailOrder = new JSONObject(data.getString("emailOrder"));
                                customer_name = emailOrder.getString("name");
                                customer_email = emailOrder.getString("email_id");
                                customer_phone = emailOrder.getString("user_mobile_no");
                                Payment_method = emailOrder.getString("payment_method");
                                order_notes = emailOrder.getString("notes");
                                ready_time = emailOrder.getString("ready_time");
                                order_currency = emailOrder.getString("currency");
                                // A pound sign currency is replaced with the letters "GBP" so the
                                // receipt prints plain letters instead of the symbol.
                                if (order_currency.equals("£")) {
                                    order_currency = "GBP";
                                }
                                USBPrinting.this.date = emailOrder.getString("trans_date");
                                delivery_time = emailOrder.getString("delivery_time");
                                delivery_method = emailOrder.getString("delivery_method");
                                // Restaurant address fields joined as "address, area" on one line
                                // and "city, state, country, pincode" on the next; printed only
                                // for home delivery.
                                user_address =
                                        emailOrder.getString("rest_address") + ", " + emailOrder.getString("rest_area") + "\n " + emailOrder.getString("rest_city") + ", " + emailOrder.getString("rest_state") + ", " + emailOrder.getString("rest_country") + ", " + emailOrder.getString("rest_pincode");
                                total = emailOrder.getString("amount");
                                vehicle_number = emailOrder.getString("vehicle_number");
                                vehicle_type = emailOrder.getString("vehicle_type");

                                totalAmount = emailOrder.getString("total_amount");
                                dealList = new JSONArray(data.getString("emailOrderedDealsList"));
                                itemList = new JSONArray(data.getString("emailOrderedItemsList"));
                                TaxArray = data.getJSONArray("emailOrderTaxList");

                                // Sized from the tax list, so an empty list gives a zero-row table
                                // and no tax lines.
                                Totaltax = new String[TaxArray.length()][2];
                                for (int i = 0; i < TaxArray.length(); i++) {
                                    JSONObject object = TaxArray.getJSONObject(i);
                                    Totaltax[i][0] = object.getString("tax_name");
                                    Totaltax[i][1] = object.getString("tax_amount");
                                }
                                // Called only after every field above is set, because the receipt
                                // builder reads them from the connection callbacks later.
                                printData();

                            } else {
                                pd.dismiss();
                                Toast.makeText(context, "Error While Loading Data " + response_code, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // Any missing key or malformed JSON stops parsing here, so printData
                            // is never reached and the dialog is closed.
                            e.printStackTrace();
                            pd.dismiss();
                            Toast.makeText(context, "Error While Loading Data " + e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors close the dialog and show Volley's error text.
                        pd.dismiss();
                        Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        );

        // Lazily created on first use and then reused by later instances.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Connects to the saved USB printer. The receiver is registered first so that permission and
     * connection broadcasts raised by the later steps are not missed.
     */
    public void printData() {
        pd.setMessage("Connecting printer...");

        try {
            appPref = new AppPref(context);
            setData();
            // Releases any port still open in slot id from an earlier print before a new manager
            // is built for it.
            closeport();
            usbName = appPref.getUSBPrinterName();
            usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            // Looks up the attached device whose name matches the one saved in preferences.
            UsbDevice usbDevice = Utils.getUsbDeviceFromName(context, usbName);

            if (usbManager.hasPermission(usbDevice)) {
                usbConn(usbDevice);
            } else {
                // The broadcast is limited to this app's package, and FLAG_MUTABLE lets the system
                // add the EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED extras that the receiver
                // reads.
                mPermissionIntent =
                        PendingIntent.getBroadcast(context, 0, new Intent("com.android.example.USB_PERMISSION").setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);

                // The user's answer arrives later as the "com.android.example.USB_PERMISSION"
                // broadcast handled in the receiver.
                usbManager.requestPermission(usbDevice, mPermissionIntent);
            }
        } catch (Exception e) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException ignored) {
            }
            pd.dismiss();
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when slot id is empty or has no port. Otherwise the reader is cancelled before
     * the port closes, and mPort is set to null so the slot starts fresh.
     */
    private void closeport() {
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].reader.cancel();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort.closePort();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort = null;
        }
    }

    /**
     * Registers the receiver for the permission result, USB attach and detach, and the two custom
     * printer actions. Each printData call registers it again, and the denied, connected and
     * failed branches unregister it.
     */
    public void setData() {
        IntentFilter usbFilter = new IntentFilter("com.android.example.USB_PERMISSION");
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        usbFilter.addAction("action_query_printer_state");
        usbFilter.addAction("action_connect_state");
        usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        context.registerReceiver(receiver, usbFilter);
    }

    /**
     * Drives the flow after printData: it grants or ends the connection on the permission result,
     * follows connection states for slot id, and forwards a detach to mHandler.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.android.example.USB_PERMISSION":
                    synchronized (this) {
                        // The device the permission answer refers to, taken from the system's
                        // extra.
                        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);// get usb device information
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) { //user choose YES for your previously popup window asking for grant permission for this usb device
                            if (null != usbDevice) {
                                System.out.println("permission ok for device " + usbDevice);
                                usbConn(usbDevice);
                            }
                        } else { //user choose No for your previously popup window asking for grant permission for this usb device
                            System.out.println("permission denied for device " + usbDevice);
                            // A refusal ends this print: the receiver is removed and the dialog
                            // closed without a toast.
                            context.unregisterReceiver(this);
                            pd.dismiss();
                        }
                    }
                    break;
                case "action_connect_state":
                    // Both extras default to -1, which matches no state case and no slot, so a
                    // broadcast without them is ignored.
                    int state = intent.getIntExtra("state", -1);
                    int deviceId = intent.getIntExtra("id", -1);
                    switch (state) {
                        // disconnected
                        case DeviceConnFactoryManager.CONN_STATE_DISCONNECT:
                            // Only a disconnect reported for this instance's slot closes the
                            // dialog.
                            if (id == deviceId) {
                                Toast.makeText(context, context.getResources().getString(R.string.str_conn_state_disconnect), Toast.LENGTH_SHORT).show();
                                pd.dismiss();
                            }
                            break;
                        // connecting
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTING:
                            Toast.makeText(context, context.getResources().getString(R.string.str_conn_state_connecting), Toast.LENGTH_SHORT).show();
                            break;
                        // connected
                        case DeviceConnFactoryManager.CONN_STATE_CONNECTED:
                            // This print's connection has its outcome; a later print registers its
                            // own receiver, so this one must not print again on that connection.
                            context.unregisterReceiver(this);
                            pd.setMessage("Printing Data....");
                            Toast.makeText(context, "Connected !!!", Toast.LENGTH_SHORT).show();
                            // Checks again that the slot has a manager that reports itself
                            // connected before any data is queued.
                            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getConnState()) {
                                // The receipt is built and sent on a pool worker, off the main
                                // thread, so toasts from that task go through mHandler.
                                threadPool = ThreadPool.getInstantiation();
                                threadPool.addTask(
                                        new Runnable() {
                                            @Override
                                            public void run() {
                                                // Only a printer in ESC command mode gets the
                                                // receipt; any other mode shows an error toast and
                                                // sends PRINTER_COMMAND_ERROR, which shows a second
                                                // toast asking for a command choice.
                                                if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].getCurrentPrinterCommand() == PrinterCommand.ESC) {
                                                    pd.dismiss();
                                                    sendReceiptWithResponse();
                                                } else {
                                                    pd.dismiss();
                                                    mHandler.post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(context, "Error While Printing Data...", Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                    mHandler.obtainMessage(PRINTER_COMMAND_ERROR).sendToTarget();
                                                }
                                            }
                                        });
                            } else {
                                pd.dismiss();
                                Utils.toast(context, context.getResources().getString(R.string.str_cann_printer));
                            }
                            break;
                        // connection failed
                        case DeviceConnFactoryManager.CONN_STATE_FAILED:
                            // A failed connection also unregisters, so a retry needs a new
                            // printData call.
                            context.unregisterReceiver(this);
                            Utils.toast(context, context.getResources().getString(R.string.str_conn_fail));
                            pd.dismiss();
                            Toast.makeText(context, context.getResources().getString(R.string.str_conn_state_disconnect), Toast.LENGTH_SHORT).show();
                            break;
                        default:
                            break;
                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    // A detach is passed to mHandler so the port is closed on the handler's
                    // thread.
                    mHandler.obtainMessage(CONN_STATE_DISCONN).sendToTarget();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this object; construction therefore needs a Looper thread, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case CONN_STATE_DISCONN:
                    // No manager in the slot means there is no port to close and no toast.
                    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null) {
                        break;
                    }
                    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].closePort(id);
                    Utils.toast(context, context.getResources().getString(R.string.str_disconnect_success));
                    break;
                case PRINTER_COMMAND_ERROR:
                    Utils.toast(context, context.getResources().getString(R.string.str_choice_printer_command));
                    break;
                case CONN_PRINTER:
                    Utils.toast(context, context.getResources().getString(R.string.str_cann_printer));
                    break;
                // network printer address passed in the message data
                case 9:
                    // Network printer connection: the IP and port are read from the message
                    // bundle, and a port string that is not numeric throws NumberFormatException
                    // from parseInt.
                    String ip = msg.getData().getString("Ip");
                    String portStr = msg.getData().getString("Port");
                    int port = Integer.parseInt(portStr);
                    DeviceConnFactoryManager netdevice = new DeviceConnFactoryManager.Build()
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.WIFI)
                            .setIp(ip)
                            .setId(id)
                            .setPort(port).build();
                    threadPool = ThreadPool.getInstantiation();
                    threadPool.addTask(new Runnable() {
                        @Override
                        public void run() {
                            // openPort is reached through slot id, not through the local builder
                            // result, and runs on the pool so the handler thread is not blocked.
                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                        }
                    });
                    break;
                default:
                    // Any unlisted message code opens a WiFi connection to a fixed address on the
                    // default port. It relies on threadPool having been set by an earlier case.
                    DeviceConnFactoryManager wifidevice = new DeviceConnFactoryManager.Build()
                            .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.WIFI)
                            .setIp("192.168.2.227")
                            .setId(id)
                            .setPort(Constant_Strings.WIFI_DEFAULT_PORT).build();
                    threadPool.addTask(new Runnable() {
                        @Override
                        public void run() {
                            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Builds a USB manager for slot id from the device and context, then opens it. The outcome is
     * handled in the receiver's action_connect_state cases.
     */
    private void usbConn(final UsbDevice usbDevice) {
        DeviceConnFactoryManager usbdevice = new DeviceConnFactoryManager.Build()
                .setId(id)
                .setConnMethod(DeviceConnFactoryManager.CONN_METHOD.USB)
                .setUsbDevice(usbDevice)
                .setContext(context).build();
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].openPort();
    }

    /**
     * Builds the whole receipt into one EscCommand buffer and sends it in a single call at the
     * end. It runs on a pool thread and reads the order fields set in getData. The sections are
     * header, delivery time, customer, address or vehicle, notes, deals, items, totals, taxes,
     * payment, paid status and date.
     */
    void sendReceiptWithResponse() {

        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 1);


        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        // A print mode stays active until the next addSelectPrintModes call, which is why each
        // section sets its own mode and the plain mode is restored after emphasized text.
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText(appPref.getShopName() + "\n\n");

        esc.addText(final_order_id + "\n");


        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("-------------------------------------\n");

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText(delivery_method + "\n\n");

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        // An empty ready_time means the server-supplied delivery_time is split on spaces. With
        // more than three tokens, up to five are read, "A B C D E", and print as "A B C" then "D E".
        // Otherwise three tokens print as "A" then "B C".
        if (ready_time.equals("")) {
            String[] time = delivery_time.split(" ");
            if (time.length > 3) {
                esc.addText("Delivery On: " + time[0] + " " + time[1] + " " + time[2] + "\n" + time[3] + (time.length > 4 ? " " + time[4] : "") + "\n");
            } else {
                esc.addText("Delivery On: " + time[0] + "\n" + time[1] + " " + time[2] + "\n");
            }
        } else {
            // A non-empty ready_time needs at least four space-separated tokens. "A B C D" prints
            // "B C D" on the first line and "A" below it.
            String[] readytime = ready_time.split(" ");
            esc.addText("Delivery On: " + readytime[1] + " " + readytime[2] + " " + readytime[3] + "\n" + readytime[0] + "\n");
        }


        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("-------------------------------------\n");

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText(customer_name + "\n\n");
        esc.addText(customer_phone + "\n\n");

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

        // Exact, case-sensitive matches on delivery_method: the address is printed only for "Home
        // Delivery", and the vehicle only for "Curbside".
        if (delivery_method.equals("Home Delivery")) {

            esc.addText(user_address + "\n");
        }

        if (delivery_method.equals("Curbside")) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            // With no vehicle number only the type prints; otherwise the line is "type : number".
            if (vehicle_number.equals("")) {
                esc.addText(vehicle_type + "\n");
            } else {
                esc.addText(vehicle_type + " : " + vehicle_number + "\n");
            }
        }

        // Empty notes print nothing. getString turns a JSON null into the text "null", which does
        // not count as empty.
        if (!order_notes.equals("")) {
            esc.addText("Notes : " + order_notes + "\n");
        }


        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("-------------------------------------\n");

        // Each deal has its own try block, so a malformed deal stops only its remaining lines; the
        // error toast is posted to mHandler because this runs on a pool thread.
        for (int i = 0; i < dealList.length(); i++) {

            try {

                JSONObject deal = dealList.getJSONObject(i);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
                esc.addText("  " + deal.getString("qty") + " x " + deal.getString("dealName") + "\n");

                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                // The deal price is computed here as unit price times quantity in exact decimal.
                // For example, "4.50" and "2" print as "9.00".
                esc.addText(order_currency + " " + new BigDecimal(deal.getString("withCustomisedPrice").trim()).multiply(new BigDecimal(deal.getString("qty").trim())).toPlainString() + "    \n");

                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);


                JSONArray dealItemList = deal.getJSONArray("emailOrderedItemsList");
                // One row per item in the deal: [itemName, singlePrice, quantity, preferenceName,
                // customDetails, itemNote]. The JSON is read fully before any item prints.
                String dealitems[][] = new String[dealItemList.length()][6];
                for (int j = 0; j < dealItemList.length(); j++) {
                    JSONObject items = dealItemList.getJSONObject(j);

                    dealitems[j][0] = items.getString("itemName");
                    dealitems[j][1] = items.getString("singlePrice");
                    dealitems[j][2] = items.getString("quantity");
                    dealitems[j][3] = items.getString("preferenceName");
                    dealitems[j][4] = items.getString("customDetails");
                    dealitems[j][5] = items.getString("itemNote");
                }
                for (int k = 0; k < dealitems.length; k++) {

                    esc.addText("       " + dealitems[k][0] + "\n");        //item name

                    if (!dealitems[k][3].equals("")) {
                        esc.addText("       " + dealitems[k][3] + "\n");    // preference
                    }

                    // Custom Details

                    // This shop prints only the part after "= " of each custom detail
                    if (appPref.getShopId().equals("3278")) {

                        // A customDetails value of the text "null" means no custom lines for this
                        // item.
                        if (!dealitems[k][4].equals("null")) {
                            // The pipe is escaped because split takes a regular expression and a
                            // bare "|" would match the empty string.
                            String[] customdetails = dealitems[k][4].split("\\|");
                            for (int l = 0; l < customdetails.length; l++) {
                                // A '|' segment without "= " is kept whole. Otherwise only the
                                // text after the first "= " is kept. For
                                // example, "Size= Large, Extra" becomes "Large, Extra" and prints
                                // as "Large" and " Extra".
                                String[] detailparts = customdetails[l].split("= ");
                                if (detailparts.length > 1) {
                                    customdetails[l] = detailparts[1];
                                }

                                String replacedetails = customdetails[l].replace(", ", "\n      ");
                                String[] indetails = customdetails[l].split(",");
                                if (indetails != null) {
                                    for (int m = 0; m < indetails.length; m++) {
                                        // Each comma piece prints on its own line; any further "=
                                        // " becomes a colon with the value indented on the next
                                        // line, and the pound sign becomes "GBP".
                                        esc.addText("      " + indetails[m].replaceAll("= ", ":\n           ").replace("£", "GBP") + "\n");
                                    }
                                }

                            }
                        }
                    } else {

                        if (!dealitems[k][4].equals("null")) {
                            // Without the shop-specific trimming, each piece keeps its label. For
                            // example, "Size= Large, Cheese" prints as "Size:" with "Large"
                            // indented below it, then " Cheese".
                            String[] customdetails = dealitems[k][4].split("\\|");

                            for (int l = 0; l < customdetails.length; l++) {
                                String replacedetails = customdetails[l].replace(", ", "\n           ");
                                String[] indetails = customdetails[l].split(",");
                                if (indetails != null) {
                                    for (int m = 0; m < indetails.length; m++) {
                                        esc.addText("       " + indetails[m].replaceAll("= ", ":\n           ").replace("£", "GBP") + "\n");
                                    }
                                }
                            }
                        }
                    }
                    // The note prints only when non-empty, and a blank line separates the deal's
                    // items.
                    if (!dealitems[k][5].equals("")) {
                        esc.addText("       Note : " + dealitems[k][5] + "\n");        //note
                    }
                    esc.addText("\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Error In Deal Print", Toast.LENGTH_SHORT).show();
                    }
                });
                System.out.println("jordan" + e.toString());
            }

        }

        // Loose items, each in its own try block like the deals, so one bad item does not stop the
        // rest of the receipt.
        for (int i = 0; i < itemList.length(); i++) {
            try {

                JSONObject item = itemList.getJSONObject(i);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                esc.addText("\n  " + item.getString("quantity") + " x " + item.getString("itemName") + "\n");

                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

                // This shop prints only the part after "= " of each custom detail
                if (appPref.getShopId().equals("3278")) {
                    // Custom details are skipped when they are the text "null" or empty.
                    if (!item.getString("customDetails").equals("null") && !item.getString("customDetails").equals("") && item.getString("customDetails") != null) {
                        String[] customdetails = item.getString("customDetails").split("\\|");
                        for (int l = 0; l < customdetails.length; l++) {
                            String[] detailparts = customdetails[l].split("= ");
                            if (detailparts.length > 1) {
                                customdetails[l] = detailparts[1];
                            }

                            String replacedetails = customdetails[l].replace(", ", "\n      ");
                            String[] indetails = customdetails[l].split(",");
                            if (indetails != null) {
                                for (int m = 0; m < indetails.length; m++) {
                                    esc.addText("      " + indetails[m].replaceAll("= ", ":\n           ").replace("£", "GBP") + "\n");
                                }
                            }

                        }
                    }
                } else {


                    boolean defcustomnull = item.getString("customDetails").equals("null");

                    if (!defcustomnull && !item.getString("customDetails").equals("") && item.getString("customDetails") != null) {

                        String[] customdetails = item.getString("customDetails").split("\\|");
                        for (int l = 0; l < customdetails.length; l++) {
                            String replacedetails = customdetails[l].replace(", ", "\n           ");
                            String[] indetails = customdetails[l].split(",");
                            if (indetails.length > 0) {
                                for (int m = 0; m < indetails.length; m++) {
                                    esc.addText("       " + indetails[m].replaceAll("= ", ":\n           ").replace("£", "GBP") + "\n");
                                }
                            }
                        }
                    }
                }

                // The preference and note print after the custom details, each only when
                // non-empty.
                if (!item.getString("preferenceName").equals("")) {
                    esc.addText("       " + item.getString("preferenceName") + "\n");        // preference
                }
                if (!item.getString("itemNote").equals("")) {
                    esc.addText("       Note : " + item.getString("itemNote") + "\n");        //note
                }

                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                // The item's amount is printed as the server sent it, while deal prices are
                // multiplied out above.
                esc.addText(order_currency + " " + item.getString("amount") + "    \n");


            } catch (JSONException e) {
                e.printStackTrace();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, "Error while printing Item", Toast.LENGTH_SHORT).show();
                    }
                });
                System.out.println("jordan" + e.toString());
            }

        }
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("-----------------------------------------\n");

        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText("Price :");
        esc.addText(order_currency + " " + total + "    \n");

        // The tax rows are rebuilt from TaxArray. A row whose JSON fails stays null and prints as
        // "null : CUR null".
        String[][] taxTotal = new String[TaxArray.length()][2];
        for (int i = 0; i < TaxArray.length(); i++) {
            JSONObject object = null;
            try {
                object = TaxArray.getJSONObject(i);
                taxTotal[i][0] = object.getString("tax_name");
                taxTotal[i][1] = object.getString("tax_amount");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < taxTotal.length; i++) {

            // One right-aligned line per tax, as "name : CUR amount", between the price and the
            // total price.
            esc.addText(taxTotal[i][0] + " : " + order_currency + " " + taxTotal[i][1] + "    \n");
        }
        esc.addText("Total Price :");
        esc.addText(order_currency + " " + totalAmount + "    \n");

        esc.addText("Payment Mode :" + Payment_method + "    \n");

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("-----------------------------------------\n");

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        // Only a payment method of exactly "Cash" prints as unpaid; any other value prints as
        // paid.
        if (Payment_method.equals("Cash")) {
            esc.addText("ORDER NOT PAID\n");
        } else {
            esc.addText("ORDER HAS BEEN PAID\n");
        }
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText("-----------------------------------------\n");

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("CONTACT-FREE DELIVERY\n");
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addText("-----------------------------------------\n");

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

        // trans_date must hold at least two space-separated tokens, the date and then the time,
        // because datesplit[1] is printed below.
        String[] datesplit = date.split(" ");
        try {

            // Reformats the date token from "MM/dd/yyyy" to "dd MMM yyyy" using the default
            // locale's month names; if parsing fails, the token prints unchanged.
            Date date = new SimpleDateFormat("MM/dd/yyyy").parse(datesplit[0]);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
            datesplit[0] = sdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        esc.addText("Ordered On : " + datesplit[0] + "\n" + datesplit[1] + "\n");

        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("\nThank You !!!\n");
        esc.addText("\nPowered By TableServe\n");
        esc.addGeneratePlus(LabelCommand.FOOT.F5, (byte) 255, (byte) 255);
        esc.addPrintAndFeedLines((byte) 8);
        esc.addUserCommand(new byte[]{0x1d, 0x72, 0x01});
        // The accumulated command bytes, from the initialize command through the final feed and
        // user command.
        Vector<Byte> datas = esc.getCommand(); // Return the command.
        // Sent once to the manager in slot id; nothing in this method waits for or checks the
        // printer's reply.
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }

    /**
     * Closes the ports in every slot, not just slot id, and stops the pool. Setting threadPool to
     * null makes the next connection fetch a pool again through getInstantiation.
     */
    public void disconnectPrinter() {
        DeviceConnFactoryManager.closeAllPort();
        if (threadPool != null) {
            threadPool.stopThreadPool();
            threadPool = null;
        }
    }
}
