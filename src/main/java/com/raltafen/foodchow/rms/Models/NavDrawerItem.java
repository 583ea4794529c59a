package com.raltafen.foodchow.rms.Models;

/**
 * One drawer entry: its title and icon.
 */
public class NavDrawerItem {
    private String title;
    private int navIconImg;

    public NavDrawerItem(String title, int navIconImg) {
        this.title = title;
        this.navIconImg = navIconImg;
    }

    public String getTitle() {
        return title;
    }

    public int getNavIconImg() {
        return navIconImg;
    }
}
