/*
 * Shows tax lines built from ModelTaxesAndItems in a ListView, with each row giving the tax name
 * and the amount with its currency in front. Unlike the OrderDetail-based adapters, each item
 * carries its own currency, so rows can show different currencies, and no " :" follows the name.
 * The caller's list is kept as given, not copied.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltafen.foodchow.rms.Models.ModelTaxesAndItems;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;

public class TaxesAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<ModelTaxesAndItems> items;

    public TaxesAdapter(Context context, ArrayList<ModelTaxesAndItems> modelTaxesAndItems) {
        this.context = context;
        this.items = modelTaxesAndItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (null == items) {
            return -1;
        } else {
            return items.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Recycled rows reuse the ViewHolder stored in the view's tag instead of looking the
        // TextViews up again.
        if (view == null) {
            view = inflater.inflate(R.layout.expand_neworders_child_taxes, null);
            holder = new ViewHolder();
            holder.txtname = view.findViewById(R.id.txttaxname);
            holder.txtamt = view.findViewById(R.id.taxamount);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txtname.setText(items.get(position).getTaxname());
        Log.d("TAX", "TAXname" + items.get(position).getTaxname());
        // For example, currency "$" and amount "2.50" read "$2.50".
        holder.txtamt.setText(items.get(position).getCurrency() + items.get(position).getTaxamount());
        return view;
    }

    private class ViewHolder {
        private TextView txtname, txtamt;
    }
}
