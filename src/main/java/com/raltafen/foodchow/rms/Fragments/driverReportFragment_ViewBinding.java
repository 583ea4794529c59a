/*
 * Binds driverReportFragment's filter text view and rvOrderList recycler view from a root view,
 * and sends debounced taps on the filter view to filterClick. The constructor needs a root that
 * contains both ids, because the required-view lookups throw otherwise. unbind clears the fields
 * and the click listener.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class driverReportFragment_ViewBinding implements Unbinder {
  private driverReportFragment target;

  private View viewFilter;

  public driverReportFragment_ViewBinding(final driverReportFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.filter, "field 'filter' and method 'filterClick'");
    target.filter = Utils.castView(view, R.id.filter, "field 'filter'", TextView.class);
    viewFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.filterClick();
      }
    });
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.rvOrderList, "field 'rvOrderList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    driverReportFragment target = this.target;
    // unbind may run only once. The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter = null;
    target.rvOrderList = null;

    viewFilter.setOnClickListener(null);
    viewFilter = null;
  }
}
