/*
 * Shows a list of taxes in a ListView with the same row layout as TaxAdapter: the name followed by
 * " :", and the tax value with the currency in front. The list and currency are fixed when the
 * adapter is built. The adapter keeps the caller's list, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltafen.foodchow.rms.Models.OrderDetail;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.List;

public class TaxeAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    List<OrderDetail.tax> items = new ArrayList<>();
    String currency="";

    public TaxeAdapter(Context context, List<OrderDetail.tax> items, String Currency) {
        this.context = context;
        this.items = items;
        this.currency = Currency;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the tax object itself, so callers can cast the result to OrderDetail.tax.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;

        // Inflates only when there is no recycled row; otherwise it reuses the ViewHolder kept in
        // the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.expand_neworders_child_taxes, null);
            holder = new ViewHolder();

            holder.txtname = view.findViewById(R.id.txttaxname);
            holder.txtamt = view.findViewById(R.id.taxamount);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.txtname.setText(items.get(position).taxName+" :");
        Log.d("TAX", "TAXname" + items.get(position).taxName);
        // With currency "$" and a value of 18 the amount reads "$18"; with an empty currency only
        // the value shows.
        holder.txtamt.setText(currency + items.get(position).taxPercentage);


        return view;
    }

    private class ViewHolder {
        private TextView txtname,txtamt;
    }
}
