/*
 * Click listener that keeps a Calendar, an hour, a minute and two TextViews from construction. On
 * each click it passes them, together with the clicked view, to the static
 * OrderDetailActivity.tvApprovePlusClick.
 */
package com.raltafen.foodchow.rms.Activities;

import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

public final class TvApproveClickListener implements View.OnClickListener {
  public final Calendar calendar;
  public final int hour;
  public final int minute;
  public final TextView firstView;
  public final TextView secondView;

  public TvApproveClickListener(Calendar calendar, int hour, int minute, TextView firstView, TextView secondView) {
    this.calendar = calendar;
    this.hour = hour;
    this.minute = minute;
    this.firstView = firstView;
    this.secondView = secondView;
  }

  @Override
  public final void onClick(View view) {
    // The same Calendar object goes to every call, so any change the callee makes to it carries
    // over to later clicks.
    OrderDetailActivity.tvApprovePlusClick(this.calendar, this.hour, this.minute, this.firstView, this.secondView, view);
  }
}
