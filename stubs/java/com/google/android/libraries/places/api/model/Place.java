/*
 * Stand-in for the Google Places SDK's Place model: only its Field names, which a place search is
 * asked to return.
 */
package com.google.android.libraries.places.api.model;

public final class Place {

    private Place() {
    }

    public enum Field {
        NAME, ADDRESS, LAT_LNG, OPENING_HOURS
    }
}
