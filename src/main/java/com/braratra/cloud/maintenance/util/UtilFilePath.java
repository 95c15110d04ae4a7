/*
 * Both getters go through getDir, which joins the external storage root, the app folder and the
 * named subfolder into one File.
 */
package com.braratra.cloud.maintenance.util;

import android.os.Environment;

import java.io.File;

/**
 * 视频录像和抓拍图片的保存目录(外部存储下的 BraratraCloud/Video 和 BraratraCloud/Picture).
 * The folders are created when asked for.
 */
public class UtilFilePath {

    private static final String APP_DIR = "BraratraCloud";

    private UtilFilePath() {
    }

    /**
     * 录像(.mp4)的保存目录
     */
    public static File getVideoDirPath() {
        return getDir("Video");
    }

    /**
     * 抓拍图片(.jpg)的保存目录
     */
    public static File getPictureDirPath() {
        return getDir("Picture");
    }

    private static File getDir(String name) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), name);
        // A failed mkdirs is only logged; the File is still returned, so a caller can get a folder
        // that does not exist.
        if (!dir.exists() && !dir.mkdirs()) {
            DebugLog.error("UtilFilePath", "getDir():: cannot create " + dir.getAbsolutePath());
        }
        return dir;
    }
}
