/*
 * Plain serializable holder of four int flags, four text fields and a delivery page text. Each is
 * exposed through a getter and setter with no checks and no defaults beyond Java's.
 */
package com.dradavel.nearkart.setting.dto;

import java.io.Serializable;

/**
 * All fields are int or String, so Java serialization needs nothing else to be serializable. No
 * serialVersionUID is declared, so changing the fields changes the computed version, and older
 * serialized forms then fail to read.
 */
public class AddressConfigDto implements Serializable {
    /**
     * The enable fields are plain ints, not booleans. Their unset value is 0, and this class gives
     * no meaning to any value.
     */
    private int enableLocation;
    private int enableAttachment;
    private int enableNotes;
    private int enableContact;
    /**
     * The text fields start null and the setters accept null, so readers must check for it.
     */
    private String locationText;
    private String attachmentText;
    private String notesText;
    private String contactText;
    private String deliveryPageText;

    public String getDeliveryPageText() {
        return deliveryPageText;
    }

    public void setDeliveryPageText(String deliveryPageText) {
        this.deliveryPageText = deliveryPageText;
    }

    public int getEnableLocation() {
        return enableLocation;
    }

    public void setEnableLocation(int enableLocation) {
        this.enableLocation = enableLocation;
    }

    public String getLocationText() {
        return locationText;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public int getEnableAttachment() {
        return enableAttachment;
    }

    public void setEnableAttachment(int enableAttachment) {
        this.enableAttachment = enableAttachment;
    }

    public String getAttachmentText() {
        return attachmentText;
    }

    public void setAttachmentText(String attachmentText) {
        this.attachmentText = attachmentText;
    }

    public int getEnableNotes() {
        return enableNotes;
    }

    public void setEnableNotes(int enableNotes) {
        this.enableNotes = enableNotes;
    }

    public String getNotesText() {
        return notesText;
    }

    public void setNotesText(String notesText) {
        this.notesText = notesText;
    }

    public int getEnableContact() {
        return enableContact;
    }

    public void setEnableContact(int enableContact) {
        this.enableContact = enableContact;
    }

    public String getContactText() {
        return contactText;
    }

    public void setContactText(String contactText) {
        this.contactText = contactText;
    }
}
