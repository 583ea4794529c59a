/*
 * Generated ButterKnife binder for AmbianceImageActivity. It looks up each annotated view by id,
 * checks its type and assigns it to the activity's fields. It also wires six views to their click
 * methods. unbind reverses this once: it clears the fields, detaches the listeners and throws on a
 * second call.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;

public class AmbianceImageActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind call fail.
   */
  private AmbianceImageActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners later.
   */
  private View ivBackView;

  private View tvSkipView;

  private View llAddImagesView;

  private View tvSaveAndContinueView;

  private View llCameraView;

  private View llGalleryView;

  public AmbianceImageActivity_ViewBinding(AmbianceImageActivity target) {
    // Without an explicit root, views are searched for in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AmbianceImageActivity_ViewBinding(final AmbianceImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // in the error. castView checks the declared type.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBackClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener forwards each click to the activity method named for that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'tvSkipClick'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", RegularTextview.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSkipClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAddImages, "field 'llAddImages' and method 'setLlAddImagesClick'");
    target.llAddImages = Utils.castView(view, R.id.llAddImages, "field 'llAddImages'", LinearLayout.class);
    llAddImagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLlAddImagesClick();
      }
    });
    // Views without click handlers are found and type-checked in a single call.
    target.ivResturant = Utils.findRequiredViewAsType(source, R.id.ivResturant, "field 'ivResturant'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue' and method 'onViewClicked'");
    target.tvSaveAndContinue = Utils.castView(view, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue'", TextView.class);
    tvSaveAndContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCamera, "field 'llCamera' and method 'llCameraClick'");
    target.llCamera = Utils.castView(view, R.id.llCamera, "field 'llCamera'", LinearLayout.class);
    llCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGallery, "field 'llGallery' and method 'addGallery'");
    target.llGallery = Utils.castView(view, R.id.llGallery, "field 'llGallery'", LinearLayout.class);
    llGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGallery();
      }
    });
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.llBottomBar, "field 'llBottomBar'", LinearLayout.class);
    target.crMain = Utils.findRequiredViewAsType(source, R.id.crMain, "field 'crMain'", CoordinatorLayout.class);
    target.llMenuSelect = Utils.findRequiredViewAsType(source, R.id.llMenuSelect, "field 'llMenuSelect'", LinearLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rvItems, "field 'rvItems'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AmbianceImageActivity target = this.target;
    // A second unbind throws instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSkip = null;
    target.llAddImages = null;
    target.ivResturant = null;
    target.tvSaveAndContinue = null;
    target.llCamera = null;
    target.llGallery = null;
    target.llBottomBar = null;
    target.crMain = null;
    target.llMenuSelect = null;
    target.rvItems = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    llAddImagesView.setOnClickListener(null);
    llAddImagesView = null;
    tvSaveAndContinueView.setOnClickListener(null);
    tvSaveAndContinueView = null;
    llCameraView.setOnClickListener(null);
    llCameraView = null;
    llGalleryView.setOnClickListener(null);
    llGalleryView = null;
  }
}
