/*
 * Connects UpcomingOfferFragment to its layout. The constructor looks up the hourlyOffer and
 * dayWise views in source and stores them as TextViews in the target's two fields. unbind sets
 * both fields to null and throws if called a second time.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class UpcomingOfferFragment_ViewBinding implements Unbinder {
  private UpcomingOfferFragment target;

  /**
   * findRequiredViewAsType throws when an id is missing or its view is not a TextView; the quoted
   * field name appears in that error.
   */
  public UpcomingOfferFragment_ViewBinding(UpcomingOfferFragment target, View source) {
    this.target = target;

    target.btn_hourly_offer = Utils.findRequiredViewAsType(source, R.id.hourlyOffer, "field 'btn_hourly_offer'", TextView.class);
    target.btn_day_wise = Utils.findRequiredViewAsType(source, R.id.dayWise, "field 'btn_day_wise'", TextView.class);
  }

  @Override
  public void unbind() {
    UpcomingOfferFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_hourly_offer = null;
    target.btn_day_wise = null;
  }
}
