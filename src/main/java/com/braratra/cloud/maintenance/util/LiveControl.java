package com.braratra.cloud.maintenance.util;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Base64;
import android.view.PixelCopy;
import android.view.SurfaceView;

import com.dalsabex.mcrsdk.rtsp.play.excep.NetException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 直播控制: plays one camera's live stream in a SurfaceView.
 * The stream is taken with RTSP over one TCP connection (RTP interleaved): H.264 video is decoded
 * onto the SurfaceView, G.711 audio can be played, the video can be recorded to an MP4 file and
 * the picture shown can be captured to a JPEG file. States: 0 idle (stopped), 1 taking the stream,
 * 2 playing, 3 stopping. Results go to the LiveCallBack as codes, from any thread.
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

    private static final int RTSP_PORT = 554;
    private static final int CONNECT_TIMEOUT = 5000;
    /** Without any data for this long the stream counts as broken. */
    private static final int READ_TIMEOUT = 15000;
    private static final long KEEP_ALIVE_PERIOD = 30000L;
    /** Free space that recording or capturing needs. */
    private static final long MIN_FREE_BYTES = 20L * 1024 * 1024;
    private static final int VIDEO_CHANNEL = 0;
    private static final int AUDIO_CHANNEL = 2;
    private static final int VIDEO_CLOCK = 90000;
    private static final int AUDIO_RATE = 8000;
    private static final byte[] START_CODE = {0, 0, 0, 1};

    private LiveCallBack liveCallBack;
    private String url = "";
    private String userName = "";
    private String password = "";
    private volatile int liveState = LIVE_INIT;
    /** Counts starts and stops, so that a start overtaken by stop() leaves alone what came after. */
    private int generation;

    // RTSP会话
    private volatile Socket socket;
    private DataInputStream in;
    private OutputStream out;
    private int cseq;
    private String session;
    private boolean challengeAnswered;
    private String basicAuth;
    private String digestRealm;
    private String digestNonce;
    private Thread streamThread;
    private Timer keepAliveTimer;

    // 视频
    private SurfaceView surfaceView;
    private boolean isH264;
    private byte[] sps;
    private byte[] pps;
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private long frameTimestamp = -1;
    private boolean frameIsKey;
    private MediaCodec decoder;
    private boolean decoderFailed;
    private long firstTimestamp = -1;

    // 音频
    private int audioPayloadType = -1;
    private volatile boolean isAudioOpen;
    private AudioTrack audioTrack;

    // 录像
    private final Object recordLock = new Object();
    private MediaMuxer muxer;
    private File recordFile;
    private int muxerTrack = -1;
    private long recordFirstTimestamp = -1;

    public void setLiveCallBack(LiveCallBack liveCallBack) {
        this.liveCallBack = liveCallBack;
    }

    /**
     * @param url      rtsp://host[:port]/path of the stream
     * @param userName device account, used when the server asks for authentication
     * @param password device password
     */
    public void setLiveParams(String url, String userName, String password) {
        this.url = url == null ? "" : url;
        this.userName = userName == null ? "" : userName;
        this.password = password == null ? "" : password;
    }

    public int getLiveState() {
        return liveState;
    }

    /**
     * Takes the stream and starts playing it; blocks while the RTSP session is set up, so it must
     * run off the main thread. Only starts from state 0. On failure the state drops back to 0 and
     * START_OPEN_FAILED or RTSP_FAIL is reported.
     */
    public void startLive(SurfaceView surfaceView) {
        final int attempt;
        synchronized (this) {
            if (liveState != LIVE_INIT) {
                return;
            }
            liveState = LIVE_STREAM;
            attempt = ++generation;
        }
        this.surfaceView = surfaceView;
        resetStream();
        try {
            if (surfaceView == null || TextUtils.isEmpty(url)) {
                throw new NetException("no surface or url", START_OPEN_FAILED);
            }
            openSession(attempt);
        } catch (NetException e) {
            DebugLog.error(TAG, "startLive():: " + e.getMessage());
            synchronized (this) {
                // stop() came in between and has already released everything
                if (attempt != generation) {
                    return;
                }
                liveState = LIVE_RELEASE;
            }
            release();
            liveState = LIVE_INIT;
            callBack(e.getErrorCode());
            return;
        }

        synchronized (this) {
            if (attempt != generation) {
                return;
            }
            // reported before the stream thread can report the first picture
            callBack(RTSP_SUCCESS);
            final Socket streamSocket = socket;
            streamThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    readStream(streamSocket);
                }
            }, TAG);
            streamThread.start();

            keepAliveTimer = new Timer(TAG + "-keepAlive", true);
            keepAliveTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        sendRequest("OPTIONS", url, null);
                    } catch (IOException e) {
                        DebugLog.error(TAG, "keepAlive():: " + e.getMessage());
                    }
                }
            }, KEEP_ALIVE_PERIOD, KEEP_ALIVE_PERIOD);
        }
    }

    /**
     * Stops playing, recording and audio and closes the session; returns with the state at 0.
     * Does nothing when already stopped.
     */
    public void stop() {
        synchronized (this) {
            if (liveState == LIVE_INIT || liveState == LIVE_RELEASE) {
                return;
            }
            liveState = LIVE_RELEASE;
            generation++;
        }
        stopRecord();
        stopAudio();
        // TEARDOWN is network work, which the main thread may not do: send it from a short thread
        final Socket oldSocket = socket;
        final String teardownUrl = url;
        Thread teardown = new Thread(new Runnable() {
            @Override
            public void run() {
                if (oldSocket != null && !oldSocket.isClosed()) {
                    try {
                        sendRequest("TEARDOWN", teardownUrl, null);
                    } catch (IOException e) {
                        DebugLog.info(TAG, "stop():: teardown " + e.getMessage());
                    }
                }
            }
        });
        teardown.start();
        try {
            teardown.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        release();
        liveState = LIVE_INIT;
        callBack(STOP_SUCCESS);
    }

    /**
     * Plays the stream's G.711 audio.
     *
     * @return false when not playing or the stream carries no audio this player can play
     */
    public boolean startAudio() {
        if (liveState != LIVE_PLAY || audioPayloadType < 0) {
            return false;
        }
        try {
            int minBuffer = AudioTrack.getMinBufferSize(AUDIO_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, AUDIO_RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, AUDIO_RATE), AudioTrack.MODE_STREAM);
            track.play();
            audioTrack = track;
            isAudioOpen = true;
            return true;
        } catch (Exception e) {
            DebugLog.error(TAG, "startAudio():: " + e.getMessage());
            return false;
        }
    }

    public void stopAudio() {
        isAudioOpen = false;
        AudioTrack track = audioTrack;
        audioTrack = null;
        if (track != null) {
            try {
                track.stop();
            } catch (Exception e) {
                DebugLog.error(TAG, "stopAudio():: " + e.getMessage());
            }
            track.release();
        }
    }

    /**
     * Records the H.264 video from the next key frame on into dir/fileName (MP4).
     *
     * @return false when not playing, the storage is not usable or the video is not H.264
     */
    public boolean startRecord(String dir, String fileName) {
        if (liveState != LIVE_PLAY || !isH264 || Build.VERSION.SDK_INT < 18 || !checkStorage()) {
            return false;
        }
        synchronized (recordLock) {
            if (muxer != null) {
                return false;
            }
            try {
                File file = new File(dir, fileName);
                muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                recordFile = file;
                muxerTrack = -1;
                recordFirstTimestamp = -1;
                return true;
            } catch (Exception e) {
                DebugLog.error(TAG, "startRecord():: " + e.getMessage());
                muxer = null;
                return false;
            }
        }
    }

    public void stopRecord() {
        synchronized (recordLock) {
            if (muxer == null) {
                return;
            }
            boolean started = muxerTrack >= 0;
            try {
                if (started) {
                    muxer.stop();
                }
            } catch (Exception e) {
                DebugLog.error(TAG, "stopRecord():: " + e.getMessage());
            }
            try {
                muxer.release();
            } catch (Exception e) {
                DebugLog.error(TAG, "stopRecord():: " + e.getMessage());
            }
            // no key frame came while recording: nothing was written
            if (!started && recordFile != null) {
                recordFile.delete();
            }
            muxer = null;
            recordFile = null;
            muxerTrack = -1;
        }
    }

    /**
     * Saves the picture shown in the SurfaceView to dir/fileName as JPEG.
     *
     * @return false when not playing (CAPTURE_FAILED_NPLAY_STATE is reported), the storage is not
     * usable, or the picture cannot be read
     */
    public boolean capture(String dir, String fileName) {
        if (liveState != LIVE_PLAY) {
            callBack(CAPTURE_FAILED_NPLAY_STATE);
            return false;
        }
        if (!checkStorage()) {
            return false;
        }
        Bitmap bitmap = copySurface();
        if (bitmap == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(dir, fileName));
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            DebugLog.error(TAG, "capture():: " + e.getMessage());
            return false;
        } finally {
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    DebugLog.error(TAG, "capture():: " + e.getMessage());
                }
            }
        }
    }

    /** Copies the SurfaceView's pixels (API 24 and up), waiting at most 2 s. */
    private Bitmap copySurface() {
        SurfaceView view = surfaceView;
        if (Build.VERSION.SDK_INT < 24 || view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        final Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        final int[] result = {-1};
        final CountDownLatch done = new CountDownLatch(1);
        HandlerThread thread = new HandlerThread(TAG + "-capture");
        thread.start();
        try {
            PixelCopy.request(view, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
                @Override
                public void onPixelCopyFinished(int copyResult) {
                    result[0] = copyResult;
                    done.countDown();
                }
            }, new Handler(thread.getLooper()));
            done.await(2, TimeUnit.SECONDS);
        } catch (Exception e) {
            DebugLog.error(TAG, "capture():: " + e.getMessage());
        } finally {
            thread.quit();
        }
        if (result[0] != PixelCopy.SUCCESS) {
            bitmap.recycle();
            return null;
        }
        return bitmap;
    }

    /** External storage must be mounted and have room; otherwise the reason is reported. */
    private boolean checkStorage() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            callBack(SD_CARD_UN_USEABLE);
            return false;
        }
        try {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long free = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
            if (free < MIN_FREE_BYTES) {
                callBack(SD_CARD_SIZE_NOT_ENOUGH);
                return false;
            }
        } catch (IllegalArgumentException e) {
            callBack(SD_CARD_UN_USEABLE);
            return false;
        }
        return true;
    }

    private void callBack(int message) {
        if (liveCallBack != null) {
            liveCallBack.onMessageCallback(message);
        }
    }

    private void resetStream() {
        cseq = 0;
        session = null;
        challengeAnswered = false;
        basicAuth = null;
        digestRealm = null;
        digestNonce = null;
        isH264 = false;
        sps = null;
        pps = null;
        frame.reset();
        frameTimestamp = -1;
        frameIsKey = false;
        decoderFailed = false;
        firstTimestamp = -1;
        audioPayloadType = -1;
    }

    /** Closes the connection, the keep-alive and the decoder. */
    private void release() {
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
        Socket oldSocket = socket;
        socket = null;
        if (oldSocket != null) {
            try {
                oldSocket.close();
            } catch (IOException e) {
                DebugLog.error(TAG, "release():: " + e.getMessage());
            }
        }
        Thread thread = streamThread;
        streamThread = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        releaseDecoder();
    }

    // ---------------------------------------------------------------- RTSP

    /** OPTIONS, DESCRIBE, SETUP of the video (and G.711 audio) track, PLAY. */
    private void openSession(int attempt) throws NetException {
        URI uri;
        try {
            uri = new URI(url);
        } catch (Exception e) {
            throw new NetException("bad url " + url, START_OPEN_FAILED);
        }
        if (!"rtsp".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
            throw new NetException("bad url " + url, START_OPEN_FAILED);
        }
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : RTSP_PORT), CONNECT_TIMEOUT);
            s.setSoTimeout(READ_TIMEOUT);
            s.setTcpNoDelay(true);
            synchronized (this) {
                if (attempt != generation) {
                    s.close();
                    throw new NetException("stopped", RTSP_FAIL);
                }
                socket = s;
                in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                out = s.getOutputStream();
            }

            request("OPTIONS", url, null);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "application/sdp");
            Response describe = request("DESCRIBE", url, headers);
            String base = describe.headers.get("content-base");
            if (base == null) {
                base = describe.headers.get("content-location");
            }
            if (base == null) {
                base = url;
            }

            // one entry per m= section: media, format list, control, rtpmap lines
            String videoControl = null;
            String audioControl = null;
            String[] sections = ("\n" + describe.body).split("\r?\nm=");
            for (int i = 1; i < sections.length; i++) {
                String[] lines = sections[i].split("\r?\n");
                String[] mline = lines[0].split(" ");
                String media = mline[0];
                String control = "";
                String encodings = "";
                for (String line : lines) {
                    if (line.startsWith("a=control:")) {
                        control = line.substring("a=control:".length()).trim();
                    } else if (line.startsWith("a=rtpmap:")) {
                        encodings += line.toUpperCase(Locale.US) + " ";
                    } else if (line.startsWith("a=fmtp:") && "video".equals(media) && videoControl == null
                            && line.contains("sprop-parameter-sets=")) {
                        readParameterSets(line.substring(line.indexOf("sprop-parameter-sets=") + "sprop-parameter-sets=".length()));
                    }
                }
                String format = mline.length > 3 ? mline[3] : "";
                if ("video".equals(media) && videoControl == null) {
                    videoControl = control;
                    isH264 = encodings.contains("H264");
                } else if ("audio".equals(media) && audioControl == null) {
                    // static payload types 0 (PCMU) and 8 (PCMA), or named in rtpmap
                    if ("0".equals(format) || encodings.contains(" PCMU/8000")) {
                        audioPayloadType = 0;
                        audioControl = control;
                    } else if ("8".equals(format) || encodings.contains(" PCMA/8000")) {
                        audioPayloadType = 8;
                        audioControl = control;
                    }
                }
            }
            if (videoControl == null) {
                throw new NetException("no video in " + url, RTSP_FAIL);
            }

            headers.clear();
            headers.put("Transport", "RTP/AVP/TCP;unicast;interleaved=" + VIDEO_CHANNEL + "-" + (VIDEO_CHANNEL + 1));
            Response setup = request("SETUP", controlUrl(base, videoControl), headers);
            String sessionHeader = setup.headers.get("session");
            if (sessionHeader == null) {
                throw new NetException("no session from " + url, RTSP_FAIL);
            }
            session = sessionHeader.split(";")[0].trim();
            if (audioControl != null) {
                headers.put("Transport", "RTP/AVP/TCP;unicast;interleaved=" + AUDIO_CHANNEL + "-" + (AUDIO_CHANNEL + 1));
                try {
                    request("SETUP", controlUrl(base, audioControl), headers);
                } catch (NetException e) {
                    // the video plays without audio
                    audioPayloadType = -1;
                }
            }
            headers.clear();
            headers.put("Range", "npt=0.000-");
            request("PLAY", base, headers);
        } catch (IOException e) {
            throw new NetException(e.getMessage() == null ? e.toString() : e.getMessage(), RTSP_FAIL);
        } catch (RuntimeException e) {
            throw new NetException(e.toString(), RTSP_FAIL);
        }
    }

    private static String controlUrl(String base, String control) {
        if (control.length() == 0 || "*".equals(control)) {
            return base;
        }
        if (control.toLowerCase(Locale.US).startsWith("rtsp://")) {
            return control;
        }
        return base.endsWith("/") ? base + control : base + "/" + control;
    }

    /** "base64(SPS),base64(PPS)" from the SDP. */
    private void readParameterSets(String value) {
        String sets = value.split(";")[0].trim();
        for (String set : sets.split(",")) {
            try {
                byte[] nal = Base64.decode(set, Base64.DEFAULT);
                if (nal.length > 0 && (nal[0] & 0x1F) == 7) {
                    sps = nal;
                } else if (nal.length > 0 && (nal[0] & 0x1F) == 8) {
                    pps = nal;
                }
            } catch (IllegalArgumentException e) {
                DebugLog.error(TAG, "readParameterSets():: " + e.getMessage());
            }
        }
    }

    private static class Response {
        int code;
        Map<String, String> headers = new HashMap<String, String>();
        String body = "";
    }

    /** Sends a request and reads its reply, answering one authentication challenge. */
    private Response request(String method, String uri, Map<String, String> headers) throws IOException, NetException {
        sendRequest(method, uri, headers);
        Response response = readResponse();
        if (response.code == 401 && !challengeAnswered && readChallenge(response.headers.get("www-authenticate"))) {
            challengeAnswered = true;
            sendRequest(method, uri, headers);
            response = readResponse();
        }
        if (response.code != 200) {
            throw new NetException(method + " " + uri + " answered " + response.code, RTSP_FAIL);
        }
        return response;
    }

    private boolean readChallenge(String challenge) {
        if (challenge == null) {
            return false;
        }
        if (challenge.regionMatches(true, 0, "Digest", 0, 6)) {
            digestRealm = quoted(challenge, "realm");
            digestNonce = quoted(challenge, "nonce");
            return digestRealm != null && digestNonce != null;
        }
        if (challenge.regionMatches(true, 0, "Basic", 0, 5)) {
            basicAuth = "Basic " + Base64.encodeToString((userName + ":" + password).getBytes(), Base64.NO_WRAP);
            return true;
        }
        return false;
    }

    private static String quoted(String header, String name) {
        int i = header.indexOf(name + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 2;
        int end = header.indexOf('"', start);
        return end < 0 ? null : header.substring(start, end);
    }

    private void sendRequest(String method, String uri, Map<String, String> headers) throws IOException {
        OutputStream os = out;
        if (os == null) {
            throw new IOException("not connected");
        }
        synchronized (os) {
            StringBuilder sb = new StringBuilder();
            sb.append(method).append(' ').append(uri).append(" RTSP/1.0\r\n");
            sb.append("CSeq: ").append(++cseq).append("\r\n");
            sb.append("User-Agent: ").append(TAG).append("\r\n");
            if (session != null) {
                sb.append("Session: ").append(session).append("\r\n");
            }
            if (digestNonce != null) {
                String ha1 = md5(userName + ":" + digestRealm + ":" + password);
                String ha2 = md5(method + ":" + uri);
                sb.append("Authorization: Digest username=\"").append(userName).append("\", realm=\"").append(digestRealm)
                        .append("\", nonce=\"").append(digestNonce).append("\", uri=\"").append(uri)
                        .append("\", response=\"").append(md5(ha1 + ":" + digestNonce + ":" + ha2)).append("\"\r\n");
            } else if (basicAuth != null) {
                sb.append("Authorization: ").append(basicAuth).append("\r\n");
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    sb.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
                }
            }
            sb.append("\r\n");
            os.write(sb.toString().getBytes("UTF-8"));
            os.flush();
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads a reply, skipping interleaved data that may come before it. */
    private Response readResponse() throws IOException, NetException {
        int first = in.readUnsignedByte();
        while (first == '$') {
            in.readUnsignedByte();
            in.skipBytes(in.readUnsignedShort());
            first = in.readUnsignedByte();
        }
        return readResponseAfter(first);
    }

    /** The rest of a reply whose first byte is already read. */
    private Response readResponseAfter(int first) throws IOException, NetException {
        String status = (char) first + readLine();
        if (!status.startsWith("RTSP/")) {
            throw new NetException("not an RTSP reply: " + status, RTSP_FAIL);
        }
        Response response = new Response();
        String[] parts = status.split(" ");
        try {
            response.code = Integer.parseInt(parts[1]);
        } catch (RuntimeException e) {
            throw new NetException("bad status " + status, RTSP_FAIL);
        }
        String line;
        while ((line = readLine()).length() > 0) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                response.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        String length = response.headers.get("content-length");
        if (length != null) {
            byte[] body = new byte[Integer.parseInt(length)];
            in.readFully(body);
            response.body = new String(body, "UTF-8");
        }
        return response;
    }

    private String readLine() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) {
                throw new IOException("connection closed");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("UTF-8");
    }

    // ---------------------------------------------------------------- stream

    /** Reads interleaved packets until the session ends; a broken stream reports RTSP_FAIL. */
    private void readStream(Socket streamSocket) {
        try {
            while (socket == streamSocket) {
                int first = in.readUnsignedByte();
                if (first != '$') {
                    // a reply to the keep-alive
                    readResponseAfter(first);
                    continue;
                }
                int channel = in.readUnsignedByte();
                byte[] packet = new byte[in.readUnsignedShort()];
                in.readFully(packet);
                if (channel == VIDEO_CHANNEL) {
                    onVideoPacket(packet);
                } else if (channel == AUDIO_CHANNEL) {
                    onAudioPacket(packet);
                }
            }
        } catch (Exception e) {
            // closing the socket in stop() ends the loop the same way
            if (socket == streamSocket && (liveState == LIVE_STREAM || liveState == LIVE_PLAY)) {
                DebugLog.error(TAG, "readStream():: " + e.getMessage());
                synchronized (this) {
                    if (socket != streamSocket || (liveState != LIVE_STREAM && liveState != LIVE_PLAY)) {
                        return;
                    }
                    liveState = LIVE_RELEASE;
                    generation++;
                }
                stopRecord();
                stopAudio();
                release();
                liveState = LIVE_INIT;
                callBack(RTSP_FAIL);
            }
        }
    }

    /** Offset of the payload in an RTP packet, or -1 for a bad packet. */
    private static int payloadOffset(byte[] packet) {
        if (packet.length < 12 || (packet[0] & 0xC0) != 0x80) {
            return -1;
        }
        int offset = 12 + 4 * (packet[0] & 0x0F);
        if ((packet[0] & 0x10) != 0) {
            if (packet.length < offset + 4) {
                return -1;
            }
            offset += 4 + 4 * (((packet[offset + 2] & 0xFF) << 8) | (packet[offset + 3] & 0xFF));
        }
        return offset;
    }

    private static int payloadEnd(byte[] packet) {
        return (packet[0] & 0x20) != 0 ? packet.length - (packet[packet.length - 1] & 0xFF) : packet.length;
    }

    private void onVideoPacket(byte[] packet) {
        int offset = payloadOffset(packet);
        int end = offset < 0 ? -1 : payloadEnd(packet);
        if (offset < 0 || end <= offset) {
            return;
        }
        long timestamp = ((packet[4] & 0xFFL) << 24) | ((packet[5] & 0xFF) << 16) | ((packet[6] & 0xFF) << 8) | (packet[7] & 0xFF);
        boolean marker = (packet[1] & 0x80) != 0;
        // a new timestamp starts a new frame even when the last packet of the old one was lost
        if (frameTimestamp >= 0 && timestamp != frameTimestamp && frame.size() > 0) {
            onFrame();
        }
        frameTimestamp = timestamp;
        if (isH264) {
            depacketize(packet, offset, end);
        } else {
            frame.write(packet, offset, end - offset);
        }
        if (marker) {
            onFrame();
        }
    }

    /** RTP payload of H.264 (RFC 6184: single NAL unit, STAP-A, FU-A) into Annex-B. */
    private void depacketize(byte[] p, int offset, int end) {
        int type = p[offset] & 0x1F;
        if (type >= 1 && type <= 23) {
            addNal(p, offset, end - offset);
        } else if (type == 24) {
            int i = offset + 1;
            while (i + 2 <= end) {
                int size = ((p[i] & 0xFF) << 8) | (p[i + 1] & 0xFF);
                i += 2;
                if (size == 0 || i + size > end) {
                    break;
                }
                addNal(p, i, size);
                i += size;
            }
        } else if (type == 28 && end - offset > 2) {
            int header = p[offset + 1] & 0xFF;
            if ((header & 0x80) != 0) {
                byte nalHeader = (byte) ((p[offset] & 0xE0) | (header & 0x1F));
                frame.write(START_CODE, 0, START_CODE.length);
                frame.write(nalHeader);
                if ((header & 0x1F) == 5) {
                    frameIsKey = true;
                }
            }
            frame.write(p, offset + 2, end - offset - 2);
        }
    }

    private void addNal(byte[] p, int offset, int length) {
        int type = p[offset] & 0x1F;
        if (type == 7) {
            sps = copy(p, offset, length);
        } else if (type == 8) {
            pps = copy(p, offset, length);
        } else if (type == 5) {
            frameIsKey = true;
        }
        frame.write(START_CODE, 0, START_CODE.length);
        frame.write(p, offset, length);
    }

    private static byte[] copy(byte[] p, int offset, int length) {
        byte[] result = new byte[length];
        System.arraycopy(p, offset, result, 0, length);
        return result;
    }

    /** A whole frame has arrived: show it, record it, and report the first one. */
    private void onFrame() {
        byte[] data = frame.toByteArray();
        boolean key = frameIsKey;
        long timestamp = frameTimestamp;
        frame.reset();
        frameIsKey = false;
        if (firstTimestamp < 0) {
            firstTimestamp = timestamp;
        }
        long presentationUs = ((timestamp - firstTimestamp) & 0xFFFFFFFFL) * 1000000L / VIDEO_CLOCK;
        if (isH264) {
            decode(data, presentationUs);
            record(data, key, timestamp);
        }
        boolean first = false;
        synchronized (this) {
            if (liveState == LIVE_STREAM) {
                liveState = LIVE_PLAY;
                first = true;
            }
        }
        if (first) {
            callBack(PLAY_DISPLAY_SUCCESS);
        }
    }

    /** Decodes onto the SurfaceView; without a decoder the stream goes on undrawn. */
    private void decode(byte[] data, long presentationUs) {
        if (decoderFailed || Build.VERSION.SDK_INT < 16) {
            return;
        }
        try {
            if (decoder == null) {
                if (sps == null || pps == null || surfaceView == null) {
                    return;
                }
                int[] size = pictureSize(sps);
                MediaFormat format = MediaFormat.createVideoFormat("video/avc", size[0], size[1]);
                format.setByteBuffer("csd-0", ByteBuffer.wrap(annexB(sps)));
                format.setByteBuffer("csd-1", ByteBuffer.wrap(annexB(pps)));
                MediaCodec codec = MediaCodec.createDecoderByType("video/avc");
                decoder = codec;
                codec.configure(format, surfaceView.getHolder().getSurface(), null, 0);
                codec.start();
            }
            int index = decoder.dequeueInputBuffer(10000);
            if (index >= 0) {
                ByteBuffer buffer = decoder.getInputBuffers()[index];
                buffer.clear();
                buffer.put(data);
                decoder.queueInputBuffer(index, 0, data.length, presentationUs, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outIndex;
            while ((outIndex = decoder.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (outIndex >= 0) {
                    decoder.releaseOutputBuffer(outIndex, true);
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "decode():: " + e);
            decoderFailed = true;
            releaseDecoder();
        }
    }

    private void releaseDecoder() {
        MediaCodec codec = decoder;
        decoder = null;
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                DebugLog.error(TAG, "releaseDecoder():: " + e);
            }
            codec.release();
        }
    }

    /** Writes the frame to the recording; the file starts at a key frame. */
    private void record(byte[] data, boolean key, long timestamp) {
        synchronized (recordLock) {
            if (muxer == null) {
                return;
            }
            try {
                if (muxerTrack < 0) {
                    if (!key || sps == null || pps == null) {
                        return;
                    }
                    int[] size = pictureSize(sps);
                    MediaFormat format = MediaFormat.createVideoFormat("video/avc", size[0], size[1]);
                    format.setByteBuffer("csd-0", ByteBuffer.wrap(annexB(sps)));
                    format.setByteBuffer("csd-1", ByteBuffer.wrap(annexB(pps)));
                    muxerTrack = muxer.addTrack(format);
                    muxer.start();
                    recordFirstTimestamp = timestamp;
                }
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                long presentationUs = ((timestamp - recordFirstTimestamp) & 0xFFFFFFFFL) * 1000000L / VIDEO_CLOCK;
                info.set(0, data.length, presentationUs, key ? MediaCodec.BUFFER_FLAG_SYNC_FRAME : 0);
                muxer.writeSampleData(muxerTrack, ByteBuffer.wrap(data), info);
            } catch (Exception e) {
                DebugLog.error(TAG, "record():: " + e);
            }
        }
    }

    private static byte[] annexB(byte[] nal) {
        byte[] result = new byte[START_CODE.length + nal.length];
        System.arraycopy(START_CODE, 0, result, 0, START_CODE.length);
        System.arraycopy(nal, 0, result, START_CODE.length, nal.length);
        return result;
    }

    /**
     * Width and height from a sequence parameter set (H.264 7.3.2.1); 1280x720 when it cannot be
     * read, e.g. with scaling matrices.
     */
    private static int[] pictureSize(byte[] sps) {
        try {
            // drop emulation prevention bytes (00 00 03)
            ByteArrayOutputStream rbsp = new ByteArrayOutputStream();
            for (int i = 0; i < sps.length; i++) {
                if (i >= 2 && sps[i] == 3 && sps[i - 1] == 0 && sps[i - 2] == 0) {
                    continue;
                }
                rbsp.write(sps[i]);
            }
            BitReader r = new BitReader(rbsp.toByteArray());
            r.bits(8);
            int profile = r.bits(8);
            r.bits(16);
            r.ue();
            int chromaFormat = 1;
            if (profile == 100 || profile == 110 || profile == 122 || profile == 244 || profile == 44 || profile == 83
                    || profile == 86 || profile == 118 || profile == 128 || profile == 138 || profile == 139 || profile == 134) {
                chromaFormat = r.ue();
                if (chromaFormat == 3) {
                    r.bits(1);
                }
                r.ue();
                r.ue();
                r.bits(1);
                if (r.bits(1) == 1) {
                    return new int[]{1280, 720};
                }
            }
            r.ue();
            int pocType = r.ue();
            if (pocType == 0) {
                r.ue();
            } else if (pocType == 1) {
                r.bits(1);
                r.se();
                r.se();
                int cycle = r.ue();
                for (int i = 0; i < cycle; i++) {
                    r.se();
                }
            }
            r.ue();
            r.bits(1);
            int widthMbs = r.ue() + 1;
            int heightUnits = r.ue() + 1;
            int frameMbsOnly = r.bits(1);
            if (frameMbsOnly == 0) {
                r.bits(1);
            }
            r.bits(1);
            int cropLeft = 0;
            int cropRight = 0;
            int cropTop = 0;
            int cropBottom = 0;
            if (r.bits(1) == 1) {
                cropLeft = r.ue();
                cropRight = r.ue();
                cropTop = r.ue();
                cropBottom = r.ue();
            }
            int cropUnitX = chromaFormat == 0 || chromaFormat == 3 ? 1 : 2;
            int cropUnitY = (chromaFormat == 1 ? 2 : 1) * (2 - frameMbsOnly);
            int width = widthMbs * 16 - cropUnitX * (cropLeft + cropRight);
            int height = (2 - frameMbsOnly) * heightUnits * 16 - cropUnitY * (cropTop + cropBottom);
            if (width > 0 && height > 0) {
                return new int[]{width, height};
            }
        } catch (RuntimeException e) {
            DebugLog.error(TAG, "pictureSize():: " + e);
        }
        return new int[]{1280, 720};
    }

    /** Reads bits and Exp-Golomb codes, most significant bit first. */
    private static class BitReader {
        private final byte[] data;
        private int position;

        BitReader(byte[] data) {
            this.data = data;
        }

        int bits(int count) {
            int value = 0;
            for (int i = 0; i < count; i++) {
                if (position >= data.length * 8) {
                    throw new IllegalStateException("end of data");
                }
                value = (value << 1) | ((data[position >> 3] >> (7 - (position & 7))) & 1);
                position++;
            }
            return value;
        }

        int ue() {
            int zeros = 0;
            while (bits(1) == 0) {
                zeros++;
                if (zeros > 31) {
                    throw new IllegalStateException("bad code");
                }
            }
            return (1 << zeros) - 1 + bits(zeros);
        }

        int se() {
            int k = ue();
            return (k & 1) == 1 ? (k + 1) / 2 : -(k / 2);
        }
    }

    /** G.711 samples to 16-bit PCM, played while the audio is open. */
    private void onAudioPacket(byte[] packet) {
        AudioTrack track = audioTrack;
        if (!isAudioOpen || track == null) {
            return;
        }
        int offset = payloadOffset(packet);
        int end = offset < 0 ? -1 : payloadEnd(packet);
        if (offset < 0 || end <= offset) {
            return;
        }
        short[] pcm = new short[end - offset];
        for (int i = offset; i < end; i++) {
            pcm[i - offset] = audioPayloadType == 0 ? ulaw(packet[i]) : alaw(packet[i]);
        }
        try {
            track.write(pcm, 0, pcm.length);
        } catch (Exception e) {
            DebugLog.error(TAG, "onAudioPacket():: " + e);
        }
    }

    private static short ulaw(byte b) {
        int u = ~b & 0xFF;
        int t = ((u & 0x0F) << 3) + 0x84;
        t <<= (u & 0x70) >> 4;
        return (short) ((u & 0x80) != 0 ? 0x84 - t : t - 0x84);
    }

    private static short alaw(byte b) {
        int a = (b & 0xFF) ^ 0x55;
        int t = (a & 0x0F) << 4;
        int segment = (a & 0x70) >> 4;
        if (segment == 0) {
            t += 8;
        } else {
            t += 0x108;
            if (segment > 1) {
                t <<= segment - 1;
            }
        }
        return (short) ((a & 0x80) != 0 ? t : -t);
    }
}
