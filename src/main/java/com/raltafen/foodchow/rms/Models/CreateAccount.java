/*
 * Gson target for a reply with message, count, response_code and a string data field. It has the
 * same fields as CommonResponse. Each with-method assigns one field and returns this.
 */
package com.raltafen.foodchow.rms.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateAccount {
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
     * Declared as String, so a JSON object or array under this key fails to parse.
     */
    @SerializedName("data")
    @Expose
    public String data;

    public CreateAccount withMessage(String message) {
        this.message = message;
        return this;
    }

    public CreateAccount withData(String data) {
        this.data = data;
        return this;
    }

    public CreateAccount withCount(String count) {
        this.count = count;
        return this;
    }

    public CreateAccount withResponseCode(String responseCode) {
        this.responseCode = responseCode;
        return this;
    }

}
