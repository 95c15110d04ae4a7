package com.braratra.cloud.maintenance.util;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.PixelCopy;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 直播控制: plays one camera's live stream (the rtsp:// url) with android.media.MediaPlayer in the
 * caller's SurfaceView. States: 0 idle (stopped), 1 taking the stream, 2 playing, 3 stopping.
 * Results go to the LiveCallBack as codes, from any thread.
 */
public class LiveControl {

    private static final String TAG = "LiveControl";

    /** 初始状态(未播放或已停止) */
    private static final int LIVE_INIT = 0;
    /** 正在取流 */
    private static final int LIVE_STREAM = 1;
    /** 正在播放 */
    private static final int LIVE_PLAY = 2;
    /** 正在停止 */
    private static final int LIVE_RELEASE = 3;

    /** 取流成功 */
    private static final int RTSP_SUCCESS = 10000;
    /** 启动播放失败 */
    private static final int START_OPEN_FAILED = 10001;
    /** 画面显示成功 */
    private static final int PLAY_DISPLAY_SUCCESS = 10002;
    /** 停止成功 */
    private static final int STOP_SUCCESS = 10003;
    /** 取流失败 */
    private static final int RTSP_FAIL = 10006;
    /** SD卡不可用 */
    private static final int SD_CARD_UN_USEABLE = 10008;
    /** SD卡空间不足 */
    private static final int SD_CARD_SIZE_NOT_ENOUGH = 10009;
    /** 非播放状态不能抓拍 */
    private static final int CAPTURE_FAILED_NPLAY_STATE = 10010;
    /** Free space that a capture needs. */
    private static final long MIN_FREE_BYTES = 1024L * 1024;

    private LiveCallBack liveCallBack;
    private String url = "";
    private String userName = "";
    private String password = "";
    /**
     * Volatile because startAudio, capture and getLiveState read it without taking the lock.
     */
    private volatile int liveState = LIVE_INIT;
    /**
     * Volatile for the same reason. The listeners compare against it to drop events from a player
     * that stop() has cleared or a later start has replaced.
     */
    private volatile MediaPlayer player;
    private SurfaceView surfaceView;

    public void setLiveCallBack(LiveCallBack liveCallBack) {
        this.liveCallBack = liveCallBack;
    }

    /**
     * @param url      rtsp://host[:port]/path of the stream
     * @param userName device account (put into the url when it carries none)
     * @param password device password
     */
    public void setLiveParams(String url, String userName, String password) {
        // Null becomes "", so the empty check in startLive covers both cases.
        this.url = url == null ? "" : url;
        this.userName = userName == null ? "" : userName;
        this.password = password == null ? "" : password;
    }

    public int getLiveState() {
        return liveState;
    }

    /**
     * Starts playing the url in the SurfaceView; only from state 0. When it cannot start,
     * START_OPEN_FAILED is reported and the state is 0 again.
     */
    public synchronized void startLive(SurfaceView surfaceView) {
        if (liveState != LIVE_INIT) {
            return;
        }
        // Set before anything can fail, so a second call returns at the check above; the catch
        // sets 0 again.
        liveState = LIVE_STREAM;
        this.surfaceView = surfaceView;
        // Created outside the try so the catch can release it.
        MediaPlayer mp = new MediaPlayer();
        try {
            if (surfaceView == null || TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("no surface or url");
            }
            Uri uri = Uri.parse(url);
            if (uri.getUserInfo() == null && !TextUtils.isEmpty(userName)) {
                uri = uri.buildUpon().encodedAuthority(Uri.encode(userName) + ":" + Uri.encode(password)
                        + "@" + uri.getEncodedAuthority()).build();
            }
            mp.setDataSource(surfaceView.getContext(), uri, new HashMap<String, String>());
            mp.setDisplay(surfaceView.getHolder());
            // Starts muted; startAudio turns the sound on.
            mp.setVolume(0f, 0f);
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Under the lock, stop() has either already cleared player, so this player is
                    // dropped, or takes it only after start and the state change.
                    synchronized (LiveControl.this) {
                        if (mp != player) {
                            return;
                        }
                        mp.start();
                        liveState = LIVE_PLAY;
                    }
                    callBack(RTSP_SUCCESS);
                }
            });
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mp == player) {
                        callBack(PLAY_DISPLAY_SUCCESS);
                    }
                    return false;
                }
            });
            mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    DebugLog.error(TAG, "onError():: " + what + "/" + extra);
                    if (mp == player) {
                        callBack(RTSP_FAIL);
                    }
                    // Returning true keeps MediaPlayer from also calling a completion listener.
                    // The state is left unchanged here; stop() brings it back to 0.
                    return true;
                }
            });
            // Set before prepareAsync so onPrepared finds its own player; if prepareAsync throws,
            // the catch clears it again.
            player = mp;
            mp.prepareAsync();
        } catch (Exception e) {
            DebugLog.error(TAG, "startLive():: " + e.getMessage());
            player = null;
            mp.release();
            liveState = LIVE_INIT;
            callBack(START_OPEN_FAILED);
        }
    }

    /** Stops playing in any state; returns with the state at 0. */
    public void stop() {
        MediaPlayer mp;
        synchronized (this) {
            // A stop already running (state 3), or nothing to stop, ends here, so release and
            // STOP_SUCCESS happen only once.
            if (liveState == LIVE_INIT || liveState == LIVE_RELEASE) {
                return;
            }
            liveState = LIVE_RELEASE;
            mp = player;
            player = null;
        }
        // Released outside the lock, so listeners waiting on the lock are not held up by it.
        if (mp != null) {
            mp.release();
        }
        // 0 is set only after the release, so startLive cannot begin while the old player is still
        // being released.
        liveState = LIVE_INIT;
        callBack(STOP_SUCCESS);
    }

    /** Turns the stream's sound on; false when not playing. */
    public boolean startAudio() {
        MediaPlayer mp = player;
        // Sound can be turned on only in state 2, not while the stream is still being taken.
        if (liveState != LIVE_PLAY || mp == null) {
            return false;
        }
        mp.setVolume(1f, 1f);
        return true;
    }

    public void stopAudio() {
        MediaPlayer mp = player;
        if (mp != null) {
            mp.setVolume(0f, 0f);
        }
    }

    /**
     * MediaPlayer keeps the stream's data to itself, so this player cannot record it.
     *
     * @return false: nothing is recorded
     */
    public boolean startRecord(String dir, String fileName) {
        DebugLog.info(TAG, "startRecord():: not supported, " + dir + "/" + fileName);
        return false;
    }

    public void stopRecord() {
    }

    /**
     * Saves the picture shown in the SurfaceView to dir/fileName as JPEG.
     *
     * @return false when not playing (CAPTURE_FAILED_NPLAY_STATE is reported), the storage is not
     * usable (SD_CARD_UN_USEABLE, SD_CARD_SIZE_NOT_ENOUGH) or the picture cannot be read
     */
    public boolean capture(String dir, String fileName) {
        SurfaceView view = surfaceView;
        if (liveState != LIVE_PLAY || view == null) {
            callBack(CAPTURE_FAILED_NPLAY_STATE);
            return false;
        }
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            callBack(SD_CARD_UN_USEABLE);
            return false;
        }
        // MIN_FREE_BYTES is 1,048,576 bytes. getUsableSpace gives 0 for a dir that does not exist,
        // so a missing dir is reported as not enough space.
        if (new File(dir).getUsableSpace() < MIN_FREE_BYTES) {
            callBack(SD_CARD_SIZE_NOT_ENOUGH);
            return false;
        }
        // PixelCopy needs API 24 and createBitmap rejects a size of 0; these cases report no code.
        if (Build.VERSION.SDK_INT < 24 || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Stays -1 when no answer comes, and -1 never equals PixelCopy.SUCCESS.
        final int[] result = {-1};
        final CountDownLatch done = new CountDownLatch(1);
        // the copy answers on a thread of its own, as the caller (the main thread) waits for it
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        try {
            PixelCopy.request(view, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    result[0] = copyResult;
                    done.countDown();
                }
            }, new Handler(thread.getLooper()));
            // Waits at most 2 s; on timeout result[0] is still -1 and false is returned.
            done.await(2, TimeUnit.SECONDS);
            if (result[0] != PixelCopy.SUCCESS) {
                return false;
            }
            try (FileOutputStream fos = new FileOutputStream(new File(dir, fileName))) {
                // JPEG quality 90 of 100; a false from compress is returned as is.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "capture():: " + e.getMessage());
            return false;
        } finally {
            // Runs on every path, including the early false, so neither the thread nor the bitmap
            // outlives the call.
            thread.quit();
            bitmap.recycle();
        }
    }

    /**
     * Runs on the caller's thread, which for player events is the thread MediaPlayer calls its
     * listeners on.
     */
    private void callBack(int message) {
        if (liveCallBack != null) {
            liveCallBack.onMessageCallback(message);
        }
    }
}
