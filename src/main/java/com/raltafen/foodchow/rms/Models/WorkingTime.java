package com.raltafen.foodchow.rms.Models;

/**
 * One day's row on the opening-hours screen: the day's short name, whether the shop opens that day,
 * and its opening and closing times as shown ("hh:mm a"). Times stay null until picked.
 */
public class WorkingTime {

    private String day;
    private boolean open;
    private String openTime;
    private String closeTime;

    public WorkingTime(String day, boolean open) {
        this.day = day;
        this.open = open;
    }

    public WorkingTime(String day, boolean open, String openTime, String closeTime) {
        this(day, open);
        this.openTime = openTime;
        this.closeTime = closeTime;
    }

    public String getDay() {
        return day;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }
}
