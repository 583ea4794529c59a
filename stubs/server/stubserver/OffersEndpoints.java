package stubserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubserver.StandInServer.find;
import static stubserver.StandInServer.first;
import static stubserver.StandInServer.insert;
import static stubserver.StandInServer.map;
import static stubserver.StandInServer.result;

/**
 * Offers and their bookings (stubs/data/offers.json).
 * <ul>
 *   <li>offers: id, shop_id, discount, title, description, type ("0" hourly, "1" by dates),
 *       start_date, end_date ("yyyy-MM-dd HH:mm:ss"), total, claimed, redeemed, available,
 *       status ("1" on, "0" switched off)</li>
 *   <li>offer_bookings: booking_id, shop_id, offer_id, name, mobile_no, claim_date,
 *       offer_status ("Claimed" / "Redeemed")</li>
 * </ul>
 * Seed dates may be relative to the day the request is served: "today 10:00", "today-3 19:30",
 * "today+2 09:00" (see {@link #dateTime}), so today's bookings stay today's.
 * <p>
 * The offer lists: status 1 = on and running now (start &lt;= now &lt;= end), status 2 = on and
 * starting later (upcoming). An offer is sent with its dates as "MM-dd-yyyy hh:mm a", the form
 * the app launches with and its list reads. Saving or updating an offer without a discount or a
 * quantity, or with dates that do not parse or end before they start, is refused with HTTP 400
 * (the app then keeps its offer dialog open).
 */
public final class OffersEndpoints {

    static final DateTimeFormatter STORED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("MM-dd-yyyy hh:mm a", Locale.US);
    private static final DateTimeFormatter CLAIM_SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.US);
    /** The forms the app sends: LaunchOfferFragment "MM-dd-yyyy hh:mm a", OfferRecyclerFragment "yyyy-MM-dd HH:mm:ss". */
    private static final DateTimeFormatter[] ACCEPTED = {
            DateTimeFormatter.ofPattern("M-d-yyyy h:mm a", Locale.US),
            DateTimeFormatter.ofPattern("yyyy-M-d H:mm:ss", Locale.US),
            DateTimeFormatter.ofPattern("yyyy-M-d H:mm", Locale.US),
    };

    private OffersEndpoints() {
    }

    public static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("SaveRestaurantOfferRMS", OffersEndpoints::save);
        routes.put("UpdateRestaurantOfferRMS", OffersEndpoints::update);
        routes.put("GetAllRestaurantsOfferRMS", OffersEndpoints::list);
        routes.put("ChangeRestaurantOfferStatusRMS", OffersEndpoints::changeStatus);
        routes.put("GetAllOfferBookings", OffersEndpoints::bookings);
        routes.put("GetAllOfferBookings_withoutusingoffer_id", OffersEndpoints::bookings);
    }

    /** POST form shop_id, discount, title, description, type, start_date, end_date, total, claimed, redeemed, available, status. */
    static Object save(StandInServer.Request r) {
        if (first("restaurants", "shop_id", r.param("shop_id")) == null) {
            return StandInServer.Reply.json(400, result(0, "Unknown shop", null));
        }
        String problem = checkOffer(r);
        if (problem != null) return StandInServer.Reply.json(400, result(0, problem, null));
        int total = Integer.parseInt(r.param("total").trim());
        Map<String, Object> offer = insert("offers", "id", map(
                "shop_id", r.param("shop_id"),
                "discount", r.param("discount").trim(),
                "title", r.param("title", r.param("discount").trim() + "% off"),
                "description", r.param("description", ""),
                "type", r.param("type", "0"),
                "start_date", parse(r.param("start_date")).format(STORED),
                "end_date", parse(r.param("end_date")).format(STORED),
                "total", String.valueOf(total),
                "claimed", "0",
                "redeemed", "0",
                "available", String.valueOf(total),
                "status", r.param("status", "1")));
        return result(1, "Offer saved successfully", map("id", offer.get("id")));
    }

    /** POST form id, discount, title, description, start_date, end_date, total, status: republishes the offer. */
    static Object update(StandInServer.Request r) {
        Map<String, Object> offer = first("offers", "id", r.param("id"));
        if (offer == null) return StandInServer.Reply.json(400, result(0, "Offer not found", null));
        String problem = checkOffer(r);
        if (problem != null) return StandInServer.Reply.json(400, result(0, problem, null));
        int total = Integer.parseInt(r.param("total").trim());
        int claimed = number(offer.get("claimed"));
        offer.put("discount", r.param("discount").trim());
        offer.put("title", r.param("title", String.valueOf(offer.get("title"))));
        offer.put("description", r.param("description", String.valueOf(offer.get("description"))));
        offer.put("start_date", parse(r.param("start_date")).format(STORED));
        offer.put("end_date", parse(r.param("end_date")).format(STORED));
        offer.put("total", String.valueOf(total));
        offer.put("available", String.valueOf(Math.max(0, total - claimed)));
        offer.put("status", r.param("status", "1"));
        return result(1, "Offer updated successfully", map("id", offer.get("id")));
    }

    /** GET ...?shop_id=101&status=1 (running now) or 2 (upcoming); only offers switched on. */
    static Object list(StandInServer.Request r) {
        String wanted = r.param("status", "1");
        LocalDateTime now = LocalDateTime.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> offer : find("offers", "shop_id", r.param("shop_id"))) {
            if (!"1".equals(String.valueOf(offer.get("status")))) continue;
            LocalDateTime start = dateTime(String.valueOf(offer.get("start_date")));
            LocalDateTime end = dateTime(String.valueOf(offer.get("end_date")));
            boolean running = !start.isAfter(now) && !end.isBefore(now);
            boolean upcoming = start.isAfter(now);
            if (("1".equals(wanted) && running) || ("2".equals(wanted) && upcoming)) {
                Map<String, Object> row = map();
                row.putAll(offer);
                row.put("start_date", start.format(SHOWN));
                row.put("end_date", end.format(SHOWN));
                rows.add(row);
            }
        }
        return rows.isEmpty() ? result(0, "No offers found", rows) : result(1, "SUCCESS", rows);
    }

    /** GET ...?id=7&status=0 (switch off) or 1 (on). */
    static Object changeStatus(StandInServer.Request r) {
        Map<String, Object> offer = first("offers", "id", r.param("id"));
        String status = r.param("status", "");
        if (offer == null) return result(0, "Offer not found", null);
        if (!status.equals("0") && !status.equals("1")) return result(0, "Invalid status", null);
        offer.put("status", status);
        return result(1, status.equals("1") ? "Offer activated" : "Offer deactivated", null);
    }

    /**
     * GET ...?shop_id=101&offer_id=7 (the bookings of one offer), or ?shop_id=101&flag=1 (claimed
     * today) / flag=2 (claimed before today). Each booking carries its offer's title.
     */
    static Object bookings(StandInServer.Request r) {
        String offerId = r.param("offer_id");
        String flag = r.param("flag", "");
        LocalDate today = LocalDate.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> booking : find("offer_bookings", "shop_id", r.param("shop_id"))) {
            LocalDateTime claimed = dateTime(String.valueOf(booking.get("claim_date")));
            boolean wanted;
            if (offerId != null) {
                wanted = String.valueOf(booking.get("offer_id")).equals(offerId);
            } else if (flag.equals("1")) {
                wanted = claimed.toLocalDate().equals(today);
            } else {
                wanted = claimed.toLocalDate().isBefore(today);
            }
            if (!wanted) continue;
            Map<String, Object> offer = first("offers", "id", booking.get("offer_id"));
            rows.add(map(
                    "booking_id", booking.get("booking_id"),
                    "offer_id", booking.get("offer_id"),
                    "offer_title", offer == null ? "" : offer.get("title"),
                    "name", booking.get("name"),
                    "mobile_no", booking.get("mobile_no"),
                    "claim_date", claimed.format(STORED),
                    "claim_date_str", claimed.format(CLAIM_SHOWN),
                    "offer_status", booking.get("offer_status")));
        }
        return rows.isEmpty() ? result(0, "No bookings found", rows) : result(1, "SUCCESS", rows);
    }

    /** Why the offer in this request cannot be stored, or null when it can. */
    private static String checkOffer(StandInServer.Request r) {
        String discount = r.param("discount", "").trim();
        if (discount.isEmpty()) return "Please enter discount";
        try {
            double d = Double.parseDouble(discount);
            if (d <= 0 || d > 100) return "Discount must be between 1 and 100";
        } catch (NumberFormatException e) {
            return "Invalid discount";
        }
        String total = r.param("total", "").trim();
        if (total.isEmpty()) return "Please enter quantity of available discount";
        try {
            if (Integer.parseInt(total) <= 0) return "Quantity must be more than 0";
        } catch (NumberFormatException e) {
            return "Invalid quantity";
        }
        LocalDateTime start = parse(r.param("start_date"));
        LocalDateTime end = parse(r.param("end_date"));
        if (start == null || end == null) return "Invalid offer dates";
        if (!end.isAfter(start)) return "End date must be after start date";
        return null;
    }

    /** A date the app sent, in one of its two forms; null when it is neither. */
    static LocalDateTime parse(String text) {
        if (text == null) return null;
        for (DateTimeFormatter f : ACCEPTED) {
            try {
                return LocalDateTime.parse(text.trim(), f);
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /**
     * A stored date: "yyyy-MM-dd HH:mm:ss", or relative to today as "today 10:00",
     * "today-3 19:30", "today+2 09:00:00".
     */
    static LocalDateTime dateTime(String text) {
        String t = text.trim();
        if (t.startsWith("today")) {
            String[] parts = t.split(" ", 2);
            String offset = parts[0].substring(5);
            LocalDate day = LocalDate.now().plusDays(offset.isEmpty() ? 0 : Integer.parseInt(offset.replace("+", "")));
            LocalTime time = parts.length > 1 ? LocalTime.parse(parts[1].trim()) : LocalTime.MIDNIGHT;
            return LocalDateTime.of(day, time);
        }
        LocalDateTime parsed = parse(t);
        if (parsed == null) throw new IllegalArgumentException("bad stored date " + text);
        return parsed;
    }

    private static int number(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
