/*
 * Holds one generated PPT as listed for the user. status is an int code: 0 while it is being made,
 * 2 when it failed, and any other value when it is done. Only pptName can be changed after
 * reading.
 */
package com.mg.aigwxz.network.requests.bean;

/**
 * A PPT the user generated: status 0 = being made, 2 = failed, any other = done.
 */
public class PPTWorkItemBean {
    private String id;
    private String pptName;
    private String outlineId;
    private String taskId;
    private int status;

    public String getId() {
        return id;
    }

    public String getPptName() {
        return pptName;
    }

    public void setPptName(String pptName) {
        this.pptName = pptName;
    }

    public String getOutlineId() {
        return outlineId;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getStatus() {
        return status;
    }
}
