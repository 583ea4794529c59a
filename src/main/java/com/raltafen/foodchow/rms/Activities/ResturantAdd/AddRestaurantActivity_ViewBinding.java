/*
 * Binds AddRestaurantActivity's annotated view fields and click handlers for ButterKnife.bind. The
 * constructor looks up each id under a root view, casts it into the activity's field, and for
 * clickable views attaches a DebouncingOnClickListener that calls the matching activity method.
 * unbind reverses this: it clears the fields, detaches the listeners, and refuses a second call.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;

public class AddRestaurantActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private AddRestaurantActivity target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View viewTvSkip;

  private View viewIvBack;

  private View viewLlAddImages;

  private View viewLlGallery;

  private View viewLlCamera;

  private View viewFlImage;

  private View viewTvSaveAndContinue;

  /**
   * Uses the window's decor view as root, so it must run after setContentView; the activity binds
   * right after that in onCreate.
   */
  public AddRestaurantActivity_ViewBinding(AddRestaurantActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRestaurantActivity_ViewBinding(final AddRestaurantActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is not in the layout, naming both
    // the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBackClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores further clicks until the main thread next runs, so a rapid
    // double tap calls ivBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'tvSkipClick'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvSkipClick();
      }
    });
    // Views with no click handler are found and cast in one step, and no reference is kept for
    // unbind.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.llAddImages, "field 'llAddImages' and method 'setLlAddImagesClick'");
    target.llAddImages = Utils.castView(view, R.id.llAddImages, "field 'llAddImages'", LinearLayout.class);
    viewLlAddImages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setLlAddImagesClick();
      }
    });
    target.ivResturant = Utils.findRequiredViewAsType(source, R.id.ivResturant, "field 'ivResturant'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llCamera, "field 'llCamera' and method 'llCameraClick'");
    target.llCamera = Utils.castView(view, R.id.llCamera, "field 'llCamera'", LinearLayout.class);
    viewLlCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.llCameraClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llGallery, "field 'llGallery' and method 'addGallery'");
    target.llGallery = Utils.castView(view, R.id.llGallery, "field 'llGallery'", LinearLayout.class);
    viewLlGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addGallery();
      }
    });
    target.crMain = Utils.findRequiredViewAsType(source, R.id.crMain, "field 'crMain'", CoordinatorLayout.class);
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.llBottomBar, "field 'llBottomBar'", LinearLayout.class);
    // Save and Continue is both a field and a click target, so its view is kept to detach
    // onViewClicked later.
    view = Utils.findRequiredView(source, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue' and method 'onViewClicked'");
    target.tvSaveAndContinue = Utils.castView(view, R.id.tvSaveAndContinue, "field 'tvSaveAndContinue'", TextView.class);
    viewTvSaveAndContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", RegularTextview.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.flImage, "field 'flImage' and method 'flImageClick'");
    target.flImage = Utils.castView(view, R.id.flImage, "field 'flImage'", FrameLayout.class);
    viewFlImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.flImageClick();
      }
    });
    target.tvNoPhoto = Utils.findRequiredViewAsType(source, R.id.tvNoPhoto, "field 'tvNoPhoto'", TextView.class);
  }

  /**
   * Throws IllegalStateException on a second call. target is cleared before the fields, so an
   * exception partway leaves the binding marked as cleared. After unbind, the activity's view
   * fields are null.
   */
  @Override
  public void unbind() {
    AddRestaurantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSkip = null;
    target.toolbar = null;
    target.llAddImages = null;
    target.ivResturant = null;
    target.llCamera = null;
    target.llGallery = null;
    target.crMain = null;
    target.llBottomBar = null;
    target.tvSaveAndContinue = null;
    target.tvName = null;
    target.progress = null;
    target.flImage = null;
    target.tvNoPhoto = null;

    // Detaches every listener before dropping its view, so the views no longer call into the
    // activity.
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlAddImages.setOnClickListener(null);
    viewLlAddImages = null;
    viewLlGallery.setOnClickListener(null);
    viewLlGallery = null;
    viewLlCamera.setOnClickListener(null);
    viewLlCamera = null;
    viewFlImage.setOnClickListener(null);
    viewFlImage = null;
    viewTvSaveAndContinue.setOnClickListener(null);
    viewTvSaveAndContinue = null;
  }
}
