/*
 * Holds one image entry: an int id and an int image type, thumbnail and large URL strings, and a
 * checked flag that carries selection state next to the image data. Every member is a plain getter
 * or setter, and checked starts false.
 */
package com.raltafen.foodchow.rms.Models;

public class Image {

    private int id;
    private int image_type;
    private String thumb_url;
    private String large_url;
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getImage_type() {
        return image_type;
    }

    public void setImage_type(int image_type) {
        this.image_type = image_type;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public void setThumb_url(String thumb_url) {
        this.thumb_url = thumb_url;
    }

    public String getLarge_url() {
        return large_url;
    }

    public void setLarge_url(String large_url) {
        this.large_url = large_url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
