/*
 * Binds OrderApprovedActivity's view fields to views found by resource id, and clears them again
 * on unbind, following ButterKnife's Unbinder contract. Every lookup is required, so the binding
 * must be built after the activity's layout is in place. unbind may be called only once.
 */
package com.raltafen.foodchow.rms.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;

public class OrderApprovedActivity_ViewBinding implements Unbinder {
  private OrderApprovedActivity target;

  /**
   * Uses the window's decor view as the search root, so the lookup covers the whole content
   * hierarchy.
   */
  public OrderApprovedActivity_ViewBinding(OrderApprovedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderApprovedActivity_ViewBinding(OrderApprovedActivity target, View source) {
    this.target = target;

    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", RegularTextview.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", RegularTextview.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.switch_auto = Utils.findRequiredViewAsType(source, R.id.order_approved_auto, "field 'switch_auto'", Switch.class);
    target.switch_manual = Utils.findRequiredViewAsType(source, R.id.order_approved_manual, "field 'switch_manual'", Switch.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields makes a second unbind throw instead of passing
    // silently.
    OrderApprovedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.tvName = null;
    target.ivBack = null;
    target.switch_auto = null;
    target.switch_manual = null;
  }
}
