package com.mg.aigwxz.manager;

import android.content.Context;

import applog.core.util.Logger;

/**
 * Stand-in for the ad service: loading and showing an ad show nothing and only log the request.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance(Context context) {
        return INSTANCE;
    }

    public void loadAd(String adId, Object listener) {
        Logger.log("ad stand-in: load " + adId);
    }

    public void showAd(String adId, Object listener) {
        Logger.log("ad stand-in: show " + adId);
    }
}
