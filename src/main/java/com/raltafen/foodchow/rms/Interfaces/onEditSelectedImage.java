/*
 * Callbacks to edit one selected image, or to delete several by position, optionally with their
 * gallery ids.
 */
package com.raltafen.foodchow.rms.Interfaces;

import java.util.ArrayList;

public interface onEditSelectedImage {
    public void onEditMyImage(int position);
    public void onDeleteMultipleImage(ArrayList position);
    public void onDeleteMultipleImage(ArrayList position, ArrayList galleryId);
}
