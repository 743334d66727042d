package com.mg.aigwxz.utils;

import com.mg.aigwxz.manager.UserManager;

/**
 * Account settings shown on the Mine tab and the link of the last feedback picture uploaded.
 */
public class CommonSetting {
    private static CommonSetting instance;

    public static synchronized CommonSetting instance() {
        if (instance == null) {
            instance = new CommonSetting();
        }
        return instance;
    }

    /**
     * "1" for a VIP, empty otherwise.
     */
    public String getVipStatus() {
        return UserManager.getInstance().isVip() ? "1" : "";
    }

    public String getVipEndTime() {
        return (String) SPUtils.get("vip_end_time", "");
    }

    public String getFeedBackUrl() {
        return (String) SPUtils.get("feedback_url", "");
    }

    public void setFeedBackUrl(String url) {
        SPUtils.put("feedback_url", url);
    }
}
