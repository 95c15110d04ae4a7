package com.braratra.cloud.common.view.xclcharts;

/**
 * 图例布局监听类
 */
interface ChartLegendLayoutListener {

    /**
     * 图例点击监听
     *
     * @param index   当前点击的index
     * @param name    当前点击的图例名字
     * @param isShown 是否展示状态
     */
    void chartLegendClick(int index, String name, boolean isShown);
}
