/*
 * Validates an e-mail id typed by the user, then sends it in a GET request through Volley and
 * reports the web service's reply in a dialog. The submit listener runs its checks in order and
 * calls sendResetRequest only when all of them pass. sendResetRequest builds the URL from the flag
 * read in onCreate, shows a blocking progress dialog, and queues the request. The queue is made on
 * first use and stopped in onDestroy. Both the success and the error listener dismiss that dialog
 * before showing anything, so it does not stay up after a reply.
 */
package com.raltafen.foodchow.rms.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Constant_Strings;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks the web service to send a password reset for an e-mail id. The "flag" extra says whose
 * password: "R" a restaurant owner's (MyServices.ForgetPassword), anything else an agent's
 * (MyServices.ForgotPasswordAgent). On success the reply's message is shown and Ok closes the
 * screen.
 */
public class ForgotPasswordActivity extends AppCompatActivity {

    EditText edEmail;
    Button btnSubmit;
    ProgressDialog pd;
    String flag;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        Toolbar toolbar = findViewById(R.id.toolbar_forgot_password);
        toolbar.setTitle(getString(R.string.account_forgot_title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The flag is read once here. A missing extra leaves flag null, which sendResetRequest
        // treats like any value other than "R", so the request goes to the agent endpoint.
        flag = getIntent().getStringExtra("flag");
        edEmail = findViewById(R.id.ed_forgot_email);
        btnSubmit = findViewById(R.id.btn_forgot_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks stop at the first failure. An input of only spaces trims to "" and
                // gets MSG_EMAIL. Something like "abc" passes the length check but fails
                // checkEmail. Only a well-formed address reaches the connectivity check and then
                // the request.
                String email = edEmail.getText().toString().trim();
                if (email.length() == 0) {
                    edEmail.setError(Constant_Strings.MSG_EMAIL);
                    edEmail.requestFocus();
                } else if (!Common_Functions.checkEmail(email)) {
                    edEmail.setError(Constant_Strings.INVALID_EMAIL);
                    edEmail.requestFocus();
                } else if (!Common_Functions.isConnectedToInternet(ForgotPasswordActivity.this)) {
                    Common_Functions.showOkDialog(Constant_Strings.NO_INTERNET_CONNECTION, ForgotPasswordActivity.this, false, true, false);
                } else {
                    sendResetRequest(email);
                }
            }
        });
    }

    private void sendResetRequest(String email) {
        String encoded;
        try {
            encoded = URLEncoder.encode(email, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        String url = "R".equals(flag) ? MyServices.ForgetPassword(this, encoded) : MyServices.ForgotPasswordAgent(this, encoded);
        Debugger.debugE("URL : " + url);
        // The dialog is not cancelable, so the user can't tap Submit again while the request is
        // pending. A new dialog is made for each request.
        pd = new ProgressDialog(this);
        pd.setMessage("Please Wait...");
        pd.setCancelable(false);
        pd.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pd.dismiss();
                Debugger.debugE("Response : " + response);
                try {
                    JSONObject json = new JSONObject(response);
                    // Only a response_code of "1" counts as success, and then the field is
                    // cleared. Any other code shows the server's message through
                    // showOkDialogCancelableFalse instead.
                    if (json.getString("response_code").equals("1")) {
                        edEmail.setText(null);
                        Common_Functions.showOkDialog(json.getString("message"), ForgotPasswordActivity.this, true, false, false);
                    } else {
                        Common_Functions.showOkDialogCancelableFalse(json.getString("message"), ForgotPasswordActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ForgotPasswordActivity.this, "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pd.dismiss();
                Toast.makeText(ForgotPasswordActivity.this, "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
            }
        });
        // There is one queue per screen, made on the first request and reused for later ones.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        // The queue is null when no request was ever sent. Stopping it halts its dispatcher
        // threads along with the screen.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
