/*
 * Draws a bar chart whose y axis is scaled to the data, with a value label above each bar. The
 * constructors style the axes, grid and labels once. addDataSet builds a series and records its
 * name and colour as a legend entry for an enclosing layout. update derives the axis top and step
 * from the largest value, attaches the data and requests a redraw. clear empties the legend list,
 * the categories and the data.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;
import com.braratra.cloud.entity.ChartTitleNode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.BarChart;
import org.xclcharts.chart.BarData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.renderer.XChart;
import org.xclcharts.view.ChartView;

/**
 * 柱状图
 */
public class BarChartView extends ChartView {

    public static final String TAG = BarChartView.class.getSimpleName();

    /**
     * The only chart bound to this view through bindChart.
     */
    private BarChart barChart = new BarChart();
    /**
     * Replaced as a whole by setDataSet and clear; addDataSet does not add to it.
     */
    private LinkedList<BarData> chartData = new LinkedList<>();
    /**
     * Filled by addDataSet and emptied only by clear, so repeated calls without clear add
     * duplicate entries.
     */
    private List<ChartTitleNode> titleList = new ArrayList<>();

    /**
     * Holds the largest value after getMaxValue, then update overwrites it with the axis top.
     */
    private double maxValue = 0;
    /**
     * Label count raised to at least 5; no method here reads it, and clear does not reset it.
     */
    private int xAxisLength = 0;
    // 定义图表坐标轴显示的最少个数
    private static final int CATEGORY_AXIS_MIN_NUMBER = 5;
    // 定义图表坐标轴处显示的步长个数
    private static final int DATA_AXIS_STEP_NUMBER = 5;

    private Context context;

    public BarChartView(Context context) {
        super(context);
        this.context = context;
        initChart();
    }

    public BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initChart();
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initChart();
    }

    private void initChart() {
        try {
            //禁用平移
            barChart.disablePanMode();
            //禁用缩放
            barChart.disableScale();
            //隐藏十字线
            barChart.hideDyLine();
            //显示柱状图顶端标签
            barChart.getBar().setItemLabelVisible(true);
            //设置不显示图例
            barChart.getPlotLegend().hide();

            //设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
            int chartPaddingLeft = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_left);
            int chartPaddingTop = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_top);
            // Unlike the area chart, the right padding uses the small margin dimension.
            int chartPaddingRight = (int) CommonUtil.getResourceDimension(context, R.dimen.margin_small);
            int chartPaddingBottom = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_bottom);
            barChart.setPadding(chartPaddingLeft, chartPaddingTop, chartPaddingRight, chartPaddingBottom);

            //显示横向背景网格
            barChart.getPlotGrid().showHorizontalLines();
            Paint horizontalPaint = barChart.getPlotGrid().getHorizontalLinePaint();
            horizontalPaint.setColor(CommonUtil.getResourceColor(context, R.color.bg_app));
            horizontalPaint.setStrokeWidth(0.5f);

            //数据轴
            barChart.getDataAxis().hideAxisLine();
            barChart.getDataAxis().hideTickMarks();
            Paint yLabelPaint = barChart.getDataAxis().getTickLabelPaint();
            yLabelPaint.setTextSize(CommonUtil.getResourceDimension(context, R.dimen.font_mini));
            yLabelPaint.setColor(CommonUtil.getResourceColor(context, R.color.font_gray));

            //类别坐标轴
            barChart.getCategoryAxis().hideAxisLine();
            barChart.getCategoryAxis().hideTickMarks();
            Paint xLabelPaint = barChart.getCategoryAxis().getTickLabelPaint();
            xLabelPaint.setTextSize(CommonUtil.getResourceDimension(context, R.dimen.font_mini));
            xLabelPaint.setColor(CommonUtil.getResourceColor(context, R.color.font_gray));

            //设置类别轴标签间距
            barChart.getCategoryAxis().setTickLabelMargin(DensityUtil.dip2px(context, 15));

            Paint itemLabelPaint = barChart.getBar().getItemLabelPaint();
            itemLabelPaint.setTextSize(CommonUtil.getResourceDimension(context, R.dimen.font_mini));
            itemLabelPaint.setColor(CommonUtil.getResourceColor(context, R.color.font_gray));

        } catch (Exception e) {
            // Styling errors are logged, and the chart keeps whatever settings were applied before
            // the failure.
            Log.e(TAG, e.toString());
        }
    }

    /**
     * labels must not be null.
     */
    public void setLables(List<String> labels) {
        // 过短设置最小数量
        xAxisLength = labels.size();
        if (xAxisLength < CATEGORY_AXIS_MIN_NUMBER) {
            xAxisLength = CATEGORY_AXIS_MIN_NUMBER;
        }
        barChart.setCategories(labels);
    }

    public BarData addDataSet(int nameId, List<Double> datas, int colorId) {
        // Both ids are resource ids; the resolved name and colour are reused for the legend entry.
        String name = CommonUtil.getResourceString(context, nameId);
        int color = CommonUtil.getResourceColor(context, colorId);
        LinkedList<Double> dataSeries = new LinkedList<>();
        // Copying the values means later changes to datas do not reach the series.
        dataSeries.addAll(datas);
        BarData barData = new BarData(name,
                dataSeries,
                color);
        titleList.add(new ChartTitleNode(name, color));
        return barData;
    }

    /**
     * The scan starts from 0, so data that is all negative or empty leaves maxValue at 0. With no
     * series at all, the previous maxValue is kept.
     */
    public void getMaxValue() {
        if (chartData != null && chartData.size() > 0) {
            double maxValue = 0.0d;
            for (BarData barData : chartData) {
                List<Double> dataSet = barData.getDataSet();
                if (dataSet != null && dataSet.size() > 0) {
                    for (Double value : dataSet) {
                        if (value > maxValue) {
                            maxValue = value;
                        }
                    }
                }
            }
            this.maxValue = maxValue;
        }
    }

    public void update() {
        // The interval depends on the maximum just found, and the axis top is always 5 intervals.
        getMaxValue();
        double interval = roundInterval();
        maxValue = DATA_AXIS_STEP_NUMBER * interval;
        setMaxVal(maxValue);
        setInterval(interval);
        barChart.setDataSource(chartData);
        postInvalidate();
    }

    /**
     * 设置y坐标轴最大值
     *
     * @param maxVal
     */
    public void setMaxVal(double maxVal) {
        // With no positive data the axis falls back to a top of 1000.
        barChart.getDataAxis().setAxisMax(maxVal <= 0 ? 1000 : maxVal);
    }

    /**
     * 设置y坐标轴步长
     *
     * @param interval
     */
    public void setInterval(double interval) {
        // A zero step falls back to 200, which gives 5 steps up to the 1000 fallback.
        barChart.getDataAxis().setAxisSteps(interval == 0 ? 200 : interval);
    }

    /**
     * 获取y坐标值步长
     *
     * @return
     */
    public double roundInterval() {
        // Example: a maximum of 87 gives ceil(87/5) = 18, which has 2 digits, so it rounds up to
        // the next multiple of 10, which is 20. The axis then runs to 100. A maximum of 9 gives 2,
        // which is left as it is, and an axis top of 10.
        double interval = Math.ceil(Math.ceil(maxValue) / DATA_AXIS_STEP_NUMBER);
        // 取大于interval，又能整除10的值
        int valLen = String.valueOf((int) interval).length();
        if (valLen > 1) {
            double pow = Math.pow(10, valLen - 1);
            double temp = Math.ceil(interval / pow);
            interval = temp * pow;
        }
        return interval;
    }

    public void setDataSet(LinkedList<BarData> dataSet) {
        chartData = dataSet;
    }

    public List<ChartTitleNode> getTitleList() {
        return titleList;
    }

    @Override
    public List<XChart> bindChart() {
        List<XChart> list = new ArrayList<>();
        list.add(barChart);
        return list;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //设置图表绘制范围
        barChart.setChartRange(w, h);
    }

    @Override
    public void render(Canvas canvas) {
        try {
            barChart.render(canvas);
        } catch (Exception e) {
            // Render errors are logged so that a bad data set does not stop the draw.
            Log.e(TAG, e.toString());
        }
    }

    public void clear() {
        // The legend list is emptied here, but the enclosing layout's legend views change only
        // when it rebuilds them.
        titleList.clear();
        chartData = new LinkedList<>();
        barChart.setCategories(new ArrayList<>());
        barChart.setDataSource(chartData);
        postInvalidate();
    }
}
