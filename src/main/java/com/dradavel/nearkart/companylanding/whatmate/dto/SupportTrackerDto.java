/*
 * Holds one support-tracker request as plain mutable fields with no logic of its own: category,
 * description, notes from each side, priority, status, dates and attached files. Status, priority,
 * category and parent are int codes whose meanings are not defined in this class.
 */
package com.dradavel.nearkart.companylanding.whatmate.dto;

import java.util.ArrayList;
import java.util.Calendar;

public class SupportTrackerDto {

    /**
     * Stored by reference as given, and null until setAttachmentList is called.
     */
    private ArrayList<AttachmentDto> attachmentList;
    private int categoryId;
    private String categoryTitle;
    /**
     * The Calendar is kept by reference, so a later change to it shows through getCreatedDate.
     */
    private Calendar createdDate;
    private String description;
    private String infoToSender;
    /**
     * An int, so it reads as 0 when never set.
     */
    private int parentId;
    /**
     * An int code that reads as 0 until set; nothing here limits its range.
     */
    private int priority;
    private String receiverNotes;
    private String senderNotes;
    /**
     * An int code like priority, with no range check.
     */
    private int status;
    private Calendar updatedDate;

    public void setAttachmentList(ArrayList<AttachmentDto> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public Calendar getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Calendar createdDate) {
        this.createdDate = createdDate;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInfoToSender(String infoToSender) {
        this.infoToSender = infoToSender;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setReceiverNotes(String receiverNotes) {
        this.receiverNotes = receiverNotes;
    }

    public void setSenderNotes(String senderNotes) {
        this.senderNotes = senderNotes;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Calendar getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Calendar updatedDate) {
        this.updatedDate = updatedDate;
    }
}
