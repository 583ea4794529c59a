/*
 * Collects the server endpoints the app calls. Most are built by appending a path to MAINURL, so
 * changing the base changes all of them. The update, upload and preparation-time entries are full
 * literals and must be changed separately. IMAGEURL and MENUIMAGES are base folders for image
 * files, not API calls.
 */
package com.raltafen.foodchow.rms.Utils;

public class URLS {

    /**
     * The base ends with a slash, so the paths appended to it start without one.
     */
    public static final String MAINURL = "https://www.restaurant.example/api/";

    public static final String IMAGEURL = "https://www.restaurant.example/GalleryImages/";

    public static final String GETANITIES = MAINURL + "WD/GetAllFacilities";
    public static final String GETCUISINELIST = MAINURL + "WD/GetCuisineList";
    public static final String SAVEiNFORMATION = MAINURL + "RMS/SaveRestaurantInfo";
    public static final String SELECTWORKINGTIME = MAINURL + "RMS/SaveRestaurantTimingRMS";
    public static final String PUBLISHDEAL = MAINURL + "RMS/SaveRestaurantOfferRMS";
    public static final String UPDATEOFFER = MAINURL + "RMS/UpdateRestaurantOfferRMS";
    public static final String SAVECUISINE = MAINURL + "RMS/SaveRestaurantsCuisinesRMS";
    public static final String SAVEAMENITIES = MAINURL + "RMS/SaveRestaurantsAmenitiesRMS";
    public static final String SAVERESTURANT = MAINURL + "RMS/SaveRestaurantLocationInfo";
    public static final String GETRESTAURANTTIMING=MAINURL+"RMS/GetRestaurantsTimingsRMS";
    public static final String UPDATERESTAURANTDATA="https://www.restaurant.example//api/RMS/UpdateRestauarntdata_RMS";
    /**
     * The value ends with a question mark, so callers append the query parameters directly.
     */
    public static final String  DRIVEREXITSORNOT=MAINURL+"WD/CheckFoodDriverExistOrNotForShopWD?";
    public static final String  GETORDERBYID=MAINURL+"RMS/GetMyOrdersDetailWD";
    public static final String  UPLOADLOGO="https://www.restaurant.example/rms_phpservices/upload_restaurant_logo.php";
    public static final String  UPLOADIMAGE="https://www.restaurant.example/rms_phpservices/upload_restaurant_photos-multiple-android.php";
    public static final String  GETIMAGES=MAINURL+"RMS/GetImagesByShopWD";
    public static final String  DELETEIMAGE=MAINURL+"RMS/DeleteRestaurantImagesByIdRMS";

    public static final String NEWBOOKING = MAINURL + "newbooking";
    /**
     * The value ends with ShopId=, so the caller appends the shop id to form the request.
     */
    public static final String getOrderPreparationTime = "https://www.restaurant.example/api/FoodSetting/GetShopSetting?ShopId=";

    public static final String MENUIMAGES = "https://www.restaurant.example/AgentImages/";

}
