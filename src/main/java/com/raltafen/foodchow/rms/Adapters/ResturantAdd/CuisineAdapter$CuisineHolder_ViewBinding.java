/*
 * Attaches the cuisine row holder's checkbox to the view with id ckCuisine in the row, and
 * detaches it on unbind. The lookup throws if the view is missing or is not a CheckBox.
 */
package com.raltafen.foodchow.rms.Adapters.ResturantAdd;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class CuisineAdapter$CuisineHolder_ViewBinding implements Unbinder {
  private CuisineAdapter.CuisineHolder target;

  @UiThread
  public CuisineAdapter$CuisineHolder_ViewBinding(CuisineAdapter.CuisineHolder target,
      View source) {
    this.target = target;

    target.ckCuisine = Utils.findRequiredViewAsType(source, R.id.ckCuisine, "field 'ckCuisine'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CuisineAdapter.CuisineHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target makes any later unbind throw.
    this.target = null;

    target.ckCuisine = null;
  }
}
