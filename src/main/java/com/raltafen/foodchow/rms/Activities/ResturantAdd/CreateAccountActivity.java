/*
 * Collects owner contact details and a store subdomain for a restaurant being registered, checks
 * them, and posts them to a remote endpoint that saves the restaurant's info. onCreate reads the
 * shop id, opening hours and shop name from the launching intent, prefills the subdomain from the
 * shop name and keeps a preview label in step with it. The save button runs isValidData, shows
 * progress, then calls createAccount. The network callback of createAccount dismisses the progress
 * and then either moves on to the cuisine screen with the opening hours or offers a sign-in alert.
 * Phone-verification callbacks also lead into createAccount, both after a successful sign-in with
 * the credential and after a verification failure.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.rilixtech.Country;
import com.rilixtech.CountryCodePicker;
import com.raltafen.foodchow.rms.APIClient.AppPreference;
import com.raltafen.foodchow.rms.APIClient.RetrofitClient;
import com.raltafen.foodchow.rms.Activities.MainActivity;
import com.raltafen.foodchow.rms.CustomViews.EditTexts.RegularEditText;
import com.raltafen.foodchow.rms.CustomViews.Textviews.RegularTextview;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;
import com.raltafen.foodchow.rms.Models.ApiModel.CreateAccountCall;
import com.raltafen.foodchow.rms.Models.CreateAccount;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;
import com.raltafen.foodchow.rms.Utils.URLS;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateAccountActivity extends BaseActivity {
    private String TAG = "CreateAccountCall Activity";
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.crMain)
    CoordinatorLayout crMain;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ccp)
    CountryCodePicker ccp;
    @BindView(R.id.etEmailId)
    RegularEditText etEmailId;
    @BindView(R.id.etPassword)
    RegularEditText etPassword;
    @BindView(R.id.etConfirmedPassword)
    RegularEditText etConfirmedPassword;
    @BindView(R.id.etEnterPromoCode)
    RegularTextview etEnterPromoCode;
    @BindView(R.id.tvSaveAndContinue)
    RegularTextview tvSaveAndContinue;
    @BindView(R.id.etFirstName)
    RegularEditText etFirstName;
    @BindView(R.id.etLastName)
    RegularEditText etLastName;
    @BindView(R.id.etMobileNo)
    RegularEditText etMobileNo;
    @BindView(R.id.etTelephoneNo)
    RegularEditText etTelephoneNo;
    @BindView(R.id.etTelephoneLocalCodeNo)
    RegularEditText etTelephoneLocalCodeNo;
    @BindView(R.id.ccptelephone)
    CountryCodePicker ccptelephone;
    AppPreference appPref;
    @BindView(R.id.etEnterSubDomain)
    RegularEditText etEnterSubDomain;
    @BindView(R.id.webdomain)
    RegularTextview webdomain;
    @BindView(R.id.tvSkip)
    TextView tvSkip;

    @BindView(R.id.ivBack)
    ImageView ivBack;

    /**
     * Opening hours and country from the launching intent; opn is forwarded to the next screen
     * after a successful save, and toString is called on it there, so it must be non-null by then.
     */
    String country,opn;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * onCodeSent stores the verification id here and the resend token in the field below.
     */
    private String mVerificationId;

    private PhoneAuthProvider.ForceResendingToken mResendToken;
    /**
     * Shop id from the "shopId" extra, sent unchanged as shop_id; it is null if the extra is
     * absent.
     */
    String shop_id;

    /**
     * Dialog shown when a code is sent and dismissed when verification ends; every use is guarded
     * by a null check.
     */
    AlertDialog alertDialog;
    /**
     * Obtained in onCreate; signInWithPhoneAuthCredential depends on it being set before any
     * verification callback fires.
     */
    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        ButterKnife.bind(this);
        setToolBarName("Create Account");
        tvSkip.setVisibility(View.GONE);
        // Extras are read once here, and a missing extra yields null.
        shop_id = getIntent().getStringExtra("shopId");
        opn = getIntent().getStringExtra("openHours");
        System.out.println("TESTHOURS: "+opn);
        country = getIntent().getStringExtra("country");
        String code = getIntent().getStringExtra("code");
        // Builds the default subdomain by dropping spaces, stripping every character other than
        // ASCII letters, digits and hyphens, then keeping the text before the first hyphen. For
        // example, "Joe's Bar-Grill" becomes "JoesBar-Grill", then "JoesBar", and is shown as
        // "joesbar". The shopName extra must be present because replace is called on it directly.
        String subdomain = getIntent().getStringExtra("shopName").replace(" ", "").replaceAll("[^a-zA-Z0-9-]", "");
        String[] arr = subdomain.split("-");
        String store = arr[0];


        etEnterSubDomain.setText(store.toLowerCase());
        // The initial preview is the prefix plus the prefilled subdomain, trimmed and lowercased.
        webdomain.setText("www.dinely.example/" + etEnterSubDomain.getText().toString().toLowerCase().trim());
        // Rewrites the preview in every edit phase. beforeTextChanged sees the old text, so the
        // afterTextChanged call is what leaves the label on the final text, lowercased but not
        // trimmed.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                webdomain.setText("www.dinely.example/" + s.toString().toLowerCase());

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                webdomain.setText("www.dinely.example/" + s.toString().toLowerCase());

            }

            @Override
            public void afterTextChanged(Editable s) {
                webdomain.setText("www.dinely.example/" + s.toString().toLowerCase());
            }
        };
        etEnterSubDomain.addTextChangedListener(textWatcher);

        System.out.println("MY COUNTRY" + country);
        appPref=new AppPreference(getApplicationContext());
        // Password fields are hidden, and createAccount does not read them.
        etPassword.setVisibility(View.GONE);
        etConfirmedPassword.setVisibility(View.GONE);

        mAuth = FirebaseAuth.getInstance();
        System.out.println("CODE" + code);
        // Keeps the telephone picker on the same country code as the main picker, now and after
        // each later change; the code is parsed from the picker's digit string, so "44" becomes
        // 44.
        ccptelephone.setCountryForPhoneCode(Integer.parseInt(ccp.getSelectedCountryCode()));
        ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
            @Override
            public void onCountrySelected(Country selectedCountry) {
                ccptelephone.setCountryForPhoneCode(Integer.parseInt(ccp.getSelectedCountryCode()));

            }
        });
        // Callbacks for Firebase phone verification. A completed verification signs in with the
        // credential. Any failure still goes on to createAccount, after first dismissing the
        // dialog for an invalid number or showing the message for too many requests.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.e(TAG, "onVerificationCompleted:" + credential);
                signInWithPhoneAuthCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.e(TAG, "onVerificationFailed", e);

                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }

                    Toast.makeText(getApplicationContext(), "Invalid phone number.", Toast.LENGTH_SHORT).show();

                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

                    // The SMS quota for the project has been exceeded
                }
                // Reached for every failure type, so saving the account does not wait on
                // verification succeeding.
                try {

                    createAccount();

                } catch (Exception ex) {
                    Log.e("Exception = ", ex.getMessage());
                }

            }

            // Shows the code-entry dialog if one is set and keeps the id and token for later use.
            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {

                Log.e(TAG, "onCodeSent:" + verificationId);
                if (alertDialog != null) {
                    alertDialog.show();
                }
                mVerificationId = verificationId;
                mResendToken = token;
            }
        };

    }

    /**
     * True only when the whole string is one or more ASCII letters or digits, so an empty string,
     * a hyphen or a space fails. isValidData lowercases the text before calling, which does not
     * change the result.
     */
    private boolean valid(String storename) {
        Pattern patter = Pattern.compile("[a-zA-Z0-9]+");
        Matcher matcher = patter.matcher(storename);
        return matcher.matches() && !storename.contains(" ");
    }

    /**
     * The listener is tied to this activity's lifecycle. On success it dismisses the dialog and
     * saves the account; on failure it shows a toast only when the credential itself was rejected,
     * and otherwise only logs.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.e(TAG, "signInWithCredential:success");
                            task.getResult().getUser();
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                            try {

                                createAccount();

                            } catch (Exception ex) {
                                Log.e("EXception = ", ex.getMessage());
                            }
                        } else {
                            // Sign in failed, display a message.
                            Log.e(TAG, "signInWithCredential:failure", task.getException());
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                // The verification code entered was invalid
                                Toast.makeText(getApplicationContext(), task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    /**
     * Sends the form to the save endpoint asynchronously and handles the reply in the callback.
     * The request map is turned into a CreateAccountCall by writing it to JSON and reading it back
     * with Gson, so each key lands on the field Gson maps it to and any key with no matching field
     * is dropped.
     */
    public void createAccount() throws JSONException {
        RetrofitService apiService = RetrofitClient.createService(RetrofitService.class);
        Map<String, String> request = new HashMap<>();
        request.put("email_id", etEmailId.getText().toString());
        request.put("shop_id", shop_id);
        request.put("password", "123456");
        request.put("country_code", ccp.getSelectedCountryCodeWithPlus());
        request.put("mobile_no", etMobileNo.getText().toString());
        // The landline is the trimmed local code followed by the number, so "022" and "1234567"
        // give "0221234567".
        request.put("phone_no", etTelephoneLocalCodeNo.getText().toString().trim() + etTelephoneNo.getText().toString());
        request.put("first_name", etFirstName.getText().toString());
        request.put("last_name", etLastName.getText().toString());
        request.put("promo_code", etEnterPromoCode.getText().toString());
        request.put("device_type", "1");
        request.put("device_id", "test");
        request.put("device_token", "test");
        request.put("partner_id", "0");
        // Trimmed and lowercased so the value sent matches what the subdomain check accepted.
        request.put("subdomain", etEnterSubDomain.getText().toString().trim().toLowerCase());

        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(request);

        Gson gson1 = new GsonBuilder().serializeNulls().create();
        Type listType = new TypeToken<CreateAccountCall>() {
        }.getType();
        CreateAccountCall lst = gson1.fromJson(json, listType);


        new URLS();
        Call<ResponseBody> call = apiService.callAPI("https://www.dinely.example/api/DinelyRMS/SaveRestaurantInfo", lst);

        Log.e("createAccount", "URL: " + call.request().url().toString() + "...." + request.toString());

        // enqueue runs the request off the main thread and, by Retrofit's default on Android,
        // delivers onResponse or onFailure back on it, which is why the UI work below is allowed
        // there.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // A null body covers non-2xx HTTP replies as well as an empty reply, and both get
                // the generic toast.
                if (response.body() != null) {
                    try {
                        dismissProgress();
                        // string() reads and closes the body, so it can be read only once; its
                        // IOException is the only failure caught here.
                        String body = response.body().string();
                        Log.e("createAccount", "onResponse: " + body);
                        Gson gson1 = new GsonBuilder().serializeNulls().create();
                        Type listType = new TypeToken<CreateAccount>() {
                        }.getType();
                        CreateAccount lst = gson1.fromJson(body, listType);
                        // The reply is classified by a substring of its message, with "success"
                        // checked first, so a message containing both words counts as success.
                        if (lst.message.toLowerCase().contains("success")) {
                            Intent intent = new Intent(getApplicationContext(), CuisineYouserveActivity.class);
                            // Forwards the opening hours received from the previous screen.
                            intent.putExtra("openHours",opn.toString());
                            startActivity(intent);
                        } else if (lst.message.toLowerCase().contains("registered")) {
                            showAlert("This Email ID is already registered on Dinely! Sign in to your account.");
                        } else {
                            Toast.makeText(getApplicationContext(), lst.message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException ex) {
                        Log.e("Exception = ", ex.getMessage());
                        dismissProgress();
                        Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    dismissProgress();
                    Toast.makeText(getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            // A transport failure only hides the progress and shows no message.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                dismissProgress();
            }
        });

    }

    /**
     * Holds the last alert built by showAlert.
     */
    AlertDialog alert = null;

    /**
     * Builds a non-cancelable alert whose only button opens MainActivity as a new task with the
     * old task cleared, which removes this registration screen and everything behind it.
     */
    public void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Dinely");
        builder.setMessage(message).setCancelable(false).setPositiveButton("Sign In",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        Intent ix=new Intent(getApplicationContext(), MainActivity.class);
                        ix.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        ix.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(ix);
                    }
                });
        alert = builder.create();
        alert.show();

    }

    @OnClick(R.id.ivBack)
    public void ivBackClick() {
        finish();
    }

    /**
     * Calls createAccount only when isValidData passes; the progress shown here is dismissed in
     * createAccount's callback.
     */
    @OnClick(R.id.tvSaveAndContinue)
    public void tvSaveAndContinueClick() {
        if (isValidData()) {
            try {
                showProgress("");
                createAccount();
            } catch (Exception ex) {
                Log.e("Exception = ", ex.getMessage());
            }
        }
    }


    /**
     * Checks fields in a fixed order and stops at the first failure, focusing that field and
     * setting its error. The subdomain is always checked, but every other field is checked only
     * when non-empty, so blank names, email, mobile or telephone pass.
     */
    public boolean isValidData() {
        if (!valid(etEnterSubDomain.getText().toString().toLowerCase())) {
            Toast.makeText(getApplicationContext(), "Remove Spaces and Special Chatacters", Toast.LENGTH_SHORT).show();
            etEnterSubDomain.setFocusable(true);
            return false;
        }
        // Names allow ASCII letters only, so "Mary Ann" or "O'Neil" fail.
        if (etFirstName.getText().length() > 0) {
            if (!etFirstName.getText().toString().matches("^[A-Za-z]+$")) {
                etFirstName.requestFocus();
                etFirstName.setError("Please enter valid FIRST NAME");
                return false;
            }
        }

        if (etLastName.getText().length() > 0) {
            if (!etLastName.getText().toString().matches("^[A-Za-z]+$")) {
                etLastName.requestFocus();
                etLastName.setError("Please enter valid LAST NAME");
                return false;
            }
        }
        if (etEmailId.getText().length() > 0) {
            if (!isValidEmail(etEmailId.getText().toString())) {
                etEmailId.requestFocus();
                etEmailId.setError("Please enter valid E-MAIL ID");
                return false;
            }
        }
        if (etMobileNo.getText().length() > 0) {
            if (!isValidMobile(etMobileNo.getText().toString())) {
                etMobileNo.requestFocus();
                etMobileNo.setError("Please enter valid MOBILE NUMBER");
                return false;
            }
        }

        // Validates the local code and number together: "022" and "1234567" make ten digits and
        // pass. A non-empty local code with an empty number is not checked.
        if (etTelephoneNo.getText().length() > 0) {
            if (!isNumberValid(etTelephoneLocalCodeNo.getText().toString() + etTelephoneNo.getText().toString())) {
                etTelephoneNo.requestFocus();
                etTelephoneNo.setError("Please enter valid Telephone NUMBER");
                return false;
            }
        }

        return true;
    }

    /**
     * True only for exactly ten ASCII digits.
     */
    private boolean isNumberValid(String number) {
        String regExpn =
                "^[0-9]{10}$";

        CharSequence inputString = number;
        Pattern pattern = Pattern.compile(regExpn);
        Matcher matcher = pattern.matcher(inputString);
        if (matcher.matches())
            return true;
        else
            return false;
    }

    /**
     * Accepts 7 to 13 characters unless the string is letters only, so mixed input such as
     * "abc1234" or "+1 555-0100" passes.
     */
    private boolean isValidMobile(String phone2) {
        return !Pattern.matches("[a-zA-Z]+", phone2) && phone2.length() > 6 && phone2.length() <= 13;
    }

    /**
     * True only for non-empty text matching Android's built-in email pattern.
     */
    private boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
