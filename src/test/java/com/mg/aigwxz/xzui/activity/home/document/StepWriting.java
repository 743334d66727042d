package com.mg.aigwxz.xzui.activity.home.document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.xzui.activity.HomeActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Base of the step-writing tests: the screen opened from home, destroyed after the test, and its pages. */
public abstract class StepWriting extends AppTest {
    private ActivityController<StepWriteActivity> controller;

    /** TypeFragment keeps its keywords in a static list that only its onDestroy empties. */
    @After
    public void close() {
        if (controller != null) controller.destroy();
    }

    /** Opens step writing as HomeFragment does: a hot-writing row (心得体会 0, 领导讲话 1), or the 工作汇报 shortcut for -1. */
    StepWriteActivity open(int row) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        if (row < 0) {
            click(home.findViewById(R.id.tv_gzhb));
        } else {
            clickRow(home.findViewById(R.id.recyclerView_hot_writing), row, 0);
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(StepWriteActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(StepWriteActivity.class, intent).setup();
        return controller.get();
    }

    static Fragment page(StepWriteActivity a, int index) {
        return a.getSupportFragmentManager().getFragments().get(index);
    }

    static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    static void tap(Fragment f, int id) {
        click(f.getView().findViewById(id));
    }

    static RecyclerView dialogList() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
    }

    /** Adds a keyword through the type step's add dialog. */
    static void typeKeyword(Fragment type, String keyword) {
        tap(type, R.id.tv_keyword);
        Dialog add = ShadowDialog.getLatestDialog();
        ((TextView) add.findViewById(R.id.et_keyword)).setText(keyword);
        click(add.findViewById(R.id.tv_confirm));
    }

    /** Summary to content: waits until the content page shows its written text, and returns it. */
    static String toContent(StepWriteActivity a) throws InterruptedException {
        Fragment content = page(a, 2);
        tap(page(a, 1), R.id.tv_step_2_to_outline);
        await(() -> content.isVisible() && text(content, R.id.tv_content_size).equals("全文字数：" + text(content, R.id.et_result).length()));
        assertFalse(page(a, 1).isVisible());
        return text(content, R.id.et_result);
    }
}
