/*
 * Stand-in for Firebase Authentication's PhoneAuthCredential: a verified phone number.
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {

    private final String phoneNumber;

    PhoneAuthCredential(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "PhoneAuthCredential{" + phoneNumber + "}";
    }
}
