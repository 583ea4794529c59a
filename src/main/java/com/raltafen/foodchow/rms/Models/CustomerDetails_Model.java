/*
 * Holds a customer's name, email, contact and address. Each field starts as an empty string, so
 * getters return "" rather than null until a setter runs, though a setter given null stores null.
 */
package com.raltafen.foodchow.rms.Models;

public class CustomerDetails_Model {

    private String CustName="";
    private String CustEmail="";
    private String CustContact="";
    private String CustAddress="";

    public String getCustName() {
        return CustName;
    }

    public void setCustName(String custName) {
        CustName = custName;
    }

    public String getCustEmail() {
        return CustEmail;
    }

    public void setCustEmail(String custEmail) {
        CustEmail = custEmail;
    }

    public String getCustContact() {
        return CustContact;
    }

    public void setCustContact(String custContact) {
        CustContact = custContact;
    }

    public String getCustAddress() {
        return CustAddress;
    }

    public void setCustAddress(String custAddress) {
        CustAddress = custAddress;
    }
}
