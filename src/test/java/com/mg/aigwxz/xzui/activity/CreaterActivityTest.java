/*
 * Opens the 通知 writing form from the home screen's hot-writing list and walks its Generate button
 * through each refusal. The form has four label-and-input rows; generating with a row empty gives
 * a toast and starts nothing. A signed-out user is sent to PreLoginActivity. Signed in, three uses
 * each start FlowResultShowActivity with the form's values, and a fourth goes to ChargeActivity.
 * The last result intent is then shown to check that the text is written from those values.
 */
package com.mg.aigwxz.xzui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.ParamsInfos;
import com.mg.aigwxz.xzui.activity.creater.CreaterActivity;
import com.mg.aigwxz.xzui.activity.mine.ChargeActivity;
import com.mg.aigwxz.xzui.activity.mine.PreLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** A writing type's form, opened from the 通知 shortcut: its inputs, the checks before generating, and the result. */
public class CreaterActivityTest extends AppTest {

    static String text(TextView v) {
        return v.getText().toString();
    }

    /** The input of the form's row i, under its label. */
    static EditText input(LinearLayout form, int i) {
        // Each form row is a ViewGroup whose child 0 is the label and child 1 the EditText.
        return (EditText) ((ViewGroup) form.getChildAt(i)).getChildAt(1);
    }

    @Test
    public void generateChecksFieldsLoginAndFreeUsesThenWrites() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        // Clicks row 3 of the hot-writing list, and the activity it starts is built from the
        // intent read back from the home shadow.
        clickRow(home.findViewById(R.id.recyclerView_hot_writing), 3, 0);
        ActivityController<CreaterActivity> controller = Robolectric.buildActivity(CreaterActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        CreaterActivity a = controller.get();
        assertEquals("通知", text(a.findViewById(R.id.m_title_tv)));
        LinearLayout form = a.findViewById(R.id.creater_container);
        assertEquals(4, form.getChildCount());
        assertEquals("通知对象", text(form.getChildAt(1).findViewById(R.id.creater_label_tv)));
        assertEquals("各科室、各下属单位", input(form, 1).getHint().toString());

        List<String> values = Arrays.asList("关于节约用电的通知", "全体职工", "下班随手关灯", "即日起");
        // Only the first three rows are filled, so generating must be refused with the
        // missing-requirement toast.
        for (int i = 0; i < 3; i++) {
            input(form, i).setText(values.get(i));
        }
        click(a.findViewById(R.id.creater_create_tv));
        assertEquals("请输入您的文章需求!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        input(form, 3).setText(values.get(3));
        // a rotation keeps each field's own text
        a = controller.recreate().get();
        // The recreated activity has new views, so the form is looked up again; the old references
        // belong to the destroyed instance.
        form = a.findViewById(R.id.creater_container);
        for (int i = 0; i < 4; i++) {
            assertEquals(values.get(i), text(input(form, i)));
        }
        click(a.findViewById(R.id.creater_create_tv));
        // Not signed in, Generate starts PreLoginActivity rather than writing.
        assertEquals(PreLoginActivity.class.getName(), started(a));

        signIn();
        Intent result = null;
        // Each of three uses must start the result screen with key "1038", promptId "3006" and the
        // four values in row order.
        for (int use = 0; use < 3; use++) {
            click(a.findViewById(R.id.creater_create_tv));
            result = shadowOf(a).getNextStartedActivity();
            assertEquals(FlowResultShowActivity.class.getName(), result.getComponent().getClassName());
            assertEquals("1038", result.getStringExtra("key"));
            ParamsInfos params = result.getParcelableExtra("key_index");
            assertEquals("3006", params.promptId);
            assertEquals(values, params.conditions);
        }
        // With no use left, Generate starts ChargeActivity and shows the trial_procedure toast.
        click(a.findViewById(R.id.creater_create_tv));
        assertEquals(ChargeActivity.class.getName(), started(a));
        assertEquals(a.getString(R.string.trial_procedure), ShadowToast.getTextOfLatestToast());

        // The last result intent drives FlowResultShowActivity, and FlowResultShowTest.finished
        // returns the text it wrote.
        FlowResultShowActivity shown = Robolectric.buildActivity(FlowResultShowActivity.class, result).setup().get();
        String written = FlowResultShowTest.finished(shown);
        assertTrue(written, written.contains("全体职工"));
    }
}
