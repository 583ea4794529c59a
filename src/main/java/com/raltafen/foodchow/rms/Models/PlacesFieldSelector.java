package com.raltafen.foodchow.rms.Models;

import com.google.android.libraries.places.api.model.Place;

import java.util.Arrays;
import java.util.List;

/**
 * The place fields the restaurant search asks for: what the sign-up fills from a picked place
 * (name, address, position, opening hours).
 */
public class PlacesFieldSelector {

    private final List<Place.Field> fields = Arrays.asList(Place.Field.values());

    public List<Place.Field> getAllFields() {
        return fields;
    }
}
