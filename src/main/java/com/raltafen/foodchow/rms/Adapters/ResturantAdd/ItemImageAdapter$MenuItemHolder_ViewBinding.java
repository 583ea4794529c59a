/*
 * Attaches the image cell holder's image, remove icon, add icon and progress bar to their views by
 * id, and detaches them on unbind. Any view that is missing, or of the wrong type, makes the
 * constructor throw.
 */
package com.raltafen.foodchow.rms.Adapters.ResturantAdd;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class ItemImageAdapter$MenuItemHolder_ViewBinding implements Unbinder {
  private ItemImageAdapter.MenuItemHolder target;

  @UiThread
  public ItemImageAdapter$MenuItemHolder_ViewBinding(ItemImageAdapter.MenuItemHolder target,
      View source) {
    this.target = target;

    // ivImages shows the picture itself; ivRemove and ivAdd are the small action icons overlaid on
    // the cell.
    target.ivImages = Utils.findRequiredViewAsType(source, R.id.ivImages, "field 'ivImages'", ImageView.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.ivRemove, "field 'ivRemove'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    // The ProgressBar stays visible while a remote image loads.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemImageAdapter.MenuItemHolder target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImages = null;
    target.ivRemove = null;
    target.ivAdd = null;
    target.progress = null;
  }
}
