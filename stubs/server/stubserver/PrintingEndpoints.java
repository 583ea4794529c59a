package stubserver;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StandInServer.first;
import static stubserver.StandInServer.map;
import static stubserver.StandInServer.result;

/**
 * The printing area's endpoint: GetMyOrdersDetailWD?orderid=5001, the order a receipt is printed
 * from (BluetoothPrint, USBPrinting, NetworkPrinting). It answers from the orders area's "orders"
 * collection (OrdersEndpoints.order), so a receipt shows the order as it stands now, in the
 * receipt's own form:
 * <pre>
 * {"response_code":1,"message":"SUCCESS","data":{
 *   "emailOrder":{name, email_id, user_mobile_no, notes, payment_method, delivery_method, currency,
 *                 trans_date "MM/dd/yyyy HH:mm", delivery_time "dd MMM yyyy hh:mm a", ready_time
 *                 "HH:mm d MMM yyyy" or "", amount, total_amount, vehicle_type, vehicle_number,
 *                 rest_address, rest_area, rest_city, rest_state, rest_country, rest_pincode},
 *   "emailOrderedItemsList":[{itemName, quantity, singlePrice, amount, preferenceName,
 *                             customDetails "Size= Large|Extras= Cheese,Onion" or null, itemNote}],
 *   "emailOrderedDealsList":[{dealName, qty, withCustomisedPrice, emailOrderedItemsList:[...]}],
 *   "emailOrderTaxList":[{tax_name, tax_amount}]}}
 * </pre>
 * The rest_* fields are the shop's (collection "restaurants" of the account area).
 */
public final class PrintingEndpoints {

    private PrintingEndpoints() {
    }

    static final DateTimeFormatter TRANS_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm", Locale.US);

    public static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("GetMyOrdersDetailWD", PrintingEndpoints::orderDetail);
    }

    @SuppressWarnings("unchecked")
    static Object orderDetail(StandInServer.Request r) {
        Map<String, Object> o = OrdersEndpoints.order(r.param("orderid"));
        if (o == null) return result(0, "Order not found", null);
        Map<String, Object> shop = first("restaurants", "shop_id", o.get("shop_id"));
        if (shop == null) shop = map();
        Map<String, Object> emailOrder = map(
                "name", text(o.get("UserName")), "email_id", text(o.get("EmailId")),
                "user_mobile_no", text(o.get("MobileNo")), "notes", text(o.get("Notes")),
                "payment_method", text(o.get("Payment_method")), "delivery_method", text(o.get("Delivery_method")),
                "currency", text(o.get("Currency")),
                "trans_date", OrdersEndpoints.time(((Number) o.get("placed_at")).longValue()).format(TRANS_DATE),
                "delivery_time", text(o.get("order_delivery_time")), "ready_time", text(o.get("ready_time")),
                "amount", text(o.get("amountN")), "total_amount", text(o.get("totalAmountN")),
                "vehicle_type", text(o.get("vehicle_type")), "vehicle_number", text(o.get("vehicle_number")),
                "rest_address", text(shop.get("address")), "rest_area", text(shop.get("area")),
                "rest_city", text(shop.get("city")), "rest_state", text(shop.get("state")),
                "rest_country", text(shop.get("country")), "rest_pincode", text(shop.get("pincode")));

        List<Map<String, Object>> deals = new ArrayList<>();
        for (Map<String, Object> d : list(o.get("OrderDealList"))) {
            deals.add(map("dealName", text(d.get("dealName")), "qty", text(d.get("qty")),
                    "withCustomisedPrice", text(d.get("withCustomisedPrice")),
                    "emailOrderedItemsList", items(list(d.get("OrderItemList")))));
        }
        List<Map<String, Object>> taxes = new ArrayList<>();
        for (Map<String, Object> t : list(o.get("FoodTaxList"))) {
            taxes.add(map("tax_name", text(t.get("TaxName")), "tax_amount", OrdersEndpoints.money(OrdersEndpoints.number(t.get("TaxPercentage")))));
        }
        return result(1, "SUCCESS", map("emailOrder", emailOrder, "emailOrderedItemsList", items(list(o.get("OrderItemList"))),
                "emailOrderedDealsList", deals, "emailOrderTaxList", taxes));
    }

    /**
     * The receipt's item form. Customisations "Size:Large|Extras:Cheese,Onion" become
     * "Size= Large|Extras= Cheese,Onion" (name, "= ", choices); none is JSON null.
     */
    static List<Map<String, Object>> items(List<Map<String, Object>> orderItems) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> it : orderItems) {
            String custom = text(it.get("customdetails"));
            out.add(map("itemName", text(it.get("itemName")), "quantity", text(it.get("quantity")),
                    "singlePrice", text(it.get("priceN")), "amount", text(it.get("amountN")),
                    "preferenceName", text(it.get("preferences")),
                    "customDetails", custom.isEmpty() ? null : custom.replaceAll("(^|\\|)([^:|]*):", "$1$2= "),
                    "itemNote", text(it.get("note"))));
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object value) {
        return value instanceof List ? (List<Map<String, Object>>) value : new ArrayList<>();
    }

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
