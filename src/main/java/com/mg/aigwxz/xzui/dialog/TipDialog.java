package com.mg.aigwxz.xzui.dialog;

import android.app.Activity;
import android.content.Intent;

import com.dmcbig.mediapicker.PickerActivity;
import com.mg.aigwxz.R;

/**
 * Tips shown in a MessageDialog, and the photo picker opened from the chat.
 */
public class TipDialog {
    public static final int REQUEST_PHOTO = 900;

    public static void show(Activity activity) {
        show(activity, activity.getString(R.string.tip_statement));
    }

    public static void show(Activity activity, String message) {
        MessageDialog dialog = new MessageDialog(activity);
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.setButton("知道了", 0, 0, v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Picks one picture; the result comes back to the activity with REQUEST_PHOTO.
     */
    public static void showPhotoPicker(Activity activity) {
        Intent intent = new Intent(activity, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        activity.startActivityForResult(intent, REQUEST_PHOTO);
    }
}
