/*
 * Connects LocateRestaurantActivity's view fields and click handlers to views found under a root
 * view, and removes them again on unbind. The one-argument constructor uses the activity window's
 * decor view as the root. Each field is looked up by id and cast to its type. The time zone, save
 * and location views also get click listeners that call the activity's handlers, and those views
 * are kept so unbind can detach them. unbind may run only once; it nulls the target, its fields
 * and the kept views.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.CustomViews.EditTexts.RegularEditText;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;

public class LocateRestaurantActivity_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, and a null here marks the bindings as already cleared.
   */
  private LocateRestaurantActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View timeZoneView;

  private View saveAndContinueView;

  private View locationView;

  /**
   * Uses the whole window's view tree, so every id must exist somewhere in the content set before
   * binding.
   */
  public LocateRestaurantActivity_ViewBinding(LocateRestaurantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LocateRestaurantActivity_ViewBinding(final LocateRestaurantActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type throws IllegalStateException naming the field
    // description, so a layout change that drops an id fails when the activity opens.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.crMain = Utils.findRequiredViewAsType(source, R.id.crMain, "field 'crMain'", CoordinatorLayout.class);
    target.etResturantName = Utils.findRequiredViewAsType(source, R.id.etResturantName, "field 'etResturantName'", RegularEditText.class);
    target.etHouseNo = Utils.findRequiredViewAsType(source, R.id.etHouseNo, "field 'etHouseNo'", RegularEditText.class);
    target.etAddressline1 = Utils.findRequiredViewAsType(source, R.id.etAddressline1, "field 'etAddressline1'", RegularEditText.class);
    target.etAddressline2 = Utils.findRequiredViewAsType(source, R.id.etAddressline2, "field 'etAddressline2'", RegularEditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, R.id.etCountry, "field 'etCountry'", RegularEditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, R.id.etCity, "field 'etCity'", RegularEditText.class);
    target.etPincode = Utils.findRequiredViewAsType(source, R.id.etPincode, "field 'etPincode'", RegularEditText.class);
    // The time zone view is both a field and a click target, so it is found once and then cast and
    // wired.
    view = Utils.findRequiredView(source, R.id.etTimeZone, "field 'etTimeZone' and method 'countryClick'");
    target.etTimeZone = Utils.castView(view, R.id.etTimeZone, "field 'etTimeZone'", RegularTextview.class);
    timeZoneView = view;
    // The debouncing listener drops repeated taps in quick succession, so a double tap does not
    // open the list screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.countryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue' and method 'setTvSaveAndContinueClick'");
    target.tvSaveAndContinue = Utils.castView(view, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue'", TextView.class);
    saveAndContinueView = view;
    // Same debouncing here keeps a double tap from sending the save request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTvSaveAndContinueClick();
      }
    });
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.etState = Utils.findRequiredViewAsType(source, R.id.etState, "field 'etState'", RegularEditText.class);
    // The location frame has no field, only a click handler, so it is found but not cast.
    view = Utils.findRequiredView(source, R.id.flLocation, "method 'flLocationClick'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flLocationClick();
      }
    });
  }

  @Override
  public void unbind() {
    LocateRestaurantActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llMain = null;
    target.crMain = null;
    target.etResturantName = null;
    target.etHouseNo = null;
    target.etAddressline1 = null;
    target.etAddressline2 = null;
    target.etCountry = null;
    target.etCity = null;
    target.etPincode = null;
    target.etTimeZone = null;
    target.tvSaveAndContinue = null;
    target.tvLocation = null;
    target.etState = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are already null.
    timeZoneView.setOnClickListener(null);
    timeZoneView = null;
    saveAndContinueView.setOnClickListener(null);
    saveAndContinueView = null;
    locationView.setOnClickListener(null);
    locationView = null;
  }
}
