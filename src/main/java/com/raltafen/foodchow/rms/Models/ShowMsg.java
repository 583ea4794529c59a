package com.raltafen.foodchow.rms.Models;

import android.app.AlertDialog;
import android.content.Context;

import com.epson.epos2.Epos2Exception;

/**
 * Shows a printer error in a dialog, naming the step that failed.
 */
public class ShowMsg {

    public static void showException(Exception e, String method, Context context) {
        String message = e instanceof Epos2Exception
                ? method + " failed: error status " + ((Epos2Exception) e).getErrorStatus()
                : method + " failed: " + e.getMessage();
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
