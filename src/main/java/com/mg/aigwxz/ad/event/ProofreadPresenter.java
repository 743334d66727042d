package com.mg.aigwxz.ad.event;

import android.content.Context;

import com.google.gson.JsonObject;
import com.mg.aigwxz.callback.RequestCallback;

/**
 * Text proofreading in two steps: command 1080 hands out a token, command 1081 checks a text with
 * it and answers a ProofreadResult.
 */
public class ProofreadPresenter {
    private final Context context;

    public ProofreadPresenter(Context context) {
        this.context = context;
    }

    public void proofread(RequestCallback callback) {
        ApiClient.request(context, "1080", "{}", 0, callback);
    }

    public void highlight(String token, String content, RequestCallback callback) {
        JsonObject params = new JsonObject();
        params.addProperty("token", token);
        params.addProperty("content", content);
        ApiClient.request(context, "1081", params.toString(), 0, callback);
    }
}
