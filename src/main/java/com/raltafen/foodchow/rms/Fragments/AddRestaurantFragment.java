/*
 * Shows a form for registering a restaurant with name, country, contact number, email and an
 * optional promo code, then submits it to the server. When the view is created the fragment
 * fetches the promo-code list and keeps it in memory. Each time the code field reaches eight
 * characters, the code is checked against that list and the outcome is stored in flag. The send
 * button validates the fields, then submits at once, submits only if flag marks a valid code, or
 * shows why the code was rejected. A parsed reply clears the form, and confirming its dialog
 * broadcasts a login_response_filter event.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Common_Functions;
import com.raltafen.foodchow.rms.Constant_Strings;
import com.raltafen.foodchow.rms.Models.ModelPromoCode;
import com.raltafen.foodchow.rms.MyServices;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.util.Debugger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddRestaurantFragment extends Fragment {

    private EditText edname;
    private EditText edpromocode;
    private EditText edemail;
    private EditText edcontactno;
    private Button btnsend;
    /**
     * Supplies the stored device token that AddRestaurant sends with the registration.
     */
    AppPref appPref;
    /**
     * Shown by the send button; the promo-rejection branch dismisses it directly, otherwise the
     * response or error callback of AddRestaurant does.
     */
    ProgressDialog pd;
    /**
     * Holds the display name of the country chosen in the spinner, not a dialing code;
     * AddRestaurant prefixes it to the contact number with a space, and it stays null until the
     * spinner reports a selection.
     */
    String counrtycode;
    /**
     * Per-instance queue for registration requests, created on the first submit and stopped in
     * onDestroy.
     */
    RequestQueue queue;
    /**
     * Static, so the promo-code lookups of every instance share one queue built from the
     * application context; nothing in this class stops it.
     */
    private static RequestQueue requestQueue;

    /**
     * Keeps a caller-supplied context, which onAttach then leaves in place instead of replacing it
     * with the activity.
     */
    @SuppressLint("ValidFragment")
    public AddRestaurantFragment(Context context, String text) {
        this.context = context;
        this.str = text;
    }

    /**
     * With this constructor, onAttach fills in context before onCreateView uses it for the spinner
     * adapter.
     */
    public AddRestaurantFragment() {
    }

    Context context;
    String str;

    /**
     * Result of the last promo-code check: "0" not found, "1" found with status "0", "2" found
     * with status "1" and not yet expired, "3" found with status "1" but expired.
     */
    String flag = "0";
    /**
     * Filled by CheckPromode's reply; it is recreated empty in each onCreateView, so lookups see
     * only codes fetched for the current view.
     */
    ArrayList<ModelPromoCode> alpromocodes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.add_restaurant, container, false);
        alpromocodes = new ArrayList<>();
        appPref = new AppPref(getActivity());
        edname = (EditText) view.findViewById(R.id.ed_name);
        edpromocode = (EditText) view.findViewById(R.id.ed_promocode);
        edcontactno = (EditText) view.findViewById(R.id.ed_contactno);
        edemail = (EditText) view.findViewById(R.id.ed_email);

        //Check Promode Codes
        CheckPromode();

        // Converts typed letters to capitals, so the later A-Z and 0-9 check never sees lowercase
        // input.
        edpromocode.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        Spinner sp = (Spinner) view.findViewById(R.id.sp_country);

        // Builds the spinner list from every installed locale's display country. It skips locales
        // with an empty country name and names already added, since many locales share one
        // country, and sorts the result ignoring case.
        Locale[] locales = Locale.getAvailableLocales();
        ArrayList<String> countries = new ArrayList<String>();
        for (Locale locale : locales) {
            String country = locale.getDisplayCountry();
            if (country.length() > 0 && !countries.contains(country)) {
                countries.add(country);
            }
        }
        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);


        // Uses the stored context, which is set either by the two-argument constructor or by
        // onAttach.
        ArrayAdapter<String> dataadapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, countries);
        dataadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp.setAdapter(dataadapter);

        //Country code Selecte Listener
        sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its initial selection once laid out, so counrtycode
                // normally holds the first country even if the user never touches it.
                counrtycode = (String) sp.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });


        //OnTextChange Promocde
        edpromocode.addTextChangedListener(new TextWatcher() {
            // Runs on every edit. Lengths 1 to 7 only set an inline error, and only an untrimmed
            // length of exactly 8 runs the lookup. Any exception, including a failed date parse,
            // is printed and swallowed, leaving flag as it was.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (edpromocode.getText().toString().trim().length() > 0
                            && edpromocode.getText().toString().length() < 8) {
                        edpromocode
                                .setError("Please Enter 8 character Promo Code");
                        edpromocode.requestFocus();
                    }

                    if (edpromocode.getText().length() == 8) {
                        // A full-string match, so any space, dash or other symbol among the eight
                        // characters shows the A-Z/0-9 dialog and skips the lookup.
                        if (edpromocode.getText().toString().matches("[0-9A-Z]*")) {
                            // A matching entry with status "0" or "1" sets flag and stops the
                            // scan, and each non-matching entry resets flag to "0", so no match
                            // yields "0". With an empty list the loop does not run and flag keeps
                            // its previous value.
                            for (int i = 0; i < alpromocodes.size(); i++) {
                                if (edpromocode.getText().toString().equals(alpromocodes.get(i).getPromocode().toString())) {
                                    if (alpromocodes.get(i).getStatus().equals("0")) {
                                        flag = "1";
                                        break;
                                    } else {
                                        if (alpromocodes.get(i).getStatus().equals("1")) {
                                            Calendar calendar = Calendar.getInstance();
                                            // Builds today as month/day/year with the month raised
                                            // by one, because Calendar.MONTH counts from zero; the
                                            // MM/dd/yyyy parser accepts these unpadded numbers.
                                            String currentdate = calendar.get(Calendar.MONTH) + 1 + "/" +
                                                    calendar.get(Calendar.DAY_OF_MONTH) + "/" +
                                                    calendar.get(Calendar.YEAR);
                                            String asd = alpromocodes.get(i).getExpiredate();
                                            // Keeps only the text before the first space of
                                            // expire_date, so a trailing time part is ignored.
                                            // That text must be in MM/dd/yyyy form, otherwise
                                            // parse throws into the catch block.
                                            String finalexpdate = asd.split(" ")[0];
                                            SimpleDateFormat myFormat = new SimpleDateFormat("MM/dd/yyyy");
                                            Date date1 = myFormat.parse(currentdate);
                                            Date date2 = myFormat.parse(finalexpdate);

                                            // before() is strict, so a code whose expiry day is
                                            // today counts as expired and sets flag "3".
                                            if (date1.before(date2)) {
                                                // not expired yet
                                                flag = "2";
                                                break;
                                            } else {
                                                flag = "3";
                                                break;
                                                // expired
                                            }

                                        }
                                    }
                                } else {
                                    flag = "0";
                                }
                            }
                            // Flag "2" shows nothing; values "0", "1" and "3" each show their own
                            // dialog.
                            if (flag.equals("2")) {

                            } else {
                                if (flag.equals("1")) {
                                    Common_Functions.showOkDialogCancelableFalse("This Promocode is De-Activated!!", getActivity());


                                } else {
                                    if (flag.equals("0")) {
                                        Common_Functions.showOkDialogCancelableFalse("This Promocode does not Exist!!", getActivity());

                                    } else {
                                        if (flag.equals("3")) {
                                            Common_Functions.showOkDialogCancelableFalse("This Promocode is Expired!!", getActivity());
                                        }
                                    }
                                }
                            }
                        } else {
                            Common_Functions.showOkDialogCancelableFalse("Please Enter only A-Z and 0-9", getActivity());
                        }


                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //Send Button
        btnsend = (Button) view.findViewById(R.id.btn_addrestaurant);
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The progress dialog is shown before the promo decision, so the rejection branch
                // below must dismiss it itself.
                if (isvalidate()) {

                    pd = new ProgressDialog(getActivity());
                    pd.setMessage("Please Wait...");
                    pd.setCancelable(false);
                    pd.show();
                    // An empty promo field submits without looking at flag; a non-empty one
                    // submits only when the last lookup left flag at "2".
                    if (edpromocode.getText().length() > 0) {
                        if (flag.equals("2")) {
                            AddRestaurant();

                        } else {
                            if (!flag.equals("2")) {
                                if (flag.equals("1")) {
                                    Common_Functions.showOkDialogCancelableFalse("This Promocode is De-Activated!!", getActivity());


                                } else if (flag.equals("0")) {
                                    Common_Functions.showOkDialogCancelableFalse("This Promocode does not Exist!!", getActivity());
                                } else if (flag.equals("3")) {
                                    Common_Functions.showOkDialogCancelableFalse("This Promocode is Expired!!", getActivity());
                                }
                            }
                            // The only path that closes the progress dialog without sending a
                            // request.
                            pd.dismiss();
                        }
                    } else {
                        AddRestaurant();
                    }
                }


            }
        });


        return view;


    }

    //Edittext Validatoin
    public boolean isvalidate() {
        // Checks name, then contact number, then email, then promo code, and stops at the first
        // failure, marking that field with an error and focusing it. The trimmed contact number
        // must be 6 to 16 characters, so 5 digits fail and 10 pass. The email must pass
        // Common_Functions.checkEmail. A promo code is optional, but if present it must be exactly
        // 8 trimmed characters.
        if (edname.getText().toString().trim().length() == 0) {
            edname.setError("Please Enter Restaurant Name");
            edname.requestFocus();
            return false;
        } else if (edcontactno.getText().toString().trim().length() == 0) {
            edcontactno.setError("Please Enter Your Contact Number");
            edcontactno.requestFocus();
            return false;
        } else if (edcontactno.getText().toString().trim().length() < 6 || edcontactno.getText().toString().trim().length() > 16) {
            edcontactno.setError("Please Enter Valid Mobile Number");
            edcontactno.requestFocus();
            return false;
        } else if (!Common_Functions.checkEmail(edemail.getText().toString().trim())) {
            edemail.setError(Constant_Strings.INVALID_EMAIL);
            edemail.requestFocus();
            return false;
        } else if (edemail.getText().toString().trim().length() == 0) {
            edemail.setError("Please Enter Your Email");
            edemail.requestFocus();
            return false;
        } else if (edpromocode.getText().toString().trim().length() > 0
                && edpromocode.getText().toString().trim().length() != 8) {
            edpromocode
                    .setError("Please Enter 8 character Promo Code");
            edpromocode.requestFocus();
            return false;
        }
        return true;
    }

    //Add Restuarent Services
    public void AddRestaurant() {
        // Sends the registration as a GET request. Its URL comes from MyServices.Add_Restaurant,
        // built from the email, name, country plus contact number, promo code, a constant "1", the
        // device's ANDROID_ID and the stored device token. pd must already be showing, since both
        // callbacks dismiss it.
        String android_id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String url = MyServices.Add_Restaurant(getActivity(), edemail.getText().toString(), edname.getText().toString(),
                counrtycode + " " + edcontactno.getText().toString(),
                edpromocode.getText().toString(), "1", android_id, appPref.getUserDeviceToken());


        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any reply that parses as a JSON object takes this path: the form is cleared
                    // and the server's message field is shown; response_code is not consulted
                    // here.
                    JSONObject jObject = new JSONObject(response);
                    pd.dismiss();
                    edpromocode.setText(null);
                    edcontactno.setText(null);
                    edemail.setText(null);
                    edname.setText(null);
                    final Dialog dialog = new Dialog(context);
                    Window window = dialog.getWindow();
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                    dialog.setContentView(R.layout.popup_ok);
                    WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
                    // Copies the window's current attributes, then widens the dialog to full width
                    // with wrapped height and a transparent window background.
                    wlp.copyFrom(window.getAttributes());
                    wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(wlp);
                    window.setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.setTitle("Foodchow RMS");
                    TextView txtmessage = (TextView) dialog.findViewById(R.id.tvMsg);
                    txtmessage.setText(jObject.getString("message"));
                    Button dialogButton = (Button) dialog.findViewById(R.id.btn_popup_ok);
                    Button dialogButton1 = (Button) dialog.findViewById(R.id.btn_popup_cancel);
                    // Only the OK button is used, so the cancel button is hidden.
                    dialogButton1.setVisibility(View.GONE);

                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A local broadcast with extra Flag "A" that reaches whatever receiver
                            // is registered for login_response_filter.
                            Intent intent = new Intent("login_response_filter");
                            intent.putExtra("Flag", "A");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            dialog.dismiss();
                        }
                    });
                    // Not cancelable, so the broadcast is sent only when the user presses OK.
                    dialog.setCancelable(false);
                    dialog.show();


                } catch (JSONException ex) {
                    // A reply that is not a JSON object, or lacks a message field, ends here with
                    // a retry toast and the form left filled.
                    ex.printStackTrace();
                    pd.dismiss();
                    Toast.makeText(getActivity(), "Something went wrong. Please Try Again!!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors both dismiss the progress dialog and keep the form
                // contents for another try.
                pd.dismiss();
                Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try Again!!  ", Toast.LENGTH_LONG).show();
            }
        });

        // Created on first use and reused by later submits until onDestroy stops it.
        if (queue == null) {
            queue = Volley.newRequestQueue(getActivity());
        }
        queue.add(request);
    }

    //CheckoPromotCode Servicies
    public void CheckPromode() {
        // Fetches every promo code with a GET request and appends each one, with its id,
        // expire_date, promocode and status, to alpromocodes. The data field is read as a string
        // and then parsed again, which works whether the server sends the array itself or as JSON
        // text. A response_code other than "1" shows the server's message, and a malformed reply
        // is only logged.
        String url = MyServices.Check_Promocode(getActivity());
        Debugger.debugE("URL : " + url);
        StringRequest requestPromocode = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Debugger.debugE("RESPONSE : " + response);
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.getString("response_code").equals("1")) {

                        JSONArray jArray = new JSONArray(jObject.getString("data"));
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jobject = jArray.getJSONObject(i);
                            ModelPromoCode objpromocode = new ModelPromoCode();
                            objpromocode.setId(jobject.getString("id"));
                            objpromocode.setExpiredate(jobject.getString("expire_date"));
                            objpromocode.setPromocode(jobject.getString("promocode"));
                            objpromocode.setStatus(jobject.getString("status"));
                            alpromocodes.add(objpromocode);

                        }

                    } else {


                        Common_Functions.showOkDialogCancelableFalse(jObject.getString("message"), getActivity());

                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "Please Check Your Internet Connection and Try again!!", Toast.LENGTH_LONG).show();
            }
        });
        if (requestQueue == null) {
            // Built once from the application context, then shared by every instance through the
            // static field.
            requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
        }
        requestQueue.add(requestPromocode);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the per-instance queue and drops it so a later submit would build a new one; the
        // static promo-code queue is left running.
        if (queue != null) {
            queue.stop();
            queue = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Uses the activity only when no context was passed to the constructor, so a
        // caller-supplied context takes priority.
        if (context == null) {
            context = activity;
        }

    }


}
