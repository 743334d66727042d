/*
 * Lists playable audio in a ListView. onResume builds the list from the device's local music, puts
 * the files RecordFragment saved ahead of them, and hands it to AudioAdapter. The adapter's toggle
 * callback drives the shared MusicPlayerUtil player: it stops when the row reports it is playing
 * and otherwise plays the row's path. onPause releases the player so sound stops when the page
 * leaves the front.
 */
package com.mg.aigwxz.xzui.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mg.aigwxz.R;
import com.mg.aigwxz.callback.ToggleListener;
import com.mg.aigwxz.manager.MusicPlayerUtil;
import com.mg.aigwxz.manager.bean.LocalMusic;
import com.mg.aigwxz.network.requests.bean.Mp3Info;
import com.mg.aigwxz.utils.FileUtil;
import com.mg.aigwxz.xzui.adapter.AudioAdapter;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * Audio page: the recordings RecordFragment made, then the device's local audio. A tap plays or
 * stops a row. The list is read again each time the page comes to the front.
 */
public class AudioFragment extends Fragment {

    private AudioAdapter audioAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio, container, false);
        ListView listView = view.findViewById(R.id.audio_lv);
        listView.setEmptyView(view.findViewById(R.id.audio_empty_tv));
        audioAdapter = new AudioAdapter(requireContext());
        audioAdapter.setToggleListener(new ToggleListener() {
            @Override
            public void onIndexChanged(int position) {
            }

            @Override
            public void onValueChanged(String path, boolean isPlaying) {
                if (isPlaying) {
                    MusicPlayerUtil.stop();
                } else {
                    // The two callbacks start the MediaPlayer and release the shared player when
                    // MusicPlayerUtil invokes them.
                    MusicPlayerUtil.playMusic(path, MediaPlayer::start, mp -> MusicPlayerUtil.release());
                }
            }
        });
        listView.setAdapter(audioAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Mp3Info> list = LocalMusic.getMp3Infos(requireContext());
        // listFiles returns null when the directory cannot be listed; then only local audio is
        // shown.
        File[] records = RecordFragment.getRecordDir(requireContext()).listFiles();
        if (records != null) {
            // Names carry the recording time, so the newest recording comes first.
            Arrays.sort(records);
            // Inserting each file at index 0 reverses the sorted order: sorted [录音100, 录音200]
            // becomes [录音200, 录音100, local...].
            for (int i = 0; i < records.length; i++) {
                Mp3Info info = new Mp3Info();
                info.setTitle(FileUtil.getFileNameNoEx(records[i].getName()));
                info.setFileName(records[i].getName());
                info.setUrl(records[i].getAbsolutePath());
                // Each recording's duration is read here on the main thread, once per resume.
                info.setDuration(MusicPlayerUtil.getDuration(records[i].getAbsolutePath()));
                list.add(0, info);
            }
        }
        audioAdapter.setData(list);
        audioAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        MusicPlayerUtil.release();
    }
}
