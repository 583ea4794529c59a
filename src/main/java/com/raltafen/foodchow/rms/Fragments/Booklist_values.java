package com.raltafen.foodchow.rms.Fragments;

/**
 * One offer booking as booking_row_adapter shows it: offer title, customer name and mobile number,
 * claim date and the booking's status.
 */
public class Booklist_values {
    private String title, name, number, date, reedem;

    public Booklist_values(String title, String name, String number, String date, String reedem) {
        this.title = title;
        this.name = name;
        this.number = number;
        this.date = date;
        this.reedem = reedem;
    }

    public String getTitle() {
        return title;
    }

    public String getname() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getDate() {
        return date;
    }

    public String getReedem() {
        return reedem;
    }
}
