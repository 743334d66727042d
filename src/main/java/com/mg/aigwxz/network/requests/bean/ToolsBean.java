/*
 * Extends TextBean with a description, a list of example questions as TextBeans and the two texts
 * of a first exchange. These are parceled after the TextBean fields.
 */
package com.mg.aigwxz.network.requests.bean;

import android.os.Parcel;

import java.util.List;

/**
 * What a chat screen starts with: a description, example questions and an optional first exchange
 * (firstContent asked, secondContent answered).
 */
public class ToolsBean extends TextBean {
    private String desc;
    private List<TextBean> questionList;
    public String firstContent;
    public String secondContent;

    public ToolsBean() {
    }

    protected ToolsBean(Parcel in) {
        // super(in) must come first: the parcel starts with TextBean's id, title and content, and
        // this class's fields follow in the order writeToParcel writes them.
        super(in);
        desc = in.readString();
        // createTypedArrayList gives null for a list that was written as null, so getQuestionList
        // can return null.
        questionList = in.createTypedArrayList(TextBean.CREATOR);
        firstContent = in.readString();
        secondContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(desc);
        dest.writeTypedList(questionList);
        dest.writeString(firstContent);
        dest.writeString(secondContent);
    }

    public String getDesc() {
        return desc;
    }

    public List<TextBean> getQuestionList() {
        return questionList;
    }

    /**
     * This hides TextBean.CREATOR, so a parcelled ToolsBean is rebuilt as a ToolsBean with its
     * extra fields.
     */
    public static final Creator<ToolsBean> CREATOR = new Creator<ToolsBean>() {
        @Override
        public ToolsBean createFromParcel(Parcel in) {
            return new ToolsBean(in);
        }

        @Override
        public ToolsBean[] newArray(int size) {
            return new ToolsBean[size];
        }
    };
}
