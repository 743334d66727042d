/*
 * Sends ad-attribution events for each app-store or ad channel to the app's backend and reports
 * the server's answer through a Callback. Each report method builds a JSON body on a background
 * thread and POSTs it to its own path under baseUrl. The body holds cmd, appid, a base block from
 * buildBaseParams (session, app config and channel) and a channel-specific param block with event
 * type, fee and device identifiers. Several methods first compare AppConstants.CHANNEL and return
 * silently when it doesn't match. The reply's status field picks the callback: "0" calls onSuccess
 * with the raw body, any other status calls onFailed, and any exception calls onFailed with the
 * network_error string.
 */
package com.mg.aigwxz.ad.event;

import android.app.Activity;
import android.content.Context;

import com.mg.aigwxz.AppConfig;
import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.GwxzApplication;
import com.mg.aigwxz.R;
import com.mg.aigwxz.manager.AdSourceManager;
import com.mg.aigwxz.manager.BackgroundExecutor;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.utils.AdUtils;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.baseutils.crypto.HashUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import applog.core.util.Logger;

public class AdEventReporter {
    /**
     * Used only to resolve R.string.network_error when a request fails. The reporter keeps it for
     * as long as the reporter itself lives, including while worker threads are still running.
     */
    Context context;
    /**
     * The regex drops one trailing slash so that appending paths such as "/bizad/jlad/jladEvent"
     * never yields a double slash. For example, "host/api/" becomes "host/api", while "host/api"
     * is left unchanged.
     */
    String baseUrl = AppConstants.BASE_URL.replaceAll("/$", "");

    /**
     * Both methods run on the worker thread that made the request, not on the UI thread, so UI
     * work must be posted back by the implementer. If onSuccess throws, the surrounding catch then
     * calls onFailed, so one report can reach both methods.
     */
    public interface Callback {
        public void onSuccess(String msg);

        public void onFailed(String msg);
    }


    /**
     * Only stores the context; no request is made until one of the report methods is called.
     */
    public AdEventReporter(Context context) {
        this.context = context;
    }

    /**
     * Reports an event for the "jlad" channel. It is the only method here that runs on the shared
     * BackgroundExecutor rather than on a new Thread, and it returns at once while the request
     * runs later.
     */
    public void reportJlad(String eventType, String fee, Callback callback) {
        // The constant is the receiver of equals, so a null CHANNEL simply skips the report
        // instead of throwing.
        if (!"jlad".equals(AppConstants.CHANNEL)) return;
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = "";
                    URL url = new URL(baseUrl + "/bizad/jlad/jladEvent");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", "aigwxz");
                    // buildBaseParams runs on the worker thread, so any AppConfig.collectInfo call
                    // it triggers also happens off the calling thread.
                    jsonObject.put("base", buildBaseParams());
                    JSONObject param = new JSONObject();
                    // fee is sent only when it is non-empty, after passing through Utils.setFormat
                    // with the pattern "0"; a null or empty fee leaves the key out entirely.
                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);
                    // This channel always reports the source as "gdtad" instead of asking
                    // AdSourceManager as most other methods do.
                    param.put("addf", "gdtad");
                    String imei = "";
                    if (StringUtil.isEmpty(imei)) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", HashUtils.hash(imei));
                    }
                    param.put("idfa", "");
                    // Android ID and OAID go through HashUtils.hash for this endpoint; hash_oaid
                    // and oaid carry the same hashed value.
                    param.put("androidid", HashUtils.hash(Utils.getAndroidId()));
                    param.put("hash_oaid", HashUtils.hash(GwxzApplication.getInstance().getOaid()));
                    param.put("oaid", HashUtils.hash(GwxzApplication.getInstance().getOaid()));
                    jsonObject.put("param", param);
                    // Only a connect timeout of 20 000 ms is set on the connection. The request is
                    // a JSON POST, so output must be enabled before getOutputStream is called.
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String params = jsonObject.toString();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream()); //获取输出流
                    // The body is encoded as UTF-8 to match the charset named in the Content-Type
                    // header.
                    dos.write(params.getBytes("utf8"));//写入请求的字符串
                    dos.flush();
                    // The output stream is closed before getInputStream is called, so the whole
                    // body has been handed over before the reply is read. An HTTP error status
                    // makes getInputStream throw, which ends in the catch below.
                    dos.close();

                    InputStream inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String s;
                    // readLine strips line breaks, so a multi-line reply is joined into one
                    // string. This is harmless for JSON, whose whitespace between tokens does not
                    // matter.
                    while ((s = reader.readLine()) != null) {
                        response += s;
                    }
                    reader.close();
                    conn.disconnect();
                    Logger.log(response);
                    // A reply that is not a JSON object, or that lacks "status", throws here and
                    // is reported as a network error rather than as a server message.
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    // The only success code is "0", and success hands the raw reply string to the
                    // caller. "100027" is turned into a fixed message asking the user to check
                    // permissions or upgrade. Any other code forwards the server's descinfo text.
                    if (status.equals("0")) {
                        callback.onSuccess(response);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        // If descinfo is absent, getString throws a JSONException, and the catch
                        // reports network_error instead.
                        callback.onFailed(object.getString("descinfo"));
                    }
                } catch (Exception e) {
                    // Any failure in building, sending, reading or parsing ends here with the
                    // generic localized network_error message, and the exception details are
                    // dropped.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        });
    }

    /**
     * 上报华为事件，
     */
    public void reportHuawei(String eventType, String fee, Callback callback) {
        // Event type "3" is dropped before any thread starts, and the callback is never called.
        // This method has no channel check, so it posts whatever the current channel is.
        if ("3".equals(eventType)) {
            return;
        }
        // A null eventType passes the "3" check but throws at the switch inside run, and that
        // exception is reported through onFailed as network_error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = "";
                    // Unlike most endpoints here, this Huawei endpoint receives word event names
                    // rather than the caller's code string.
                    String urlstr = baseUrl + "/bizad/adhuawei/adsEvent";
                    URL url = new URL(urlstr);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", "aigwxz");
                    jsonObject.put("base", buildBaseParams());
                    JSONObject param = new JSONObject();
                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    // other event types are sent without an eventType
                    switch (eventType) {
                        // For example, eventType "4" is sent as "paid" and "7" is sent as
                        // "register".
                        case "1":
                            param.put("eventType", "activate");
                            break;
                        case "4":
                            param.put("eventType", "paid");
                            break;
                        case "7":
                            param.put("eventType", "register");
                            break;
                    }
                    // The ad source comes from the AdSourceManager singleton at the moment the
                    // request runs, not at the moment the report is called.
                    param.put("addf", AdSourceManager.getInstance().getAdSource());
                    String imei = "";

                    if (StringUtil.isEmpty(imei)) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", "");
                    }
                    param.put("idfa", "");
                    // Identifiers go unhashed to this endpoint. When the application has no OAID
                    // yet, the AppConstants.OAID value is sent instead.
                    param.put("androidid", Utils.getAndroidId());
                    if (StringUtil.isEmpty(GwxzApplication.getInstance().getOaid())) {
                        param.put("oaid", AppConstants.OAID);
                    } else {
                        param.put("oaid", GwxzApplication.getInstance().getOaid());
                    }
                    param.put("idfa", "");
                    jsonObject.put("param", param);
                    // The URL and full request body are logged before sending, including the raw
                    // device identifiers.
                    Logger.log(urlstr);
                    Logger.log(jsonObject.toString());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String params = jsonObject.toString();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream()); //获取输出流
                    dos.write(params.getBytes("utf8"));//写入请求的字符串
                    dos.flush();
                    dos.close();

                    InputStream inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String s;
                    while ((s = reader.readLine()) != null) {
                        response += s;
                    }
                    reader.close();
                    conn.disconnect();
                    Logger.log(response);
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(response);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(object.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Reports an event for the "oppo" channel on a new thread, passing the caller's eventType
     * string through unchanged.
     */
    public void reportOppo(String eventType, String fee, Callback callback) {
        // Here CHANNEL is the receiver of equals, so a null CHANNEL throws on the caller's thread
        // before any thread starts.
        if (!AppConstants.CHANNEL.equals("oppo")) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = "";
                    String urlstr = baseUrl + "/bizad/adoppo/oppoEvent";
                    URL url = new URL(urlstr);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", "aigwxz");
                    jsonObject.put("base", buildBaseParams());
                    JSONObject param = new JSONObject();
                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);

                    param.put("addf", AdSourceManager.getInstance().getAdSource());
                    String imei = "";
                    if (StringUtil.isEmpty(imei)) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", HashUtils.hash(imei));
                    }
                    param.put("idfa", "");
                    param.put("androidid", HashUtils.hash(Utils.getAndroidId()));
                    // The endpoint receives both the hashed OAID and the raw one, while the
                    // Android ID is sent only in hashed form.
                    param.put("hash_oaid", HashUtils.hash(GwxzApplication.getInstance().getOaid()));
                    param.put("oaid", GwxzApplication.getInstance().getOaid());
                    jsonObject.put("param", param);
                    Logger.log(urlstr);
                    Logger.log(jsonObject.toString());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String params = jsonObject.toString();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream()); //获取输出流
                    dos.write(params.getBytes("utf8"));//写入请求的字符串
                    dos.flush();
                    dos.close();

                    InputStream inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String s;
                    while ((s = reader.readLine()) != null) {
                        response += s;
                    }
                    reader.close();
                    conn.disconnect();
                    Logger.log(response);
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(response);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(object.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
    /**
     * Reports an event for the "vivoad" channel to the common vivo path. This differs from
     * reportVivo in cmd value, fee handling and the absence of addf.
     */
    public void reportVivoAd(String eventType, String fee, Callback callback) {
        if (!"vivoad".equals(AppConstants.CHANNEL)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = "";
                    String urlstr = baseUrl + "/bizad/ad/commonVivo/adEvent";
                    URL url = new URL(urlstr);
                    JSONObject jsonObject = new JSONObject();
                    // This endpoint uses the command "aixzds-app" instead of "eventCall".
                    jsonObject.put("cmd", "aixzds-app");
                    jsonObject.put("appid", "aigwxz");
                    jsonObject.put("base", buildBaseParams());
                    JSONObject param = new JSONObject();
                    // fee is put as given, without formatting. A null fee removes the key, since
                    // JSONObject.put drops a mapping for a null value, while an empty string is
                    // sent as "".
                    param.put("fee", fee);
                    param.put("eventType", eventType);
                    String imei = "";
                    if (StringUtil.isEmpty(imei)) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", HashUtils.hash(imei));
                    }
                    param.put("idfa", "");
                    param.put("androidid", HashUtils.hash(Utils.getAndroidId()));
                    // Only the hashed OAID is sent here, under the key oaid, and there is no
                    // hash_oaid field.
                    param.put("oaid", HashUtils.hash(GwxzApplication.getInstance().getOaid()));
                    jsonObject.put("param", param);
                    Logger.log(urlstr);
                    Logger.log(jsonObject.toString());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String params = jsonObject.toString();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream()); //获取输出流
                    dos.write(params.getBytes("utf8"));//写入请求的字符串
                    dos.flush();
                    dos.close();

                    InputStream inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String s;
                    while ((s = reader.readLine()) != null) {
                        response += s;
                    }
                    reader.close();
                    conn.disconnect();
                    Logger.log(response);
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(response);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(object.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * 百度渠道的拉新接口
     */
    public void reportBaidu(String eventType, String fee, Callback callback) {
        // Reports an event for the "bdad" channel; a null CHANNEL throws here, as in reportOppo.
        if (!AppConstants.CHANNEL.equals("bdad")) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = "";
                    String urlstr = baseUrl + "/bizad/ad/xzyuanbdevent";
                    URL url = new URL(urlstr);
                    JSONObject jsonObject = new JSONObject();

                    jsonObject.put("cmd", "eventCall");

                    jsonObject.put("appid", "aigwxz");
                    jsonObject.put("base", buildBaseParams());
                    JSONObject param = new JSONObject();


                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }

                    param.put("eventType", eventType);


                    param.put("addf", AdSourceManager.getInstance().getAdSource());
                    String imei = "";
                    if (StringUtil.isEmpty(imei)) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", "");
                    }

                    param.put("idfa", "");
                    // Android ID and OAID are sent raw. With no OAID available, the value from
                    // getOaid is passed on as it is, with no AppConstants.OAID fallback.
                    param.put("androidid", Utils.getAndroidId());
                    param.put("oaid", GwxzApplication.getInstance().getOaid());


                    jsonObject.put("param", param);
                    Logger.log(urlstr);
                    Logger.log(jsonObject.toString());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String params = jsonObject.toString();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream()); //获取输出流
                    dos.write(params.getBytes("utf8"));//写入请求的字符串
                    dos.flush();
                    dos.close();

                    InputStream inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String s;
                    while ((s = reader.readLine()) != null) {
                        response += s;
                    }
                    reader.close();
                    conn.disconnect();
                    Logger.log(response);
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(response);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(object.getString("descinfo"));
                    }
                } catch (Exception e) {
                    // This is the only method here that prints the stack trace before reporting
                    // network_error.
                    e.printStackTrace();
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * 上报华为link事件
     */
    public void reportHuaweiLink(String eventType, String fee, Callback callback) {
        // Posts a Huawei link event with no channel check and no filtering of eventType, adding a
        // track id to the usual fields.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = "";
                    // The track id is looked up once per process from the package "com.mg.aigwxz"
                    // and cached in the static AppConstants.TRACK_ID. Later calls reuse it, and it
                    // is fetched again only while the cached value stays empty.
                    if (StringUtil.isEmpty(AppConstants.TRACK_ID)) {
                        AppConstants.TRACK_ID = AdUtils.getTrackId("com.mg.aigwxz");
                    }
                    String urlstr = baseUrl + "/bizad/adhuawei/linkEvent";
                    URL url = new URL(urlstr);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", "aigwxz");
                    jsonObject.put("base", buildBaseParams());
                    JSONObject param = new JSONObject();
                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);

                    param.put("addf", AdSourceManager.getInstance().getAdSource());
                    String imei = "";
                    if (StringUtil.isEmpty(imei)) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", "");
                    }

                    param.put("idfa", "");
                    param.put("androidid", Utils.getAndroidId());

                    // Same OAID rule as reportHuawei: the AppConstants.OAID value replaces an
                    // empty application OAID.
                    if (StringUtil.isEmpty(GwxzApplication.getInstance().getOaid())) {
                        param.put("oaid", AppConstants.OAID);
                    } else {
                        param.put("oaid", GwxzApplication.getInstance().getOaid());
                    }
                    param.put("idfa", "");
                    // The track id resolved above is sent even when the lookup left it empty.
                    param.put("trackid", AppConstants.TRACK_ID);
                    jsonObject.put("param", param);
                    Logger.log(urlstr);
                    Logger.log(jsonObject.toString());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String params = jsonObject.toString();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream()); //获取输出流
                    dos.write(params.getBytes("utf8"));//写入请求的字符串
                    dos.flush();
                    dos.close();
                    InputStream inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String s;
                    while ((s = reader.readLine()) != null) {
                        response += s;
                    }
                    reader.close();
                    conn.disconnect();
                    Logger.log(response);
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(response);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(object.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * Reports an event for the "xiaomi" channel. This param block has no addf or imei and is the
     * only one that adds a client timestamp.
     */
    public void reportXiaomi(String eventType, String fee, Callback callback) {
        if (!AppConstants.CHANNEL.equals("xiaomi")) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = "";

                try {
                    String urlstr = baseUrl + "/bizad/adxiaomi/xiaomiEvent";
                    URL url = new URL(urlstr);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", "aigwxz");
                    jsonObject.put("base", buildBaseParams());
                    JSONObject param = new JSONObject();
                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);
                    // The OAID is sent both hashed and raw, and the Android ID is sent raw.
                    param.put("hash_oaid", HashUtils.hash(GwxzApplication.getInstance().getOaid()));
                    param.put("androidid", Utils.getAndroidId());
                    param.put("oaid", GwxzApplication.getInstance().getOaid());
                    param.put("idfa", "");
                    // The current epoch time in milliseconds is sent as a string, for example
                    // "1700000000000".
                    param.put("time", "" + System.currentTimeMillis());
                    jsonObject.put("param", param);
                    Logger.log(urlstr);
                    Logger.log(jsonObject.toString());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String params = jsonObject.toString();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream()); //获取输出流
                    dos.write(params.getBytes("utf8"));//写入请求的字符串
                    dos.flush();
                    dos.close();

                    InputStream inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String s;
                    while ((s = reader.readLine()) != null) {
                        response += s;
                    }
                    reader.close();
                    conn.disconnect();
                    // Parsing happens before logging in this method, so a reply that is not JSON
                    // throws before it is logged.
                    JSONObject object = new JSONObject(response);
                    Logger.log(response);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(response);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(object.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }


    /**
     * Builds the shared base block that every request body embeds under "base". If app info has
     * not been collected yet, which shows as an empty signature, it calls AppConfig.collectInfo
     * first so that sha1, osid, lg, version and ua are filled in.
     */
    public JSONObject buildBaseParams() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            if (StringUtil.isEmpty(AppConfig.getInstance().signature)) {
                AppConfig.getInstance().collectInfo();
            }
            jsonObject.put("sha1", AppConfig.getInstance().signature);
            jsonObject.put("df", AppConstants.CHANNEL);
            // User id, session id and device id are read from the UserSession singleton at call
            // time, so a report sent before login carries whatever values the session holds then.
            jsonObject.put("userid", UserSession.getInstance().userId);
            jsonObject.put("sid", UserSession.getInstance().sid);
            jsonObject.put("deviceid", UserSession.getInstance().deviceId);
            jsonObject.put("osid", AppConfig.getInstance().platform);
            jsonObject.put("lg", AppConfig.getInstance().language);
            jsonObject.put("version", AppConfig.getInstance().versionName);
            jsonObject.put("ua", AppConfig.getInstance().deviceInfo);
            // The network field is always sent as "wifi" whatever the real connection is, and
            // appid repeats the top-level value.
            jsonObject.put("ap", "wifi");
            jsonObject.put("appid", "aigwxz");
        } catch (Exception e) {

        }

        // Exceptions are swallowed, so callers get an object holding whichever fields were put
        // before the failure. A request is then sent with a partial base block rather than
        // aborted.
        return jsonObject;
    }

    /**
     * Forwards straight to reportHuaweiLink with the same event type, fee and callback, so the
     * report follows the Huawei link path.
     */
    public void reportWithActivity(Activity activity, String eventType, String fee, Callback callback) {
        reportHuaweiLink(eventType, fee, callback);
    }

    /**
     * Posts a Honor event with no channel check, sending raw Android ID and OAID plus the ad
     * source from AdSourceManager.
     */
    public void reportHonor(String eventType, String fee, Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = "";
                    String urlstr = baseUrl + "/bizad/adhonor/honorEvent";
                    URL url = new URL(urlstr);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", "aigwxz");
                    jsonObject.put("base", buildBaseParams());
                    JSONObject param = new JSONObject();
                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);

                    param.put("addf", AdSourceManager.getInstance().getAdSource());
                    String imei = "";
                    if (StringUtil.isEmpty(imei)) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", "");
                    }

                    param.put("idfa", "");
                    param.put("androidid", Utils.getAndroidId());

                    // Unlike the Huawei methods, an empty OAID is sent as it is rather than
                    // replaced by AppConstants.OAID.
                    param.put("oaid", GwxzApplication.getInstance().getOaid());

                    param.put("idfa", "");
                    jsonObject.put("param", param);
                    Logger.log(urlstr);
                    Logger.log(jsonObject.toString());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String params = jsonObject.toString();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream()); //获取输出流
                    dos.write(params.getBytes("utf8"));//写入请求的字符串
                    dos.flush();
                    dos.close();

                    InputStream inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String s;
                    while ((s = reader.readLine()) != null) {
                        response += s;
                    }
                    reader.close();
                    conn.disconnect();
                    Logger.log(response);
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(response);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(object.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Posts to the vivo event path with no channel check, unlike reportVivoAd. It uses cmd
     * "eventCall", a formatted fee and an addf field.
     */
    public void reportVivo(String eventType, String fee, Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = "";
                    String urlstr = baseUrl + "/bizad/advivo/vivoEvent";
                    URL url = new URL(urlstr);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("cmd", "eventCall");
                    jsonObject.put("appid", "aigwxz");
                    jsonObject.put("base", buildBaseParams());
                    JSONObject param = new JSONObject();
                    if (!StringUtil.isEmpty(fee)) {
                        param.put("fee", Utils.setFormat("0", fee));
                    }
                    param.put("eventType", eventType);

                    param.put("addf", AdSourceManager.getInstance().getAdSource());
                    String imei = "";
                    if (StringUtil.isEmpty(imei)) {
                        param.put("imei", "");
                    } else {
                        param.put("imei", HashUtils.hash(imei));
                    }
                    param.put("idfa", "");
                    // Both the Android ID and the OAID are hashed for this endpoint, and no raw
                    // OAID is included.
                    param.put("androidid", HashUtils.hash(Utils.getAndroidId()));
                    param.put("oaid", HashUtils.hash(GwxzApplication.getInstance().getOaid()));


                    jsonObject.put("param", param);
                    Logger.log(urlstr);
                    Logger.log(jsonObject.toString());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(20 * 1000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String params = jsonObject.toString();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream()); //获取输出流
                    dos.write(params.getBytes("utf8"));//写入请求的字符串
                    dos.flush();
                    dos.close();

                    InputStream inputStream = conn.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String s;
                    while ((s = reader.readLine()) != null) {
                        response += s;
                    }
                    reader.close();
                    conn.disconnect();
                    Logger.log(response);
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    if (status.equals("0")) {
                        callback.onSuccess(response);
                    } else if (status.equals("100027")) {
                        callback.onFailed("请检查权限或升级版本");
                    } else {
                        callback.onFailed(object.getString("descinfo"));
                    }
                } catch (Exception e) {
                    callback.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }
}
