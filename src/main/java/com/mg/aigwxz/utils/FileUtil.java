package com.mg.aigwxz.utils;

import android.content.Context;

import com.mg.baseutils.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileUtil {

    /**
     * The text of a UTF-8 file; empty when it cannot be read.
     */
    public static String readTxt(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return readStream(in);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Every file under the folder, sub-folders included.
     */
    public static List<File> readfile(String path) throws IOException {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            throw new FileNotFoundException(path);
        }
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children == null) {
            throw new IOException("cannot list " + path);
        }
        for (File child : children) {
            if (child.isDirectory()) {
                files.addAll(readfile(child.getPath()));
            } else {
                files.add(child);
            }
        }
        return files;
    }

    /**
     * The text of an asset; empty when it cannot be read.
     */
    public static String readJson(Context context, String asset) {
        try (InputStream in = context.getAssets().open(asset)) {
            return readStream(in);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The path an upload answered with: its "path" field when the answer is a JSON object, else the
     * answer itself.
     */
    public static String getPath(String uploadResult) {
        try {
            return new JSONObject(uploadResult).optString("path", uploadResult);
        } catch (JSONException e) {
            return uploadResult;
        }
    }

    public static String getFileNameNoEx(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * The part after the last dot, or empty when there is none.
     */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : "";
    }

    public static String extractFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Writes the text to a new .txt file in the app's external files folder and tells the user
     * where it is.
     */
    public static void exportTxt(String text, Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".txt";
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            ToastUtils.show(context, "已导出到：" + file.getPath());
        } catch (IOException e) {
            ToastUtils.show(context, "导出失败");
        }
    }

    static String readStream(InputStream in) throws IOException {
        return new String(readBytes(in), StandardCharsets.UTF_8);
    }

    static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
