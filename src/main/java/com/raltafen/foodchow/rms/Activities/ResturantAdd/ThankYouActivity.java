/*
 * Follows the same flow as ThankYou1, but extends BaseActivity and uses the activity_thank_you
 * layout with an ivBack button. After 1000 ms the posted runnable clears the task and opens
 * MainActivity. Back cancels that runnable and does the same at once, and ivBack cancels it and
 * only finishes this screen.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;

public class ThankYouActivity extends BaseActivity {

  private Handler handler;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_thank_you);
    ButterKnife.bind(this);

    handler = new Handler();

    handler.postDelayed(new Runnable() {
      public void run() {

        Intent viewIntent = new Intent(ThankYouActivity.this, MainActivity.class);
        // Clearing the task makes MainActivity the only activity in it.
        viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(viewIntent);
        finish();
      }
    }, 1000);
  }

  @Override
  public void onBackPressed() {
    handler.removeCallbacksAndMessages(null);
    Intent viewIntent = new Intent(ThankYouActivity.this, MainActivity.class);
    viewIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(viewIntent);
    finish();
  }

  @OnClick(R.id.ivBack)
  public void onViewClicked() {
    // Removing every pending callback stops the delayed jump, so closing here does not reopen
    // MainActivity a second later.
    handler.removeCallbacksAndMessages(null);
    finish();
  }
}
