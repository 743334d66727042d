/*
 * Drives the feedback screen from input to a sent report. Pictures are placed on external storage
 * and picked one at a time through the media picker; each pick is uploaded before the next one,
 * and the uploaded URLs are collected on the activity. Files in the app's config path are sent
 * with the report. The second test checks the refusals in order: not signed in, then no phone,
 * then a server that cannot be reached.
 */
package com.mg.aigwxz.xzui.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dmcbig.mediapicker.PickerActivity;
import com.mg.aigwxz.AppConstants;
import com.mg.aigwxz.AppTest;
import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.CommonConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Feedback: text, phone and up to three pictures through the picker, the app's files uploaded, then sent. */
public class FeedbackTest extends AppTest {
    /** Opens the picker from the add button, picks its row and hands the choice back. */
    private static void pickPicture(FeedBackActivity a, int row) {
        // The add button starts the picker for a result, and it allows one item at a time.
        click(a.findViewById(R.id.ll_add_pic));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(1, pick.getIntExtra("max_select_count", 0));
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick).setup().get();
        // Child 1 of the picker's root view is its list of media, and clicking a row selects it.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        shadowOf((ListView) root.getChildAt(1)).performItemClick(row);
        // The picker's result intent is handed back to the feedback screen as if the picker had
        // returned RESULT_OK.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void feedbackSendsTextPhonePicturesAndTheAppsFiles() throws Exception {
        signIn();
        // Three small images in the storage root give the picker rows 0 to 2.
        for (int i = 1; i <= 3; i++) write(new File(Environment.getExternalStorageDirectory(), "shot" + i + ".png"), ("png " + i).getBytes());
        write(new File(CommonConfig.getConfPath(), "app.log"), "log".getBytes());
        // an empty file the server refuses is left out, and the report still goes
        write(new File(CommonConfig.getConfPath(), "empty.log"), new byte[0]);
        // The storage permission is granted before the screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        type(a, R.id.m_feedback_et, "生成太慢");
        type(a, R.id.m_mobile_et, "13800000000");
        for (int i = 0; i < 3; i++) {
            pickPicture(a, i);
            // Copied to a final local so the lambda can use it; each pick is awaited until its
            // upload adds one URL.
            int count = i + 1;
            await(() -> a.uploadedUrls.size() == count);
        }
        // With three pictures the add button is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_add_pic).getVisibility());
        // Each upload URL points at the server's files path.
        for (String url : a.uploadedUrls) assertTrue(url, url.startsWith(server.url() + "files/"));
        // The adapter builds a fresh view for row 0, and its delete icon removes that picture,
        // which leaves 2 and shows the add button again.
        a.picAdapter.getView(0, null, a.mPicGv).findViewById(R.id.iv_delete).performClick();
        assertEquals(2, a.mPicGv.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_add_pic).getVisibility());

        // Submitting finishes the screen once the report has gone.
        click(a.findViewById(R.id.m_commit_tv));
        await(a::isFinishing);
        assertEquals("反馈已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackNeedsASignedInUserAndAPhone() throws Exception {
        FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // The sign-in check comes first, even with a phone typed.
        type(a, R.id.m_mobile_et, "13800000000");
        click(a.findViewById(R.id.m_commit_tv));
        assertEquals("您还未登录账号，请登录后再反馈", ShadowToast.getTextOfLatestToast());
        signIn();
        type(a, R.id.m_mobile_et, "");
        click(a.findViewById(R.id.m_commit_tv));
        assertEquals("请留下您的联系方式!", ShadowToast.getTextOfLatestToast());

        // With the server closed, the failure shows the network error toast, makes the submit
        // button clickable again, hides the progress dialog and keeps the screen open.
        AppConstants.BASE_URL = CLOSED;
        type(a, R.id.m_mobile_et, "13800000000");
        click(a.findViewById(R.id.m_commit_tv));
        await(() -> a.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.m_commit_tv).isClickable());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }
}
