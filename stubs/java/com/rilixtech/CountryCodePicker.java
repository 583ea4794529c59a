/*
 * Stand-in for the CountryCodePicker widget (com.rilixtech): a field showing the selected
 * country's calling code, e.g. "+91"; a tap lists the countries and picks one. Calling codes and
 * regions come from libphonenumber. It starts on the device locale's country.
 */
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends TextView {

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
    private final Country defaultCountry;
    private Country selectedCountry;
    private OnCountryChangeListener onCountryChangeListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Country country = countryForNameCode(Locale.getDefault().getCountry());
        // A locale without a known country (e.g. a bare language) starts on the United States.
        defaultCountry = country != null ? country : countryForNameCode("US");
        show(defaultCountry);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showCountryList();
            }
        });
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        onCountryChangeListener = listener;
    }

    public String getSelectedCountryCode() {
        return selectedCountry.getPhoneCode();
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + selectedCountry.getPhoneCode();
    }

    public String getDefaultCountryCodeWithPlus() {
        return "+" + defaultCountry.getPhoneCode();
    }

    /** Selects the country of a calling code (e.g. 91); an unknown code changes nothing. */
    public void setCountryForPhoneCode(int phoneCode) {
        select(countryForNameCode(phoneNumberUtil.getRegionCodeForCountryCode(phoneCode)));
    }

    /** Selects the country of an ISO region code (e.g. "IN"); an unknown code changes nothing. */
    public void setCountryForNameCode(String nameCode) {
        select(countryForNameCode(nameCode));
    }

    private Country countryForNameCode(String nameCode) {
        if (nameCode == null) {
            return null;
        }
        String region = nameCode.toUpperCase(Locale.ROOT);
        int code = phoneNumberUtil.getCountryCodeForRegion(region);
        if (code == 0) {
            return null;
        }
        return new Country(region, String.valueOf(code), new Locale("", region).getDisplayCountry());
    }

    private void select(Country country) {
        if (country == null) {
            return;
        }
        boolean changed = selectedCountry != null && !selectedCountry.getNameCode().equals(country.getNameCode());
        show(country);
        if (changed && onCountryChangeListener != null) {
            onCountryChangeListener.onCountrySelected(country);
        }
    }

    private void show(Country country) {
        selectedCountry = country;
        setText("+" + country.getPhoneCode());
    }

    private void showCountryList() {
        final List<Country> countries = new ArrayList<>();
        for (String region : phoneNumberUtil.getSupportedRegions()) {
            countries.add(countryForNameCode(region));
        }
        Collections.sort(countries, new Comparator<Country>() {
            @Override
            public int compare(Country a, Country b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        String[] labels = new String[countries.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = countries.get(i).getName() + " (+" + countries.get(i).getPhoneCode() + ")";
        }
        new AlertDialog.Builder(getContext())
                .setItems(labels, (dialog, which) -> select(countries.get(which)))
                .show();
    }
}
