package com.mg.aigwxz.api.request;

import android.content.Context;

import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.callback.ClipResultCallback;

import applog.core.util.Logger;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

/**
 * Streams a chat answer: the conversation (a JSON list of {role, content}) goes out as command
 * 1040 under "messages"; every server event reaches onDialogAction on the network thread, then onClose or onFailed.
 */
public class StreamRequester {
    public StreamRequester(Context context) {
    }

    public void send(String json, ClipResultCallback callback) {
        EventSources.createFactory(ApiClient.client).newEventSource(ApiClient.buildRequest("1040", "{\"messages\":" + json + "}"), new EventSourceListener() {
            @Override
            public void onEvent(EventSource eventSource, String id, String type, String data) {
                callback.onDialogAction(eventSource, json, type, data);
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable t, Response response) {
                Logger.log("chat stream failed " + (t != null ? t.getMessage() : response));
                callback.onFailed();
            }

            @Override
            public void onClosed(EventSource eventSource) {
                callback.onClose();
            }
        });
    }
}
