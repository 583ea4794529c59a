/*
 * Two-step form that adds a driver for the current shop. At first only the email field and the
 * next button are active. Next checks the email format, asks the server whether that email is
 * still free for this shop, and on response_code "1" shows the detail fields and the add button.
 * Add checks the length of each field in order and then calls setData, which posts every value and
 * opens thankyou_screen with the driver id the server returns. Gender, vehicle and dialing code
 * live in fields that the listeners update and setData reads when it builds the post parameters.
 */
package com.raltafen.foodchow.rms.Fragments;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;
import com.raltafen.foodchow.rms.Activities.thankyou_screen;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.URLS;
import com.raltafen.foodchow.rms.util.Debugger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class newDriver extends Fragment {
    Context context;
    Button add_driver_btn;
    Button nextBtn;
    EditText edtName;
    EditText edtLastName;
    EditText edtEmail;
    EditText edtMobileNumber;
    EditText edtDateOfBirth;
    EditText edtCountry;
    EditText edtState;
    EditText edtCity;
    /**
     * Defaults sent when the user never touches the radio groups. The listeners replace them with
     * the checked button's label.
     */
    String gender = "Male";
    RadioGroup genderRadioGroup;
    RadioButton radioButton;
    CountryCodePicker countryCodePicker;
    ProgressDialog progressDialog;
    String vehicle = "Bike";
    LinearLayout driver_details_layout;
    /**
     * Today's year, month and day, captured each time the date picker opens. The age check
     * compares the chosen date against them. mMonth is zero-based, as Calendar returns it.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    String code;
    TextView email_txt;
    String driverId;
    private int mHour;
    private int mMinute;
    RadioGroup vehicleRadioGroup;
    RadioButton vehicleRadioButton;
    /**
     * Static, so every instance of this fragment shares one queue. It is built on the application
     * context so it does not hold an activity.
     */
    private static RequestQueue requestQueue;

    /**
     * Creates the queue on first use. context must already be non-null here, which onCreate
     * ensures.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Stores the given context. onCreate uses it as long as it is not null.
     */
    public newDriver(Context context) {
        this.context = context;
    }

    public newDriver() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment is built with the no-argument constructor, the context is taken from
        // the host activity here. This happens before any view listener that needs it can run.
        if (context == null) {
            context = getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_driver_details, container, false);

        nextBtn = root.findViewById(R.id.nextbtn);
        add_driver_btn = root.findViewById(R.id.add_driver_btn);
        edtDateOfBirth = root.findViewById(R.id.dateOfBirth);
        driver_details_layout = root.findViewById(R.id.driver_details_layout);
        edtName = root.findViewById(R.id.fullName);
        edtLastName = root.findViewById(R.id.lastname);
        edtEmail = root.findViewById(R.id.email);
        email_txt = root.findViewById(R.id.email_txt);

        edtMobileNumber = root.findViewById(R.id.mobileNumber);

        edtState = root.findViewById(R.id.state);

        edtCountry = root.findViewById(R.id.country);
        edtCity = root.findViewById(R.id.city);

        genderRadioGroup = root.findViewById(R.id.genderGroup);

        vehicleRadioGroup = root.findViewById(R.id.vehicleGroup);

        countryCodePicker = (CountryCodePicker) root.findViewById(R.id.ccp);
        // code starts as the picker's default dialing code with a plus sign, and the country
        // listener replaces it. setData prefixes it to the mobile number.
        code = countryCodePicker.getDefaultCountryCodeWithPlus().toString();
        // Detail fields stay hidden until the email check succeeds.
        driver_details_layout.setVisibility(View.GONE);

        countryCodePicker.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                code = countryCodePicker.getSelectedCountryCodeWithPlus().toString();
                edtCountry.setText(selectedCountry.getName().toString());
            }
        });

        AppPref appPref = new AppPref(getActivity());
        // The country field is pre-filled from saved preferences. Choosing a country in the picker
        // overwrites it with that country's name.
        edtCountry.setText(appPref.getCountryName().toString());
        add_driver_btn.setOnClickListener(view -> {



            // Checks run in order and stop at the first failure, which puts an error on that field
            // only. Names, country, state and city need at least 3 characters, email at least 5,
            // and the mobile field exactly 10. For example, a 9-character mobile number fails here
            // even when every earlier field passes.
            if (edtName.getText().toString().length() < 3) {
                edtName.setError("Please Enter Name");
                edtName.setFocusable(true);
            } else if (edtLastName.getText().toString().length() < 3) {
                edtLastName.setError("Please Enter Last Name");
                edtLastName.setFocusable(true);
            } else if (edtEmail.getText().toString().length() < 5) {
                edtEmail.setError("Please Enter Email");
                edtEmail.setFocusable(true);
            } else if (edtMobileNumber.getText().toString().length() != 10) {
                edtMobileNumber.setError("Please Enter Mobile Number");
                edtMobileNumber.setFocusable(true);
            } else if (edtDateOfBirth.getText().toString().length() == 0) {
                edtDateOfBirth.setError("Please Enter Date Of Birth");
                edtDateOfBirth.setFocusable(true);
            } else if (edtCountry.getText().toString().length() < 3) {
                edtCountry.setError("Please Enter Country");
                edtCountry.setFocusable(true);
            } else if (edtState.getText().toString().length() < 3) {
                edtState.setError("Please Enter State");
                edtState.setFocusable(true);
            } else if (edtCity.getText().toString().length() < 3) {
                edtCity.setError("Please Enter City");
                edtCity.setFocusable(true);
            } else {
                setData();
            }


        });
        vehicleRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Finds the checked button by id in the inflated root. Its label becomes the
                // vehicle value sent in setData.
                vehicleRadioButton = root.findViewById(checkedId);
                vehicle = vehicleRadioButton.getText().toString();

            }
        });
        genderRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                radioButton = root.findViewById(checkedId);
                gender = radioButton.getText().toString();
                System.out.println("GENDER" + gender);
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The email must be non-blank after trimming and must pass isEmailValid before any
                // request is sent.
                if (edtEmail.getText().toString().trim().equals("")) {
                    edtEmail.setError("Please Enter Email");
                    edtEmail.setFocusable(true);
                } else if(!isEmailValid(edtEmail.getText().toString().trim())){
                    edtEmail.setError("Please Enter valid email");
                    edtEmail.setFocusable(true);
                } else {
                    // The progress dialog is dismissed on every path of both callbacks, including
                    // the exception path.
                    final ProgressDialog pd = new ProgressDialog(context);
                    pd.setMessage("Fetching Data.....");
                    pd.show();
                    URLS urls = new URLS();
                    // The trimmed email and the saved shop id go into the query string as they
                    // are.
                    String URL = "https://www.restaurant-portal.example/api/PortalWD/CheckFoodDriverExistOrNotForShopWD?shop_id=" + appPref.getShopId() + "&email=" + edtEmail.getText().toString().trim();
                    System.out.println("URL : " + URL);

                    StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                            new Response.Listener<String>() {


                                @Override
                                public void onResponse(String response) {
                                    try {
                                        JSONObject obj = new JSONObject(response);

                                        // A "message" of "Error" is treated as failure before
                                        // response_code is checked. After that, "1" means the
                                        // email is not yet used for this shop and any other value
                                        // means it is taken.
                                        if (obj.getString("message").equals("Error")) {
                                            Toast.makeText(context, "Error While Checking data", Toast.LENGTH_LONG).show();

                                        } else {

                                            if (obj.getString("response_code").equals("1")) {

                                                driver_details_layout.setVisibility(View.VISIBLE);
                                                email_txt.setText(edtEmail.getText().toString().trim());
                                                email_txt.setVisibility(View.VISIBLE);
                                                // The email input is hidden and a read-only copy is
                                                // shown, so the checked address cannot be edited.
                                                // setData still reads edtEmail, which keeps the
                                                // value.
                                                edtEmail.setVisibility(View.GONE);
                                                nextBtn.setVisibility(View.GONE);
                                                add_driver_btn.setVisibility(View.VISIBLE);


                                            } else {
                                                Toast.makeText(context, "Email Already used Please try another Email Address", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        pd.dismiss();
                                    } catch (Exception e) {
                                        pd.dismiss();
                                        e.printStackTrace();
                                        System.out.println("We are here 3 !!!!!!" + e.toString());

                                        Toast.makeText(context, "Error " + e.toString(), Toast.LENGTH_LONG).show();

                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            pd.dismiss();
                            System.out.println("We are here 3 !!!!!!" + error.toString());
                            Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();

                        }
                    });
                    // Queued on the shared static queue, the same one setData uses.
                    getRequestQueue().add(stringRequest);
                }

            }
        });


        edtDateOfBirth.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The field is cleared every time the picker opens. It stays empty unless a date
                // that passes the age check is chosen, and in that case the add step fails on the
                // date-of-birth check.
                edtDateOfBirth.setText("");
                // Get Current Date
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Builds d/M/yyyy with the month shifted to one-based, then parses
                                // it and formats it as dd/MM/yyyy. For example, day 5 of month
                                // index 2 in 2000 gives "5/3/2000", which becomes "05/03/2000".
                                String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                                SimpleDateFormat sdf;
                                sdf = new SimpleDateFormat("dd/MM/yyyy");
                                Date stringToDate = null;
                                try {
                                    stringToDate = sdf.parse(dateString);
                                    System.out.println("Formated" + sdf.format(stringToDate));
                                    // Accept only drivers older than 15 years
                                    if (mYear - year > 15 || ((mYear - year == 15) && mMonth > monthOfYear) || (mYear - year == 15 && mMonth == monthOfYear && mDay > dayOfMonth)) {
                                        edtDateOfBirth.setText(sdf.format(stringToDate));
                                    } else {
                                        Toast.makeText(context, "Driver age must be 15 years.", Toast.LENGTH_SHORT).show();

                                    }

                                } catch (Exception excp) {
                                    System.out.println("Excep" + excp);
                                }


                            }
                        }, mYear, mMonth, mDay);
                // Future dates cannot be picked, so the difference in years is never negative.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                // The dialog cannot be dismissed by back or outside taps; only the dialog's own
                // buttons close it.
                datePickerDialog.setCancelable(false);
                datePickerDialog.show();
            }
        });

        return root;

    }

    /**
     * Posts the form to the add-driver service. On response_code "1", the "data" value is taken as
     * the new driver id and passed to thankyou_screen under the key "driverId". Any other code or
     * a parse failure shows an error toast.
     */
    private void setData() {

        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.show();
        progressDialog.setMessage("Loading...");

        Debugger.debugE("URL : " + "https://www.restaurant-portal.example/api/PortalWD/AddDriverDetails_Screen1_WD");

        StringRequest request = new StringRequest(Request.Method.POST, "https://www.restaurant-portal.example/api/PortalWD/AddDriverDetails_Screen1_WD", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Debugger.debugE("Responce : " + "https://www.restaurant-portal.example/api/PortalWD/AddDriverDetails_Screen1_WD");

                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("response_code").equals("1")) {





                            // The driver id is kept in a field as well as being passed in the
                            // intent extra.
                            driverId = jsonObject.getString("data");


                            System.out.println("MY RESPONSE" + response);
                            progressDialog.dismiss();
                            System.out.println("DRIVER_Id"+ driverId);

                            Intent intent = new Intent(getActivity(), thankyou_screen.class);
                            intent.putExtra("driverId", driverId);
                            getActivity().startActivity(intent);



                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(context, "Error While Adding Driver", Toast.LENGTH_LONG).show();
                        }


                    } catch (JSONException ex) {
                        progressDialog.dismiss();
                        Toast.makeText(context, "Error While Adding Driver", Toast.LENGTH_LONG).show();
                        ex.printStackTrace();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                // A network or server failure shows the Volley error text and leaves the form as
                // it is, so the user can submit again.
                Toast.makeText(context, "Error " + error.toString(), Toast.LENGTH_LONG).show();
                System.out.println("MY ERROR" + error);
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                AppPref appPref = new AppPref(context);
                params.put("shop_id", appPref.getShopId());
                params.put("first_name", edtName.getText().toString());
                params.put("last_name", edtLastName.getText().toString());
                params.put("emailid", edtEmail.getText().toString());
                // The dialing code is prefixed directly to the number. For example, "+1" and
                // "5551234567" give "+15551234567".
                params.put("mobile_number", code + edtMobileNumber.getText().toString());
                // The date is sent as the dd/MM/yyyy text that the picker wrote.
                params.put("date_of_birth", edtDateOfBirth.getText().toString());
                params.put("gender", gender);
                params.put("city", edtCity.getText().toString());
                params.put("state", edtState.getText().toString());
                params.put("country", edtCountry.getText().toString());
                params.put("vehical_type", vehicle);

                System.out.println("MY PARAMS" + params.toString());


                return params;
            }
        };
        getRequestQueue().add(request);

    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
}
