package com.raltafen.foodchow.rms.Models;

/**
 * One promo code from the promo code list, as AddRestaurantFragment checks it: status "0" is de-
 * activated, "1" active until expiredate (MM/dd/yyyy ...).
 */
public class ModelPromoCode {

    private String id = "";
    private String promocode = "";
    private String expiredate = "";
    private String status = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public String getExpiredate() {
        return expiredate;
    }

    public void setExpiredate(String expiredate) {
        this.expiredate = expiredate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
