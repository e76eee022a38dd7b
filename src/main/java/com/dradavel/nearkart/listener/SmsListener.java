/*
 * Declares one callback that receives message text as a string.
 */
package com.dradavel.nearkart.listener;

public interface SmsListener {

  void messageReceived(String messageText);

}
