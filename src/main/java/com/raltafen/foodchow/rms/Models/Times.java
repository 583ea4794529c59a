/*
 * Models a JSON object with a shop id and a list of per-day timing entries, mapped by Gson
 * annotations. Both the outer object and each entry are filled through chained with* setters that
 * return the same instance. Entries belong to an inner class, so getInstance is the way to create
 * one bound to a Times.
 */
package com.raltafen.foodchow.rms.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Times{

    @SerializedName("shop_id")
    @Expose
    public String shopId;
    /**
     * Stays null until it is set or present in parsed JSON, so readers must check for null before
     * iterating.
     */
    @SerializedName("lstShopTimings")
    @Expose
    public List<LstShopTiming> lstShopTimings = null;

    public Times withShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show up here.
     */
    public Times withLstShopTimings(List<LstShopTiming> lstShopTimings) {
        this.lstShopTimings = lstShopTimings;
        return this;
    }

    /**
     * LstShopTiming is non-static, so creating one needs an enclosing Times; this method supplies
     * that instance.
     */
    public LstShopTiming getInstance(){
        return new LstShopTiming();
    }

    /**
     * Times are kept as raw strings and are never parsed or checked here.
     */
    public class LstShopTiming {

        @SerializedName("shop_id")
        @Expose
        public String shopId;
        @SerializedName("days_name")
        @Expose
        public String daysName;
        @SerializedName("open_time1")
        @Expose
        public String openTime1;
        @SerializedName("close_time1")
        @Expose
        public String closeTime1;
        @SerializedName("close_day")
        @Expose
        public String closeDay;

        public LstShopTiming withShopId(String shopId) {
            this.shopId = shopId;
            return this;
        }

        public LstShopTiming withDaysName(String daysName) {
            this.daysName = daysName;
            return this;
        }

        public LstShopTiming withOpenTime1(String openTime1) {
            this.openTime1 = openTime1;
            return this;
        }

        public LstShopTiming withCloseTime1(String closeTime1) {
            this.closeTime1 = closeTime1;
            return this;
        }

        public LstShopTiming withCloseDay(String closeDay) {
            this.closeDay = closeDay;
            return this;
        }
    }

}
