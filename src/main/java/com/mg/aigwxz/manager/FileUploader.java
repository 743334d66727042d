/*
 * Posts files to the upload endpoint through one lazily built singleton and reuses
 * ApiClient.answer, so replies are parsed and delivered like command answers. The three public
 * methods differ in part name, uuid and result handling, and each ends in post. The held Context
 * is the first caller's application context, and post uses it for error text rather than the
 * context arguments.
 */
package com.mg.aigwxz.manager;

import android.content.Context;

import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.manager.callback.UploadCallback;
import com.mg.aigwxz.utils.CommonSetting;

import java.io.File;
import java.util.concurrent.TimeUnit;

import applog.core.util.Logger;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads a local file as a multipart POST to BASE_URL + "upload". The server answers
 * {code, message, data}; data is the url of the stored file. Callbacks run on the main thread.
 */
public class FileUploader {
    private static FileUploader instance;
    private final Context context;
    private final OkHttpClient client = new OkHttpClient.Builder().writeTimeout(120, TimeUnit.SECONDS).build();

    private FileUploader(Context context) {
        // Keeping the application context means the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FileUploader getInstance(Context context) {
        if (instance == null) {
            instance = new FileUploader(context);
        }
        return instance;
    }

    public void uploadImage(Context context, String path, String ext, UploadCallback callback) {
        File file = new File(path);
        // A name without a dot gets ext appended: path /x/photo with ext png uploads photo.png,
        // while photo.jpg is sent unchanged; the uuid part is empty.
        post(file, file.getName().contains(".") ? file.getName() : file.getName() + "." + ext, "", new RequestCallback() {
            @Override
            public void onSuccess(String url) {
                // The returned url is stored in CommonSetting, and the caller is told only that
                // the upload finished.
                CommonSetting.instance().setFeedBackUrl(url);
                callback.onSuccess();
            }

            @Override
            public void onFailed(String message) {
                Logger.log("uploadImage " + message);
            }
        });
    }

    public void uploadFile(Context context, String path, String name, RequestCallback callback) {
        post(new File(path), name, "", callback);
    }

    public void upload(Context context, String path, String uuid, RequestCallback callback) {
        File file = new File(path);
        post(file, file.getName(), uuid, callback);
    }

    private void post(File file, String name, String uuid, RequestCallback callback) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uuid", uuid)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url(AppConstants.BASE_URL + "upload").post(body).build();
        client.newCall(request).enqueue(ApiClient.answer(context, "upload", callback));
    }
}
