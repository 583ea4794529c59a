/*
 * Lets the user change the shop's password. A button click validates three password fields, checks
 * connectivity, shows a blocking progress dialog and then sends a GET request. The request carries
 * the shop id from the preferences and both passwords as MD5 hex digests from getmd5, and goes
 * through a Volley queue shared by all instances of the fragment. On success the fields are
 * cleared and a popup shows the server message; its OK button broadcasts a local
 * "login_response_filter" intent and brings MainActivity forward. The progress dialog has to exist
 * before ChangePassword runs, because the response callbacks dismiss it.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public class ChangePasswordFragment extends Fragment {
    private Button saveProfileButton;
    FrameLayout rel_msg;
    TextView txt_msg;
    private EditText usercurrentpasswd, usernewpasswd, userretypepasswd;
    private Context context;
    ProgressDialog pd;
    /**
     * Static, so every instance of this fragment adds to the same queue; it is created lazily on
     * the first request from the application context rather than the activity.
     */
    private static RequestQueue requestQueue;

    /**
     * Sets up the context and preferences at once; with the no-argument constructor both stay null
     * until onAttach fills them in.
     */
    public ChangePasswordFragment(Context context) {
        this.context = context;
        appPref = new AppPref(this.context);
    }

    /**
     * Empty constructor the fragment framework uses when it recreates the fragment; onAttach then
     * supplies the context and preferences.
     */
    public ChangePasswordFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_changepassword, container, false);

        usercurrentpasswd = (EditText) v.findViewById(R.id.usercurrentpasswd);
        usernewpasswd = (EditText) v.findViewById(R.id.usernewpasswd);
        userretypepasswd = (EditText) v.findViewById(R.id.userretypepasswd);
        saveProfileButton = (Button) v.findViewById(R.id.saveProfileBtn);
        txt_msg = (TextView) v.findViewById(R.id.txt_msg_fbgmail);
        rel_msg = (FrameLayout) v.findViewById(R.id.nav_header_container2);

        saveProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in a fixed order and stop at the first failure: field rules, then the
                // match, then connectivity. Only when all pass is the request sent.
                if (isValidUserProfileData()) {
                    // Compares the untrimmed text, while validation trims. For example, "secret1 "
                    // and "secret1" both pass the six-character rule but fail this match.
                    if (!usernewpasswd.getText().toString().equals(userretypepasswd.getText().toString())) {
                        userretypepasswd.setError("Passwords doesn't Match");
                        userretypepasswd.requestFocus();
                    } else if (!Common_Functions.isConnectedToInternet(getActivity())) {
                        // The cast needs the stored context to be an Activity.
                        Common_Functions.showOkDialog("No Internet Connection", (Activity) context, false, true, false);

                    } else {
                        // A fresh non-cancelable dialog is built on each accepted click, so the
                        // user cannot trigger another send until a callback dismisses it.
                        pd = new ProgressDialog(context);
                        pd.setMessage("Please Wait...");
                        pd.setCancelable(false);
                        pd.show();
                        ChangePassword();
                    }

                }

            }
        });


        return v;

    }

    AppPref appPref;

    /**
     * Both digests are computed from the current field text at call time. The result arrives
     * through the listener or the error listener below, which Volley calls on the main thread.
     */
    public void ChangePassword() {
        String BASE_URL = MyServices.ChangePasswordUrl(context, appPref.getShopId(), getmd5(usercurrentpasswd.getText().toString()), getmd5(usernewpasswd.getText().toString()));
        StringRequest stringRequest = new StringRequest(Request.Method.GET, BASE_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        Debugger.debugE("RESPONSE : " + s);
                        // Only a non-null body is parsed. A malformed body or a missing
                        // "response_code" or "message" key throws and lands in the catch below.
                        if (s != null) {
                            try {
                                JSONObject object = new JSONObject(s);

                                // A response_code of 1 means success; org.json's getInt also
                                // accepts the numeric string "1".
                                if (object.getInt("response_code") == 1) {

                                    // Clears all three fields so the passwords no longer sit in
                                    // the form after the change.
                                    usernewpasswd.setText(null);
                                    usercurrentpasswd.setText(null);
                                    userretypepasswd.setText(null);

                                    // The progress dialog is dismissed before the popup is shown,
                                    // so the popup is not stacked under it.
                                    pd.dismiss();
                                    final Dialog dialog = new Dialog(getActivity());
                                    Window window = dialog.getWindow();
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                                    dialog.setContentView(R.layout.popup_ok);
                                    // Starts from the window's current attributes, then stretches
                                    // the popup to full width with content height. The transparent
                                    // background lets the popup layout draw its own shape.
                                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                    lp.copyFrom(window.getAttributes());
                                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                    window.setAttributes(lp);
                                    window.setBackgroundDrawableResource(android.R.color.transparent);
                                    dialog.setTitle("Foodchow Restaurant Manager");
                                    dialog.setCancelable(false);
                                    TextView tv = (TextView) dialog.findViewById(R.id.tvMsg);
                                    tv.setText(object.getString("message"));
                                    Button next = (Button) dialog.findViewById(R.id.btn_popup_ok);
                                    next.setOnClickListener(new View.OnClickListener() {
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            // Notifies receivers registered with
                                            // LocalBroadcastManager for this action inside the app
                                            // process.
                                            Intent intent = new Intent("login_response_filter");
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                            Intent mainIntent = new Intent(context, MainActivity.class);
                                            // With CLEAR_TOP, if MainActivity is already on the
                                            // back stack, the activities above it are finished and
                                            // it is brought forward instead of stacking a new
                                            // copy.
                                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mainIntent);
                                        }
                                    });
                                    dialog.show();

                                } else {
                                    pd.dismiss();
                                    Common_Functions.showOkDialog(object.getString("message"), (Activity) context, false, true, false);

                                }
                            } catch (Exception e) {
                                // Any exception while parsing or building the popup ends up here.
                                // It dismisses the dialog and shows the same connectivity toast as
                                // a network error.
                                pd.dismiss();
                                Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try Again!!  ", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Called for network failures and HTTP error statuses; the dialog is
                        // dismissed so the user can retry.
                        pd.dismiss();
                        Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try Again!!  ", Toast.LENGTH_LONG).show();
                    }
                });

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        requestQueue.add(stringRequest);

    }


    /**
     * Checks the fields top to bottom and stops at the first problem, marking that field with an
     * error and moving focus there. Lengths are measured after trimming, so "  abcde " counts as 5
     * and is rejected by the six-character rule.
     */
    private boolean isValidUserProfileData() {

        if (usercurrentpasswd.getText().toString().trim().length() == 0) {
            usercurrentpasswd.setError("Enter Current Password");
            usercurrentpasswd.requestFocus();
            return false;
        } else if (usernewpasswd.getText().toString().trim().length() == 0) {
            usernewpasswd.setError("Enter New Password");
            usernewpasswd.requestFocus();
            return false;
        } else if (usernewpasswd.getText().toString().trim().length() < 6) {
            usernewpasswd.setError("Password should be minumum 6 characters long");
            usernewpasswd.requestFocus();
            return false;
        } else if (userretypepasswd.getText().toString().trim().length() == 0) {
            userretypepasswd.setError("Enter Re-type Password");
            userretypepasswd.requestFocus();
            return false;
        } else if (userretypepasswd.getText().toString().trim().length() < 6) {
            userretypepasswd.setError("Password should be minumum 6 characters long");
            userretypepasswd.requestFocus();
            return false;
        }
        return true;
    }

    /*Method to Generate Password In MD5 Format**/
    public String getmd5(String input) {

        // String.getBytes uses the platform default charset, which is UTF-8 on Android, so the
        // same text always gives the same 32-character lowercase hex string.
        try {
            // Static getInstance method is called with hashing MD5
            MessageDigest md = MessageDigest.getInstance("MD5");

            // digest() method is called to calculate message digest
            // of an input digest() return array of byte
            byte[] messageDigest = md.digest(input.getBytes());

            // Convert byte array into signum representation
            BigInteger number = new BigInteger(1, messageDigest);

            // Convert message digest into hex value
            String hashtext = number.toString(16);
            // Add preceding 0s to make it 32 hex characters long
            while (hashtext.length() < 32) {
                // toString(16) drops leading zeros. A digest whose first byte is 0x05 yields 31
                // hex characters, and one "0" here restores 32.
                hashtext = "0" + hashtext;
            }

            // return the HashText
            return hashtext;
        }

        // For specifying wrong message digest algorithms
        catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns an empty string instead of throwing, and callers send it on unchanged.
            return "";
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps a context passed to the one-argument constructor; the attached activity is used
        // only when none was given.
        if (context == null) {
            context = activity;
        }
        if (appPref == null) {
            appPref = new AppPref(context);
        }

    }


}
