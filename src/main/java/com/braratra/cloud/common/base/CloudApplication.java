/*
 * Application subclass that stores itself in a static field on creation, initializes xUtils, and
 * keeps a list of activities in which each one appears at most once. getAppContext returns null
 * until onCreate has run.
 */
package com.braratra.cloud.common.base;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口
 */
public class CloudApplication extends Application {

    private static CloudApplication instance;

    /**
     * 已创建的Activity
     */
    private List<Activity> activities = new ArrayList<Activity>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // xUtils初始化(注解、网络请求及cookie都依赖它)
        x.Ext.init(this);
    }

    public static CloudApplication getAppContext() {
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishActivity(Activity activity) {
        // Removed from the list before finishing. A null or unlisted activity just causes a no-op
        // removal.
        activities.remove(activity);
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * 包名
     */
    public String getPkgName() {
        return getPackageName();
    }

    /**
     * 版本名称
     */
    public String getVersion() {
        try {
            // Looks up this app's own package info; versionName is the version string declared for
            // the app.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws, so callers get an empty string instead of
        // null.
        return "";
    }
}
