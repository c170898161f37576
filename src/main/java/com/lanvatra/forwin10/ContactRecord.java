/*
 * Holds one contact's id, name, numbers and photo exactly as they are set, with no checks.
 */
package com.lanvatra.forwin10;

import android.graphics.Bitmap;

/**
 * One favourite contact for the contacts widget: id, name, numbers and the thumbnail photo.
 * A plain holder; any field may be null.
 */
public class ContactRecord {
    /**
     * Stays 0 until set; contactId and secondaryNumber have setters but no getters in this class.
     */
    private long contactId;
    private String name;
    private String number;
    private String secondaryNumber;
    private Bitmap photo;

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    // setDisplayName and getName share one field.
    public void setDisplayName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    public void setSecondaryNumber(String secondaryNumber) {
        this.secondaryNumber = secondaryNumber;
    }

    // setBitmap and getPhoto share one field; null when the contact has no photo.
    public void setBitmap(Bitmap photo) {
        this.photo = photo;
    }

    public Bitmap getPhoto() {
        return photo;
    }
}
