package com.mg.aigwxz.network.requests.bean;

/**
 * A PPT template: name, cover image, file link and the user's favourite status.
 */
public class ListPptTemplateItemBean {
    private String id;
    private String fileName;
    private String cover;
    private String status;
    private String fileLink;

    public String getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getCover() {
        return cover;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFileLink() {
        return fileLink;
    }
}
