/*
 * Builds the request URLs for the restaurant back-end web services as plain strings; nothing here
 * sends a request. Most methods read the "countryName" entry from the SharedPreferences file named
 * after the app's package. They pick the Australian base-URL string resource when that entry
 * equals "Australia" exactly, and the default resource otherwise, then append an endpoint and
 * query parameters. Only some parameters pass through encodeParam; the rest are concatenated
 * exactly as the caller gives them. The order-list methods also branch on an order_type of "0" or
 * "1".
 */
package com.raltafen.foodchow.rms;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import static android.content.Context.MODE_PRIVATE;

/**
 * Holds only static methods and no fields, and each call re-reads the country preference, so a
 * change to that preference affects the next URL built without any reset.
 */
public class MyServices {

	/**
	 * Percent-encodes one query value as UTF-8 form data; a null value is passed back as null, and
	 * string concatenation then writes it into the URL as the text null.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Form encoding turns spaces into plus signs and escapes reserved characters, so "a
			// b&c" becomes "a+b%26c" and cannot split the query into extra parameters.
			return URLEncoder.encode(value, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this checked exception is rethrown
			// unchecked rather than declared on every caller.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Encodes eid and pwd, but appends device_type, device_id and token unencoded, in that fixed
	 * parameter order after the LoginWD endpoint.
	 */
	public static String Restaurant_login(Context con,String var_eid,String var_pwd,String var_device_type,String var_device_id,String var_token){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		// A missing entry defaults to "", and the comparison is case-sensitive, so both an unset
		// country and "australia" take the non-Australian base URL.
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.LoginWD)+ "eid="
						+encodeParam(var_eid)+"&pwd="+encodeParam(var_pwd)+"&device_type="+var_device_type+"&device_id="+var_device_id+"&token="+var_token :con.getString(R.string.webservice_dotnet)+con.getString(R.string.LoginWD)+ "eid="
						+encodeParam(var_eid)+"&pwd="+encodeParam(var_pwd)+"&device_type="+var_device_type+"&device_id="+var_device_id+"&token="+var_token;
	}

	/**
	 * Returns the fixed-host login-history URL with the shop id appended unencoded after shop_id=.
	 */
	public static String getRestaurant_login_history(Context mcontext,String var_restid) {
		SharedPreferences pref = mcontext.getSharedPreferences(mcontext.getPackageName(), MODE_PRIVATE);
		String strCountry = pref.getString("countryName", "");
		return strCountry.equals("Australia")?"https://www.restaurant-service.example/api/ServiceWD/GetRMSLoginHistory?shop_id="
				+var_restid:"https://www.restaurant-service.example/api/ServiceWD/GetRMSLoginHistory?shop_id="+var_restid;
	}

	/**
	 * Takes no Context and reads no preference, so the host is the same for every country; all
	 * eight values are appended raw, so a login date with spaces or colons goes out exactly as
	 * passed.
	 */
	public static String setRestaurant_login_history(String var_restid,String var_deviceid,
													 String var_devicetoken,
													 String var_devicemodel,
													 String var_deviceosversion,
													 String var_appversion,
													 String var_logindate,
													 String var_loginstatus){
		return "https://www.restaurant-service.example/api/ServiceWD/InsertRMSLoginHistory?shop_id="+var_restid
				+"&device_id="+var_deviceid
				+"&device_token="+var_devicetoken
				+"&device_model="+var_devicemodel
				+"&device_os_version="+var_deviceosversion
				+"&app_version="+var_appversion
				+"&login_date="+var_logindate
				+"&status="+var_loginstatus;
	}

	/**
	 * Builds the fixed-host login-request URL, with shop id, device id, token, model and request
	 * date appended unencoded in that order.
	 */
	public static String setRestaurant_login_request(Context mcontext,String var_restid,String var_deviceid,String var_devicetoken,String var_devicemodel,String var_requestdate){
		SharedPreferences pref = mcontext.getSharedPreferences(mcontext.getPackageName(), MODE_PRIVATE);
		String strCountry = pref.getString("countryName", "");
		return strCountry.equals("Australia")?"https://www.restaurant-service.example/api/ServiceWD/InsertRMSLoginRequest?shop_id="+var_restid+"&device_id="+var_deviceid+"&device_token="+var_devicetoken+"&device_model="+var_devicemodel+"&request_date="+var_requestdate:"https://www.restaurant-service.example/api/ServiceWD/InsertRMSLoginRequest?shop_id="+var_restid+"&device_id="+var_deviceid+"&device_token="+var_devicetoken+"&device_model="+var_devicemodel+"&request_date="+var_requestdate;
	}

	/**
	 * Agent login uses EmailId and Password as parameter names and encodes both, so a password
	 * such as "p&ss" is sent as "p%26ss".
	 */
	public static String Agent_login(Context con,String var_eid,String var_pwd){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.AgentLogin)+ "EmailId="
				+encodeParam(var_eid)+"&Password="+encodeParam(var_pwd)
				:con.getString(R.string.webservice_dotnet)+con.getString(R.string.AgentLogin)+ "EmailId="
				+encodeParam(var_eid)+"&Password="+encodeParam(var_pwd);
	}

	/**
	 * order_type "0" selects the standard new-orders endpoint and "1" the white-label one; any
	 * other value returns an empty string, and a null order_type throws NullPointerException
	 * before the country check matters.
	 */
	public static String Restaurant_NewOrders(Context con,String var_eid,String order_type){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strResult="";

		String strCountry=pref.getString("countryName","");

		if(order_type.equals("0")){

			 strResult = strCountry.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_aus) +
							con.getString(R.string.GetDashboardNewOrdersWD) + "ShopId="+var_eid
					:
					con.getString(R.string.webservice_dotnet) +
							con.getString(R.string.GetDashboardNewOrdersWD) + "ShopId="+var_eid;
		}else if(order_type.equals("1")){
			 strResult = strCountry.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_aus) +
							con.getString(R.string.GetDashboardNewOrdersWD_Whitelabel) + "ShopId="+var_eid
					:
					con.getString(R.string.webservice_dotnet) +
							con.getString(R.string.GetDashboardNewOrdersWD_Whitelabel) + "ShopId="+var_eid;
		}
		return strResult;
	}
	/**
	 * Follows the same "0"/"1" selection as Restaurant_NewOrders, but with the pending-orders
	 * endpoints and a lower-case shopId parameter name.
	 */
	public static String Restaurant_PendingDeliveryOrders(Context con,String var_eid,String order_type){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strResult="";
		String strCountry=pref.getString("countryName","");

			if(order_type.equals("0")){
				strResult = strCountry.equals("Australia") ?
						con.getString(R.string.webservice_dotnet_aus) +
								con.getString(R.string.PendingOrders) + "shopId="+var_eid
						:
						con.getString(R.string.webservice_dotnet) +
								con.getString(R.string.PendingOrders) + "shopId="+var_eid;
			}else if(order_type.equals("1")){
				strResult = strCountry.equals("Australia") ?
						con.getString(R.string.webservice_dotnet_aus) +
								con.getString(R.string.PendingOrders_Whitelabel) + "shopId="+var_eid
						:
						con.getString(R.string.webservice_dotnet) +
								con.getString(R.string.PendingOrders_Whitelabel) + "shopId="+var_eid;
			}
			return strResult;

	}
	/**
	 * Selects the delivered-orders endpoint by order_type, returning "" for values other than "0"
	 * and "1".
	 */
	public static String Restaurant_DeliverdOrders(Context con,String var_shopId,String order_type){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		String strResult="";
		if (order_type.equals("0")){
			 strResult = strCountry.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_aus) +
							con.getString(R.string.DeliveredOrders) + "shopId="+var_shopId
					:
					con.getString(R.string.webservice_dotnet) +
							con.getString(R.string.DeliveredOrders) + "shopId="+var_shopId;
		}else if(order_type.equals("1")){
			 strResult = strCountry.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_aus) +con.getString(R.string.DeliveredOrders_Whitelabel) + "shopId="+var_shopId
					:
					con.getString(R.string.webservice_dotnet) +con.getString(R.string.DeliveredOrders_Whitelabel) + "shopId="+var_shopId;
		}
		return strResult;
	}
	/**
	 * var_Reason is appended without encoding; every caller URL-encodes the reason first.
	 */
	public static String Restaurant_UpdateStatus_Decline(Context con,String var_OrderId,String var_Reason){
		// OrderID is appended unencoded as well, directly before the Reason parameter.
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		String Result = strCountry.equals("Australia") ?
				con.getString(R.string.webservice_dotnet_aus) +
						con.getString(R.string.UpdateStatusDecline) + "OrderID="+var_OrderId +"&Reason="+var_Reason
				:
				con.getString(R.string.webservice_dotnet) +
						con.getString(R.string.UpdateStatusDecline) + "OrderID="+var_OrderId +"&Reason="+var_Reason;
		return Result;
	}
	/**
	 * updateuUrl is inserted between the base URL and "OrderID=", so the caller's endpoint text
	 * has to carry its own "?" separator. For example, a ready time of "10:30" yields
	 * "...OrderID=12&ready_time=10%3A30".
	 */
	public static String Restaurant_UpdateStatus(Context con,String var_OrderId,String updateuUrl,String var_readytime){
		String Result="";
		SharedPreferences pref=null;
		String strCountry;
		// The preference read and the URL build are guarded separately, so a failure here returns
		// null while a failure in the second block leaves Result as "".
		try{
		 pref = con.getSharedPreferences(con.getPackageName(), MODE_PRIVATE);

		strCountry = pref.getString("countryName", "");
		}catch (Exception e){
			// null when the preferences can't be read, empty when the URL can't be built
			e.printStackTrace();
			return null;
		}
		try{
		// URLEncoder rejects a null ready time with NullPointerException, which the catch below
		// turns into an empty result.
		String readytimeAfterEncoding= URLEncoder.encode(var_readytime,"utf-8");
			Result = strCountry.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_aus) +
							updateuUrl + "OrderID=" + var_OrderId +"&ready_time="+readytimeAfterEncoding
					:
					con.getString(R.string.webservice_dotnet) +
							updateuUrl + "OrderID=" + var_OrderId +"&ready_time="+readytimeAfterEncoding;
		}catch (Exception e){
			e.printStackTrace();
		}
		return Result;
	}
	/**
	 * Builds the ChangeOrderStatusForDriver URL with the status value fixed in the query; only the
	 * order id varies.
	 */
	public static String Restaurant_UpdateStatus_Ready_for_Pickup(Context con,String var_OrderId){
		String Result="";
		SharedPreferences pref=null;
		String strCountry;
		try{
		pref = con.getSharedPreferences(con.getPackageName(), MODE_PRIVATE);

		strCountry = pref.getString("countryName", "");
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		try{
			Result = strCountry.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_aus) +
							"ChangeOrderStatusForDriver?OrderID=" + var_OrderId +"&status=100"
					:
					con.getString(R.string.webservice_dotnet) +
							"ChangeOrderStatusForDriver?OrderID=" + var_OrderId +"&status=100";
		}catch (Exception e){
			e.printStackTrace();
		}
		return Result;
	}

	/**
	 * Uses the ...WD base-URL resources rather than the plain ones, with driver_id and status
	 * appended unencoded.
	 */
	public static String activateDeactivateDriver(Context con,String fooddriver_id,String var_status){
		String Result="";
		SharedPreferences pref=null;
		String countryName;
		try{
		pref = con.getSharedPreferences(con.getPackageName(), MODE_PRIVATE);

		countryName = pref.getString("countryName", "");
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		try{
			 Result = countryName.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_ausWD) +
							"ActiveDeActiveFoodDriver_WD?driver_id=" + fooddriver_id +"&status="+var_status
					:
					con.getString(R.string.webservice_dotnet_WD) +
							"ActiveDeActiveFoodDriver_WD?driver_id=" + fooddriver_id +"&status="+var_status;

		}catch (Exception e){
			e.printStackTrace();
		}
		return  Result;
	}

	/**
	 * Builds the ChangeItemStatus URL from the ...WD bases; item id and status are appended as
	 * given.
	 */
	public static String itemActivateDeactivate(Context con,String item_id,String item_status){
		String Result="";
		SharedPreferences pref=null;
		String countryName;
		try{
		pref = con.getSharedPreferences(con.getPackageName(), MODE_PRIVATE);

		countryName = pref.getString("countryName", "");
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		try{
			 Result = countryName.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_ausWD) +
							"ChangeItemStatus?item_id=" + item_id +"&status="+item_status
					:
					con.getString(R.string.webservice_dotnet_WD) +
							"ChangeItemStatus?item_id=" + item_id +"&status="+item_status;

		}catch (Exception e){
			e.printStackTrace();
		}
		return  Result;
	}

	/**
	 * Takes the shop id from AppPref instead of a parameter; only the selected branch of the
	 * conditional runs, so one AppPref is created per call. The status parameter is fixed at 0.
	 */
	public static String assignDrivertoOrder(Context con,String orderID,String driverID){
		String Result="";
		SharedPreferences pref=null;
		String countryName;
		try{
		pref = con.getSharedPreferences(con.getPackageName(), MODE_PRIVATE);

		countryName = pref.getString("countryName", "");
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		try{
			 Result = countryName.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_ausWD) +
							"AssignOrderToDriverForDelivery?shopid=" + new AppPref(con).getShopId() +
							"&order_id="+orderID+"&driver_id="+driverID+"&status=0"
					:
					con.getString(R.string.webservice_dotnet_WD) + "AssignOrderToDriverForDelivery?shopid="+new AppPref(con).getShopId() +
							"&order_id="+orderID+"&driver_id="+driverID+"&status=0";

		}catch (Exception e){
			e.printStackTrace();
		}
		return  Result;
	}

	/**
	 * The value passed as var_shopId is sent under the driver_id parameter name.
	 */
	public static String getDriverDetails(Context con,String var_shopId){
		String Result="";
		SharedPreferences pref=null;
		String countryName;
		try{
			pref = con.getSharedPreferences(con.getPackageName(), MODE_PRIVATE);
			countryName = pref.getString("countryName", "");
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		try{
			Result = countryName.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_ausWD) +
							"GetDriverAllDetailsWD?driver_id=" + var_shopId
					:
					con.getString(R.string.webservice_dotnet_WD) + "GetDriverAllDetailsWD?driver_id="+var_shopId;

		}catch (Exception e){
			e.printStackTrace();
		}
		return  Result;
	}
	/**
	 * The value passed as categoryName is sent under the shop_id parameter name.
	 */
	public static String getItemsList(Context con,String categoryName){
		String Result="";
		SharedPreferences pref=null;
		String countryName;
		try{
			pref = con.getSharedPreferences(con.getPackageName(), MODE_PRIVATE);
			countryName = pref.getString("countryName", "");
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		try{
			Result = countryName.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_ausWD) +
							"GetFoodItemStatus_OnCategory?shop_id=" + categoryName
					:
					con.getString(R.string.webservice_dotnet_WD) + "GetFoodItemStatus_OnCategory?shop_id="+categoryName;

		}catch (Exception e){
			e.printStackTrace();
		}
		return  Result;
	}

	/**
	 * Builds the accepted-backup driver list URL for one shop on the ...WD bases.
	 */
	public static String getDriverPartnerStatus(Context con,String shopId){
		String Result="";
		SharedPreferences pref=null;
		String countryName;
		try{
			pref = con.getSharedPreferences(con.getPackageName(), MODE_PRIVATE);

			countryName = pref.getString("countryName", "");
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		try{
			Result = countryName.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_ausWD) +
							"GetFoodDriverAcceptedBackupListWD?shop_id=" + shopId
					:
					con.getString(R.string.webservice_dotnet_WD) + "GetFoodDriverAcceptedBackupListWD?shop_id="+shopId;

		}catch (Exception e){
			e.printStackTrace();
		}
		return  Result;
	}

	/**
	 * flag is appended before shop_id, both unencoded, so the order of the two arguments matters
	 * to the call.
	 */
	public static String getDriversList(Context con,String flag,String shopId){
		String Result="";
		SharedPreferences pref=null;
		String countryName;
		try{
			pref = con.getSharedPreferences(con.getPackageName(), MODE_PRIVATE);
			countryName = pref.getString("countryName", "");
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		try{
			Result = countryName.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_ausWD) +
							"GetAllFoodDriverDetails_WD?flag=" + flag +"&shop_id="+shopId
					:
					con.getString(R.string.webservice_dotnet_WD) + "GetAllFoodDriverDetails_WD?flag="+flag+"&shop_id="+shopId;

		}catch (Exception e){
			e.printStackTrace();
		}
		return  Result;
	}

	/**
	 * Builds the agent's restaurant-list URL with the agent id appended unencoded.
	 */
	public static String Agent_RestaurantList(Context con,String var_eid){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?
				con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.AgentRestaurantList)+ "agentId="+var_eid
				:
				con.getString(R.string.webservice_dotnet)+con.getString(R.string.AgentRestaurantList)+ "agentId="+var_eid;

	}
	/**
	 * var_search is encoded and appended after "&param=".
	 */
	public static String Agent_SearchRestaurantList(Context con,String var_eid,String var_search){
		// For example, a search for "pizza hut" is sent as param=pizza+hut, while agentId is sent
		// raw.
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?
				con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.AgentRestaurantSearchResult)+ "agentId="+var_eid+"&param="+encodeParam(var_search)
				:
				con.getString(R.string.webservice_dotnet)+con.getString(R.string.AgentRestaurantSearchResult)+ "agentId="+var_eid+"&param="+encodeParam(var_search);

	}
	/**
	 * Builds the GetMenus URL with the shop id under the parameter name id.
	 */
	public static String Agent_menu(Context con,String var_shopId){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?
				con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.GetMenus)+ "id="+var_shopId
				:
				con.getString(R.string.webservice_dotnet)+con.getString(R.string.GetMenus)+ "id="+var_shopId;

	}
	/**
	 * Returns the contact-us endpoint with no query parameters, only the country-selected base.
	 */
	public static String Sentinquiry_ContactUS(Context con){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?
			con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.ContactUsAppJson)
				:
				con.getString(R.string.webservice_dotnet)+con.getString(R.string.ContactUsAppJson);

	}
	/**
	 * Email, name and contactNo are encoded, with spaces in name and contactNo written as %20, so
	 * "Cafe One" becomes "Cafe%20One". A null name or contactNo throws NullPointerException
	 * before any URL is built.
	 */
	public static String Add_Restaurant(Context con,String emailId,String var_name,String var_contactNo,String var_codeX,String var_device_type,String var_device_id,String var_token){
		// The replace runs after encoding, so it only changes plus signs that encoding produced
		// from spaces. A literal plus in the input is already %2B, so "+61 4" becomes "%2B61%204".
		// Promocode and the device values are appended raw.
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?
				con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.VerifyEmailWD)+ "emailid="
						+encodeParam(emailId)+"&name="+encodeParam(var_name).replace("+", "%20")+"&contactNo="+encodeParam(var_contactNo).replace("+", "%20")+ "&promocode="
						+var_codeX+"&device_type="+var_device_type+"&device_id="+var_device_id+"&token="+var_token
				:
				con.getString(R.string.webservice_dotnet)+con.getString(R.string.VerifyEmailWD)+ "emailid="
						+encodeParam(emailId)+"&name="+encodeParam(var_name).replace("+", "%20")+"&contactNo="+encodeParam(var_contactNo).replace("+", "%20")+ "&promocode="
						+var_codeX+"&device_type="+var_device_type+"&device_id="+var_device_id+"&token="+var_token;

	}
	/**
	 * Returns the promo-code list endpoint with no query parameters.
	 */
	public static String Check_Promocode(Context con){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?
				con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.PromocodeList)
						:
				con.getString(R.string.webservice_dotnet)+con.getString(R.string.PromocodeList);
	}
	/**
	 * Encodes both passwords, so characters such as "&" or "=" in them stay inside their values,
	 * while shopId is appended raw.
	 */
	public static String ChangePasswordUrl(Context con,String var_eid,String oldpwd,String newpwd){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ? con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.changeAdminPasswordWD)+ "shopId="
						+var_eid+"&OldPassword="+encodeParam(oldpwd)+"&NewPassword="+encodeParam(newpwd):
				con.getString(R.string.webservice_dotnet)+con.getString(R.string.changeAdminPasswordWD)+ "shopId="
						+var_eid+"&OldPassword="+encodeParam(oldpwd)+"&NewPassword="+encodeParam(newpwd);
	}
	/**
	 * id, device type, device id and token are all appended unencoded, in that order.
	 */
	public static String getUpdateTokenString(Context con,String id,String device_type , String device_id , String token) {
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.updateToken)+ "id="
				+id + "&device_type=" + device_type + "&device_id=" + device_id + "&token=" + token
				:con.getString(R.string.webservice_dotnet)+con.getString(R.string.updateToken)+ "id="
				+id + "&device_type=" + device_type + "&device_id=" + device_id + "&token=" + token;
	}
	/**
	 * emailId is appended unencoded, and subDomain is always sent with an empty value.
	 */
	public static String ForgetPassword(Context con,String emailId){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.ForgetPasswordWD)+ "emailId="
				+emailId+"&subDomain="
				:con.getString(R.string.webservice_dotnet)+con.getString(R.string.ForgetPasswordWD)+ "emailId="
				+emailId+"&subDomain=";

	}
	/**
	 * The appended text begins with "&eid=" rather than "?", so any "?" separator has to come from
	 * the ForgotPasswordAgent resource.
	 */
	public static String ForgotPasswordAgent(Context con,String emailId){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.ForgotPasswordAgent)+ "&eid="
				+emailId
				:con.getString(R.string.webservice_dotnet)+con.getString(R.string.ForgotPasswordAgent)+ "&eid="
				+emailId;
	}
	/**
	 * Encodes both the login id and the password before appending them to the restaurant-list
	 * endpoint.
	 */
	public static String Get_Multiple_Restaurant(Context con,String eid,String pwd){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");

		return strCountry.equals("Australia") ? con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.RestaurantList)+ "eid="
						+encodeParam(eid)+"&pwd="+encodeParam(pwd)
				:con.getString(R.string.webservice_dotnet)+con.getString(R.string.RestaurantList)+ "eid="
						+encodeParam(eid)+"&pwd="+encodeParam(pwd);
	}
	/**
	 * Does not consult the country preference: every region uses the single version_upgrade_url
	 * resource, and the platform is fixed as android.
	 */
	public static String getupgrade(Context con,String packagename){
		return con.getString(R.string.version_upgrade_url)+ "?packagename="+packagename+"&phonetype=android";
	}
	/**
	 * order_type chooses between the standard and white-label today-order endpoints; startdate is
	 * appended unencoded, and values other than "0" and "1" give "".
	 */
	public static String GetTodaysOrderbyShopID(Context con,String xid ,String startdate,String order_type){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		String strResult="";

		if(order_type.equals("0")){
			strResult = strCountry.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.gettodayorder)+ "ShopId="
							+xid+"&date="+startdate
					:
					con.getString(R.string.webservice_dotnet)+con.getString(R.string.gettodayorder)+ "ShopId="
							+xid+"&date="+startdate;

		}else if(order_type.equals("1")){
			strResult = strCountry.equals("Australia") ?
					con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.gettodayorder_Whitelabel)+ "ShopId="
							+xid+"&date="+startdate
					:
					con.getString(R.string.webservice_dotnet)+con.getString(R.string.gettodayorder_Whitelabel)+ "ShopId="
							+xid+"&date="+startdate;

		}
		return strResult;
	}
	/**
	 * Builds the SendOrdersTime URL with shop id and order id appended raw.
	 */
	public static String SendOrdersTime(Context con,String Shopid ,String OrderId){
		SharedPreferences pref = con.getSharedPreferences(con.getPackageName(),MODE_PRIVATE);
		String strCountry=pref.getString("countryName","");
		return strCountry.equals("Australia") ?
				con.getString(R.string.webservice_dotnet_aus)+con.getString(R.string.SendOrdersTime)+ "shopId="
						+Shopid+"&OrderId="+OrderId
				:
				con.getString(R.string.webservice_dotnet)+con.getString(R.string.SendOrdersTime)+ "shopId="
						+Shopid+"&OrderId="+OrderId;
	}
	/**
	 * Uses the webservice_dotnet_ausWD and webservice_dotnetWD resources, which are separate
	 * resource names from the webservice_dotnet_WD used by the driver and item methods.
	 */
	public static String GetCustomerDetailsbyShopID(Context mcontext,String Shopid){
		SharedPreferences pref = mcontext.getSharedPreferences(mcontext.getPackageName(), MODE_PRIVATE);
		String strCountry = pref.getString("countryName", "");
		return strCountry.equals("Australia") ?
				mcontext.getString(R.string.webservice_dotnet_ausWD)+mcontext.getString(R.string.GetCustomerDetails)+ "ShopId=" + Shopid
				:
				mcontext.getString(R.string.webservice_dotnetWD)+mcontext.getString(R.string.GetCustomerDetails)+ "ShopId="
						+Shopid;
	}
	/**
	 * Builds the billing-details URL from the webservice_dotnet_ausWD base and the
	 * GetFoodShopBillingWD endpoint.
	 */
	public static String GetStripeDetailsWD(Context mcontext,String Shopid){
		SharedPreferences pref = mcontext.getSharedPreferences(mcontext.getPackageName(), MODE_PRIVATE);
		String strCountry = pref.getString("countryName", "");
		return strCountry.equals("Australia")?
				mcontext.getString(R.string.webservice_dotnet_ausWD)+mcontext.getString(R.string.GetFoodShopBillingWD)+ "ShopId="+Shopid
				:
			mcontext.getString(R.string.webservice_dotnet_ausWD)+mcontext.getString(R.string.GetFoodShopBillingWD)+ "ShopId=" + Shopid;
	}
	/**
	 * Only the Australian setting produces a payment URL; for any other country the method returns
	 * "", so callers get an empty string rather than null.
	 */
	public static String SendFoodchowStripeDemo(Context mcontext,String StripeToken,String amountkd,String var_email){
		SharedPreferences pref = mcontext.getSharedPreferences(mcontext.getPackageName(), MODE_PRIVATE);
		String strCountry = pref.getString("countryName", "");
		return strCountry.equals("Australia")?
				mcontext.getString(R.string.stripe_payment_foodchow)  +"stripeToken="+StripeToken+"&amt="+amountkd+ "&email="+var_email
				:"";
	}

	/**
	 * Returns the card-details save URL for Australia and "" for every other country; all five
	 * values are appended unencoded.
	 */
	public static String UpdateCardDetailsShopWD(Context mcontext,String shopid,String shopemail,String shopcardid,String shopcustid,String shopcreated){
		SharedPreferences pref = mcontext.getSharedPreferences(mcontext.getPackageName(), MODE_PRIVATE);
		String strCountry = pref.getString("countryName", "");
		return strCountry.equals("Australia")?
				mcontext.getString(R.string.webservice_dotnet_ausWD)+mcontext.getString(R.string.saveStripeResponse)  +"shop_id="+shopid+"&shop_email="+shopemail+"&card_id="+shopcardid+"&cust_id="+shopcustid+"&created="+shopcreated
				:"";
	}
}
