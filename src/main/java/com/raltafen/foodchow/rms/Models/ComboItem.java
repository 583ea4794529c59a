/*
 * Holds the data for one item inside a Combo: name, custom details, preferences and note text,
 * plus a veg flag. The string fields start null until they are set, unlike CustomerDetails_Model,
 * whose fields default to empty strings.
 */
package com.raltafen.foodchow.rms.Models;

public class ComboItem {
    private String item_name, item_customdetails, item_preferences, item_note;
    /**
     * Defaults to false until setIs_veg is called.
     */
    private boolean is_veg;

    public String getItem_note() {
        return item_note;
    }

    public void setItem_note(String item_note) {
        this.item_note = item_note;
    }

    public String getItem_preferences() {
        return item_preferences;
    }

    public void setItem_preferences(String item_preferences) {
        this.item_preferences = item_preferences;
    }

    public String getItem_customdetails() {
        return item_customdetails;
    }

    public void setItem_customdetails(String item_customdetails) {
        this.item_customdetails = item_customdetails;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public boolean isIs_veg() {
        return is_veg;
    }

    public void setIs_veg(boolean is_veg) {
        this.is_veg = is_veg;
    }
}
