package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Table reservations (stubs/data/reservations.json, collection "reservations"): the pending list
 * and the report by status, the all-status report, and accepting or declining one. Each record
 * keeps its status in TR_Status (0 pending, 1 accepted, 2 declined) and TR_Accept ("1" once
 * accepted, else "0"), the field the app's report reads.
 */
public final class ReservationsEndpoints {

    private ReservationsEndpoints() {
    }

    public static void register(Map<String, StandInServer.Endpoint> routes) {
        routes.put("GetTableReservationList_RMS", ReservationsEndpoints::byStatus);
        routes.put("GetReservationList_withAllstatus", ReservationsEndpoints::allStatus);
        routes.put("ChangeTableReservationRequest_RMS", ReservationsEndpoints::change);
    }

    /** GET ...?shop_id=101&status_id=0 -> {"response_code":1,"data":[reservations of that shop in that status]} */
    static Object byStatus(StandInServer.Request r) {
        String status = r.param("status_id", "0");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> rec : StandInServer.find("reservations", "shop_id", r.param("shop_id"))) {
            if (String.valueOf(rec.get("TR_Status")).equals(status)) rows.add(rec);
        }
        return StandInServer.result(1, "SUCCESS", rows);
    }

    /** The report's "All": every reservation of the shop that has been accepted or declined. */
    static Object allStatus(StandInServer.Request r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> rec : StandInServer.find("reservations", "shop_id", r.param("shop_id"))) {
            if (!String.valueOf(rec.get("TR_Status")).equals("0")) rows.add(rec);
        }
        return StandInServer.result(1, "SUCCESS", rows);
    }

    /** GET ...?tr_id=1&status_id=1 (accept) or 2 (decline). */
    static Object change(StandInServer.Request r) {
        Map<String, Object> rec = StandInServer.first("reservations", "TR_Id", r.param("tr_id"));
        int status = r.intParam("status_id", -1);
        if (rec == null) return StandInServer.result(0, "Reservation not found", null);
        if (status != 1 && status != 2) return StandInServer.result(0, "Invalid status", null);
        rec.put("TR_Status", status);
        rec.put("TR_Accept", status == 1 ? "1" : "0");
        return StandInServer.result(1, status == 1 ? "Reservation Accepted" : "Reservation Declined", null);
    }
}
