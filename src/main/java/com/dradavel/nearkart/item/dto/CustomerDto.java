/*
 * Holds a customer's id, name and picture as three Strings, all null until their setters run.
 * Because it is Serializable and has only String fields, it can be written into an Intent extra
 * with nothing else to prepare.
 */
package com.dradavel.nearkart.item.dto;

import java.io.Serializable;

/**
 * A customer linked to an order. Serializable: it is carried as an Intent extra.
 */
public class CustomerDto implements Serializable {

    private String customerId;
    private String customerName;
    private String profilePicture;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }
}
