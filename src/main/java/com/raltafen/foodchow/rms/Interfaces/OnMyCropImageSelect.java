/*
 * Callback that receives a cropped image, either as a Uri or as raw bytes.
 */
package com.raltafen.foodchow.rms.Interfaces;

import android.net.Uri;

public interface OnMyCropImageSelect {
    void myCropImageSelect(Uri url);
    void myCropImageBitmapSelect(byte[] data);
}
