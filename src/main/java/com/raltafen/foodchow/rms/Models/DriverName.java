package com.raltafen.foodchow.rms.Models;

/**
 * One entry of the driver spinner on the driver report. The spinner's ArrayAdapter shows
 * toString(), so that returns the name.
 */
public class DriverName {
    private String id, name;

    public DriverName(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
