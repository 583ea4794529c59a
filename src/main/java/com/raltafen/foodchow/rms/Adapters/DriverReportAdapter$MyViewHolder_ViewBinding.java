/*
 * Binds the child views of one driver-report list row onto its view holder using ButterKnife. The
 * constructor finds each view by resource id inside the row's root view and stores it, cast to the
 * expected widget type, in the matching holder field. unbind later clears those fields and the
 * stored holder reference, so it must follow construction and may run only once.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class DriverReportAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the holder's fields; null after unbind, which marks the bindings as
   * cleared.
   */
  private DriverReportAdapter.MyViewHolder target;

  @UiThread
  public DriverReportAdapter$MyViewHolder_ViewBinding(DriverReportAdapter.MyViewHolder target,
                                                      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent from the row
    // layout or the view is not of the requested class, so a layout change surfaces here.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.tvAcceptOrders = Utils.findRequiredViewAsType(source, R.id.tvAcceptOrders, "field 'tvAcceptOrders'", TextView.class);
    target.tvDeclineOrders = Utils.findRequiredViewAsType(source, R.id.tvDeclineOrders, "field 'tvDeclineOrders'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvViewOrders = Utils.findRequiredViewAsType(source, R.id.tvViewOrders, "field 'tvViewOrders'", TextView.class);
    target.tv_icon_method = Utils.findRequiredViewAsType(source, R.id.tv_icon_method, "field 'tv_icon_method'", ImageView.class);
    target.llPendingOrders = Utils.findRequiredViewAsType(source, R.id.llPendingOrders, "field 'llPendingOrders'", LinearLayout.class);
    target.tvAccpetedOrderStatus = Utils.findRequiredViewAsType(source, R.id.tvAccpetedOrderStatus, "field 'tvAccpetedOrderStatus'", TextView.class);
    target.llApprovedOrder = Utils.findRequiredViewAsType(source, R.id.llApprovedOrder, "field 'llApprovedOrder'", LinearLayout.class);
    target.tvPastOrders = Utils.findRequiredViewAsType(source, R.id.tvPastOrders, "field 'tvPastOrders'", TextView.class);
    target.llPastOrder = Utils.findRequiredViewAsType(source, R.id.llPastOrder, "field 'llPastOrder'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the field is nulled before clearing, so a second unbind
    // call hits the check and throws instead of repeating the work.
    DriverReportAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the holder stop referencing the row's views once unbound.
    target.tvOrderId = null;
    target.tvOrderType = null;
    target.tvAcceptOrders = null;
    target.tvDeclineOrders = null;
    target.tvOrderTime = null;
    target.tvTotalAmount = null;
    target.tvViewOrders = null;
    target.tv_icon_method = null;
    target.llPendingOrders = null;
    target.tvAccpetedOrderStatus = null;
    target.llApprovedOrder = null;
    target.tvPastOrders = null;
    target.llPastOrder = null;
  }
}
