/*
 * ListView adapter that shows one row per Booklist_values entry. It fills the offer, name, number,
 * redeem-date and status text views from that entry's getters. The list is kept by reference, so
 * changes the caller makes to it show up in getCount when the list view refreshes.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltafen.foodchow.rms.R;

import java.util.ArrayList;
import java.util.List;

public class booking_row_adapter extends BaseAdapter
{

    Context context;
    LayoutInflater inflter;


    List<Booklist_values> bookingList = new ArrayList<>();
    /**
     * Stores the caller's list itself rather than a copy. The default empty list is replaced here.
     */
    public booking_row_adapter(Context applicationContext, List<Booklist_values> menuList) {
        this.context = applicationContext;

        this.bookingList=menuList;


    }

    @Override
    public int getCount() {
        return bookingList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call and ignores the recycled view. Each row is therefore
        // rebuilt from bookingList at position i.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.booking_list, null);
        TextView offer=view.findViewById(R.id.offer);
        TextView name=view.findViewById(R.id.name);
        TextView number=view.findViewById(R.id.number);
        TextView date=view.findViewById(R.id.reedem_date);
        TextView status=view.findViewById(R.id.status_value);

        Booklist_values book=bookingList.get(i);

        offer.setText(book.getTitle());
        name.setText(book.getname());
        number.setText(book.getNumber());
        date.setText(book.getDate());
        status.setText(book.getReedem());

        return view;
    }
}
