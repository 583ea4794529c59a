/*
 * Holds fixed endpoint and app constants; BASE_URL and BLOG_URL append different REST path
 * suffixes to one private root address.
 */
package com.raltafen.foodchow.rms.APIClient;

public class HttpParams {
    private static final String appURL = "http://test.example/shop-test";
    public static final String BASE_URL = appURL + "/wp-json/cardealer-api/v1/";
    public static final String BLOG_URL = appURL + "/wp-json/wp/v2/";
    public static final String PurchaseCode = "YOUR_PURCHASE_CODE";
    public static final String AppVersion = "1.0.0";


}
