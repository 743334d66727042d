/*
 * Carries one refresh notice: a type string chosen at construction, plus optional fields that each
 * type fills in as needed. Every other field starts as null, or 0 for index, and keeps that value
 * unless its setter is called. A reader must therefore check type before relying on any field.
 */
package com.mg.aigwxz.utils.rxbus;

import com.mg.aigwxz.network.requests.bean.ListPptTemplateItemBean;
import com.mg.aigwxz.network.requests.bean.Mp3Info;

import java.util.List;

/**
 * What is posted on the "refresh" bus tag; type says which screen acts on it and which fields
 * it carries.
 */
public class RefreshEvent {
    /**
     * type is public and can be reassigned directly, unlike the other fields, and is the only
     * value the constructor takes.
     */
    public String type;
    private Mp3Info mp3Info;
    private String tradeno;
    /**
     * Left unset, index reads as 0, which cannot be told apart from an explicit 0.
     */
    private int index;
    private String stepWriteSummary;
    private String stepWriteTitle;
    private String stepWriteKeyword;
    private String stepWriteTopic;
    private String stepWriteResult;
    /**
     * numSize is held as a String, so any numeric meaning is parsed by the reader.
     */
    private String numSize;
    /**
     * The setters store list references as given, without copying. Later changes the sender makes
     * to a list are seen by every holder of the event.
     */
    private List<String> condition;
    private List<String> stepWriteOutline;
    private String id;
    /**
     * The template object is shared by reference in the same way as the lists, so changes to it
     * after posting show through.
     */
    private ListPptTemplateItemBean template;

    public RefreshEvent(String type) {
        this.type = type;
    }

    public Mp3Info getMp3Info() {
        return mp3Info;
    }

    public void setMp3Info(Mp3Info mp3Info) {
        this.mp3Info = mp3Info;
    }

    public String getTradeno() {
        return tradeno;
    }

    public void setTradeno(String tradeno) {
        this.tradeno = tradeno;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStepWriteSummary() {
        return stepWriteSummary;
    }

    public void setStepWriteSummary(String stepWriteSummary) {
        this.stepWriteSummary = stepWriteSummary;
    }

    public String getStepWriteTitle() {
        return stepWriteTitle;
    }

    public void setStepWriteTitle(String stepWriteTitle) {
        this.stepWriteTitle = stepWriteTitle;
    }

    public String getStepWriteKeyword() {
        return stepWriteKeyword;
    }

    public void setStepWriteKeyword(String stepWriteKeyword) {
        this.stepWriteKeyword = stepWriteKeyword;
    }

    public String getStepWriteTopic() {
        return stepWriteTopic;
    }

    public void setStepWriteTopic(String stepWriteTopic) {
        this.stepWriteTopic = stepWriteTopic;
    }

    public String getStepWriteResult() {
        return stepWriteResult;
    }

    public void setStepWriteResult(String stepWriteResult) {
        this.stepWriteResult = stepWriteResult;
    }

    public String getNumSize() {
        return numSize;
    }

    public void setNumSize(String numSize) {
        this.numSize = numSize;
    }

    public List<String> getCondition() {
        return condition;
    }

    public void setCondition(List<String> condition) {
        this.condition = condition;
    }

    public List<String> getStepWriteOutline() {
        return stepWriteOutline;
    }

    public void setStepWriteOutline(List<String> stepWriteOutline) {
        this.stepWriteOutline = stepWriteOutline;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ListPptTemplateItemBean getTemplate() {
        return template;
    }

    public void setTemplate(ListPptTemplateItemBean template) {
        this.template = template;
    }
}
