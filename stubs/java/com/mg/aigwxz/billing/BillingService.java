// Stand-in for the payment service: no payment can be made here, so every order answers unpaid.
package com.mg.aigwxz.billing;

import android.content.Context;

public class BillingService {

    public interface PayCallback {
        void onResult(boolean paid);
    }

    public static void pay(Context context, PayCallback callback) {
        callback.onResult(false);
    }
}
