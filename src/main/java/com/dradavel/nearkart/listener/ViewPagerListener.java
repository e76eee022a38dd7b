/*
 * Declares one callback that takes a group position and an item position.
 */
package com.dradavel.nearkart.listener;

public interface ViewPagerListener {

    void selectItem(int groupPosition,int position);


}
