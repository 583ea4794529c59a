/*
 * Shows cuisines as checkboxes in a RecyclerView and pre-checks those whose id appears in a
 * selection read from preferences as a JSON list when the adapter is built. Every check or uncheck
 * passes the cuisine id and 0 to the listener. A pre-selected row makes the same call once, on its
 * first bind, so the listener learns about stored selections without any tap.
 */
package com.raltafen.foodchow.rms.Adapters.ResturantAdd;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.raltafen.foodchow.rms.APIClient.AppPreference;
import com.raltafen.foodchow.rms.Interfaces.OnItemClickListner;
import com.raltafen.foodchow.rms.Models.Cuisine;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CuisineAdapter extends RecyclerView.Adapter<CuisineAdapter.CuisineHolder> {
    private static final String TAG = "TestAdapter";

    private Activity activity;
    private List<Cuisine.Datum> list = new ArrayList<>();
    /**
     * Compared with id + "", so entries must be strings such as "12". Can be null, which the bind
     * step checks for.
     */
    private List<String> selectedData = new ArrayList<>();
    /**
     * Ids already reported on bind. It persists across addAll calls and is never emptied.
     */
    private final Set<String> reportedData = new HashSet<>();

    private OnItemClickListner onItemClickListner;

    public CuisineAdapter(Activity activity, OnItemClickListner listner) {
        this.activity = activity;
        onItemClickListner = listner;
        // Loaded once; later changes to the stored selection do not reach this adapter.
        selectedData = new Gson().fromJson(new AppPreference(activity).getSelectedCuisine(), ArrayList.class);

    }

    public void addAll(List<Cuisine.Datum> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * No notification is sent; the view refreshes only when something else triggers it.
     */
    public void newList() {
        this.list = new ArrayList<>();
    }

    @NonNull
    @Override
    public CuisineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CuisineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cuisine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CuisineHolder holder, int position) {

        holder.ckCuisine.setText(list.get(position).name);
        // Detached before setChecked so the programmatic check does not fire a listener left from
        // the row this holder showed before.
        holder.ckCuisine.setOnCheckedChangeListener(null);
        if (selectedData != null && selectedData.contains(list.get(position).id + "")) {
            // Pre-selected rows report their id on their first bind, before the box is checked.
            // Rebinding the row does not repeat the call.
            if (reportedData.add(list.get(position).id + "")) {
                onItemClickListner.onItemClick(list.get(position).id, 0);
            }
            holder.ckCuisine.setChecked(true);
        }
        else
        {
            holder.ckCuisine.setChecked(false);
        }
        holder.ckCuisine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
             @Override
             public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                 // Same call for checking and unchecking, so the listener must track state itself.
                 onItemClickListner.onItemClick(list.get(position).id, 0);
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


    public class CuisineHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ckCuisine)
        CheckBox ckCuisine;

        public CuisineHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
