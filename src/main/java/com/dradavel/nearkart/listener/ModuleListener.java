/*
 * Declares one callback that receives a group position and an item position.
 */
package com.dradavel.nearkart.listener;

public interface ModuleListener {

  void selectItem(int groupPosition, int position);
}
