/*
 * RecyclerView adapter for navigation drawer rows, each showing the title and icon of a
 * NavDrawerItem. Rows are inflated once per view holder and filled in onBindViewHolder, and delete
 * removes an item and animates its row out.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Interfaces.onchange;
import com.raltafen.foodchow.rms.Models.NavDrawerItem;
import com.raltafen.foodchow.rms.R;

import java.util.Collections;
import java.util.List;

public class NavigationDrawerAdapter extends RecyclerView.Adapter<NavigationDrawerAdapter.MyViewHolder> {
    /**
     * Both constructors replace this empty default, which cannot be changed.
     */
    List<NavDrawerItem> data = Collections.emptyList();
    private LayoutInflater inflater;
    private Context context;
    public int counter = 0;
    public int outercount = 0;
    onchange onc;
    /**
     * These static flags are shared by every instance and start as "f".
     */
    public static String clikes2 = "f";
    public static String clickes1 = "f";
    LinearLayout ll_content2;

    /**
     * Needs a list that can be changed and a position in range; later items shift down by one, and
     * only the removed row is animated.
     */
    public void delete(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;

    }

    public NavigationDrawerAdapter(Context context, List<NavDrawerItem> data, onchange onc) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
        this.onc = onc;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false applies the parent's layout params without attaching the
        // view, since RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.nav_drawer_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override

    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Rows are rebound as they scroll, so title and icon are set on every bind from the item
        // at this position.
        final NavDrawerItem current = data.get(position);
        holder.title.setText(current.getTitle());
        holder.navIcon.setImageResource(current.getNavIconImg());

        holder.llrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppPref(context).getShopId().equals("");
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the row's three views once, when the holder is created, so binding only sets their
     * content.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView navIcon;
        LinearLayout llrow;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(com.raltafen.foodchow.rms.R.id.title);
            navIcon = (ImageView) itemView.findViewById(com.raltafen.foodchow.rms.R.id.nav_icon);
            llrow = (LinearLayout) itemView.findViewById(com.raltafen.foodchow.rms.R.id.ll_nav_item_row1);
        }
    }


}
