package com.dradavel.nearkart.item.dto;

import java.io.Serializable;

/**
 * Holds one delivery option: its code, name, default flag, sequence number and enable flag. All
 * numeric fields default to 0 until set. The setters accept any value, so ordering by seqNo or
 * filtering by isEnable falls to the callers.
 */
public class DeliveryTypeDto implements Serializable {

    private int deliveryTypeCode;
    private String deliveryTypeName;
    /**
     * A plain int with no check that it is limited to 0 or 1.
     */
    private int defaultType;
    private int seqNo;
    private int isEnable;

    public int getDeliveryTypeCode() {
        return deliveryTypeCode;
    }

    public void setDeliveryTypeCode(int deliveryTypeCode) {
        this.deliveryTypeCode = deliveryTypeCode;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.deliveryTypeName = deliveryTypeName;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
