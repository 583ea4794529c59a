package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StandInServer.find;
import static stubserver.StandInServer.first;
import static stubserver.StandInServer.insert;
import static stubserver.StandInServer.map;
import static stubserver.StandInServer.result;

/**
 * A shop's own drivers (stubs/data/drivers.json): the driver lists, the owner switching a driver
 * on or off, adding a driver in three steps (details, weekly shifts, photo) and the report of the
 * orders a driver delivered on a day.
 * <ul>
 *   <li>drivers: driver_id, shop_id, first_name, last_name, emailid, mobile_number (with its
 *       country code, "+919876512345"), date_of_birth, gender, city, state, country, vehical_type,
 *       image (file name under /DriverImages/&lt;driver_id&gt;/, "" for none), status ("1" active,
 *       switched by the owner), online_status ("1" free to take an order, "0" out on one)</li>
 *   <li>driver_timings: driver_id, day_name (Monday..Sunday), start_time1, end_time1 .. start_time3,
 *       end_time3 ("hh:mm AM", "" for an unused slot)</li>
 * </ul>
 * The orders are the orders area's "orders" collection: an order is a driver's when its driver_id
 * is the driver's (AssignOrderToDriverForDelivery sets it, with driver_assigned_time). drivers.json
 * adds one delivered order of driver 1 from the day before.
 */
public final class DriversEndpoints {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    /** The report's date picker sends the day unpadded ("2024-3-5"). */
    private static final DateTimeFormatter DAY_IN = DateTimeFormatter.ofPattern("y-M-d", Locale.US);
    private static final List<String> DAYS = Arrays.asList("Monday", "Tuesday", "Wednesday", "Thursday", "Friday",
            "Saturday", "Sunday");

    private DriversEndpoints() {
    }

    public static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("GetAllFoodDriverDetails_WD", DriversEndpoints::drivers);
        routes.put("GetDriverAllDetailsWD", DriversEndpoints::driverDetails);
        routes.put("ActiveDeActiveFoodDriverApp_WD", DriversEndpoints::switchActive);
        routes.put("ActiveDeActiveFoodDriver_WD", DriversEndpoints::switchOnline);
        routes.put("CheckFoodDriverExistOrNotForShopWD", DriversEndpoints::checkEmail);
        routes.put("AddDriverDetails_Screen1_WD", DriversEndpoints::addDriver);
        routes.put("AddDriverTimingDetails_Screen2_WD", DriversEndpoints::addTiming);
        routes.put("AddDriverImage_Screen3_WD", DriversEndpoints::addImage);
        routes.put("GetDriverOrderReportDateWiseWD", DriversEndpoints::orderReport);
    }

    /** GET ...?flag=0&shop_id=101 every driver of the shop; flag=1 only the active ones. */
    static Object drivers(StandInServer.Request r) {
        boolean activeOnly = "1".equals(r.param("flag", "0"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : find("drivers", "shop_id", r.param("shop_id"))) {
            if (!activeOnly || "1".equals(String.valueOf(d.get("status")))) rows.add(d);
        }
        return rows.isEmpty() ? result(0, "No Driver Found", null) : result(1, "SUCCESS", rows);
    }

    /** GET ...?driver_id=1: the driver, as [[driver]]. */
    static Object driverDetails(StandInServer.Request r) {
        Map<String, Object> d = first("drivers", "driver_id", r.param("driver_id"));
        if (d == null) return result(0, "Driver not found", null);
        return result(1, "SUCCESS", Collections.singletonList(Collections.singletonList(d)));
    }

    /** GET ...?driver_id=1&status=1|0: the owner switches the driver on or off. */
    static Object switchActive(StandInServer.Request r) {
        return setFlag(r, "status", "Driver activated", "Driver deactivated");
    }

    /** GET ...?driver_id=1&status=1|0: the driver is free again / out on an order. */
    static Object switchOnline(StandInServer.Request r) {
        return setFlag(r, "online_status", "Driver is available", "Driver is on an order");
    }

    private static Object setFlag(StandInServer.Request r, String field, String on, String off) {
        Map<String, Object> d = first("drivers", "driver_id", r.param("driver_id"));
        String status = r.param("status", "");
        if (d == null) return result(0, "Driver not found", null);
        if (!status.equals("0") && !status.equals("1")) return result(0, "Invalid status", null);
        d.put(field, status);
        return result(1, status.equals("1") ? on : off, null);
    }

    /** GET ...?shop_id=101&email=a@b.example: response_code 1 when no driver of the shop has that e-mail. */
    static Object checkEmail(StandInServer.Request r) {
        String email = r.param("email", "").trim();
        if (email.isEmpty()) return result(0, "Error", null);
        return driverWithEmail(r.param("shop_id"), email) == null
                ? result(1, "Success", null)
                : result(0, "Email already exists", null);
    }

    /**
     * POST form shop_id, first_name, last_name, emailid, mobile_number, date_of_birth, gender, city,
     * state, country, vehical_type. A new driver starts switched off and free; data is its id.
     */
    static Object addDriver(StandInServer.Request r) {
        String shopId = r.param("shop_id", "");
        if (first("restaurants", "shop_id", shopId) == null) return result(0, "Restaurant not found", null);
        for (String field : new String[]{"first_name", "last_name", "emailid", "mobile_number", "date_of_birth"}) {
            if (r.param(field, "").trim().isEmpty()) return result(0, "Please enter " + field.replace('_', ' '), null);
        }
        String email = r.param("emailid").trim();
        if (driverWithEmail(shopId, email) != null) return result(0, "Email already exists", null);
        String mobile = r.param("mobile_number").trim();
        if (!mobile.matches("\\+?\\d{11,15}")) return result(0, "Invalid mobile number", null);
        Map<String, Object> d = insert("drivers", "driver_id", map(
                "shop_id", Integer.valueOf(shopId),
                "first_name", r.param("first_name").trim(),
                "last_name", r.param("last_name").trim(),
                "emailid", email,
                "mobile_number", mobile,
                "date_of_birth", r.param("date_of_birth").trim(),
                "gender", r.param("gender", ""),
                "city", r.param("city", ""),
                "state", r.param("state", ""),
                "country", r.param("country", ""),
                "vehical_type", r.param("vehical_type", ""),
                "image", "",
                "status", "0",
                "online_status", "1",
                "created", StandInServer.now()));
        return result(1, "Driver added successfully", String.valueOf(d.get("driver_id")));
    }

    /** POST form driver_id, day_name, start_time1, end_time1 .. end_time3: the driver's shifts of that day. */
    static Object addTiming(StandInServer.Request r) {
        String driverId = r.param("driver_id", "");
        if (first("drivers", "driver_id", driverId) == null) return result(0, "Driver not found", null);
        String day = r.param("day_name", "");
        if (!DAYS.contains(day)) return result(0, "Invalid day", null);
        Map<String, Object> timing = null;
        for (Map<String, Object> t : find("driver_timings", "driver_id", driverId)) {
            if (day.equals(t.get("day_name"))) timing = t;
        }
        if (timing == null) timing = insert("driver_timings", null, map("driver_id", Integer.valueOf(driverId), "day_name", day));
        for (int i = 1; i <= 3; i++) {
            timing.put("start_time" + i, r.param("start_time" + i, ""));
            timing.put("end_time" + i, r.param("end_time" + i, ""));
        }
        return result(1, "Timing saved successfully", null);
    }

    /** POST form driver_id, photo (Base64 JPEG), extension: the driver's photo, served at /DriverImages/<id>/<name>. */
    static Object addImage(StandInServer.Request r) {
        Map<String, Object> d = first("drivers", "driver_id", r.param("driver_id"));
        if (d == null) return result(0, "Driver not found", null);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(r.param("photo", ""));
        } catch (IllegalArgumentException e) {
            return result(0, "Invalid image", null);
        }
        if (bytes.length == 0) return result(0, "Please select an image", null);
        String name = "driver_" + d.get("driver_id") + "_" + System.currentTimeMillis() + "." + r.param("extension", "jpg");
        StandInServer.putFile("/DriverImages/" + d.get("driver_id") + "/" + name, StandInServer.contentType(name), bytes);
        d.put("image", name);
        return result(1, "Image uploaded successfully", map("image", name));
    }

    /**
     * GET ...?driver_id=1&binding_date=2024-3-5: the driver's orders of that day (the day the order
     * was given to the driver, else the day it was placed), in the orders area's JSON form.
     */
    static Object orderReport(StandInServer.Request r) {
        String driverId = r.param("driver_id", "");
        LocalDate day;
        try {
            day = LocalDate.parse(r.param("binding_date", "").trim(), DAY_IN);
        } catch (Exception e) {
            return result(0, "Please select date", null);
        }
        String wanted = day.format(DAY);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : find("orders", "driver_id", driverId)) {
            OrdersEndpoints.fill(o);
            Object assigned = o.get("driver_assigned_time");
            String date = assigned != null ? String.valueOf(assigned).substring(0, 10) : String.valueOf(o.get("order_date"));
            if (wanted.equals(date)) rows.add(o);
        }
        return rows.isEmpty() ? result(0, "No Order Found", null) : result(1, "SUCCESS", rows);
    }

    private static Map<String, Object> driverWithEmail(String shopId, String email) {
        for (Map<String, Object> d : find("drivers", "shop_id", shopId)) {
            if (email.equalsIgnoreCase(String.valueOf(d.get("emailid")))) return d;
        }
        return null;
    }
}
