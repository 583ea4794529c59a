package com.raltafen.foodchow.rms.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A borderless spinner that blocks the screen while a request runs. showCustomDialog opens it,
 * dissmissDialog closes it (harmless when it is not showing).
 */
public class CustomProgressDialog {

    private Dialog dialog;

    /**
     * The dialog is built on showCustomDialog, with the context given there.
     */
    public CustomProgressDialog(Context context) {
    }

    public void showCustomDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.show();
    }

    public void dissmissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            // The window was already gone with its activity.
            e.printStackTrace();
        }
        dialog = null;
    }
}
