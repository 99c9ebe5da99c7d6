/*
 * Carries one guest name, exposed only through its getter.
 */
package com.rallaren.logistics.model;

/**
 * 客户
 */
public class GuestModel {
    private String guestName;

    public String getGuestName() {
        return guestName;
    }
}
