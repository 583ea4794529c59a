/*
 * Holds the fields of a single JSON request body, each mapped by Gson's @SerializedName to a
 * snake_case key and marked @Expose, which matters when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. Callers fill it through chained with* setters, each of
 * which assigns one field and returns this same instance. No method validates, trims or checks any
 * value, so whatever string is passed is what gets serialized.
 */
package com.raltafen.foodchow.rms.Models.ApiModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateAccountCall{

    @SerializedName("email_id")
    @Expose
    public String emailId;
    @SerializedName("country_code")
    @Expose
    public String countryCode;
    @SerializedName("mobile_no")
    @Expose
    public String mobileNo;
    @SerializedName("phone_no")
    @Expose
    public String phoneNo;
    @SerializedName("password")
    @Expose
    public String password;
    @SerializedName("device_id")
    @Expose
    public String deviceId;
    @SerializedName("device_token")
    @Expose
    public String deviceToken;
    @SerializedName("last_name")
    @Expose
    public String lastName;
    @SerializedName("promo_code")
    @Expose
    public String promoCode;
    @SerializedName("device_type")
    @Expose
    public String deviceType;
    @SerializedName("first_name")
    @Expose
    public String firstName;
    @SerializedName("shop_id")
    @Expose
    public String shopId;



    /**
     * Unlike the other fields, the Java name keeps the underscore; the JSON key comes from the
     * annotation, so renaming the field would not change the wire format.
     */
    @SerializedName("partner_id")
    @Expose
    public String partner_id;


    /**
     * With no access modifier, code outside this package can set this only through withSubdomain,
     * while Gson still reads and writes it by reflection.
     */
    @SerializedName("subdomain")
    @Expose
    String subdomain;




    /**
     * A null argument just leaves the field null, and Gson by default omits null fields unless
     * serializeNulls is enabled.
     */
    public CreateAccountCall withSubdomain(String subdomain) {
        this.subdomain = subdomain;
        return this;
    }



    public CreateAccountCall withShopId(String shopId) {
        this.shopId = shopId;
        return this;
    }



    public CreateAccountCall withEmailId(String emailId) {
        this.emailId = emailId;
        return this;
    }

    public CreateAccountCall withCountryCode(String countryCode) {
        this.countryCode = countryCode;
        return this;
    }

    public CreateAccountCall withMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
        return this;
    }

    public CreateAccountCall withPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
        return this;
    }

    public CreateAccountCall withPassword(String password) {
        this.password = password;
        return this;
    }

    public CreateAccountCall withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public CreateAccountCall withDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    public CreateAccountCall withLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public CreateAccountCall withPromoCode(String promoCode) {
        this.promoCode = promoCode;
        return this;
    }

    public CreateAccountCall withDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public CreateAccountCall withFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
     * The parameter shares the field's name, so the this qualifier is what makes the assignment
     * reach the field.
     */
    public CreateAccountCall withPartnerId(String partner_id) {
        this.partner_id = partner_id;
        return this;
    }
}
