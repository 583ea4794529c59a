/*
 * Gson target for a list of cuisines: a message plus a data array of Datum entries, each with an
 * int id, a name, an image and created and updated dates. created_date maps to the structured
 * CreatedDate, which splits a timestamp into year-through-millisecond ints plus validity and null
 * flags and a raw Value string. cuisine_image and updated_date are typed Object, so Gson fills
 * them with whatever JSON type arrives. Every with-method sets one field and returns this for
 * chaining.
 */
package com.raltafen.foodchow.rms.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Cuisine {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public Cuisine withMessage(String message) {
        this.message = message;
        return this;
    }

    public Cuisine withData(List<Datum> data) {
        this.data = data;
        return this;
    }

    /**
     * Absent ints stay 0 and absent booleans stay false, so a zero Year cannot be told apart from
     * a missing one without looking at IsValidDateTime or IsNull.
     */
    public class CreatedDate {

        @SerializedName("IsValidDateTime")
        @Expose
        public boolean isValidDateTime;
        @SerializedName("Year")
        @Expose
        public int year;
        @SerializedName("Month")
        @Expose
        public int month;
        @SerializedName("Day")
        @Expose
        public int day;
        @SerializedName("Hour")
        @Expose
        public int hour;
        @SerializedName("Minute")
        @Expose
        public int minute;
        @SerializedName("Second")
        @Expose
        public int second;
        @SerializedName("Millisecond")
        @Expose
        public int millisecond;
        @SerializedName("IsNull")
        @Expose
        public boolean isNull;
        /**
         * The raw timestamp as a string, kept next to the split numeric fields; nothing here
         * checks that the two agree.
         */
        @SerializedName("Value")
        @Expose
        public String value;

        public CreatedDate withIsValidDateTime(boolean isValidDateTime) {
            this.isValidDateTime = isValidDateTime;
            return this;
        }

        public CreatedDate withYear(int year) {
            this.year = year;
            return this;
        }

        public CreatedDate withMonth(int month) {
            this.month = month;
            return this;
        }

        public CreatedDate withDay(int day) {
            this.day = day;
            return this;
        }

        public CreatedDate withHour(int hour) {
            this.hour = hour;
            return this;
        }

        public CreatedDate withMinute(int minute) {
            this.minute = minute;
            return this;
        }

        public CreatedDate withSecond(int second) {
            this.second = second;
            return this;
        }

        public CreatedDate withMillisecond(int millisecond) {
            this.millisecond = millisecond;
            return this;
        }

        public CreatedDate withIsNull(boolean isNull) {
            this.isNull = isNull;
            return this;
        }

        public CreatedDate withValue(String value) {
            this.value = value;
            return this;
        }

    }

    public class Datum {

        @SerializedName("id")
        @Expose
        public int id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("cuisine_image")
        @Expose
        public Object cuisineImage;
        @SerializedName("created_date")
        @Expose
        public CreatedDate createdDate;
        /**
         * Same Object typing as cuisineImage; a date arriving here is not parsed into CreatedDate.
         */
        @SerializedName("updated_date")
        @Expose
        public Object updatedDate;

        public Datum withId(int id) {
            this.id = id;
            return this;
        }

        public Datum withName(String name) {
            this.name = name;
            return this;
        }

        public Datum withCuisineImage(Object cuisineImage) {
            this.cuisineImage = cuisineImage;
            return this;
        }

        public Datum withCreatedDate(CreatedDate createdDate) {
            this.createdDate = createdDate;
            return this;
        }

        public Datum withUpdatedDate(Object updatedDate) {
            this.updatedDate = updatedDate;
            return this;
        }

    }
}
