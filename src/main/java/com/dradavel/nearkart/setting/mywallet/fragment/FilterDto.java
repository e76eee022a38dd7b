/*
 * Serializable value object holding an int type, a default type and a status title, so it can be
 * passed in a Bundle or Intent extra; each field has a plain getter and setter.
 */
package com.dradavel.nearkart.setting.mywallet.fragment;

import java.io.Serializable;

public class FilterDto implements Serializable {

    private int type;
    private String statusTitle;
    private int defaultType;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatusTitle() {
        return statusTitle;
    }

    public void setStatusTitle(String statusTitle) {
        this.statusTitle = statusTitle;
    }

    public int getDefaultType() {
        return defaultType;
    }

    public void setDefaultType(int defaultType) {
        this.defaultType = defaultType;
    }

}
