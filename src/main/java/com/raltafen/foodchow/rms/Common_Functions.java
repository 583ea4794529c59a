package com.raltafen.foodchow.rms;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.raltafen.foodchow.rms.Models.ComboItem;
import com.raltafen.foodchow.rms.Models.Deals;
import com.raltafen.foodchow.rms.Models.ModelChild_NewOrders;
import com.raltafen.foodchow.rms.Models.ModelNewOrder_Heading;
import com.raltafen.foodchow.rms.Models.ModelTaxesAndItems;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers shared by the screens: the app's OK dialogs (layout popup_ok), toasts, the e-mail and
 * connection checks, the watermark on uploaded photos and the thumbnail URL of a gallery image.
 */
public class Common_Functions {

    /**
     * The popup_ok dialog the other helpers fill: full width, no title, message in tvMsg and only
     * the Ok button showing.
     */
    private static Dialog okDialog(String message, Context context) {
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_ok);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
        tvMsg.setText(message);
        Button ok = (Button) dialog.findViewById(R.id.btn_popup_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * finishOnOk: Ok also finishes the activity (e.g. leaving a screen with unsaved work).
     * cancelable: back or a touch outside closes the dialog. showCancel: a Cancel button that only
     * closes the dialog.
     */
    public static void showOkDialog(String message, final Activity activity, final boolean finishOnOk,
                                    boolean cancelable, boolean showCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = okDialog(message, activity);
        dialog.setCancelable(cancelable);
        Button ok = (Button) dialog.findViewById(R.id.btn_popup_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (finishOnOk) {
                    activity.finish();
                }
            }
        });
        if (showCancel) {
            Button cancel = (Button) dialog.findViewById(R.id.btn_popup_cancel);
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * An Ok dialog that only its Ok button closes.
     */
    public static void showOkDialogCancelableFalse(String message, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = okDialog(message, activity);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The same Ok-only dialog, used by the order detail screens.
     */
    public static void showOkDialogCancelableFalseNew(String message, Activity activity) {
        showOkDialogCancelableFalse(message, activity);
    }

    /**
     * An Ok dialog that back or a touch outside also closes.
     */
    public static void showPopUpDialog(String message, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = okDialog(message, activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * True for an address such as "owner@shop.com"; false for empty text or one without '@' and a
     * domain.
     */
    public static boolean checkEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True while the active network is connected.
     */
    public static boolean isConnectedToInternet(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Returns a copy of the photo with the text drawn semi-transparent near its bottom left corner;
     * the text size follows the photo's width.
     */
    public static Bitmap WaterMark(Bitmap src, String watermark) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap result = Bitmap.createBitmap(w, h, src.getConfig() != null ? src.getConfig() : Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setAlpha(160);
        paint.setTextSize(Math.max(12, w / 20f));
        canvas.drawText(watermark, w / 40f, h - h / 40f, paint);
        return result;
    }

    /**
     * The thumbnail service's URL for an image path, e.g. ("https://img/x.jpg", 115, 115) gives
     * "http://www.thumbs.example/thumb.php?src=https://img/x.jpg&x=115&y=115&q=100&f=0" (the same
     * form as the zoom screen's images).
     */
    public static String getThumbImagePath(String imagePath, int width, int height) {
        return "http://www.thumbs.example/thumb.php?src=" + imagePath + "&x=" + width + "&y=" + height + "&q=100&f=0";
    }

    /**
     * Turns the "data" array of the order lists (new, in progress, delivered, a day's orders, a
     * driver's orders) into one heading per order, holding that order with its items, deals and
     * taxes. Keys are those of the order JSON (see Models.OrderDetail); a missing text value reads
     * as "". The driver name is first and last name joined by a space, so " " means no driver.
     */
    public static ArrayList<ModelNewOrder_Heading> parseData(JSONArray data) throws JSONException {
        ArrayList<ModelNewOrder_Heading> headers = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject job = data.getJSONObject(i);
            String currency = job.optString("Currency");

            ModelChild_NewOrders child = new ModelChild_NewOrders();
            child.setName(job.optString("UserName"));
            child.setContactno(job.optString("MobileNo"));
            child.setMathod(job.optString("Delivery_method"));
            child.setSubtotal(job.optString("amountN"));
            child.setTotal(job.optString("totalAmountN"));
            child.setDeliverycharges(job.optString("chargesN"));
            child.setReasonandcomments(job.optString("reason"));
            child.setPayment_method(job.optString("Payment_method"));
            child.setPaymentCharges(job.optString("paymentfeesN"));
            child.setAddress(job.optString("Address"));
            child.setTblno(job.optString("TableNo"));
            child.setWaitingtime(job.optString("Waiting"));
            child.setCurrency(currency);
            child.setOrderstatus(job.optString("orderstatus"));
            child.setLatitude(job.optString("user_latitude"));
            child.setLongitude(job.optString("user_longitude"));
            child.setVehicle_type(job.optString("vehicle_type"));
            child.setVehicle_number(job.optString("vehicle_number"));
            child.setDriverID(job.optString("driver_id"));
            child.setDriverName(job.optString("driver_first_name") + " " + job.optString("driver_last_name"));
            child.setPlaced_order_time(job.optString("placed_order_time"));
            child.setDiscountPrice(job.optString("discount"));
            child.setOrderDeliveryTime(job.optString("order_delivery_time"));
            child.setorderStatusTime(job.optString("order_status_time"));
            child.setOrderMenuType(job.optString("order_menu_type"));
            child.setIsNewUser(job.optString("is_new_user").equalsIgnoreCase("yes"));

            JSONArray items = job.optJSONArray("OrderItemList");
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject it = items.getJSONObject(j);
                ModelTaxesAndItems item = new ModelTaxesAndItems();
                item.setItemid(it.optString("itemId"));
                item.setItemname(it.optString("itemName"));
                item.setItemisveg(it.optString("isveg"));
                item.setItemqty(it.optString("quantity"));
                item.setItemprice(it.optString("priceN"));
                item.setItemtotalamount(it.optString("amountN"));
                item.setItemcustomizeddata(it.optString("customdetails"));
                item.setPreferences(it.optString("preferences"));
                item.setNote(it.optString("note"));
                item.setCurrency(currency);
                child.getItem().add(item);
            }

            JSONArray deals = job.optJSONArray("OrderDealList");
            for (int j = 0; deals != null && j < deals.length(); j++) {
                JSONObject dj = deals.getJSONObject(j);
                Deals deal = new Deals();
                deal.setDeal_name(dj.optString("dealName"));
                deal.setQty(dj.optString("qty"));
                deal.setDeal_customised_price(dj.optString("withCustomisedPrice"));
                JSONArray dealItems = dj.optJSONArray("OrderItemList");
                for (int k = 0; dealItems != null && k < dealItems.length(); k++) {
                    JSONObject di = dealItems.getJSONObject(k);
                    ComboItem comboItem = new ComboItem();
                    comboItem.setItem_name(di.optString("itemName"));
                    comboItem.setIs_veg(di.optString("isveg").equals("1"));
                    comboItem.setItem_customdetails(di.optString("customdetails"));
                    comboItem.setItem_preferences(di.optString("preferences"));
                    comboItem.setItem_note(di.optString("note"));
                    deal.getDeal_item_list().add(comboItem);
                }
                child.getDeals_list().add(deal);
            }

            JSONArray taxes = job.optJSONArray("FoodTaxList");
            for (int j = 0; taxes != null && j < taxes.length(); j++) {
                JSONObject tj = taxes.getJSONObject(j);
                ModelTaxesAndItems tax = new ModelTaxesAndItems();
                tax.setId(tj.optString("Id"));
                tax.setTaxname(tj.optString("TaxName"));
                tax.setTaxamount(tj.optString("TaxPercentage"));
                tax.setCurrency(currency);
                child.getTax().add(tax);
            }

            ModelNewOrder_Heading heading = new ModelNewOrder_Heading();
            heading.setOrderid(job.optString("OrderId"));
            heading.setTime(job.optString("Waiting"));
            heading.getAlorder().add(child);
            headers.add(heading);
        }
        return headers;
    }
}
