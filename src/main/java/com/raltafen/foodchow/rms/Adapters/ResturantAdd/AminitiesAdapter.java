/*
 * Shows amenities as a RecyclerView list of checkboxes and pre-checks those whose facility id is
 * in a selection read once from preferences as a JSON list. addAll replaces the backing list and
 * refreshes the view. Each checkbox change reports the row's facility id to the listener with a
 * second argument of 0. A pre-selected row also reports its id, but only on its first bind.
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
import com.raltafen.foodchow.rms.Models.Amenities;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AminitiesAdapter extends RecyclerView.Adapter<AminitiesAdapter.AminitiesHolder> {
    private static final String TAG = "TestAdapter";

    private Activity activity;
    private List<Amenities.Datum> list = new ArrayList<>();
    /**
     * Matched against facilityId + "", so a stored entry "7" matches facility id 7. It may be
     * null, so onBindViewHolder checks for null before using it.
     */
    private List<String> selectedData = new ArrayList<>();
    /**
     * Never cleared, not even by addAll, so an id reported once is not reported again after the
     * list is replaced.
     */
    private final Set<String> reportedData = new HashSet<>();

    private OnItemClickListner onItemClickListner;

    public AminitiesAdapter(Activity activity, OnItemClickListner listner) {
        this.activity = activity;
        onItemClickListner = listner;
        // Read only here; selections saved to preferences later are not seen by this adapter.
        selectedData = new Gson().fromJson(new AppPreference(activity).getSelectedAmenities(), ArrayList.class);

    }

    public void addAll(List<Amenities.Datum> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so the view keeps showing the old rows until something triggers a refresh.
     */
    public void newList() {
        this.list = new ArrayList<>();
    }

    @NonNull
    @Override
    public AminitiesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AminitiesHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cuisine, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AminitiesHolder holder, int position) {

        holder.ckCuisine.setText(list.get(position).facilityName);
        // The old listener must come off before setChecked: a recycled holder still holds the
        // previous row's listener, and the check would otherwise report that row's id.
        holder.ckCuisine.setOnCheckedChangeListener(null);
        if (selectedData != null && selectedData.contains(list.get(position).facilityId + "")) {
            // Pre-selected rows report their id to the listener on their first bind, before the box
            // is checked. Scrolling a row back into view does not repeat the call.
            if (reportedData.add(list.get(position).facilityId + "")) {
                onItemClickListner.onItemClick(list.get(position).facilityId, 0);
            }
            holder.ckCuisine.setChecked(true);
        } else {
            holder.ckCuisine.setChecked(false);
        }
        holder.ckCuisine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Fires on both check and uncheck with the same arguments, so the listener gets no
                // checked state from this call.
                onItemClickListner.onItemClick(list.get(position).facilityId, 0);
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


    public class AminitiesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ckCuisine)
        CheckBox ckCuisine;

        public AminitiesHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
