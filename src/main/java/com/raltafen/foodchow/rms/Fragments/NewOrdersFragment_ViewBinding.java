/*
 * Assigns NewOrdersFragment's two annotated view fields from the inflated layout when
 * ButterKnife.bind runs, and nulls them on unbind.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltafen.foodchow.rms.R;

public class NewOrdersFragment_ViewBinding implements Unbinder {
  private NewOrdersFragment target;

  public NewOrdersFragment_ViewBinding(NewOrdersFragment target, View source) {
    this.target = target;

    target.rvNewOrders = Utils.findRequiredViewAsType(source, R.id.rvNewOrders, "field 'rvNewOrders'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerLayout_item_test, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    NewOrdersFragment target = this.target;
    // Unbinding is one-shot: target is nulled, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNewOrders = null;
    target.shimmerFrameLayout = null;
  }
}
