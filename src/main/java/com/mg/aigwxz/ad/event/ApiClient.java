/*
 * Builds the app's command requests and sends them over one shared OkHttp client. Each answer
 * becomes a RequestCallback call. buildRequest merges the base params with the command and its
 * parameters, request enqueues the result, and answer parses the reply on OkHttp's thread. answer
 * then posts exactly one callback to the main thread. FileUploader and StreamRequester reuse
 * client, buildRequest and answer.
 */
package com.mg.aigwxz.ad.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.utils.Base64DES;
import com.mg.aigwxz.utils.GsonUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import applog.core.util.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one server command: the base params, "cmd" and the caller's json as "param", encrypted with
 * the command id, to BASE_URL + "api/" + cmd. The server answers {code, message, data}; code 200
 * gives onSuccess(data), any other code onFailed(message), both on the main thread.
 */
public class ApiClient {

    /**
     * A read may wait up to 180 seconds before the call fails.
     */
    public static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(180, TimeUnit.SECONDS)
            .build();
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Request buildRequest(String cmd, String json) {
        // The base params become the top-level fields. cmd and param are added afterwards, so they
        // replace any base field of the same name.
        JsonObject body = GsonUtils.buildGson().toJsonTree(ChatApi.getInstance().buildBaseParams()).getAsJsonObject();
        body.addProperty("cmd", cmd);
        // json must be valid JSON; a malformed string throws here, on the caller's thread, before
        // anything is sent.
        body.add("param", JsonParser.parseString(json));
        return new Request.Builder()
                .url(AppConstants.BASE_URL + "api/" + cmd)
                .post(RequestBody.create(MediaType.parse("application/json"), Base64DES.encrypt2(body.toString(), cmd)))
                .build();
    }

    public static void request(Context context, String cmd, String json, int flag, RequestCallback callback) {
        client.newCall(buildRequest(cmd, json)).enqueue(answer(context, cmd, callback));
    }

    /**
     * Reads a {code, message, data} answer for the callback, on the main thread; tag names the call
     * in the log.
     */
    public static Callback answer(Context context, String tag, RequestCallback callback) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.log(tag + " " + e.getMessage());
                mainHandler.post(() -> callback.onFailed(context.getString(R.string.network_error)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Starts as the network error text, which the callback gets if the body is not a
                // JSON object or lacks code or, on a non-200 code, message.
                String message = context.getString(R.string.network_error);
                try {
                    JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    if (answer.get("code").getAsInt() == 200) {
                        JsonElement data = answer.get("data");
                        // For example, data {"id":5} gives the text {"id":5}, data "abc" gives abc
                        // without quotes, and missing or null data gives an empty string.
                        String text = data == null || data.isJsonNull() ? ""
                                : data.isJsonPrimitive() ? data.getAsString() : data.toString();
                        mainHandler.post(() -> callback.onSuccess(text));
                        return;
                    }
                    message = answer.get("message").getAsString();
                } catch (Exception e) {
                    Logger.log(tag + " " + e.getMessage());
                }
                final String failure = message;
                mainHandler.post(() -> callback.onFailed(failure));
            }
        };
    }
}
