/*
 * Fills TaxHolder's name and amount TextViews from the row view by id, and clears them on unbind.
 * ButterKnife.bind runs this binding for TaxHolder.
 */
package com.raltafen.foodchow.rms.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class TaxAdapter$TaxHolder_ViewBinding implements Unbinder {
  private TaxAdapter.TaxHolder target;

  public TaxAdapter$TaxHolder_ViewBinding(TaxAdapter.TaxHolder target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks either id or if that view is not a TextView.
    target.txttaxname = Utils.findRequiredViewAsType(source, R.id.txttaxname, "field 'txttaxname'", TextView.class);
    target.taxamount = Utils.findRequiredViewAsType(source, R.id.taxamount, "field 'taxamount'", TextView.class);
  }

  @Override
  public void unbind() {
    TaxAdapter.TaxHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txttaxname = null;
    target.taxamount = null;
  }
}
