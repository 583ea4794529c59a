/*
 * Callback for a click on a list item, given its position and a click-type code.
 */
package com.raltafen.foodchow.rms.Interfaces;

public interface OnItemClickListner {
    void onItemClick(int position, int ClickType);
}
