/*
 * Composite layout that inflates a unit caption, a legend row and a SplineChartView, and forwards
 * labels and series to that chart view. Series accumulate through addDataSet until clear, and
 * nothing visible changes until reload. reload first rebuilds the legend row from the chart view's
 * title list, then asks the chart view to recompute and redraw.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.ChartTitleNode;

import java.util.List;

/**
 * 曲线图布局
 */
public class SplineChartLayout extends LinearLayout{
    private Context context;
    private TextView unitTV;
    private LinearLayout titleLayout;
    private SplineChartView splineChartView;

    public SplineChartLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SplineChartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SplineChartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children directly, so the three
        // lookups below find them; the constructors store context first because this method uses
        // it.
        LayoutInflater.from(context).inflate(R.layout.layout_spline_chart, this);
        unitTV = (TextView) findViewById(R.id.spline_chart_unit);
        titleLayout = (LinearLayout) findViewById(R.id.spline_chart_title);
        splineChartView = (SplineChartView) findViewById(R.id.spline_chart_content);
    }

    /**
     * setTitleUnit - 设置标签单位内容
     * @param unitId 标签名称内容
     */
    public void setTitleUnit(int unitId) {
        // Resolves the string resource so the caption can be set by id as well as by text.
        unitTV.setText(CommonUtil.getResourceString(context, unitId));
    }

    /**
     * setTitleUnit - 设置标签单位内容
     * @param unitName 图例名称
     */
    public void setTitleUnit(String unitName) {
        unitTV.setText(unitName);
    }

    /**
     * setLables - 设置手机图例
     * @param labels 图例名称
     */
    public void setLables(List<String> labels){
        splineChartView.setLables(labels);
    }

    /**
     * 添加数据
     * @param nameId 折线图名称Id
     * @param datas 折线图数据
     * @param colorId 折线图颜色id
     */
    public void addDataSet(int nameId, List<Double> datas, int colorId) {
        String name = CommonUtil.getResourceString(context, nameId);
        // Only the name is resolved here; the color id is passed on because the chart view
        // resolves colors itself.
        splineChartView.addDataSet(name, datas, colorId);
    }

    /**
     * 添加数据
     * @param name 折线图名称
     * @param datas 折线图数据
     * @param colorId 折线图颜色id
     */
    public void addDataSet(String name, List<Double> datas, int colorId) {
        splineChartView.addDataSet(name, datas, colorId);
    }

    /**
     * reload - 重新加载标签和图表内容
     */
    public void reload() {
        reloadTitle();
        reloadChart();
    }

    /**
     * reloadTitle - 重新加载标签内容
     */
    public void reloadTitle() {
        if(splineChartView != null){
            // Old legend entries are removed first so repeated reloads do not duplicate them; one
            // entry is then added per series, in the order the series were added.
            titleLayout.removeAllViews();
            List<ChartTitleNode> titleList = splineChartView.getTitleList();
            for(ChartTitleNode title : titleList){
                ChartTitleNodeLayout lineChartTitleNodeLayout = new ChartTitleNodeLayout(context);
                lineChartTitleNodeLayout.setTextName(title.getItemName());
                lineChartTitleNodeLayout.setNodeColor(title.getColor());
                titleLayout.addView(lineChartTitleNodeLayout);
            }
        }
    }

    /**
     * reloadChart - 重新加载图表内容
     */
    public void reloadChart() {
        if (splineChartView != null) {
            // 重新计算并设置折线图
            splineChartView.update();
        }
    }

    /**
     * 清除数据
     */
    public void clear() {
        if(splineChartView != null){
            splineChartView.clear();
        }
    }

    public int getDataSetSize() {
        // Counts series added since the last clear, whether or not reload has run.
        return splineChartView.getDataSetSize();
    }
}
