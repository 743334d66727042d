/*
 * Reuses the writing result screen, then retitles it and shows the original inputStr text above
 * the result.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import android.view.View;
import android.widget.TextView;

import com.mg.aigwxz.R;

/**
 * 改写结果: the rewritten resultStr under the original inputStr.
 */
public class ReWritingResultActivity extends WritingResultActivity {

    @Override
    protected void initView() {
        // The parent sets its own title first, so this title must be set afterwards to win.
        super.initView();
        setTitleText("改写结果");
        TextView inputTv = findViewById(R.id.tv_input);
        inputTv.setText(getIntent().getStringExtra("inputStr"));
        inputTv.setVisibility(View.VISIBLE);
    }
}
