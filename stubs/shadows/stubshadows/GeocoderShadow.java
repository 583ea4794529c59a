package stubshadows;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Android's geocoding service (a server that can't be had here), not the real one:
 * the app's Geocoder looks places up in the "places" of stubs/data/places.json (folder = system
 * property standin.data). A name finds the places whose name and address line hold every word of
 * it; a position finds the places within {@link #NEAR_KM} of it, nearest first. Registered for
 * every run in src/test/resources/robolectric.properties.
 */
@Implements(Geocoder.class)
public class GeocoderShadow {

    /** How far from a position a place is still found there. */
    static final double NEAR_KM = 1.0;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        for (Address a : places()) {
            if (km(a, latitude, longitude) <= NEAR_KM) {
                found.add(a);
            }
        }
        found.sort(Comparator.comparingDouble(a -> km(a, latitude, longitude)));
        return found.size() > maxResults ? found.subList(0, maxResults) : found;
    }

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        try {
            for (Address a : places()) {
                String text = (a.getFeatureName() + " " + a.getAddressLine(0)).toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : locationName.toLowerCase(Locale.ROOT).split("[\\s,]+")) {
                    all &= word.isEmpty() || text.contains(word);
                }
                if (all && found.size() < maxResults) {
                    found.add(a);
                }
            }
        } catch (IOException e) {
            listener.onError(e.getMessage());
            return;
        }
        listener.onGeocode(found);
    }

    /** The address book, read from the data file at each lookup. */
    private static List<Address> places() throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(System.getProperty("standin.data", "stubs/data"), "places.json")),
                StandardCharsets.UTF_8);
        List<Address> places = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("places")) {
            JsonObject p = e.getAsJsonObject();
            Address a = new Address(Locale.getDefault());
            a.setFeatureName(p.get("name").getAsString());
            a.setAddressLine(0, p.get("address_line").getAsString());
            a.setSubLocality(p.get("sub_locality").getAsString());
            a.setLocality(p.get("locality").getAsString());
            a.setAdminArea(p.get("admin_area").getAsString());
            a.setCountryName(p.get("country_name").getAsString());
            a.setCountryCode(p.get("country_code").getAsString());
            a.setPostalCode(p.get("postal_code").getAsString());
            a.setLatitude(p.get("latitude").getAsDouble());
            a.setLongitude(p.get("longitude").getAsDouble());
            places.add(a);
        }
        return places;
    }

    /** Great-circle distance in km from a place to a position. */
    private static double km(Address a, double latitude, double longitude) {
        double dLat = Math.toRadians(latitude - a.getLatitude());
        double dLon = Math.toRadians(longitude - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.getLatitude())) * Math.cos(Math.toRadians(latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
