package com.dradavel.nearkart.booking.dto;

import java.io.Serializable;

/**
 * A host of a booking. Serializable: it is held by AppointmentDetailDto. Its Strings start as ""
 * so that a booking without host details reads as "no host" (callers trim and compare them
 * without null checks).
 */
public class HostDto implements Serializable {

    private String displayName = "";
    private String hostId = "";
    private String profilePicture = "";
    private String rating = "";

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
