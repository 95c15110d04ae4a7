/*
 * Integer mode codes 0 to 5 that separate plain browsing from single- or multi-choice picking,
 * each with optional photo taking and cropping; they are bare constants with no behaviour
 * attached.
 */
package com.quavotro.album.common;

public class AlbumConfigs
{
    /**
     * 正常浏览
     */
    public static final int PICTURE_BROWSE = 0;
    
    /**
     * 浏览后拍照并裁剪
     */
    public static final int PICTURE_BROWSE_CAPTURE_CROP = 1;
    
    /**
     * 单选图片拍照
     */
    public static final int PICTURE_SINGLE_CHOOSE_CATURE = 2;
    
    /**
     * 单选图片拍照裁剪
     */
    public static final int PICTURE_SINGLE_CHOOSE_CATURE_CROP = 3;
    
    /**
     * 多选图片拍照
     */
    public static final int PICTURE_MUTL_CHOOSE_CATURE = 4;
    
    /**
     * 多选图片拍照裁剪
     */
    public static final int PICTURE_MUTL_CHOOSE_CATURE_CROP = 5;
}
