package com.mg.aigwxz.ad.callback;

import com.mg.aigwxz.callback.RequestCallback;

import java.util.List;

/**
 * Default handling of the optional {@link RequestCallback} answers: a list result is taken as
 * nothing to show.
 */
public final class RequestCallbackDefaults {

    private RequestCallbackDefaults() {
    }

    public static void onListResult(RequestCallback callback, String data, List list) {
    }
}
