/*
 * Sends one request through a Retrofit service from RetrofitClient and hands the outcome to an
 * OnDataResponceListner, tagged with the MethodName given at construction. getResponse enqueues
 * the call asynchronously. Each path through the callback (body read, read failure, no body,
 * transport failure) ends in one Response call, carrying either the body text or an empty string
 * with success false.
 */
package com.raltafen.foodchow.rms.APIClient;

import android.util.Log;

import com.raltafen.foodchow.rms.Interfaces.OnDataResponceListner;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommanAPI {
    String MethodName;
    public OnDataResponceListner onDataResponseListner;
    /**
     * Holds the last body text read, so reusing one instance for several calls overwrites it.
     */
    String responceData;
    private static final String TAG = "CommanAPI";

    public CommanAPI(String MethodName, OnDataResponceListner OnDataResponseListner) {
        this.MethodName = MethodName;
        this.onDataResponseListner = OnDataResponseListner;
    }


    public void getResponse(String postParam , String url) {
        RetrofitService service = RetrofitClient.createService(RetrofitService.class);
        Call<ResponseBody> responceBodyCall = null;
        responceBodyCall = service.getResponseData(postParam, url);

        // request() builds the final URL without sending it, so the log shows the resolved address
        // next to the raw url argument.
        Log.e(TAG, "URL: "+responceBodyCall.request().url().toString()+"...."+url );
        responceBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Retrofit leaves body() null for non-2xx responses; those report an empty string
                // with success false.
                if (response.body() != null) {
                    try {
                        // string() reads and closes the body and can be consumed only once, so the
                        // text is kept in responceData for both the log and the listener.
                        responceData = response.body().string();
                        Log.e(TAG, "onResponse: " + responceData);
                        onDataResponseListner.Response(MethodName, responceData, response.isSuccessful());
                    } catch (IOException e) {
                        Log.e("Exception = ", e.getMessage());
                        onDataResponseListner.Response(MethodName, "", false);
                    }
                } else {
                    onDataResponseListner.Response(MethodName, "", false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Runs for network errors and cancellations. The listener gets the same empty
                // string and false as for a missing body, so it cannot tell these cases apart.
                onDataResponseListner.Response(MethodName, "", false);
            }
        });
    }
}
