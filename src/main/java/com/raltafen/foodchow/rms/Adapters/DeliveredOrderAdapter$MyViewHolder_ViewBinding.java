/*
 * Wires the six views of a delivered-order row into the fields of a
 * DeliveredOrderAdapter.MyViewHolder, and clears them again on unbind. The constructor does every
 * lookup in one pass over the row view, and unbind must come after it and only once.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class DeliveredOrderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private DeliveredOrderAdapter.MyViewHolder target;

  public DeliveredOrderAdapter$MyViewHolder_ViewBinding(DeliveredOrderAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given class,
    // and the quoted text names the field in that error.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvViewOrders = Utils.findRequiredViewAsType(source, R.id.tvViewOrders, "field 'tvViewOrders'", TextView.class);
    target.tv_icon_method = Utils.findRequiredViewAsType(source, R.id.tv_icon_method, "field 'tv_icon_method'", ImageView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveredOrderAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind hits the check above and throws.
    this.target = null;

    target.tvOrderId = null;
    target.tvOrderType = null;
    target.tvTotalAmount = null;
    target.tvViewOrders = null;
    target.tv_icon_method = null;
    target.tvOrderStatus = null;
  }
}
