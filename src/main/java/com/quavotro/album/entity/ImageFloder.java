package com.quavotro.album.entity;

/**
 * 图片文件夹
 */
public class ImageFloder
{
	/**
	 * 文件夹路径
	 */
	private String dir;

	/**
	 * 第一张图片的路径
	 */
	private String firstImagePath;

	/**
	 * 文件夹名称
	 */
	private String name;

	/**
	 * 图片数量
	 */
	private int count;

	public String getDir()
	{
		return dir;
	}

	/**
	 * Also sets the name to the last segment of the path, e.g. "/sdcard/DCIM/Camera" gives
	 * "Camera".
	 */
	public void setDir(String dir)
	{
		this.dir = dir;
		// With no "/" the index is -1 and the whole string becomes the name; a trailing "/" gives
		// "", and a null dir throws.
		int lastIndexOf = dir.lastIndexOf("/");
		this.name = dir.substring(lastIndexOf + 1);
	}

	public String getFirstImagePath()
	{
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath)
	{
		this.firstImagePath = firstImagePath;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * setDir overwrites this, so set the name after the dir.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}
}
