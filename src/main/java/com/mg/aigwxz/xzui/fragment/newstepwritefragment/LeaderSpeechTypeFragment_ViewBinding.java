/*
 * Connects LeaderSpeechTypeFragment to its inflated layout. The constructor looks up the six text
 * fields by id, casting each to its widget type. It also attaches click listeners to the
 * example-title view and the submit view, and both forward to onViewClicked. The two clickable
 * views are kept so that unbind can detach their listeners. unbind nulls the fragment's view
 * fields and those listeners, and a second call throws IllegalStateException because target is
 * already cleared.
 */
package com.mg.aigwxz.xzui.fragment.newstepwritefragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.widget.ChineseNumberEditText;
import com.mg.baseutils.widget.ClearEditText;

public class LeaderSpeechTypeFragment_ViewBinding implements Unbinder {
    private LeaderSpeechTypeFragment target;

    private View examplesClickView;
    private View summaryClickView;

    @UiThread
    public LeaderSpeechTypeFragment_ViewBinding(LeaderSpeechTypeFragment leaderSpeechTypeFragment, View source) {
        this.target = leaderSpeechTypeFragment;

        // findRequiredViewAsType fails if the id is missing or the view has a different type, and
        // the quoted name appears in that error.
        leaderSpeechTypeFragment.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ClearEditText.class);
        leaderSpeechTypeFragment.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", ChineseNumberEditText.class);
        leaderSpeechTypeFragment.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", ChineseNumberEditText.class);
        leaderSpeechTypeFragment.et3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et3'", ChineseNumberEditText.class);
        leaderSpeechTypeFragment.et4 = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'et4'", ChineseNumberEditText.class);
        leaderSpeechTypeFragment.et5 = Utils.findRequiredViewAsType(source, R.id.et_5, "field 'et5'", ChineseNumberEditText.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_example_title, "method 'onViewClicked'");
        examplesClickView = view;
        // DebouncingOnClickListener filters out clicks that come in rapid succession, so a quick
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                leaderSpeechTypeFragment.onViewClicked(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_step_1_to_summary, "method 'onViewClicked'");
        summaryClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                leaderSpeechTypeFragment.onViewClicked(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaderSpeechTypeFragment leaderSpeechTypeFragment = this.target;
        // A null target means unbind already ran, so the view fields and listeners are already
        // gone.
        if (leaderSpeechTypeFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        leaderSpeechTypeFragment.etTitle = null;
        leaderSpeechTypeFragment.etNum = null;
        leaderSpeechTypeFragment.et2 = null;
        leaderSpeechTypeFragment.et3 = null;
        leaderSpeechTypeFragment.et4 = null;
        leaderSpeechTypeFragment.et5 = null;

        // Removing the listeners stops the kept views from calling into the fragment after
        // unbinding.
        this.examplesClickView.setOnClickListener(null);
        this.examplesClickView = null;
        this.summaryClickView.setOnClickListener(null);
        this.summaryClickView = null;
    }
}
