/*
 * Connects CreateAccountActivity's annotated fields and click handlers to the views of its layout,
 * and undoes that on unbind. The constructor looks up each view by id under a source view, assigns
 * it to the activity's field, and wires the save and back buttons to tvSaveAndContinueClick and
 * ivBackClick. unbind clears the fields and listeners and may be called only once per binding.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rilixtech.CountryCodePicker;
import com.raltafen.foodchow.rms.CustomViews.EditTexts.RegularEditText;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;

public class CreateAccountActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private CreateAccountActivity target;

  /**
   * Clickable views kept here so unbind can remove their listeners after the activity's own fields
   * are cleared.
   */
  private View tvSaveAndContinueView;
  private View ivBackView;

  /**
   * Binds against the activity's window decor view, so the content view must already be set, as
   * onCreate does before calling ButterKnife.bind.
   */
  @UiThread
  public CreateAccountActivity_ViewBinding(CreateAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws an exception naming the field if the id is absent under source or
   * the view has the wrong type. A layout change that removes or retypes one of these views
   * therefore breaks binding when the screen opens.
   */
  @UiThread
  public CreateAccountActivity_ViewBinding(final CreateAccountActivity target, View source) {
    this.target = target;

    View view;
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.crMain = Utils.findRequiredViewAsType(source, R.id.crMain, "field 'crMain'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ccp = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'ccp'", CountryCodePicker.class);
    target.etEmailId = Utils.findRequiredViewAsType(source, R.id.etEmailId, "field 'etEmailId'", RegularEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", RegularEditText.class);
    target.etConfirmedPassword = Utils.findRequiredViewAsType(source, R.id.etConfirmedPassword, "field 'etConfirmedPassword'", RegularEditText.class);
    target.etEnterPromoCode = Utils.findRequiredViewAsType(source, R.id.etEnterPromoCode, "field 'etEnterPromoCode'", RegularTextview.class);
    // Found as a plain View first, so the same reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue' and method 'tvSaveAndContinueClick'");
    target.tvSaveAndContinue = Utils.castView(view, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue'", RegularTextview.class);
    tvSaveAndContinueView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
    // handled the first, so a double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSaveAndContinueClick();
      }
    });
    target.etFirstName = Utils.findRequiredViewAsType(source, R.id.etFirstName, "field 'etFirstName'", RegularEditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, R.id.etLastName, "field 'etLastName'", RegularEditText.class);
    target.etMobileNo = Utils.findRequiredViewAsType(source, R.id.etMobileNo, "field 'etMobileNo'", RegularEditText.class);
    target.etTelephoneNo = Utils.findRequiredViewAsType(source, R.id.etTelephoneNo, "field 'etTelephoneNo'", RegularEditText.class);
    target.etTelephoneLocalCodeNo = Utils.findRequiredViewAsType(source, R.id.etTelephoneLocalCodeNo, "field 'etTelephoneLocalCodeNo'", RegularEditText.class);
    target.ccptelephone = Utils.findRequiredViewAsType(source, R.id.ccptelephone, "field 'ccptelephone'", CountryCodePicker.class);
    target.etEnterSubDomain = Utils.findRequiredViewAsType(source, R.id.etEnterSubDomain, "field 'etEnterSubDomain'", RegularEditText.class);
    target.webdomain = Utils.findRequiredViewAsType(source, R.id.webdomain, "field 'webdomain'", RegularTextview.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBackClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAccountActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMain = null;
    target.crMain = null;
    target.toolbar = null;
    target.ccp = null;
    target.etEmailId = null;
    target.etPassword = null;
    target.etConfirmedPassword = null;
    target.etEnterPromoCode = null;
    target.tvSaveAndContinue = null;
    target.etFirstName = null;
    target.etLastName = null;
    target.etMobileNo = null;
    target.etTelephoneNo = null;
    target.etTelephoneLocalCodeNo = null;
    target.ccptelephone = null;
    target.etEnterSubDomain = null;
    target.webdomain = null;
    target.tvSkip = null;
    target.ivBack = null;

    // Removing the listeners stops the views from holding handlers that reach back into the
    // activity.
    tvSaveAndContinueView.setOnClickListener(null);
    tvSaveAndContinueView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
