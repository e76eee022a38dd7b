/*
 * Callback interface with one method that receives an item position.
 */
package com.dradavel.nearkart.companylanding.listener;

public interface BookmarkListener {
    public void takeActions(int position);
}
