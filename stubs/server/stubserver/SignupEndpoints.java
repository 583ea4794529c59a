package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import static stubserver.StandInServer.find;
import static stubserver.StandInServer.first;
import static stubserver.StandInServer.insert;
import static stubserver.StandInServer.map;
import static stubserver.StandInServer.md5;
import static stubserver.StandInServer.now;
import static stubserver.StandInServer.putFile;
import static stubserver.StandInServer.records;
import static stubserver.StandInServer.result;

/**
 * The sign-up endpoints of the stand-in web service (a new restaurant: location, owner, cuisines,
 * amenities, photos, hours) and the restaurant-details ones (GetShopDetailsWD,
 * UpdateRestauarntdata_RMS, upload_restaurant_logo.php).
 * <p>
 * A new shop is a record of the account area's "restaurants" (shop_id, owner_id, shop_name,
 * subdomain, shoplogo, address, city, country, is_whitelabel, email, mobileno, shop_type, cuisine,
 * restaurant_status, driver_status; see AccountEndpoints) with, in addition: house_no, area, state,
 * pincode, latitude, longitude, timezone, country_code, phoneno, cuisine_ids, amenity_ids,
 * amenities. Its owner is an "owners" record (password_md5 = MD5 of the password the app sends),
 * so the owner can log in through LoginWD. Its hours are "timings" rows (account format, plus
 * close_day "1" for a closed day).
 * <p>
 * Seed collections (stubs/data/signup.json): cuisines (id, name), facilities (facilityId,
 * facilityName, facilityImage).
 * Filled at run time: gallery (gallery_id, shop_id, image_type = the app's image flag: 1 menu,
 * 3 food, 4 place, 5 restaurant photo; gallery_image = file name, gallery_image_large = its URL
 * path, caption, uploaded). A gallery image is served at /GalleryImages/&lt;shop_id&gt;/&lt;name&gt;
 * (menu images also at /AgentImages/&lt;shop_id&gt;/&lt;name&gt;), a logo at /RestaurantLogo/&lt;name&gt;.
 * The gallery is listed by PhotosEndpoints.images (GetImagesByShopWD), which the photo screens
 * after login share.
 */
public final class SignupEndpoints {

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private SignupEndpoints() {
    }

    public static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("SaveRestaurantLocationInfo", SignupEndpoints::saveLocation);
        routes.put("SaveRestaurantInfo", SignupEndpoints::saveOwner);
        routes.put("GetCuisineList", r -> result(1, "SUCCESS", records("cuisines")));
        routes.put("SaveRestaurantsCuisinesRMS", SignupEndpoints::saveCuisines);
        routes.put("GetAllFacilities", SignupEndpoints::facilities);
        routes.put("SaveRestaurantsAmenitiesRMS", SignupEndpoints::saveAmenities);
        routes.put("GetImagesByShopWD", PhotosEndpoints::images);
        routes.put("upload_restaurant_photos-multiple-android.php", SignupEndpoints::uploadPhotos);
        routes.put("DeleteRestaurantImagesByIdRMS", SignupEndpoints::deleteImage);
        routes.put("SaveRestaurantTimingRMS", SignupEndpoints::saveTimings);
        routes.put("GetShopDetailsWD", SignupEndpoints::shopDetails);
        routes.put("UpdateRestauarntdata_RMS", SignupEndpoints::updateShop);
        routes.put("upload_restaurant_logo.php", SignupEndpoints::uploadLogo);
    }

    private static Map<String, Object> shop(String shopId) {
        return shopId == null ? null : first("restaurants", "shop_id", shopId.trim());
    }

    /**
     * SaveRestaurantLocationInfo (form: shop_name, house_no, address, address1, area, city, state,
     * pincode, country, latitude, longitude, timezone, partner) -> a new shop;
     * {"response_code":"1","message":"SUCCESS","data":"<shop_id>"}.
     */
    static Object saveLocation(StandInServer.Request r) {
        String name = r.param("shop_name", "").trim();
        if (name.isEmpty()) return result(0, "Please enter restaurant name", null);
        String house = r.param("house_no", r.param("address", "")).trim();
        String area = r.param("area", r.param("address1", "")).trim();
        Map<String, Object> shop = insert("restaurants", "shop_id", map(
                "owner_id", null,
                "shop_name", name,
                "subdomain", "",
                "shoplogo", "",
                "address", house + ", " + area,
                "house_no", house,
                "area", area,
                "city", r.param("city", "").trim(),
                "state", r.param("state", "").trim(),
                "pincode", r.param("pincode", "").trim(),
                "country", r.param("country", "").trim(),
                "latitude", r.param("latitude", "0"),
                "longitude", r.param("longitude", "0"),
                "timezone", r.param("timezone", ""),
                "is_whitelabel", "0",
                "email", "",
                "mobileno", "",
                "phoneno", "",
                "country_code", "",
                "shop_type", "Restaurant",
                "cuisine", "",
                "restaurant_status", "0",
                "driver_status", "0",
                "created", now()));
        return map("response_code", "1", "message", "SUCCESS", "data", String.valueOf(shop.get("shop_id")));
    }

    /**
     * SaveRestaurantInfo (JSON: shop_id, email_id, password, first_name, last_name, country_code,
     * mobile_no, phone_no, subdomain, promo_code, partner_id, device_*) -> the shop's owner.
     * A known e-mail answers "already registered" (the app then offers to sign in).
     */
    static Object saveOwner(StandInServer.Request r) {
        Map<String, Object> shop = shop(r.param("shop_id"));
        if (shop == null) return result(0, "Restaurant not found", null);
        String email = r.param("email_id", "").trim();
        if (!EMAIL.matcher(email).matches()) return result(0, "Please enter valid email id", null);
        if (AccountEndpoints.ownerByEmail(email) != null) return result(0, "Email id already registered", null);
        String subdomain = r.param("subdomain", "").trim().toLowerCase();
        for (Map<String, Object> other : records("restaurants")) {
            if (other != shop && !subdomain.isEmpty() && subdomain.equals(other.get("subdomain"))) {
                return result(0, "Subdomain already taken", null);
            }
        }
        String name = (r.param("first_name", "") + " " + r.param("last_name", "")).trim();
        Map<String, Object> owner = insert("owners", "owner_id", map(
                "name", name,
                "email", email,
                "password_md5", md5(r.param("password", "")),
                "mobileno", r.param("mobile_no", "")));
        shop.put("owner_id", owner.get("owner_id"));
        shop.put("email", email);
        shop.put("mobileno", r.param("mobile_no", ""));
        shop.put("phoneno", r.param("phone_no", ""));
        shop.put("country_code", r.param("country_code", "").replace("+", ""));
        shop.put("subdomain", subdomain);
        shop.put("promo_code", r.param("promo_code", ""));
        return map("response_code", "1", "message", "SUCCESS", "data", String.valueOf(owner.get("owner_id")));
    }

    /** The records of a seed collection whose idField is one of the comma-separated ids. */
    private static List<Map<String, Object>> byIds(String collection, String idField, String ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Map<String, Object> rec = first(collection, idField, id.trim());
            if (rec != null && !out.contains(rec)) out.add(rec);
        }
        return out;
    }

    private static String joined(List<Map<String, Object>> recs, String field) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> rec : recs) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(rec.get(field));
        }
        return sb.toString();
    }

    /** SaveRestaurantsCuisinesRMS?shop_id=&cuisinesId=1,4&partner_id= : the shop's cuisines (ids and names). */
    static Object saveCuisines(StandInServer.Request r) {
        Map<String, Object> shop = shop(r.param("shop_id"));
        if (shop == null) return result(0, "Restaurant not found", null);
        List<Map<String, Object>> chosen = byIds("cuisines", "id", r.param("cuisinesId", ""));
        if (chosen.isEmpty()) return result(0, "Please select at least 1 cuisine", null);
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> c : chosen) ids.add(c.get("id"));
        shop.put("cuisine_ids", ids);
        shop.put("cuisine", joined(chosen, "name"));
        return map("response_code", "1", "message", "SUCCESS", "data", String.valueOf(ids.size()));
    }

    /** GetAllFacilities -> {"response_code":"1","message":"SUCCESS","count":"n","data":[facilities]} */
    static Object facilities(StandInServer.Request r) {
        List<Map<String, Object>> all = records("facilities");
        return map("response_code", "1", "message", "SUCCESS", "count", String.valueOf(all.size()), "data", all);
    }

    /** SaveRestaurantsAmenitiesRMS?shop_id=&amenitiesId=2,5&partner_id= : the shop's amenities (ids and names). */
    static Object saveAmenities(StandInServer.Request r) {
        Map<String, Object> shop = shop(r.param("shop_id"));
        if (shop == null) return result(0, "Restaurant not found", null);
        List<Map<String, Object>> chosen = byIds("facilities", "facilityId", r.param("amenitiesId", ""));
        if (chosen.isEmpty()) return result(0, "Please select at least 1 amenity", null);
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> f : chosen) ids.add(f.get("facilityId"));
        shop.put("amenity_ids", ids);
        shop.put("amenities", joined(chosen, "facilityName"));
        return map("response_code", "1", "message", "SUCCESS", "data", String.valueOf(ids.size()));
    }

    /** Base64 as the app sends it (standard alphabet, with or without line breaks and padding). */
    static byte[] decodeImage(String base64) {
        return Base64.getMimeDecoder().decode(base64.trim().replace("-", "+").replace("_", "/"));
    }

    /** The content type a JPEG / PNG / GIF begins with; JPEG when unknown. */
    private static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 2 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        return "image/jpeg";
    }

    /**
     * upload_restaurant_photos-multiple-android.php (form: shop_id, imageflag, caption, photo_0..n
     * as base64, ...) -> stores each photo in the gallery and under /GalleryImages/<shop>/<name>;
     * {"response_code":1,"message":"Images uploaded successfully","data":[{gallery_id, gallery_image}]}.
     */
    static Object uploadPhotos(StandInServer.Request r) {
        String shopId = r.param("shop_id", "").trim();
        if (shop(shopId) == null) return result(0, "Restaurant not found", null);
        String flag = r.param("imageflag", "").trim();
        List<Map<String, Object>> stored = new ArrayList<>();
        for (int i = 0; r.param("photo_" + i) != null; i++) {
            byte[] bytes;
            try {
                bytes = decodeImage(r.param("photo_" + i));
            } catch (IllegalArgumentException e) {
                return result(0, "photo_" + i + " is not a base64 image", null);
            }
            if (bytes.length == 0) return result(0, "photo_" + i + " is empty", null);
            String type = imageType(bytes);
            int id = StandInServer.nextId("gallery", "gallery_id");
            String name = shopId + "_" + flag + "_" + id + (type.equals("image/png") ? ".png" : ".jpg");
            putFile("/GalleryImages/" + shopId + "/" + name, type, bytes);
            if ("1".equals(flag)) putFile("/AgentImages/" + shopId + "/" + name, type, bytes);
            stored.add(insert("gallery", "gallery_id", map(
                    "gallery_id", id,
                    "shop_id", shopId,
                    "image_type", flag,
                    "gallery_image", name,
                    "gallery_image_large", "/GalleryImages/" + shopId + "/" + name,
                    "caption", r.param("caption", ""),
                    "uploaded", now())));
        }
        if (stored.isEmpty()) return result(0, "No image received", null);
        return result(1, "Images uploaded successfully", PhotosEndpoints.uploaded(stored));
    }

    /** DeleteRestaurantImagesByIdRMS?galleryId= : removes that image from its shop's gallery. */
    static Object deleteImage(StandInServer.Request r) {
        String id = r.param("galleryId", "").trim();
        for (Iterator<Map<String, Object>> it = records("gallery").iterator(); it.hasNext(); ) {
            if (id.equals(String.valueOf(it.next().get("gallery_id")))) {
                it.remove();
                return map("response_code", "1", "message", "Image deleted successfully");
            }
        }
        return map("response_code", "0", "message", "Image not found");
    }

    /**
     * SaveRestaurantTimingRMS (JSON Times: shop_id, lstShopTimings[{shop_id, days_name, open_time1,
     * close_time1, close_day}]) -> replaces the shop's "timings" rows, one per day sent; an open
     * day needs both times.
     */
    @SuppressWarnings("unchecked")
    static Object saveTimings(StandInServer.Request r) {
        Map<String, Object> body = r.jsonObject();
        String shopId = String.valueOf(body.get("shop_id")).trim();
        if (shop(shopId) == null) return result(0, "Restaurant not found", null);
        if (!(body.get("lstShopTimings") instanceof List)) return result(0, "No timings received", null);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object o : (List<Object>) body.get("lstShopTimings")) {
            Map<String, Object> t = (Map<String, Object>) o;
            boolean closed = "1".equals(String.valueOf(t.get("close_day")));
            String open = t.get("open_time1") == null ? "null" : String.valueOf(t.get("open_time1"));
            String close = t.get("close_time1") == null ? "null" : String.valueOf(t.get("close_time1"));
            if (!closed && (open.equals("null") || open.isEmpty() || close.equals("null") || close.isEmpty())) {
                return result(0, "Please select timings of " + t.get("days_name"), null);
            }
            rows.add(map("shop_id", shopId, "days_name", String.valueOf(t.get("days_name")),
                    "24hrs_day", "0", "open_time1", open, "close_time1", close,
                    "open_time2", "null", "close_time2", "null", "open_time3", "null", "close_time3", "null",
                    "close_day", closed ? "1" : "0"));
        }
        List<Map<String, Object>> timings = records("timings");
        timings.removeIf(row -> shopId.equals(String.valueOf(row.get("shop_id"))));
        timings.addAll(rows);
        return map("response_code", "1", "message", "Timings saved successfully", "data", String.valueOf(rows.size()));
    }

    /**
     * GetShopDetailsWD?shopId= -> {"response_code":"1","data":"{ShopName, ShopOwenerEmail,
     * shop_address_1, shop_area, shop_city, shop_state, shop_country, MobileNo, PhoneNumber,
     * country_code, ShopLogo, Latitude, Longitude}"} (data is JSON text, as the app parses it).
     */
    static Object shopDetails(StandInServer.Request r) {
        Map<String, Object> shop = shop(r.param("shopId"));
        if (shop == null) return map("response_code", "0", "message", "Restaurant not found");
        Map<String, Object> d = map(
                "ShopName", shop.get("shop_name"),
                "ShopOwenerEmail", str(shop.get("email")),
                "shop_address_1", str(shop.get("address")),
                "shop_area", str(shop.get("area")),
                "shop_city", str(shop.get("city")),
                "shop_state", str(shop.get("state")),
                "shop_country", str(shop.get("country")),
                "MobileNo", str(shop.get("mobileno")),
                "PhoneNumber", str(shop.get("phoneno")),
                "country_code", str(shop.get("country_code")),
                "ShopLogo", str(shop.get("shoplogo")),
                "Latitude", number(shop.get("latitude")),
                "Longitude", number(shop.get("longitude")));
        return map("response_code", "1", "message", "SUCCESS", "data", StandInServer.toJson(d));
    }

    private static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    private static double number(Object o) {
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * UpdateRestauarntdata_RMS (form: shop_id, shop_name, address, area, city, state, country,
     * latitude, longitude, mobileno, phoneno, countrycode, email_id, ShopLogo) -> updates the shop.
     */
    static Object updateShop(StandInServer.Request r) {
        Map<String, Object> shop = shop(r.param("shop_id"));
        if (shop == null) return map("response_code", "0", "message", "Restaurant not found");
        String name = r.param("shop_name", "").trim();
        if (name.isEmpty()) return map("response_code", "0", "message", "Please enter restaurant name");
        shop.put("shop_name", name);
        String address = r.param("address", "");
        shop.put("address", address);
        int comma = address.indexOf(',');
        shop.put("house_no", (comma < 0 ? address : address.substring(0, comma)).trim());
        String[][] fields = {{"area", "area"}, {"city", "city"}, {"state", "state"}, {"country", "country"},
                {"latitude", "latitude"}, {"longitude", "longitude"}, {"mobileno", "mobileno"},
                {"phoneno", "phoneno"}, {"countrycode", "country_code"}, {"ShopLogo", "shoplogo"}};
        for (String[] f : fields) {
            String v = r.param(f[0]);
            if (v != null) shop.put(f[1], f[0].equals("countrycode") ? v.replace("+", "").trim() : v.trim());
        }
        return map("response_code", "1", "message", "Restaurant details updated successfully");
    }

    /**
     * upload_restaurant_logo.php (form: shop_id, photo_0 as base64) -> stores the logo at
     * /RestaurantLogo/<name> and makes it the shop's logo;
     * {"response_code":1,"message":"Logo uploaded successfully","data":[{"image_name": name}]}.
     */
    static Object uploadLogo(StandInServer.Request r) {
        String shopId = r.param("shop_id", "").trim();
        Map<String, Object> shop = shop(shopId);
        if (shop == null) return result(0, "Restaurant not found", null);
        String photo = r.param("photo_0");
        byte[] bytes;
        try {
            bytes = photo == null ? new byte[0] : decodeImage(photo);
        } catch (IllegalArgumentException e) {
            return result(0, "The logo is not a base64 image", null);
        }
        if (bytes.length == 0) return result(0, "No image received", null);
        String type = imageType(bytes);
        String name = "logo_" + shopId + "_" + System.currentTimeMillis() + (type.equals("image/png") ? ".png" : ".jpg");
        putFile("/RestaurantLogo/" + name, type, bytes);
        shop.put("shoplogo", name);
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(map("image_name", name));
        return result(1, "Logo uploaded successfully", data);
    }
}
