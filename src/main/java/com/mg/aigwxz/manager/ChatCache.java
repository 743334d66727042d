/*
 * Keeps chat state in one shared instance for the life of the process; nothing is saved to
 * storage. The map and field are not synchronized, so they belong to one thread.
 */
package com.mg.aigwxz.manager;

import android.app.Activity;
import android.widget.Toast;

import com.mg.aigwxz.R;
import com.mg.aigwxz.manager.bean.BanInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory chat state: the last request that the server refused, and the ban list by user id.
 */
public class ChatCache {
    private static final ChatCache INSTANCE = new ChatCache();
    private final Map<String, BanInfo> banList = new HashMap<>();
    private String lastRequest;

    public static ChatCache getInstance() {
        return INSTANCE;
    }

    public void setLastRequest(String request) {
        lastRequest = request;
    }

    public boolean hasLastRequest() {
        // Null and the empty string both count as no request, so setLastRequest("") clears it in
        // effect.
        return lastRequest != null && !lastRequest.isEmpty();
    }

    public String getLastRequest() {
        return lastRequest;
    }

    public void showLimitTip(Activity activity, String limitCode) {
        Toast.makeText(activity, R.string.trial_procedure, Toast.LENGTH_LONG).show();
    }

    public boolean hasBanList() {
        return !banList.isEmpty();
    }

    /**
     * Returns null for a user id with no entry.
     */
    public BanInfo getBanInfo(String userId) {
        return banList.get(userId);
    }

    public void removeBanInfo(String userId) {
        banList.remove(userId);
    }
}
