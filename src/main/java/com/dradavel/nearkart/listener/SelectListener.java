/*
 * Declares two callbacks, one with a single position and one with group and item positions.
 */
package com.dradavel.nearkart.listener;

public interface SelectListener {

    void selectItem(int position);
    void selectGroupItem(int groupPosition, int position);
}
