/*
 * Sends the PPT list and update commands through ApiClient, with params serialized by GsonUtils as
 * the command's param. Answers reach the callback on the main thread. The context is kept because
 * ApiClient reads the network error text from it.
 */
package com.mg.aigwxz.ad.event;

import android.content.Context;

import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.utils.GsonUtils;

import java.util.HashMap;

/**
 * The user's generated PPTs: command 1074 lists them page by page, 1075 renames or deletes one.
 */
public class PPTWorkRequest {
    private final Context context;

    public PPTWorkRequest(Context context) {
        this.context = context;
    }

    public void getPptWorks(HashMap<String, Object> params, RequestCallback callback) {
        ApiClient.request(context, "1074", GsonUtils.beanToJson(params), 0, callback);
    }

    public void updatePptWork(HashMap<String, Object> params, RequestCallback callback) {
        ApiClient.request(context, "1075", GsonUtils.beanToJson(params), 0, callback);
    }
}
