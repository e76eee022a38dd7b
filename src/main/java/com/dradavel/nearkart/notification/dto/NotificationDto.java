/*
 * Holds one notification's type, status, order and payment details, feedback and rating, plus its
 * picture and timestamp, so it can be passed between screens as a Serializable Intent extra. It is
 * a plain bean: setters store values unchanged and nothing is derived. Ints start at 0, amount at
 * 0.0 and references at null. Every field is a primitive, a String or a Calendar, all of them
 * serializable types, so no field needs to be transient.
 */
package com.dradavel.nearkart.notification.dto;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A notification of the user. Serializable: it is the Intent extra "notificationDto".
 */
public class NotificationDto implements Serializable {

    /**
     * A double carries binary floating-point rounding; for example 0.1 + 0.2 gives
     * 0.30000000000000004. Format it before showing it and avoid exact equality checks.
     */
    private double amount;
    /**
     * Text here, while AppointmentDetailDto holds branchCode as an int.
     */
    private String branchCode;
    private String currencyTitle;
    /**
     * The getter returns the stored Calendar itself, so changing it changes this notification's
     * time.
     */
    private Calendar dateAndTime;
    private String description;
    private String feedback;
    private String feedbackSign;
    /**
     * feedbackStatus, feedback, feedbackSign and rating are separate fields with no checks linking
     * them, and rating accepts any int.
     */
    private int feedbackStatus;
    private String groupId;
    private int isRead;
    private int notificationId;
    private String notificationPicture;
    /**
     * A plain int with no range check, so code that branches on it has to handle values it does
     * not recognise.
     */
    private int notificationType;
    /**
     * Text here, while AppointmentDetailDto keeps orderNo as an int.
     */
    private String orderNo;
    private String parentId;
    private String purposeOfPayment;
    private int rating;
    private String referenceNo;
    /**
     * statusId and statusTitle are set separately, so nothing keeps the number and its title in
     * step.
     */
    private int statusId;
    private String statusTitle;
    private String title;
    private String whatmateId;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getCurrencyTitle() {
        return currencyTitle;
    }

    public void setCurrencyTitle(String currencyTitle) {
        this.currencyTitle = currencyTitle;
    }

    public Calendar getDateAndTime() {
        return dateAndTime;
    }

    public void setDateAndTime(Calendar dateAndTime) {
        this.dateAndTime = dateAndTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedbackSign() {
        return feedbackSign;
    }

    public void setFeedbackSign(String feedbackSign) {
        this.feedbackSign = feedbackSign;
    }

    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationPicture() {
        return notificationPicture;
    }

    public void setNotificationPicture(String notificationPicture) {
        this.notificationPicture = notificationPicture;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPurposeOfPayment() {
        return purposeOfPayment;
    }

    public void setPurposeOfPayment(String purposeOfPayment) {
        this.purposeOfPayment = purposeOfPayment;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWhatmateId() {
        return whatmateId;
    }

    public void setWhatmateId(String whatmateId) {
        this.whatmateId = whatmateId;
    }
}
