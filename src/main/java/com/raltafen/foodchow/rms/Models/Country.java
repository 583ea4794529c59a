/*
 * Gson target for a timezone list. The top-level timezones array becomes Timezone objects, each
 * carrying a country name, ISO alpha-2 and alpha-3 codes, a list of zone id strings and a list of
 * WindowsTimeZone id/name pairs. Every with-method sets a field and returns the object for
 * chaining.
 */
package com.raltafen.foodchow.rms.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Country {
    @SerializedName("timezones")
    @Expose
    public List<Timezone> timezones = null;

    public Country withTimezones(List<Timezone> timezones) {
        this.timezones = timezones;
        return this;
    }

    /**
     * Non-static inner class, so instances made outside Gson need an enclosing Country, as in
     * country.new Timezone().
     */
    public class Timezone {

        /**
         * The JSON keys here are capitalised (IsoAlpha3, CountryName), unlike the lower-case keys
         * of the other response models, so the SerializedName values must match that spelling
         * exactly.
         */
        @SerializedName("IsoAlpha3")
        @Expose
        public String isoAlpha3;
        /**
         * Each entry is a plain string, while WindowsTimeZones entries are objects with Id and
         * Name; that is why the two lists have different element types.
         */
        @SerializedName("TimeZones")
        @Expose
        public List<String> timeZones = null;
        @SerializedName("WindowsTimeZones")
        @Expose
        public List<WindowsTimeZone> windowsTimeZones = null;
        @SerializedName("CountryName")
        @Expose
        public String countryName;
        @SerializedName("IsoAlpha2")
        @Expose
        public String isoAlpha2;

        public Timezone withIsoAlpha3(String isoAlpha3) {
            this.isoAlpha3 = isoAlpha3;
            return this;
        }

        public Timezone withTimeZones(List<String> timeZones) {
            this.timeZones = timeZones;
            return this;
        }

        public Timezone withWindowsTimeZones(List<WindowsTimeZone> windowsTimeZones) {
            this.windowsTimeZones = windowsTimeZones;
            return this;
        }

        public Timezone withCountryName(String countryName) {
            this.countryName = countryName;
            return this;
        }

        public Timezone withIsoAlpha2(String isoAlpha2) {
            this.isoAlpha2 = isoAlpha2;
            return this;
        }

    }

    public class WindowsTimeZone {

        @SerializedName("Id")
        @Expose
        public String id;
        @SerializedName("Name")
        @Expose
        public String name;

        public WindowsTimeZone withId(String id) {
            this.id = id;
            return this;
        }

        public WindowsTimeZone withName(String name) {
            this.name = name;
            return this;
        }

    }
}
