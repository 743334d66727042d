/*
 * The charge page shows the free uses left after one use, and paying leaves the user without VIP
 * while the page stays open.
 */
package com.mg.aigwxz.xzui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.manager.TrialManager;
import com.mg.aigwxz.manager.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The VIP offer: it shows the free uses left and its payment always ends unpaid. */
public class VipChargeTest extends AppTest {
    @Test
    public void payingEndsUnpaidAndMembershipStaysOff() {
        // After one trial is used, the page shows 2 free uses left.
        TrialManager.getInstance().consume();
        ChargeActivity a = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        assertEquals("剩余免费次数：2次", ((TextView) a.findViewById(R.id.charge_rest_tv)).getText().toString());
        // The pay button only sets the unpaid message; the screen stays open and VIP stays off.
        click(a.findViewById(R.id.charge_pay_tv));
        assertEquals("支付未完成，会员未开通", ((TextView) a.findViewById(R.id.charge_result_tv)).getText().toString());
        assertFalse(a.isFinishing());
        assertFalse(UserManager.getInstance().isVip());
    }
}
