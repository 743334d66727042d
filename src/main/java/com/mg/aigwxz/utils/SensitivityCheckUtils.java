/*
 * Sends text to the server for a sensitive-word check and turns the asynchronous reply into one of
 * three outcomes for a listener. The request body is a JSON object holding the text under
 * "content". The reply is parsed into IllegalBean, and its word list decides the code.
 */
package com.mg.aigwxz.utils;

import android.content.Context;

import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.callback.OnSensitivityCheckListener;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.network.requests.bean.IllegalBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SensitivityCheckUtils {
    /**
     * Asks the server for the sensitive words in the text. The listener gets 0 with an empty list
     * when there are none, 1 with the words found, or -1 when the check failed.
     */
    public static void sensitivityCheck(Context context, String text, OnSensitivityCheckListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("content", text);
        ApiClient.request(context, "1009", GsonUtils.beanToJson(params), 0, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                IllegalBean bean = GsonUtils.jsonToBean(data, IllegalBean.class);
                // A reply that Gson cannot parse is reported the same way as a failed request,
                // with code -1.
                if (bean == null) {
                    listener.checkText(-1, new ArrayList<>(), text);
                    return;
                }
                List<String> words = bean.getIllegalTexts();
                // A missing list counts as no words, so the listener never receives a null list on
                // any path.
                if (words == null || words.isEmpty()) {
                    listener.checkText(0, new ArrayList<>(), text);
                } else {
                    listener.checkText(1, words, text);
                }
            }

            @Override
            public void onFailed(String message) {
                listener.checkText(-1, new ArrayList<>(), text);
            }
        });
    }
}
