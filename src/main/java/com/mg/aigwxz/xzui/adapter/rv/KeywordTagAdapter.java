package com.mg.aigwxz.xzui.adapter.rv;

import android.content.Context;

/**
 * Chosen keywords shown as tags, each with a delete icon (iv_delete): the rows of CollectAdapter.
 */
public class KeywordTagAdapter extends CollectAdapter {

    public KeywordTagAdapter(Context context) {
        super(context);
    }
}
