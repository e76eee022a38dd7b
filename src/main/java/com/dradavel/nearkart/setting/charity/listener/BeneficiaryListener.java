/*
 * Callback that the beneficiary list adapter invokes with the position of a tapped row.
 */
package com.dradavel.nearkart.setting.charity.listener;

public interface BeneficiaryListener {
    void selectItem(int position );
}
