/*
 * Holds a driver's id, first and last name, email and contact, all set once through the
 * constructor. There are no setters; only same-package code can change the package-private fields
 * directly.
 */
package com.raltafen.foodchow.rms.Models;

public class Driver {
    String driverId,firstName,lastName,emailId,contact;

    public Driver(String driverId,String firstName, String lastName, String emailId, String contact) {
        this.driverId=driverId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailId = emailId;
        this.contact = contact;
    }
    public String getDriverFirstName() {
        return firstName;
    }
    public String getDriverLastName() {
        return lastName;
    }
    public String getDriverId() {
        return driverId;
    }
    public String getDriverEmail() {
        return emailId;
    }
    public String getDriverContact() {
        return contact;
    }
}
