package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The other screens (stubs/data/other.json): contact us enquiries (stored in "enquiries"), the
 * shop's customers, menu items switched on and off, the shop's food settings (delivery time and
 * order approval) and the web pages shown in the app (business opportunities, watch our video).
 */
public final class OtherEndpoints {

    private OtherEndpoints() {
    }

    public static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("ContactUsAppJson", OtherEndpoints::contactUs);
        routes.put("GetCustomerDetails", OtherEndpoints::customers);
        routes.put("GetFoodItemStatus_OnCategory", OtherEndpoints::items);
        routes.put("ChangeItemStatus", OtherEndpoints::changeItemStatus);
        routes.put("GetShopSetting", OtherEndpoints::shopSetting);
        routes.put("GetFoodSettingstatus", OtherEndpoints::foodSettingStatus);
        routes.put("savefoodsettingOrderApproval_RMS", OtherEndpoints::saveOrderApproval);
        routes.put("BusinessOpportunities", OtherEndpoints::page);
        routes.put("WatchOurVideo", OtherEndpoints::page);
    }

    /** POST JSON {name, emailId, message, mobileNo}: stores the enquiry. */
    static Object contactUs(StandInServer.Request r) {
        String name = r.param("name", "").trim();
        String email = r.param("emailId", "").trim();
        String message = r.param("message", "").trim();
        String mobile = r.param("mobileNo", "").trim();
        if (name.isEmpty() || email.isEmpty() || message.isEmpty() || mobile.isEmpty()) {
            return StandInServer.result(0, "Please fill in your name, e-mail, contact number and message", null);
        }
        StandInServer.insert("enquiries", "enquiry_id", StandInServer.map("name", name, "emailId", email,
                "mobileNo", mobile, "message", message, "created_date", StandInServer.now()));
        return StandInServer.result(1, "Thank you for contacting us. We will get back to you soon.", null);
    }

    /** GET ...GetCustomerDetails?ShopId=101 -> the shop's customers. */
    static Object customers(StandInServer.Request r) {
        return StandInServer.result(1, "SUCCESS", StandInServer.find("customers", "shop_id", r.param("ShopId")));
    }

    /** GET ...GetFoodItemStatus_OnCategory?shop_id=101 -> the shop's menu items, by category. */
    static Object items(StandInServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>(StandInServer.find("menu_items", "shop_id", r.param("shop_id")));
        rows.sort((a, b) -> String.valueOf(a.get("category_name")).compareTo(String.valueOf(b.get("category_name"))));
        return StandInServer.result(1, "SUCCESS", rows);
    }

    /** GET ...ChangeItemStatus?item_id=501&status=0 (off) or 1 (on). */
    static Object changeItemStatus(StandInServer.Request r) {
        Map<String, Object> item = StandInServer.first("menu_items", "item_id", r.param("item_id"));
        String status = r.param("status", "");
        if (item == null) return StandInServer.result(0, "Item not found", null);
        if (!status.equals("0") && !status.equals("1")) return StandInServer.result(0, "Invalid status", null);
        item.put("item_status", status);
        return StandInServer.result(1, status.equals("1") ? "Item Activated Successfully" : "Item Deactivated Successfully", null);
    }

    /** GET ...GetShopSetting?ShopId=101 -> {"result":{shop's food settings}} ("" when none). */
    static Object shopSetting(StandInServer.Request r) {
        Map<String, Object> setting = StandInServer.first("food_settings", "shop_id", r.param("ShopId"));
        return StandInServer.map("result", setting == null ? "" : setting);
    }

    /** GET ...GetFoodSettingstatus?shop_id=101 -> {"message":"SUCCESS","data":[{"OrderApproval":..}]}. */
    static Object foodSettingStatus(StandInServer.Request r) {
        Map<String, Object> setting = StandInServer.first("food_settings", "shop_id", r.param("shop_id"));
        if (setting == null) return StandInServer.result(0, "No settings found", null);
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(StandInServer.map("OrderApproval", setting.get("OrderApproval")));
        return StandInServer.result(1, "SUCCESS", data);
    }

    /** GET ...savefoodsettingOrderApproval_RMS?shop_id=101&order_approval=0 (auto) or 1 (manual). */
    static Object saveOrderApproval(StandInServer.Request r) {
        Map<String, Object> setting = StandInServer.first("food_settings", "shop_id", r.param("shop_id"));
        String approval = r.param("order_approval", "");
        if (setting == null) return StandInServer.result(0, "No settings found", null);
        if (!approval.equals("0") && !approval.equals("1")) return StandInServer.result(0, "Invalid order approval", null);
        setting.put("OrderApproval", approval);
        return StandInServer.result(1, "SUCCESS", null);
    }

    /** The web site's pages shown in the app's web view, by their last path segment. */
    static Object page(StandInServer.Request r) {
        Map<String, Object> page = StandInServer.first("web_pages", "page", r.endpoint);
        if (page == null) return StandInServer.Reply.text(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>");
        return StandInServer.Reply.text(200, "text/html; charset=utf-8", String.valueOf(page.get("html")));
    }
}
