package com.raltafen.foodchow.rms.Models;

/**
 * One row of the reservation report; status holds the text shown ("Accepted" or "Declined").
 */
public class Model_ViewReservation {

    private String name = "";
    private String email = "";
    private String phone = "";
    private String date = "";
    private String time = "";
    private String no_person = "";
    private String status = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNo_person() {
        return no_person;
    }

    public void setNo_person(String no_person) {
        this.no_person = no_person;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
