package com.mg.aigwxz.utils;

import android.content.Context;

import com.mg.aigwxz.GwxzApplication;

import java.io.File;

public class CommonConfig {
    /**
     * The folder of the app's config and log files, which feedback uploads with a report.
     */
    public static String getConfPath() {
        Context context = GwxzApplication.getInstance();
        File dir = context.getExternalFilesDir("conf");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "conf");
        }
        return dir.getPath();
    }
}
