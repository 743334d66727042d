package com.mg.aigwxz.xzui.activity.personal;

import com.mg.aigwxz.R;
import com.mg.aigwxz.xzui.BaseActivity;

/**
 * List of collected personal information, opened from the About screen.
 * Only the title bar: nothing in the code gives this screen content.
 */
public class PersonalActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitleText("个人信息收集清单");
    }
}
