/*
 * Records microphone audio into files under the app's "record" external files directory, which
 * AudioFragment reads. recorder is non-null exactly while recording, so the single button toggles
 * between startRecord and stopRecord by checking it. stopRecord always releases the recorder and
 * resets the button, and onDestroyView stops any recording still running so the microphone is
 * freed when the view goes.
 */
package com.mg.aigwxz.xzui.fragment;

import android.Manifest;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mg.aigwxz.R;
import com.mg.aigwxz.utils.PermissionUtils;
import com.mg.baseutils.util.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * Recording page: one button starts and stops recording from the microphone into an .m4a file in
 * the app's external files dir ("record"), where AudioFragment lists it.
 */
public class RecordFragment extends Fragment {

    private TextView stateTv;
    private TextView recordTv;
    private MediaRecorder recorder;
    /**
     * The file being recorded, kept so stopRecord can report its name or delete it.
     */
    private File recordFile;

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and callers receive
     * that null.
     */
    public static File getRecordDir(Context context) {
        return context.getExternalFilesDir("record");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, container, false);
        stateTv = view.findViewById(R.id.record_state_tv);
        recordTv = view.findViewById(R.id.record_tv);
        recordTv.setOnClickListener(v -> {
            if (recorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        });
        return view;
    }

    private void startRecord() {
        // Without the microphone permission it is asked for; the next tap records.
        if (!PermissionUtils.checkPermission(requireContext(), Manifest.permission.RECORD_AUDIO)) {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            return;
        }
        // The millisecond timestamp keeps names distinct and, while the digit count stays the
        // same, makes them sort by time for AudioFragment.
        recordFile = new File(getRecordDir(requireContext()), "录音" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, then prepare and start; calling them out of order throws IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(recordFile.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            // Releasing and clearing recorder returns the page to idle, so the next tap tries
            // again.
            recorder.release();
            recorder = null;
            ToastUtils.show(requireContext(), "录音失败");
            return;
        }
        stateTv.setText("录音中...");
        recordTv.setText("停止录音");
    }

    private void stopRecord() {
        try {
            // recordFile is non-null here because recorder is only set after it.
            recorder.stop();
            stateTv.setText("已保存：" + recordFile.getName());
        } catch (RuntimeException e) {
            // stop() fails when nothing was recorded yet; the empty file is dropped.
            recordFile.delete();
            stateTv.setText("");
        }
        // Runs on both paths, so the recorder and microphone are freed and the next tap starts a
        // new file.
        recorder.release();
        recorder = null;
        recordTv.setText("开始录音");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Leaving the page mid-recording keeps what was recorded by going through the normal stop
        // path.
        if (recorder != null) {
            stopRecord();
        }
    }
}
