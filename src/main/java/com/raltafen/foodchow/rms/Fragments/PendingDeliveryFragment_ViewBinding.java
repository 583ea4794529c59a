/*
 * Fills PendingDeliveryFragment's rvOrders and shimmerFrameLayout from the given view by id,
 * failing if either is absent or of the wrong type; unbind sets both back to null.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltafen.foodchow.rms.R;

public class PendingDeliveryFragment_ViewBinding implements Unbinder {
  private PendingDeliveryFragment target;

  public PendingDeliveryFragment_ViewBinding(PendingDeliveryFragment target, View source) {
    this.target = target;

    target.rvOrders = Utils.findRequiredViewAsType(source, R.id.rvOrders, "field 'rvOrders'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerLayout, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    PendingDeliveryFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrders = null;
    target.shimmerFrameLayout = null;
  }
}
