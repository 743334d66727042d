package com.mg.aigwxz.xzui.activity;

import com.mg.aigwxz.R;
import com.mg.aigwxz.xzui.BaseActivity;

/**
 * Year-end topic, opened from the home tab while the year-end event runs.
 * Only the title bar: nothing in the code gives this screen content.
 */
public class YearEndTopicActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitleText("年终专题");
    }
}
