/*
 * Fills MyViewHolder's seven reservation TextViews from the row view by id when ButterKnife.bind
 * runs, and clears them again on unbind. Each lookup checks that the id exists and that the view
 * is a TextView. A layout that drops or changes one of these views therefore fails when the holder
 * is built, not later when a row is bound.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class ViewReservationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private ViewReservationAdapter.MyViewHolder target;

  public ViewReservationAdapter$MyViewHolder_ViewBinding(ViewReservationAdapter.MyViewHolder target, View source) {
    // Keeps the holder so that unbind can later clear the same fields.
    this.target = target;

    target.customer_details_name = Utils.findRequiredViewAsType(source, R.id.customer_details_name, "field 'customer_details_name'", TextView.class);
    target.customer_details_email = Utils.findRequiredViewAsType(source, R.id.customer_details_email, "field 'customer_details_email'", TextView.class);
    target.customer_details_phone = Utils.findRequiredViewAsType(source, R.id.customer_details_phone, "field 'customer_details_phone'", TextView.class);
    target.customer_details_date = Utils.findRequiredViewAsType(source, R.id.customer_details_date, "field 'customer_details_date'", TextView.class);
    target.customer_details_time = Utils.findRequiredViewAsType(source, R.id.customer_details_time, "field 'customer_details_time'", TextView.class);
    target.customer_details_noperson = Utils.findRequiredViewAsType(source, R.id.customer_details_noperson, "field 'customer_details_noperson'", TextView.class);
    target.customer_details_status = Utils.findRequiredViewAsType(source, R.id.customer_details_status, "field 'customer_details_status'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewReservationAdapter.MyViewHolder target = this.target;
    // Unbind works only once; a second call throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder drop its references to the row's views.
    target.customer_details_name = null;
    target.customer_details_email = null;
    target.customer_details_phone = null;
    target.customer_details_date = null;
    target.customer_details_time = null;
    target.customer_details_noperson = null;
    target.customer_details_status = null;
  }
}
