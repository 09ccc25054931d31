/*
 * Mutable holder for one contact. The name and service are set in the constructor; the id and
 * image URL are set only through setters.
 */
package ru.dalletro.android.models;

public class ContactsItem {

    private String contactName;
    /**
     * Stays 0 until setContactId is called.
     */
    private long    contactId;
    /**
     * Stays null until setContactImageUrl is called.
     */
    private String  contactImageUrl;
    private String  contactService;

    public ContactsItem(String name, String contactService) {
        contactName = name;
        this.contactService = contactService;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactService() {
        return contactService;
    }

    public void setContactService(String contactService) {
        this.contactService = contactService;
    }

    public long getContactId() {
        return contactId;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getContactImageUrl() {
        return contactImageUrl;
    }

    public void setContactImageUrl(String contactImageUrl) {
        this.contactImageUrl = contactImageUrl;
    }
}
