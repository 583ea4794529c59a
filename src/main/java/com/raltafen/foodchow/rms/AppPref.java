/*
 * Keeps login state, account, shop, printer, driver and display settings in one private
 * SharedPreferences file named after the package. The constructor opens that file and creates a
 * single editor that every setter reuses. Each setter puts one value and commits at once, so the
 * value is written before the call returns. Getters read straight from the preferences and return
 * a fixed default, mostly an empty string, when a key was never written. Two methods reset data:
 * one empties the whole file, the other overwrites a group of shop and address keys with blanks.
 */
package com.raltafen.foodchow.rms;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {
	private SharedPreferences appSharedPrefs;
	/**
	 * Single editor shared by all setters; because each setter commits right after its put, no
	 * edit stays pending between calls.
	 */
	private SharedPreferences.Editor prefsEditor;

	public void setRestaurantLogin(boolean isLogin) {
		prefsEditor.putBoolean("is_Restaurant_logged_in", isLogin);
		// commit() writes synchronously and returns a success flag that is not checked here.
		prefsEditor.commit();
	}

	public boolean isRestaurantLogin() {
		// Defaults to false, so a new install or an emptied file reads as logged out.
		return appSharedPrefs.getBoolean("is_Restaurant_logged_in", false);
	}

	public AppPref(Context context) {
		try {
			// Every instance asks for the same file name, so values written through one AppPref
			// are visible through any other.
			this.appSharedPrefs = context.getSharedPreferences(
					context.getPackageName(), Context.MODE_PRIVATE);
			this.prefsEditor = appSharedPrefs.edit();
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("dcp " + e.toString());
		}
	}

	public void clearAppPreferenceData() {
		// Removes every key in the file, not only account data; login flag, printer settings and
		// device token all fall back to their getter defaults, so getRepeatSoundMode becomes true
		// again.
		prefsEditor.clear();
		prefsEditor.commit();
	}

	public void setFirstScreen(String firstscreen) {
		prefsEditor.putString("show_first_screen", firstscreen);
		prefsEditor.commit();
	}

	public String getFirstScreen() {
		return appSharedPrefs.getString("show_first_screen", "");
	}

	public String getRestaurantEmail() {
		return appSharedPrefs.getString("RestaurantEmail", "");
	}

	public void setRestaurantEmail(String Email) {
		prefsEditor.putString("RestaurantEmail", Email);
		prefsEditor.commit();
	}

	public String getRestaurantPasswd() {
		return appSharedPrefs.getString("RestaurantPasswd", "");
	}

	public void setRestaurantPasswd(String pwd) {
		prefsEditor.putString("RestaurantPasswd", pwd);
		prefsEditor.commit();
	}

	public void setPassword(String pwd) {
		// Key pwd is separate from RestaurantPasswd, so the two values are stored and read
		// independently.
		prefsEditor.putString("pwd", pwd);
		prefsEditor.commit();
	}

	public String getPassword() {
		return appSharedPrefs.getString("pwd", "");
	}

	public void setShopName(String shopName) {
		prefsEditor.putString("shopName", shopName);
		prefsEditor.commit();
	}

	public String getShopName() {
		return appSharedPrefs.getString("shopName", "");
	}

	public void setShopSubdomain(String shopSubdomain) {
		prefsEditor.putString("shopSubdomain", shopSubdomain);
		prefsEditor.commit();
	}

	public String getShopSubdomain() {
		return appSharedPrefs.getString("shopSubdomain", "");
	}

	public void setShopId(String shopId) {
		prefsEditor.putString("shopId", shopId);
		prefsEditor.commit();
	}

	public String getShopId() {
		return appSharedPrefs.getString("shopId", "");
	}

	public void setShopLogo(String shoplogo) {
		prefsEditor.putString("shopLogo", shoplogo);
		prefsEditor.commit();
	}

	public String getShopLogo() {
		return appSharedPrefs.getString("shopLogo", "");
	}

	public String getLatestAppVersion() {
		// Returns "0" until a version is stored, unlike most getters here, which default to an
		// empty string.
		return appSharedPrefs.getString("latest_app_version", "0");
	}

	public void setLatestAppVersion(String value) {
		prefsEditor.putString("latest_app_version", value);
		prefsEditor.commit();
	}

	public void SetAgentId(String id) {
		prefsEditor.putString("id", id);
		prefsEditor.commit();
	}

	public String getAgentId() {
		return appSharedPrefs.getString("id", "");
	}

	public String getUserDeviceToken() {
		// Defaults to null rather than empty, so a token that was never saved can be told apart
		// from a saved empty string.
		return appSharedPrefs.getString("devicetoken", null);
	}

	public void setUserDeviceToken(String token) {
		prefsEditor.putString("devicetoken", token);
		prefsEditor.commit();
	}

	public void setRepeatSoundMode(boolean mode) {
		prefsEditor.putBoolean("SOUNDMODE", mode);
		prefsEditor.commit();
	}

	public boolean getRepeatSoundMode() {
		// Defaults to true, so repeat sound stays on until it is turned off.
		return appSharedPrefs.getBoolean("SOUNDMODE", true);
	}

	public void setCountryName(String countryName) {
		prefsEditor.putString("countryName", countryName);
		prefsEditor.commit();
	}

	public String getCountryName() {
		return appSharedPrefs.getString("countryName", "");
	}

	public void setRestaurantAddress(String address) {
		prefsEditor.putString("RestaurantAddress", address);
		prefsEditor.commit();
	}

	public String getRestaurantAddress() {
		return appSharedPrefs.getString("RestaurantAddress", "");
	}

	public void setNewLoginRequest(String request) {
		prefsEditor.putString("NewLoginRequest", request);
		prefsEditor.commit();
	}

	public String getNewLoginRequest() {
		return appSharedPrefs.getString("NewLoginRequest", "");
	}

	public void clearRestaurantData() {
		// Overwrites these keys instead of removing them; every other key, including login state
		// and printer settings, keeps its value.
		prefsEditor.putFloat("latitude", 0.0f);
		prefsEditor.putFloat("longitude", 0.0f);

		// This is the shop_name key read by getResturantName, not the shopName key of getShopName,
		// so getShopName is unaffected by this reset.
		prefsEditor.putString("shop_name", "");
		prefsEditor.putString("house_no", "");
		prefsEditor.putString("address", "");
		prefsEditor.putString("address1", "");
		prefsEditor.putString("area", "");
		prefsEditor.putString("country", "");
		prefsEditor.putString("city", "");
		prefsEditor.putString("pincode", "");
		prefsEditor.putString("timezone", "");
		prefsEditor.putString("location", "");
		prefsEditor.putString("selectedCuisine", "");
		// Also resets what getNewLoginRequest returns to an empty string.
		prefsEditor.putString("NewLoginRequest", "");
		prefsEditor.commit();
	}

	public void setResturantName(String name) {
		prefsEditor.putString("shop_name", name);
		prefsEditor.commit();
	}

	public String getResturantName() {
		return appSharedPrefs.getString("shop_name", "");
	}

	public void setScreen(int pager_position) {
		prefsEditor.putInt("screen", pager_position);
		prefsEditor.commit();
	}

	public void setCuisine(String contents) {
		// Same key that clearRestaurantData blanks.
		prefsEditor.putString("selectedCuisine", contents);
		prefsEditor.commit();
	}

	public void setPendingNotification(Boolean contents) {
		// A null Boolean throws NullPointerException when it is unboxed for putBoolean.
		prefsEditor.putBoolean("pendingNotification", contents);
		prefsEditor.commit();
	}

	public Boolean getPendingNotification() {
		// Autoboxed from a primitive boolean, so it is never null.
		return appSharedPrefs.getBoolean("pendingNotification", false);
	}

	public String getBTPairedList() {
		return appSharedPrefs.getString("BTConnect", "");
	}

	public void setBTPairedList(String list) {
		prefsEditor.putString("BTConnect", list);
		prefsEditor.commit();
	}

	public boolean isBTConnected() {
		return appSharedPrefs.getBoolean("deviceConnected", false);
	}

	public void setBTConnected(Boolean connected) {
		prefsEditor.putBoolean("deviceConnected", connected);
		prefsEditor.commit();
	}

	public boolean isDemoPrint() {
		return appSharedPrefs.getBoolean("demoPrint", false);
	}

	public void setDemoPrint(Boolean connected) {
		prefsEditor.putBoolean("demoPrint", connected);
		prefsEditor.commit();
	}

	public boolean isRestaurantOwnDriver() {
		return appSharedPrefs.getBoolean("restaurantDriver", false);
	}

	public void setRestaurantDriver(Boolean driver) {
		prefsEditor.putBoolean("restaurantDriver", driver);
		prefsEditor.commit();
	}

	public boolean isNoDriver() {
		// Defaults to true while isRestaurantOwnDriver defaults to false, so with nothing stored
		// the two agree that there is no driver.
		return appSharedPrefs.getBoolean("noDriver", true);
	}

	public void setNoDriver(Boolean connected) {
		prefsEditor.putBoolean("noDriver", connected);
		prefsEditor.commit();
	}

	public int getPrinterSetting() {
		// Returns -1 until a setting is stored.
		return appSharedPrefs.getInt("printerSetting", -1);
	}

	public void setPrinterSetting(int prnSetting) {
		prefsEditor.putInt("printerSetting", prnSetting);
		prefsEditor.commit();
	}

	public String getPrinterIP() {
		return appSharedPrefs.getString("IPAddress", "");
	}

	public void setPrinterIP(String ip) {
		prefsEditor.putString("IPAddress", ip);
		prefsEditor.commit();
	}

	public String getUSBPrinterName() {
		return appSharedPrefs.getString("USBPrinter", "");
	}

	public void setUSBPrinterName(String prnName) {
		prefsEditor.putString("USBPrinter", prnName);
		prefsEditor.commit();
	}

	public int getPrinterSeries() {
		// Returns 999 until a series is stored.
		return appSharedPrefs.getInt("printerSeries", 999);
	}

	public void setPrinterSeries(int prnSeries) {
		prefsEditor.putInt("printerSeries", prnSeries);
		prefsEditor.commit();
	}

	public String getRestaurantTime() {
		// Returns "0" until a timing is stored.
		return appSharedPrefs.getString("timing", "0");
	}

	public void setRestaurantTime(String timing) {
		prefsEditor.putString("timing", timing);
		prefsEditor.commit();
	}

	public String getPreparationTime() {
		return appSharedPrefs.getString("PreparationTime", "");
	}

	public void setPreparationTime(String p_Time) {
		prefsEditor.putString("PreparationTime", p_Time);
		prefsEditor.commit();
	}

	public String getIsWhitelabel() {
		return appSharedPrefs.getString("Whitelabel", "");
	}

	public void setIsWhitelabel(String whitelabel_status) {
		prefsEditor.putString("Whitelabel", whitelabel_status);
		prefsEditor.commit();
	}
}
