package com.raltafen.foodchow.rms.Adapters;

import android.content.Context;

/**
 * One offer row of OfferRecyclerAdapter, in the order OfferRecyclerFragment.setData passes the
 * values: discount, offer id, title, claimed, total, start date, end date, the list's status flag
 * ("1" active, "2" upcoming) and the offer type ("0" hourly, "1" by dates).
 */
public class Data {
    Context context;
    private String discount, coupon_id, title, claimed, allocate, s_date, e_date, flag, type;

    public Data(Context context, String discount, String coupon_id, String title, String claimed, String allocate,
                String s_date, String e_date, String flag, String type) {
        this.context = context;
        this.discount = discount;
        this.coupon_id = coupon_id;
        this.title = title;
        this.claimed = claimed;
        this.allocate = allocate;
        this.s_date = s_date;
        this.e_date = e_date;
        this.flag = flag;
        this.type = type;
    }

    public String getDiscount() {
        return discount;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getTitle() {
        return title;
    }

    public String getClaimed() {
        return claimed;
    }

    public String getAllocate() {
        return allocate;
    }

    public String getS_date() {
        return s_date;
    }

    public String getE_date() {
        return e_date;
    }

    public String getFlag() {
        return flag;
    }
}
