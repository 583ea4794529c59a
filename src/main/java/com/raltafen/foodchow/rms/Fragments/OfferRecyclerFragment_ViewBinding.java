/*
 * Looks up the recycler view and shimmer layout by id in the given view, fails if either is absent
 * or of the wrong type, and stores both in the fragment's fields; unbind later clears them.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltafen.foodchow.rms.R;

public class OfferRecyclerFragment_ViewBinding implements Unbinder {
  private OfferRecyclerFragment target;

  public OfferRecyclerFragment_ViewBinding(OfferRecyclerFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerLayout_offer_recycle_adapter, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
  }

  @Override
  public void unbind() {
    OfferRecyclerFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.shimmerFrameLayout = null;
  }
}
