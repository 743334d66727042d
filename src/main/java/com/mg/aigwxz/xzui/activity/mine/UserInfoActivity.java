package com.mg.aigwxz.xzui.activity.mine;

import com.mg.aigwxz.R;
import com.mg.aigwxz.xzui.BaseActivity;

/**
 * The signed-in user's profile, opened from the Mine tab.
 * Only the title bar: nothing in the code gives this screen content.
 */
public class UserInfoActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title_only;
    }

    @Override
    protected void initView() {
        setTitleText("个人信息");
    }
}
