/*
 * Holds one contact's id, display name, and main and secondary phone numbers behind plain getters
 * and setters, with no checks.
 */
package com.lanvatra.forwin10.widget;

/**
 * contact data class
 */

public class ContactEntry
{
    /**
     * These fields are package-private, so code in this package can also set them directly. They
     * stay null, and contactId stays 0, until set.
     */
    String number,secondaryNumber,displayName;
    int contactId;

    public int getContactId() {
        return contactId;
    }

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSecondaryNumber() {
        return secondaryNumber;
    }

    public void setSecondaryNumber(String secondaryNumber) {
        this.secondaryNumber = secondaryNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
