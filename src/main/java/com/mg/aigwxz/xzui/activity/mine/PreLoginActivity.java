/*
 * Signs the device in with one tap. The handler builds a JSON body holding the device ID, shows a
 * wait dialog and sends the body through ApiClient. On success it stores the reply in the
 * UserSession singleton, posts two events on the "refresh" tag and closes. Either callback hides
 * the dialog, and a failure only shows the server's message, which leaves the screen open for
 * another try.
 */
package com.mg.aigwxz.xzui.activity.mine;

import android.content.Context;
import android.content.Intent;

import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.R;
import com.mg.aigwxz.ad.event.ApiClient;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.baseutils.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in stand-in: one button signs this device in through the server (command 1002), keeps the
 * user in UserSession and tells the Mine tab on the RxBus "refresh" tag.
 */
public class PreLoginActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PreLoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_login;
    }

    @Override
    protected void initView() {
        setTitleText("登录");
        findViewById(R.id.login_tv).setOnClickListener(v -> login());
    }

    private void login() {
        JSONObject param = new JSONObject();
        try {
            // If put throws, the catch only logs, so the request still goes out with an empty JSON
            // object.
            param.put("deviceId", Utils.getDeviceId(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWait("登录中...");
        ApiClient.request(this, "1002", param.toString(), 0, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                hideWait();
                // save returns before either event is posted, and "logining" always goes out
                // before "login_complete".
                UserSession.getInstance().save(data);
                RxBus.get().post("refresh", new RefreshEvent("logining"));
                RxBus.get().post("refresh", new RefreshEvent("login_complete"));
                finish();
            }

            @Override
            public void onFailed(String message) {
                hideWait();
                // PreLoginActivity.this is needed because a bare this here would be the anonymous
                // callback.
                ToastUtils.show(PreLoginActivity.this, message);
            }
        });
    }
}
