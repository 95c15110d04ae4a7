/*
 * Wraps an XCLCharts radar chart in an Android view. Each constructor applies fixed styling once,
 * onSizeChanged hands the view size to the chart, and render draws it, logging any exception
 * instead of throwing. Callers set category labels, build series with addDataSet, then pass the
 * list to setDataSet, which swaps the data source and schedules a redraw.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.RadarChart;
import org.xclcharts.chart.RadarData;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.ChartView;

/**
 * 雷达图
 */
public class RadarChartView extends ChartView{
    public static final String TAG = RadarChartView.class.getSimpleName();
    private RadarChart radarChart = new RadarChart();
    private LinkedList<RadarData> chartData = new LinkedList<RadarData>();
    private Context context;
    private double maxValue = 0;

    public RadarChartView(Context context) {
        super(context);
        // context must be stored before initChart, which reads dimensions, colors and the font
        // size through it.
        this.context = context;
        initChart();
    }

    public RadarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initChart();
    }

    @Override
    public  List<XChart> bindChart(){
        List<XChart> list = new ArrayList<XChart>();
        list.add(radarChart);
        return  list;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The chart keeps its own drawing range, so without this it would not follow the view's
        // current width and height.
        radarChart.setChartRange(w,h);
    }

    @Override
    public void render(Canvas canvas) {
        try{
            // A failure while drawing is logged and that frame is left undrawn instead of crashing
            // the view.
            radarChart.render(canvas);
        }catch (Exception e){
            Log.e(TAG,e.toString());
        }
    }

    private void initChart(){
        // One try covers every setting, so an exception part way through leaves all later settings
        // unapplied. With the axis fixed at 100 and a step of 25, the web has rings at 25, 50, 75
        // and 100 whatever the data, so series values are drawn on that 0 to 100 scale.
        try{
            // 禁止滚动
            radarChart.disablePanMode();
            // 禁止缩放
            radarChart.disableScale();
            // 设置数据轴最大值
            radarChart.getDataAxis().setAxisMax(100);
            // 设置数据轴刻度间距
            radarChart.getDataAxis().setAxisSteps(25d);
            radarChart.getPlotLegend().hide();
            // 设置透明度
            radarChart.setAreaAlpha(210);

            // Padding comes from dimension resources and is truncated to whole pixels by the int
            // cast.
            int chartPaddingLeft = (int)CommonUtil.getResourceDimension(context, R.dimen.radar_chart_left);
            int chartPaddingTop = (int)CommonUtil.getResourceDimension(context, R.dimen.radar_chart_top);
            int chartPaddingRight = (int)CommonUtil.getResourceDimension(context, R.dimen.radar_chart_right);
            int chartPaddingBottom = (int)CommonUtil.getResourceDimension(context, R.dimen.radar_chart_bottom);
            radarChart.setPadding(chartPaddingLeft, chartPaddingTop, chartPaddingRight, chartPaddingBottom);

            // 画刻度线
            Paint linePaint = radarChart.getLinePaint();
            linePaint.setColor(CommonUtil.getResourceColor(context, R.color.white));
            linePaint.setStrokeWidth(1.0f);

            // 不画Label
            radarChart.setlabelOffset(0);
            // A label offset of 0 plus hidden tick marks and axis labels keeps ring values off the
            // chart; only category names remain, drawn with the label paint set below.
            radarChart.getDataAxis().hideTickMarks();
            radarChart.getDataAxis().hideAxisLabels();

            Paint xLabelPaint = radarChart.getLabelPaint();
            xLabelPaint.setTextSize(CommonUtil.getResourceDimension(context, R.dimen.font_small));
            xLabelPaint.setColor(CommonUtil.getResourceColor(context, R.color.white));
        }catch (Exception e){
            Log.e(TAG, e.toString());
        }
    }

    /**
     * 设置手机图例显示名
     *
     * @param labels 图例名称
     */
    public void setLabels(List<String> labels){
        // 设置图例
        radarChart.setCategories(labels);
    }

    /**
     * 单个数据集合
     * @param nameId
     * @param datas
     * @param colorId
     */
    public RadarData addDataSet(int nameId, List<Double> datas, int colorId) {
        // Builds a filled series with labels hidden, resolving the name and color from resource
        // ids, but does not add it to the chart; the caller collects the results and passes them
        // to setDataSet.
        String name = CommonUtil.getResourceString(context, nameId);
        int color = CommonUtil.getResourceColor(context, colorId);
        RadarData radarData = new RadarData(name, datas, color, XEnum.DataAreaStyle.FILL);
        radarData.setLabelVisible(false);
        return radarData;
    }

    public void setDataSet(LinkedList<RadarData> dataSet) {
        // The given list replaces the held one and becomes the chart's data source; postInvalidate
        // requests the redraw and can be called from any thread.
        chartData = dataSet;
        radarChart.setDataSource(chartData);
        postInvalidate();
    }

}
