package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static stubserver.StandInServer.find;
import static stubserver.StandInServer.first;
import static stubserver.StandInServer.map;
import static stubserver.StandInServer.records;
import static stubserver.StandInServer.result;

/**
 * The order endpoints of the stand-in web service: the dashboard lists (new, in progress,
 * delivered), the orders of a day, the status changes (approve with a ready time, decline with a
 * reason, ready, dispatched, delivered), assigning a driver and the test order the app places.
 * <p>
 * Collection "orders" (stubs/data/orders.json): one record per order in the JSON form the app
 * reads (Models.OrderDetail: OrderId, UserName, MobileNo, Delivery_method, Payment_method,
 * orderstatus, amountN, totalAmountN, Currency, placed_order_time "dd MMM yy,HH:mm a",
 * order_delivery_time "dd MMM yyyy hh:mm a", order_status_time "now" or "later", ready_time,
 * reason, driver_id / driver_first_name / driver_last_name, OrderItemList, OrderDealList,
 * FoodTaxList ...) plus shop_id, order_date (yyyy-MM-dd) and placed_at (epoch ms).
 * orderstatus: "4" new, "2" approved (preparing), "100" ready, "5" picked up by driver,
 * "6" delivered, "7" declined, "3" missed, "12" online payment failed.
 * Seed records give placed_minutes_ago (and deliver_after_minutes for an order for later); the
 * times are filled in the first time the stand-in touches the record, so the seed is always
 * "today". A driver is looked up in the "drivers" collection (driver_id, shop_id, first_name,
 * last_name) of the drivers area.
 */
public final class OrdersEndpoints {

    private OrdersEndpoints() {
    }

    static final Set<String> NEW = new HashSet<>(Arrays.asList("4"));
    static final Set<String> IN_PROGRESS = new HashSet<>(Arrays.asList("2", "100", "5"));
    static final Set<String> FINISHED = new HashSet<>(Arrays.asList("6", "7", "3"));

    static final DateTimeFormatter PLACED = DateTimeFormatter.ofPattern("dd MMM yy,HH:mm a", Locale.US);
    static final DateTimeFormatter DELIVERY = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.US);
    static final DateTimeFormatter READY = DateTimeFormatter.ofPattern("HH:mm d MMM yyyy", Locale.US);
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    /** The app's date picker sends the day unpadded ("2024-3-5"). */
    static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("y-M-d", Locale.US);
    /** PlaceOrder's delivery_datetime. */
    static final DateTimeFormatter CART_TIME = DateTimeFormatter.ofPattern("MM-dd-yyyy hh:mm a", Locale.US);

    public static void register(Map<String, StandInServer.Endpoint> routes) {
        for (String name : new String[]{"GetDashboardNewOrdersWD", "GetDashboardNewOrdersWD_Whitelabel"}) {
            routes.put(name, r -> list(r.param("ShopId"), NEW));
        }
        for (String name : new String[]{"PendingOrders", "PendingOrders_Whitelabel"}) {
            routes.put(name, r -> list(r.param("shopId"), IN_PROGRESS));
        }
        for (String name : new String[]{"DeliveredOrders", "DeliveredOrders_Whitelabel"}) {
            routes.put(name, r -> list(r.param("shopId"), FINISHED));
        }
        routes.put("gettodayorder", OrdersEndpoints::ordersOfDay);
        routes.put("gettodayorder_Whitelabel", OrdersEndpoints::ordersOfDay);
        routes.put("UpdateStatusApprove", OrdersEndpoints::approve);
        routes.put("UpdateStatusDecline", OrdersEndpoints::decline);
        routes.put("UpdateStatusDispatch", r -> change(r.param("OrderID"), "5"));
        routes.put("UpdateStatusDeliverd", r -> change(r.param("OrderID"), "6"));
        routes.put("ChangeOrderStatusForDriver", r -> change(r.param("OrderID"), r.param("status", "")));
        routes.put("AssignOrderToDriverForDelivery", OrdersEndpoints::assignDriver);
        routes.put("SaveCartWD_web", OrdersEndpoints::saveCart);
    }

    // ------------------------------------------------------------------ lists

    /** The shop's orders whose status is in the set, oldest first; response_code 0 when none. */
    static Object list(String shopId, Set<String> statuses) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(shopId)) {
            if (statuses.contains(String.valueOf(o.get("orderstatus")))) out.add(o);
        }
        return out.isEmpty() ? result(0, "No Order Found", null) : result(1, "SUCCESS", out);
    }

    /** gettodayorder?ShopId=101&date=2024-03-05 (or 2024-3-5): every order placed that day. */
    static Object ordersOfDay(StandInServer.Request r) {
        LocalDate day;
        try {
            day = LocalDate.parse(r.param("date", "").trim(), DAY_IN);
        } catch (Exception e) {
            return result(0, "Invalid date", null);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : ordersOf(r.param("ShopId"))) {
            if (day.format(DAY).equals(o.get("order_date"))) out.add(o);
        }
        return out.isEmpty() ? result(0, "No Order Found", null) : result(1, "SUCCESS", out);
    }

    /** The shop's orders with their times filled in, oldest first. */
    static List<Map<String, Object>> ordersOf(String shopId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : find("orders", "shop_id", shopId)) out.add(fill(o));
        out.sort((a, b) -> Long.compare(((Number) a.get("placed_at")).longValue(), ((Number) b.get("placed_at")).longValue()));
        return out;
    }

    /** Fills the times of a record once (see the class comment); "Waiting" is kept current. */
    static Map<String, Object> fill(Map<String, Object> o) {
        if (o.get("placed_at") == null) {
            long ago = o.get("placed_minutes_ago") == null ? 0 : ((Number) o.get("placed_minutes_ago")).longValue();
            long placedAt = System.currentTimeMillis() - ago * 60000L;
            o.put("placed_at", placedAt);
            LocalDateTime placed = time(placedAt);
            o.put("placed_order_time", placed.format(PLACED));
            o.put("order_date", placed.format(DAY));
            o.put("transdate", placed.withNano(0).toString().replace('T', ' '));
            long after = o.get("deliver_after_minutes") == null ? 0 : ((Number) o.get("deliver_after_minutes")).longValue();
            if (o.get("order_delivery_time") == null) o.put("order_delivery_time", placed.plusMinutes(after).format(DELIVERY));
            Object ready = o.get("ready_time");
            if (ready instanceof String && ((String) ready).startsWith("auto+")) {
                o.put("ready_time", placed.plusMinutes(Long.parseLong(((String) ready).substring(5))).format(READY));
            }
        }
        if ("4".equals(String.valueOf(o.get("orderstatus")))) {
            long minutes = (System.currentTimeMillis() - ((Number) o.get("placed_at")).longValue()) / 60000L;
            o.put("Waiting", minutes + " Min");
        } else {
            o.put("Waiting", "");
        }
        return o;
    }

    static LocalDateTime time(long epochMillis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault());
    }

    // ------------------------------------------------------------------ status changes

    /** Which statuses an order may move to from which. */
    static final Map<String, Set<String>> ALLOWED_FROM = new LinkedHashMap<>();

    static {
        ALLOWED_FROM.put("2", new HashSet<>(Arrays.asList("4")));
        ALLOWED_FROM.put("7", new HashSet<>(Arrays.asList("4")));
        ALLOWED_FROM.put("100", new HashSet<>(Arrays.asList("2")));
        ALLOWED_FROM.put("5", new HashSet<>(Arrays.asList("2", "100")));
        ALLOWED_FROM.put("6", new HashSet<>(Arrays.asList("2", "100", "5")));
    }

    static final Map<String, String> DONE = new LinkedHashMap<>();

    static {
        DONE.put("2", "Order Approved Successfully");
        DONE.put("7", "Order Declined Successfully");
        DONE.put("100", "Order is Ready");
        DONE.put("5", "Order Dispatched Successfully");
        DONE.put("6", "Order Delivered Successfully");
    }

    /** The order with this OrderId (any case), or null. */
    static Map<String, Object> order(String orderId) {
        if (orderId == null) return null;
        for (Map<String, Object> o : records("orders")) {
            if (orderId.trim().equalsIgnoreCase(String.valueOf(o.get("OrderId")))) return fill(o);
        }
        return null;
    }

    /** Moves the order to status "to" when its current status allows it; null when it was moved. */
    static Map<String, Object> refuse(Map<String, Object> o, String to) {
        if (o == null) return result(0, "Order not found", null);
        Set<String> from = ALLOWED_FROM.get(to);
        if (from == null) return result(0, "Invalid status", null);
        String status = String.valueOf(o.get("orderstatus"));
        if (!from.contains(status)) {
            return result(0, "Order " + o.get("OrderId") + " can not be changed: it is " + label(status), null);
        }
        return null;
    }

    static String label(String status) {
        switch (status) {
            case "4": return "a new order";
            case "2": return "being prepared";
            case "100": return "ready";
            case "5": return "picked up by the driver";
            case "6": return "delivered";
            case "7": return "declined";
            case "3": return "missed";
            default: return "in status " + status;
        }
    }

    static Object change(String orderId, String to) {
        Map<String, Object> o = order(orderId);
        Map<String, Object> refused = refuse(o, to);
        if (refused != null) return refused;
        o.put("orderstatus", to);
        o.put(to.equals("5") ? "dispatched_time" : to.equals("6") ? "deliveredTime" : "status_time", StandInServer.now());
        return result(1, DONE.get(to), null);
    }

    /** UpdateStatusApprove?OrderID=5001&ready_time=14:25 5 Mar 2024 */
    static Object approve(StandInServer.Request r) {
        Map<String, Object> o = order(r.param("OrderID"));
        Map<String, Object> refused = refuse(o, "2");
        if (refused != null) return refused;
        o.put("orderstatus", "2");
        o.put("ready_time", r.param("ready_time", "").trim());
        o.put("approved_declined_time", StandInServer.now());
        return result(1, DONE.get("2"), null);
    }

    /** UpdateStatusDecline?OrderID=5001&Reason=... : the reason is required and kept on the order. */
    static Object decline(StandInServer.Request r) {
        Map<String, Object> o = order(r.param("OrderID"));
        Map<String, Object> refused = refuse(o, "7");
        if (refused != null) return refused;
        String reason = r.param("Reason", "").trim();
        if (reason.isEmpty()) return result(0, "Please give the reason for declining the order", null);
        o.put("orderstatus", "7");
        o.put("reason", reason);
        o.put("approved_declined_time", StandInServer.now());
        return result(1, DONE.get("7"), null);
    }

    /**
     * AssignOrderToDriverForDelivery?shopid=101&order_id=5003&driver_id=1&status=0 : the driver
     * (of that shop) now delivers the order, which must be a home delivery not yet delivered; the
 * driver is then out on it (online_status "0").
     */
    static Object assignDriver(StandInServer.Request r) {
        String shopId = r.param("shopid", "");
        Map<String, Object> o = order(r.param("order_id"));
        if (o == null || !shopId.equals(String.valueOf(o.get("shop_id")))) return result(0, "Order not found", null);
        if (!"Home Delivery".equals(o.get("Delivery_method"))) return result(0, "Only a home delivery can have a driver", null);
        if (!IN_PROGRESS.contains(String.valueOf(o.get("orderstatus")))) {
            return result(0, "Order " + o.get("OrderId") + " is " + label(String.valueOf(o.get("orderstatus"))), null);
        }
        Map<String, Object> driver = null;
        for (Map<String, Object> d : find("drivers", "driver_id", r.param("driver_id", ""))) {
            if (shopId.equals(String.valueOf(d.get("shop_id")))) driver = d;
        }
        if (driver == null) return result(0, "Driver not found", null);
        o.put("driver_id", String.valueOf(driver.get("driver_id")));
        o.put("driver_first_name", String.valueOf(driver.get("first_name")));
        Object last = driver.get("last_name");
        o.put("driver_last_name", last == null ? "" : String.valueOf(last));
        o.put("driver_assigned_time", StandInServer.now());
        driver.put("online_status", "0"); // out on this order until the app switches it back
        return result(1, "Driver Assigned Successfully", null);
    }

    // ------------------------------------------------------------------ the test order

    /**
     * SaveCartWD_web, JSON body as MainActivity's PlaceOrder builds it (shop_id, user_*, items,
     * taxes, amounts, payment and delivery method, order_status_time, delivery_datetime
     * "MM-dd-yyyy hh:mm aa"): stores a new order (status 4) and answers with its OrderId.
     */
    @SuppressWarnings("unchecked")
    static Object saveCart(StandInServer.Request r) {
        Map<String, Object> cart = r.jsonObject();
        String shopId = r.param("shop_id", "");
        if (first("restaurants", "shop_id", shopId) == null) return result(0, "Restaurant not found", null);
        Object itemsValue = cart.get("items");
        if (!(itemsValue instanceof List) || ((List<?>) itemsValue).isEmpty()) return result(0, "Your cart is empty", null);

        int id = StandInServer.nextId("orders", "Id");
        String orderId = String.valueOf(id);
        List<Map<String, Object>> items = new ArrayList<>();
        int transId = 1;
        for (Object value : (List<Object>) itemsValue) {
            Map<String, Object> it = (Map<String, Object>) value;
            double price = number(it.get("order_item_price"));
            double custom = number(it.get("order_item_cust_price"));
            int qty = (int) number(it.get("order_item_qty"));
            String size = text(it.get("order_size"));
            items.add(map("transId", transId++, "shopId", Integer.valueOf(shopId), "OrderId", orderId,
                    "itemId", (int) number(it.get("order_itemid")), "itemName", text(it.get("order_itemname")),
                    "quantity", qty, "price", price, "priceN", money(price),
                    "amount", (price + custom) * qty, "amountN", money((price + custom) * qty),
                    "isveg", "", "note", text(it.get("item_notes")),
                    "is_preference", !text(it.get("preference_names")).isEmpty(),
                    "preferences", text(it.get("preference_names")), "OrderItemList", null,
                    "customdetails", size.isEmpty() ? "" : "Size:" + size));
        }
        List<Map<String, Object>> taxes = new ArrayList<>();
        if (cart.get("taxes") instanceof List) {
            int taxId = 1;
            for (Object value : (List<Object>) cart.get("taxes")) {
                Map<String, Object> t = (Map<String, Object>) value;
                taxes.add(map("Id", taxId++, "TaxName", text(t.get("tax_name")), "TaxPercentage", number(t.get("tax_amount"))));
            }
        }

        long placedAt = System.currentTimeMillis();
        LocalDateTime placed = time(placedAt);
        String deliveryTime;
        try {
            deliveryTime = LocalDateTime.parse(text(cart.get("delivery_datetime")), CART_TIME).format(DELIVERY);
        } catch (Exception e) {
            deliveryTime = placed.format(DELIVERY);
        }
        String mobile = text(cart.get("user_mobile"));
        boolean repeat = false;
        for (Map<String, Object> o : find("orders", "shop_id", shopId)) {
            if (mobile.equals(o.get("MobileNo"))) repeat = true;
        }
        double subtotal = number(cart.get("subtotal_amount"));
        double total = number(cart.get("total_amount"));
        double discounted = number(cart.get("discounted_amount"));

        Map<String, Object> o = map("Id", id, "shopId", Integer.valueOf(shopId), "OrderId", orderId, "Utype", 1,
                "UserName", text(cart.get("user_name")), "EmailId", text(cart.get("user_email")), "MobileNo", mobile,
                "Address", text(cart.get("user_address")), "TableNo", text(cart.get("table_no")),
                "Payment_method", text(cart.get("payment_method")), "Delivery_method", text(cart.get("delivery_method")),
                "paymentfees", number(cart.get("payment_charges")), "paymentfeesN", money(number(cart.get("payment_charges"))),
                "charges", money(number(cart.get("delivery_charges"))), "chargesN", money(number(cart.get("delivery_charges"))),
                "Currency", text(cart.get("currency")), "orderstatus", "4", "transstatus", 1,
                "amount", money(subtotal), "amountN", money(subtotal), "totalAmount", money(total), "totalAmountN", money(total),
                "roomNo", "", "discount", discounted > 0 ? money(total - discounted) : "0",
                "discounted_amount", discounted > 0 ? money(discounted) : "0",
                "is_new_user", repeat ? "no" : "yes", "reason", text(cart.get("notes")),
                "OrderItemList", items, "OrderDealList", new ArrayList<>(), "FoodTaxList", taxes,
                "order_menu_type", text(cart.get("order_menu_type")), "vehicle_type", "", "vehicle_number", "",
                "driver_id", "", "driver_first_name", "", "driver_last_name", "",
                "order_status_time", text(cart.get("order_status_time")), "ready_time", "",
                "user_latitude", "", "user_longitude", "", "shop_id", Integer.valueOf(shopId),
                "placed_at", placedAt, "placed_order_time", placed.format(PLACED), "order_date", placed.format(DAY),
                "transdate", placed.withNano(0).toString().replace('T', ' '), "order_delivery_time", deliveryTime);
        StandInServer.insert("orders", "Id", o);
        return result(1, "Order placed successfully", map("OrderId", orderId));
    }

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    static double number(Object value) {
        try {
            return Double.parseDouble(text(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
