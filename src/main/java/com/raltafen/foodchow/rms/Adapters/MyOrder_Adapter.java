/*
 * Binds a two-level order list: each group is an order heading showing its id and an optional
 * waiting time, and each child is a full order card built from a ModelChild_NewOrders.
 * getChildView fills the card's fixed fields from the child's strings. It then rebuilds the item
 * area from scratch, adding one row per item, combo and deal and turning their delimited
 * customisation and preference strings into nested views. It also stretches an embedded tax
 * ListView to its full content height. UpdateDispatch and UpdateDeliver send a GET status update
 * through one static Volley queue. On a parsed reply they dismiss the dialog opened by showDialog,
 * send the local "approve_deliver_estatus_response" broadcast and show the server's message, so
 * showDialog has to be called before either reply arrives.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Models.Combo;
import com.raltafen.foodchow.rms.Models.ComboItem;
import com.raltafen.foodchow.rms.Models.Deals;
import com.raltafen.foodchow.rms.Models.ModelChild_NewOrders;
import com.raltafen.foodchow.rms.Models.ModelNewOrder_Heading;
import com.raltafen.foodchow.rms.Models.ModelTaxesAndItems;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expandable-list adapter whose groups are order headings and whose children are the orders listed
 * under each heading; the header list is kept by reference, so the caller's list is what the
 * adapter reads.
 */
public class MyOrder_Adapter extends BaseExpandableListAdapter {
    /**
     * Group source in display order; each heading carries its own child order list, which
     * getChildrenCount and getChild read through getAlorder.
     */
    private ArrayList<ModelNewOrder_Heading> headerlist;
    private Context context;
    /**
     * Reassigned on every getChildView call, so it holds the item list of the child bound most
     * recently.
     */
    private ArrayList<ModelTaxesAndItems> items;
    /**
     * URL built by the last UpdateDispatch or UpdateDeliver call, kept only for logging and the
     * request.
     */
    String servicestring;
    /**
     * Created by showDialog and closed by dismissDialog from the response handlers; it stays null
     * until showDialog has run.
     */
    ProgressDialog progressDialog;
    /**
     * Static, so every adapter instance shares one Volley queue, created on first use by
     * getRequestQueue.
     */
    private static RequestQueue requestQueue;

    /**
     * Stores the context used for inflation, toasts, dialogs and the request queue, and the
     * heading list that drives group and child counts.
     */
    public MyOrder_Adapter(Context context, ArrayList<ModelNewOrder_Heading> headerlist) {
        this.context = context;
        this.headerlist = headerlist;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Looks up the child list on every call; an out-of-range group or child position throws
        // IndexOutOfBoundsException from ArrayList.
        ArrayList<ModelChild_NewOrders> child = headerlist.get(groupPosition).getAlorder();
        return child.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions within their group, so the same id repeats across groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parentView) {
        // The child comes from getChild, so the group and child positions have to be valid for
        // headerlist.
        final ModelChild_NewOrders child = (ModelChild_NewOrders) getChild(groupPosition, childPosition);

        // A recycled view still holds the previous order's content, which is why the sections
        // below set text and visibility on each branch instead of relying on the layout's
        // defaults.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expand_row_layout_gropchild, null);
        }

        //GET USER NAME
        final TextView txtname = (TextView) convertView.findViewById(R.id.txtname);
        // getName and getContactno are trimmed before display, so they have to be non-null.
        txtname.setText(child.getName().trim());

        //GET MENU TYPE
        TextView txtMenuType = (TextView) convertView.findViewById(R.id.txtMenuType);
        txtMenuType.setText(child.getOrderMenuType());

        //GET USER NBR
        final TextView txtno = (TextView) convertView.findViewById(R.id.txtno);
        txtno.setText(child.getContactno().trim());

        //GET USER TYPE
        TextView tv_usertype = (TextView) convertView.findViewById(R.id.tv_usertype);
        // The new-user flag picks both the label and its colour, orange for a first order and
        // green for a returning customer.
        if (child.isNewUser()) {
            tv_usertype.setText("NEW CUSTOMER");
            tv_usertype.setTextColor(context.getResources().getColor(R.color.Orange));
        } else {
            tv_usertype.setText("REPEAT CUSTOMER");
            tv_usertype.setTextColor(context.getResources().getColor(R.color.green));
        }

        //GET SUBTOTAL
        TextView txtsubtotal = (TextView) convertView.findViewById(R.id.txtsubtotal);
        // The currency string is prefixed with no separator; for example currency "$" and subtotal
        // " 12.50 " show "$12.50".
        txtsubtotal.setText(child.getCurrency() + child.getSubtotal().trim());

        //GET TOTAL
        TextView txttotal = (TextView) convertView.findViewById(R.id.txttotal);
        txttotal.setText(child.getCurrency() + child.getTotal().trim());

        //GET DISCOUNT
        TextView txtdiscount = (TextView) convertView.findViewById(R.id.txtdiscount);
        LinearLayout llDiscount = convertView.findViewById(R.id.ll_discount);

        // The discount row appears only for a non-null, non-empty string; the length test runs
        // before trim, so a value of only spaces still shows the row.
        if (child.getDiscountPrice() != null && child.getDiscountPrice().length() > 0) {
            llDiscount.setVisibility(View.VISIBLE);

            txtdiscount.setText(child.getCurrency() + child.getDiscountPrice().trim());
        } else {
            llDiscount.setVisibility(View.GONE);
        }

        //GET PLACED ORDER TIME
        TextView tv_placed_time = convertView.findViewById(R.id.tv_placed_time);
        tv_placed_time.setText(child.getPlaced_order_time());

        //GET PICK UP DELIVER TIME
        TextView tv_delivery_pickup_time = convertView.findViewById(R.id.tv_delivery_pickup_time);
        // The time row is shown only when a delivery time exists, and its label is chosen below by
        // a substring test on the method.
        if (child.getOrderDeliveryTime() != null &&
                child.getOrderDeliveryTime().length() > 0) {
            convertView.findViewById(R.id.ll_time).setVisibility(View.VISIBLE);
            // Substring matching, so "Take Away" yields "Pick Up Time : 7:30", anything containing
            // "Home" yields a delivery label, and every other method is labelled as dine in.
            if (child.getMathod().contains("Take")) {
                tv_delivery_pickup_time.setText("Pick Up Time : " + child.getOrderDeliveryTime());
            } else if (child.getMathod().contains("Home")) {
                tv_delivery_pickup_time.setText("Delivery Time : " + child.getOrderDeliveryTime());
            } else {
                tv_delivery_pickup_time.setText("Dine In : " + child.getOrderDeliveryTime());
            }
        } else {
            LinearLayout ll_time = convertView.findViewById(R.id.ll_time);
            ll_time.setVisibility(View.GONE);
        }

        //GET CHILD TYPE (TAKE AWAY OR HOME DELIVERY)
        final TextView txttype = (TextView) convertView.findViewById(R.id.txttype);
        // Provisional text; the exact-match method branch further down overwrites it in all three
        // cases.
        txttype.setText(child.getMathod().trim());

        //GET USER COMMENTS
        final TextView txtcmt = (TextView) convertView.findViewById(R.id.txtcmt);

        //GET PAYMENT FEES
        TextView txtpaymentfee = (TextView) convertView.findViewById(R.id.txtpaymentfee);

        //LAYOUT PAYMENT FEES
        final LinearLayout llpaymentfees = (LinearLayout) convertView.findViewById(R.id.llpaymentfees);

        //LAYOUT ITEM
        final LinearLayout ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);


        // getReasonandcomments is called with length() below, so it has to be non-null; the
        // comment row is hidden when it is empty.
        txtcmt.setText(child.getReasonandcomments());

        //LAYOUT CMT
        final LinearLayout llcmt = (LinearLayout) convertView.findViewById(R.id.llcmt);

        if (child.getReasonandcomments().length() > 0) {
            llcmt.setVisibility(View.VISIBLE);
            txtcmt.setText(child.getReasonandcomments());
        } else {
            llcmt.setVisibility(View.GONE);
        }

        TextView txtpaymentmethod = (TextView) convertView.findViewById(R.id.txtpaymentmethod);
        ImageView imgpm = (ImageView) convertView.findViewById(R.id.imgpm);
        // Only the exact values "Cash" and "Online" are handled; for any other method the icon,
        // label and fee row keep whatever the recycled view last showed.
        if (child.getPayment_method().equals("Cash")) {
            imgpm.setImageResource(R.drawable.ic_cashondelivery);
            txtpaymentmethod.setText("COD - Unpaid");
            llpaymentfees.setVisibility(View.GONE);
        } else if (child.getPayment_method().equals("Online")) {
            imgpm.setImageResource(R.drawable.ic_online_payment);

            // Status "12" is the one status this code labels as a failed online payment; every
            // other status reads as paid.
            if (child.getOrderstatus().equals("12")) {
                txtpaymentmethod.setText("Online Payment - Failed");
            } else {
                txtpaymentmethod.setText("Online Payment - Paid");
            }

            // getPaymentCharges has to be a numeric string, or parseDouble throws outside the try
            // below; a zero value such as "0.00" hides the fee row.
            Double payment = Double.parseDouble(child.getPaymentCharges());
            if (payment == 0) {
                llpaymentfees.setVisibility(View.GONE);
            } else {
                llpaymentfees.setVisibility(View.VISIBLE);
                // The fee is shown as the raw string, without the currency prefix used for the
                // other amounts.
                txtpaymentfee.setText((child.getPaymentCharges().toString()));
            }
        }

        //IMAGE METHOD AND ADDRESS
        final ImageView imgmethod = (ImageView) convertView.findViewById(R.id.imgmethod);
        final ImageView imgadd = (ImageView) convertView.findViewById(R.id.imgadd);

        //LAYOUT DELIVARY
        final LinearLayout lldelv = (LinearLayout) convertView.findViewById(R.id.lldelv);
        final TextView txtdeliverycharges = (TextView) convertView.findViewById(R.id.txtdeliverycharges);

        //LAYOUT ( ADDRESS , TABLE , COMMENT )
        final TextView txtadd = (TextView) convertView.findViewById(R.id.txtadd);
        final LinearLayout lladdress = (LinearLayout) convertView.findViewById(R.id.lladdress);

        //SET ADDRESS TO HOME DELIVERY
        if (child.getMathod().equals("Home Delivery")) {
            txttype.setText("Home Delivery");
            lladdress.setVisibility(View.VISIBLE);
            txtadd.setText(child.getAddress().trim());
            lldelv.setVisibility(View.VISIBLE);
            // The delivery charge is concatenated untrimmed after the currency.
            txtdeliverycharges.setText(child.getCurrency() + child.getDeliverycharges());
            imgadd.setImageResource(R.drawable.ic_address);
            imgmethod.setImageResource(R.drawable.ic_home_delivery);
        }
        //SET ADDRESS TO TAKE AWAY
        else if (child.getMathod().equals("Take Away")) {
            // The address row is hidden, so its icon is left as it was.
            txttype.setText("Take Away/Pick Up");
            lladdress.setVisibility(View.GONE);
            lldelv.setVisibility(View.GONE);
            imgmethod.setImageResource(R.drawable.ic_pick_up);
        }
        //SET TABLE NUMBER FOR DINE IN
        else {
            txttype.setText("Dine In");
            lladdress.setVisibility(View.VISIBLE);
            // Dine in reuses the address row to show the trimmed table number next to a
            // dining-table icon.
            txtadd.setText(child.getTblno().trim());
            imgadd.setImageResource(R.drawable.ic_dinningtable);
            lldelv.setVisibility(View.GONE);
            imgmethod.setImageResource(R.drawable.ic_dinein);
        }
        Button btn = convertView.findViewById(R.id.btnDisptachandDelivary);

        // Forced visible on each bind so a recycled button always shows.
        btn.setVisibility(View.VISIBLE);
        // Status text mapping: "2" In Progress, "4" Pending, "6" Delivered, "7" Decline on a red
        // background, any other status "Deliver"; the click toast below reads this text back.
        if (child.getOrderstatus().equals("2")) {
            btn.setText("In Progress");
            btn.setBackgroundResource(R.drawable.rounded_text);
        } else if (child.getOrderstatus().equals("4")) {
            btn.setText("Pending");
            btn.setBackgroundResource(R.drawable.rounded_text);
        } else if (child.getOrderstatus().equals("6")) {
            btn.setText("Delivered");
            btn.setBackgroundResource(R.drawable.rounded_text);
        } else if (child.getOrderstatus().equals("7")) {
            btn.setText("Decline");
            btn.setBackgroundResource(R.drawable.rounded_red);
        } else {
            btn.setText("Deliver");
            btn.setBackgroundResource(R.drawable.rounded_text);
        }

        // FECHING ITEMS ARRAYLIST IN THE CHILD LIST
        items = child.getItem();
        final ArrayList<ModelTaxesAndItems> taxes = child.getTax();

        //SET DATA IN THE ITEM LIST
        try {
            LayoutInflater inflater_item = LayoutInflater.from(context);
            // Clears rows left in a recycled view; without it each rebind would append another
            // copy of the order's items.
            ll_item.removeAllViews();
            for (int i = 0; i < items.size(); i++) {
                // Each row is a fresh inflation with no parent, so its nested layouts start empty.
                View item = inflater_item.inflate(R.layout.expand_neworders_child_items, null, false);

                ImageView imgitemtype = (ImageView) item.findViewById(R.id.imgitemtype);
                TextView txtitemanme = (TextView) item.findViewById(R.id.txtitemname);
                TextView tv_item_note = (TextView) item.findViewById(R.id.tv_item_note);
                TextView tv_Quantity = (TextView) item.findViewById(R.id.tvQuantity);
                TextView txttotalprice = (TextView) item.findViewById(R.id.txttotalprice);

                txtitemanme.setText(items.get(i).getItemname());

                //Customised data
                LinearLayout tempCustomDataLayout = item.findViewById(R.id.ll_customised_data);

                //Preference data
                LinearLayout tempPrefLayout = item.findViewById(R.id.ll_prefence_data);


                //Inflate and set data in Custom Details Layout
                if (items.get(i).getItemcustomizeddata() != null &&
                        !items.get(i).getItemcustomizeddata().toString().equals("null") &&
                        items.get(i).getItemcustomizeddata().toString().trim().length() > 0) {

                    // Customisation format is groups split on "|", each "Title:entry,entry";
                    // "Size:Large|Toppings:Cheese,Olives" gives block "Size" with "Large" and
                    // block "Toppings" with "Cheese" and "Olives". The guard above skips null, the
                    // text "null" and blank strings.
                    String data = items.get(i).getItemcustomizeddata();

                    // split takes a regular expression, so the pipe is escaped; an unescaped "|"
                    // would match the empty string and split between every character.
                    String[] dataSplit = data.split("\\|");

                    for (int j = 0; j < dataSplit.length; j++) { //Inflate layout

                        //main view
                        View v = inflater_item.inflate(R.layout.expand_inflate_customised_data, null, false);

                        //Variables
                        String[] tempTitleItem;
                        TextView tv_customised_title;
                        LinearLayout ll_inflate_selected_customised_items;

                        //Splitting data
                        tempTitleItem = dataSplit[j].split(":", 2);

                        //Setting Title
                        tv_customised_title = v.findViewById(R.id.tv_customised_title);

                        // The title is the text before the first colon; the limit of 2 keeps later
                        // colons inside the entry part.
                        tv_customised_title.setText(tempTitleItem[0].toString());

                        //Adding text views of items
                        ll_inflate_selected_customised_items = v.findViewById(R.id.ll_inflate_selected_customised_items);

                        // A group with no colon leaves only one element, so this index throws and
                        // ends row building through the outer catch.
                        String[] tempItemqty = tempTitleItem[1].split(",");

                        for (int k = 0; k < tempItemqty.length; k++) {
                            // Plain TextViews created in code, so they use the context's default
                            // text style rather than a layout's.
                            TextView tv_selected_item = new TextView(context);

                            tv_selected_item.setText(tempItemqty[k].toString());

                            ll_inflate_selected_customised_items.addView(tv_selected_item);
                        }

                        // One titled block per "|" group, added in the order they appear in the
                        // string.
                        tempCustomDataLayout.addView(v);
                    }

                    // Shown only after all groups were added successfully.
                    tempCustomDataLayout.setVisibility(View.VISIBLE);
                } else {
                    tempCustomDataLayout.setVisibility(View.GONE);
                }

                //Inflate and set data in Choice Details Layout
                if (items.get(i).getPreferences() != null &&
                        !items.get(i).getPreferences().toString().equals("null") &&
                        items.get(i).getPreferences().toString().trim().length() > 0) {
                    // Made visible before filling, so a parse failure below still leaves this
                    // layout visible.
                    tempPrefLayout.setVisibility(View.VISIBLE);

                    // Preferences are comma-separated "Title:value" pairs, each becoming its own
                    // titled block, for example "Spice:Hot,Sauce:Mint" gives two blocks.
                    String data = items.get(i).getPreferences();

                    String[] dataSplit = data.split(",");

                    for (int j = 0; j < dataSplit.length; j++) { //Inflate layout

                        //main view
                        View v = inflater_item.inflate(R.layout.expand_inflate_customised_data, null, false);

                        //Variables
                        String[] tempTitleItem;

                        TextView tv_customised_title;
                        LinearLayout ll_inflate_selected_customised_items;

                        //Splitting data
                        tempTitleItem = dataSplit[j].split(":");

                        //Setting Title
                        tv_customised_title = v.findViewById(R.id.tv_customised_title);

                        tv_customised_title.setText(tempTitleItem[0].toString());

                        //Adding text views of items
                        ll_inflate_selected_customised_items = v.findViewById(R.id.ll_inflate_selected_customised_items);

                        TextView tv_selected_item = new TextView(context);
                        // A pair without a colon throws here, and the outer catch stops all
                        // remaining rows.
                        tv_selected_item.setText(tempTitleItem[1].toString());

                        ll_inflate_selected_customised_items.addView(tv_selected_item);

                        tempPrefLayout.addView(v);
                    }
                } else {
                    tempPrefLayout.setVisibility(View.GONE);
                }

                //Inflate and Set data in Note Details Layout
                if (items.get(i).getNote() != null &&
                        !items.get(i).getNote().toString().equals("null") &&
                        items.get(i).getNote().toString().trim().length() > 0) {
                    // Notes use the same null, "null" and blank guard and are prefixed with "Note
                    // : ".
                    tv_item_note.setVisibility(View.VISIBLE);
                    tv_item_note.setText("Note : " + items.get(i).getNote());
                } else {
                    tv_item_note.setVisibility(View.GONE);
                }

                // Quantity line uses each item's own currency, for example qty "2", currency "$",
                // price "150" gives "2 X $150".
                tv_Quantity.setText(items.get(i).getItemqty() + " X " +
                        items.get(i).getCurrency() + items.get(i).getItemprice());

                // The line total is shown as the server sent it, not recomputed from quantity and
                // price.
                txttotalprice.setText(items.get(i).getCurrency() +
                        items.get(i).getItemtotalamount());

                // "1" sets the veg image source while "0" sets the non-veg drawable as background;
                // any other value leaves the icon as inflated.
                if (items.get(i).getItemisveg().toString().equals("1")) {
                    imgitemtype.setImageResource(R.drawable.veg);
                } else if (items.get(i).getItemisveg().toString().equals("0")) {
                    imgitemtype.setBackgroundResource(R.drawable.nonveg);
                }
                // The item row is added only after its customisation, preference and note sections
                // are filled.
                ll_item.addView(item);
            }

            /***
             *
             * Inflate Offer Combo
             *
             */
            ArrayList<Combo> combo_list = child.getCombo_list();
            // Combos reuse the item row layout and also show the offer name and the combo's
            // contained items; prices here use the order's currency.
            for (int i = 0; i < combo_list.size(); i++) { //inflate combo
                View item = inflater_item.inflate(R.layout.expand_neworders_child_items, null, false);

                TextView txtitemanme = item.findViewById(R.id.txtitemname);
                TextView txtofferanme = item.findViewById(R.id.tv_combo_offer_name);
                txtofferanme.setVisibility(View.VISIBLE);
                TextView tv_Quantity = item.findViewById(R.id.tvQuantity);
                TextView txttotalprice = item.findViewById(R.id.txttotalprice);
                ImageView imgitemtype = item.findViewById(R.id.imgitemtype);

                txtitemanme.setText(combo_list.get(i).getCombo_name());
                txtofferanme.setText(combo_list.get(i).getOffer_name());
                // Unit price times quantity is only a label; the row total comes from getPrice
                // unchanged.
                tv_Quantity.setText(combo_list.get(i).getQty() + " X " + child.getCurrency() +
                        combo_list.get(i).getSingle_price());
                txttotalprice.setText(child.getCurrency() + combo_list.get(i).getPrice());

                if (combo_list.get(i).isVeg()) {
                    imgitemtype.setImageResource(R.drawable.veg);
                } else {
                    imgitemtype.setBackgroundResource(R.drawable.nonveg);
                }

                //Items in combo
                LinearLayout ll_combo_item = item.findViewById(R.id.ll_combo_item);
                ll_combo_item.setVisibility(View.VISIBLE);

                //Remove all views
                ll_combo_item.removeAllViews();

                //Loop over data and add views
                for (int j = 0; j < combo_list.get(i).getCombo_item_list().size(); j++) {
                    // One horizontal row per contained item, a LinearLayout's default orientation,
                    // with the veg icon placed before the name.
                    LinearLayout parent = new LinearLayout(context);
                    parent.setVisibility(View.VISIBLE);

                    ImageView iv_veg = new ImageView(context);
                    TextView tv_combo_item = new TextView(context);

                    ComboItem comboItem = combo_list.get(i).getCombo_item_list().get(j);

                    tv_combo_item.setText(comboItem.getItem_name());

                    if (comboItem.isIs_veg()) {
                        iv_veg.setImageResource(R.drawable.veg);
                    } else {
                        iv_veg.setImageResource(R.drawable.nonveg);
                    }

                    parent.addView(iv_veg);
                    parent.addView(tv_combo_item);

                    ll_combo_item.addView(parent);
                }

                ll_item.addView(item);
            }

            /***
             *
             * Inflate Offer Deal
             *
             */
            ArrayList<Deals> deal_list = child.getDeals_list();
            // Deals reuse the item row layout, list their contained items and show each item's
            // customisations and preferences beneath it.
            for (int i = 0; i < deal_list.size(); i++) { //inflate deal
                View item = inflater_item.inflate(R.layout.expand_neworders_child_items, null, false);

                TextView txtitemanme = item.findViewById(R.id.txtitemname);
                TextView tv_Quantity = item.findViewById(R.id.tvQuantity);
                TextView txttotalprice = item.findViewById(R.id.txttotalprice);
                ImageView imgitemtype = item.findViewById(R.id.imgitemtype);

                txtitemanme.setText(deal_list.get(i).getDeal_name());

                tv_Quantity.setText(deal_list.get(i).getQty() + " X " +
                        child.getCurrency() + deal_list.get(i).getDeal_customised_price());

                // The deal total is computed here: price "120" and qty "2" give 240.0, shown as
                // "$240.0" because a double is concatenated; a non-numeric value throws and ends
                // row building through the catch.
                txttotalprice.setText(child.getCurrency() + (Double.parseDouble(deal_list.get(i).getDeal_customised_price()) *
                        Double.parseDouble(deal_list.get(i).getQty())));

                //Items in deal
                LinearLayout ll_deal_item = item.findViewById(R.id.ll_deal_item);
                ll_deal_item.setVisibility(View.VISIBLE);

                //Remove all views
                ll_deal_item.removeAllViews();

                //Loop over data and add views
                for (int j = 0; j < deal_list.get(i).getDeal_item_list().size(); j++) {
                    //parent view
                    LinearLayout parent = new LinearLayout(context);
                    // Forced visible for each new row, matching the combo rows.
                    parent.setVisibility(View.VISIBLE);

                    ImageView iv_veg = new ImageView(context);
                    TextView tv_deal_item = new TextView(context);

                    // Deal items use the ComboItem model, so they share the name and veg fields
                    // with combo items.
                    ComboItem comboItem = deal_list.get(i).getDeal_item_list().get(j);

                    tv_deal_item.setText(comboItem.getItem_name());

                    if (comboItem.isIs_veg()) {
                        iv_veg.setImageResource(R.drawable.veg);
                    } else {
                        iv_veg.setImageResource(R.drawable.nonveg);
                    }

                    parent.addView(iv_veg);
                    parent.addView(tv_deal_item);

                    // A fresh, horizontal-by-default holder per deal item collects that item's
                    // customisation blocks beside each other.
                    LinearLayout tempCustomDataLayout = new LinearLayout(context);
                    tempCustomDataLayout.setVisibility(View.VISIBLE);
                    tempCustomDataLayout.removeAllViews();

                    //Inflate and set data in Custom Details Layout
                    if (comboItem.getItem_customdetails() != null &&
                            !comboItem.getItem_customdetails().toString().equals("null") &&
                            comboItem.getItem_customdetails().toString().trim().length() > 0) {

                        //data
                        String data = comboItem.getItem_customdetails();

                        // Same "|" and "Title:entries" format as item customisation, but each
                        // entry is cut again at its first colon before display.
                        String[] dataSplit = data.split("\\|");

                        for (int k = 0; k < dataSplit.length; k++) { //Inflate layout

                            //main view
                            View v1 = inflater_item.inflate(R.layout.expand_inflate_deal_customised_data, null, false);

                            //Variables
                            String[] tempTitleItem;
                            TextView tv_customised_title;
                            LinearLayout ll_inflate_selected_customised_items;

                            //Splitting data
                            tempTitleItem = dataSplit[k].split(":", 2);

                            //Setting Title
                            tv_customised_title = v1.findViewById(R.id.tv_customised_title);

                            tv_customised_title.setText(tempTitleItem[0].toString());

                            //Adding text views of items
                            ll_inflate_selected_customised_items = v1.findViewById(R.id.ll_inflate_selected_customised_items);

                            String[] tempItemqty = tempTitleItem[1].split(",");

                            for (int l = 0; l < tempItemqty.length; l++) {
                                TextView tv_selected_item = new TextView(context);

                                // Only the text before the first colon of each entry is shown; for
                                // "Drink:Cola:1,Fries:2" the title is "Drink" and the entries show
                                // "Cola" and "Fries".
                                tv_selected_item.setText(tempItemqty[l].split(":")[0]);

                                ll_inflate_selected_customised_items.addView(tv_selected_item);
                            }

                            tempCustomDataLayout.addView(v1);
                        }


                    } else {
                        // The empty holder is hidden but still added below, so each deal item
                        // contributes a row and a holder in the same order.
                        tempCustomDataLayout.setVisibility(View.GONE);
                    }

                    // Order within a deal: item row, then its customisation holder, then one row
                    // per preference pair.
                    ll_deal_item.addView(parent);
                    ll_deal_item.addView(tempCustomDataLayout);

                    //Inflate and set data in Choice Details Layout
                    if (comboItem.getItem_preferences() != null &&
                            !comboItem.getItem_preferences().toString().equals("null") &&
                            comboItem.getItem_preferences().toString().trim().length() > 0) {

                        //data
                        String data = comboItem.getItem_preferences();

                        // Deal-item preferences use the comma-separated "Title:value" format of
                        // item preferences.
                        String[] dataSplit = data.split(",");

                        for (int k = 0; k < dataSplit.length; k++) { //Inflate layout

                            //main view
                            LinearLayout tempPrefLayout = new LinearLayout(context);
                            tempPrefLayout.setVisibility(View.VISIBLE);
                            tempPrefLayout.removeAllViews();

                            View v1 = inflater_item.inflate(R.layout.expand_inflate_deal_customised_data, null, false);

                            //Variables
                            String[] tempTitleItem;
                            TextView tv_customised_title;
                            LinearLayout ll_inflate_selected_customised_items;

                            //Splitting data
                            tempTitleItem = dataSplit[k].split(":");

                            //Setting Title
                            tv_customised_title = v1.findViewById(R.id.tv_customised_title);

                            tv_customised_title.setText(tempTitleItem[0].toString());

                            //Adding text views of items
                            ll_inflate_selected_customised_items = v1.findViewById(R.id.ll_inflate_selected_customised_items);

                            TextView tv_selected_item = new TextView(context);
                            // As with item preferences, only the text between the first and second
                            // colon shows, and a pair without a colon throws.
                            tv_selected_item.setText(tempTitleItem[1].toString());

                            ll_inflate_selected_customised_items.addView(tv_selected_item);

                            tempPrefLayout.addView(v1);

                            ll_deal_item.addView(tempPrefLayout);
                        }
                    }
                }

                // Deal rows follow all item and combo rows in the order's item area.
                ll_item.addView(item);
            }

        } catch (Exception e) {
            // The exception is only printed; rows added before it stay visible.
            e.printStackTrace();
        }

        // Taxes list, sized to show all rows
        final ListView lsttax = (ListView) convertView.findViewById(R.id.lsttax);
        // A new tax adapter is set on every bind, using the tax list taken from this child before
        // the try.
        lsttax.setAdapter(new TaxesAdapter(context, taxes));
        // A ListView inside a list row would otherwise not show all of its rows, so its height is
        // set to the measured sum of all rows.
        setListViewHeightBasedOnChildren(lsttax);

        final Button btnStatus = btn;
        // The listener is replaced on each bind; the toast reports whichever status text the
        // mapping above set.
        btnStatus.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Toast.makeText(context, "This Order Status is " + btnStatus.getText(), Toast.LENGTH_LONG).show();
            }
        });
        return convertView;
    }

    /**
     * Measures every row unconstrained, sums their heights and adds one divider between each pair;
     * three 40px rows with a 2px divider give 124px. A null adapter leaves the view unchanged, and
     * zero rows give height 0 because of the max.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh row for each
            // measurement.
            view = listAdapter.getView(i, null, listView);
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The ListView needs layout params already set, as it has once inflated inside its parent,
        // or params is null here.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come straight from the heading's order list, so it has to be non-null.
        ArrayList<ModelChild_NewOrders> child = headerlist.get(groupPosition).getAlorder();
        return child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return headerlist.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return headerlist.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, matching the positional child ids.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows show the order number and the waiting time only; the order details live in
        // the children.
        ModelNewOrder_Heading c = (ModelNewOrder_Heading) getGroup(groupPosition);

        if (convertView == null) {

            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.expand_neworders_groupheading, null);
        }

        // get order number
        final TextView txtno = (TextView) convertView.findViewById(R.id.txtono);
        txtno.setText(c.getOrderid().trim());

        //get waiting order time
        TextView txtwtime = (TextView) convertView.findViewById(R.id.txtwtime);

        // An empty waiting time hides the label, and getTime has to be non-null since it is
        // trimmed.
        if (c.getTime().trim().equals("")) {
            txtwtime.setVisibility(View.GONE);
        } else {
            txtwtime.setVisibility(View.VISIBLE);
            txtwtime.setText(c.getTime().trim());
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from getGroupId and getChildId, which return positions.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list can report clicks on any order card.
        return true;
    }

    /**
     * Builds the status URL through MyServices with the dispatch status string and an empty last
     * argument, then queues a GET request.
     */
    public void UpdateDispatch(final String orderid) {
        servicestring = MyServices.Restaurant_UpdateStatus(context, String.valueOf(orderid), context.getString(R.string.UpdateStatusDispatch), "");

        Debugger.debugE("URL : " + servicestring);

        StringRequest strt1 = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject object1 = new JSONObject(response);
                    // Both branches dismiss the dialog, broadcast and show the server's message;
                    // response_code "1" differs only in meaning. A body that is not JSON or lacks
                    // these keys ends in the catch, which only prints.
                    if (object1.getString("response_code").equals("1")) {

                        dismissDialog();


                        // Listeners of this action, registered with LocalBroadcastManager, are
                        // notified after both success and failure replies.
                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


                        String message = object1.getString("message");
                        // Shows the message in a dialog the user cannot cancel, via getActivity,
                        // which requires the context to be an Activity.
                        Common_Functions.showOkDialogCancelableFalse(message, getActivity(context));
                    } else {
                        dismissDialog();

                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                        String message = object1.getString("message");
                        Common_Functions.showOkDialogCancelableFalse(message, getActivity(context));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only shows a toast; the progress dialog is not dismissed and no
                // broadcast is sent.
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        // Requests go on the shared static queue and run on Volley's schedule; the listeners run
        // once a reply arrives.
        RequestQueue rq1 = getRequestQueue();
        rq1.add(strt1);
    }

    /**
     * Same request as UpdateDispatch but with the delivered status string.
     */
    public void UpdateDeliver(final String orderid) {
        // Differs from UpdateDispatch by the delivered status string resource.
        servicestring = MyServices.Restaurant_UpdateStatus(context, String.valueOf(orderid), context.getString(R.string.UpdateStatusDeliverd), "");

        Debugger.debugE("URL : " + servicestring);

        StringRequest strt1 = new StringRequest(Request.Method.GET, servicestring, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject object1 = new JSONObject(response);

                    if (object1.getString("response_code").equals("1")) {

                        dismissDialog();

                        String message = object1.getString("message");

                        // Here the message dialog is shown before the broadcast, the reverse of
                        // UpdateDispatch's order.
                        Common_Functions.showOkDialogCancelableFalse(message,  getActivity(context));

                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                    } else {
                        dismissDialog();
                        String message = object1.getString("message");
                        Common_Functions.showOkDialogCancelableFalse(message,  getActivity(context));

                        Intent intent = new Intent("approve_deliver_estatus_response");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // As in UpdateDispatch, a network failure leaves the dialog showing and sends no
                // broadcast.
                Toast.makeText(context, error.toString(), Toast.LENGTH_LONG).show();
            }
        });
        RequestQueue rq1 = getRequestQueue();
        rq1.add(strt1);
    }

    /**
     * Created once per process because the field is static, using the application context so the
     * shared queue is not tied to the adapter's Activity.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public Activity getActivity(Context context) {
        // Plain cast; a context that is not an Activity throws ClassCastException.
        return (Activity) context;
    }

    public void showDialog() {
        // Each call creates a new dialog and replaces the reference, so dismissDialog closes only
        // the latest one.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Updating Order");
        // Not cancelable, so back or an outside touch cannot close it; only dismissDialog does.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissDialog() {
        // Requires showDialog to have run, since progressDialog is null until then.
        progressDialog.dismiss();
    }

}
