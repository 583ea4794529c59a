/*
 * Lists Country.Timezone entries, one text row each, and reports a tap by its list position with
 * the code -9. addAll swaps in a new list and refreshes the view. getList returns the same list
 * instance, which the listener can index with the reported position.
 */
package com.raltafen.foodchow.rms.Adapters.ResturantAdd;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.Interfaces.OnItemClickListner;
import com.raltafen.foodchow.rms.Models.Country;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CategoryGridHolder> {
    private static final String TAG = "TestAdapter";

    private Activity activity;
    private List<Country.Timezone> list = new ArrayList<>();

    private OnItemClickListner onItemClickListner;

    public CountryAdapter(Activity activity, OnItemClickListner listner) {
        this.activity = activity;
        onItemClickListner = listner;

    }

    public void addAll(List<Country.Timezone> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Country.Timezone> getList() {
        return list;
    }

    /**
     * Does not call notifyDataSetChanged, so the displayed rows stay stale until the next refresh.
     */
    public void newList() {
        this.list = new ArrayList<>();
    }

    @NonNull
    @Override
    public CategoryGridHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryGridHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryGridHolder holder, final int position) {

        // windowsTimeZones must not be null here. With entries, the label is the first time zone's
        // name; with an empty list, it falls back to countryName.
        if (list.get(position).windowsTimeZones.size() > 0)

            holder.tvName.setText(list.get(position).windowsTimeZones.get(0).name);
        else
            holder.tvName.setText(list.get(position).countryName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, not an id.
                onItemClickListner.onItemClick(position, -9);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }


    public class CategoryGridHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName)
        RegularTextview tvName;

        public CategoryGridHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
