package com.raltafen.foodchow.rms.Printer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.epson.epos2.Epos2CallbackCode;
import com.epson.epos2.Epos2Exception;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Models.ShowMsg;
import com.raltafen.foodchow.rms.Utils.URLS;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one order by id and prints its receipt on the network (Epson ePOS2) printer saved in the
 * printer setting: the series and the discovered target (stored as the printer IP). Work starts at
 * once, like USBPrinting.
 */
public class NetworkPrinting implements ReceiveListener {

    private static final String LINE = "------------------------------------------\n";
    private static RequestQueue requestQueue;

    Context context;
    AppPref appPref;
    ProgressDialog pd;
    String final_order_id;
    String order_currency;
    private Printer mPrinter;

    public NetworkPrinting(Context context, String final_order_id) {
        this.context = context;
        this.final_order_id = final_order_id;
        appPref = new AppPref(context);
        getData(final_order_id);
    }

    private void getData(String final_order_id) {
        pd = new ProgressDialog(context);
        pd.setMessage("Loading Data...");
        pd.show();
        String URL = URLS.GETORDERBYID + "?orderid=" + final_order_id;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            if (jsonResponse.getString("response_code").equals("1")) {
                                // "data" and "emailOrder" hold JSON encoded as strings.
                                JSONObject data = new JSONObject(jsonResponse.getString("data"));
                                JSONObject emailOrder = new JSONObject(data.getString("emailOrder"));
                                pd.setMessage("Printing Data....");
                                printReceipt(data, emailOrder);
                            } else {
                                pd.dismiss();
                                Toast.makeText(context, jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException | Epos2Exception e) {
                            pd.dismiss();
                            ShowMsg.showException(e, "Print", context);
                            mPrinter = null;
                        }
                    }
                },
                error -> {
                    pd.dismiss();
                    Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();
                });
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(stringRequest);
    }

    /**
     * Composes the whole receipt in the printer's buffer, then connects and sends it once. The
     * result arrives in onPtrReceive.
     */
    private void printReceipt(JSONObject data, JSONObject order) throws JSONException, Epos2Exception {
        order_currency = order.getString("currency").replace("£", "GBP");
        String delivery_method = order.getString("delivery_method");
        String payment_method = order.getString("payment_method");

        mPrinter = new Printer(appPref.getPrinterSeries(), Printer.MODEL_ANK, context);
        mPrinter.setReceiveEventListener(this);

        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
        mPrinter.addTextSize(2, 2);
        mPrinter.addText(appPref.getShopName() + "\n");
        mPrinter.addTextSize(1, 1);
        mPrinter.addText("#" + final_order_id + "\n");
        mPrinter.addText(LINE);
        mPrinter.addText(delivery_method + "\n");
        // A set ready time replaces the delivery time the customer asked for.
        String ready_time = order.getString("ready_time");
        mPrinter.addText("Delivery On: " + (ready_time.equals("") ? order.getString("delivery_time") : ready_time) + "\n");
        mPrinter.addText(LINE);
        mPrinter.addText(order.getString("name") + "\n" + order.getString("user_mobile_no") + "\n");
        if (delivery_method.equals("Home Delivery")) {
            mPrinter.addText(order.getString("rest_address") + ", " + order.getString("rest_area") + "\n" + order.getString("rest_city") + ", " + order.getString("rest_state") + ", " + order.getString("rest_country") + ", " + order.getString("rest_pincode") + "\n");
        }
        if (delivery_method.equals("Curbside")) {
            String vehicle_number = order.getString("vehicle_number");
            mPrinter.addText(order.getString("vehicle_type") + (vehicle_number.equals("") ? "" : " : " + vehicle_number) + "\n");
        }
        if (!order.getString("notes").equals("")) {
            mPrinter.addText("Notes : " + order.getString("notes") + "\n");
        }
        mPrinter.addText(LINE);

        mPrinter.addTextAlign(Printer.ALIGN_LEFT);
        JSONArray dealList = new JSONArray(data.getString("emailOrderedDealsList"));
        for (int i = 0; i < dealList.length(); i++) {
            JSONObject deal = dealList.getJSONObject(i);
            mPrinter.addText(deal.getString("qty") + " x " + deal.getString("dealName") + "\n");
            JSONArray dealItems = deal.getJSONArray("emailOrderedItemsList");
            for (int j = 0; j < dealItems.length(); j++) {
                JSONObject item = dealItems.getJSONObject(j);
                mPrinter.addText("   " + item.getString("itemName") + "\n");
                addItemDetails(item);
            }
            mPrinter.addText(order_currency + " " + new BigDecimal(deal.getString("withCustomisedPrice").trim()).multiply(new BigDecimal(deal.getString("qty").trim())).toPlainString() + "\n");
        }
        JSONArray itemList = new JSONArray(data.getString("emailOrderedItemsList"));
        for (int i = 0; i < itemList.length(); i++) {
            JSONObject item = itemList.getJSONObject(i);
            mPrinter.addText(item.getString("quantity") + " x " + item.getString("itemName") + "\n");
            addItemDetails(item);
            mPrinter.addText(order_currency + " " + item.getString("amount") + "\n");
        }
        mPrinter.addText(LINE);

        mPrinter.addTextAlign(Printer.ALIGN_RIGHT);
        mPrinter.addText("Price : " + order_currency + " " + order.getString("amount") + "\n");
        JSONArray taxList = data.getJSONArray("emailOrderTaxList");
        for (int i = 0; i < taxList.length(); i++) {
            JSONObject tax = taxList.getJSONObject(i);
            mPrinter.addText(tax.getString("tax_name") + " : " + order_currency + " " + tax.getString("tax_amount") + "\n");
        }
        mPrinter.addText("Total Price : " + order_currency + " " + order.getString("total_amount") + "\n");
        mPrinter.addText("Payment Mode : " + payment_method + "\n");

        mPrinter.addTextAlign(Printer.ALIGN_CENTER);
        mPrinter.addText(LINE);
        // Only the exact text "Cash" counts as unpaid, as on the other printers.
        mPrinter.addText(payment_method.equals("Cash") ? "ORDER NOT PAID\n" : "ORDER HAS BEEN PAID\n");
        mPrinter.addText(LINE);
        mPrinter.addText("Ordered On : " + order.getString("trans_date") + "\n");
        mPrinter.addText("\nThank You !!!\n");
        mPrinter.addFeedLine(3);
        mPrinter.addCut(Printer.CUT_FEED);

        mPrinter.connect(appPref.getPrinterIP(), Printer.PARAM_DEFAULT);
        try {
            mPrinter.sendData(Printer.PARAM_DEFAULT);
        } catch (Epos2Exception e) {
            mPrinter.disconnect();
            throw e;
        }
    }

    /**
     * An item's preference, customisations and note. Customisation groups are separated by "|" and
     * entries by ",", with "= " printed as ":"; the text "null" means none.
     */
    private void addItemDetails(JSONObject item) throws JSONException, Epos2Exception {
        if (!item.getString("preferenceName").equals("")) {
            mPrinter.addText("   " + item.getString("preferenceName") + "\n");
        }
        String customDetails = item.getString("customDetails");
        if (!customDetails.equals("null") && !customDetails.equals("")) {
            for (String group : customDetails.split("\\|")) {
                for (String entry : group.split(",")) {
                    mPrinter.addText("   " + entry.trim().replaceAll("= ", ":").replace("£", "GBP") + "\n");
                }
            }
        }
        if (!item.getString("itemNote").equals("")) {
            mPrinter.addText("   Note : " + item.getString("itemNote") + "\n");
        }
    }

    /**
     * Runs on the printer's thread: the connection is closed there, and the outcome shown on the
     * main thread.
     */
    @Override
    public void onPtrReceive(Printer printer, int code, PrinterStatusInfo status, String printJobId) {
        try {
            printer.disconnect();
        } catch (Epos2Exception e) {
            e.printStackTrace();
        }
        printer.clearCommandBuffer();
        printer.setReceiveEventListener(null);
        new Handler(Looper.getMainLooper()).post(() -> {
            pd.dismiss();
            Toast.makeText(context, code == Epos2CallbackCode.CODE_SUCCESS ? "Printed" : "Printing failed (" + code + ")", Toast.LENGTH_SHORT).show();
        });
    }
}
