package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StandInServer.find;
import static stubserver.StandInServer.first;
import static stubserver.StandInServer.insert;
import static stubserver.StandInServer.map;
import static stubserver.StandInServer.md5;
import static stubserver.StandInServer.now;
import static stubserver.StandInServer.records;
import static stubserver.StandInServer.result;

/**
 * The account endpoints of the stand-in web service: log in, the restaurant list of an owner,
 * login history and the second-device login request, the shop's hours, its driver arrangement,
 * change / forgot password, device tokens.
 * <p>
 * Collections (stubs/data/account.json):
 * <ul>
 *   <li>owners: owner_id, name, email, password_md5 (lower-case hex MD5), mobileno</li>
 *   <li>restaurants: shop_id, owner_id, shop_name, subdomain, shoplogo, address, city, country,
 *       is_whitelabel, email, mobileno, shop_type, cuisine, restaurant_status, driver_status</li>
 *   <li>timings: shop_id, days_name (Mon..Sun), 24hrs_day, open_time1..3, close_time1..3</li>
 * </ul>
 * Filled at run time:
 * <ul>
 *   <li>login_history: id, shop_id, device_id, device_token, device_model, device_os_version,
 *       app_version, login_date, status (Integer 1 = logged in, 0 = logged out)</li>
 *   <li>login_requests: id, shop_id, device_id, device_token, device_model, request_date,
 *       status ("pending" / "approved" / "rejected"), update_date</li>
 *   <li>push_messages: the pushes the real service would send through Firebase, for a test to hand
 *       to the app's messaging service as a RemoteMessage with data {"alert": alert}:
 *       id, shop_id, device_id, device_token, alert, sent</li>
 *   <li>password_resets: id, owner_id, email, subDomain, reset_token, requested</li>
 *   <li>device_tokens: shop_id, device_type, device_id, token, updated</li>
 * </ul>
 * A second device logging in while a session is open: GetRMSLoginHistory lists the open sessions
 * (status 1), the app then calls InsertRMSLoginRequest, which pushes "... Device : <model> ..." to
 * the logged-in device; its accept / decline calls UpdateRMSLoginRequest, which pushes "Your login
 * request approved" / "Your login request rejected" to the waiting device. Approving also closes
 * the shop's open sessions, so the waiting device's next GetRMSLoginHistory finds none and it logs
 * in.
 */
public final class AccountEndpoints {

    private AccountEndpoints() {
    }

    public static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("LoginWD", AccountEndpoints::login);
        routes.put("RestaurantList", AccountEndpoints::restaurantList);
        routes.put("GetRMSLoginHistory", AccountEndpoints::getLoginHistory);
        routes.put("InsertRMSLoginHistory", AccountEndpoints::insertLoginHistory);
        routes.put("UpdateRMSLoginHistory", AccountEndpoints::updateLoginHistory);
        routes.put("InsertRMSLoginRequest", AccountEndpoints::insertLoginRequest);
        routes.put("UpdateRMSLoginRequest", AccountEndpoints::updateLoginRequest);
        routes.put("GetRestaurantsTimingsRMS", AccountEndpoints::timings);
        routes.put("GetFoodDriverAcceptedBackupListWD", AccountEndpoints::driverPartnerStatus);
        routes.put("changeAdminPasswordWD", AccountEndpoints::changePassword);
        routes.put("ForgetPasswordWD", AccountEndpoints::forgetPassword);
        routes.put("updateToken", AccountEndpoints::updateToken);
    }

    /** The owner with this email (case-insensitive), or null. */
    static Map<String, Object> ownerByEmail(String email) {
        if (email == null) return null;
        for (Map<String, Object> o : records("owners")) {
            if (email.trim().equalsIgnoreCase(String.valueOf(o.get("email")))) return o;
        }
        return null;
    }

    /** The owner's shops, as the app reads them (shop_id, shop_name, subdomain, shoplogo, ...). */
    static List<Map<String, Object>> shopsOf(Map<String, Object> owner) {
        return find("restaurants", "owner_id", owner.get("owner_id"));
    }

    /**
     * LoginWD?eid=&pwd=&device_type=&device_id=&token= (pwd in clear) ->
     * {"response_code":1,"count":n,"data":[shops]} or {"response_code":0,"message":...}.
     * The device's token is recorded for every shop of the owner.
     */
    static Object login(StandInServer.Request r) {
        Map<String, Object> owner = ownerByEmail(r.param("eid"));
        String pwd = r.param("pwd", "");
        if (owner == null || !md5(pwd).equalsIgnoreCase(String.valueOf(owner.get("password_md5")))) {
            return result(0, "Invalid Email Id or Password", null);
        }
        List<Map<String, Object>> shops = shopsOf(owner);
        if (shops.isEmpty()) return result(0, "No restaurant is linked to this account", null);
        for (Map<String, Object> shop : shops) {
            saveToken(shop.get("shop_id"), r.param("device_type", ""), r.param("device_id", ""), r.param("token", ""));
        }
        Map<String, Object> out = result(1, "SUCCESS", shops);
        out.put("count", shops.size());
        return out;
    }

    /** RestaurantList?eid=&pwd=<md5> -> {"response_code":1,"message":[shops]} (the app reads the list from "message"). */
    static Object restaurantList(StandInServer.Request r) {
        Map<String, Object> owner = ownerByEmail(r.param("eid"));
        if (owner == null || !r.param("pwd", "").equalsIgnoreCase(String.valueOf(owner.get("password_md5")))) {
            return result(0, "Invalid Email Id or Password", null);
        }
        List<Map<String, Object>> shops = shopsOf(owner);
        if (shops.isEmpty()) return result(0, "No restaurant is linked to this account", null);
        return map("response_code", 1, "message", shops);
    }

    /** GetRMSLoginHistory?shop_id= -> the shop's open sessions (status 1), response_code 0 when there is none. */
    static Object getLoginHistory(StandInServer.Request r) {
        List<Map<String, Object>> open = new ArrayList<>();
        for (Map<String, Object> h : find("login_history", "shop_id", r.param("shop_id"))) {
            if ("1".equals(String.valueOf(h.get("status")))) open.add(h);
        }
        return open.isEmpty() ? result(0, "No Record Found", new ArrayList<>()) : result(1, "SUCCESS", open);
    }

    /** InsertRMSLoginHistory?shop_id=&device_id=&device_token=&device_model=&device_os_version=&app_version=&login_date=&status= */
    static Object insertLoginHistory(StandInServer.Request r) {
        String shopId = r.param("shop_id", "");
        if (first("restaurants", "shop_id", shopId) == null) return result(0, "Restaurant not found", null);
        String deviceId = r.param("device_id", "");
        Map<String, Object> row = null;
        for (Map<String, Object> h : find("login_history", "shop_id", shopId)) {
            if (deviceId.equals(h.get("device_id"))) row = h;
        }
        if (row == null) row = insert("login_history", "id", map("shop_id", shopId, "device_id", deviceId));
        row.put("device_token", r.param("device_token", ""));
        row.put("device_model", r.param("device_model", ""));
        row.put("device_os_version", r.param("device_os_version", ""));
        row.put("app_version", r.param("app_version", ""));
        row.put("login_date", r.param("login_date", ""));
        row.put("status", r.intParam("status", 1));
        return result(1, "SUCCESS", null);
    }

    /** UpdateRMSLoginHistory?shop_id=&status=0 (log out): every open session of the shop gets the status. */
    static Object updateLoginHistory(StandInServer.Request r) {
        int status = r.intParam("status", 0);
        int changed = 0;
        for (Map<String, Object> h : find("login_history", "shop_id", r.param("shop_id"))) {
            if (!String.valueOf(status).equals(String.valueOf(h.get("status")))) {
                h.put("status", status);
                h.put("logout_date", now());
                changed++;
            }
        }
        return result(1, "SUCCESS", map("updated", changed));
    }

    /**
     * InsertRMSLoginRequest?shop_id=&device_id=&device_token=&device_model=&request_date= : stores
     * a pending request and pushes it to every device with an open session of the shop.
     */
    static Object insertLoginRequest(StandInServer.Request r) {
        String shopId = r.param("shop_id", "");
        if (first("restaurants", "shop_id", shopId) == null) return result(0, "Restaurant not found", null);
        Map<String, Object> req = insert("login_requests", "id", map(
                "shop_id", shopId,
                "device_id", r.param("device_id", ""),
                "device_token", r.param("device_token", ""),
                "device_model", r.param("device_model", ""),
                "request_date", r.param("request_date", ""),
                "status", "pending"));
        String alert = "New login request from Device : " + req.get("device_model") + " at "
                + req.get("request_date") + ". Allow this device to log in?";
        for (Map<String, Object> h : find("login_history", "shop_id", shopId)) {
            if ("1".equals(String.valueOf(h.get("status")))) push(shopId, h.get("device_id"), h.get("device_token"), alert);
        }
        return result(1, "SUCCESS", map("request_id", req.get("id")));
    }

    /**
     * UpdateRMSLoginRequest?shop_id=&status=1|0&update_date= : answers the shop's latest pending
     * request and pushes the answer to the device that asked. Approving closes the shop's open
     * sessions (the approving device logs out).
     */
    static Object updateLoginRequest(StandInServer.Request r) {
        String shopId = r.param("shop_id", "");
        Map<String, Object> pending = null;
        for (Map<String, Object> q : find("login_requests", "shop_id", shopId)) {
            if ("pending".equals(q.get("status"))) pending = q;
        }
        if (pending == null) return result(0, "No pending login request", null);
        boolean approved = r.intParam("status", 0) == 1;
        pending.put("status", approved ? "approved" : "rejected");
        pending.put("update_date", r.param("update_date", ""));
        if (approved) {
            for (Map<String, Object> h : find("login_history", "shop_id", shopId)) {
                if ("1".equals(String.valueOf(h.get("status")))) {
                    h.put("status", 0);
                    h.put("logout_date", now());
                }
            }
        }
        push(shopId, pending.get("device_id"), pending.get("device_token"),
                approved ? "Your login request approved" : "Your login request rejected");
        return result(1, "SUCCESS", null);
    }

    private static void push(Object shopId, Object deviceId, Object token, String alert) {
        insert("push_messages", "id", map("shop_id", String.valueOf(shopId), "device_id", deviceId,
                "device_token", token, "alert", alert, "sent", now()));
    }

    /** GetRestaurantsTimingsRMS?shop_id= -> {"response_code":1,"data":[{days_name, 24hrs_day, open_time1.., close_time1..}]} */
    static Object timings(StandInServer.Request r) {
        List<Map<String, Object>> rows = find("timings", "shop_id", r.param("shop_id"));
        return rows.isEmpty() ? result(0, "No timings found", null) : result(1, "SUCCESS", rows);
    }

    /**
     * GetFoodDriverAcceptedBackupListWD?shop_id= (MyServices.getDriverPartnerStatus) ->
     * {"response_code":1,"data":[[{"restaurant_status":"1","driver_status":"0"}]]}: the shop's
     * driver arrangement as the first row of the first result set.
     */
    static Object driverPartnerStatus(StandInServer.Request r) {
        Map<String, Object> shop = first("restaurants", "shop_id", r.param("shop_id"));
        if (shop == null) return result(0, "Restaurant not found", null);
        Map<String, Object> row = map("shop_id", shop.get("shop_id"),
                "restaurant_status", String.valueOf(shop.get("restaurant_status")),
                "driver_status", String.valueOf(shop.get("driver_status")));
        return result(1, "SUCCESS", Collections.singletonList(Collections.singletonList(row)));
    }

    /** changeAdminPasswordWD?shopId=&OldPassword=<md5>&NewPassword=<md5>: checks the old one, stores the new one. */
    static Object changePassword(StandInServer.Request r) {
        Map<String, Object> shop = first("restaurants", "shop_id", r.param("shopId"));
        Map<String, Object> owner = shop == null ? null : first("owners", "owner_id", shop.get("owner_id"));
        if (owner == null) return result(0, "Restaurant not found", null);
        if (!r.param("OldPassword", "").equalsIgnoreCase(String.valueOf(owner.get("password_md5")))) {
            return result(0, "Current password is incorrect", null);
        }
        String newPassword = r.param("NewPassword", "");
        if (!newPassword.matches("[0-9a-fA-F]{32}")) return result(0, "Invalid new password", null);
        owner.put("password_md5", newPassword.toLowerCase());
        return result(1, "Password changed successfully", null);
    }

    /** ForgetPasswordWD?emailId=&subDomain= : records a reset request for a known owner email. */
    static Object forgetPassword(StandInServer.Request r) {
        String email = r.param("emailId", "").trim();
        Map<String, Object> owner = ownerByEmail(email);
        if (owner == null) return result(0, "This Email Id is not registered with us", null);
        insert("password_resets", "id", map("owner_id", owner.get("owner_id"), "email", owner.get("email"),
                "subDomain", r.param("subDomain", ""), "reset_token", UUID.randomUUID().toString(),
                "requested", now()));
        return result(1, "A link to reset your password has been sent to " + owner.get("email"), null);
    }

    /** updateToken?id=<shop id>&device_type=&device_id=&token= : records the device's push token for the shop. */
    static Object updateToken(StandInServer.Request r) {
        String shopId = r.param("id", "");
        if (first("restaurants", "shop_id", shopId) == null) return result(0, "Restaurant not found", null);
        saveToken(shopId, r.param("device_type", ""), r.param("device_id", ""), r.param("token", ""));
        return result(1, "SUCCESS", null);
    }

    private static void saveToken(Object shopId, String deviceType, String deviceId, String token) {
        Map<String, Object> row = null;
        for (Map<String, Object> t : find("device_tokens", "shop_id", shopId)) {
            if (deviceId.equals(t.get("device_id"))) row = t;
        }
        if (row == null) row = insert("device_tokens", null, map("shop_id", String.valueOf(shopId), "device_id", deviceId));
        row.put("device_type", deviceType);
        row.put("token", token);
        row.put("updated", now());
    }
}
