package com.raltafen.foodchow.rms.Models;

import java.util.ArrayList;

/**
 * A deal in an order: its name, quantity and unit price with the customisations, and the items it
 * holds. Quantity and price are Strings, so parse them before arithmetic.
 */
public class Deals {
    private String deal_name, qty, deal_customised_price;
    /**
     * Starts empty, not null.
     */
    private ArrayList<ComboItem> deal_item_list = new ArrayList<>();

    public String getDeal_name() {
        return deal_name;
    }

    public void setDeal_name(String deal_name) {
        this.deal_name = deal_name;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getDeal_customised_price() {
        return deal_customised_price;
    }

    public void setDeal_customised_price(String deal_customised_price) {
        this.deal_customised_price = deal_customised_price;
    }

    public ArrayList<ComboItem> getDeal_item_list() {
        return deal_item_list;
    }

    public void setDeal_item_list(ArrayList<ComboItem> deal_item_list) {
        this.deal_item_list = deal_item_list;
    }
}
