/*
 * Binds the views of OriginalActivity to its fields and connects click handlers, using
 * ButterKnife's Unbinder contract. The constructor finds each required view under a root view,
 * casts it to the field's type and stores it on the activity. Eleven clickable views get a
 * debouncing listener that forwards to the activity's single onViewClicked, and this object keeps
 * its own reference to each of them. A later call to unbind nulls the activity's fields, detaches
 * those listeners and drops every reference; a second call throws.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.widget.ChineseNumberEditText;

public class OriginalActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound target from construction until unbind. Null afterwards, which unbind uses to
     * detect a repeated call.
     */
    private OriginalActivity activity;
    /**
     * Each field below keeps a view that received a click listener, so unbind can remove it.
     * Several of these views, such as back or delete, have no field on the activity, so this is
     * the only reference kept to them.
     */
    private View rightTvView;
    private View unoriginalLayoutView;
    private View backView;
    private View deleteLayoutView;
    private View copyExtractionView;
    private View aiOriginalView;
    private View copyView;
    private View saveView;
    private View secondaryCreationView;
    private View photoFetchView;
    private View toneLayoutView;

    @UiThread
    public OriginalActivity_ViewBinding(OriginalActivity target) {
        // Searches from the window's decor view, so ids are looked up across the whole window
        // content. The layout must already be set on the window, or the first required lookup
        // fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OriginalActivity_ViewBinding(OriginalActivity target, View source) {
        this.activity = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The quoted text names the field in that error message.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // Reused as a scratch variable for each clickable view in turn.
        View view;
        // A view that is both a field and a click target is found once and then cast separately.
        // The lookup message therefore names both the field and the method, and the same View
        // object gets the listener.
        view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'rightTv' and method 'onViewClicked'");
        target.rightTv = Utils.castView(view, R.id.m_right_tv, "field 'rightTv'", TextView.class);
        rightTvView = view;
        // The debouncing listener ignores a rapid repeat click, so a quick double tap reaches
        // onViewClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every handler calls the same method with the clicked view. onViewClicked must
                // tell the eleven sources apart from v.
                target.onViewClicked(v);
            }
        });
        target.rewriteIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.rewrite_intensity_seek_bar, "field 'rewriteIntensitySeekBar'", AppCompatSeekBar.class);
        target.showRewriteIntensity = Utils.findRequiredViewAsType(source, R.id.show_rewrite_intensity, "field 'showRewriteIntensity'", TextView.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
        target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", TextView.class);
        target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
        target.mToneTv = Utils.findRequiredViewAsType(source, R.id.tone_tv, "field 'mToneTv'", TextView.class);
        target.mToneIv = Utils.findRequiredViewAsType(source, R.id.tone_iv, "field 'mToneIv'", ImageView.class);
        // The lookup goes by the id alone, so the field name and the id name need not match.
        view = Utils.findRequiredView(source, R.id.m_hign_original_ll, "field 'mUnoriginalLl' and method 'onViewClicked'");
        target.mUnoriginalLl = Utils.castView(view, R.id.m_hign_original_ll, "field 'mUnoriginalLl'", FrameLayout.class);
        unoriginalLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.originalExtraFunction = Utils.findRequiredViewAsType(source, R.id.original_extra_function, "field 'originalExtraFunction'", RecyclerView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
        // From here on, each view is only a click target. The message mentions just the method,
        // and no activity field is set.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_delete_ll, "method 'onViewClicked'");
        deleteLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.copy_extraction_tv, "method 'onViewClicked'");
        copyExtractionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_ai_original_tv, "method 'onViewClicked'");
        aiOriginalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_copy_tv, "method 'onViewClicked'");
        copyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_save_tv, "method 'onViewClicked'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.secondary_creation_tv, "method 'onViewClicked'");
        secondaryCreationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.photo_fetch_ll, "method 'onViewClicked'");
        photoFetchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tone_ll, "method 'onViewClicked'");
        toneLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so the rest of the method can
        // still reach the activity's fields.
        OriginalActivity target = this.activity;
        // Calling unbind twice, or after the bindings were cleared, fails here instead of
        // dereferencing the already-nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Drops the activity's references to its views. Any activity code that runs after unbind
        // must not use these fields.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.rightTv = null;
        target.rewriteIntensitySeekBar = null;
        target.showRewriteIntensity = null;
        target.mSizeTv = null;
        target.mInputEt = null;
        target.mBottomLl = null;
        target.mOriginalityTv = null;
        target.mResultTv = null;
        target.mCompareTv = null;
        target.mToneTv = null;
        target.mToneIv = null;
        target.mUnoriginalLl = null;
        target.originalExtraFunction = null;
        target.nestedScrollView = null;

        // Each anonymous listener captured the target activity, so removing it stops the views
        // from keeping the activity reachable. The null checks are skipped because the constructor
        // set every one of these fields or threw.
        rightTvView.setOnClickListener(null);
        rightTvView = null;
        unoriginalLayoutView.setOnClickListener(null);
        unoriginalLayoutView = null;
        backView.setOnClickListener(null);
        backView = null;
        deleteLayoutView.setOnClickListener(null);
        deleteLayoutView = null;
        copyExtractionView.setOnClickListener(null);
        copyExtractionView = null;
        aiOriginalView.setOnClickListener(null);
        aiOriginalView = null;
        copyView.setOnClickListener(null);
        copyView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        secondaryCreationView.setOnClickListener(null);
        secondaryCreationView = null;
        photoFetchView.setOnClickListener(null);
        photoFetchView = null;
        toneLayoutView.setOnClickListener(null);
        // Nulling the last stored view leaves this object holding no view references, so it can be
        // discarded after unbind.
        toneLayoutView = null;
    }
}
