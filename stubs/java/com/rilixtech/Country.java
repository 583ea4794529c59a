/*
 * Stand-in for the CountryCodePicker library's Country (com.rilixtech): one country with its
 * ISO region code, calling code (digits only) and name.
 */
package com.rilixtech;

public class Country {

    private final String nameCode;
    private final String phoneCode;
    private final String name;

    public Country(String nameCode, String phoneCode, String name) {
        this.nameCode = nameCode;
        this.phoneCode = phoneCode;
        this.name = name;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    String getNameCode() {
        return nameCode;
    }

    public String getName() {
        return name;
    }
}
