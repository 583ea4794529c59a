/*
 * Connects ItemImageActivity's layout to its fields and click handlers. The constructor looks up
 * each view by id and casts it into the matching field, and for six views it attaches a listener
 * that calls the activity method named in the message. It keeps those six views so unbind can
 * detach their listeners, and unbind also sets every bound view field on the activity back to
 * null. Binding needs the inflated layout, which is why the activity binds after setContentView,
 * and unbind can run only once.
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

public class ItemImageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the bindings as already released.
   */
  private ItemImageActivity target;

  /**
   * These references are kept only so unbind can remove the click listeners set on these views.
   */
  private View ivBackView;
  private View tvSkipView;
  private View llAddImagesView;
  private View tvSaveAndContinueView;
  private View llCameraView;
  private View llGalleryView;

  public ItemImageActivity_ViewBinding(ItemImageActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ItemImageActivity_ViewBinding(final ItemImageActivity target, View source) {
    this.target = target;

    View view;
    // The description text names the field and handler. It appears in the exception Utils raises
    // when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'ivBackClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly after one it has just
    // handled, so a fast double tap runs the handler once.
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
    // Views without a click handler are found and cast in one step and need no stored reference.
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
    ItemImageActivity target = this.target;
    // A second unbind fails here instead of working on fields that were already cleared.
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

    // Detaching the listeners means the views no longer hold handlers that call back into the
    // activity.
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
