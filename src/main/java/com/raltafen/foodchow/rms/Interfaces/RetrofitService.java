/*
 * Declares the Retrofit HTTP calls the app makes to its server. Each method takes the full
 * endpoint as an @Url argument, so the base URL set on the Retrofit builder is replaced, and each
 * returns the raw ResponseBody for the caller to parse. The calls differ in how they send data:
 * query parameters on GETs, form-encoded fields on POSTs, or a JSON body with an explicit
 * Content-Type header.
 */
package com.raltafen.foodchow.rms.Interfaces;

import com.raltafen.foodchow.rms.Models.ApiModel.CreateAccountCall;
import com.raltafen.foodchow.rms.Models.Times;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RetrofitService {

    @GET
    Call<ResponseBody> getData(@Url String url);

    @Headers("Content-Type: application/json")
    @POST("")
    Call<ResponseBody> callAPI(@Url String url, @Body CreateAccountCall obj);

    @GET
    Call<ResponseBody> getImages(@Url final String fullUrl, @Query("ShopId") String shop_id, @Query("ImageFlag") String img_flag, @Query("LastId") String lastId);

    @GET
    Call<ResponseBody> deleteImage(@Url final String fullUrl, @Query("galleryId") String galleryId);

    /**
     * Both amenity strings go out under the same amenitiesId key, so the query carries that
     * parameter twice, general first. Retrofit leaves out a null argument.
     */
    @GET
    Call<ResponseBody> saveAmenities(@Url final String fullUrl, @Query("shop_id") String shopId, @Query("amenitiesId") String general, @Query("amenitiesId") String atTable);

    @GET
    Call<ResponseBody> saveCuisine(@Url final String fullUrl, @Query("shop_id") String shop_id, @Query("cuisinesId") String Cuisines, @Query("partner_id") String partner_id);

    /**
     * Every field is sent form-encoded, and Retrofit omits a field whose value is null.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> saveImage(@Url final String fullUrl, @Field("photo") String photo, @Field("caption") String caption, @Field("device_type") String device_type, @Field("extension_list") String extension_list, @Field("imageflag") String imageflag, @Field("photo_count") String photo_count, @Field("shop_id") String shop_id, @Field("upload_type") String upload_type, @Field("user_type") String user_type, @Field("user_type_id") String user_type_id);

    /**
     * Sends the credentials and device details as form fields; a null argument is left out of the
     * form.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> getLogin(@Url String url, @Field("email_id") String emailid, @Field("password") String password, @Field("country_code") String countrycode, @Field("phone_no") String phone_no, @Field("first_name") String first_name, @Field("last_name") String last_name, @Field("promo_code") String promo_code, @Field("device_type") String device_type, @Field("device_id") String device_id, @Field("device_token") String device_token);

    /**
     * The caller supplies the body already built as a string, and the header declares it as
     * application/json.
     */
    @Headers("Content-Type: application/json")
    @POST
    Call<ResponseBody> getResponseData(@Url String url, @Body String body);

    @Headers("Content-Type: application/json")
    @POST("")
    Call<ResponseBody> saveWorkingTime(@Url String url, @Body Times times);

    /**
     * Each map entry becomes one form field. Retrofit throws if the map, a key or a value is null.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> uploadImage(@Url String url, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> saveResturant(@Url final String fullUrl, @Field("shop_name") String shop_name, @Field("house_no") String house_no, @Field("address") String address, @Field("address1") String address1, @Field("area") String area, @Field("city") String city, @Field("state") String state, @Field("pincode") String pincode, @Field("country") String country, @Field("latitude") String latitude, @Field("longitude") String longitude, @Field("timezone") String timezone, @Field("partner") String partner);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> updateRestaurantData(@Url String url, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> publishDeal(@Url String url, @FieldMap Map<String, String> fieldMap);
}
