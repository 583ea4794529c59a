/*
 * Binds DeliveredFragment's rvDeliveredOrders to the RecyclerView with that id, failing when it is
 * absent, and clears the field on unbind.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class DeliveredFragment_ViewBinding implements Unbinder {
    private DeliveredFragment target;

    public DeliveredFragment_ViewBinding(DeliveredFragment target, View source) {
        this.target = target;

        target.rvDeliveredOrders = Utils.findRequiredViewAsType(source, R.id.rvDeliveredOrders, "field 'rvDeliveredOrders'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DeliveredFragment target = this.target;
        // Unbinding works only once, since target is nulled right after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDeliveredOrders = null;
    }
}
