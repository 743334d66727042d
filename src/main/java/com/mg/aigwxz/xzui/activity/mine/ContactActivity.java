package com.mg.aigwxz.xzui.activity.mine;

import com.mg.aigwxz.R;
import com.mg.aigwxz.xzui.BaseActivity;

/**
 * Contact page, opened from the About screen.
 * Only the title bar: nothing in the code gives this screen content.
 */
public class ContactActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitleText("联系我们");
    }
}
