package com.raltafen.foodchow.rms.Models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One group of the order lists: the order id, its waiting time and the order itself (alorder,
 * one entry per order as Common_Functions.parseData builds it). Serializable, because
 * MyNewOrders_Adapter sends a list of headings as an intent extra.
 */
public class ModelNewOrder_Heading implements Serializable {
    private String orderid = "";
    private String time = "";
    /**
     * Starts empty, not null; the lists' adapters read getAlorder().get(0).
     */
    private ArrayList<ModelChild_NewOrders> alorder = new ArrayList<>();

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<ModelChild_NewOrders> getAlorder() {
        return alorder;
    }

    public void setAlorder(ArrayList<ModelChild_NewOrders> alorder) {
        this.alorder = alorder;
    }
}
