/*
 * Holds one attachment choice for the grid: a drawable resource id for the icon and the title
 * shown with it. Being Serializable, it can be placed in an Intent or Bundle.
 */
package com.dradavel.nearkart.setting.signup.dto;

import java.io.Serializable;

public class AttachmentItemDto implements Serializable {

    private int attachmentIcon;
    private String attachmentTitle;

    public AttachmentItemDto(int attachmentIcon, String attachmentTitle) {
        this.attachmentIcon = attachmentIcon;
        this.attachmentTitle = attachmentTitle;
    }

    public int getAttachmentIcon() {
        return attachmentIcon;
    }

    public void setAttachmentIcon(int attachmentIcon) {
        this.attachmentIcon = attachmentIcon;
    }

    public String getAttachmentTitle() {
        return attachmentTitle;
    }

    public void setAttachmentTitle(String attachmentTitle) {
        this.attachmentTitle = attachmentTitle;
    }
}
