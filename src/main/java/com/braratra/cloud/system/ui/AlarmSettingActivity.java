/*
 * Settings screen for alarm notifications, combining device-local switches with one switch held on
 * the server. The notification, sound and vibrate flags are read from CacheManage in initData, and
 * each click flips its boolean field, saves it back and swaps the button between the shared on and
 * off drawables. The master push switch is fetched by getAlarmSwitch with a GET and changed by
 * setAlarmSwitch with a POST, and its field and icon change only once the server answers. The time
 * row opens AlarmTimeSettingActivity, while the behavior, overspeed and fault rows open
 * AlarmSettingDetailActivity with an entry key that picks which list it shows.
 */
package com.braratra.cloud.system.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseActivity;
import com.braratra.cloud.common.base.CacheManage;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.BaseResponse;
import com.braratra.cloud.common.network.json.IntResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.common.view.navigation.Navigation;

import org.xutils.http.RequestParams;

/**
 * 告警提示设置
 */
public class AlarmSettingActivity extends BaseActivity implements View.OnClickListener
{
    private Navigation navigation;

    // 告警推送开关
    private ImageButton imgbtnSwitch;
    // 通知栏消息
    private ImageButton imgbtnNotification;
    // 声音
    private ImageButton imgbtnSound;
    // 震动
    private ImageButton imgbtnVibrate;
    // 告警推送时间设置
    private LinearLayout linearTime;
    // 驾驶行为设置
    private LinearLayout linearBehavior;
    // 超速设置
    private LinearLayout linearOverspeed;
    // 故障等级设置
    private LinearLayout linearFault;

    // 是否允许告警推送标志
    private boolean alarmSwitch;
    // 是否允许产生通知栏信息
    private boolean notification;
    // 是否产生声音
    private boolean sound;
    // 是否产生震动
    private boolean vibrate;
    // 开关打开
    private Drawable switchOnDrawable;
    // 开关关闭
    private Drawable switchOffDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        // initView must run before initData, because initData sets images on the buttons and uses
        // the drawables that initView looks up.
        initView();
        initData();
    }

    @Override
    protected void initView() {
        navigation = (Navigation) findViewById(R.id.navigation);
        navigation.setLeftImage(R.mipmap.ic_back);
        navigation.setTitle(CommonUtil.getResourceString(context, R.string.alarm_setting));
        navigation.setMiddleCenter();
        // The activity itself is the navigation listener; only leftImageOnClick is overridden
        // here, to close the screen.
        navigation.setListener(this);

        imgbtnSwitch = (ImageButton) findViewById(R.id.imgbtn_switch);
        imgbtnSwitch.setOnClickListener(this);
        imgbtnNotification = (ImageButton) findViewById(R.id.imgbtn_notification);
        imgbtnNotification.setOnClickListener(this);
        imgbtnSound = (ImageButton) findViewById(R.id.imgbtn_sound);
        imgbtnSound.setOnClickListener(this);
        imgbtnVibrate = (ImageButton) findViewById(R.id.imgbtn_vibrate);
        imgbtnVibrate.setOnClickListener(this);
        linearTime = (LinearLayout) findViewById(R.id.linear_time_setting);
        linearTime.setOnClickListener(this);
        linearBehavior = (LinearLayout) findViewById(R.id.linear_behavior_setting);
        linearBehavior.setOnClickListener(this);
        linearOverspeed = (LinearLayout) findViewById(R.id.linear_overspeed_setting);
        linearOverspeed.setOnClickListener(this);
        linearFault = (LinearLayout) findViewById(R.id.linear_fault_setting);
        linearFault.setOnClickListener(this);

        // Both drawables are loaded once and shared by all four toggle buttons, so every switch
        // shows the same on and off images.
        switchOnDrawable = context.getResources().getDrawable(R.mipmap.alarm_on);
        switchOffDrawable = context.getResources().getDrawable(R.mipmap.alarm_off);
    }

    @Override
    protected void initData() {
        // Only these three flags are cached on the device; alarmSwitch has no cached value and
        // stays at its default false until getAlarmSwitch succeeds.
        notification = CacheManage.getNotificationSwitch();
        sound = CacheManage.getSoundSwitch();
        vibrate = CacheManage.getVibrateSwitch();

        if (notification) {
            imgbtnNotification.setImageDrawable(switchOnDrawable);
        } else {
            imgbtnNotification.setImageDrawable(switchOffDrawable);
        }

        if (sound) {
            imgbtnSound.setImageDrawable(switchOnDrawable);
        } else {
            imgbtnSound.setImageDrawable(switchOffDrawable);
        }

        if (vibrate) {
            imgbtnVibrate.setImageDrawable(switchOnDrawable);
        } else {
            imgbtnVibrate.setImageDrawable(switchOffDrawable);
        }

        // The server request is started last, so the local switches are already drawn when the
        // progress dialog appears.
        getAlarmSwitch();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The field is not flipped here: the opposite value is sent to the server and alarmSwitch
        // changes only in the success callback. For example, with alarmSwitch false this calls
        // setAlarmSwitch(true), which posts pushMsgSwt=1; if the server rejects it, the field and
        // icon stay off.
        if (id == R.id.imgbtn_switch) {
            setAlarmSwitch(alarmSwitch ? false : true);
        } else if (id == R.id.imgbtn_notification) {
            // Each local toggle updates the field, persists the new value, then swaps the icon, so
            // the cache, the field and the image stay in step after every tap.
            if (notification) {
                notification = false;
                CacheManage.saveNotificationSwitch(notification);
                imgbtnNotification.setImageDrawable(switchOffDrawable);
            } else {
                notification = true;
                CacheManage.saveNotificationSwitch(notification);
                imgbtnNotification.setImageDrawable(switchOnDrawable);
            }
        } else if (id == R.id.imgbtn_sound) {
            if (sound) {
                sound = false;
                CacheManage.saveSoundSwitch(sound);
                imgbtnSound.setImageDrawable(switchOffDrawable);
            } else {
                sound = true;
                CacheManage.saveSoundSwitch(sound);
                imgbtnSound.setImageDrawable(switchOnDrawable);
            }
        } else if (id == R.id.imgbtn_vibrate) {
            if (vibrate) {
                vibrate = false;
                CacheManage.saveVibrateSwitch(vibrate);
                imgbtnVibrate.setImageDrawable(switchOffDrawable);
            } else {
                vibrate = true;
                CacheManage.saveVibrateSwitch(vibrate);
                imgbtnVibrate.setImageDrawable(switchOnDrawable);
            }
        } else if (id == R.id.linear_time_setting) {
            // The time screen is started without extras.
            startAlarmTimeSettingView();
        } else if (id == R.id.linear_behavior_setting) {
            startAlarmSettingDetailView(AlarmSettingDetailActivity.ENTRY_BEHAVIOR_SETTING);
        } else if (id == R.id.linear_overspeed_setting) {
            startAlarmSettingDetailView(AlarmSettingDetailActivity.ENTRY_OVERSPEED_SETTING);
        } else if (id == R.id.linear_fault_setting) {
            startAlarmSettingDetailView(AlarmSettingDetailActivity.ENTRY_FAULT_SETTING);
        }
    }

    /**
     * 导航条左边图标点击事件
     */
    @Override
    public void leftImageOnClick() {
        finish();
    }

    /**
     * 跳转驾驶行为设置、超速设置、故障等级设置
     */
    private void startAlarmSettingDetailView(String entryKey) {
        // The entry key goes under KEY_ENTRY; AlarmSettingDetailActivity reads it in getIntentData
        // to choose its title, its GET request and, on save, its POST request.
        Intent intent = new Intent();
        intent.setClass(this, AlarmSettingDetailActivity.class);
        intent.putExtra(AlarmSettingDetailActivity.KEY_ENTRY, entryKey);
        startActivity(intent);
    }

    /**
     * 跳转告警时间设置
     */
    private void startAlarmTimeSettingView() {
        Intent intent = new Intent();
        intent.setClass(this, AlarmTimeSettingActivity.class);
        startActivity(intent);
    }

    /**
     * 查询车辆告警信息是否允许推送
     */
    private void getAlarmSwitch() {
        // The dialog shown here is removed in the finished callback.
        showProgressDialog();

        RequestParams params = new RequestParams(ServerManage.getPushMsgSwitch());

        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                IntResponse intResponse = ResponseParser.toIntResponse(result);
                // A null parse result means the switch state is unknown, so the user is told and
                // the screen is closed. Otherwise data 1 means on and any other value, such as 0,
                // means off.
                if (intResponse != null) {
                    int alarm = intResponse.getData();
                    if (alarm == 1) {
                        alarmSwitch = true;
                        imgbtnSwitch.setImageDrawable(switchOnDrawable);
                    } else {
                        alarmSwitch = false;
                        imgbtnSwitch.setImageDrawable(switchOffDrawable);
                    }
                } else {
                    Helper.showMsg(context, R.string.get_alarm_switch_fail);
                    finish();
                }
            }

            // Errors and invalid responses show no message here.
            @Override
            public void error(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }

    /**
     * 设置车辆告警信息是否允许推送
     */
    private void setAlarmSwitch(final boolean open) {
        showProgressDialog();

        RequestParams params = new RequestParams(ServerManage.setPushMsgSwitch());
        // The server takes the switch as a string body parameter pushMsgSwt, 1 for open and 0 for
        // closed.
        if (open) {
            params.addBodyParameter("pushMsgSwt", String.valueOf(1));
        } else {
            params.addBodyParameter("pushMsgSwt", String.valueOf(0));
        }

        HttpRequest.request(Method.Post, params, new xResponse() {
            @Override
            public void success(String result) {
                BaseResponse baseResponse = ResponseParser.toBaseResponse(result);
                // Success needs both a parsed response and msgType 1. On any other answer only a
                // message is shown: alarmSwitch and the icon keep their old value and, unlike a
                // failed read, the screen stays open.
                if (baseResponse != null && baseResponse.getMsgType() == 1) {
                    // open is final so the anonymous callback can read it after the request
                    // returns.
                    alarmSwitch = open;
                    if (open) {
                        imgbtnSwitch.setImageDrawable(switchOnDrawable);
                    } else {
                        imgbtnSwitch.setImageDrawable(switchOffDrawable);
                    }
                } else {
                    Helper.showMsg(context, R.string.set_alarm_switch_fail);
                }
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {
                removeProgressDialog();
            }
        });
    }
}
