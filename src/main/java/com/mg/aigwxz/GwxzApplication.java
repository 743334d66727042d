/*
 * Exposes the running Application statically once onCreate has run; getInstance returns null
 * before then.
 */
package com.mg.aigwxz;

import android.app.Application;

public class GwxzApplication extends Application {
    private static GwxzApplication instance;

    public static GwxzApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getOaid() {
        return AppConstants.OAID;
    }
}
