/*
 * Connects ThankYou1's ivBack1 view to onViewClicked through a debounced click listener, searching
 * the window's decor view when only the activity is given. unbind detaches that listener and
 * clears the stored view; it works once and throws if the bindings were already cleared.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class ThankYou1_ViewBinding implements Unbinder {
  private ThankYou1 target;

  private View ivBack1View;

  public ThankYou1_ViewBinding(ThankYou1 target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThankYou1_ViewBinding(final ThankYou1 target, View source) {
    this.target = target;

    View view;
    // The required lookup fails at once, naming onViewClicked, if the layout has no ivBack1.
    view = Utils.findRequiredView(source, R.id.ivBack1, "method 'onViewClicked'");
    ivBack1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ThankYou1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    ivBack1View.setOnClickListener(null);
    ivBack1View = null;
  }
}
