/*
 * Signs a restaurant in on this device in stages. The login button validates the form and shows
 * the progress dialog pd, then checkLoginDetails() checks the credentials and hands the shop id to
 * getLoginHistory(). That method reads the shop's session history and either logs in at once or
 * sends an approval request to an active device through InsertLoginRequest() while pd1 waits.
 * Approval and rejection arrive as broadcasts registered between onResume and onPause, and an
 * approval reruns the history check. login() then either announces a multi-shop account or stores
 * the single shop in AppPref and calls setUpShop(), whose driver-status reply restarts
 * MainActivity; the Status field carries the history outcome from getLoginHistory() into
 * setUpShop().
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.onesignal.OSPermissionSubscriptionState;
import com.onesignal.OneSignal;
import com.raltafen.foodchow.rms.Activities.ForgotPasswordActivity;
import com.raltafen.foodchow.rms.Activities.GetStarted;
import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.Activities.ResturantAdd.LocateRestaurantActivity;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Constant_Strings;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.URLS;
import com.raltafen.foodchow.rms.util.Debugger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurantLoginFragment extends Fragment {
	Button btn_login;
	TextView btn_signup,txtselectedCountry;
	EditText edt_email_login;
	EditText edt_password_login;
	String myloginurl;
	/**
	 * pd is recreated by showdialog() for each login attempt and is null until the first one; pd1
	 * is built once in onCreateView and stays up while another device decides on an approval
	 * request.
	 */
	ProgressDialog pd,pd1;
	AppPref appPref;
	TextView txt_forgetpasswd,getstarted;
	Context context;
	private NotificationManager mNotificationManager;
	/**
	 * Outcome of the session-history check: 0 before it runs, 1 once an entry with status 1 is
	 * seen, 2 when none is; setUpShop() records login history only when it is not 1.
	 */
	int Status=0;
	SimpleDateFormat sdf;
	String android_id = "";
	/**
	 * Shop id from the credential check, kept so an approval broadcast can rerun getLoginHistory()
	 * for the same shop.
	 */
	String shopid = "";
	String deviceModel = "";
	Dialog dialog;
	/**
	 * Static, so one Volley queue built from the application context serves every instance and
	 * outlives the hosting activity.
	 */
	private static RequestQueue requestQueue;

	/**
	 * Creates the queue lazily on first use; later calls return the same queue whatever context
	 * they pass.
	 */
	private static RequestQueue getRequestQueue(Context c) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(c.getApplicationContext());
		}
		return requestQueue;
	}

	/**
	 * Used when the framework recreates the fragment; onCreate then fills in context and the
	 * device fields from the activity.
	 */
	public RestaurantLoginFragment() {
	}

	public RestaurantLoginFragment(Context context) {
		this.context = context;
		// Set here, not in onCreateView, so that a restaurant picked from the list can run
		// setUpShop() without this screen.
		appPref = new AppPref(context);
		android_id = android.provider.Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// Manufacturer and model are joined with no separator between them.
		deviceModel = (Build.MANUFACTURER+Build.MODEL).trim();
		// Request and login times are sent in this pattern: day/month/year, an underscore, the
		// 12-hour time, an underscore and the AM/PM marker.
		sdf = new SimpleDateFormat("dd/MM/yyyy_h:mm_a", Locale.getDefault());

	}

	@Override
	public void onResume() {
		super.onResume();

		// The push service broadcasts these inside the app; from API 34 an unflagged
		// registerReceiver throws, so they are registered not exported as MainActivity does.
		if (Build.VERSION.SDK_INT >= 26) {
			context.registerReceiver(broadcastReceiver, new IntentFilter("request approved"), Context.RECEIVER_NOT_EXPORTED);
			context.registerReceiver(broadcastReceiver1, new IntentFilter("request rejected"), Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(broadcastReceiver, new IntentFilter("request approved"));
			context.registerReceiver(broadcastReceiver1, new IntentFilter("request rejected"));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Must mirror onResume: each pause removes exactly what the preceding resume added,
		// because unregistering a receiver that is not registered throws.
		context.unregisterReceiver(broadcastReceiver);
		context.unregisterReceiver(broadcastReceiver1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Drops items added by the activity so this screen shows only the noitem menu; the
		// callback runs because onCreate calls setHasOptionsMenu(true).
		menu.clear();
		inflater.inflate(R.menu.noitem, menu);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Null only when the no-argument constructor was used; the context constructor has already
		// set these fields.
		if (context == null) {
			context = getActivity();
			appPref = new AppPref(context);
			android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			deviceModel = (Build.MANUFACTURER+Build.MODEL).trim();
			sdf = new SimpleDateFormat("dd/MM/yyyy_h:mm_a", Locale.getDefault());
		}
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.restaurant_login, container, false);

		pd1 = new ProgressDialog(context);
		pd1.setTitle("Waiting for Approval");
		pd1.setMessage("Please wait while you get access permission from other device.");

		btn_login = (Button) rootView.findViewById(R.id.btn_login);
		btn_signup = (TextView) rootView.findViewById(R.id.btn_signup);
		edt_email_login = rootView.findViewById(R.id.ed_email);
		edt_password_login = rootView.findViewById(R.id.ed_password);
		txt_forgetpasswd = rootView.findViewById(R.id.id_txtforgetpasswd);
		getstarted = rootView.findViewById(R.id.id_needhelp);

		btn_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Validation stops at the first bad field and marks it, so nothing is sent and no
				// dialog is shown.
				if (isValidData_login()) {
					View view = getActivity().getCurrentFocus();
					if (view != null) {
						InputMethodManager imm = (InputMethodManager) context
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					}
					// pd is created before the connectivity check because both branches rely on
					// it; the offline branch dismisses it at once.
					showdialog();
					if (!Common_Functions.isConnectedToInternet(getActivity())) {
						pd.dismiss();
						Common_Functions.showOkDialog("No Internet Connection", (Activity)context, false,
								true, false);
					}
					else {
						// Reset so a previous attempt's history outcome does not carry into this
						// one.
						Status = 0;
						checkLoginDetails();
					}

				}

			}
		});
		txt_forgetpasswd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), ForgotPasswordActivity.class);
				i.putExtra("flag", "R");
				startActivity(i);
			}
		});
		btn_signup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), LocateRestaurantActivity.class);
				startActivity(i);

			}
		});
		getstarted.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), GetStarted.class);
				startActivity(i);

			}
		});
		
		return rootView;
	}

	/**
	 * Reads the push service's user id for this device and stores it in AppPref, where login(),
	 * getLoginHistory() and setUpShop() read it back for their requests.
	 */
	public void getTokenFirebase() {
		String deviceToken = "";
		OSPermissionSubscriptionState status = OneSignal.getPermissionSubscriptionState();
		deviceToken = status.getSubscriptionStatus().getUserId();
		appPref.setUserDeviceToken(deviceToken);
	}

	/**
	 * First stage: verifies the credentials with an empty device token and, on success, passes the
	 * first shop's id to getLoginHistory() instead of storing anything.
	 */
	public void checkLoginDetails() {
		getTokenFirebase();
		myloginurl = MyServices.Restaurant_login(getActivity(), edt_email_login.getText().toString(),
				edt_password_login.getText().toString(), "1", android_id,"");
		Debugger.debugE("URL : " + myloginurl);
		StringRequest loginreq = new StringRequest(Request.Method.GET, myloginurl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					Debugger.debugE("Response : " + response);
					JSONObject jsonObj = new JSONObject(response);

					if (jsonObj.getString("response_code").equals("1")) {

						// data arrives as a JSON string holding an array, and only its first
						// element is read; an empty array throws JSONException, which lands in the
						// catch and dismisses pd.
						JSONArray jarr = new JSONArray(jsonObj.getString("data"));
						JSONObject jobj2 = jarr.getJSONObject(0);
						OneSignal.setSubscription(true);
						shopid = jobj2.getString("shop_id");
						getLoginHistory(jobj2.getString("shop_id"));

						} else {
						// The server's message is shown and the attempt ends here.
						pd.dismiss();
						Common_Functions.showOkDialogCancelableFalse(jsonObj.getString("message"), getActivity());

					}

				} catch (JSONException e) {
					pd.dismiss();
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try again!!",
						Toast.LENGTH_LONG).show();
			}
		});

		getRequestQueue(getActivity()).add(loginreq);
	}

	/**
	 * Second stage, reached from getLoginHistory(): repeats the login with the stored device token
	 * and acts on how many shops the account has.
	 */
	public void login(){
		getTokenFirebase();
		myloginurl = MyServices.Restaurant_login(getActivity(), edt_email_login.getText().toString(),
				edt_password_login.getText().toString(), "1", android_id, appPref.getUserDeviceToken());
		Debugger.debugE("URL : " + myloginurl);
		StringRequest loginreq = new StringRequest(Request.Method.GET, myloginurl, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					Debugger.debugE("Response : " + response);
					JSONObject jsonObj = new JSONObject(response);

					if (jsonObj.getString("response_code").equals("1")) {
						int flag = 0;

						// org.json getString throws if count is absent, ending in the catch, and
						// returns the text null for a JSON null, which leaves flag at 0. So count
						// 3 gives flag 3 and the list branch, while 1, empty or null take the
						// single-shop branch.
						if (jsonObj.getString("count") != null
								&& !jsonObj.getString("count").equals("null")
								&& jsonObj.getString("count").length() > 0) {
							flag = Integer.parseInt(jsonObj.getString("count"));
						}

						if (flag > 1) {
							// For several shops only the email and the MD5 hex of the password are
							// kept before the Flag C broadcast; no shop id is stored here.
							AppPref appPref1=new AppPref(context);
							appPref1.setRestaurantEmail(edt_email_login.getText().toString());
							appPref1.setRestaurantPasswd(getmd5(edt_password_login.getText().toString()));
							// Fields are cleared before broadcasting, so the form is empty if the
							// user comes back to it.
							edt_email_login.setText(null);
							edt_password_login.setText(null);
							Intent broadcast_list_setting_change = new Intent(
									"login_response_filter");
							broadcast_list_setting_change.putExtra("Flag",                                                                       "C");
							LocalBroadcastManager.getInstance(getActivity())
									.sendBroadcast(broadcast_list_setting_change);
							pd.dismiss();
							// No shop is stored until one is picked from the list, which runs
							// setUpShop() for the picked shop (RestaurantListAdapter).
							return;
						}
						else {
							JSONArray jarr = new JSONArray(jsonObj.getString("data"));
							JSONObject jobj2 = jarr.getJSONObject(0);

							// Single shop: the shop details are stored before setUpShop(), whose
							// requests read the shop id back from AppPref.
							AppPref appPref = new AppPref(context);
							appPref.setRestaurantLogin(true);
							appPref.setShopId(jobj2.getString("shop_id"));
							appPref.setRestaurantEmail(edt_email_login.getText().toString());
							appPref.setShopName(jobj2.getString("shop_name"));
							appPref.setShopSubdomain(jobj2.getString("subdomain"));
							appPref.setShopLogo(jobj2.getString("shoplogo"));
							appPref.setIsWhitelabel(jobj2.getString("is_whitelabel"));
							// Country is always stored as India, whatever the shop's data
							// contains.
							appPref.setCountryName("India");
							OneSignal.setSubscription(true);

							showNotification("Ready");

							Intent broadcast_list_setting_change = new Intent(
									"login_response_filter");
							// Flag Y carries the shop's name, the login email and the logo to the
							// login_response_filter listener.
							broadcast_list_setting_change.putExtra("Flag",                                                                       "Y");
							broadcast_list_setting_change.putExtra("NAME", jobj2.getString("shop_name"));
							broadcast_list_setting_change.putExtra("EMAIL", edt_email_login.getText().toString());
							broadcast_list_setting_change.putExtra("logo", jobj2.getString("shoplogo"));
							LocalBroadcastManager.getInstance(getActivity())
									.sendBroadcast(broadcast_list_setting_change);
						}
						// Reached only for a single shop, since the several-shops branch returns;
						// pd stays up until the driver-status reply arrives.
						setUpShop();

					} else {
						pd.dismiss();
						Common_Functions.showOkDialogCancelableFalse(jsonObj.getString("message"), getActivity());

					}

				} catch (JSONException e) {
					pd.dismiss();
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try again!!",
						Toast.LENGTH_LONG).show();

			}
		});
		getRequestQueue(getActivity()).add(loginreq);

	}


	/**
	 * Asks the server to notify the active device that this device wants access; success does
	 * nothing here, leaving pd1 shown until an approval or rejection broadcast arrives.
	 */
	public void InsertLoginRequest(String shopid, String deviceid, String devicetoken,String devicemodel,
								   String reqtime)
    {


    	String myloginreqinsert = MyServices.setRestaurant_login_request(
    			context , shopid, deviceid, devicetoken, devicemodel.trim(),reqtime.trim());
		Debugger.debugE("InsertLoginRequest_URL : " + myloginreqinsert);
		StringRequest loginreq = new StringRequest(Request.Method.GET, myloginreqinsert, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					Debugger.debugE("InsertLoginRequest_Response : " + response);
					JSONObject jsonObj = new JSONObject(response);

					if (jsonObj.getString("response_code").equals("1")) {


					} else {
						// A refused request closes both dialogs, while a parse failure below
						// closes only pd1.
						pd1.dismiss();
						pd.dismiss();
					}

				} catch (JSONException e) {
					pd1.dismiss();
					e.printStackTrace();
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				pd1.dismiss();
				Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try again!!",
						Toast.LENGTH_LONG).show();

			}
		});
		getRequestQueue(getActivity()).add(loginreq);

	}

	/**
	 * Records this login with the given status; the reply is only logged, and a network error
	 * dismisses pd and shows a toast.
	 */
	public void InsertLoginHistory(String shopid, String deviceid, String devicetoken,String devicemodel,
								   String androidversion, String appversion,String loginTime, String status)
	{
		String myloginhistory = MyServices.setRestaurant_login_history(
				shopid, deviceid, devicetoken, devicemodel.trim(),
				androidversion, appversion, loginTime.trim(), status);
		Debugger.debugE("InsertLoginHistory_URL : " + myloginhistory);
		StringRequest loginhistory = new StringRequest(Request.Method.GET, myloginhistory, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {

				Debugger.debugE("InsertLoginHistory_Response: " + response);


			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				pd.dismiss();
				Toast.makeText(context, "Please Check Your Internet Connection and Try again!!",
						Toast.LENGTH_LONG).show();

			}
		});
		// context, not getActivity(): a restaurant picked from the list runs this without the screen.
		getRequestQueue(context).add(loginhistory);

	}
    
	/**
	 * Decides how the login proceeds from the shop's session history; the approval broadcast also
	 * reruns it with the saved shopid.
	 */
	public void getLoginHistory(final String shopid)
	{
		String resUrl = MyServices.getRestaurant_login_history(context,shopid);
		Debugger.debugE("getLoginHistory_URL : " + resUrl);
		StringRequest postRequest = new StringRequest(Request.Method.GET, resUrl,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response) {
						Debugger.debugE("getLoginHistory_Response : " + response);
						try {

							JSONObject json = new JSONObject(response);
							if (json.getString("response_code").equals("1"))
							{

								JSONArray jarraysearch = new JSONArray(json.getString("data"));

								// An active session (status 1) on another device has to approve this login
								for (int i = 0; i < jarraysearch.length(); i++) {
									JSONObject person = jarraysearch.getJSONObject(i);

									// equals(1) compares with the Integer 1, so it matches a
									// numeric status of 1 and not the text "1".
									if(person.get("status").equals(1))
									{
										Status = 1;
										// An active session on this same device needs no approval,
										// so login() runs straight away; Status stays 1, so
										// setUpShop() will not record a new history entry.
										if(android_id.equals(person.get("device_id")))
                                        {
                                            login();

                                        }
										else if(!android_id.equals(person.get("device_id")))
                                        {
                                            // Any other active device gets an approval request
                                            // while pd1 waits; each matching entry acts on its
                                            // own.
                                            pd1.show();
                                            InsertLoginRequest(shopid,android_id,appPref.getUserDeviceToken(),
                                                    deviceModel.trim(),sdf.format(new Date()).trim());

                                        }

									}

								}

								// No active session was found, so Status becomes 2 and login()
								// runs, and setUpShop() later records the history.
								if(Status==0)
                                {
                                    Status = 2;
                                    System.out.println("Status: "+Status);
                                    login();
                                }

							}

							else if(json.getString("response_code").equals("0"))
                            {
                                // Response code 0 is treated like a history with no active
                                // session.
                                Status = 2;
                                System.out.println("Status: "+Status);
                                login();
                            }

						}

						catch (JSONException e) {
							e.printStackTrace();
							pd.dismiss();
						}
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						System.out.println("Volly error: "+error);
						pd.dismiss();

						Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try again1!!",
								Toast.LENGTH_LONG).show();

					}
				}
		);

		getRequestQueue(context).add(postRequest);

	}


    /**
     * Runs on request approved and reruns the history check for the saved shopid; Status is not
     * reset first, so a value of 1 from the earlier check remains.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent) {
			appPref = new AppPref(context);
            String action = intent.getStringExtra("action");

            System.out.println("Message Recived!" + action);

			getLoginHistory(shopid);

        }
    };

	/**
	 * Runs on request rejected and shows the broadcast's action text in a popup whose OK button
	 * closes all waiting dialogs.
	 */
	public BroadcastReceiver broadcastReceiver1 = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent) {
			appPref = new AppPref(context);
			String action = intent.getStringExtra("action");

			System.out.println("Message Recived!" + action);

			dialogConfirm(action);

		}
	};


	/**
	 * A login's steps for the shop stored in AppPref: its hours, its driver arrangement (whose
	 * reply starts MainActivity again) and, unless another device holds the shop, this login's
	 * history.
	 */
	public void setUpShop() {
		// Both requests go on the queue at once and may complete in either order; only the
		// driver-status reply restarts MainActivity.
		getRestaurantTime();
		getDriverPartnerStatus();

		if(Status!=1)
		{
			// Sends the platform SDK level as the Android version and passes 54 in the app-version
			// argument.
			InsertLoginHistory(appPref.getShopId(),android_id,appPref.getUserDeviceToken(),
					deviceModel,String.valueOf(Build.VERSION.SDK_INT),
					String.valueOf(54),sdf.format(new Date()).trim(),"1");
		}
	}

	private void getRestaurantTime() {

		new URLS();
		// Uses a fixed address instead of MyServices and appends the shop id from AppPref.
		String apiUrl = "https://api.restaurant-manager.example/api/ManagerRMS/GetRestaurantsTimingsRMS?shop_id=" + appPref.getShopId();
		System.out.println("URL : " + apiUrl);
		StringRequest request = new StringRequest(Request.Method.GET, apiUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							if (json.getString("response_code").equals("0")) {
								Toast.makeText(context, "Error While Fetching Time", Toast.LENGTH_LONG).show();
							} else if (json.getString("response_code").equals("1")) {
								// Timings are stored as the raw data string; a response code other
								// than 0 or 1 changes nothing.
								appPref.setRestaurantTime(json.getString("data"));
							}


						} catch (Exception e) {
							e.printStackTrace();
							System.out.println("We are here 3 !!!!!!" + e.toString());
							Toast.makeText(context, "Error " + e.toString(), Toast.LENGTH_LONG).show();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("We are here 3 !!!!!!" + error.toString());
						Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();
					}
				}
		);
		getRequestQueue(context).add(request);

	}
	
	/**
	 * Sets the two driver flags from the shop's arrangement, then finishes the login by restarting
	 * MainActivity; failures only show a toast and close pd.
	 */
	private void getDriverPartnerStatus() {
		
		String apiUrl=MyServices.getDriverPartnerStatus(context, new AppPref(context).getShopId());
		System.out.println("URL " + apiUrl);
		StringRequest stringRequest = new StringRequest(Request.Method.GET, apiUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							JSONObject json = new JSONObject(response);
							if (json.getString("response_code").equals("1"))
							{
								
								// data is a string holding an array of arrays; only the first
								// object of the first inner array is read.
								JSONArray jarray = new JSONArray(json.getString("data"));
									JSONArray jarray1 = jarray.getJSONArray(0);
										JSONObject joarray1 = jarray1.getJSONObject(0);

										// restaurant_status wins over driver_status: 1 sets
										// driver, 2 sets noDriver, otherwise driver_status 1
										// clears both and anything else sets driver. For example,
										// restaurant_status 0 with driver_status 1 leaves both
										// false.
										if(joarray1.get("restaurant_status").equals("1"))
										{
											appPref.setRestaurantDriver(true);
											appPref.setNoDriver(false);
										}
										else if(joarray1.get("restaurant_status").equals("2"))
										{
											appPref.setNoDriver(true);
											appPref.setRestaurantDriver(false);
										}
										else if(joarray1.get("driver_status").equals("1"))
										{
											appPref.setRestaurantDriver(false);
											appPref.setNoDriver(false);
										}
										else
                                        {
											appPref.setRestaurantDriver(true);
											appPref.setNoDriver(false);
                                        }
								
								
							}
							else
							{
								// A reply without success is treated as having no driver.
								appPref.setNoDriver(true);
								appPref.setRestaurantDriver(false);	
							}

							// Reached only after parsing succeeds, so a malformed reply leaves the
							// user on this screen.
							Intent broadcast_list_setting_change = new Intent(
									"login_response_filter");
							broadcast_list_setting_change.putExtra("Flag",                                                                       "C");
							LocalBroadcastManager.getInstance(context)
									.sendBroadcast(broadcast_list_setting_change);
							Intent intent1 = new Intent(context, MainActivity.class);
							intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// context must be an Activity here, because the cast used for
							// overridePendingTransition(0, 0), which turns off the transition
							// animation, would fail otherwise.
							context.startActivity(intent1);
							((Activity) context).overridePendingTransition(0, 0);
							pd.dismiss();
							
						}  catch (JSONException e) {
							e.printStackTrace();
							Toast.makeText(context, "Error " + e.toString(), Toast.LENGTH_LONG).show();
							System.out.println("Error " + e.toString());
							// pd is created only by showdialog(), so it may be null when setup
							// runs for a shop picked from the list.
							if (pd != null) pd.dismiss();
						}

						
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (pd != null) pd.dismiss();
						Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();
						
					}
				}
		);
		getRequestQueue(context).add(stringRequest);
	}

	/**
	 * Posts the ongoing status notification, which opens MainActivity when tapped; the status
	 * texts Ready and Logged out choose the icons.
	 */
	public void showNotification(String status)
	{
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(getActivity().getApplicationContext(), "notify_001");
		Intent ii = new Intent(getActivity().getApplicationContext(), MainActivity.class);
		ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_IMMUTABLE is required for PendingIntents from API 31 onward.
		PendingIntent pendingIntent = PendingIntent.getActivity(getActivity(), 0, ii, PendingIntent.FLAG_IMMUTABLE);

		NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();

		mBuilder.setContentIntent(pendingIntent);

		if(status.equals("Ready"))
		{
			mBuilder.setSmallIcon(R.drawable.appicon);
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notifyicon));
		}
		else if(status.equals("Logged out"))
		{
			mBuilder.setSmallIcon(R.drawable.fchownotify);
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.notifyicondisable));

		}


		mBuilder.setContentTitle("Restaurant Manager real-time Ordering");

		mBuilder.setContentText("Status : "+status);

		mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
		mBuilder.setStyle(bigText).setOngoing(true);

		mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

			String channelId = "notify_001";
			// Uses the same id given to the builder, so on API 26 and later the notification is
			// posted into this channel.
			NotificationChannel channel = new NotificationChannel(channelId, "Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT);
			mNotificationManager.createNotificationChannel(channel);
		}

		// The fixed id 0 means each call replaces the previous status notification instead of
		// adding another one.
		mNotificationManager.notify(0, mBuilder.build());

	}

	/**
	 * Returns the MD5 digest as 32 lowercase hex digits, or an empty string if MD5 is unavailable;
	 * getBytes uses the platform's default charset.
	 */
	public String getmd5(String password){

		try {
			// Create MD5 Hash
			MessageDigest digest = java.security.MessageDigest
					.getInstance("MD5");
			digest.update(password.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				// Masking with 0xFF maps a negative byte into 0..255, so byte -1 becomes ff; a
				// value below 16, such as 10, gives a and is padded to 0a.
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}


	/**
	 * Checks run in order and stop at the first failure, which gets the error text and the focus;
	 * the password is checked only for being blank.
	 */
	private boolean isValidData_login() {
		if (edt_email_login.getText().toString().trim().length() == 0) {
			edt_email_login.setError(Constant_Strings.MSG_EMAIL);
			edt_email_login.requestFocus();
			return false;
		}
		if (!Common_Functions.checkEmail(edt_email_login.getText().toString().trim())) {
			edt_email_login.setError(Constant_Strings.INVALID_EMAIL);
			edt_email_login.requestFocus();
			return false;
		}
		if (edt_password_login.getText().toString().trim().length() == 0) {
			edt_password_login.setError(Constant_Strings.MSG_PASSWORD);
			edt_password_login.requestFocus();
			return false;
		}
		return true;
	}

	public void showdialog()
	{
		// Builds a new non-cancelable dialog for each attempt, so a back press cannot hide it and
		// whatever handles the outcome must dismiss it.
		pd = new ProgressDialog(context);
		pd.setCancelable(false);
		pd.setMessage("Authenticating...");
		pd.show();
	}

	private void dialogConfirm(String msg) {

		// Shows the message in a full-width popup on a transparent background; it cannot be
		// cancelled, so only its OK button closes it.
		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_ok);
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(window.getAttributes());
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wlp);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setTitle(getString(R.string.app_name));
		TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);
		tvMsg.setText(msg);

		Button button = (Button) dialog.findViewById(R.id.btn_popup_ok);
		button.setText("Ok");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// OK also closes pd1 and pd, which ends the waiting state of the rejected login.
				pd1.dismiss();
				pd.dismiss();
				dialog.dismiss();
			}
		});

		dialog.setCancelable(false);
		dialog.show();
	}

}
