/*
 * A Parcelable pair of title and content plus an int id, which ToolsBean extends. The parcel holds
 * id, title and content in that order.
 */
package com.mg.aigwxz.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A titled text: a home shortcut (id picks its screen), a writing template or an example question.
 */
public class TextBean implements Parcelable {
    public int id;
    public String title;
    public String content;

    public TextBean() {
    }

    /**
     * id stays 0 with this constructor.
     */
    public TextBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    /**
     * Protected so the subclass constructor can read these three fields first, before its own.
     */
    protected TextBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TextBean> CREATOR = new Creator<TextBean>() {
        @Override
        public TextBean createFromParcel(Parcel in) {
            return new TextBean(in);
        }

        @Override
        public TextBean[] newArray(int size) {
            return new TextBean[size];
        }
    };
}
