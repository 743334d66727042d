package com.mg.aigwxz.manager.pay;

import android.content.Context;

import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;

/**
 * Tells the screens that a payment went through, so that they reload the user's state.
 */
public class PayResultTracker {
    private static final PayResultTracker INSTANCE = new PayResultTracker();

    public static PayResultTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void notifySuccess() {
        RxBus.get().post("refresh", new RefreshEvent("userinfo"));
    }
}
