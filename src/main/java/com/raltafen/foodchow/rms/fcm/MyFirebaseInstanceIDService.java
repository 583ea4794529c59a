/*
 * Handles FCM token refreshes: it stores the new token in a private preferences file and in
 * AppPref, sends it to the backend together with the shop id and the device's ANDROID_ID, and
 * announces it through a local "registrationComplete" broadcast. onNewToken fills the fields that
 * updateMyToken reads, so updateMyToken has to run after them.
 */
package com.raltafen.foodchow.rms.fcm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.MyServices;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService  {

    private static final String TAG = "MyFirebaseInstanceIDService";
    /**
     * Filled from appPref in onNewToken before updateMyToken builds the URL.
     */
    String shopId = "";
    AppPref appPref;
    String myRefreshedToken;
    String android_id;
    /**
     * Static and created on first use, so instances share one Volley queue.
     */
    private static RequestQueue sRequestQueue;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        Log.e("NEW_TOKEN", token);
        appPref = new AppPref(MyFirebaseInstanceIDService.this);
        shopId = appPref.getShopId();
        storeRegIdInPref(token);
        myRefreshedToken = token;
        sendRegistrationToServer(token);
        appPref.setUserDeviceToken(myRefreshedToken);
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Runs last because it reads shopId, android_id and myRefreshedToken, which are set above.
        updateMyToken();


        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        // A local broadcast reaches only receivers inside this app.
        LocalBroadcastManager.getInstance(MyFirebaseInstanceIDService.this).sendBroadcast(registrationComplete);

    }

    private void sendRegistrationToServer(String token) {
        appPref.setUserDeviceToken(token);
    }

    private void storeRegIdInPref(String token) {
        // commit() writes synchronously.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("foodchow_rms_fcm", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        editor.commit();
    }

    public void updateMyToken() {
        appPref.setUserDeviceToken(myRefreshedToken);
        // The request URL comes from MyServices.getUpdateTokenString, built from the shop id, "1",
        // the device id and the token.
        String url = MyServices.getUpdateTokenString(this, shopId, "1", android_id, myRefreshedToken);

        StringRequest postRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed upload only shows a toast; nothing retries it.
                        Toast.makeText(MyFirebaseInstanceIDService.this, error.toString(), Toast.LENGTH_LONG).show();
                    }
                }
        );
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        sRequestQueue.add(postRequest);
    }
}
