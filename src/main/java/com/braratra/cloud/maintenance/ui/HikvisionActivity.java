/*
 * Shows live video for the vehicle cached in CacheManage by chaining background VMSNetSDK calls:
 * login, then the vehicle's camera list, then device credentials for the first camera, then the
 * stream on the SurfaceView. Each worker thread reports only through `handler`, and the handler
 * starts the next step, so the order of calls is enforced by the message chain; any failure shows
 * a message and finishes the activity. The grid lets the user switch cameras, which first turns
 * audio and recording off, stops the stream and then plays the new camera. Record, capture and
 * audio buttons act on the shared LiveControl, whose callback codes are relayed through
 * `msgHandler` to the UI. The worker threads fill loginData, cameraInfos and deviceInfo, and the
 * handlers and later threads read them.
 */
package com.braratra.cloud.maintenance.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.DeviceInfo;
import com.hikvision.vmsnetsdk.RealPlayURL;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.BaseListAdapter;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;
import com.braratra.cloud.maintenance.adapter.VideoListAdapter;
import com.braratra.cloud.maintenance.util.DebugLog;
import com.braratra.cloud.maintenance.util.LiveCallBack;
import com.braratra.cloud.maintenance.util.LiveControl;
import com.braratra.cloud.maintenance.util.UtilAudioPlay;
import com.braratra.cloud.maintenance.util.UtilFilePath;
import com.braratra.cloud.organization.entity.OrganizationEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/*******************************************************************************
 * Description 视频直播画面的管理类
 *
 *******************************************************************************/
public class HikvisionActivity extends BaseActivity implements View.OnClickListener, LiveCallBack, SurfaceHolder.Callback {

    public static final String TAG = "HikvisionActivity";

    private static final String USERNAME = "admin";                // 海康威视固定用户名
    private static final String PWD = "YOUR_PASSWORD";             // 海康威视固定密码
    /**
     * These message codes are the `what` values that the worker threads send to `handler`, so they
     * must stay distinct from each other.
     */
    private static final int LOGIN_START = 1;                      // 开始登陆
    private static final int LOGIN_SUCCESS = 2;                    // 登陆成功
    private static final int LOGIN_FAIL = 3;                       // 登陆失败
    private static final int CARMERA_INFO_SUCCESS = 4;             // 获取视频列表成功
    private static final int CARMERA_INFO_FAIL = 5;                // 获取视频列表异常
    private static final int CARMERA_INFO_EMPTY = 6;               // 获取视频列表为空
    private static final int DEVICE_INFO_SUCCESS = 7;              // 获取视频详细信息成功
    private static final int DEVICE_INFO_FAIL = 8;                 // 获取视频详细信息失败
    /**
     * The line type is passed to the SDK login; initData picks one of these two from
     * ServerManage.getIndex().
     */
    private static final int ID_INLINE = 1;                        // 企业内网(租用专线)ID
    private static final int ID_OUTLINE = 2;                       // 企业外网(普通外网)ID
    private Navigation navigation;
    private String servAddr;                                       // 海康威视服务器地址
    private OrganizationEntity car;                                // 选择的车辆
    private ServInfo loginData;                                    // 登陆海康威视服务器后返回的信息(含SessionID)
    /**
     * The SDK fills this in place on a worker thread; startPlay reads userName and password from
     * it for every camera.
     */
    DeviceInfo deviceInfo;                                         // 视频详细信息
    private SurfaceView surfaceView;                               // 视频画面
    private ProgressBar progressBar;
    private ImageView imgPlay;
    private GridView gridview;
    private VideoListAdapter adapter;
    /**
     * The SDK fills this same list instance, and it is then handed to the adapter, so a grid
     * position indexes directly into it.
     */
    List<CameraInfo> cameraInfos;                                  // 视频列表
    private LinearLayout linearRecord;                             // 视频录像
    private LinearLayout linearCapturePic;                         // 视频拍屏
    private LinearLayout linearVoice;                              // 视频音频
    private ImageView imgRecord;
    private ImageView imgVoice;
    /**
     * This is the index in cameraInfos of the camera being played; the play button and the PTZ
     * commands both read it.
     */
    private int currPosition;

    private int lineId = ID_OUTLINE;                               // 企业网络ID, 1: 企业内网(租用专线)  2: 企业外网(普通外网)
    private LiveControl mLiveControl;                              // 直播流的相关配置
    private RealPlayURL mRealPlayURL;
    /**
     * This flag and mIsRecord mirror LiveControl state; camera switching, back and destroy use
     * them to turn audio and recording off before the stream is stopped.
     */
    private boolean mIsAudioOpen;                                  // 是否开启音频采集
    private boolean mIsRecord = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hikvisition);

        // initView runs first so the views and the adapter exist before any login result reaches
        // the handler.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.navigation);
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setListener(this);
        navigation.setMiddleCenter();

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        // Registering this activity lets surfaceCreated paint the surface black before any video
        // arrives.
        surfaceView.getHolder().addCallback(this);
        progressBar = (ProgressBar) findViewById(R.id.liveProgressBar);
        imgPlay = (ImageView) findViewById(R.id.img_play);
        imgPlay.setOnClickListener(this);
        linearRecord = (LinearLayout) findViewById(R.id.linear_record);
        linearRecord.setOnClickListener(this);
        linearCapturePic = (LinearLayout) findViewById(R.id.linear_capture_pic);
        linearCapturePic.setOnClickListener(this);
        linearVoice = (LinearLayout) findViewById(R.id.linear_voice);
        linearVoice.setOnClickListener(this);

        imgRecord =  (ImageView) findViewById(R.id.img_record);
        imgVoice = (ImageView) findViewById(R.id.img_voice);

        initGridView();
    }

    private void initGridView() {
        gridview = (GridView) findViewById(R.id.gridview);
        // The adapter starts with an empty list and is filled only on CARMERA_INFO_SUCCESS.
        adapter = new VideoListAdapter(context, new ArrayList<CameraInfo>());
        gridview.setAdapter(adapter);
        adapter.setOnInViewClickListener(R.id.linear_item, new BaseListAdapter.onInternalClickListener() {
            @Override
            public void OnClickListener(View parentV, View v, Integer position, Object values) {

                // Clicking the camera that is already playing does nothing, and an offline camera
                // is rejected with a message while the old stream keeps running.
                if (currPosition != position) {
                    CameraInfo cameraInfo = cameraInfos.get(position);
                    if (!cameraInfo.isOnline) {
                        Helper.showMsg(context, R.string.hikvisition_camera_info_outline);
                        // 不设置该item选中, 否则会影响其他item的选中状态
                    } else {
                        adapter.setSelected(position);
                        // Audio and recording are toggled off before stopPlay; each toggle returns
                        // early with a message if the stream is not in live state 2.
                        if (mIsAudioOpen) {
                            audioBtnOnClick();
                        }
                        if (mIsRecord) {
                            recordBtnOnClick();
                        }
                        stopPlay();
                        // currPosition is set before startPlay so that the play button and PTZ
                        // commands target the new camera.
                        currPosition = position;
                        startPlay(cameraInfo);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {

        // Server index 0 maps to the public line and 1 to the private line; any other index keeps
        // the default ID_OUTLINE.
        if (ServerManage.getIndex() == 0) {
            lineId = ID_OUTLINE;       // 外网
        } else if (ServerManage.getIndex() == 1) {
            lineId = ID_INLINE;        // 专网
        }

        car = CacheManage.getCar();
        servAddr = ServerManage.getHihvisionServer();
        // loginData and deviceInfo are output objects that the SDK fills in place, so they must
        // exist before login and getDeviceInfo run.
        loginData = new ServInfo();
        deviceInfo = new DeviceInfo();

        cameraInfos = new ArrayList<>();
        mRealPlayURL = new RealPlayURL();

        mLiveControl = new LiveControl();
        mLiveControl.setLiveCallBack(this);

        // login starts the background chain; every later step is started from `handler`.
        login();
    }

    /***
     * 登陆海康威视服务器
     */
    protected void login() {
        // The blocking SDK login runs off the main thread, and its result is reported only through
        // `handler`, so later steps read loginData.sessionID only after LOGIN_SUCCESS.
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.sendEmptyMessage(LOGIN_START);
                String macAddress = getMac();
                boolean ret = VMSNetSDK.getInstance().login(servAddr, USERNAME, PWD, lineId, macAddress, loginData);
                if (ret) {
                    handler.sendEmptyMessage(LOGIN_SUCCESS);
                } else {
                    handler.sendEmptyMessage(LOGIN_FAIL);
                }
            }
        }).start();
    }

    /**
     * 设备唯一标识
     */
    protected String getMac() {
        // The Wi-Fi MAC address is used when the connection info provides one; otherwise getUUID
        // supplies the identifier, so the result is not null.
        WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String macStr = null;
        if (info != null) {
            macStr = info.getMacAddress();
        }
        if (macStr == null) {
            macStr = getUUID();
        }
        return macStr;
    }

    public String getUUID() {
        // Locking on the class object serializes calls from every instance of this activity.
        synchronized (HikvisionActivity.class) {
            String androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
            try {
                String uuid;
                // A name-based UUID derived from ANDROID_ID is preferred; an ID that is null or
                // equal to the listed constant falls through to the telephony device ID.
                if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                    // nameUUIDFromBytes gives the same UUID for the same input, so the identifier
                    // stays stable across calls while the ID stays unchanged.
                    uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                } else {
                    TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
                    String deviceId = tm.getDeviceId();
                    if (deviceId != null) {
                        uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString();
                    } else {
                        // A random UUID results only when neither ID is available, and it differs
                        // on every call.
                        uuid = UUID.randomUUID().toString();
                    }
                }
                return uuid;
            } catch (UnsupportedEncodingException e) {
                // The checked encoding exception is rethrown unchecked so that callers need no
                // handler for it.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 获取设备信息(视频车舱信息 + 摄像头)
     */
    protected void getCameraList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The SDK fills cameraInfos for the cached car's code; a true result with an empty
                // list is reported as EMPTY, so the handler reads index 0 only on SUCCESS.
                boolean ret = VMSNetSDK.getInstance().getCameraListByCameraId(servAddr, loginData.sessionID, car.getCd(), cameraInfos);
                if (ret) {
                    if (cameraInfos == null) {
                        handler.sendEmptyMessage(CARMERA_INFO_FAIL);
                    } else {
                        if (cameraInfos.size() == 0) {
                            handler.sendEmptyMessage(CARMERA_INFO_EMPTY);
                        } else {
                            handler.sendEmptyMessage(CARMERA_INFO_SUCCESS);
                        }
                    }
                } else {
                    handler.sendEmptyMessage(CARMERA_INFO_FAIL);
                }
            }
        }).start();

    }

    /**
     * 获取第一个视频详细数据(包括密码及用户名)
     */
    protected void getDeviceInfo(final CameraInfo cameraInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This fetches the record for the camera's deviceID into deviceInfo; startPlay
                // uses the user name and password it carries.
                boolean ret = VMSNetSDK.getInstance().getDeviceInfo(servAddr, loginData.sessionID, cameraInfo.deviceID, deviceInfo);
                if (ret) {
                    handler.sendEmptyMessage(DEVICE_INFO_SUCCESS);
                } else {
                    handler.sendEmptyMessage(DEVICE_INFO_FAIL);
                }
            }
        }).start();
    }

    /**
     * Created with the activity on the main looper, so every UI update and each next step of the
     * chain (login, camera list, device info, play) runs here in order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_START:
                    // The progress dialog shown here stays up through the camera list and device
                    // info steps, and it is removed on the first failure or on
                    // DEVICE_INFO_SUCCESS.
                    showProgressDialog();
                    break;
                case LOGIN_SUCCESS:
                    getCameraList();
                    break;
                case LOGIN_FAIL:
                    removeProgressDialog();
                    Helper.showMsg(context, R.string.hikvisition_login_fail);
                    // Each failure case finishes the activity, because no later step can run
                    // without the data of the one that failed.
                    finish();
                    break;
                case CARMERA_INFO_SUCCESS:
                    // 填充到gridview中
                    adapter.setList(cameraInfos);

                    // 第一个摄像头在线时设为选中
                    CameraInfo cameraInfo = cameraInfos.get(0);
                    if (cameraInfo.isOnline) {
                        adapter.setSelected(0);
                    }

                    // currPosition is 0 even when camera 0 is offline and left unselected;
                    // startPlay then shows the offline message instead of playing.
                    currPosition = 0;
                    // 获取用户名及密码
                    getDeviceInfo(cameraInfo);
                    break;
                case CARMERA_INFO_FAIL:
                    removeProgressDialog();
                    Helper.showMsg(context, R.string.hikvisition_camera_info_fail);
                    finish();
                    break;
                case CARMERA_INFO_EMPTY:
                    removeProgressDialog();
                    Helper.showMsg(context, R.string.hikvisition_camera_info_empty);
                    finish();
                    break;
                case DEVICE_INFO_SUCCESS:
                    removeProgressDialog();

                    // 播放第一个摄像头中的视频(与gridview中选择的item不同)
                    currPosition = 0;
                    // Credentials were fetched only for camera 0, and the same deviceInfo is
                    // reused when the user switches to another camera.
                    startPlay(cameraInfos.get(0));
                    break;
                case DEVICE_INFO_FAIL:
                    removeProgressDialog();
                    Helper.showMsg(context, R.string.hikvisition_device_info_fail);
                    finish();
                    break;
            }
        }
    };

    /**
     * 开始播放视频播放
     */
    private void startPlay(final CameraInfo cameraInfo) {
        // For an offline camera, only the spinner is hidden and the play button restored; no
        // stream is started.
        if (!cameraInfo.isOnline) {
            Helper.showMsg(context, R.string.hikvisition_camera_info_outline);
            progressBar.setVisibility(View.GONE);
            imgPlay.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            imgPlay.setVisibility(View.GONE);
            navigation.setTitle(cameraInfo.name);

            // The URL request and the stream start run on a new thread because getPlayUrl makes a
            // blocking SDK call.
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    String deviceName;
                    String devicePwd;
                    if (deviceInfo != null) {
                        deviceName = deviceInfo.userName;
                        devicePwd = deviceInfo.password;
                    } else {
                        deviceName = "admin";
                        devicePwd = "12345";
                    }

                    // 设置相关参数
                    mLiveControl.setLiveParams(getPlayUrl(cameraInfo), deviceName, devicePwd);

                    // 如果已经在播放, 停止播放
                    if (2 == mLiveControl.getLiveState()) {
                        // A running stream is stopped first so that the state check below can
                        // start the new one.
                        mLiveControl.stop();
                    }

                    // 处于初始状态时开始播放
                    if (mLiveControl.getLiveState() == 0) {
                        // startLive is attempted only from state 0; in any other state nothing is
                        // started here.
                        mLiveControl.startLive(surfaceView);
                    }
                }
            }.start();
        }
    }

    /**
     * 获取播放直播流的url地址
     */
    private String getPlayUrl(CameraInfo cameraInfo) {
        // A null camera yields an empty URL rather than an exception.
        if (cameraInfo == null) {
            DebugLog.error(TAG, "getPlayUrl():: cameraInfo is null");
            return "";
        }
        String url = "";

        // The SDK writes the result into the reused mRealPlayURL object, and only its url1 is
        // taken as the stream address.
        VMSNetSDK.getInstance().getRealPlayURL(servAddr, loginData.sessionID, cameraInfo.cameraID, 1, mRealPlayURL);
        if (null == mRealPlayURL) {
            DebugLog.info(TAG, "getPlayUrl():: mRealPlayURL is null");
        } else {
            url = mRealPlayURL.url1;
            DebugLog.info(TAG, "getPlayUrl():: url is " + url);
        }
        return url;
    }

    private void stopPlay() {
        // The null check lets onDestroy call this even if initData never created the control.
        if (null != mLiveControl) {
            mLiveControl.stop();
        }
    }


    @Override
    public void leftImageOnClick() {
        doBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through doBack, so audio, recording and the stream stop before
        // finishing; returning true skips the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Teardown runs in order: audio off, recording off, stream stopped, then finish.
     */
    private void doBack() {
        showProgressDialog();
        if (mIsAudioOpen) {
            audioBtnOnClick();
        }
        if (mIsRecord) {
            recordBtnOnClick();
        }
        stopPlay();
        removeProgressDialog();
        finish();
    }

    @Override
    protected void onDestroy() {
        // stopAudio and stopRecord are called directly instead of the toggles, which skips their
        // live-state check and messages; resetting the flags keeps them from running twice.
        if (mLiveControl != null) {
            if (mIsAudioOpen) {
                mLiveControl.stopAudio();
                mIsAudioOpen = false;
            }
            if (mIsRecord) {
                mLiveControl.stopRecord();
                mIsRecord = false;
            }
        }
        stopPlay();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_play) {
            // This replays the camera at currPosition, and startPlay requests a fresh URL for it.
            startPlay(cameraInfos.get(currPosition));
        } else if (id == R.id.linear_record) {
            recordBtnOnClick();
        } else if (id == R.id.linear_capture_pic) {
            captureBtnOnClick();
        } else if (id == R.id.linear_voice) {
            audioBtnOnClick();
        }
    }

    /**
     * 发送云台控制命令
     *
     * @param gestureID 海康威视规定的云台参数
     */
    private void sendCtrlCmd(final int gestureID) {
        // A PTZ start command for the current camera is sent on a worker thread at speed 5, with
        // gestureID passed through unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CameraInfo cameraInfo = cameraInfos.get(currPosition);
                int speed = 5;
                VMSNetSDK.getInstance().sendStartPTZCmd(cameraInfo.acsIP, cameraInfo.acsPort, loginData.sessionID, cameraInfo.cameraID, gestureID, speed, 600);
            }
        }).start();
    }

    /**
     * 录像操作
     */
    private void recordBtnOnClick() {
        // Recording is refused unless the live state is 2, the state that startPlay treats as
        // already playing.
        if (2 != mLiveControl.getLiveState()) {
            Helper.showMsg(context, "未播放视频");
            return;
        }
        if (mLiveControl != null) {
            if (!mIsRecord) {
                Random random = new Random();
                // nextInt(10000) gives 0 to 9999, so a file is named like Video4217.mp4 inside the
                // video directory.
                int index = random.nextInt(10000);
                mLiveControl.startRecord(UtilFilePath.getVideoDirPath().getAbsolutePath(), "Video" + index + ".mp4");
                // The flag and the icon change together with the LiveControl call, so the button
                // shows the current recording state.
                mIsRecord = true;
                Helper.showMsg(context, "启动录像成功");
                imgRecord.setImageResource(R.mipmap.icon_video_recording);
            } else {
                mLiveControl.stopRecord();
                mIsRecord = false;
                Helper.showMsg(context, "停止录像成功");
                imgRecord.setImageResource(R.mipmap.icon_video_record);
            }
        }
    }

    /**
     * 音频控制是否开启
     */
    private void audioBtnOnClick() {
        // Audio is toggled only while the live state is 2, the same rule as recording.
        if (2 != mLiveControl.getLiveState()) {
            Helper.showMsg(context, "未播放视频");
            return;
        }
        if (mLiveControl != null) {
            // 当前音频是开启状态, 则直接关闭音频开启
            if (mIsAudioOpen) {
                mLiveControl.stopAudio();
                mIsAudioOpen = false;
                Helper.showMsg(context, "关闭音频");
                imgVoice.setImageResource(R.mipmap.icon_video_voice_closed);
            } else {
                // If startAudio reports failure, the flag stays false and the closed icon is
                // shown, so the button stays in the off state.
                boolean isSuc = mLiveControl.startAudio();
                if (!isSuc) {
                    mIsAudioOpen = false;
                    Helper.showMsg(context, "开启音频失败");
                    imgVoice.setImageResource(R.mipmap.icon_video_voice_closed);
                } else {
                    mIsAudioOpen = true;
                    Helper.showMsg(context, "开启音频成功");
                    imgVoice.setImageResource(R.mipmap.icon_video_voice_open);
                }
            }
        }
    }

    /**
     * 抓拍操作
     */
    private void captureBtnOnClick() {
        // Unlike record and audio, capture has no live-state check; the boolean from capture
        // decides the message, and success plays the raw audio resource.
        if (mLiveControl != null) {
            Random random = new Random();
            int index = random.nextInt(10000);
            boolean isCaptured = mLiveControl.capture(UtilFilePath.getPictureDirPath().getAbsolutePath(), "Picture" + index + ".jpg");
            if (isCaptured) {
                Helper.showMsg(context, "抓拍成功");
                UtilAudioPlay.playAudioFile(context, R.raw.paizhao);
            } else {
                Helper.showMsg(context, "抓拍失败");
                DebugLog.error(TAG, "captureBtnOnClick():: 抓拍失败");
            }
        }
    }

    /**
     * 直播流回调时, 提示播放信息
     */
    @Override
    public void onMessageCallback(int message) {
        // The code is posted to msgHandler so the UI work it triggers runs on the main looper,
        // whatever thread the callback comes from.
        sendMessageCase(message);
    }

    /**
     * 根据不同 case 返回不同 Message
     */
    private void sendMessageCase(int what){
        if(null != msgHandler){
            // The callback code travels in arg1, not `what`, and Message.obtain takes a message
            // from the pool.
            Message msg = Message.obtain();
            msg.arg1 = what;
            msgHandler.sendMessage(msg);
        }
    }

    private Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each LiveControl code maps to one string resource, and codes not listed are ignored.
            switch (msg.arg1) {
                case 10001:
                    Helper.showMsg(context, R.string.START_OPEN_FAILED);
                    // Code 10001 hides the spinner and shows the play button again so the user can
                    // retry.
                    if(progressBar != null){
                        progressBar.setVisibility(View.GONE);
                        imgPlay.setVisibility(View.VISIBLE);
                    }
                    break;
                case 10002:
                    Helper.showMsg(context, R.string.PLAY_DISPLAY_SUCCESS);
                    if(progressBar != null){
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
                case 10003:
                    Helper.showMsg(context, R.string.STOP_SUCCESS);
                    break;
                case 10010:
                    Helper.showMsg(context, R.string.CAPTURE_FAILED_NPLAY_STATE);
                    break;
                case 10000:
                    Helper.showMsg(context, R.string.RTSP_SUCCESS);
                    break;
                case 10006:
                    Helper.showMsg(context, R.string.RTSP_FAIL);
                    // Code 10006 also restores the play button, and it stops the control so that a
                    // later startPlay finds it stopped.
                    if(progressBar != null){
                        progressBar.setVisibility(View.GONE);
                        imgPlay.setVisibility(View.VISIBLE);
                    }
                    if(null != mLiveControl){
                        mLiveControl.stop();
                    }
                    break;
                case 10007:
                    Helper.showMsg(context, R.string.GET_OSD_TIME_FAIL);
                    break;
                case 10008:
                    Helper.showMsg(context, R.string.SD_CARD_UN_USEABLE);
                    break;
                case 10009:
                    Helper.showMsg(context, R.string.SD_CARD_SIZE_NOT_ENOUGH);
                    break;
            }
        }
    };

    /**
     * SurfaceView回调后调用函数
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // SurfaceView显示黑色底边
        Canvas canvas = surfaceHolder.lockCanvas(null);
        // lockCanvas(null) locks the whole surface, so painting black and posting it gives an
        // empty black frame until video is drawn.
        canvas.drawColor(Color.BLACK);
        surfaceHolder.unlockCanvasAndPost(canvas);
    }

    /**
     * Size changes need no handling here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {

    }

    /**
     * Stopping the stream is left to doBack and onDestroy rather than to surface destruction.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
