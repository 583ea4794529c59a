/*
 * Attaches the country row holder's tvName to the RegularTextview with id tvName in the row, and
 * detaches it on unbind. A missing view, or a view of another type, makes the constructor throw.
 */
package com.raltafen.foodchow.rms.Adapters.ResturantAdd;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;

public class CountryAdapter$CategoryGridHolder_ViewBinding implements Unbinder {
  private CountryAdapter.CategoryGridHolder target;

  @UiThread
  public CountryAdapter$CategoryGridHolder_ViewBinding(CountryAdapter.CategoryGridHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", RegularTextview.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountryAdapter.CategoryGridHolder target = this.target;
    // The target is cleared on the first call, so a repeated unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
  }
}
