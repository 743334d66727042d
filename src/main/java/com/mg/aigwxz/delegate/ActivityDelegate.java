package com.mg.aigwxz.delegate;

import android.app.Activity;

/**
 * Told when the host activity is attached.
 */
public interface ActivityDelegate {

    void onAttachActivity(Activity activity);
}
