/*
 * Lets a logged-in user send a feedback report with a required contact number, up to three
 * attached pictures and any files found in a configuration folder. Picking a picture goes through
 * a storage permission check, the media picker and onActivityResult. That method uploads the
 * picture and records its local path and a URL in two parallel lists shown by the grid adapter. On
 * commit, the URLs are joined and the files are uploaded one by one; once every upload has
 * answered, submitReport sends everything. Request results reach the handler as messages, which
 * close the screen on success or show the error and re-enable the button.
 */
package com.mg.aigwxz.xzui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.entity.Media;
import com.mg.aigwxz.ad.event.SubmitRequest;
import com.mg.aigwxz.callback.DialogHelper;
import com.mg.aigwxz.callback.RequestCallback;
import com.mg.aigwxz.manager.FileUploader;
import com.mg.aigwxz.manager.callback.UploadCallback;
import com.mg.aigwxz.R;
import com.mg.aigwxz.network.db.UserSession;
import com.mg.aigwxz.utils.CommonConfig;
import com.mg.aigwxz.utils.CommonSetting;
import com.mg.aigwxz.utils.FileUtil;
import com.mg.aigwxz.utils.PermissionUtils;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.xzui.BaseActivity;
import com.mg.aigwxz.xzui.adapter.PicAdapter;
import com.mg.aigwxz.xzui.dialog.TipDialog;
import com.mg.baseutils.util.ToastUtils;
import com.mg.baseutils.widget.GridViewForScrollView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.m_feedback_et)
    EditText mFeedbackEt;
    @BindView(R.id.m_mobile_et)
    EditText mMobileEt;
    @BindView(R.id.m_pic_gv)
    GridViewForScrollView mPicGv;
    @BindView(R.id.ll_add_pic)
    LinearLayout llAddPic;
    @BindView(R.id.m_commit_tv)
    TextView mCommitTv;
    PicAdapter picAdapter;
    /**
     * Set once in initView and sent as the report's type.
     */
    String reportType;
    /**
     * Local paths shown in the grid; uploadedUrls holds one URL per path at the same index, and
     * removePic relies on that match.
     */
    List<String> uploadedPaths = new ArrayList<>();
    List<String> uploadedUrls = new ArrayList<>();
    /**
     * Filled from the inputs and the URL list on each commit click; the file-upload step may
     * append to feedbackContent before submitting.
     */
    String feedbackContent,mobile,picUrls;
    ArrayList<Media> selectedMedia;
    String pendingText;
    /**
     * Counts answered file uploads, successes and failures alike; it is reset at the start of each
     * commit.
     */
    int uploadCount=0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }



    /**
     * Created without a Looper argument, so messages run on the thread that builds the activity.
     * Code 1000 means success and finishes the screen. Code 2000 carries the error text in obj and
     * makes the commit button clickable again after the click handler turned it off.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case 1000:
                    hideWait();
                    ToastUtils.show(FeedBackActivity.this,"反馈已提交");
                    finish();
                    break;
                case 2000:
                    hideWait();
                    String text = (String) msg.obj;
                    ToastUtils.show(FeedBackActivity.this,text);
                    mCommitTv.setClickable(true);
                    break;
            }
            // Returning false lets the handler's own handleMessage also receive the message.
            return false;
        }
    });


    /**
     * Shows the wait dialog itself and turns each outcome into a handler message, so both the
     * error toast and finish go through the handler. It sends whatever feedbackContent, mobile and
     * picUrls hold at call time.
     */
    private void submitReport(){
        showWait("提交举报中...");
        new SubmitRequest(this).submit("意见反馈",reportType,feedbackContent,mobile,picUrls, new RequestCallback() {
            @Override
            public void onFailed(String result) {
                Message message = new Message();
                message.what = 2000;
                message.obj = result;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(String result) {
                handler.sendEmptyMessage(1000);
            }

            @Override
            public void onList(String s, List types) {
                DialogHelper.showList(this,s,types);
            }

            @Override
            public void onMessage(String s, String s1) {
                DialogHelper.showMessage(this,s,s1);
            }
        });
    }

    private void openPicker(){
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        // Single-picture selection; request code REQUEST_PHOTO is matched in onActivityResult.
        intent.putExtra("select_mode", 100);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, TipDialog.REQUEST_PHOTO);
    }

    /**
     * Removes the same index from both lists so they stay aligned, then redraws the grid; the add
     * button reappears because the count is now below three.
     */
    private void removePic(int index){
        uploadedPaths.remove(index);
        uploadedUrls.remove(index);
        picAdapter.setData(uploadedPaths);
        picAdapter.notifyDataSetChanged();
        llAddPic.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        immerseDefault();
        this.reportType = "举报";
        picAdapter = new PicAdapter(this);
        // The adapter reports a grid position, which is the same index in both lists.
        picAdapter.setOnDeleteListener(position -> removePic(position));
        mPicGv.setAdapter(picAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==TipDialog.REQUEST_PHOTO){
            if(data !=null){
                // Only the first selection is used, which matches the limit of one set in
                // openPicker.
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if(selectedMedia.size()>0){
                    FileUploader.getInstance(this).uploadImage(this,selectedMedia.get(0).path, "png", new UploadCallback() {
                        @Override
                        public void onSuccess() {
                            // The path is recorded only after the upload succeeds, so a failed
                            // upload leaves the grid unchanged.
                            uploadedPaths.add(selectedMedia.get(0).path);
                            // On the third picture the add button hides, so the user cannot start
                            // a fourth pick from it.
                            if(uploadedPaths.size()==3){
                                llAddPic.setVisibility(View.GONE);
                            }
                            picAdapter.setData(uploadedPaths);
                            picAdapter.notifyDataSetChanged();
                            // The URL is read from the shared settings after the upload, one entry
                            // per picture, which keeps uploadedUrls the same length as
                            // uploadedPaths.
                            String url = CommonSetting.instance().getFeedBackUrl();
                            uploadedUrls.add(url);
                        }
                    });
                }
            }
        }else if(requestCode == 1000){
            // On a result for request code 1000 the storage permission is checked again, and the
            // picker opens only if it is now granted.
            if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
                openPicker();
            }else{
                ToastUtils.show(this,"本功能需要SD卡写入读取权限");
            }
        }
    }



    @OnClick({R.id.iv_back, R.id.ll_add_pic, R.id.m_commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_add_pic:
                if (PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
                    openPicker();
                }else{
                    ArrayList<String> permissionReason = new ArrayList<>();
                    permissionReason.add("存储权限用于举报模块获取手机本地图片，以便用户进行选择图片上传!");
                    ArrayList<String> permission = new ArrayList<>();
                    permission.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(FeedBackActivity.this,permissionReason,permission);
                }
                break;
            case R.id.m_commit_tv:
                // Returns before reading any input, so a logged-out click changes no state.
                if(!UserSession.getInstance().isLogin()){
                    showLongText("您还未登录账号，请登录后再反馈");
                    return;
                }
                feedbackContent = mFeedbackEt.getText().toString();
                mobile = mMobileEt.getText().toString();
                picUrls="";
                // Joins the URLs with CR LF between them and none at the end, e.g. two URLs a and
                // b give "a\r\nb"; with no pictures picUrls stays an empty string.
                for(int i=0;i<uploadedUrls.size();i++){
                    if(i==0){
                        picUrls = uploadedUrls.get(i);
                    }else{
                        picUrls = picUrls + "\r\n" +uploadedUrls.get(i);
                    }
                }
                if(StringUtil.isEmpty(mobile)){
                    ToastUtils.show(this,"请留下您的联系方式!");
                }else{
                    // Blocks further commits until the handler's failure message re-enables the
                    // button; on success the screen closes instead.
                    mCommitTv.setClickable(false);
                    // Without storage permission no files are read, and the report goes out with
                    // only the form data.
                    if(PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        try {
                            List<File> files = FileUtil.readfile(CommonConfig.getConfPath());
                            uploadCount = 0;
                            // nothing to upload: submit right away
                            if(files.isEmpty()){
                                submitReport();
                            }
                            for(int i=0;i<files.size();i++){
                                // Backslashes are stripped from both the path and the name before
                                // each upload.
                                FileUploader.getInstance(this).uploadFile(this, files.get(i).getPath().replace("\\", ""), files.get(i).getName().replace("\\", ""), new RequestCallback() {
                                    @Override
                                    public void onSuccess(String uploadResult) {
                                        uploadCount++;
                                        // Submits only once, when the count of answered uploads
                                        // reaches the file count. Only the path from that last
                                        // callback is appended, e.g. 3 files submit after the third.
                                        if(uploadCount == files.size()){
                                            feedbackContent = feedbackContent + " | " + FileUtil.getPath(uploadResult);
                                            submitReport();
                                        }
                                    }

                                    @Override
                                    public void onList(String s, List types) {
                                        DialogHelper.showList(this,s,types);
                                    }

                                    @Override
                                    public void onMessage(String s, String s1) {
                                        DialogHelper.showMessage(this,s,s1);
                                    }

                                    @Override
                                    public void onFailed(String result) {
                                        // a file that fails to upload is left out of the report
                                        uploadCount++;
                                        if(uploadCount == files.size()){
                                            submitReport();
                                        }
                                    }
                                });
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            // If reading the folder throws, the report is still sent, without any
                            // file path appended.
                            submitReport();
                        }
                    }else{
                        submitReport();
                    }
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending result messages so that none shows a toast or calls finish after the
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
