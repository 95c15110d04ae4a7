package com.braratra.cloud.maintenance.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * 播放提示音(如抓拍的快门声).
 */
public class UtilAudioPlay {

    private UtilAudioPlay() {
    }

    /**
     * 播放一次 raw 目录下的音频文件, 播完即释放
     *
     * @param rawResId R.raw 中的资源id
     */
    public static void playAudioFile(Context context, int rawResId) {
        // create already prepares the player, so start can follow at once.
        MediaPlayer player = MediaPlayer.create(context, rawResId);
        // create returns null when the file cannot be played
        if (player == null) {
            DebugLog.error("UtilAudioPlay", "playAudioFile():: cannot play " + rawResId);
            return;
        }
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // With no error listener set, an error also ends in completion, so the player is
                // released either way.
                mp.release();
            }
        });
        player.start();
    }
}
