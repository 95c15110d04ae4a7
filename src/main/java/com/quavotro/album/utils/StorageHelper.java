/*
 * Static helpers that choose an app storage root, create named subfolders under it, measure free
 * space and folder sizes, copy files and save bitmaps as JPEG. getHomeDir uses a folder named
 * after the package on mounted external storage and otherwise falls back to the app's internal
 * files folder. getOtherDir and the named wrappers build a second-level folder beneath that root,
 * and saveBitmapToLocal writes into the "cache" one. No state is kept, so every call checks the
 * mount state again and can return a different root if storage comes or goes.
 */
package com.quavotro.album.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import org.xutils.common.util.IOUtil;

/**
 * 外部存储助手，提供文件及文件夹等与磁盘操作有关的静态方法
 */
public class StorageHelper
{
    
    /**
     * 是否有外部存储 true:是 false:否
     * 
     * @return
     */
    public static boolean isExternalStorageExist()
    {
        // The comparison ignores case and matches only the fully mounted state, so a read-only
        // mount counts as no external storage.
        return Environment.getExternalStorageState()
            .equalsIgnoreCase(Environment.MEDIA_MOUNTED);
    }
    
    /**
     * 获取外部存储文件夹路径，无外部存储时返回null
     * 
     * @return
     */
    public static File getExternStorage()
    {
        if (isExternalStorageExist())
        {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }
    
    /**
     * 获取该应用存储的主目录(一级目录) 在SD卡于内部存储两者之间选择
     * 
     * @param context
     * @return
     */
    public static File getHomeDir(Context context)
    {
        File homeDir = null;
        if (isExternalStorageExist())
        {
            // The path is <external root>/<package name>; mkdirs also creates any missing parents,
            // and its result is not checked here.
            homeDir = new File(getExternStorage().getAbsolutePath()
                + File.separator + context.getPackageName());
            if (!homeDir.exists())
            {
                homeDir.mkdirs();
            }
        }
        else
        {
            // Without external storage the app's private internal folder is used, so all
            // subfolders below move there too.
            homeDir = context.getFilesDir();
        }
        return homeDir;
    }
    
    /**
     * 在本应用私有存储文件夹的主目录下获取一个文件夹(二级目录)
     * 
     * @param context
     * @param dirName
     *            二级目录的名字
     * @return
     */
    public static File getOtherDir(Context context, String dirName)
    {
        File homeDir = getHomeDir(context);
        // The path is home folder + separator + dirName, for example <home>/image for getImageDir;
        // the folder is created on first request.
        File dir = new File(homeDir.getAbsolutePath() + File.separator
            + dirName);
        if (!dir.exists())
        {
            dir.mkdirs();
        }
        return dir;
    }
    
    /**
     * 程序日志目录
     */
    public static File getLogDir(Context context)
    {
        // Each wrapper below only fixes the subfolder name, so calling any of them creates the
        // home folder and that subfolder if they are missing.
        return getOtherDir(context, "Log");
    }
    
    /**
     * 音乐目录
     * 
     * @param context
     * @return
     */
    public static File getMusicDir(Context context)
    {
        return getOtherDir(context, "music");
    }
    
    /**
     * 视频目录
     * 
     * @param context
     * @return
     */
    public static File getVideoDir(Context context)
    {
        return getOtherDir(context, "video");
    }
    
    /**
     * 录音目录
     * 
     * @param context
     * @return
     */
    public static File getVoiceDir(Context context)
    {
        return getOtherDir(context, "voice");
    }
    
    /**
     * 缓存数据
     * 
     * @param context
     * @return
     */
    public static File getDataDir(Context context)
    {
        return getOtherDir(context, "data");
    }
    
    /*
     * 暂时缓存
     */
    public static File getCacheDir(Context context)
    {
        // This is the "cache" subfolder under the home folder. It is separate from getDiskCacheDir
        // and from Context's own cache folder.
        return getOtherDir(context, "cache");
    }
    
    /**
     * 获取图片存储路径
     * 
     * @param context
     *            上下文
     * @return 返回图片存储路径
     */
    public static File getImageDir(Context context)
    {
        return getOtherDir(context, "image");
    }
    
    /**
     * 获取收缩图存储路径
     * 
     * @param context
     *            上下文
     * @return 缩略图存储路径
     */
    public static File getThumbDir(Context context)
    {
        return getOtherDir(context, "thumb");
    }
    
    /**
     * 获取头像存储路径 avator
     * 
     * @param context
     *            上下文
     * @return 头像存储路径
     */
    public static File getAvatorDir(Context context)
    {
        return getOtherDir(context, "avator");
    }
    
    /**
     * 根据传入的uniqueName获取硬盘缓存的路径地址，目录无法创建时返回null。
     */
    public static File getDiskCacheDir(Context context, String uniqueName)
    {
        File cacheDir = null;
        
        if (isExternalStorageExist())
        {
            // getExternalCacheDir can return null even when storage reports mounted, so a
            // hand-built path <external root>/.android/<package>/<uniqueName> is used instead.
            cacheDir = context.getExternalCacheDir();
            if (cacheDir == null)
            {
                String cacheDirPath = getExternStorage().getPath()
                    + "/.android/" + context.getPackageName() + "/"
                    + uniqueName;
                cacheDir = new File(cacheDirPath);
            }
            else
            {
                cacheDir = new File(cacheDir, uniqueName);
            }
        }
        else
        {
            // Internal fallback uses the files folder, not the internal cache folder, so the
            // system will not clear these files on its own.
            cacheDir = new File(context.getFilesDir(), uniqueName);
        }
        
        // Null is returned only when the folder is missing and could not be created; an existing
        // folder is returned as is.
        if (!cacheDir.exists() && !cacheDir.mkdirs())
        {
            cacheDir = null;
        }
        
        return cacheDir;
    }
    
    /**
     * 当前磁盘是否可用(应为SD卡)
     * 
     * @return true:可用 false:不可用
     */
    public static boolean isDiskAvailable()
    {
        long freeSpace = getDiskAvailableSize();
        // The threshold is 10*1024*1024 = 10,485,760 bytes and the test is strict, so exactly 10
        // MiB counts as unavailable; unmounted storage reports 0 and gives false.
        return freeSpace > 10 * 1024 * 1024;// 当前存储路径下空间大于10M则认为该路径优先
    }
    
    /**
     * 获取磁盘可用空间大小(应为SD卡)
     * 
     * @return 磁盘大小(字节) 若未挂载SD卡则返回0
     */
    @SuppressWarnings("deprecation")
    public static long getDiskAvailableSize()
    {
        long freeSpace = 0;
        if (isExternalStorageExist())
        {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            // The deprecated int getters are widened to long before multiplying, so 4096-byte
            // blocks × 1,000,000 free blocks = 4,096,000,000 bytes does not overflow.
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            freeSpace = availableBlocks * blockSize;
        }
        return freeSpace;
    }
    
    /**
     * 获取文件或者是文件夹的实际大小,若是文件夹则是获取到是文件夹下文件的总大小(字节)
     * 
     * @param f
     *            文件或者文件夹
     * @return 文件或是文件夹的大小(字节)
     */
    public static long getFileOrDirSize(File f)
    {
        long size = 0;
        // A missing path counts as 0 bytes rather than raising an error.
        if (!f.exists())
        {
            size = 0;
        }
        else if (!f.isDirectory())
        {
            size = f.length();
        }
        else
        {
            // Subfolders are summed recursively; listFiles returns null for an unreadable folder,
            // which then adds 0.
            File flist[] = f.listFiles();
            if (flist != null)
            {
                for (int i = 0; i < flist.length; i++)
                {
                    size += getFileOrDirSize(flist[i]);
                }
            }
            
        }
        return size;
    }
    
    /**
     * 拷贝文件，目标文件已存在时先删除
     * 
     * @return 是否拷贝成功
     */
    public static boolean copy(String fromPath, String toPath)
    {
        boolean copyResult = false;
        File from = new File(fromPath);
        if (!from.exists())
        {// 源文件不存在
            return false;
        }
        File to = new File(toPath);
        // Any existing target is removed before copying, so the result never mixes old and new
        // content.
        IOUtil.deleteFileOrDir(to);// 先清空目标文件
        to.getParentFile().mkdirs();// 创建父文件夹保证整个目录结构存在
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try
        {
            // Any Throwable during the copy is logged and turned into false; both streams are
            // closed in finally whether or not the copy succeeds.
            fis = new FileInputStream(from);
            fos = new FileOutputStream(to);
            IOUtil.copy(fis, fos);
            copyResult = true;
        }
        catch (Throwable e)
        {
            Log.d(StorageHelper.class.getSimpleName(), e.getMessage(), e);
            copyResult = false;
        }
        finally
        {
            IOUtil.closeQuietly(fis);
            IOUtil.closeQuietly(fos);
        }
        return copyResult;
    }
    
    /*
     * 该方法给当前应用提供了一个系统提供的照片目录
     */
    public static File getDCIM(Context context)
    {
        // This is an app-specific DCIM folder on external storage; the platform returns null when
        // that storage is unavailable.
        return context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
    }
    
    /**
     * 将Bitmap以JPEG格式保存到缓存目录，返回文件路径，失败时返回null
     */
    
    public static String saveBitmapToLocal(Context context, Bitmap bitmap)
    {
        FileOutputStream fos = null;
        String filepath = null;
        try
        {
            if (bitmap == null)
            {
                return null;
            }
            // hashCode() is an int and Math.random() a double, so the sum is a double, for example
            // 12345 + 0.678 gives "12345.678.jpg". The random part keeps repeated saves of the
            // same bitmap in separate files.
            File imgFile = new File(getCacheDir(context), String.valueOf(bitmap.hashCode() + Math.random())+".jpg");
            imgFile.createNewFile();
            fos = new FileOutputStream(imgFile);
            // Quality 80 on the 0–100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            // The path is set only after compress and flush finish, so an IOException leaves the
            // result null.
            filepath = imgFile.getAbsolutePath();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return filepath;
    }
}
