/*
 * Draws an area chart with a fixed y-axis scale and an optional horizontal line at the average
 * value. The constructors style the axes, grid and labels once. The caller then sets the category
 * labels, builds series with addDataSet, hands them over with setDataSet and calls reload. reload
 * derives the axis top and step from the data, then attaches the data and the average line and
 * requests a redraw. clear empties the labels, data and lines.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.AreaChart;
import org.xclcharts.chart.AreaData;
import org.xclcharts.chart.CustomLineData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.ChartView;

/**
 * 面积图
 */
public class AreaChartView extends ChartView {

    public static final String TAG = AreaChartView.class.getSimpleName();

    /**
     * The only chart bound to this view through bindChart; every setter below configures this
     * instance.
     */
    private AreaChart areaChart = new AreaChart();
    /**
     * Replaced as a whole by setDataSet and clear; addDataSet does not add to it.
     */
    private LinkedList<AreaData> chartData = new LinkedList<>();

    /**
     * Holds the largest data point after getMaxAndAvgValue, then reload overwrites it with the
     * axis top.
     */
    private double maxValue = 0;
    private double avgValue = 0;
    /**
     * Label count, raised to at least 5; read only by setPlotAreaWidth.
     */
    private int xAxisLength = 0;
    /**
     * A value of -1 means no colour was chosen, and setAreaChartAvgLine then uses R.color.title.
     */
    private int avgLineColorId = -1;

    private List<CustomLineData> customLineDataset;

    /**
     * Set to false by hideAvgLine; nothing here sets it back to true.
     */
    private boolean isShowCustomLine =true;
    // 定义图表坐标轴显示的最少个数
    private static final int CATEGORY_AXIS_MIN_NUMBER = 5;
    // 定义图表坐标轴处显示的步长个数
    private static final int DATA_AXIS_STEP_NUMBER = 5;

    private Context context;


    public AreaChartView(Context context) {
        super(context);
        this.context = context;
        initChart();
    }

    public AreaChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initChart();
    }

    public AreaChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initChart();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the chart's drawing range equal to the view's current size.
        areaChart.setChartRange(w, h);
    }

    @Override
    public void render(Canvas canvas) {
        try {
            areaChart.render(canvas);
        } catch (Exception e) {
            // Render errors are logged so that a bad data set does not stop the draw.
            Log.e(TAG, e.toString());
        }
    }

    @Override
    public List<XChart> bindChart() {
        List<XChart> list = new ArrayList<XChart>();
        list.add(areaChart);
        return list;
    }

    private void initChart() {
        try {
            //禁用平移
            areaChart.disablePanMode();
            //禁用缩放
            areaChart.disableScale();
            //隐藏十字线
            areaChart.hideDyLine();
            //设置面积透明度
            areaChart.setAreaAlpha(190);
            //设置不显示图例
            areaChart.setLegendHide();
            //设置右侧边距
            areaChart.getClipExt().setExtRight(0);

            //设置绘图区默认缩进px值,留置空间显示Axis,Axistitle....
            int chartPaddingLeft = (int)CommonUtil.getResourceDimension(context, R.dimen.line_chart_left);
            // Paddings come from dimension resources and leave room for the axis labels outside
            // the plot area.
            int chartPaddingTop = (int)CommonUtil.getResourceDimension(context, R.dimen.line_chart_top);
            int chartPaddingRight = (int)CommonUtil.getResourceDimension(context, R.dimen.line_chart_right);
            int chartPaddingBottom = (int)CommonUtil.getResourceDimension(context, R.dimen.line_chart_bottom);
            areaChart.setPadding(chartPaddingLeft, chartPaddingTop, chartPaddingRight, chartPaddingBottom);

            //显示横向背景网格
            areaChart.getPlotGrid().showHorizontalLines();
            Paint horizontalPaint = areaChart.getPlotGrid().getHorizontalLinePaint();
            horizontalPaint.setColor(CommonUtil.getResourceColor(context, R.color.bg_app));
            horizontalPaint.setStrokeWidth(0.5f);

            //获取数据轴
            areaChart.getDataAxis().hideAxisLine();
            areaChart.getDataAxis().hideTickMarks();
            Paint yLabelPaint = areaChart.getDataAxis().getTickLabelPaint();
            yLabelPaint.setTextSize(CommonUtil.getResourceDimension(context, R.dimen.font_mini));
            yLabelPaint.setColor(CommonUtil.getResourceColor(context, R.color.font_gray));

            //获取类别轴
            areaChart.getCategoryAxis().hideAxisLine();
            areaChart.getCategoryAxis().hideTickMarks();
            Paint xLabelPaint = areaChart.getCategoryAxis().getTickLabelPaint();
            xLabelPaint.setTextSize(CommonUtil.getResourceDimension(context, R.dimen.font_mini));
            xLabelPaint.setColor(CommonUtil.getResourceColor(context, R.color.font_gray));


            //设置标签显示格式
            areaChart.getCategoryAxis().setTickLabelMargin(DensityUtil.dip2px(context, 15));
            areaChart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack() {
                @Override
                public String textFormatter(String value) {
                    // The label arrives as text and is formatted without decimals, so "200.0"
                    // shows as "200".
                    Double tmp = Double.parseDouble(value);
                    DecimalFormat df = new DecimalFormat("#0");
                    String label = df.format(tmp).toString();
                    return label;
                }
            });

            // Item values use the same whole-number format, although addDataSet hides data labels.
            areaChart.setItemLabelFormatter(new IFormatterDoubleCallBack() {
                @Override
                public String doubleFormatter(Double value) {
                    DecimalFormat df = new DecimalFormat("#0");
                    String label = df.format(value).toString();
                    return label;
                }
            });

        }catch (Exception e){
        }
    }

    public void setAvgLineColorId(int avgLineColorId) {
        this.avgLineColorId = avgLineColorId;
    }

    /**
     * labels must not be null; an empty list still gives xAxisLength 5.
     */
    public void setLables(List<String> labels) {
        // 过短设置最小数量
        xAxisLength = labels.size();
        if (xAxisLength < CATEGORY_AXIS_MIN_NUMBER) {
            xAxisLength = CATEGORY_AXIS_MIN_NUMBER;
        }
        areaChart.setCategories(labels);
    }

    public void setDataSet(LinkedList<AreaData> dataSet) {
        chartData = dataSet;
    }

    public LinkedList<AreaData> getDataSet() {
        return chartData;
    }

    /**
     * The name and both colour ids are resource ids, and the area colour is passed for both of the
     * last two colour arguments. The values are copied into a new list, so later changes to datas
     * do not reach the series. The result must be put into the list given to setDataSet before
     * reload is called.
     */
    public AreaData addDataSet(int nameId, List<Double> datas, int lineColorId, int areaColorId) {
        String key = CommonUtil.getResourceString(context, nameId);
        LinkedList<Double> dataSeries = new LinkedList<>();
        dataSeries.addAll(datas);

        AreaData areaData = new AreaData(key,
                dataSeries,
                CommonUtil.getResourceColor(context, lineColorId),
                CommonUtil.getResourceColor(context, areaColorId),
                CommonUtil.getResourceColor(context, areaColorId));
        areaData.setDotStyle(XEnum.DotStyle.RING);
        //设置曲面填充渐变
        areaData.setApplayGradient(true);
        //设置数据标签不可见
        areaData.setLabelVisible(false);
        return areaData;
    }

    public void reload() {
        // The order matters because the interval is derived from the maximum just computed. The
        // axis top is then 5 whole intervals, so the axis always shows 5 steps.
        getMaxAndAvgValue();
        double interval = roundInterval();
        maxValue = DATA_AXIS_STEP_NUMBER * interval;
        setMaxVal(maxValue);
        setInterval(interval);
        areaChart.setDataSource(chartData);
        setAreaChartAvgLine();
        postInvalidate();
    }

    /**
     * 设置y坐标轴最大值
     *
     * @param maxVal
     */
    private void setMaxVal(double maxVal) {
        // With no positive data the axis falls back to a top of 1000; together with the step of
        // 200 below, this gives the same 5 steps.
        areaChart.getDataAxis().setAxisMax(maxVal <= 0 ? 1000 : maxVal);
    }

    /**
     * 设置y坐标轴步长
     *
     * @param interval
     */
    private void setInterval(double interval) {
        areaChart.getDataAxis().setAxisSteps(interval == 0 ? 200 : interval);
    }

    private void getMaxAndAvgValue() {
        // When there is no data, maxValue and avgValue keep their previous values.
        if (chartData != null && chartData.size() > 0) {
            double totalValue = 0.0d;
            int totalNumber = 0;
            double maxValue = 0.0d;
            // The average is taken over every point of every series together, not per series.
            for (AreaData areaData : chartData) {
                List<Double> dataSet = areaData.getLinePoint();
                if (dataSet != null && dataSet.size() > 0) {
                    totalNumber += dataSet.size();
                    for (Double value : dataSet) {
                        totalValue += value;
                        if (value > maxValue) {
                            maxValue = value;
                        }
                    }
                }
            }
            this.maxValue = maxValue;
            if (totalNumber == 0) {
                avgValue = 0d;
            } else {
                avgValue = totalValue / totalNumber;
            }
        }
    }

    /**
     * 获取Y轴拆分度
     *
     * @return
     */
    private double roundInterval() {
        // Example: a maximum of 1234 gives ceil(1234/5) = 247, which has 3 digits, so it rounds up
        // to the next multiple of 100, which is 300. The axis then runs to 1500. An interval of
        // one digit is left as it is; a maximum of 37 gives 8 and an axis top of 40.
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

    /**
     * 设置绘图区宽度
     * 保证类别轴的最小显示数量
     */
    private void setPlotAreaWidth() {
        // Widens the plot by 100 per category, so 3 labels (raised to 5) give 500.
        areaChart.getPlotArea().extWidth(xAxisLength * 100);
    }

    //设置平均值线
    private void setAreaChartAvgLine() {
        if (isShowCustomLine) {
            // A new one-line list is built on every reload, so the line follows the latest
            // average.
            customLineDataset = new LinkedList<CustomLineData>();
            if (avgLineColorId == -1) {
                avgLineColorId = R.color.title;
            }
            CustomLineData avgLine = new CustomLineData("", avgValue, CommonUtil.getResourceColor(context, avgLineColorId), 4);
            customLineDataset.add(avgLine);
            areaChart.setCustomLines(customLineDataset);
        } else {
            // An empty list removes any average line left over from an earlier reload.
            areaChart.setCustomLines(new ArrayList<CustomLineData>());
        }
    }

    public void hideAvgLine() {
        isShowCustomLine = false;
    }

    public void clear() {
        // The line colour, the hidden-line flag and maxValue survive clear.
        setLables(new ArrayList<>());
        chartData = new LinkedList<>();
        areaChart.setDataSource(chartData);
        areaChart.setCustomLines(new ArrayList<>());
        postInvalidate();
    }
}
