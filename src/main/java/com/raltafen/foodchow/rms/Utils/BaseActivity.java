/*
 * Gives subclass activities shared helpers for layout units, the toolbar title, bitmap encoding
 * and date text. It also keeps one progress dialog per activity. showProgress dismisses any dialog
 * already held before it creates and shows a new one, so only one is tracked at a time, and
 * dismissProgress closes the current one but keeps the reference.
 */
package com.raltafen.foodchow.rms.Utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;

import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.R;

import java.io.ByteArrayOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    public CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Scales by the screen density and rounds, e.g. 16 dp gives 32 px at density 2.0 and 24 px at
     * density 1.5.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    public void setToolBarName(String name) {
        // This works only when the current layout contains a tvName view of type RegularTextview.
        RegularTextview tvName = findViewById(R.id.tvName);
        tvName.setText(name);
    }

    public void showProgress(String message) {
        if (progressDialog != null) {
            progressDialog.dissmissDialog();
        }
        progressDialog = new CustomProgressDialog(this);
        // A destroyed activity can no longer show windows, so in that case the dialog is created
        // but not shown.
        if (!isDestroyed())
            progressDialog.showCustomDialog(this);
    }

    public String getBase64(Bitmap bm) {
        Bitmap bitmap = bm; // your bitmap
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // The bitmap is encoded as JPEG at quality 70 of 100, and NO_WRAP keeps the Base64 text on
        // a single line with no newlines.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bao);
        byte[] ba = bao.toByteArray();
        String ba1 = Base64.encodeToString(ba, Base64.NO_WRAP);
        return ba1;
    }

    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dissmissDialog();
        }
    }


    public static String getFormatedDateTime(String dateStr, String strReadFormat, String strWriteFormat) {

        // The input is the fallback, so a string that the read format cannot parse is returned
        // unchanged.
        String formattedDate = dateStr;

        // Both formats use the device locale, so month and day names are read and written in that
        // language.
        DateFormat readFormat = new SimpleDateFormat(strReadFormat, Locale.getDefault());
        DateFormat writeFormat = new SimpleDateFormat(strWriteFormat, Locale.getDefault());

        Date date = null;
        try {
            date = readFormat.parse(dateStr);
        } catch (ParseException e) {
            Log.e("Exception e = ", e.getMessage());
        }

        if (date != null) {
            formattedDate = writeFormat.format(date);
        }

        return formattedDate;
    }

}
