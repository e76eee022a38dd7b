/*
 * Callback the notification list uses to report which row was tapped.
 */
package com.dradavel.nearkart.notification.listener;

import com.dradavel.nearkart.notification.dto.NotificationDto;

public interface NotificationListener {
    public void selectItem(int position, NotificationDto d);
}
