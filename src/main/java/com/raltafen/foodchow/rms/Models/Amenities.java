/*
 * Gson maps a JSON reply into Amenities. The top-level message, count and response_code arrive as
 * strings, and the data array becomes a list of inner Datum objects, each holding an int facility
 * id, a name and an image string. Every with-method sets one field and returns the same object, so
 * calls can be chained when an instance is built by hand.
 */
package com.raltafen.foodchow.rms.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Amenities {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;
    @SerializedName("count")
    @Expose
    public String count;
    @SerializedName("response_code")
    @Expose
    public String responseCode;

    public Amenities withMessage(String message) {
        this.message = message;
        return this;
    }

    public Amenities withData(List<Datum> data) {
        this.data = data;
        return this;
    }

    public Amenities withCount(String count) {
        this.count = count;
        return this;
    }

    public Amenities withResponseCode(String responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    /**
     * Non-static inner class, so creating one outside Gson needs an enclosing Amenities instance,
     * as in amenities.new Datum().
     */
    public class Datum {

        @SerializedName("facilityId")
        @Expose
        public int facilityId;
        @SerializedName("facilityName")
        @Expose
        public String facilityName;

        @SerializedName("facilityImage")
        @Expose
        public String facilityImage;

        public Datum withFacilityId(int facilityId) {
            this.facilityId = facilityId;
            return this;
        }

        public Datum withFacilityName(String facilityName) {
            this.facilityName = facilityName;
            return this;
        }

        public Datum withFacilityImage(String facilityImage) {
            this.facilityImage = facilityImage;
            return this;
        }
    }
}
