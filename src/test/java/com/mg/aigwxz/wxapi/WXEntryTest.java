/*
 * Checks the WeChat callback activities and AdEventReporter's per-channel filtering. payResult
 * builds the intent with the WeChat SDK, then takes it from the activities the app was asked to
 * start, so the activity sees the SDK's own bundle layout. The second test sets
 * AppConstants.CHANNEL and checks that only the reports meant for that channel answer. The answers
 * arrive on other threads, so the list is synchronized and the test waits before asserting.
 */
package com.mg.aigwxz.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.ad.event.AdEventReporter;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The WeChat callback screens, and the ad conversion reports of each channel. */
public class WXEntryTest extends AppTest {

    /** The intent WeChat sends back after a payment, built by the WeChat SDK itself. */
    private Intent payResult(int errCode) {
        // PayResp.toBundle writes the response fields, and MMessageActV2.send starts
        // WXPayEntryActivity with them; shadowOf(app) then returns that started intent.
        Bundle bundle = new Bundle();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        return shadowOf(app).getNextStartedActivity();
    }

    private static String title(WXPayEntryActivity a) {
        return ((TextView) a.findViewById(R.id.wxpay_result_title)).getText().toString();
    }

    @Test
    public void weChatCallbacksStartAndShowThePayResult() {
        // WXEntryActivity finishes during setup.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());

        // An intent with no pay response shows the default title, and its ok button closes the
        // screen.
        WXPayEntryActivity other = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(app, WXPayEntryActivity.class)).setup().get();
        assertEquals("支付结果", title(other));
        click(other.findViewById(R.id.wxpay_result_ok));
        assertTrue(other.isFinishing());

        // An error code -1 is shown in the title and the screen stays open; -2, WeChat's
        // user-cancel code, finishes it straight away.
        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class, payResult(-1)).setup().get();
        assertEquals("微信支付结果：-1", title(failed));
        assertFalse(failed.isFinishing());
        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, payResult(-2)).setup().get();
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void adEventsAreSentOnlyForTheirChannel() throws Exception {
        // Callbacks may arrive on worker threads, so the list is synchronized.
        List<String> answers = Collections.synchronizedList(new ArrayList<>());
        AdEventReporter.Callback callback = new AdEventReporter.Callback() {
            @Override
            public void onSuccess(String msg) {
                answers.add("ok");
            }

            @Override
            public void onFailed(String msg) {
                answers.add("failed:" + msg);
            }
        };
        AdEventReporter reporter = new AdEventReporter(app);
        try {
            // Under "oppo" the first await needs one answer and the Huawei "4" report a second;
            // the 300 ms sleep lets any stray callback arrive, so the exact two-item list fails if
            // another channel's report was also sent.
            AppConstants.CHANNEL = "oppo";
            reporter.reportJlad("1", "", callback);
            reporter.reportXiaomi("1", "", callback);
            reporter.reportBaidu("1", "", callback);
            reporter.reportVivoAd("1", "", callback);
            reporter.reportHuawei("3", "", callback);
            reporter.reportOppo("1", "12.5", callback);
            await(() -> answers.size() > 0);
            reporter.reportHuawei("4", "12.5", callback);
            await(() -> answers.size() > 1);
            Thread.sleep(300);
            assertEquals(List.of("ok", "ok"), answers);

            // Under "jlad" only the jlad report may answer, so exactly one more "ok" is expected.
            AppConstants.CHANNEL = "jlad";
            reporter.reportJlad("1", "", callback);
            reporter.reportOppo("1", "", callback);
            await(() -> answers.size() > 2);
            Thread.sleep(300);
            assertEquals(List.of("ok", "ok", "ok"), answers);
        } finally {
            // CHANNEL is reset even when an assertion fails.
            AppConstants.CHANNEL = "official";
        }
    }
}
