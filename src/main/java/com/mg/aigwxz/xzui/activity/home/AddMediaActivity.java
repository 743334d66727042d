/*
 * Shows the device's local audio list, narrows it by the text typed in the search box and lets the
 * user preview a track through MusicPlayerUtil. Choosing a track with the next button, or picking
 * one file through PickerActivity, builds an Mp3Info and posts it as an "update_audio"
 * RefreshEvent tagged "video" on the RxBus "refresh" channel, then closes the screen. The adapter,
 * the full list and the filtered list are shared state: the list the adapter shows decides which
 * list a selected position indexes into. The player is released when a track finishes and when the
 * activity is destroyed.
 */
package com.mg.aigwxz.xzui.activity.home;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.utils.DurationUtils;
import com.hwangjr.rxbus.RxBus;
import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.ToggleListener;
import com.mg.aigwxz.manager.AppConfig;
import com.mg.aigwxz.manager.MusicPlayerUtil;
import com.mg.aigwxz.manager.bean.LocalMusic;
import com.mg.aigwxz.network.requests.bean.Mp3Info;
import com.mg.aigwxz.utils.FileUtil;
import com.mg.aigwxz.utils.StringUtil;
import com.mg.aigwxz.utils.Utils;
import com.mg.aigwxz.utils.rxbus.RefreshEvent;
import com.mg.aigwxz.xzui.adapter.AudioAdapter;
import com.mg.aigwxz.xzui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class AddMediaActivity extends AudioBaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    @BindView(R.id.m_audio_lv)
    ListView mAudioLv;
    @BindView(R.id.m_next_tv)
    TextView mNextTv;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    AudioAdapter audioAdapter;
    /**
     * Full list from LocalMusic, loaded in initView; filteredMusicList holds only the matches for
     * a non-empty keyword and stays empty otherwise.
     */
    List<Mp3Info> musicList = new ArrayList<>();
    List<Mp3Info> filteredMusicList = new ArrayList<>();

    /**
     * Rebuilds the filtered list on every text change, so stale matches from a previous keyword
     * never remain.
     */
    private void filterAudioList() {
        filteredMusicList.clear();
        String keyword = mInputEt.getText().toString();
        // An empty keyword shows the full list again instead of an empty filtered one.
        if (StringUtil.isEmpty(keyword)) {
            audioAdapter.setData(musicList);
            audioAdapter.notifyDataSetChanged();
            return;
        }

        for (int i = 0; i < musicList.size(); i++) {
            // Case-sensitive substring match on the file name, e.g. keyword "lo" keeps "hello.mp3"
            // but not "Hello.MP3".
            if (musicList.get(i).getFileName().contains(keyword)) {
                filteredMusicList.add(musicList.get(i));
            }
        }
        audioAdapter.setData(filteredMusicList);
        audioAdapter.notifyDataSetChanged();
    }

    /**
     * Passes this activity as both player callbacks, so onPrepared starts playback and
     * onCompletion releases the player.
     */
    private void playAudio(String audioPath) {
        MusicPlayerUtil.playMusic(audioPath, this, this);
    }

    /**
     * Builds the result for a file picked outside the list and posts the same event as the next
     * button, but reads the duration from the file and applies no length limit.
     */
    private void sendAudioResult(String path) {
        Mp3Info mp3Info = new Mp3Info();
        mp3Info.setTitle(FileUtil.extractFileName(path));
        mp3Info.setUrl(path);
        mp3Info.setDuration(MusicPlayerUtil.getDuration(path));
        RefreshEvent event = new RefreshEvent("update_audio");
        event.setMp3Info(mp3Info);
        event.setTradeno("video");
        RxBus.get().post("refresh", event);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_list;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        mTitleTv.setText("导入音频");
        mRightTv.setText("选择视频");
        mRightTv.setTextColor(ContextCompat.getColor(this, R.color.title_color));
        // Replaces the initially empty list, so this must run before the adapter is given
        // musicList below.
        musicList = LocalMusic.getMp3Infos(this);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterAudioList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        audioAdapter = new AudioAdapter(this);
        audioAdapter.setData(musicList);
        audioAdapter.setToggleListener(new ToggleListener() {
            @Override
            public void onValueChanged(String message, boolean isPlaying) {
                // The adapter reports whether a track is already playing; a playing track is
                // stopped, otherwise the message string is played as a file path.
                if (isPlaying) {
                    MusicPlayerUtil.stop();
                } else {
                    playAudio(message);
                }
            }

            @Override
            public void onIndexChanged(int position) {

            }
        });
        mAudioLv.setAdapter(audioAdapter);
    }

    @Override
    @OnClick({R.id.m_back_iv, R.id.m_next_tv, R.id.m_right_tv})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.m_back_iv) {
            finish();
        } else if (viewId == R.id.m_next_tv) {
            // -1 means nothing is selected, which blocks the next step with a dialog.
            int selectPosition = audioAdapter.getSelectedPosition();
            if (selectPosition == -1) {
                MessageDialog dialog = new MessageDialog(AddMediaActivity.this);
                dialog.setTitle("出错了");
                dialog.setContent("请先选择音频，然后才可以进入下一步！");
                dialog.setButton("知道了", 0, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }
            // The position refers to whatever list the adapter currently shows, which
            // filterAudioList sets to the full list for an empty keyword and to the filtered list
            // otherwise. For example, with two matches shown, position 1 is
            // filteredMusicList.get(1).
            Mp3Info mp3Info = musicList.get(selectPosition);
            if (!StringUtil.isEmpty(mInputEt.getText().toString())) {
                mp3Info = filteredMusicList.get(selectPosition);
            }
            // Tracks longer than the configured maximum are refused, and the message shows that
            // maximum formatted by DurationUtils.
            if (mp3Info.getDuration() > AppConfig.getInstance().getMaxAudioDuration()) {
                showLongText("仅支持音频时长小于"
                        + DurationUtils.format(AppConfig.getInstance().getMaxAudioDuration()));
                return;
            }
            // Falls back to the file name without its extension when the track has no title.
            if (StringUtil.isEmpty(mp3Info.getTitle())) {
                mp3Info.setTitle(FileUtil.getFileNameNoEx(mp3Info.getFileName()));
            }
            RefreshEvent event = new RefreshEvent("update_audio");
            event.setMp3Info(mp3Info);
            event.setTradeno("video");
            RxBus.get().post("refresh", event);
            finish();
        } else if (viewId == R.id.m_right_tv) {
            Intent intent = new Intent();
            intent.setClass(AddMediaActivity.this, PickerActivity.class);
            intent.putExtra("select_mode", 102);
            intent.putExtra("max_select_count", 1);
            // Request code 66 is the one onActivityResult checks; max_select_count 1 limits the
            // picker to a single item.
            startActivityForResult(intent, 66);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any non-null result for this request is used.
        if (requestCode == 66 && data != null) {
            mediaList = data.getParcelableArrayListExtra("select_result");
            // Only the first picked item is sent, and an empty selection leaves the screen open.
            if (mediaList.size() > 0) {
                mediaPath = mediaList.get(0).path;
                sendAudioResult(mediaPath);
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        MusicPlayerUtil.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MusicPlayerUtil.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }
}
