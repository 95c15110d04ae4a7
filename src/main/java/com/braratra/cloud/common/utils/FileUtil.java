/*
 * Makes sure the commonly-used-function XML file exists in the app's internal files directory,
 * copying it byte for byte from the asset of the same name the first time. It returns true when
 * the file already existed or the copy finished, and false when any step throws, such as a missing
 * asset or a write error. An existing file is never overwritten, so later asset changes do not
 * reach it.
 */
package com.braratra.cloud.common.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 描述：常用功能的xml文件处理
 */
public class FileUtil {

    private static final String COMMONLY_USED_FUNCTION_FILE_NAME = "commonlyUsedFunctionOfCanCloud.xml";

    /**
     * 描述：检查常用功能文件是否存在，不存在生成文件
     */
    public static boolean checkCommonlyUsedFunctionFile(Context context) {
        boolean result = false;
        try {
            File appFilePath = context.getFilesDir();
            if (!appFilePath.exists()) {
                appFilePath.mkdirs();
            }

            String sortFilePath = appFilePath.getAbsolutePath() + File.separator + COMMONLY_USED_FUNCTION_FILE_NAME;
            File file = new File(sortFilePath);
            if (!file.exists()) {
                InputStream inputStream = context.getAssets().open(COMMONLY_USED_FUNCTION_FILE_NAME);
                OutputStream outputStream = new FileOutputStream(file);
                byte buffer[] = new byte[512];
                int pos = 0;
                while ((pos = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, pos);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();
                result = true;
            } else {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }

}
