/*
 * Wraps the private food_chow SharedPreferences file with typed accessors for the shop id, a
 * screen number, and the selected cuisine and amenities strings. Each setter writes one key with
 * apply, and each getter reads the same key back. When a key is unset the getter returns an empty
 * string or 0, so a getter called before its setter returns that default.
 */
package com.raltafen.foodchow.rms.APIClient;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreference {

    private Context context;
    private SharedPreferences mSharedPreference;

    public AppPreference(Context context) {
        this.mSharedPreference = context.getSharedPreferences("food_chow", Context.MODE_PRIVATE);
    }

    public SharedPreferences getPrefence() {
        return mSharedPreference;
    }

    public void setShopId(String shopId) {
        mSharedPreference.edit().putString("shopId", shopId).apply();
    }

    public void setScreen(int screen) {
        mSharedPreference.edit().putInt("screen", screen).apply();
    }


    public void setCuisine(String selectedCuisine) {
        mSharedPreference.edit().putString("selectedCuisine", selectedCuisine).apply();
    }

    /**
     * The value goes under selectedAminities, which is the key getSelectedAmenities reads.
     */
    public void setAeminities(String selectedCuisine) {
        mSharedPreference.edit().putString("selectedAminities", selectedCuisine).apply();
    }


    public String getSelectedAmenities() {
        return mSharedPreference.getString("selectedAminities", "");
    }

    public String getSelectedCuisine() {
        return mSharedPreference.getString("selectedCuisine", "");
    }


    public String getResturantName() {
        return mSharedPreference.getString("shop_name", "");
    }


    public int getScreen() {
        return mSharedPreference.getInt("screen", 0);
    }


    public String getShopId() {
        return mSharedPreference.getString("shopId", "");
    }


    /**
     * Removes every key in the file. commit writes synchronously, whereas the setters' apply
     * returns before the disk write.
     */
    public void clearData() {
        SharedPreferences.Editor editor = mSharedPreference.edit();
        editor.clear();
        editor.commit();
    }

}
