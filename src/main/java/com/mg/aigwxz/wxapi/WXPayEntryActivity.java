/*
 * Shows the outcome of a WeChat payment. onCreate sets the layout, then initView finds the title
 * and OK button, creates the WeChat API object and hands it the launching intent, which can call
 * back into onResp. onNewIntent does the same for intents that reach an instance already running.
 * onResp handles only type 5 responses and writes the error code into the title. It closes on -2,
 * and on ERR_OK it reports success through PayResultTracker before closing. Any other code leaves
 * the screen open until OK is tapped.
 */
package com.mg.aigwxz.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.mg.aigwxz.R;
import com.mg.aigwxz.manager.pay.PayResultTracker;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, OnClickListener {

    private static final String TAG = "WXPayEntryActivity";

    private TextView titleView;

    private void initView() {
        titleView = (TextView) findViewById(R.id.wxpay_result_title);
        findViewById(R.id.wxpay_result_ok).setOnClickListener(this);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent may call onResp at once, so titleView has to be assigned above this line.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wxpay_result_ok) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wxpay_result);
        // initView must come after setContentView, because it looks up views in the layout.
        initView();
    }

    private IWXAPI wxApi;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest intent and
        // not the one that started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: 微信支付的回调类型
        if (resp.getType() == 5) {
            titleView.setText(String.format("微信支付结果：%s", String.valueOf(resp.errCode)));
            switch (resp.errCode) {
                case -2:
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    titleView.setText(String.format("支付成功"));
                    PayResultTracker.getInstance(this).notifySuccess();
                    finish();
                    break;

            }
        }
    }
}
