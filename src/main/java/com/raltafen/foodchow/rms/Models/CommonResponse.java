/*
 * Gson target for replies whose data field is a single string rather than an array, alongside the
 * message, count and response_code strings. Each with-method sets one field and returns this for
 * chaining.
 */
package com.raltafen.foodchow.rms.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommonResponse {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("count")
    @Expose
    public String count;
    @SerializedName("response_code")
    @Expose
    public String responseCode;
    /**
     * Declared as String, so a reply whose data is a JSON object or array fails to parse into this
     * class.
     */
    @SerializedName("data")
    @Expose
    public String data;

    public CommonResponse withMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonResponse withData(String data) {
        this.data = data;
        return this;
    }

    public CommonResponse withCount(String count) {
        this.count = count;
        return this;
    }

    public CommonResponse withResponseCode(String responseCode) {
        this.responseCode = responseCode;
        return this;
    }

}
