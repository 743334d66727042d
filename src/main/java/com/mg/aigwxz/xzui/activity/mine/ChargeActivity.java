package com.mg.aigwxz.xzui.activity.mine;

import android.widget.TextView;

import com.mg.aigwxz.R;
import com.mg.aigwxz.billing.BillingService;
import com.mg.aigwxz.manager.TrialManager;
import com.mg.aigwxz.manager.pay.PayResultTracker;
import com.mg.aigwxz.xzui.BaseActivity;

/**
 * The VIP offer. Paying goes to the billing service; a payment that does not go through is shown
 * on the screen and changes nothing.
 */
public class ChargeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    protected void initView() {
        setTitleText("开通会员");
        ((TextView) findViewById(R.id.charge_rest_tv)).setText(
                "剩余免费次数：" + TrialManager.getInstance().getRemainingTrial() + "次");
        TextView resultTv = findViewById(R.id.charge_result_tv);
        findViewById(R.id.charge_pay_tv).setOnClickListener(v -> BillingService.pay(this, paid -> {
            if (paid) {
                PayResultTracker.getInstance(this).notifySuccess();
                finish();
            } else {
                resultTv.setText("支付未完成，会员未开通");
            }
        }));
    }
}
