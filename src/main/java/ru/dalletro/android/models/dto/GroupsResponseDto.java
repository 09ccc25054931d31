/*
 * Gson fills this from the groups.search payload, reading each item into a ServiceProvider; count
 * is the total number of matches and may exceed the size of this page's list.
 */
package ru.dalletro.android.models.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.dalletro.android.models.ServiceProvider;

/**
 * The "response" object of groups.search: the total count and one page of groups.
 */
public class GroupsResponseDto {

    @SerializedName("count")
    private int count;

    /**
     * Null when the payload has no items field.
     */
    @SerializedName("items")
    private List<ServiceProvider> serviceProviderList;

    /**
     * Sets only the list; count stays 0.
     */
    public GroupsResponseDto(List<ServiceProvider> serviceProviderList) {
        this.serviceProviderList = serviceProviderList;
    }

    public int getCount() {
        return count;
    }

    public List<ServiceProvider> getServiceProviderList() {
        return serviceProviderList;
    }

    public void setServiceProviderList(List<ServiceProvider> serviceProviderList) {
        this.serviceProviderList = serviceProviderList;
    }
}
