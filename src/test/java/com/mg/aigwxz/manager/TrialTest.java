/*
 * Checks how Utils.writeRequestHelp spends TrialManager's free uses. While uses remain, each call
 * answers with its own type through onSuccess or onStateChanged and spends one; the three
 * successes here leave 0. With none left, each call answers with 5 through onRequestLimit or
 * onProgress. Once vip(true) is set, a call succeeds and spends nothing.
 */
package com.mg.aigwxz.manager;

import static org.junit.Assert.assertEquals;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.callback.LoadStateListener;
import com.mg.aigwxz.common.listener.WriteRequestListener;
import com.mg.aigwxz.utils.Utils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The free uses: each writing request spends one, none left refuses with 5, a member spends none. */
public class TrialTest extends AppTest {
    /**
     * Both listeners append to this one list, so the order of answers across listener kinds can be
     * compared in a single assertion.
     */
    private final List<String> answers = new ArrayList<>();
    private final WriteRequestListener write = new WriteRequestListener() {
        @Override
        public void onSuccess(int type) {
            answers.add("ok" + type);
        }

        @Override
        public void onRequestLimit(int type) {
            answers.add("limit" + type);
        }
    };
    /**
     * onStateChanged is recorded as "ok" and onProgress as "limit", matching the write listener,
     * so a LoadStateListener answer reads like a WriteRequestListener one.
     */
    private final LoadStateListener load = new LoadStateListener() {
        @Override
        public void onStateChanged(int state) {
            answers.add("ok" + state);
        }

        @Override
        public void onProgress(int progress) {
            answers.add("limit" + progress);
        }
    };

    @Test
    public void freeUsesRunOutThenOnlyAMemberMayWrite() {
        Utils.writeRequestHelp(app, 1, write);
        Utils.writeRequestHelp(app, 2, load);
        Utils.writeRequestHelp(app, 1, write);
        assertEquals(0, TrialManager.getInstance().getRemainingTrial());
        Utils.writeRequestHelp(app, 1, write);
        Utils.writeRequestHelp(app, 1, load);
        // consume() with no uses left keeps the count at 0 rather than going negative.
        TrialManager.getInstance().consume();
        assertEquals(0, TrialManager.getInstance().getRemainingTrial());

        // As a member, the write succeeds while the remaining count stays at 0.
        vip(true);
        Utils.writeRequestHelp(app, 1, write);
        assertEquals(Arrays.asList("ok1", "ok2", "ok1", "limit5", "limit5", "ok1"), answers);
        assertEquals(0, TrialManager.getInstance().getRemainingTrial());
    }
}
