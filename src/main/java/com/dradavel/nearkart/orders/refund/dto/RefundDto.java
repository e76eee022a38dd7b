/*
 * Carries one refund request as plain serializable fields: order number, chosen reason, customer
 * and internal comments, status, amount with its branch currency, time text and request id. Each
 * getter returns its field and each setter stores its argument without any check, so unset fields
 * hold Java defaults (null, 0, 0.0, false). The refund list adapter reads the reason name,
 * comments, date text, status, order number and request id from it to fill a row and open the
 * request screen.
 */
package com.dradavel.nearkart.orders.refund.dto;

import java.io.Serializable;

public class RefundDto implements Serializable {
    private String orderNo;
    private int reasonId;
    private String reasonName;
    private String refundComments;
    private int type;
    /**
     * Kept as an int, separate from the boolean isInternal extra the list adapter sends when it
     * opens a request.
     */
    private int isInternal;
    private String internalComments;
    private int refundStatusId;
    private String refundStatus;
    /**
     * The amount is a bare double; branchCurrencyId and branchCurrencyTitle say which currency it
     * is in.
     */
    private double refundAmount;
    private int branchCurrencyId;
    private String branchCurrencyTitle;
    /**
     * Date and time stay as text; the list adapter parses it with the server format and shows it
     * as received when parsing fails.
     */
    private String dateTime;
    /**
     * Its accessors are isReasonSelected and setReasonSelected, the bean style for a boolean, not
     * getIsReasonSelected.
     */
    private boolean isReasonSelected;
    private int refundRequestId;

    public int getReasonId() {
        return reasonId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public String getReasonName() {
        return reasonName;
    }

    public void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRefundStatusId() {
        return refundStatusId;
    }

    public void setRefundStatusId(int refundStatusId) {
        this.refundStatusId = refundStatusId;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public boolean isReasonSelected() {
        return isReasonSelected;
    }

    public void setReasonSelected(boolean reasonSelected) {
        isReasonSelected = reasonSelected;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRefundComments() {
        return refundComments;
    }

    public void setRefundComments(String refundComments) {
        this.refundComments = refundComments;
    }

    public int getIsInternal() {
        return isInternal;
    }

    public void setIsInternal(int isInternal) {
        this.isInternal = isInternal;
    }

    public String getInternalComments() {
        return internalComments;
    }

    public void setInternalComments(String internalComments) {
        this.internalComments = internalComments;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    public int getBranchCurrencyId() {
        return branchCurrencyId;
    }

    public void setBranchCurrencyId(int branchCurrencyId) {
        this.branchCurrencyId = branchCurrencyId;
    }

    public String getBranchCurrencyTitle() {
        return branchCurrencyTitle;
    }

    public void setBranchCurrencyTitle(String branchCurrencyTitle) {
        this.branchCurrencyTitle = branchCurrencyTitle;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getRefundRequestId() {
        return refundRequestId;
    }

    public void setRefundRequestId(int refundRequestId) {
        this.refundRequestId = refundRequestId;
    }
}
