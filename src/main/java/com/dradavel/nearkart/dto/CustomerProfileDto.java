/*
 * Holds another user's profile fields as plain Strings: each starts null, setters store values
 * unchanged and getters return them as stored. Unlike the Intent DTOs beside it, it does not
 * implement Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package com.dradavel.nearkart.dto;

/**
 * The public profile of another user.
 */
public class CustomerProfileDto {

    private String about;
    private String city;
    private String jobTitle;
    private String name;
    private String organization;
    /**
     * Kept as whatever text was set; nothing here loads or checks it.
     */
    private String profilePicture;

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }
}
