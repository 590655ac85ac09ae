/*
 * Mutable holder pairing a ContactBean with a boolean flag, each with a plain getter and setter;
 * unset fields stay null and false.
 */
package com.td.muticalendar.entity;

public class ContactInfo {

    private ContactBean contact;
    private boolean contactFlag;

    public boolean isContactFlag() {
        return contactFlag;
    }

    public void setContactFlag(boolean contactFlag) {
        this.contactFlag = contactFlag;
    }

    public ContactBean getContact() {
        return contact;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

}
