/*
 * Shows a searchable list of countries loaded from the bundled timeZone.json asset and returns the
 * picked entry's first Windows time zone id to the caller as the "country" extra. The asset is
 * parsed into a Country object, whose timezones fill both countryList and the adapter. Typing in
 * the search box filters countryList by country name, and clearing the box reloads the full list
 * from the asset. A click returns the result with RESULT_OK and finishes the screen.
 */
package com.raltafen.foodchow.rms.Activities.ResturantAdd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.raltafen.foodchow.rms.Adapters.ResturantAdd.CountryAdapter;
import com.raltafen.foodchow.rms.CustomViews.EditTexts.RegularEditText;
import com.raltafen.foodchow.rms.Interfaces.OnItemClickListner;
import com.raltafen.foodchow.rms.Models.Country;
import com.raltafen.foodchow.rms.R;
import com.raltafen.foodchow.rms.Utils.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GetCountryListActivity extends BaseActivity implements OnItemClickListner {

    private CountryAdapter adapter;
    /**
     * Full parsed list that filter searches. The adapter may be showing only a filtered subset of
     * it.
     */
    private List<Country.Timezone> countryList = new ArrayList<>();

    @BindView(R.id.etSearch)
    RegularEditText etSearch;
    @BindView(R.id.rvCountry)
    RecyclerView rvCountry;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.crMain)
    CoordinatorLayout crMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_list);
        ButterKnife.bind(this);
        // setAdapter must run before setList, because setList calls adapter.addAll.
        setAdapter();
        setList();
        setData();
    }

    public void setData() {

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    // An empty search reads and parses the asset file again rather than reusing
                    // countryList.
                    setList();
                } else {
                    String text = s.toString();
                    filter(text);
                }
            }
        });
    }

    /**
     * Matching is a case-insensitive substring test on countryName, kept in the original order.
     * For example, "ind" matches "India" and "Indonesia".
     */
    void filter(String text) {
        List<Country.Timezone> temp = new ArrayList();
        for (Country.Timezone d : countryList) {
            if (d.countryName.toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        adapter.addAll(temp);
    }

    public void setList() {
        String data = getAssetJsonData(getApplicationContext());
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.serializeNulls().create();
        Country object = gson.fromJson(data, new TypeToken<Country>() {
        }.getType());
        countryList = object.timezones;
        adapter.addAll(object.timezones);
    }

    public void setAdapter() {
        adapter = new CountryAdapter(this, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvCountry.setLayoutManager(mLayoutManager);
        rvCountry.setNestedScrollingEnabled(false);
        rvCountry.setHasFixedSize(true);
        rvCountry.setItemViewCacheSize(20);
        adapter.setHasStableIds(true);

        rvCountry.setAdapter(adapter);
    }

    /**
     * Reads the whole timeZone.json asset into one buffer sized by available() and decodes it as
     * UTF-8. It returns null if opening or reading fails.
     */
    public static String getAssetJsonData(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("timeZone.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        Log.e("data", json);
        return json;
    }

    @Override
    public void onItemClick(int position, int type) {
        // The position is looked up in the adapter's current list, so after filtering it refers to
        // the filtered entry. Only the first Windows time zone id is returned.
        String data = adapter.getList().get(position).windowsTimeZones.get(0).id;
        Intent intent = new Intent();
        intent.putExtra("country", data);
        setResult(RESULT_OK, intent);
        finish();
    }
}
