/*
 * Home-screen function entry holding an activity class name, an Intent action, a label, an icon
 * name and a use count. compareTo orders entries by useTimes, highest first, so sorting a list of
 * them puts the most used at the front.
 */
package com.braratra.cloud.entity;

/**
 * 首页功能项，按使用次数倒序排列(以Gson缓存，字段名不可修改)
 */
public class Function implements Comparable<Function> {

    private String id;    //功能ID
    private String activityName;    //界面类名
    private String action;    //外部应用的Intent action
    private String functionName;    //功能名称
    private String imageName;    //图标(mipmap名称)
    private int useTimes;    //使用次数

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }

    /**
     * 使用次数多的排在前面
     */
    @Override
    public int compareTo(Function another) {
        // Equal counts give 0, so a stable sort such as Collections.sort keeps their existing
        // order. In a TreeSet, two entries with the same count would be treated as the same
        // element.
        if (useTimes == another.useTimes) {
            return 0;
        }
        // Example: this=5 and another=3 gives -1, placing this first; this=2 and another=3 gives
        // 1. Comparing instead of subtracting cannot overflow. A null argument throws
        // NullPointerException.
        return useTimes > another.useTimes ? -1 : 1;
    }
}
