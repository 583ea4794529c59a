/*
 * Feeds a ListView from a list of CustomerDetails_Model. It inflates item_customer_details only
 * when the ListView offers no recycled row, then fills that row's four text views from the model
 * at the requested position.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltafen.foodchow.rms.Models.CustomerDetails_Model;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;

/**
 * The shop's customers for CustomerDetails' ListView: name, e-mail, contact number and address,
 * shown as the fragment built them (with or without their labels).
 */
public class CustomerDetails_Adapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference: getCount and getView read it live, so changes show once the ListView is
     * told the data changed.
     */
    private ArrayList<CustomerDetails_Model> custlist;

    public CustomerDetails_Adapter(Context context, ArrayList<CustomerDetails_Model> custlist) {
        this.context = context;
        this.custlist = custlist;
    }

    @Override
    public int getCount() {
        return custlist.size();
    }

    @Override
    public Object getItem(int position) {
        return custlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no ids of their own, so the position serves as one.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views. Every field below is set again, so no text from a
        // previous customer stays behind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_customer_details, parent, false);
        }
        CustomerDetails_Model model = custlist.get(position);
        ((TextView) convertView.findViewById(R.id.tvCustName)).setText(model.getCustName());
        ((TextView) convertView.findViewById(R.id.tvCustEmail)).setText(model.getCustEmail());
        ((TextView) convertView.findViewById(R.id.tvCustContact)).setText(model.getCustContact());
        ((TextView) convertView.findViewById(R.id.tvCustAddress)).setText(model.getCustAddress());
        return convertView;
    }
}
