/*
 * Holds one conversation group's id, title, last message, picture, status, unread count and time
 * for a list row. It is a plain bean with no logic and does not implement Serializable. Reference
 * fields start null and int fields start 0.
 */
package com.dradavel.nearkart.messaging.dto;

import java.util.Calendar;

public class MessageGroupDto {

    private String branchCode;
    /**
     * dateTime and dateTimeString have separate setters, so the text is not refreshed when the
     * Calendar changes. The getter also returns the Calendar by reference, so changes made through
     * it affect this group.
     */
    private Calendar dateTime;
    private String dateTimeString;
    private String groupId;
    private String groupTitle;
    private String lastMessage;
    private String profilePicture;
    /**
     * status and statusTitle are likewise separate setters, with nothing linking the number to its
     * title.
     */
    private int status;
    private String statusTitle;
    /**
     * It is 0 until set, and setUnReadCount accepts any int, negatives included.
     */
    private int unReadCount;

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public Calendar getDateTime() {
        return dateTime;
    }

    public void setDateTime(Calendar dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTimeString() {
        return dateTimeString;
    }

    public void setDateTimeString(String dateTimeString) {
        this.dateTimeString = dateTimeString;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
