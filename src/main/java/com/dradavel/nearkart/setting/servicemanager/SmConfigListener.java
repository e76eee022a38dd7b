/*
 * Callback taking a list position and a new status for it.
 */
package com.dradavel.nearkart.setting.servicemanager;

public interface SmConfigListener {
    void selectItem(int position,int status);
}
