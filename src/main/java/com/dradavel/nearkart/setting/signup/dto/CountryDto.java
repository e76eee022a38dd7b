package com.dradavel.nearkart.setting.signup.dto;

import java.io.Serializable;

/**
 * One country. countryCode is the dialling code shown in the ISD fields (for example "+91") and
 * countryIsd the two-letter ISO code the localized name is looked up by (for example "IN").
 */
public class CountryDto implements Serializable {

    private String countryName;
    private String countryCode;
    private String countryIsd;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryIsd() {
        return countryIsd;
    }

    public void setCountryIsd(String countryIsd) {
        this.countryIsd = countryIsd;
    }
}
