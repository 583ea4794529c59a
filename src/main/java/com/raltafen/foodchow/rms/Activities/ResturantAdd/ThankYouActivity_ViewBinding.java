/*
 * Wires ThankYouActivity's ivBack view to onViewClicked with a debounced listener, found under the
 * window's decor view when the one-argument constructor is used. unbind removes the listener and
 * the stored view; a second call throws because the target is already null.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class ThankYouActivity_ViewBinding implements Unbinder {
  private ThankYouActivity target;

  private View ivBackView;

  public ThankYouActivity_ViewBinding(ThankYouActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThankYouActivity_ViewBinding(final ThankYouActivity target, View source) {
    this.target = target;

    View view;
    // The required lookup fails with a message naming onViewClicked if the layout has no ivBack.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ThankYouActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
