/*
 * Shows the welcome screen and decides where the app goes next. Creating the view fades in the
 * layout. Once the activity exists, a 10-second fallback timer starts and an update check runs.
 * Update results arrive on a Handler as message codes, while the timer fires on a background
 * thread. Both funnel into rediret, which the isRedirected flag limits to one navigation. The
 * isHaveNewVersion flag stops the timer from navigating away while an update dialog is open.
 */
package com.braratra.cloud.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.BaseFragment;
import com.braratra.cloud.common.update.UpdateManager;
import com.braratra.cloud.common.update.VersionUpdateDialogFragment;
import com.braratra.cloud.common.utils.Helper;
import com.braratra.cloud.entity.VersionInfoEntity;
import com.braratra.cloud.login.util.LoginUtil;
import com.braratra.cloud.main.ui.MainActivity;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeFragment extends BaseFragment {

    public static final String TAG = WelcomeFragment.class.getSimpleName();

    private ImageView welcomeImageView;

    private AlphaAnimation welcomeAnimation;

    /**
     * Non-null only while the 10-second wait is pending; stopTimer cancels and nulls it, so
     * repeated stops do nothing.
     */
    private Timer timer;

    private UpdateManager updateManager;

    /**
     * Set when an update dialog is shown, so a later timer expiry leaves the user on the dialog
     * and its close message decides what happens.
     */
    private boolean isHaveNewVersion = false;

    /**
     * Guards rediret so that the timer and the update callbacks together navigate at most once.
     */
    private boolean isRedirected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_welcome, null);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here rather than in initView because the timer callback and UpdateManager
        // both need getActivity().
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancels a pending timer so it cannot fire after the fragment is destroyed.
        stopTimer();
        super.onDestroy();
    }

    @Override
    protected void initView(View view) {

        welcomeImageView = (ImageView) view.findViewById(R.id.welcome_image);

        // Fades the whole root view from 30% to full opacity over 2.5 s; none of the listener
        // callbacks act on it.
        welcomeAnimation = new AlphaAnimation(0.3f, 1.0f);
        welcomeAnimation.setDuration(2500);
        welcomeAnimation.setAnimationListener(new AlphaAnimation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });

        view.startAnimation(welcomeAnimation);
    }

    @Override
    protected void initData() {
        // The timer starts before the check, so a check that never answers still ends in a
        // redirect after 10 s.
        startTimer();

        checkUpdate();
    }

    /**
     * 启动定时器
     */
    private void startTimer() {
        timer = new Timer();
        // The TimerTask runs on the Timer's own thread, so stopping and navigating are posted to
        // the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        stopTimer();
                        // With an update dialog open, the expiry only stops the timer and leaves
                        // navigation to the dialog's result.
                        if (!isHaveNewVersion) {
                            rediret();
                        }
                    }
                });
            }
        }, 10 * 1000);
    }

    /**
     * 停止定时器
     **/
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 跳转activity
     */
    private void rediret() {
        // 只跳转一次：版本检查先到时停掉定时器
        stopTimer();
        // A second caller, such as the timer after a check reply, returns here without navigating
        // again.
        if (isRedirected) {
            return;
        }
        isRedirected = true;
        // 首次使用
        if (LoginUtil.getInstance().getIsFirstActive()) {
            ((WelcomeActivity) getActivity()).changeFragment(new SplashFragment(), SplashFragment.TAG);
        } else {
            Intent intent = new Intent();
            // A saved user name and password go straight to MainActivity, otherwise to the login
            // screen; either way the welcome activity is finished.
            if (LoginUtil.getInstance().isAutoLogin()) {
                intent.setClass(getActivity(), MainActivity.class);
            } else {
                intent.setClass(getActivity(), LoginMoreActivity.class);
            }
            startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdate() {
        // The Handler is built on the UI thread here, so handleMessage runs there too and can
        // navigate directly.
        updateManager = new UpdateManager(getActivity(), new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A reply that comes after the welcome screen was left finds no activity.
                if (getActivity() == null) {
                    return;
                }
                switch (msg.what) {
                    case UpdateManager.CHECK_UPDATE_FAIL:
                        stopTimer();
                        rediret();
                        break;
                    // Success only stops the fallback timer; navigation then waits for a later
                    // message such as ALREADY_NEW_VERSION or a dialog result.
                    case UpdateManager.CHECK_UPDATE_SUCCESS:
                        stopTimer();
                        break;
                    case UpdateManager.SHOW_DOWNLOAD_DIALOG:
                        // A newer version exists, so the flag keeps any later timer expiry from
                        // redirecting.
                        isHaveNewVersion = true;
                        updateManager.showVersionInfoDialog(VersionUpdateDialogFragment.ShowType.Update);
                        break;
                    case UpdateManager.SHOW_INSTALL_DIALOG:
                        isHaveNewVersion = true;
                        updateManager.showVersionInfoDialog(VersionUpdateDialogFragment.ShowType.Install);
                        break;
                    case UpdateManager.ALREADY_NEW_VERSION:
                        rediret();
                        break;
                    case UpdateManager.CLOSE_DOWNLOAD:
                    case UpdateManager.CLOSE_INSTALL:
                        // After the dialog closes, a FORCEDUPG of "1" shows a prompt and finishes
                        // the activity; any other value, or no version info, continues to rediret.
                        VersionInfoEntity vInfo = updateManager.getVersionIfo();
                        if (vInfo != null) {
                            if (vInfo.getFORCEDUPG().equals("1")) {
                                Helper.showMsg(getActivity(), "请先升级");
                                getActivity().finish();
                            } else {
                                rediret();
                            }
                        } else {
                            rediret();
                        }
                        break;
                    case UpdateManager.NO_PERMISSION:
                        // This toast appears in every branch; afterwards only a forced upgrade
                        // finishes instead of redirecting.
                        Helper.showMsg(getActivity(), "您没有授权该权限,请在设置中打开授权");
                        VersionInfoEntity vInfo2 = updateManager.getVersionIfo();
                        if (vInfo2 != null) {
                            if (vInfo2.getFORCEDUPG().equals("1")) {
                                getActivity().finish();
                            } else {
                                rediret();
                            }
                        } else {
                            rediret();
                        }
                        break;
                    case UpdateManager.NO_INSTALL_FILE:
                        // The missing-file toast is shown only for a forced upgrade, just before
                        // the activity finishes.
                        VersionInfoEntity vInfo1 = updateManager.getVersionIfo();
                        if (vInfo1 != null) {
                            if (vInfo1.getFORCEDUPG().equals("1")) {
                                Helper.showMsg(getActivity(), "安装文件不存在");
                                getActivity().finish();
                            } else {
                                rediret();
                            }
                        } else {
                            rediret();
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        updateManager.checkUpdate();
    }

}
