package com.dradavel.nearkart.companylanding.whatmate.dto;

import java.io.Serializable;

/**
 * An attached file. Serializable: lists of it are the Intent extra "attachmentList".
 */
public class AttachmentDto implements Serializable {

    private String fileName;
    private String fileUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
