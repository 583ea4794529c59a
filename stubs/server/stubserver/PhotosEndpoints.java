package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StandInServer.file;
import static stubserver.StandInServer.find;
import static stubserver.StandInServer.first;
import static stubserver.StandInServer.fromJson;
import static stubserver.StandInServer.insert;
import static stubserver.StandInServer.map;
import static stubserver.StandInServer.now;
import static stubserver.StandInServer.putFile;
import static stubserver.StandInServer.records;
import static stubserver.StandInServer.result;

/**
 * The photo endpoints of the stand-in web service (post-login: RestaurantPhotos, PartnersAddImages,
 * the zoom screen, the Instagram import) and the stand-in for Instagram's media API.
 * <p>
 * Photos are the sign-up area's "gallery" records (see SignupEndpoints: gallery_id, shop_id,
 * image_type = the app's image flag, 1 menu, 2 place, 3 food, ...; gallery_image, gallery_image_large,
 * caption, uploaded), uploaded through its upload_restaurant_photos-multiple-android.php (which
 * hands its answer through {@link #uploaded}) and listed by {@link #images} (GetImagesByShopWD, for
 * the sign-up's screens too). This
 * area adds upload_type: "0" for an uploaded file (gallery_image is a file name, served at
 * /GalleryImages/&lt;shop&gt;/&lt;name&gt;, menu photos also at /MenuImages/&lt;shop&gt;/&lt;name&gt;), "1" for an
 * Instagram import (gallery_image = the thumbnail URL, gallery_image_large = the full-size URL).
 * A grid's order is sort_order (set when the owner arranges the photos), else gallery_id.
 * <p>
 * Instagram (api.instagram.com is mapped to this server in stubs/hosts): seed collections of
 * stubs/data/photos.json: instagram_accounts (access_token, username, signed_in_here),
 * instagram_media (media_id, access_token, type "image" or "carousel", images: [{thumb, large}]).
 * <p>
 * Stand-in for Instagram's sign-in too, not the real one (a sign-in service, not rebuilt): this
 * device is signed in to the account marked signed_in_here, so a request that carries no token of
 * its own (none, empty or "null": the app has no sign-in screen, so its InstagramSession holds
 * none) is answered as that account.
 */
public final class PhotosEndpoints {

    private PhotosEndpoints() {
    }

    /** GetImagesByShopWD is registered by SignupEndpoints (its photo screens list through it too). */
    public static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("DeleteImages", PhotosEndpoints::deleteImages);
        routes.put("DltImg", SignupEndpoints::deleteImage);
        routes.put("UpdatePhotoShopByPartner", PhotosEndpoints::updateOrder);
        routes.put("upload_instagram_photos.php", PhotosEndpoints::importInstagram);
        routes.put("recent", PhotosEndpoints::instagramMedia);
    }

    /** A photo's place in its grid: sort_order once arranged, else its gallery_id. */
    private static int order(Map<String, Object> g) {
        return Integer.parseInt(String.valueOf(g.getOrDefault("sort_order", g.get("gallery_id"))));
    }

    /**
     * GetImagesByShopWD?ShopId=&amp;ImageFlag=&amp;LastId= : the shop's photos of that flag (all flags
     * when empty) in grid order, those after the photo LastId ("0": from the first; an id no longer
     * listed: those with a larger id) -> {"response_code":1,"data":[rows]} or 0 "No Record Found".
     */
    static Object images(StandInServer.Request r) {
        String flag = r.param("ImageFlag", "").trim();
        String lastId = r.param("LastId", "0").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> g : find("gallery", "shop_id", r.param("ShopId", "").trim())) {
            if (flag.isEmpty() || flag.equals(String.valueOf(g.get("image_type")))) rows.add(g);
        }
        rows.sort(Comparator.comparingInt(PhotosEndpoints::order));
        int from = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (lastId.equals(String.valueOf(rows.get(i).get("gallery_id")))) from = i + 1;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> g = rows.get(i);
            if (from >= 0 ? i >= from : Integer.parseInt(String.valueOf(g.get("gallery_id"))) > r.intParam("LastId", 0)) {
                out.add(row(g));
            }
        }
        return out.isEmpty() ? result(0, "No Record Found", new ArrayList<>()) : result(1, "SUCCESS", out);
    }

    /**
     * A gallery record as GetImagesByShopWD and the upload answer give it to the app: its
     * "image_type" is the upload type (the photo screens build a file's URL from its name and use an
     * import's URL as it is); image_name (the upload answer's name) = gallery_image.
     */
    static Map<String, Object> row(Map<String, Object> g) {
        Map<String, Object> out = new LinkedHashMap<>(g);
        out.put("image_flag", g.get("image_type"));
        out.put("image_type", String.valueOf(g.getOrDefault("upload_type", "0")));
        out.put("image_name", g.get("gallery_image"));
        return out;
    }

    /** The upload's new records as rows; a menu photo is also served under /MenuImages/ (MenuPath). */
    static List<Map<String, Object>> uploaded(List<Map<String, Object>> stored) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : stored) {
            g.put("upload_type", "0");
            if ("1".equals(String.valueOf(g.get("image_type")))) {
                Map<String, Object> f = file("/GalleryImages/" + g.get("shop_id") + "/" + g.get("gallery_image"));
                if (f != null) {
                    putFile("/MenuImages/" + g.get("shop_id") + "/" + g.get("gallery_image"), (String) f.get("type"), (byte[]) f.get("bytes"));
                }
            }
            out.add(row(g));
        }
        return out;
    }

    /**
     * DeleteImages?shopId=&amp;galleryId=&amp;imageflag= : with shopId, every photo of that shop and
     * flag; otherwise the photos whose gallery_id is in the comma-separated galleryId.
     */
    static Object deleteImages(StandInServer.Request r) {
        String shopId = r.param("shopId", "").trim();
        String flag = r.param("imageflag", "").trim();
        List<String> ids = new ArrayList<>();
        for (String id : r.param("galleryId", "").split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        int removed = 0;
        for (Iterator<Map<String, Object>> it = records("gallery").iterator(); it.hasNext(); ) {
            Map<String, Object> g = it.next();
            boolean match = shopId.isEmpty()
                    ? ids.contains(String.valueOf(g.get("gallery_id")))
                    : shopId.equals(String.valueOf(g.get("shop_id"))) && flag.equals(String.valueOf(g.get("image_type")));
            if (match) {
                it.remove();
                removed++;
            }
        }
        return removed == 0 ? map("response_code", "0", "message", "No images found to delete")
                : map("response_code", "1", "message", removed + " image(s) deleted successfully");
    }

    /**
     * UpdatePhotoShopByPartner (JSON {"images":[{gallery_id, image_name, image_large_name,
     * image_type}]}), the app's new order: one entry per grid place whose photo changed, naming the
     * photo that was there (gallery_id) and the one now there (image_name, of the same shop and
     * kind). Each named photo takes the place of the one it replaced; photos keep their ids.
     */
    @SuppressWarnings("unchecked")
    static Object updateOrder(StandInServer.Request r) {
        Object images = r.jsonObject().get("images");
        if (!(images instanceof List) || ((List<?>) images).isEmpty()) return result(0, "No images received", null);
        Map<Map<String, Object>, Integer> places = new LinkedHashMap<>();
        for (Object o : (List<Object>) images) {
            Map<String, Object> entry = (Map<String, Object>) o;
            Map<String, Object> slot = first("gallery", "gallery_id", entry.get("gallery_id"));
            if (slot == null) return result(0, "Image " + entry.get("gallery_id") + " not found", null);
            Map<String, Object> moved = null;
            for (Map<String, Object> g : find("gallery", "shop_id", slot.get("shop_id"))) {
                if (String.valueOf(g.get("image_type")).equals(String.valueOf(slot.get("image_type")))
                        && String.valueOf(g.get("gallery_image")).equals(String.valueOf(entry.get("image_name")))
                        && !places.containsKey(g)) {
                    moved = g;
                    break;
                }
            }
            if (moved == null) return result(0, "Image " + entry.get("image_name") + " not found", null);
            places.put(moved, order(slot));
        }
        for (Map.Entry<Map<String, Object>, Integer> e : places.entrySet()) {
            e.getKey().put("sort_order", e.getValue());
        }
        return result(1, "Photos arranged successfully", null);
    }

    /**
     * upload_instagram_photos.php (form: shop_id, imageflag, upload_type "1",
     * insta_image_url_list_json = [{thumb_image_url, large_image_url}]) -> one gallery record per
     * photo, kept by its Instagram URLs.
     */
    @SuppressWarnings("unchecked")
    static Object importInstagram(StandInServer.Request r) {
        String shopId = r.param("shop_id", "").trim();
        if (first("restaurants", "shop_id", shopId) == null) return result(0, "Restaurant not found", null);
        Object list;
        try {
            list = fromJson(r.param("insta_image_url_list_json", ""));
        } catch (RuntimeException e) {
            return result(0, "insta_image_url_list_json is not a JSON list", null);
        }
        if (!(list instanceof List) || ((List<?>) list).isEmpty()) return result(0, "Please select Image to upload", null);
        List<Map<String, Object>> stored = new ArrayList<>();
        for (Object o : (List<Object>) list) {
            Map<String, Object> photo = (Map<String, Object>) o;
            stored.add(row(insert("gallery", "gallery_id", map(
                    "shop_id", shopId,
                    "image_type", r.param("imageflag", "").trim(),
                    "upload_type", "1",
                    "gallery_image", String.valueOf(photo.get("thumb_image_url")),
                    "gallery_image_large", String.valueOf(photo.get("large_image_url")),
                    "caption", "",
                    "uploaded", now()))));
        }
        return result(1, stored.size() + " photo(s) uploaded successfully", stored);
    }

    /**
     * Instagram's GET /v1/users/self/media/recent?access_token= : the account's media, newest
     * first, in Instagram's form ({"pagination":{}, "data":[{type, images:{thumbnail:{url},
     * standard_resolution:{url}}} or {type:"carousel", carousel_media:[{images:...}]}],
     * "meta":{"code":200}}); without a token, the account this device is signed in to (see the
     * class comment); an unknown token gets Instagram's 400 OAuthAccessTokenException.
     */
    @SuppressWarnings("unchecked")
    static Object instagramMedia(StandInServer.Request r) {
        String token = r.param("access_token", "").trim();
        Map<String, Object> account = token.isEmpty() || "null".equals(token)
                ? first("instagram_accounts", "signed_in_here", true)
                : first("instagram_accounts", "access_token", token);
        if (account == null) {
            return StandInServer.Reply.json(400, map("meta", map("error_type", "OAuthAccessTokenException",
                    "code", 400, "error_message", "The access_token provided is invalid.")));
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> m : find("instagram_media", "access_token", account.get("access_token"))) {
            List<Map<String, Object>> images = new ArrayList<>();
            for (Object o : (List<Object>) m.get("images")) {
                Map<String, Object> img = (Map<String, Object>) o;
                images.add(map("images", map("thumbnail", map("url", img.get("thumb")),
                        "standard_resolution", map("url", img.get("large")))));
            }
            Map<String, Object> item = map("id", m.get("media_id"), "type", m.get("type"));
            if ("image".equals(m.get("type"))) {
                item.putAll(images.get(0));
            } else {
                item.put("carousel_media", images);
            }
            data.add(0, item);
        }
        return map("pagination", map(), "data", data, "meta", map("code", 200));
    }
}
