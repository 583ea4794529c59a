/*
 * Gson target for a gallery image list: an int response_code, a message, and a data array of Datum
 * entries holding gallery_id and gallery_image. Each Datum also has value and imageURL, which
 * carry no @Expose annotation and are reached through plain accessors.
 */
package com.raltafen.foodchow.rms.Models;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ImageResponse {
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;
    /**
     * Unlike the other response models, response_code is an int here, so a non-numeric value in
     * the JSON makes parsing fail.
     */
    @SerializedName("response_code")
    @Expose
    public int responseCode;
    @SerializedName("message")
    @Expose
    public String message;

    public ImageResponse withData(List<Datum> data) {
        this.data = data;
        return this;
    }

    public ImageResponse withResponseCode(int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public ImageResponse withMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Datum is an inner class and can only be created from an ImageResponse instance; this method
     * does that, so callers outside the class can build entries.
     */
    public Datum getInstance()
    {
        return new ImageResponse.Datum();
    }

    public class Datum {

        @SerializedName("gallery_id")
        @Expose
        public String galleryId;
        @SerializedName("gallery_image")
        @Expose
        public String imageName;

        private int value;
        /**
         * Holds an android.net.Uri instead of the string form in imageName; the two are not
         * linked, so setting one does not update the other.
         */
        private Uri imageURL;

        public Uri getImageURL() {
            return imageURL;
        }

        public void setImageURL(Uri imageURL) {
            this.imageURL = imageURL;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public Datum withGalleryId(String galleryId) {
            this.galleryId = galleryId;
            return this;
        }

        public Datum withImageName(String imageName) {
            this.imageName = imageName;
            return this;
        }

    }
}
