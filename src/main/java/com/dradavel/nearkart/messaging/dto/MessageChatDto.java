/*
 * Holds one chat message's text, sender and receiver ids and names, admin name, read status and
 * time. It is a plain bean with no logic and does not implement Serializable, and its fields start
 * null or 0 until set.
 */
package com.dradavel.nearkart.messaging.dto;

import java.util.Calendar;

/**
 * One chat message. readDatetime is the sent time as parsed from the server and msgDateTime the
 * same moment as display text in local time.
 */
public class MessageChatDto {

    private String message;
    /**
     * Sender and receiver ids are Strings, so compare them with equals rather than ==.
     */
    private String senderId;
    private String receiverId;
    private String adminName;
    private String senderName;
    private String receiverName;
    /**
     * An int with no range check; it is 0 until set.
     */
    private int readStatus;
    /**
     * The getter returns this Calendar itself. Nothing updates msgDateTime if the Calendar is
     * changed later, so the two can drift apart.
     */
    private Calendar readDatetime;
    private String msgDateTime;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public Calendar getReadDatetime() {
        return readDatetime;
    }

    public void setReadDatetime(Calendar readDatetime) {
        this.readDatetime = readDatetime;
    }

    public String getMsgDateTime() {
        return msgDateTime;
    }

    public void setMsgDateTime(String msgDateTime) {
        this.msgDateTime = msgDateTime;
    }
}
