/*
 * Couples a numeric currency id with the symbol shown to users; both are stored as given.
 */
package com.dradavel.nearkart.companylanding.whatmate.dto;

import java.io.Serializable;

/**
 * A currency. Serializable: it is the Intent extra "currencyDto".
 */
public class CurrencyDto implements Serializable {

    /**
     * Because the field is a primitive int, an unset id reads as 0.
     */
    private int currencyId;
    private String currencySymbol;

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }
}
