/*
 * Shows a finished text with its character count. The user can save it to the local history
 * database, copy it, or leave.
 */
package com.mg.aigwxz.xzui.activity.home.document;

import android.view.View;
import android.widget.TextView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.manager.ClipboardHelper;
import com.mg.aigwxz.network.db.AppDatabase;
import com.mg.aigwxz.network.requests.bean.HistoryRecords;
import com.mg.aigwxz.xzui.BaseActivity;

/**
 * 写作结果: shows resultStr with its length; save, copy, or go back to write again.
 */
public class WritingResultActivity extends BaseActivity {

    TextView tvContentLength;
    TextView tvResult;
    /**
     * Protected so subclasses can use the text read in initView.
     */
    protected String resultStr;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_writing_result;
    }

    @Override
    protected void initView() {
        setTitleText("创作结果");
        resultStr = getIntent().getStringExtra("resultStr");
        // A missing extra becomes "", so the length below reads 0 instead of failing.
        if (resultStr == null) {
            resultStr = "";
        }
        tvResult.setText(resultStr);
        // length counts UTF-16 units. "你好" shows 2.
        tvContentLength.setText("全文字数：" + resultStr.length());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            // Regenerating only closes this screen, returning to the screen that opened it.
            case R.id.tv_recreate:
                finish();
                break;
            case R.id.lin_save:
                HistoryRecords historyRecords = new HistoryRecords();
                historyRecords.record = resultStr;
                // Only the record text is filled in before the insert. Each tap saves another
                // entry.
                AppDatabase.getInstance().insert(historyRecords);
                showLongText("保存成功!");
                break;
            case R.id.lin_copy:
                ClipboardHelper.getInstance(this).copyWithPermission(this, resultStr);
                break;
        }
    }
}
