package com.dradavel.nearkart.companylanding.whatmate.listener;

/**
 * Row actions of the sales inventory list. Each gets the row's position in the shown list.
 */
public interface SalesInventoryInterface {

    void changeItem(int position, int quantity);

    void selectItem(int position);

    void unSelectItem(int position);
}
