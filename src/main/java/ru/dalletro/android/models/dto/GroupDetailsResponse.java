/*
 * Group details model that adds a contacts list and a description, read from the JSON keys
 * contacts and description, to the fields inherited from ServiceProvider.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.dalletro.android.models.ServiceProvider;

public class GroupDetailsResponse extends ServiceProvider {

    @SerializedName("contacts")
    private List<ContactDto> contactDtoList;

    @SerializedName("description")
    private String description;

    /**
     * The first six arguments go unchanged to the ServiceProvider constructor; only the contact
     * list and the description are stored in this class.
     */
    public GroupDetailsResponse(final long id, String name, String address, String phone, String site, String status, List<ContactDto> contactDtoList, String description) {
        super(id, name, address, phone, site, status);
        this.contactDtoList = contactDtoList;
        this.description = description;
    }

    public List<ContactDto> getContactDtoList() {
        return contactDtoList;
    }

    public void setContactDtoList(List<ContactDto> contactDtoList) {
        this.contactDtoList = contactDtoList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
