/*
 * Declares three callbacks, each taking only an item position.
 */
package com.dradavel.nearkart.listener;

public interface HomeListener {

    void selectItem(int position);
    void navigation(int position);
    void likeItem(int position);
}
