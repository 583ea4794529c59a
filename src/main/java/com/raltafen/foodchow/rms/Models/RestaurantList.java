package com.raltafen.foodchow.rms.Models;

/**
 * One restaurant of an account that owns several (the Get_Multiple_Restaurant list): what the
 * list shows and what picking it stores as the current shop.
 */
public class RestaurantList {
    private String shop_id;
    private String shop_name;
    private String shop_logo;
    private String subdomain;
    private String address;
    private String is_whitelabel;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public void setShop_logo(String shop_logo) {
        this.shop_logo = shop_logo;
    }

    public String getSubdomain() {
        return subdomain;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIs_whitelabel() {
        return is_whitelabel;
    }

    public void setIs_whitelabel(String is_whitelabel) {
        this.is_whitelabel = is_whitelabel;
    }
}
