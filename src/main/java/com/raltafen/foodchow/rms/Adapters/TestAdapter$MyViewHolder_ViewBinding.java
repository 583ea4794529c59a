/*
 * Binds the eight view fields of a TestAdapter.MyViewHolder to child views of a row and later
 * clears them. The constructor looks up each id under the given root and writes the result
 * straight into the holder's fields; unbind nulls the same fields and may run only once per
 * binding.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class TestAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private TestAdapter.MyViewHolder target;

  public TestAdapter$MyViewHolder_ViewBinding(TestAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type; the quoted
    // field name goes into that error message.
    target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tvOrderId, "field 'tvOrderId'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tvOrderType, "field 'tvOrderType'", TextView.class);
    target.tvAcceptOrders = Utils.findRequiredViewAsType(source, R.id.tvAcceptOrders, "field 'tvAcceptOrders'", TextView.class);
    target.tvDeclineOrders = Utils.findRequiredViewAsType(source, R.id.tvDeclineOrders, "field 'tvDeclineOrders'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tvOrderTime, "field 'tvOrderTime'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tvTotalAmount, "field 'tvTotalAmount'", TextView.class);
    target.tvViewOrders = Utils.findRequiredViewAsType(source, R.id.tvViewOrders, "field 'tvViewOrders'", TextView.class);
    target.tv_icon_method = Utils.findRequiredViewAsType(source, R.id.tv_icon_method, "field 'tv_icon_method'", ImageView.class);
  }

  @Override
  public void unbind() {
    TestAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderId = null;
    target.tvOrderType = null;
    target.tvAcceptOrders = null;
    target.tvDeclineOrders = null;
    target.tvOrderTime = null;
    target.tvTotalAmount = null;
    target.tvViewOrders = null;
    target.tv_icon_method = null;
  }
}
