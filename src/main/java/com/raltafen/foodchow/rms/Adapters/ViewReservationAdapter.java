/*
 * Shows reservations in a RecyclerView, with one customer_details card per booking. Each card
 * gives the customer's name, email and phone, the date and time, the party size and the status.
 * The list comes from the constructor and can be swapped with addAll, which redraws every row.
 * Each holder gets its seven TextViews from ButterKnife through MyViewHolder's generated binding,
 * so binding a row only copies values from the model into those views.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raltafen.foodchow.rms.Models.Model_ViewReservation;
import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.List;

public class ViewReservationAdapter extends RecyclerView.Adapter<ViewReservationAdapter.MyViewHolder> {
    private Activity context;
    private List<Model_ViewReservation> list = new ArrayList<>();

    public ViewReservationAdapter(Activity activity, List<Model_ViewReservation> reservationList) {
        this.context = activity;
        // The caller's list is kept, not copied; a null list makes getItemCount throw.
        this.list = reservationList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.customer_details, viewGroup, false);
        return new MyViewHolder(itemView);
    }

    public void addAll(List<Model_ViewReservation> reservationList) {
        // Replaces the whole list and redraws all rows; notifyDataSetChanged runs no item
        // animations.
        this.list = reservationList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {

        // Each bind sets every field, so a recycled holder never keeps text from the reservation
        // it showed before.
        myViewHolder.customer_details_name.setText(list.get(position).getName());
        myViewHolder.customer_details_email.setText(list.get(position).getEmail());
        myViewHolder.customer_details_phone.setText(list.get(position).getPhone());
        myViewHolder.customer_details_date.setText(list.get(position).getDate());
        myViewHolder.customer_details_time.setText(list.get(position).getTime());
        myViewHolder.customer_details_noperson.setText(list.get(position).getNo_person());
        myViewHolder.customer_details_status.setText(list.get(position).getStatus());
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.customer_details_name)
        TextView customer_details_name;

        @BindView(R.id.customer_details_email)
        TextView customer_details_email;

        @BindView(R.id.customer_details_phone)
        TextView customer_details_phone;

        @BindView(R.id.customer_details_date)
        TextView customer_details_date;

        @BindView(R.id.customer_details_time)
        TextView customer_details_time;

        @BindView(R.id.customer_details_noperson)
        TextView customer_details_noperson;

        @BindView(R.id.customer_details_status)
        TextView customer_details_status;

        public MyViewHolder(View view) {
            super(view);
            // Runs the generated binding, which throws here if the card lacks one of the seven
            // views.
            ButterKnife.bind(this, view);

        }

    }
}
