/*
 * Callback with no arguments and no result, declared as getRestaurantFragment.
 */
package com.raltafen.foodchow.rms.Interfaces;

public interface onFragmentCallListner {
    public void getRestaurantFragment();
}
