/*
 * Holds one order as the app displays it: customer name and contact, totals and charges as
 * strings, delivery address and coordinates, driver and vehicle details, status and time strings,
 * and lists of taxes, items, combos and deals. Taxes and items share the ModelTaxesAndItems type.
 * Every member is a getter or setter; the list getters return the stored lists themselves, so
 * callers that add to them change this order.
 */
package com.raltafen.foodchow.rms.Models;

import java.util.ArrayList;

public class ModelChild_NewOrders {
    /**
     * These package-private fields start null, so getters such as getLatitude or getDriverName
     * return null until they are set.
     */
    String orderstatus,latitude,longitude,vehicle_number,vehicle_type,driverName,driverID;
    String name;
    String contactno;
    String mathod;
    String subtotal;
    String total;
    /**
     * payment_method is separate from mathod; each has its own getter and setter, and neither is
     * derived from the other.
     */
    String deliverycharges,reasonandcomments,payment_method,Address,waitingtime;
    String paymentCharges, tblno;
    String currency;
    /**
     * Both lists start empty and share ModelTaxesAndItems as their element type; nothing in this
     * class keeps tax entries out of item or the reverse.
     */
    ArrayList<ModelTaxesAndItems> tax = new ArrayList<>();
    ArrayList<ModelTaxesAndItems> item = new ArrayList<>();
    ArrayList<Combo> combo_list = new ArrayList<>();
    ArrayList<Deals> deals_list = new ArrayList<>();
    /**
     * discount, order_delivery_time and orderStatusTime start as empty strings while
     * placed_order_time starts null, so a check for "" alone misses an unset placed time.
     */
    private String placed_order_time,discount="",order_delivery_time="",orderStatusTime="";
    String OrderMenuType;
    /**
     * Defaults to false until setIsNewUser is called.
     */
    private boolean is_new_user=false;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public String getDriverID() {
        return driverID;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    public String getVehicle_type() {
        return vehicle_type;
    }

    public void setVehicle_type(String vehicle_type) {
        this.vehicle_type = vehicle_type;
    }

    public String getDeliverycharges() {
        return deliverycharges;
    }

    public void setDeliverycharges(String deliverycharges) {
        this.deliverycharges = deliverycharges;
    }
    public String getPaymentCharges() {
        return paymentCharges;
    }

    public void setPaymentCharges(String paymentCharges) {
        this.paymentCharges = paymentCharges;
    }

    public String getReasonandcomments() {
        return reasonandcomments;
    }

    public void setReasonandcomments(String reasonandcomments) {
        this.reasonandcomments = reasonandcomments;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public String getTblno() {
        return tblno;
    }

    public void setTblno(String tblno) {
        this.tblno = tblno;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getWaitingtime() {
        return waitingtime;
    }

    public void setWaitingtime(String waitingtime) {
        this.waitingtime = waitingtime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderMenuType() {
        return OrderMenuType;
    }

    public void setOrderMenuType(String orderMenuType) {
        OrderMenuType = orderMenuType;
    }

    public String getContactno() {
        return contactno;
    }

    public void setContactno(String contactno) {
        this.contactno = contactno;
    }

    public String getMathod() {
        return mathod;
    }

    public void setMathod(String mathod) {
        this.mathod = mathod;
    }


    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    /**
     * Returned as stored; the total is not computed from subtotal, deliverycharges, paymentCharges
     * or discount.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPlaced_order_time() {
        return placed_order_time;
    }

    public void setPlaced_order_time(String placed_order_time) {
        this.placed_order_time = placed_order_time;
    }

    public ArrayList<Combo> getCombo_list() {
        return combo_list;
    }

    public void setCombo_list(ArrayList<Combo> combo_list) {
        this.combo_list = combo_list;
    }

    public ArrayList<Deals> getDeals_list() {
        return deals_list;
    }

    public void setDeals_list(ArrayList<Deals> deals_list) {
        this.deals_list = deals_list;
    }

    public ArrayList<ModelTaxesAndItems> getTax() {
        return tax;
    }

    /**
     * Replaces the whole list; passing null makes getTax return null instead of an empty list, and
     * the same holds for setItem, setCombo_list and setDeals_list.
     */
    public void setTax(ArrayList<ModelTaxesAndItems> tax) {
        this.tax = tax;
    }

    public ArrayList<ModelTaxesAndItems> getItem() {
        return item;
    }

    public void setItem(ArrayList<ModelTaxesAndItems> item) {
        this.item = item;
    }

    /**
     * Returns the discount field, whose default is ""; the Price in the accessor names adds no
     * parsing or formatting.
     */
    public String getDiscountPrice() {
        return discount;
    }

    public void setDiscountPrice(String discount) {
        this.discount = discount;
    }

    public boolean isNewUser() {
        return is_new_user;
    }

    public void setIsNewUser(boolean is_new_user) {
        this.is_new_user = is_new_user;
    }
    public String getOrderDeliveryTime() {
        return order_delivery_time;
    }

    public void setOrderDeliveryTime(String order_delivery_time) {
        this.order_delivery_time = order_delivery_time;
    }
    /**
     * The lower-case o in getorderStatusTime and setorderStatusTime differs from the other
     * accessors, so callers must use this exact spelling.
     */
    public String getorderStatusTime() {
        return orderStatusTime;
    }

    public void setorderStatusTime(String orderStatusTime) {
        this.orderStatusTime = orderStatusTime;
    }

}
