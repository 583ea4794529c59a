/*
 * Connects SelectWorkingTimeActivity's view fields and click handlers to its layout. The
 * constructor fills rvWorkingTime and crMain and attaches listeners to ivBack, tvDone and tvSkip,
 * which call ivBackClick, onViewClicked and tvSkipClick. It keeps those three views so unbind can
 * later detach the listeners and clear every reference it set.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltafen.foodchow.rms.R;

public class SelectWorkingTimeActivity_ViewBinding implements Unbinder {
  private SelectWorkingTimeActivity target;

  private View ivBackView;

  private View tvDoneView;

  private View tvSkipView;

  public SelectWorkingTimeActivity_ViewBinding(SelectWorkingTimeActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set, as
    // onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public SelectWorkingTimeActivity_ViewBinding(final SelectWorkingTimeActivity target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails at once, naming the field, if the layout lacks the id or the view
    // has another type, rather than leaving the field null.
    target.rvWorkingTime = Utils.findRequiredViewAsType(source, R.id.rvWorkingTime, "field 'rvWorkingTime'", RecyclerView.class);
    target.crMain = Utils.findRequiredViewAsType(source, R.id.crMain, "field 'crMain'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'ivBackClick'");
    ivBackView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable, posted to the main
    // thread, has run, which filters near-simultaneous taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ivBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'onViewClicked'");
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "method 'tvSkipClick'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tvSkipClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelectWorkingTimeActivity target = this.target;
    // unbind may run only once; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWorkingTime = null;
    target.crMain = null;

    // Removing the listeners drops their references to the activity, so these views no longer keep
    // it reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
