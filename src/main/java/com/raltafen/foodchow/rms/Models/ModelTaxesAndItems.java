package com.raltafen.foodchow.rms.Models;

/**
 * One line of an order: either an item (itemid ... note) or a tax (id, taxname, taxamount).
 * Both kinds carry the order's currency. All values are the server's strings.
 */
public class ModelTaxesAndItems {
    private String itemid, itemname, itemisveg, itemqty, itemprice, itemtotalamount;
    private String itemcustomizeddata, preferences, note;
    private String id, taxname, taxamount;
    private String currency;

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    /**
     * "1" for a vegetarian item, "0" otherwise.
     */
    public String getItemisveg() {
        return itemisveg;
    }

    public void setItemisveg(String itemisveg) {
        this.itemisveg = itemisveg;
    }

    public String getItemqty() {
        return itemqty;
    }

    public void setItemqty(String itemqty) {
        this.itemqty = itemqty;
    }

    public String getItemprice() {
        return itemprice;
    }

    public void setItemprice(String itemprice) {
        this.itemprice = itemprice;
    }

    public String getItemtotalamount() {
        return itemtotalamount;
    }

    public void setItemtotalamount(String itemtotalamount) {
        this.itemtotalamount = itemtotalamount;
    }

    /**
     * "|"-separated groups of "Title:choice,choice".
     */
    public String getItemcustomizeddata() {
        return itemcustomizeddata;
    }

    public void setItemcustomizeddata(String itemcustomizeddata) {
        this.itemcustomizeddata = itemcustomizeddata;
    }

    /**
     * Comma-separated "Title:value" pairs.
     */
    public String getPreferences() {
        return preferences;
    }

    public void setPreferences(String preferences) {
        this.preferences = preferences;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaxname() {
        return taxname;
    }

    public void setTaxname(String taxname) {
        this.taxname = taxname;
    }

    public String getTaxamount() {
        return taxamount;
    }

    public void setTaxamount(String taxamount) {
        this.taxamount = taxamount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
