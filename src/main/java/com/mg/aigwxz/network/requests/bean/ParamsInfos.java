/*
 * One class serves both levels of a writing request: the outer object uses base and param, base
 * fills the device and user fields, and param fills the writing fields. It is also Parcelable,
 * writing every field in a fixed order and reading them back in the same order.
 */
package com.mg.aigwxz.network.requests.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parameters of a writing request. The request body is a ParamsInfos whose base holds the device
 * and user fields and whose param holds the writing parameters; it is sent as Gson JSON and handed
 * between screens as a Parcelable.
 */
public class ParamsInfos implements Parcelable {
    public String content;
    public String promptId;
    public String changeType;
    public String outlineText;
    public String longText;
    public String cmd;
    public int intensity;
    public int maxOutputWords;
    public boolean isSecProduce;
    /**
     * The list is written as a string list and the map as one Serializable, so a null list or map
     * comes back from the parcel as null.
     */
    public ArrayList<String> conditions;
    public HashMap<String, String> conditionsMap;
    /**
     * base and param are nested ParamsInfos, parceled recursively through writeParcelable; either
     * may be null.
     */
    public ParamsInfos base;
    public ParamsInfos param;

    public String sha1;
    public String userid;
    public String timestamp;
    public String deviceid;
    public String sid;
    public String osid;
    public String lg;
    public String df;
    public String version;
    public String ua;
    public String ap;
    public String apiVersion;
    public String appId;
    public boolean newFormat;

    public ParamsInfos() {
    }

    @SuppressWarnings("unchecked")
    protected ParamsInfos(Parcel in) {
        content = in.readString();
        promptId = in.readString();
        changeType = in.readString();
        outlineText = in.readString();
        longText = in.readString();
        cmd = in.readString();
        intensity = in.readInt();
        maxOutputWords = in.readInt();
        // Booleans travel as one byte, written as 1 for true and 0 for false; any non-zero byte
        // reads as true.
        isSecProduce = in.readByte() != 0;
        conditions = in.createStringArrayList();
        conditionsMap = (HashMap<String, String>) in.readSerializable();
        // The class loader of ParamsInfos is passed so the nested objects can be rebuilt through
        // this class's CREATOR.
        base = in.readParcelable(ParamsInfos.class.getClassLoader());
        param = in.readParcelable(ParamsInfos.class.getClassLoader());
        sha1 = in.readString();
        userid = in.readString();
        timestamp = in.readString();
        deviceid = in.readString();
        sid = in.readString();
        osid = in.readString();
        lg = in.readString();
        df = in.readString();
        version = in.readString();
        ua = in.readString();
        ap = in.readString();
        apiVersion = in.readString();
        appId = in.readString();
        newFormat = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(promptId);
        dest.writeString(changeType);
        dest.writeString(outlineText);
        dest.writeString(longText);
        dest.writeString(cmd);
        dest.writeInt(intensity);
        dest.writeInt(maxOutputWords);
        dest.writeByte((byte) (isSecProduce ? 1 : 0));
        dest.writeStringList(conditions);
        dest.writeSerializable(conditionsMap);
        dest.writeParcelable(base, flags);
        dest.writeParcelable(param, flags);
        dest.writeString(sha1);
        dest.writeString(userid);
        dest.writeString(timestamp);
        dest.writeString(deviceid);
        dest.writeString(sid);
        dest.writeString(osid);
        dest.writeString(lg);
        dest.writeString(df);
        dest.writeString(version);
        dest.writeString(ua);
        dest.writeString(ap);
        dest.writeString(apiVersion);
        dest.writeString(appId);
        dest.writeByte((byte) (newFormat ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel; newArray only
     * allocates the array.
     */
    public static final Creator<ParamsInfos> CREATOR = new Creator<ParamsInfos>() {
        @Override
        public ParamsInfos createFromParcel(Parcel in) {
            return new ParamsInfos(in);
        }

        @Override
        public ParamsInfos[] newArray(int size) {
            return new ParamsInfos[size];
        }
    };
}
