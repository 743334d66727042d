/*
 * Lists the .txt, .doc, .docx and .pdf files found by walking external storage on a background
 * thread. The user can narrow the list by file name and pick one entry. Picking one posts it on
 * RxBus and closes the screen. The scan thread fills allFiles and then sends message 1000; the
 * handler hides the scan dialog and shows the list. Typing rebuilds filteredFiles, and the
 * adapter's selectedPosition is read against whichever list the current keyword implies.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.requests.bean.Mp3Info;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.adapter.TextWordAdapter;
import com.mg.aigwxz.xzui.dialog.LoadingDialog;
import com.mg.aigwxz.xzui.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TextWordActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_txt_lv)
    ListView mTxtLv;
    @BindView(R.id.m_next_tv)
    TextView mNextTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;

    /**
     * Appended to by the scan thread; the list reaches the adapter only when message 1000 arrives.
     */
    private List<Mp3Info> allFiles = new ArrayList<>();
    /**
     * Rebuilt from allFiles on every keystroke; it only matters while the keyword is non-empty.
     */
    private List<Mp3Info> filteredFiles = new ArrayList<>();
    private List<Mp3Info> tempFiles = new ArrayList<>();

    TextWordAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_txt_word;
    }

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity, and
     * its messages are handled there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //扫描完成，刷新列表
            if (msg.what == 1000) {
                scanLoadingDialog.dismissLoading();
                adapter.setData(allFiles);
                adapter.notifyDataSetChanged();
            }
            // Returning false leaves the message unconsumed by this callback.
            return false;
        }
    });

    LoadingDialog scanLoadingDialog;

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("导入文本");
        // Created once and not closable by an outside touch, so it stays until the scan message or
        // onDestroy dismisses it.
        if (scanLoadingDialog == null) {
            scanLoadingDialog = new LoadingDialog(this, "扫描中...");
            scanLoadingDialog.setCanceledOnTouchOutside(false);
        }
        scanLoadingDialog.showLoading();

        //启动线程扫描文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The scan starts at the root of external storage and goes through every
                // subdirectory.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                scanFiles(file);
                // Sent only after the whole recursive scan returns, so the list appears in one
                // update.
                handler.sendEmptyMessage(1000);
            }
        }).start();

        adapter = new TextWordAdapter(this);
        mTxtLv.setAdapter(adapter);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, so each keystroke rescans allFiles.
                filterFiles();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void filterFiles() {
        // Cleared first, so repeated keystrokes do not pile up matches.
        filteredFiles.clear();
        String keyword = mInputEt.getText().toString();
        if (StringUtil.isEmpty(keyword)) {
            adapter.setData(allFiles);
            adapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < allFiles.size(); i++) {
                // Uses a case-sensitive substring check: keyword "note" matches "my_note.txt" but
                // not "Note.txt".
                if (allFiles.get(i).getFileName().contains(keyword)) {
                    filteredFiles.add(allFiles.get(i));
                }
            }
            adapter.setData(filteredFiles);
            adapter.notifyDataSetChanged();
        }
    }

    private void scanFiles(File file) {

        // For an unreadable directory listFiles returns null, and the loop throws. The catch ends
        // only this directory's walk, and the caller continues with its other entries.
        File[] files = file.listFiles();
        try {
            for (File f : files) {
                if (f.isDirectory()) {
                    scanFiles(f);
                } else {
                    if (f.getName().endsWith(".txt") ||
                            f.getName().endsWith(".doc") ||
                            f.getName().endsWith(".docx") ||
                            f.getName().endsWith(".pdf")) {
                        long fileLength = f.length();
                        // Empty files are left out of the list.
                        if (fileLength == 0) {
                            continue;
                        }
                        String fileSizeString;
                        // Integer division rounds down: 1024 gives "1024B", 1536 gives "1KB", and
                        // 3,500,000 gives "3MB".
                        if (fileLength <= 1024) {
                            fileSizeString = fileLength + "B";
                        } else if (fileLength > 1024 && fileLength <= 1024 * 1024) {
                            fileSizeString = (fileLength / 1024) + "KB";
                        } else {
                            fileSizeString = (fileLength / (1024 * 1024)) + "MB";
                        }

                        // Mp3Info is used as the record for any listed document, holding name,
                        // absolute path and size label.
                        Mp3Info mp3Info = new Mp3Info();
                        mp3Info.setFileName(f.getName());
                        mp3Info.setUrl(f.getAbsolutePath());
                        mp3Info.setFileSize(fileSizeString);
                        allFiles.add(mp3Info);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_next_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_next_tv:
                // -1 means no row has been picked.
                int selectedPosition = adapter.selectedPosition;
                if (selectedPosition == -1) {
                    MessageDialog messageDialog = new MessageDialog(this);
                    messageDialog.setTitle("出错了");
                    messageDialog.setMessage("请先选择音频，然后才可以进入下一步！");
                    messageDialog.setButton("知道了", 0, 0, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageDialog.dismiss();
                        }
                    });
                    messageDialog.show();
                } else {
                    Mp3Info mp3Info;
                    // selectedPosition is a row in the list on screen, so it indexes allFiles when
                    // the keyword is empty and filteredFiles otherwise.
                    if (StringUtil.isEmpty(mInputEt.getText().toString())) {
                        mp3Info = allFiles.get(selectedPosition);
                    } else {
                        mp3Info = filteredFiles.get(selectedPosition);
                    }
                    // The event carries the chosen file, and the trade number is set to "txt".
                    RefreshEvent refreshEvent = new RefreshEvent("update_audio");
                    refreshEvent.setMp3Info(mp3Info);
                    refreshEvent.setTradeno("txt");
                    // Posted under the "refresh" tag; the screen then finishes right away.
                    RxBus.get().post("refresh", refreshEvent);
                    finish();
                }
                break;
        }
    }

    /** The scan may still be running: its dialog goes with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed after the superclass teardown.
        scanLoadingDialog.dismissLoading();
    }

    @OnItemClick(R.id.m_txt_lv)
    public void onItemsClick(int position) {
        // Only the selection index changes; the redraw lets the adapter show which row is picked.
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
    }
}
