package com.raltafen.foodchow.rms;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Plays Android's geocoding service (a server that can't be had here) for the app's Geocoder:
 * {@link #PLACES} is its address book. A place name is found when every word of the query occurs
 * in the place's name or address line; a position finds the places at it. Use with
 * {@code @Config(shadows = GeocoderShadow.class)}.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

    public static final List<Address> PLACES = new ArrayList<>();

    /** A place of the address book. */
    public static Address place(String name, String addressLine, String city, String state, String country,
                                String countryCode, String postalCode, double latitude, double longitude) {
        Address a = new Address(Locale.getDefault());
        a.setFeatureName(name);
        a.setAddressLine(0, addressLine);
        a.setLocality(city);
        a.setAdminArea(state);
        a.setCountryName(country);
        a.setCountryCode(countryCode);
        a.setPostalCode(postalCode);
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        return a;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        for (Address a : PLACES) {
            if (a.getLatitude() == latitude && a.getLongitude() == longitude && found.size() < maxResults) {
                found.add(a);
            }
        }
        return found;
    }

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (Address a : PLACES) {
            String text = (a.getFeatureName() + " " + a.getAddressLine(0)).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : locationName.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
                all &= word.isEmpty() || text.contains(word);
            }
            if (all && found.size() < maxResults) {
                found.add(a);
            }
        }
        listener.onGeocode(found);
    }
}
