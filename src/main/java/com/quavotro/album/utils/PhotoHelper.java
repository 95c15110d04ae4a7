/*
 * Starts camera and crop activities through startActivityForResult and turns their results into
 * paths, Uris or Bitmaps. The start methods record their output locations in the static imageUri
 * and cropUri, and the result getters read them back. A result must therefore be read before the
 * next capture or big crop replaces that field. Because the fields are static they are shared by
 * all callers and lost when the process ends. getCropIntent builds the common crop request, and
 * getPathFromUri and StorageHelper help turn results into paths.
 */
package com.quavotro.album.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xutils.common.util.IOUtil;

/**
 * 拍照与裁剪助手
 * 请求码：65534 拍照，65532 裁剪结果写回拍照Uri，65531 大图裁剪(结果为Uri)，65530 小图裁剪(结果为Intent中的Bitmap)
 */
public class PhotoHelper
{
    /**
     * 拍照
     */
    private static final int REQUEST_CAPTURE = 65534;
    
    /**
     * 裁剪拍照得到的图片，结果写回原Uri
     */
    private static final int REQUEST_CROP_CAPTURE = 65532;
    
    /**
     * 大图裁剪，结果写入Uri
     */
    private static final int REQUEST_CROP_BIG = 65531;
    
    /**
     * 小图裁剪，结果为Intent中的Bitmap
     */
    private static final int REQUEST_CROP_SMALL = 65530;
    
    /**
     * 最近一次拍照输出的Uri，未指定文件名时为null
     */
    private static Uri imageUri;
    
    /**
     * 最近一次大图裁剪输出的Uri
     */
    private static Uri cropUri;
    
    /**
     * 拍照，fileName不为空时照片保存到图片目录下的该文件，为空时相机只在结果Intent中返回缩略图
     */
    public static void dispatchTakePictureIntent(Activity activity, String fileName)
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (!TextUtils.isEmpty(fileName))
        {
            File file = new File(StorageHelper.getImageDir(activity), fileName);
            // Kept so getResultPhotoPath can return this file's path later, since the result
            // Intent need not carry it.
            imageUri = Uri.fromFile(file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        }
        else
        {
            // Clearing matters: getResultPhotoPath checks imageUri first, and a Uri left from an
            // earlier capture would be returned instead of this result.
            imageUri = null;
        }
        // The caller's onActivityResult must match this code and then call getResultPhotoPath.
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }
    
    /**
     * 最近一次拍照的Uri
     */
    public static Uri getImageUri()
    {
        return imageUri;
    }
    
    /**
     * 裁剪uri指向的图片，结果写回同一个uri
     */
    public static void cropImageUri(Activity activity, Uri uri, int outputX,
        int outputY, int aspectX, int aspectY)
    {
        Intent intent = getCropIntent(uri, outputX, outputY, aspectX, aspectY);
        // Output and input are the same Uri, so the cropped picture replaces the original file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, REQUEST_CROP_CAPTURE);
    }
    
    /**
     * 取得拍照结果的路径：指定了输出文件时为该文件，否则取结果Intent中的图片Uri，再否则把缩略图存到dir下
     */
    public static String getResultPhotoPath(Context context, Intent data, String dir)
    {
        // A recorded output file wins even when data is null, and its path is returned without
        // checking that the camera wrote the file.
        if (imageUri != null)
        {
            return imageUri.getPath();
        }
        if (data == null)
        {
            // An empty string, not null, means no result here, unlike the helpers below, which
            // return null.
            return "";
        }
        Uri uri = data.getData();
        if (uri != null)
        {
            // A content Uri is looked up in MediaStore; when that gives null, the thumbnail
            // fallback below is tried.
            String path = getPathFromUri(context, uri);
            if (path != null)
            {
                return path;
            }
        }
        Bitmap bitmap = getCropBitmap(data);
        if (bitmap == null)
        {
            return "";
        }
        // The name is the current time in milliseconds plus .jpg; if dir does not exist the stream
        // cannot open and "" is returned.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            return file.getAbsolutePath();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return "";
        }
        finally
        {
            // Runs on success and on the caught failure alike, so the stream is closed on every
            // path.
            IOUtil.closeQuietly(fos);
        }
    }
    
    /**
     * 裁剪相册中的大图，结果写入getCropUri()
     */
    public static void cropAlubmBig(Activity activity, String path, int outputX,
        int outputY, int aspectX, int aspectY)
    {
        // Each big crop gets a new cache file, and cropUri points only at the latest one.
        cropUri = Uri.fromFile(new File(StorageHelper.getCacheDir(activity),
            System.currentTimeMillis() + "_crop.jpg"));
        Intent intent = getCropIntent(Uri.fromFile(new File(path)), outputX,
            outputY, aspectX, aspectY);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // The result comes back through the file at cropUri instead of a Bitmap in the Intent,
        // which keeps large images out of the Intent.
        intent.putExtra("return-data", false);
        activity.startActivityForResult(intent, REQUEST_CROP_BIG);
    }
    
    /**
     * 最近一次大图裁剪的输出Uri
     */
    public static Uri getCropUri()
    {
        return cropUri;
    }
    
    /**
     * 裁剪相册中的小图，结果以Bitmap放在返回的Intent中
     */
    public static void cropAlubmSmall(Activity activity, String path, int outputX,
        int outputY, int aspectX, int aspectY)
    {
        Intent intent = getCropIntent(Uri.fromFile(new File(path)), outputX,
            outputY, aspectX, aspectY);
        // No EXTRA_OUTPUT is given, so the cropped Bitmap must be read from the returned Intent
        // with getCropBitmap.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP_SMALL);
    }
    
    /**
     * 取得返回Intent中的Bitmap，没有时返回null
     */
    public static Bitmap getCropBitmap(Intent data)
    {
        if (data == null)
        {
            return null;
        }
        // The "data" extra is where both the camera's thumbnail and the small crop put their
        // Bitmap; it is null when absent.
        return data.getParcelableExtra("data");
    }
    
    /**
     * 把Bitmap保存到缓存目录并返回文件路径，失败时返回null；recycle为true时保存后回收该Bitmap
     */
    public static String getCropFilePath(Context context, Bitmap bitmap, boolean recycle)
    {
        String path = StorageHelper.saveBitmapToLocal(context, bitmap);
        // After recycling, the caller must not draw or save that Bitmap again; the path is
        // returned either way and may be null.
        if (recycle && bitmap != null)
        {
            bitmap.recycle();
        }
        return path;
    }
    
    /**
     * 读取uri指向的图片，失败时返回null
     */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri)
    {
        InputStream is = null;
        try
        {
            is = context.getContentResolver().openInputStream(uri);
            // decodeStream gives null for data it cannot decode, so null covers both a missing
            // file and an unreadable image.
            return BitmapFactory.decodeStream(is);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
        finally
        {
            IOUtil.closeQuietly(is);
        }
    }
    
    private static Intent getCropIntent(Uri uri, int outputX, int outputY,
        int aspectX, int aspectY)
    {
        // An implicit action: with no app to handle it, startActivityForResult throws
        // ActivityNotFoundException.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // scale lets the cropper enlarge a smaller selection to outputX by outputY.
        intent.putExtra("scale", true);
        // The format is passed as the enum's name, "JPEG", as a String.
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }
    
    /**
     * 查询content Uri对应的文件路径，file Uri直接取路径，查不到时返回null
     */
    private static String getPathFromUri(Context context, Uri uri)
    {
        // A file Uri already holds the path, so no query is made.
        if ("file".equals(uri.getScheme()))
        {
            return uri.getPath();
        }
        // Only the DATA column is requested, so column 0 of the first row is the file path.
        Cursor cursor = context.getContentResolver().query(uri,
            new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null)
        {
            return null;
        }
        try
        {
            // An empty cursor gives null, and the finally block closes the cursor on every return.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
        finally
        {
            cursor.close();
        }
    }
}
