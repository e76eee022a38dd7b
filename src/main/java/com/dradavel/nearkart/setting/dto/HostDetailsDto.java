/*
 * Holds a host's availability flag, services, payment terms, attachment names and weekly slots
 * together, so that HostViewActivity can fill it from one server reply and hand it to HostActivity
 * as a single extra.
 */
package com.dradavel.nearkart.setting.dto;

import com.dradavel.nearkart.setting.host.dto.HostDayDto;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A host profile. Serializable: it is the Intent extra "hostDetailsDto". services and
 * paymentTerms start as "" because HostActivity trims them without null checks.
 */
public class HostDetailsDto implements Serializable {

    private ArrayList<String> attachmentList;
    private ArrayList<HostDayDto> dayList;
    /**
     * HostViewActivity shows the available text only for 1; any other value, including the default
     * 0, shows the no-service text.
     */
    private int hostFlag;
    private String paymentTerms = "";
    private String services = "";

    public ArrayList<String> getAttachmentList() {
        return attachmentList;
    }

    public void setAttachmentList(ArrayList<String> attachmentList) {
        this.attachmentList = attachmentList;
    }

    public ArrayList<HostDayDto> getDayList() {
        return dayList;
    }

    public void setDayList(ArrayList<HostDayDto> dayList) {
        this.dayList = dayList;
    }

    public int getHostFlag() {
        return hostFlag;
    }

    public void setHostFlag(int hostFlag) {
        this.hostFlag = hostFlag;
    }

    public String getPaymentTerms() {
        return paymentTerms;
    }

    /**
     * The "" start lasts only until a setter runs; passing null here stores null.
     */
    public void setPaymentTerms(String paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public String getServices() {
        return services;
    }

    public void setServices(String services) {
        this.services = services;
    }
}
