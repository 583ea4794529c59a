/*
 * Connects the views of EditRestaurantDetailsActivity's layout to its fields and click handlers,
 * and later disconnects them. The constructor looks up each view by id and assigns it to an
 * activity field. For three views it also installs click listeners that call setLlAddImagesClick,
 * addGallery and llCameraClick on the activity. Those three views are kept in this object's own
 * fields so unbind can remove their listeners. unbind clears every field and listener and may run
 * only once, because it nulls target and throws if target is already null.
 */
package com.raltafen.foodchow.rms.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rilixtech.CountryCodePicker;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;

public class EditRestaurantDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private EditRestaurantDetailsActivity target;

  /**
   * Kept only so unbind can detach the select-logo click listener; the other two view fields serve
   * the gallery and camera views the same way.
   */
  private View view7f090172;

  private View view7f09016e;

  private View view7f09016d;

  /**
   * Searches the window's decor view, so every id must already be in the activity's content,
   * meaning setContentView has run; otherwise the required lookups below fail.
   */
  public EditRestaurantDetailsActivity_ViewBinding(EditRestaurantDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditRestaurantDetailsActivity_ViewBinding(final EditRestaurantDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent from source, and the typed variant also fails if the view is not of the given class,
    // so a layout change surfaces here at bind time.
    target.restaurant_logo = Utils.findRequiredViewAsType(source, R.id.edit_details_ivrestaurant_logo, "field 'restaurant_logo'", ImageView.class);
    target.restaurant_name = Utils.findRequiredViewAsType(source, R.id.edit_details_etResturantName, "field 'restaurant_name'", EditText.class);
    target.restaurant_email = Utils.findRequiredViewAsType(source, R.id.edit_details_etResturantEmail, "field 'restaurant_email'", EditText.class);
    target.restaurant_phoneno = Utils.findRequiredViewAsType(source, R.id.edit_details_etResturantPhoneNo, "field 'restaurant_phoneno'", EditText.class);
    target.restaurant_mobileno = Utils.findRequiredViewAsType(source, R.id.edit_details_etResturantMobileNo, "field 'restaurant_mobileno'", EditText.class);
    target.restaurant_address = Utils.findRequiredViewAsType(source, R.id.edit_details_etAddressline1, "field 'restaurant_address'", EditText.class);
    target.restaurant_house = Utils.findRequiredViewAsType(source, R.id.edit_details_etHouseNo, "field 'restaurant_house'", EditText.class);
    target.restaurant_city = Utils.findRequiredViewAsType(source, R.id.edit_details_etCity, "field 'restaurant_city'", EditText.class);
    target.restaurant_state = Utils.findRequiredViewAsType(source, R.id.edit_details_etState, "field 'restaurant_state'", EditText.class);
    target.restaurant_country = Utils.findRequiredViewAsType(source, R.id.edit_details_etCountry, "field 'restaurant_country'", EditText.class);
    target.restaurant_area = Utils.findRequiredViewAsType(source, R.id.edit_details_etArea, "field 'restaurant_area'", EditText.class);
    target.restaurant_save = Utils.findRequiredViewAsType(source, R.id.edit_details_tvSaveAndContinue, "field 'restaurant_save'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.edit_details_tvLocation, "field 'tvLocation'", TextView.class);
    // This view is both a field and a click target, so it is first found untyped, then cast for
    // the field, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.edit_details_tv_selectLogo, "field 'tvselectLogo' and method 'setLlAddImagesClick'");
    target.tvselectLogo = Utils.castView(view, R.id.edit_details_tv_selectLogo, "field 'tvselectLogo'", TextView.class);
    view7f090172 = view;
    // The debouncing listener lets one click through and drops further clicks until that one has
    // been handled, so a quick double tap calls setLlAddImagesClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLlAddImagesClick();
      }
    });
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", RegularTextview.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", RegularTextview.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.edit_details_llBottomBar, "field 'llBottomBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_details_llGallery, "field 'llGallery' and method 'addGallery'");
    target.llGallery = Utils.castView(view, R.id.edit_details_llGallery, "field 'llGallery'", LinearLayout.class);
    view7f09016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addGallery();
      }
    });
    target.countryCodePickerPhoneNumber = Utils.findRequiredViewAsType(source, R.id.ccpPhoneNumber, "field 'countryCodePickerPhoneNumber'", CountryCodePicker.class);
    target.countryCodePickerMobileNumber = Utils.findRequiredViewAsType(source, R.id.ccpMobileNumber, "field 'countryCodePickerMobileNumber'", CountryCodePicker.class);
    // The camera view is bound to a method only and no activity field holds it, so view7f09016d is
    // the only reference available for clearing its listener.
    view = Utils.findRequiredView(source, R.id.edit_details_llCamera, "method 'llCameraClick'");
    view7f09016d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llCameraClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditRestaurantDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the activity must not use them after unbind.
    target.restaurant_logo = null;
    target.restaurant_name = null;
    target.restaurant_email = null;
    target.restaurant_phoneno = null;
    target.restaurant_mobileno = null;
    target.restaurant_address = null;
    target.restaurant_house = null;
    target.restaurant_city = null;
    target.restaurant_state = null;
    target.restaurant_country = null;
    target.restaurant_area = null;
    target.restaurant_save = null;
    target.tvLocation = null;
    target.tvselectLogo = null;
    target.tvSkip = null;
    target.tvName = null;
    target.ivBack = null;
    target.llBottomBar = null;
    target.llGallery = null;
    target.countryCodePickerPhoneNumber = null;
    target.countryCodePickerMobileNumber = null;

    // Removing the listeners drops their hold on target, which each anonymous listener captures
    // from the constructor's final parameter.
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f09016e.setOnClickListener(null);
    view7f09016e = null;
    view7f09016d.setOnClickListener(null);
    view7f09016d = null;
  }
}
