/*
 * Binds the three view fields of NewReservationFragment by looking each one up by id in the given
 * view, and unbind sets them back to null. findRequiredViewAsType fails if an id is missing from
 * the layout or the view has the wrong type.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltafen.foodchow.rms.R;

public class NewReservationFragment_ViewBinding implements Unbinder {
    private NewReservationFragment target;

    public NewReservationFragment_ViewBinding(NewReservationFragment target, View source) {
        this.target = target;

        target.rvNewOrders = Utils.findRequiredViewAsType(source, R.id.table_reservation_rvNewOrders, "field 'rvNewOrders'", RecyclerView.class);
        target.textViewNoReservation = Utils.findRequiredViewAsType(source, R.id.table_reservation_tvNoReservation, "field 'textViewNoReservation'", TextView.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerLayout_fragment_new_reservation, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }

    @Override
    public void unbind() {
        NewReservationFragment target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNewOrders = null;
        target.textViewNoReservation = null;
        target.shimmerFrameLayout = null;
    }
}
