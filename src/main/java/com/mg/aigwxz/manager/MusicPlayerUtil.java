/*
 * Keeps one static MediaPlayer. playMusic releases any previous player before preparing a new one
 * asynchronously, so starting a file ends the last one. The player only prepares, so the
 * onPrepared listener has to start playback. getDuration uses a separate throwaway player.
 */
package com.mg.aigwxz.manager;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one audio file at a time with a shared MediaPlayer.
 */
public class MusicPlayerUtil {
    private static MediaPlayer player;

    public static void playMusic(String path, MediaPlayer.OnPreparedListener onPrepared,
                                 MediaPlayer.OnCompletionListener onCompletion) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(onPrepared);
        player.setOnCompletionListener(onCompletion);
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            // A path that can't be opened leaves no player behind, and neither listener is called.
            release();
        }
    }

    /** Length of the audio file in milliseconds, 0 when it can't be read. */
    public static long getDuration(String path) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path);
            // prepare blocks the calling thread until the file has been read; the finally block
            // releases the player on every path.
            mp.prepare();
            return mp.getDuration();
        } catch (IOException e) {
            return 0;
        } finally {
            mp.release();
        }
    }

    public static void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            // Nulling the field makes stop and a later release do nothing instead of touching a
            // released player.
            player = null;
        }
    }
}
