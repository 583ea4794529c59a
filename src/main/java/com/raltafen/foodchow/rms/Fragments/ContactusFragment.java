/*
 * Collects a contact inquiry (name, contact number, email and message), checks it, posts it as
 * JSON to a web service and shows the server's answer. A click on the send button runs isvalidate,
 * and only if that passes does it start an AsyncContactUS task. The task shows the shared
 * progressDialog on the main thread, calls send on its worker thread and then reads the returned
 * body in onPostExecute. A body whose response_code is nonzero clears the form and opens an OK
 * popup, whose button sends a local broadcast and returns to MainActivity.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Constant_Strings;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ContactusFragment extends Fragment {
    private EditText edname, edcontactno, edemail, edmsg;
    private Button btnsend;
    /**
     * result_place holds the body read by the latest send call; send resets it to null first, so
     * an earlier reply never leaks into a later failed call.
     */
    String Response, result_place;
    Context context;
    String str;
    /**
     * Created in AsyncContactUS.onPreExecute and dismissed on every exit path of onPostExecute;
     * both run on the main thread.
     */
    ProgressDialog progressDialog;
    private boolean mapsSupported = true;

    public ContactusFragment() {
        // Required empty public constructor
    }

    /**
     * Only this constructor sets context and str. The empty constructor leaves both null.
     */
    @SuppressLint("ValidFragment")
    public ContactusFragment(Context mContext, String tc) {
        context = mContext;
        str = tc;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contactus, container, false);
        edname = (EditText) v.findViewById(R.id.ed_name);
        edmsg = (EditText) v.findViewById(R.id.ed_msg);
        edcontactno = (EditText) v.findViewById(R.id.ed_contactno);
        edemail = (EditText) v.findViewById(R.id.ed_email);
        btnsend = (Button) v.findViewById(R.id.btn_send);

        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isvalidate()) {
                    new AsyncContactUS().execute();
                }
            }
        });

        return v;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets the error text and
     * focus, so only one field shows an error at a time; with an empty name and a short message,
     * only the name is flagged.
     */
    public boolean isvalidate() {
        if (edname.getText().toString().trim().length() == 0) {
            edname.setError("Please Enter Your Name");
            edname.requestFocus();
            return false;
        } else if (edcontactno.getText().toString().trim().length() == 0) {
            edcontactno.setError("Please Enter Your Contact Number");
            edcontactno.requestFocus();
            return false;
        } else if (edcontactno.getText().length() < 6 || edcontactno.getText().length() > 16) {
            edcontactno.setError("Please Enter Valid Mobile Number");
            edcontactno.requestFocus();
            return false;
        } else if (edemail.getText().toString().trim().length() == 0) {
            edemail.setError("Please Enter Your Email");
            edemail.requestFocus();
            return false;
        } else if (!Common_Functions.checkEmail(edemail.getText().toString().trim())) {
            edemail.setError(Constant_Strings.INVALID_EMAIL);
            edemail.requestFocus();
            return false;
        } else if (edmsg.getText().toString().trim().length() == 0) {
            edmsg.setError("Please Enter Your Message");
            edmsg.requestFocus();
            return false;
        } else if (edmsg.getText().toString().trim().length() <= 29) {
            edmsg.setError("Please Enter Minimum 30 Character's Message!!!");
            edmsg.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Runs on the AsyncTask worker thread and blocks for the whole request. It returns the raw
     * response body. If the request fails, it returns null.
     */
    public String send() {
        // The endpoint URL comes from MyServices using the current activity.
        String url = MyServices.Sentinquiry_ContactUS(getActivity());
        Log.d("url:", url);
        result_place = null;
        // This outer try catches failures while building the JSON body; the request is then never
        // sent and null is returned.
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            JSONObject jsonobject = new JSONObject();
            // Keys name, emailId, message and mobileNo are the field names the service receives;
            // all values are trimmed.
            jsonobject.put("name", edname.getText().toString().trim());
            jsonobject.put("emailId", edemail.getText().toString().trim());
            jsonobject.put("message", edmsg.getText().toString().trim());
            jsonobject.put("mobileNo", edcontactno.getText().toString().trim());
            // A failure here leaves result_place null, so the caller can tell this call
            // failed.
            try {
                String json = jsonobject.toString();
                httpPost.setEntity(new StringEntity(json, "UTF8"));
                httpPost.setHeader("Content-type", "application/json");
                HttpResponse response = httpclient.execute(httpPost);
                HttpEntity entity = response.getEntity();
                // The HTTP status is not inspected; the whole body is returned whatever the
                // status, and onPostExecute decides by its response_code field.
                result_place = EntityUtils.toString(entity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result_place;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items put in by the activity or other fragments, so only the
        // noitem menu remains.
        menu.clear();
        inflater.inflate(R.menu.noitem, menu);
    }

    /**
     * One task instance per valid click; it runs the request once through execute.
     */
    public class AsyncContactUS extends AsyncTask<Void, Void, Void> {
        /**
         * Replaced by send's result; null means no body was read.
         */
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // If the dialog cannot be created or shown, the error is only logged and the request
            // still runs.
            try {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // The body is kept in the task field for onPostExecute to read on the main thread.
                response = send();

            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {

                int response_code = 0;
                // A null body means no response was read. The dialog is closed and the connection
                // toast is shown.
                if (response == null) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try Again!!  ", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // A body that is not JSON, or lacks an integer response_code, lands in the
                    // inner catch and shows the connection toast.
                    JSONObject object = new JSONObject(response);
                    response_code = object.getInt("response_code");
                    // Zero means the server refused the inquiry and its message is shown in a
                    // non-cancelable OK dialog; any other value counts as success.
                    if (response_code == 0) {
                        progressDialog.dismiss();
                        Common_Functions.showOkDialogCancelableFalse(object.getString("message"), getActivity());
                    } else {
                        progressDialog.dismiss();
                        // Emptying the fields after success leaves a blank form.
                        edname.setText(null);
                        edmsg.setText(null);
                        edcontactno.setText(null);
                        edemail.setText(null);

                        final Dialog dialog1 = new Dialog(getActivity());
                        Window window = dialog1.getWindow();
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.setContentView(R.layout.popup_ok);
                        // The current window attributes are copied first so only width and height
                        // change; the popup then spans the screen width.
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(window.getAttributes());
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
// Apply the newly created layout parameters to the alert dialog window
                        window.setAttributes(layoutParams);
                        // A transparent window background lets the popup_ok layout draw its own
                        // background.
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        dialog1.setTitle("Foodchow Restaurant Manager");
                        dialog1.setCancelable(false);
                        TextView txt = (TextView) dialog1.findViewById(R.id.tvMsg);
                        txt.setText(object.getString("message"));
                        Button btn = (Button) dialog1.findViewById(R.id.btn_popup_ok);
                        btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog1.dismiss();
                                // Local receivers registered for login_response_filter get Flag
                                // "A" before MainActivity is started.
                                Intent intent = new Intent("login_response_filter");
                                intent.putExtra("Flag", "A");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                                Intent i = new Intent(getActivity(), MainActivity.class);
                                // With CLEAR_TOP, an existing MainActivity in the task is brought
                                // forward and the activities above it are removed.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            }
                        });
                        dialog1.show();
                    }
                } catch (Exception h) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try Again!!  ", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                // Catches failures outside the JSON block, such as showing the toast or dismissing
                // the dialog.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try Again!!  ", Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }


}
