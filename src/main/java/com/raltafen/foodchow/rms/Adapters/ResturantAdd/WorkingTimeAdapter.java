/*
 * Lists one row per WorkingTime entry, showing the day, an open checkbox and the open and close
 * times. A tap on a time of an open day is passed on through OnItemClickListner: 1 for the open
 * time, 0 for the close time. Toggling the checkbox writes the open flag straight into the
 * WorkingTime object held in the list. Because of that, getList returns the edited entries.
 */
package com.raltafen.foodchow.rms.Adapters.ResturantAdd;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.Interfaces.OnItemClickListner;
import com.raltafen.foodchow.rms.Models.WorkingTime;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.List;

public class WorkingTimeAdapter extends RecyclerView.Adapter<WorkingTimeAdapter.CategoryGridHolder> {
    private OnItemClickListner onItemClickListner;
    private Activity activity;
    private List<WorkingTime> list= new ArrayList<>();
    private static final String TAG = "TestAdapter";
    public boolean isAnyTimeSelected =  false;


    public WorkingTimeAdapter(Activity activity, OnItemClickListner onItemClickListner) {
        this.activity = activity;
        this.onItemClickListner = onItemClickListner;
    }

    /**
     * Keeps the caller's list itself, so setOpen calls made from the checkbox change the objects
     * the caller holds.
     */
    public void addAll(List<WorkingTime> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<WorkingTime> getList() {
        return list;
    }

    @Override
    public CategoryGridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_working_time, parent, false);

        return new CategoryGridHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryGridHolder holder, final int position) {
        holder.tvName.setText(list.get(position).getDay());
        // Detach the recycled holder's old listener so setChecked below doesn't change another day
        holder.isOpen.setOnCheckedChangeListener(null);
        // A closed day shows placeholder texts instead of its stored times. The times themselves
        // stay in the model.
        if (!list.get(position).isOpen()){
            holder.tvOpenTime.setText("Close");
            holder.tvCloseTime.setText("close");
            holder.isOpen.setChecked(false);

        }else {
            holder.tvOpenTime.setText(list.get(position).getOpenTime());
            holder.tvCloseTime.setText(list.get(position).getCloseTime());
            holder.isOpen.setChecked(true);

        }

        holder.tvOpenTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed days ignore taps, so no time can be picked for them.
                if (list.get(position).isOpen()){
                    onItemClickListner.onItemClick(position,1);
                }
            }
        });

        holder.tvCloseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (list.get(position).isOpen()){
                    onItemClickListner.onItemClick(position,0);
                }
            }
        });

        // Attached only after setChecked, so binding a row never fires it. Checking again restores
        // the stored times, because unchecking only changed the flag and left the times in place.
        holder.isOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    holder.tvOpenTime.setText(list.get(position).getOpenTime());
                    holder.tvCloseTime.setText(list.get(position).getCloseTime());
                }else {
                    holder.tvOpenTime.setText("Close");
                    holder.tvCloseTime.setText("close");
                }
                list.get(position).setOpen(b);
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

  /**
   * Fields are filled by WorkingTimeAdapter$CategoryGridHolder_ViewBinding through
   * ButterKnife.bind.
   */
  public class CategoryGridHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.tvName)
      RegularTextview tvName;
      @BindView(R.id.isOpen)
      CheckBox isOpen;
      @BindView(R.id.tvOpenTime)
      RegularTextview tvOpenTime;
      @BindView(R.id.tvCloseTime)
      RegularTextview tvCloseTime;



      public CategoryGridHolder(View itemView) {
          super(itemView);
          ButterKnife.bind(this, itemView);
      }
  }
}
