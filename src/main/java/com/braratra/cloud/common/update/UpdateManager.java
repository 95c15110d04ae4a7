/*
 * Runs the in-app update flow and reports each step to the caller's Handler through the public
 * message codes. checkUpdate asks the server for the latest version record and compares its
 * version code with the installed one. showVersionInfoDialog builds the dialog whose buttons start
 * downloadAPK or installApk. downloadAPK saves the package in the external download folder, shows
 * progress in a notification and posts the install message when it finishes. installApk opens the
 * system installer only for a file signed with the same key as the running app. versionIfo and
 * mSdPath are shared state set during the check or download, and the dialog and install steps read
 * them.
 */
package com.braratra.cloud.common.update;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Toast;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.base.ActivityManager;
import com.braratra.cloud.common.base.CloudApplication;
import com.braratra.cloud.common.base.ServerManage;
import com.braratra.cloud.common.network.http.HttpRequest;
import com.braratra.cloud.common.network.http.Method;
import com.braratra.cloud.common.network.http.pResponse;
import com.braratra.cloud.common.network.http.xResponse;
import com.braratra.cloud.common.network.json.ObjectResponse;
import com.braratra.cloud.common.network.json.ResponseParser;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.common.utils.PermissionUtil;
import com.braratra.cloud.entity.VersionInfoEntity;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;

/**
 * 版本更新
 */

public class UpdateManager {
    /**
     * Message codes sent to the Handler passed to the constructor; each one marks a step or
     * outcome of the check, download and install flow.
     */
    public static final int CHECK_UPDATE_START = 1;
    public static final int CHECK_UPDATE_FAIL = 2;
    public static final int CHECK_UPDATE_SUCCESS = 3;
    public static final int SHOW_DOWNLOAD_DIALOG = 4;
    public static final int SHOW_INSTALL_DIALOG = 5;
    public static final int ALREADY_NEW_VERSION = 6;
    public static final int CLOSE_DOWNLOAD = 7;
    public static final int CLOSE_INSTALL = 8;
    public static final int NO_PERMISSION = 9;
    public static final int NO_INSTALL_FILE = 10;

    private Activity activity;
    private Handler handler;
    /**
     * External download folder with a trailing slash. checkAlreadyDownload or downloadAPK sets it,
     * and installApk reads it to find the saved package.
     */
    private String mSdPath;
    /**
     * Latest version record from the last successful check, null until then; getPackageName
     * derives the local file name from it.
     */
    private VersionInfoEntity versionIfo;


    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * A single fixed id, so each progress update replaces the same notification and
     * cancelNotification removes it.
     */
    private int NOTIFY_ID = 1000;

    /**
     * Last progress percentage handled by updateNotification, used to skip reposting the same
     * value.
     */
    private int preProgress = 0;

    public UpdateManager(Activity activity, Handler handler) {
        this.handler = handler;
        this.activity = activity;
    }

    public VersionInfoEntity getVersionIfo() {
        return versionIfo;
    }

    /**
     * Sends CHECK_UPDATE_START at once; the outcome arrives later in success or error.
     */
    public void checkUpdate() {
        //更新版本 开始 检查更新
        handler.sendEmptyMessage(CHECK_UPDATE_START);
        RequestParams params = new RequestParams(ServerManage.getVersionInfo());
        params.addParameter("search_phoneType", "TEL00002");
        HttpRequest.request(Method.Get, params, new xResponse() {
            @Override
            public void success(String result) {
                // CHECK_UPDATE_SUCCESS only means the request returned; the verdict follows as a
                // second message.
                handler.sendEmptyMessage(CHECK_UPDATE_SUCCESS);
                ObjectResponse<VersionInfoEntity> response =
                        ResponseParser.toObjectResponse(result, VersionInfoEntity.class);
                // A msgType other than 1, or no data, is reported as ALREADY_NEW_VERSION.
                if (response.getMsgType() == 1 && response.getData() != null) {
                    versionIfo = response.getData();
                    int currentVersionCode = getCurrentVersionCode();
                    int serviceVersionCode = versionIfo.getVRSNCODE();
                    LogUtil.d("currentVersionCode=" + currentVersionCode + "---serviceVersionCode=" + serviceVersionCode);
                    // For example, with installed code 12 and server code 13 an update is offered,
                    // while server code 12 or lower gives ALREADY_NEW_VERSION. If the package file
                    // is already in the download folder, the install dialog is offered instead of
                    // a new download.
                    if (serviceVersionCode > currentVersionCode) {
                        if (checkAlreadyDownload())
                            handler.sendEmptyMessage(SHOW_INSTALL_DIALOG);
                        else {
                            handler.sendEmptyMessage(SHOW_DOWNLOAD_DIALOG);
                        }
                    } else
                        handler.sendEmptyMessage(ALREADY_NEW_VERSION);
                } else
                    handler.sendEmptyMessage(ALREADY_NEW_VERSION);
            }

            @Override
            public void error(Throwable ex, boolean isOnCallback) {
                handler.sendEmptyMessage(CHECK_UPDATE_FAIL);
            }

            @Override
            public void invaild() {

            }

            @Override
            public void finished() {

            }
        });
    }

    public void showVersionInfoDialog(final VersionUpdateDialogFragment.ShowType showType) {
        // Hosts the dialog on the topmost activity from ActivityManager, not on the constructor's
        // activity.
        Activity activity = ActivityManager.getInstance().getLastActivity();
        final VersionUpdateDialogFragment dialogFragment = new VersionUpdateDialogFragment();
        dialogFragment.setVersionName(CommonUtil.stringToEmpty(versionIfo.getVRSNNAME()));
        dialogFragment.setUpdateDate(CommonUtil.stringToEmpty(versionIfo.getCRTTIME()));
        // The server text holds literal backslash-n pairs, which are turned into real line breaks.
        dialogFragment.setUpdateContent(CommonUtil.stringToEmpty(versionIfo.getREMARK()).replace("\\n", "\n"));
        // FORCEDUPG equal to "1" marks a forced update, which hides the dialog's close and cancel
        // buttons.
        dialogFragment.setForce(versionIfo.getFORCEDUPG().equals("1"));
        dialogFragment.setShowType(showType);
        // Not cancelable, so neither Back nor a tap outside can close it without a button.
        dialogFragment.setCancelable(false);
        dialogFragment.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.update_version_confirm_btn) {
                    // The package is written to external storage. Without write permission the
                    // dialog closes and NO_PERMISSION is sent to the caller.
                    if (!PermissionUtil.isGranted(ActivityManager.getInstance().getLastActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        dialogFragment.dismiss();
                        handler.sendEmptyMessage(NO_PERMISSION);
                        return;
                    }
                    Toast.makeText(CloudApplication.getAppContext(), R.string.app_version_downloading, Toast.LENGTH_LONG).show();
                    downloadAPK();
                } else if (v.getId() == R.id.update_version_install_confirm_btn) {
                    // Every activity is finished right after the installer is started so the
                    // running app does not remain under it; a refused file leaves them open.
                    if (installApk()) {
                        ActivityManager.getInstance().finishAllActivity();
                    }
                } else if (v.getId() == R.id.update_version_install_cancel_btn) {
                    handler.sendEmptyMessage(CLOSE_INSTALL);
                } else if (v.getId() == R.id.update_version_close) {
                    handler.sendEmptyMessage(CLOSE_DOWNLOAD);
                }
                // Every other button path ends here, so the dialog closes after any click except
                // the missing-permission case, which has already dismissed it and returned.
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(activity.getFragmentManager(), VersionUpdateDialogFragment.TAG);
    }

    /**
     * 获取当前版本号
     *
     * @return
     */
    private int getCurrentVersionCode() {
        // Stays 0 if the app's own package is not found, so any server version code above 0 then
        // counts as newer.
        PackageInfo info;
        int versionCode = 0;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private boolean isWifi() {
        //检测当前网络是否为wifi
        boolean isWifiDataEnable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager)
                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the result is false.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            isWifiDataEnable = true;
        }
        return isWifiDataEnable;
    }

    private void downloadAPK() {
        //后台下载
        initNotification();
        //检查存储卡是否可用
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // This is the same folder checkAlreadyDownload uses, so a finished download is found
            // by the next check.
            mSdPath = Environment.getExternalStorageDirectory() + "/";
            mSdPath = mSdPath + "download/";
            // The local file name is the last path segment of UPGFILE, the same name installApk
            // looks for.
            String path = mSdPath + getPackageName();
            LogUtil.d("本地保存路径:" + path);
            // The download URL is the update server plus the app's pkg name and ".apk"; only the
            // local file name comes from the version record.
            String url = ServerManage.getUpdateServer() + CloudApplication.getAppContext().getPkgName() + ".apk";
            RequestParams params = new RequestParams(url);
            params.setSaveFilePath(path);
            HttpRequest.download(params, new pResponse() {
                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    LogUtil.d("下载...total=" + total + ",current=" + current + ",isDownloading=" + isDownloading);
                    // Integer percentage; for example, 2,500,000 of 10,000,000 bytes gives 25.
                    updateNotification(current * 100 / total);
                }

                @Override
                public void loading(long total, long current, boolean isDownloading) {

                }

                @Override
                public void success(String result) {
                    // On success the caller is asked to show the install dialog rather than
                    // installing at once.
                    handler.sendEmptyMessage(SHOW_INSTALL_DIALOG);
                    cancelNotification();
                }

                @Override
                public void error(Throwable ex, boolean isOnCallback) {
                    // A failed download leaves no file to install.
                    handler.sendEmptyMessage(NO_INSTALL_FILE);
                }

                @Override
                public void invaild() {

                }

                @Override
                public void finished() {
                    // The null check in cancelNotification lets the notification be removed here
                    // and in success without harm.
                    cancelNotification();
                }
            });
        } else {
            handler.sendEmptyMessage(NO_PERMISSION);
        }
    }

    /**
     * Returns false and sends NO_INSTALL_FILE when the file is missing or its signatures differ
     * from the app's. Returns true once the installer activity has been started.
     */
    private boolean installApk() {
        File apkfile = new File(mSdPath, getPackageName());
        if (!apkfile.exists() || !isSignedWithOwnKey(apkfile)) {
            handler.sendEmptyMessage(NO_INSTALL_FILE);
            return false;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                "application/vnd.android.package-archive");
        activity.startActivity(i);
        return true;
    }

    /**
     * Compares the archive's signature array with the installed app's, element by element and in
     * order. An unreadable archive, an archive without signatures, or a failed lookup of the own
     * package all return false.
     */
    private boolean isSignedWithOwnKey(File apkfile) {
        PackageManager pm = activity.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            Signature[] own = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return own != null && Arrays.equals(own, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Also sets mSdPath, which installApk relies on when the install dialog is shown without a
     * download in this session.
     */
    private boolean checkAlreadyDownload() {
        //检测是否已有安装包
        boolean needShowInstallDialog = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mSdPath = Environment.getExternalStorageDirectory() + "/";
            mSdPath = mSdPath + "download/";
            String packageName = getPackageName();
            // With no UPGFILE the name is empty, and new File(mSdPath, "") would point at the
            // folder itself and pass exists(). The empty name is therefore excluded.
            if (!"".equals(packageName)) {
                File apkfile = new File(mSdPath, getPackageName());
                if (apkfile.exists()) {
                    needShowInstallDialog = true;
                }
            }
        }
        return needShowInstallDialog;
    }

    /**
     * Keeps the text after the last slash; for example, "files/app-v13.apk" gives "app-v13.apk". A
     * value with no slash is returned whole, and the result is empty when there is no record.
     */
    private String getPackageName() {
        String packageName = "";
        if (versionIfo != null && versionIfo.getUPGFILE() != null) {
            String fileName = versionIfo.getUPGFILE();
            packageName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.length());
        }
        return packageName;
    }

    /**
     * Shows the notification at 0% and keeps builder and notificationManager for
     * updateNotification, so it must run before any progress update.
     */
    public void initNotification() {
        builder = new NotificationCompat.Builder(activity)
                .setSmallIcon(R.mipmap.logo)
                .setContentText("0%")
                .setContentTitle("云总线系统")
                .setProgress(100, 0, false);
        notificationManager =
                (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, builder.build());
    }

    public void updateNotification(long progress) {
        // Reposts only when the percentage rose, so repeated callbacks with the same value do not
        // rebuild the notification.
        if (preProgress < (int) progress) {
            builder.setContentText(progress + "%");
            builder.setProgress(100, (int) progress, false);
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
        preProgress = (int) progress;
    }

    public void cancelNotification() {
        if (notificationManager != null)
            notificationManager.cancel(NOTIFY_ID);
    }

}
