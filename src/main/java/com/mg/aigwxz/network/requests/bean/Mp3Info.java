/*
 * A plain holder for one picked file's name, path or link, title, duration and size. fileSize is
 * text and has a setter but no getter.
 */
package com.mg.aigwxz.network.requests.bean;

/**
 * A local media or document file picked by the user.
 */
public class Mp3Info {
    private String fileName;
    private String url;
    private String title;
    /**
     * When filled by LocalMusic this is MediaStore's duration, in milliseconds.
     */
    private long duration;
    private String fileSize;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
