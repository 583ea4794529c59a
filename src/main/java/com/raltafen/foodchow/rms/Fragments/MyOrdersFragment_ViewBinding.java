/*
 * Connects a MyOrdersFragment to its layout. The constructor finds the filter label, order list
 * and shimmer loading layout in source and assigns them to the fragment's fields. It also routes
 * clicks on the filter to filterClick. unbind reverses this once by clearing the fields and the
 * click listener; a second call throws.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltafen.foodchow.rms.R;

public class MyOrdersFragment_ViewBinding implements Unbinder {
    private MyOrdersFragment target;

    /**
     * Kept so unbind can detach the click listener after the target's fields are cleared.
     */
    private View filterView;

    public MyOrdersFragment_ViewBinding(final MyOrdersFragment target, View source) {
        this.target = target;

        View view;
        // Throws, naming the field and method, when the view is absent from source.
        view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'filterClick'");
        target.filter = Utils.castView(view, R.id.filter, "field 'filter'", TextView.class);
        filterView = view;
        // The debouncing listener guards against a quick double tap calling filterClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.filterClick();
            }
        });
        target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rvOrderList, "field 'rvOrderList'", RecyclerView.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerLayout_fragment_MyOrderFragment, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        MyOrdersFragment target = this.target;
        // Nulling target right after this check is what makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filter = null;
        target.rvOrderList = null;
        target.shimmerFrameLayout = null;

        filterView.setOnClickListener(null);
        filterView = null;
    }
}
