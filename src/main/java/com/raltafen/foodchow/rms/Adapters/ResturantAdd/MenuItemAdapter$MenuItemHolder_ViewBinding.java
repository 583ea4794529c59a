/*
 * Binds the four views of a menu image cell into a MenuItemAdapter.MenuItemHolder, and later
 * releases them. The constructor looks up each view by id inside the inflated row and casts it to
 * the field's type. unbind sets the same four fields back to null, and it can do this only once.
 */
package com.raltafen.foodchow.rms.Adapters.ResturantAdd;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class MenuItemAdapter$MenuItemHolder_ViewBinding implements Unbinder {
  private MenuItemAdapter.MenuItemHolder target;

  public MenuItemAdapter$MenuItemHolder_ViewBinding(MenuItemAdapter.MenuItemHolder target, View source) {
    this.target = target;

    // ButterKnife throws here, naming the field, if the row has no view with this id or the view
    // has a different type.
    target.ivImages = Utils.findRequiredViewAsType(source, R.id.ivImages, "field 'ivImages'", ImageView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    MenuItemAdapter.MenuItemHolder target = this.target;
    // The first unbind sets target to null, so a second unbind call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImages = null;
    target.ivRemove = null;
    target.progress = null;
    target.ivAdd = null;
  }
}
