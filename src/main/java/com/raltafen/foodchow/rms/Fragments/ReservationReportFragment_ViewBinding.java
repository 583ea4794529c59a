/*
 * Connects ReservationReportFragment's @BindView fields to the views in its inflated layout and
 * clears them again on unbind. ButterKnife.bind(this, view) in that fragment creates this binder,
 * which keeps a reference to the fragment until unbind is called.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.raltafen.foodchow.rms.R;

public class ReservationReportFragment_ViewBinding implements Unbinder {
    private ReservationReportFragment target;

    @UiThread
    public ReservationReportFragment_ViewBinding(ReservationReportFragment target, View source) {
        this.target = target;

        target.rvNewOrders = Utils.findRequiredViewAsType(source, R.id.reservation_details_rvNewOrders, "field 'rvNewOrders'", RecyclerView.class);
        target.reservation_details_status_spinner = Utils.findRequiredViewAsType(source, R.id.reservation_details_status_spinner, "field 'reservation_details_status_spinner'", Spinner.class);
        target.reservation_details_edname_phoneno = Utils.findRequiredViewAsType(source, R.id.reservation_details_edname_phoneno, "field 'reservation_details_edname_phoneno'", EditText.class);
        target.reservation_details_searchbutton = Utils.findRequiredViewAsType(source, R.id.reservation_details_searchbutton, "field 'reservation_details_searchbutton'", ImageButton.class);
        target.shimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmerLayout_fragment_customer_details, "field 'shimmerFrameLayout'", ShimmerFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of running again; afterwards
        // the fragment's view fields stay null until it is bound again.
        ReservationReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvNewOrders = null;
        target.reservation_details_status_spinner = null;
        target.reservation_details_edname_phoneno = null;
        target.reservation_details_searchbutton = null;
        target.shimmerFrameLayout = null;
    }
}
