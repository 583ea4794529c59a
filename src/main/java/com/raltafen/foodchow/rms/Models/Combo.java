/*
 * Holds one combo line of an order: its name, quantity, prices and offer name as strings, a veg
 * flag, and the list of ComboItem entries that make up the combo. ModelChild_NewOrders keeps these
 * objects in its combo_list.
 */
package com.raltafen.foodchow.rms.Models;

import java.util.ArrayList;

public class Combo {
    private String combo_name, qty, price, single_price, offer_name;
    private boolean IsVeg;

    /**
     * Starts empty, so getCombo_item_list returns a non-null list unless setCombo_item_list is
     * given null. The getter hands out the list itself, so callers that add to it change this
     * Combo.
     */
    private ArrayList<ComboItem> combo_item_list = new ArrayList<>();

    public String getCombo_name() {
        return combo_name;
    }

    public void setCombo_name(String combo_name) {
        this.combo_name = combo_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSingle_price() {
        return single_price;
    }

    public void setSingle_price(String single_price) {
        this.single_price = single_price;
    }

    public String getOffer_name() {
        return offer_name;
    }

    public void setOffer_name(String offer_name) {
        this.offer_name = offer_name;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public boolean isVeg() {
        return IsVeg;
    }

    public void setVeg(boolean veg) {
        IsVeg = veg;
    }

    public ArrayList<ComboItem> getCombo_item_list() {
        return combo_item_list;
    }

    public void setCombo_item_list(ArrayList<ComboItem> combo_item_list) {
        this.combo_item_list = combo_item_list;
    }
}
