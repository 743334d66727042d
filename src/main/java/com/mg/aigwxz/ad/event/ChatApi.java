/*
 * Sends streaming text commands to the backend as server-sent events and relays each event to a
 * ClipResultCallback, through one shared singleton. Each public sender fills a common base
 * envelope with user and device fields, sets its command name and caller param, serialises the
 * envelope with Gson and encrypts it with Base64DES.encrypt2 keyed by a fixed cid. That cid also
 * forms the URL path. sendRequest posts the encrypted text over one lazily built OkHttpClient and
 * keeps the open EventSource, which cancel() can stop. Flagged responses record the caller's param
 * in ChatCache and end the stream, and sendBdStream checks that record before it sends.
 */
package com.mg.aigwxz.ad.event;

import applog.core.util.Logger;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.mg.aigwxz.AppConfig;
import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.GwxzApplication;
import com.mg.aigwxz.callback.ClipResultCallback;
import com.mg.aigwxz.manager.ChatCache;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.network.requests.bean.ChatInfo;
import com.mg.aigwxz.network.requests.bean.IllegalBean;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.utils.Base64DES;
import com.mg.aigwxz.utils.GsonUtils;
import com.mg.aigwxz.utils.Utils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import com.mg.aigwxz.ui.CallbackBridge;
import com.mg.aigwxz.ui.LoadingView;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

/**
 * The LoadingView methods at the end only forward to CallbackBridge, passing this instance as the
 * source.
 */
public class ChatApi implements LoadingView {

    public final static String DEFAULT_TAG = "";
    public final static String DEFAULT_TEXT = "";

    /**
     * <p>以流式方式发送加密后的请求参数</p>
     */
    private void sendRequest(ParamsInfos param, ClipResultCallback callback, String url, ParamsInfos paramsInfos,String paramsJson) {
        // The body is the encrypted string, not raw JSON, though it is sent with the
        // application/json media type.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json"), paramsJson);

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // Only errors raised while the source is being created land here; network and HTTP errors
        // after that reach onFailure instead.
        try {
            // client must already be built, so every public sender calls initClient first. Each
            // call overwrites eventSource, so cancel() only reaches the most recent stream.
            eventSource = EventSources.createFactory(client).newEventSource(request, new EventSourceListener() {
                @Override
                public void onOpen(EventSource eventSource, Response response) {
                    Logger.log("onOpen");
                }

                @Override
                public void onEvent(EventSource eventSource, String id, String type, String json) {
                    Logger.log(json);
                    // Events whose payload does not start with "{" are logged and then dropped
                    // without any callback.
                    if (json.startsWith("{")) {
                        ChatInfo jsonBean = GsonUtils.jsonToBean(json, ChatInfo.class);

                        // The three flagged checks run in order and the first match wins. Each one
                        // stores the caller's param and cancels the stream, so no later events are
                        // handled.
                        if (
                                jsonBean != null
                                        && jsonBean.message != null
                                        && jsonBean.message.contains("illegalTexts")
                        ) {
                            // Only the param's JSON is stored, not the full envelope, because
                            // sendBdStream compares against the param alone.
                            ChatCache.getInstance().setLastRequest(GsonUtils.beanToJson(param));
                            // The message text is itself parsed as JSON to pull out the flagged
                            // phrases.
                            IllegalBean illegalBean = GsonUtils.jsonToBean(jsonBean.message, IllegalBean.class);
                            List<String> illegalTexts = illegalBean.getIllegalTexts();
                            // Only the first entry of data.results is passed on as the third
                            // argument.
                            callback.onSelected(DEFAULT_TEXT, illegalTexts, jsonBean.data.results.get(0));
                            eventSource.cancel();
                        } else if (
                                jsonBean != null
                                        && jsonBean.data != null
                                        && jsonBean.data.getIllegalTexts() != null
                                        && !jsonBean.data.getIllegalTexts().isEmpty()
                        ) {
                            ChatCache.getInstance().setLastRequest(GsonUtils.beanToJson(param));
                            // In this branch the flagged phrases come from data and the server
                            // message is passed as the third argument.
                            callback.onSelected(DEFAULT_TEXT, jsonBean.data.getIllegalTexts(), jsonBean.message);
                            eventSource.cancel();
                        } else if (
                                jsonBean != null
                                        && jsonBean.code == 417
                                        && jsonBean.message != null
                                        && jsonBean.message.contains(DEFAULT_TEXT)
                        ) {
                            ChatCache.getInstance().setLastRequest(GsonUtils.beanToJson(param));
                            callback.onSelected(DEFAULT_TEXT, jsonBean.data.getIllegalTexts(), jsonBean.data.outputContent);
                            eventSource.cancel();
                        } else {
                            // A normal event replaces any stored flagged param, so a later
                            // bdStream request with that same param is no longer blocked.
                            ChatCache.getInstance().setLastRequest(DEFAULT_TEXT);
                            // The live EventSource is handed over so the receiver can cancel it.
                            // The raw JSON string is passed unparsed, along with the param's
                            // content and the event id.
                            callback.onDialogAction(eventSource, param.content, id, json);
                        }
                    }
                }

                @Override
                public void onFailure(EventSource eventSource, Throwable t, Response response) {
                    Logger.log("onFailure");
                    // Either t or response may be null, depending on whether the failure came from
                    // the connection or from the HTTP reply.
                    if (t != null) {
                        Logger.log("onFailure  " + t.getMessage());
                    }
                    if (response != null) {
                        Logger.log("onFailure  " + response.message());
                    }
                    // onFailed is called whichever of t and response is present.
                    callback.onFailed();
                }

                @Override
                public void onClosed(EventSource eventSource) {
                    Logger.log("onClosed");
                    // A null callback is skipped here before onClose is called.
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the dispatcher also stops any other calls running or queued on the shared client.
     * The client itself is kept for the next request.
     */
    public void cancel() {
        if (eventSource != null) {
            eventSource.cancel();
        }
        if (client != null) {
            client.dispatcher().cancelAll();
        }
    }

    private EventSource eventSource;
    private OkHttpClient client;

    /**
     * The client is built only on the first call and reused after that. Connect, read and write
     * each have a 180-second timeout, and the pool keeps up to 20 idle connections for 5 minutes.
     */
    private void initClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                    .build();
        }
    }

    @NonNull
    ParamsInfos buildBaseParams() {

        ParamsInfos paramsInfos = new ParamsInfos();

        paramsInfos.base = new ParamsInfos();

        paramsInfos.base.sha1 = "";

        paramsInfos.base.userid = UserSession.getInstance().userId;

        // The base timestamp is the current epoch milliseconds as a string, for example 12345
        // becomes "12345".
        paramsInfos.base.timestamp = System.currentTimeMillis() + "";

        // A logged-in user sends the session's deviceId. Otherwise the id comes from
        // Utils.getDeviceId with the application context.
        final String deviceid = UserSession.getInstance().isLogin() ?
                UserSession.getInstance().deviceId
                :
                Utils.getDeviceId(context);

        paramsInfos.base.deviceid = deviceid;

        paramsInfos.base.sid = "";

        paramsInfos.base.osid = "android";

        paramsInfos.base.lg = "zh_hans";

        paramsInfos.base.df = Utils.getAppChannel();

        paramsInfos.base.version = Utils.getVersionName();

        paramsInfos.base.ua = AppConfig.getInstance().deviceInfo;

        paramsInfos.base.ap = "wifi";

        paramsInfos.base.apiVersion = "2";

        paramsInfos.base.appId = "";

        paramsInfos.base.newFormat = true;
        return paramsInfos;
    }

    /**
     * getInstance sets this to the application instance, so it stays valid for the life of the
     * process.
     */
    Context context;

    private ChatApi() {}

    private ChatApi(Context context) {
        this.context = context;
    }

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ChatApi chatApi;

    /**
     * The first check skips locking once the instance exists. The second check, inside the lock,
     * stops two threads from each creating one.
     */
    public static ChatApi getInstance() {
        if (chatApi == null) {
            synchronized (ChatApi.class) {
                if (chatApi == null) {
                    chatApi = new ChatApi(GwxzApplication.getInstance());
                }
            }
        }
        return chatApi;
    }

    /**
     * <p>cmd:pseudoBd</p>
     */
    public void sendPseudoBd(ParamsInfos param, ClipResultCallback callback) {
        Logger.log("");
        // All senders share the same steps: build the envelope, set cmd and param, serialise,
        // encrypt with the cid, build the client and stream.
        ParamsInfos paramsInfos = buildBaseParams();

        paramsInfos.cmd = "pseudoBd";

        paramsInfos.param = param;

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(paramsInfos);
        final String cid = "1020";//固定
        // The same cid is both the encryption argument and the path segment, so "1020" posts to
        // BASE_URL + "api/1020".
        final String encryptedParams = Base64DES.encrypt2(paramsJson, cid);

        Logger.log(paramsJson);
        Logger.log(encryptedParams);

        initClient();

        sendRequest(param, callback, AppConstants.BASE_URL + "api/" + cid, paramsInfos, encryptedParams);
    }

    /**
     * <p>cmd:pseudoMaxBd</p>
     */
    public void sendPseudoMaxBd(ParamsInfos param, ClipResultCallback callback) {
        Logger.log("");
        ParamsInfos paramsInfos = buildBaseParams();

        paramsInfos.cmd = "pseudoMaxBd";

        paramsInfos.param = param;

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(paramsInfos);
        final String cid = "1019";//固定
        // With cid "1019" this request posts to BASE_URL + "api/1019".
        final String encryptedParams = Base64DES.encrypt2(paramsJson, cid);

        Logger.log(paramsJson);
        Logger.log(encryptedParams);

        initClient();

        sendRequest(param, callback, AppConstants.BASE_URL + "api/" + cid, paramsInfos, encryptedParams);
    }

    /**
     * <p>cmd:magicChatStream</p>
     */
    public void sendMagicChatStream(ParamsInfos param, ClipResultCallback callback) {
        Logger.log("");
        ParamsInfos paramsInfos = buildBaseParams();

        paramsInfos.cmd = "magicChatStream";

        paramsInfos.param = param;

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(paramsInfos);
        final String cid = "1038";//固定
        // With cid "1038" this request posts to BASE_URL + "api/1038".
        final String encryptedParams = Base64DES.encrypt2(paramsJson, cid);

        Logger.log(paramsJson);
        Logger.log(encryptedParams);

        initClient();

        sendRequest(param, callback, AppConstants.BASE_URL + "api/" + cid, paramsInfos, encryptedParams);
    }

    /**
     * <p>cmd:bdStream</p>
     */
    public void sendBdStream(ParamsInfos param, ClipResultCallback callback) {
        Logger.log("");
        ParamsInfos paramsInfos = buildBaseParams();

        paramsInfos.cmd = "bdStream";

        paramsInfos.param = param;

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(paramsInfos);
        final String cid = "1012";//固定
        final String encryptedParams = Base64DES.encrypt2(paramsJson, cid);

        Logger.log(paramsJson);
        Logger.log(encryptedParams);

        // hasOldRequest is true only while a flagged param stored by sendRequest has not yet been
        // replaced by a normal event.
        final ChatCache instance = ChatCache.getInstance();
        boolean hasOldRequest = instance.hasLastRequest();

        // 与上次被拦截的请求相同则不再发送
        // Compared by its param alone: the timestamp in base differs on every request.
        if (hasOldRequest && GsonUtils.beanToJson(param).equals(ChatCache.getInstance().getLastRequest())) {
            // The notice goes out through CallbackBridge as a text delta, and onFailed is then
            // reported without any network call.
            onTextDelta("请调整文案后重试");
            callback.onFailed();
        } else {
            initClient();
            sendRequest(param, callback, AppConstants.BASE_URL + "api/" + cid, paramsInfos, encryptedParams);
        }
    }

    /**
     * <p>cmd:getStreamOutlineByOutline</p>
     */
    public void sendOutlineByOutline(ParamsInfos param, ClipResultCallback callback) {
        Logger.log("");
        ParamsInfos paramsInfos = buildBaseParams();

        paramsInfos.cmd = "getStreamOutlineByOutline";

        paramsInfos.param = param;

        // Only outlineText is logged here, ahead of the full envelope.
        Logger.log("paramsInfos.outlineText = " + param.outlineText);

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(paramsInfos);
        // This sender and sendOutlineByLongText both use cid "1070" and differ only in cmd, so the
        // server tells them apart by the command name.
        final String cid = "1070";//固定
        final String encryptedParams = Base64DES.encrypt2(paramsJson, cid);

        Logger.log(paramsJson);
        Logger.log(encryptedParams);

        initClient();

        sendRequest(param, callback, AppConstants.BASE_URL + "api/" + cid, paramsInfos, encryptedParams);
    }

    /**
     * <p>cmd:getStreamOutlineByLongText</p>
     */
    public void sendOutlineByLongText(ParamsInfos param, ClipResultCallback callback) {
        Logger.log("");
        ParamsInfos paramsInfos = buildBaseParams();

        paramsInfos.cmd = "getStreamOutlineByLongText";

        paramsInfos.param = param;

        Logger.log("paramsInfos.longtext = " + param.longText);

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(paramsInfos);
        // Same endpoint as sendOutlineByOutline; only the cmd and the logged longText differ.
        final String cid = "1070";//固定
        final String encryptedParams = Base64DES.encrypt2(paramsJson, cid);

        Logger.log(paramsJson);
        Logger.log(encryptedParams);

        initClient();

        sendRequest(param, callback, AppConstants.BASE_URL + "api/" + cid, paramsInfos, encryptedParams);
    }

    /**
     * <p>cmd:getStreamOutline</p>
     */
    public void sendOutline(ParamsInfos param, ClipResultCallback callback){
        Logger.log("");
        ParamsInfos paramsInfos = buildBaseParams();

        paramsInfos.cmd = "getStreamOutline";

        paramsInfos.param = param;

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(paramsInfos);
        // With cid "1055" this request posts to BASE_URL + "api/1055".
        final String cid = "1055";//固定
        final String encryptedParams = Base64DES.encrypt2(paramsJson, cid);

        Logger.log(paramsJson);
        Logger.log(encryptedParams);

        initClient();

        sendRequest(param, callback, AppConstants.BASE_URL + "api/" + cid, paramsInfos, encryptedParams);
    }

    /**
     * <p>cmd:outlinePluginStream</p>
     */
    public void sendOutlinePluginStream(ParamsInfos param, ClipResultCallback callback){
        Logger.log("");
        ParamsInfos paramsInfos = buildBaseParams();

        paramsInfos.cmd = "outlinePluginStream";

        paramsInfos.param = param;

        Logger.log("paramsInfos.content = " + param.content);

        Gson gson = new Gson();
        final String paramsJson = gson.toJson(paramsInfos);
        // With cid "1056" this request posts to BASE_URL + "api/1056".
        final String cid = "1056";//固定
        final String encryptedParams = Base64DES.encrypt2(paramsJson, cid);

        Logger.log(paramsJson);
        Logger.log(encryptedParams);

        initClient();

        sendRequest(param, callback, AppConstants.BASE_URL + "api/" + cid, paramsInfos, encryptedParams);
    }

    /**
     * The LoadingView callbacks all forward to CallbackBridge with this instance, which is how
     * onTextDelta in sendBdStream reaches the UI.
     */
    @Override
    public void onMessage(Object bean) {
        CallbackBridge.onMessage(this, bean);
    }

    @Override
    public void onCode(int code) {
        CallbackBridge.onCode(this, code);
    }

    @Override
    public void onText(CharSequence html) {
        CallbackBridge.onText(this, html);
    }

    @Override
    public void onTextDelta(CharSequence delta) {
        CallbackBridge.onTextDelta(this, delta);
    }

    @Override
    public void onTick(Object bean, long count) {
        // The count argument is passed through unchanged with the bean.
        CallbackBridge.onTick(this, bean, count);
    }
}
