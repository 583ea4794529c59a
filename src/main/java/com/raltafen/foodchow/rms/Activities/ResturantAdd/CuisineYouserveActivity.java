/*
 * Lets the user pick the cuisines a restaurant serves and saves the choice to the server. onCreate
 * reads the "openHours" extra, sets up the list, then fetches the cuisine list, which is
 * unwrapped, parsed, sorted by name and given to CuisineAdapter. Item clicks toggle string entries
 * in selectedCuision, and Save and Continue refuses an empty selection, otherwise posting the
 * comma-joined entries with the stored shop id. On a success message the selections are stored in
 * preferences as JSON and AmenitiesActivity starts with the same openHours value. A progress
 * indicator shows while each request runs, and the callbacks dismiss it when the response or
 * failure arrives.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.raltafen.foodchow.rms.APIClient.AppPreference;
import com.raltafen.foodchow.rms.APIClient.RetrofitClient;
import com.raltafen.foodchow.rms.Adapters.ResturantAdd.CuisineAdapter;
import com.raltafen.foodchow.rms.Animation.GridSpacingItemDecoration;
import com.raltafen.foodchow.rms.AppPref;
import com.raltafen.foodchow.rms.Interfaces.OnItemClickListner;
import com.raltafen.foodchow.rms.Interfaces.RetrofitService;
import com.raltafen.foodchow.rms.Models.CommonResponse;
import com.raltafen.foodchow.rms.Models.Cuisine;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;
import com.raltafen.foodchow.rms.Utils.URLS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CuisineYouserveActivity extends BaseActivity implements OnItemClickListner {

    AppPref appPreference;

    /**
     * Holds the "openHours" extra from the launching Intent; it is passed on unchanged to
     * AmenitiesActivity after a successful save.
     */
    String opn;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvSkip)
    TextView tvSkip;
    @BindView(R.id.rvCuisine)
    RecyclerView rvCuisine;
    @BindView(R.id.crMain)
    CoordinatorLayout crMain;
    private CuisineAdapter cuisineAdapter;
    /**
     * Holds cuisine ids as strings, such as "1" and "3", as CuisineAdapter reports them. Entries
     * keep the order they were clicked in.
     */
    private List<String> selectedCuision = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuisine_youserve);
        ButterKnife.bind(this);
        appPreference = new AppPref(this);
        setToolBarName("Cuisines you serve");

        Intent intent = getIntent();
        opn = intent.getStringExtra("openHours");

        tvSkip.setVisibility(View.GONE);

        // The adapter must exist before getData runs, because the response callback adds the
        // loaded cuisines to cuisineAdapter.
        setListRecycleView();
        getData();
    }

    public void setListRecycleView() {

        cuisineAdapter = new CuisineAdapter(this, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCuisine.setLayoutManager(mLayoutManager);
        rvCuisine.setNestedScrollingEnabled(false);
        rvCuisine.setHasFixedSize(true);
        rvCuisine.setItemViewCacheSize(20);
        // RecyclerView rejects setHasStableIds once the adapter has registered observers, so this
        // call has to come before setAdapter.
        cuisineAdapter.setHasStableIds(true);
        rvCuisine.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(3), false));

        rvCuisine.setAdapter(cuisineAdapter);
    }

    @OnClick(R.id.ivBack)
    public void ivBackClick() {
        finish();
    }

    @OnClick(R.id.tvSaveAndContinue)
    public void tvSaveAndContinueClick() {
        // An empty selection never reaches the server; the user only sees a toast and stays on
        // this screen.
        if (selectedCuision.size() == 0) {
            Toast.makeText(this, "Please select at least 1 cuisine!", Toast.LENGTH_LONG).show();
        } else {
            saveCuisine();
        }
    }

    public void getData() {
        showProgress("");
        final RetrofitService service = RetrofitClient.createService(RetrofitService.class);
        new URLS();
        Call retrofitCall = service.getData("https://www.orders.example/api/OrdersWD/GetCuisineList");

        Log.e("createAccount", "URL: " + retrofitCall.request().url().toString() + "....");
        retrofitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> retrofitCall, Response<ResponseBody> response) {
                if (response.body() != null) {

                    try {
                        // ResponseBody.string() reads and consumes the body, so it can be read
                        // only once per response.
                        String result = response.body().string();
                        // Unwraps JSON that the server sends as a quoted string, then strips every
                        // backslash. For example, "[{\"id\":1}]" with its outer quotes becomes
                        // [{"id":1}] once the leading quote-bracket, trailing bracket-quote and
                        // escapes are removed.
                        result = result.replace("\"[", "[").replace("]\"", "]").replace("\\\"{", "{").replace("}\\\"", "}").replaceAll("\\\\", "");

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.serializeNulls().create();
                        Cuisine object = gson.fromJson(result, new TypeToken<Cuisine>() {
                        }.getType());
                        Log.e("Data", object.message);
                        // The match ignores case, so "Success" passes. Any other message leaves
                        // the list empty without telling the user. A missing message throws here
                        // and ends in the catch below.
                        if (object.message.toLowerCase().contains("success")) {
                            // Selections are the cuisine ids that the adapter reports; they are
                            // cleared when the list loads.
                            selectedCuision = new ArrayList<>();
                            // String.compareTo is case-sensitive, so "Z" sorts before "a".
                            Collections.sort(object.data, new Comparator<Cuisine.Datum>() {
                                @Override
                                public int compare(final Cuisine.Datum object1, final Cuisine.Datum object2) {
                                    return object1.name.compareTo(object2.name);
                                }
                            });
                            cuisineAdapter.addAll(object.data);
                        }
                        dismissProgress();
                    } catch (Exception e) {
                        Log.e("Exception = ", e.getMessage());
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> retrofitCall, Throwable t) {
                dismissProgress();
            }
        });

    }

    public void saveCuisine() {
        showProgress("");
        final RetrofitService service = RetrofitClient.createService(RetrofitService.class);
        new URLS();
        // Sends the shop id from preferences, the comma-joined cuisine ids and an empty partner id.
        Call retrofitCall = service.saveCuisine("https://www.orders.example/api/OrdersRMS/SaveRestaurantsCuisinesRMS", appPreference.getShopId(), getSelectedCuisine(), "");
        // getSelectedCuisine is called again only to log; it rebuilds the same string from the
        // unchanged list.
        Log.e("saveCuisine", "URL: " + retrofitCall.request().url().toString() + "....params = shop_id =" + appPreference.getShopId() + "cuisinesId = " + getSelectedCuisine() + "partner_id = ");
        retrofitCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> retrofitCall, Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String result = response.body().string();
                        Log.e("Response = ", result);

                        GsonBuilder gsonBuilder = new GsonBuilder();
                        Gson gson = gsonBuilder.serializeNulls().create();
                        CommonResponse object = gson.fromJson(result, new TypeToken<CommonResponse>() {
                        }.getType());

                        // The screen only moves on when the message contains "success". Otherwise
                        // it dismisses progress and stays here, with no toast.
                        if (object.message.toLowerCase().contains("success")) {
                            setDataInPreference();
                            Intent intent=new Intent(CuisineYouserveActivity.this, AmenitiesActivity.class);
                            // String.valueOf turns a missing extra into the text "null" instead of
                            // passing null.
                            intent.putExtra("openHours",String.valueOf(opn));
                            // This activity is not finished, so going back from AmenitiesActivity
                            // returns to this selection.
                            startActivity(intent);
                        }
                        dismissProgress();
                    } catch (Exception e) {
                        Log.e("Exception = ", e.getMessage());
                        dismissProgress();
                    }
                } else {
                    dismissProgress();
                    // Only a null body shows this toast; a network failure in onFailure just
                    // dismisses progress.
                    Toast.makeText(CuisineYouserveActivity.this, "Something went wrong, please try again!", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> retrofitCall, Throwable t) {
                dismissProgress();
            }
        });

    }

    /**
     * Runs only after the server accepts the save. It stores the selection as a JSON array such as
     * ["1","3"] through AppPreference, while the screen value goes through AppPref.
     */
    public void setDataInPreference() {
        appPreference.setScreen(2);
        Gson gson = new Gson();
        String json = gson.toJson(selectedCuision);
        new AppPreference(this).setCuisine(json);
    }

    /**
     * Joins entries with commas in click order, for example ["1","3"] gives "1,3". An empty list
     * gives "", and a single entry has no comma.
     */
    public String getSelectedCuisine() {
        String result = "";
        for (int i = 0; i < selectedCuision.size(); i++) {
            if (result.equals("")) {
                result = selectedCuision.get(i);
            } else {
                result = result + "," + selectedCuision.get(i);
            }
        }
        return result;
    }

    @Override
    public void onItemClick(int position, int type) {
        if (selectedCuision.contains("" + position)) {
            // Because the argument is a String, this calls remove(Object) and deletes the matching
            // entry, not the element at index position. A second click on "3" therefore removes
            // "3" wherever it sits.
            selectedCuision.remove("" + position);
        } else {
            selectedCuision.add("" + position);
        }
        Log.e("Selected Cuisine = ", selectedCuision.toString());
    }
}
