package com.mg.aigwxz.service.report;

import com.google.gson.JsonObject;
import com.mg.aigwxz.GwxzApplication;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.callback.TextListener;
import com.mg.aigwxz.network.db.UserSession;

import applog.core.util.Logger;

/**
 * Asks the server for the ban state of the signed-in user (command 1095) and hands the answer
 * {"users":[{"userId","status"}]} to the listener.
 */
public class EventReporter {

    public void report(TextListener listener) {
        JsonObject params = new JsonObject();
        params.addProperty("userId", UserSession.userId);
        ApiClient.request(GwxzApplication.getInstance(), "1095", params.toString(), 0, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                listener.onText(data);
            }

            @Override
            public void onFailed(String message) {
                Logger.log("ban list " + message);
            }
        });
    }
}
