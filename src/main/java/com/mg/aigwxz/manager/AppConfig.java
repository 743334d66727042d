package com.mg.aigwxz.manager;

import com.mg.aigwxz.AppConstants;

/**
 * Feature flags and the server addresses of the PPT pages.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isYearEndEvent() {
        return false;
    }

    public boolean isVip() {
        return UserManager.getInstance().isVip();
    }

    public boolean isCustomerServiceEnabled() {
        return false;
    }

    public String getTextWordKey() {
        return "ppt";
    }

    public String getPptUrlPrefix() {
        return AppConstants.BASE_URL + "ppt/";
    }

    public String getPptPreviewUrl() {
        return getPptUrlPrefix();
    }

    /** Longest audio that can be imported, in milliseconds. */
    public long getMaxAudioDuration() {
        return 5 * 60 * 1000L;
    }
}
