/*
 * Binds a working-time row's day name, open checkbox and open and close time views into a
 * WorkingTimeAdapter.CategoryGridHolder, then releases them. The constructor finds each view by id
 * in the inflated row and casts it. unbind nulls the same four fields and may run only once.
 */
package com.raltafen.foodchow.rms.Adapters.ResturantAdd;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;

public class WorkingTimeAdapter$CategoryGridHolder_ViewBinding implements Unbinder {
  private WorkingTimeAdapter.CategoryGridHolder target;

  public WorkingTimeAdapter$CategoryGridHolder_ViewBinding(WorkingTimeAdapter.CategoryGridHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view has another
    // type.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", RegularTextview.class);
    target.isOpen = Utils.findRequiredViewAsType(source, R.id.isOpen, "field 'isOpen'", CheckBox.class);
    target.tvOpenTime = Utils.findRequiredViewAsType(source, R.id.tvOpenTime, "field 'tvOpenTime'", RegularTextview.class);
    target.tvCloseTime = Utils.findRequiredViewAsType(source, R.id.tvCloseTime, "field 'tvCloseTime'", RegularTextview.class);
  }

  @Override
  public void unbind() {
    WorkingTimeAdapter.CategoryGridHolder target = this.target;
    // target is nulled on the first unbind, so a repeat call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.isOpen = null;
    target.tvOpenTime = null;
    target.tvCloseTime = null;
  }
}
