/*
 * Lazily created shared helper that reads the system clipboard, writes text to it, appends each
 * gated write to the copy history kept by HistoryStore, and can show a centered copy-success
 * dialog. checkClipboardPermission, copyWithPermission and copyWithDialog share one gate stored in
 * SPUtils. On the first call they clear first_request_clipboard and show the permission
 * explanation. Later calls show it again only while refuse_clipboard is true, and otherwise act at
 * once. Work behind the prompt runs from the PermissionCallback's onGranted, which also clears
 * refuse_clipboard, and toasts go through the LoadingView methods at the end.
 */
package com.mg.aigwxz.manager;

import applog.core.util.Logger;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mg.aigwxz.GwxzApplication;
import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.PermissionCallback;
import com.mg.aigwxz.callback.PermissionHelper;
import com.mg.aigwxz.utils.SPUtils;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.view.LoadingView;
import com.mg.aigwxz.view.LoadingViewHelper;
import com.mg.aigwxz.xzui.activity.personal.HistoryStore;
import com.mg.aigwxz.xzui.dialog.BottomDialog;
import com.mg.baseutils.util.TimeUtils;
import com.mg.baseutils.util.ToastUtils;

import java.util.List;

/**
 * Implements LoadingView only to route toasts and states through LoadingViewHelper; it holds no
 * view of its own.
 */
public class ClipboardHelper implements LoadingView {
    /**
     * Shared instance; the Context from the first getInstance call is the one kept and used for
     * toasts, and contexts passed to later calls are ignored.
     */
    private static ClipboardHelper instance;
    private Context context;
    /**
     * Clipboard service resolved once from the first context; every clipboard access here uses it
     * except copy, which fetches its own from the application.
     */
    ClipboardManager clipboardManager;
    /**
     * Most recently shown copy-success dialog builder, kept so the next show can dismiss it and
     * the OK button can close it.
     */
    public BottomDialog.Builder<BottomDialog.Builder<?>> dialog;

    private ClipboardHelper(Context context) {
        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    }

    /**
     * Double-checked creation: the outer null test skips locking once the instance exists, and the
     * inner test stops two threads that both passed the outer test from each constructing one.
     */
    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Loads the clipboard into the text field, either at once or after the permission prompt is
     * granted. Example: on the first call first_request_clipboard reads as its default true, so it
     * is stored false and the prompt shows; a second call then reaches the refuse_clipboard check
     * even if the first prompt was never answered.
     */
    public  void checkClipboardPermission(Context context){
        boolean first_request_read_clipboard  = (boolean) SPUtils.get("first_request_clipboard", true);
        if(first_request_read_clipboard){
            // Stored before prompting, so this first-time branch runs once even if the prompt is
            // dismissed.
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                @Override
                public void onGranted() {
                    // Clearing the refusal flag lets later calls skip the prompt and read
                    // directly.
                    SPUtils.put("refuse_clipboard",false);
                    setText(readClipboardText());
                }

                @Override
                public void onResult(boolean granted) {
                    PermissionHelper.handleResult(this, granted);
                }
            });
        }else if((boolean)SPUtils.get("refuse_clipboard",false)){
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                @Override
                public void onGranted() {
                    SPUtils.put("refuse_clipboard",false);
                    setText(readClipboardText());
                }

                @Override
                public void onResult(boolean granted) {
                    PermissionHelper.handleResult(this, granted);
                }
            });

        }else{
            // No prompt: the clipboard is read synchronously and text is set before this method
            // returns.
            setText(readClipboardText());
        }
    }

    /**
     * 获取剪切板内容
     */
    public String getClipboardText() {
        // Returns null when there is no primary clip or its first item has no text, whereas
        // readClipboardText returns an empty string and may toast.
        if (!clipboardManager.hasPrimaryClip()) {
            return null;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        ClipData.Item item = clipData.getItemAt(0);

        int itemCount = clipData.getItemCount();
        for (int i = 0; i < itemCount; i++) {
            ClipData.Item item2 = clipData.getItemAt(i);
        }
        // Only the first item's text is used; an item with no text, such as a URI or intent item,
        // gives null.
        return item.getText() != null ? item.getText().toString() : null;
    }

    /**
     * 复制文本到剪切板 并 记录
     */
    public void copyWithPermission(Context context, String text) {
        // Same gate as checkClipboardPermission, with copyAndRecord as the action; the anonymous
        // callbacks capture text, so the given string is copied whenever onGranted fires.
        boolean first_request_read_clipboard  = (boolean) SPUtils.get("first_request_clipboard", true);
        if (first_request_read_clipboard) {
            SPUtils.put("first_request_clipboard", false);

            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                @Override
                public void onGranted() {
                    SPUtils.put("refuse_clipboard", false);

                    copyAndRecord(text);
                }

                @Override
                public void onResult(boolean granted) {
                    PermissionHelper.handleResult(this, granted);
                }
            });

        } else if((boolean)SPUtils.get("refuse_clipboard",false)){
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                @Override
                public void onGranted() {
                    SPUtils.put("refuse_clipboard",false);
                    copyAndRecord(text);
                }

                @Override
                public void onResult(boolean granted) {
                    PermissionHelper.handleResult(this, granted);
                }
            });
        }else{
            copyAndRecord(text);
        }
    }

    /**
     * Writes text as an unlabeled plain-text clip, toasts through the singleton's stored context,
     * then loads the copy history, appends one entry and saves the whole list back.
     */
    private void copyAndRecord(String text) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        ToastUtils.show(context, "复制成功");
        List<RecordItem> copyRecordItems = HistoryStore.getInstance().getList(HistoryStore.KEY_COPY_RECORD);
        RecordItem copyRecordItem = new RecordItem();
        // showTime is formatted from whole seconds while timestamp keeps milliseconds: at
        // 1700000000123 ms the formatter gets "1700000000" and timestamp stores "1700000000123";
        // the two clock reads can differ slightly.
        copyRecordItem.showTime = TimeUtils.formatTime(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        copyRecordItem.content = text;
        copyRecordItem.timestamp = System.currentTimeMillis() + "";
        // Appended at the end, so entries keep the order in which they were copied.
        copyRecordItems.add(copyRecordItem);
        HistoryStore.getInstance().saveList(HistoryStore.KEY_COPY_RECORD,copyRecordItems);
    }

    /**
     * Set by checkClipboardPermission or by callers through setText; null until then, and an empty
     * string if readClipboardText found nothing.
     */
    public String text;

    public String getText() {
        return text;
    }
    /**
     * Skips the permission gate and the history: it writes the clip through the application's
     * clipboard service and toasts through LoadingViewHelper.
     */
    public void copy(String text) {
        ((ClipboardManager) GwxzApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(null, text));
        toast("复制成功");
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * 展示复制 dialog
     */
    public void showCopySuccessDialog(Context context) {
        // An earlier dialog is dismissed first, so repeated copies never stack dialogs.
        if(dialog != null){
            dialog.dismiss();
        }
        (dialog = new BottomDialog.Builder<BottomDialog.Builder<?>>(context))
                .setContentView(R.layout.dialog_copy_docu_url_success)
                .setGravity(Gravity.CENTER)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // Looked up on the builder after setContentView, so the dialog_copy_docu_url_success
        // layout must contain tv_ok for the click listener to attach.
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(view -> { onDialogOkClicked(view); });
        dialog.show();
    }

    /**
     * 读取 剪切板内容
     */
    public String readClipboardText() {
        // Never returns null: no clip, or a clip with no items, toasts that the clipboard is empty
        // and returns "", and an item without text also returns "" but without the toast.
        if (clipboardManager.hasPrimaryClip()) {
            ClipData primaryClip = clipboardManager.getPrimaryClip();
            if (primaryClip != null && primaryClip.getItemCount() > 0) {
                CharSequence clipText = primaryClip.getItemAt(0).getText();
                return clipText != null ? clipText.toString() : "";
            } else {
                toast("剪切板内容为空");
            }
        } else {
            toast("剪切板内容为空");
        }
        return "";
    }

    /**
     * 复制文本并记录，之后展示复制成功的 dialog
     */
    public void copyWithDialog(Context context, String text, String toastText) {

        // Same gate again; each path copies with the caller's toast text and then shows the
        // success dialog on the context passed here, not on the singleton's stored one.
        boolean first_request_read_clipboard  = (boolean) SPUtils.get("first_request_clipboard", true);
        if (first_request_read_clipboard) {
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                @Override
                public void onGranted() {
                    SPUtils.put("refuse_clipboard", false);

                    // The copy and the history write finish before the dialog is shown.
                    copyWithNoticeAndRecord(text, toastText);
                    showCopySuccessDialog(context);
                }

                @Override
                public void onResult(boolean granted) {
                    PermissionHelper.handleResult(this, granted);
                }
            });

        } else if((boolean)SPUtils.get("refuse_clipboard",false)){
            Utils.showRequestPermission(context, "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。", "refuse_clipboard", new PermissionCallback() {
                @Override
                public void onGranted() {
                    SPUtils.put("refuse_clipboard",false);
                    copyWithNoticeAndRecord(text, toastText);
                    showCopySuccessDialog(context);
                }

                @Override
                public void onResult(boolean granted) {
                    PermissionHelper.handleResult(this, granted);
                }
            });
        }else{
            copyWithNoticeAndRecord(text, toastText);
            showCopySuccessDialog(context);
        }
    }

    /**
     * Works like copyAndRecord, but the toast text comes from the caller.
     */
    private void copyWithNoticeAndRecord(String text, String toastText) {
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
        // An empty toastText suppresses the toast. A null one throws here, so callers must pass
        // a string.
        if (!toastText.isEmpty()) {
            ToastUtils.show(context, toastText);
        }
        List<RecordItem> copyRecordItems = HistoryStore.getInstance().getList(HistoryStore.KEY_COPY_RECORD);
        RecordItem copyRecordItem = new RecordItem();
        copyRecordItem.showTime = TimeUtils.formatTime(System.currentTimeMillis() / 1000 + "", "yyyy年MM月dd日  HH:mm:ss");
        copyRecordItem.content = text;
        copyRecordItem.timestamp = System.currentTimeMillis() + "";
        copyRecordItems.add(copyRecordItem);
        HistoryStore.getInstance().saveList(HistoryStore.KEY_COPY_RECORD,copyRecordItems);
    }

    /**
     * Acts on the shared dialog field rather than the clicked view, so it closes whichever copy
     * dialog is current, and does nothing if that dialog is not showing.
     */
    private void onDialogOkClicked(View view) {
        if(dialog != null && dialog.isShowing()){
            Logger.log("---------------点击了按钮");
            // 关闭dialog
            dialog.dismiss();
        }
    }

    /**
     * Each LoadingView method passes this helper and its arguments to the matching
     * LoadingViewHelper static; readClipboardText and copy depend on toast going through this
     * path.
     */
    @Override
    public void showState(int state) {
        LoadingViewHelper.showState(this, state);
    }

    @Override
    public void showMessage(CharSequence message) {
        LoadingViewHelper.showMessage(this, message);
    }

    @Override
    public void toast(CharSequence toast) {
        LoadingViewHelper.toast(this, toast);
    }

    @Override
    public void showDelayed(Object data, long timespan) {
        LoadingViewHelper.showDelayed(this, data, timespan);
    }

    @Override
    public void showData(Object data) {
        LoadingViewHelper.showData(this, data);
    }
}
