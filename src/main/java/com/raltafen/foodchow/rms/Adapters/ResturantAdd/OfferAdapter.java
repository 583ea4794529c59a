package com.raltafen.foodchow.rms.Adapters.ResturantAdd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchow.rms.Interfaces.OnItemClickListner;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The discounts an offer can be launched with (the offer_discounts array, in percent), one tile
 * each. A tap reports the tile's position with click type 0; getList() gives the values, so the
 * caller reads the chosen discount by that position.
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferHolder> {

    private Context context;
    private List<String> list = new ArrayList<>();
    private OnItemClickListner onItemClickListner;

    public OfferAdapter(Context context, OnItemClickListner listner) {
        this.context = context;
        onItemClickListner = listner;
        list.addAll(Arrays.asList(context.getResources().getStringArray(R.array.offer_discounts)));
    }

    public List<String> getList() {
        return list;
    }

    @NonNull
    @Override
    public OfferHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OfferHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OfferHolder holder, final int position) {
        holder.tvDiscount.setText(list.get(position) + "% OFF");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListner.onItemClick(position, 0);
            }
        });
    }

    /**
     * The list never changes, so a position is a stable id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class OfferHolder extends RecyclerView.ViewHolder {
        TextView tvDiscount;

        public OfferHolder(@NonNull View itemView) {
            super(itemView);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
        }
    }
}
