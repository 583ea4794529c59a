/*
 * Stand-in for the model class that the project's modified copy of the DynamicGrid library
 * (org.askerov.dynamicgrid) carried: one photo of a shop's gallery, written from the fields and
 * methods the project's photo screens and grid adapters use.
 */
package org.askerov.dynamicgrid.objects;

public class UploadImage {

    private int gallery_id;
    private String image_name;
    private String image_large_url;
    private int image_type;
    private int upload_type;
    private int shop_id;
    private boolean checked;

    public int getGallery_id() {
        return gallery_id;
    }

    public void setGallery_id(int gallery_id) {
        this.gallery_id = gallery_id;
    }

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getImage_large_url() {
        return image_large_url;
    }

    public void setImage_large_url(String image_large_url) {
        this.image_large_url = image_large_url;
    }

    public int getImage_type() {
        return image_type;
    }

    public void setImage_type(int image_type) {
        this.image_type = image_type;
    }

    public int getUpload_type() {
        return upload_type;
    }

    public void setUpload_type(int upload_type) {
        this.upload_type = upload_type;
    }

    public int getShop_id() {
        return shop_id;
    }

    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
