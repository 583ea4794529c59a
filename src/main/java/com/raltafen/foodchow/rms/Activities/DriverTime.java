/*
 * Holds one driver's schedule for one named day as plain strings: a driver id, the day name and
 * three start/end time pairs. The constructor sets them and the getters return them unchanged;
 * nothing here parses or checks the times.
 */
package com.raltafen.foodchow.rms.Activities;

public class DriverTime {

    String driver_id, day_name;
    String start_time1, end_time1;
    String start_time2, end_time2;
    String start_time3, end_time3;

    /**
     * Arguments are stored as given, in slot order, with null or empty values kept as they are.
     */
    public DriverTime(String driver_id, String day_name, String start_time1, String end_time1, String start_time2, String end_time2, String start_time3,
                      String end_time3) {
        this.driver_id = driver_id;
        this.day_name = day_name;
        this.start_time1 = start_time1;
        this.end_time1 = end_time1;
        this.start_time2 = start_time2;
        this.end_time2 = end_time2;
        this.start_time3 = start_time3;
        this.end_time3 = end_time3;


    }

    public String getDriver_id() {
        return driver_id;
    }

    public String getDay_name() {
        return day_name;
    }

    public String getStart_time1() {
        return start_time1;
    }

    public String getEnd_time1() {
        return end_time1;
    }

    public String getStart_time2() {
        return start_time2;
    }

    public String getEnd_time2() {
        return end_time2;
    }

    public String getStart_time3() {
        return start_time3;
    }

    public String getEnd_time3() {
        return end_time3;
    }

}
