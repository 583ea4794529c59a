package com.raltafen.foodchow.rms.agent;

import android.graphics.Bitmap;

/**
 * Hands the cropped image from CropMainActivity back to Upload_MultpleImage, which reads it on
 * result code 2 (the Intent carries no bitmap).
 */
public class MyConstants {
    public static Bitmap mBitmap;
}
