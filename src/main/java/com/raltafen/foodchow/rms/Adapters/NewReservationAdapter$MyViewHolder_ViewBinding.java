package com.raltafen.foodchow.rms.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class NewReservationAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NewReservationAdapter.MyViewHolder target;

  public NewReservationAdapter$MyViewHolder_ViewBinding(NewReservationAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.new_customer_name = Utils.findRequiredViewAsType(source, R.id.new_customer_name, "field 'new_customer_name'", TextView.class);
    target.new_customer_email = Utils.findRequiredViewAsType(source, R.id.new_customer_email, "field 'new_customer_email'", TextView.class);
    target.new_customer_phone = Utils.findRequiredViewAsType(source, R.id.new_customer_phone, "field 'new_customer_phone'", TextView.class);
    target.new_customer_date = Utils.findRequiredViewAsType(source, R.id.new_customer_date, "field 'new_customer_date'", TextView.class);
    target.new_customer_time = Utils.findRequiredViewAsType(source, R.id.new_customer_time, "field 'new_customer_time'", TextView.class);
    target.new_customer_noperson = Utils.findRequiredViewAsType(source, R.id.new_customer_noperson, "field 'new_customer_noperson'", TextView.class);
    target.new_customer_tvAcceptOrder = Utils.findRequiredViewAsType(source, R.id.new_customer_tvAcceptOrders, "field 'new_customer_tvAcceptOrder'", TextView.class);
    target.new_customer_tvDeclineOrder = Utils.findRequiredViewAsType(source, R.id.new_customer_tvDeclineOrders, "field 'new_customer_tvDeclineOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    NewReservationAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.new_customer_name = null;
    target.new_customer_email = null;
    target.new_customer_phone = null;
    target.new_customer_date = null;
    target.new_customer_time = null;
    target.new_customer_noperson = null;
    target.new_customer_tvAcceptOrder = null;
    target.new_customer_tvDeclineOrder = null;
  }
}
