/*
 * Shows an order's taxes in a RecyclerView, with one row per tax giving its name and an amount.
 * Data comes in only through addAll, which swaps in the caller's list and currency and redraws
 * every row. Until addAll is called the list is empty, so no row is bound. Each row's views come
 * from TaxHolder through its ButterKnife binding.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltafen.foodchow.rms.Models.OrderDetail;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.List;

public class TaxAdapter extends RecyclerView.Adapter<TaxAdapter.TaxHolder> {

    private Activity activity;
    private List<OrderDetail.tax> list = new ArrayList<>();
    private String currency;


    public TaxAdapter(Activity activity) {
        this.activity = activity;
    }

    public void addAll(List<OrderDetail.tax> list, String currency) {
        // Keeps the caller's list itself, not a copy, so later changes to it show after the next
        // notify.
        this.list = list;
        this.currency = currency;
        notifyDataSetChanged();
    }

    @Override
    public TaxHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expand_neworders_child_taxes, parent, false);

        return new TaxHolder(view);
    }

    @Override
    public void onBindViewHolder(TaxHolder holder, final int position) {


        // For example, a taxName of "GST" becomes "GST :".
        holder.txttaxname.setText(list.get(position).taxName + " :");

        String tax_name = list.get(position).taxName;
        Log.d("TAX Name", list.get(position).taxName);
        // The currency goes straight before the value with no space, so "$" and 5 give "$5".
        holder.taxamount.setText(currency + list.get(position).taxPercentage);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type.
        return super.getItemViewType(position);
    }

    public class TaxHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txttaxname)
        TextView txttaxname;
        @BindView(R.id.taxamount)
        TextView taxamount;

        public TaxHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
