/*
 * Listener for size changes, scroll positions, offset deltas and integer-keyed boolean state maps.
 */
package com.mg.aigwxz.callback;

import java.util.HashMap;

public interface LayoutListener {
    void onSizeChanged(int w, int h);

    void onScrollTo(int l, int t);

    void onOffsetChanged(int deltaX, int deltaY);

    void onStatesUpdated(HashMap<Integer, Boolean> states);
}
