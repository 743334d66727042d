package com.mg.aigwxz.api.request;

import android.app.Activity;

import applog.core.util.Logger;

/**
 * Stands in for the rewarded-video ad SDK, which is not part of this build: it shows no ad and
 * only logs the request.
 */
public class AdRewardHelper {
    private final Activity activity;

    public AdRewardHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(int type) {
        Logger.log("reward ad " + type + " requested by " + activity.getClass().getSimpleName() + ", none shown");
    }
}
