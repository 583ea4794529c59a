/*
 * Binds the row views of OnProgressAdapter.MyViewHolder to their fields and later releases them.
 * The constructor looks up each view in the inflated item layout by its resource id and stores it
 * in the holder, and unbind clears those same fields. The two must be called in that order:
 * binding once, then unbinding once.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class OnProgressAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private OnProgressAdapter.MyViewHolder target;

  /**
   * Each lookup fails at once with an exception naming the field if the layout lacks that id or
   * the view has a different type. A layout change therefore breaks binding here, not later when
   * the adapter uses the field.
   */
  public OnProgressAdapter$MyViewHolder_ViewBinding(OnProgressAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.vehicle_type = Utils.findRequiredViewAsType(source, R.id.vehicle_type, "field 'vehicle_type'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvOrderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvViewOrders = Utils.findRequiredViewAsType(source, R.id.tvViewOrders, "field 'tvViewOrders'", TextView.class);
    target.tv_icon_method = Utils.findRequiredViewAsType(source, R.id.tv_icon_method, "field 'tv_icon_method'", ImageView.class);
    target.assignDriver = Utils.findRequiredViewAsType(source, R.id.assignDriver, "field 'assignDriver'", TextView.class);
    target.assignDriverLayout = Utils.findRequiredViewAsType(source, R.id.assignDriverLayout, "field 'assignDriverLayout'", LinearLayout.class);
  }

  /**
   * The target is cleared before the fields are nulled, so a second call hits the null check and
   * throws instead of silently doing nothing. Afterwards the holder's view fields are null and
   * must not be touched.
   */
  @Override
  public void unbind() {
    OnProgressAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderId = null;
    target.tvOrderType = null;
    target.vehicle_type = null;
    target.tvOrderStatus = null;
    target.tvOrderTime = null;
    target.tvTotalAmount = null;
    target.tvViewOrders = null;
    target.tv_icon_method = null;
    target.assignDriver = null;
    target.assignDriverLayout = null;
  }
}
