package com.dradavel.nearkart.dto;

/**
 * One pushed announcement, kept in the stored announcement list (Gson writes the fields).
 */
public class AnnouncementNotificationDto {

    private String title;
    private String image;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
