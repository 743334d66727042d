/*
 * Packs the feedback fields into one JSON object and sends it as command 1090 through ApiClient;
 * the callback runs on the main thread.
 */
package com.mg.aigwxz.ad.event;

import android.content.Context;

import com.google.gson.JsonObject;
import com.mg.aigwxz.callback.RequestCallback;

/**
 * Sends feedback and evaluations (command 1090).
 */
public class SubmitRequest {
    private final Context context;

    public SubmitRequest(Context context) {
        this.context = context;
    }

    public void submit(String title, String type, String content, String mobile, String picUrls, RequestCallback callback) {
        // A null argument is stored as JSON null rather than dropped, so all five keys are always
        // present.
        JsonObject params = new JsonObject();
        params.addProperty("title", title);
        params.addProperty("type", type);
        params.addProperty("content", content);
        params.addProperty("mobile", mobile);
        params.addProperty("picUrls", picUrls);
        ApiClient.request(context, "1090", params.toString(), 0, callback);
    }
}
