/*
 * Wraps an XCL-Charts line chart in an Android view: the constructors store the context and apply
 * fixed styling, onSizeChanged passes the view size to the chart, and render draws it. Callers
 * build series with addDataSet and pass them to setDataSet. That keeps the full list in chartData
 * and a shallow copy in chartDataTemp as the subset actually drawn. update scans chartData for the
 * largest point, rounds a step size and sets the Y axis top to step count times step.
 * changeShowLine removes or re-adds series in the drawn copy only, and touch events go to an
 * optional listener.
 */
package com.braratra.cloud.common.view.xclcharts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.braratra.cloud.business.R;
import com.braratra.cloud.common.utils.CommonUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xclcharts.chart.LineChart;
import org.xclcharts.chart.LineData;
import org.xclcharts.common.DensityUtil;
import org.xclcharts.common.IFormatterDoubleCallBack;
import org.xclcharts.common.IFormatterTextCallBack;
import org.xclcharts.renderer.XChart;
import org.xclcharts.renderer.XEnum;
import org.xclcharts.view.ChartView;

/**
 * This is the access point of lineChart in xclibrary and it provides some chart config access method.
 */
public class LineChartView extends ChartView
{
	public static final String TAG = LineChartView.class.getSimpleName();

	/**
	 * the min length of the x axis
	 */
	private static final int CATEGORY_AXIS_MIN_NUMBER = 5;

	/**
	 * The only chart this view draws; every setter below configures this instance.
	 */
	private LineChart lineChart = new LineChart();

	/**
	 * the line chart data list
	 */
	private LinkedList<LineData> chartData = new LinkedList<LineData>();

	/**
	 * the line chart data list for selected
	 */
	private LinkedList<LineData> chartDataTemp = new LinkedList<LineData>();

	/**
	 * the y axis split point num
	 */
	private int DATA_AXIS_STEP_NUMBER = 5;

	/**
	 * Holds the largest raw data point after getMaxValue, then is overwritten by update with the
	 * rounded axis top.
	 */
	private double maxValue = 0;

	/**
	 * the length of the x axis
	 */
	private int xAxisLength = 0;

	private LineChartViewListener listener;

	private Context context;

	/**
	 * When false, touches are not forwarded to the listener but still reach the tracking line and
	 * ChartView.
	 */
	private boolean enableOnTouchEvent = true;

	public LineChartView(Context context)
	{
		super(context);
		// The context must be stored before initChart, which reads dimensions and colors through
		// it.
		this.setContext(context);
		initChart();
	}

	public LineChartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.setContext(context);
		initChart();
	}

	public LineChartView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.setContext(context);
		initChart();
	}

	@Override
	public List<XChart> bindChart()
	{
		// ChartView handles the charts returned here, so this single-element list ties the view to
		// lineChart.
		List<XChart> list = new ArrayList<XChart>();
		list.add(lineChart);
		return list;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The chart needs the view size as its drawing range; without it the chart has no area to
		// lay out in.
		lineChart.setChartRange(w, h);
	}

	@Override
	public void render(Canvas canvas)
	{
		try
		{
			// Drawing failures are logged here instead of propagating out of the draw pass.
			lineChart.render(canvas);
		} catch (Exception e)
		{
			Log.e(TAG, e.toString());
		}
	}

	/**
	 * Applies the fixed look: no pan or scale, hidden tracking line and legend, padding and label
	 * styles from resources. An exception is logged, and whatever was set before it stays in
	 * effect.
	 */
	private void initChart()
	{
		try
		{
			// 禁用平移和缩放
			lineChart.disablePanMode();
			lineChart.disableScale();

			lineChart.setLineAxisIntersectVisible(true);

			// 隐藏追踪线
			lineChart.hideDyLine();

			// 不封闭数据区域的轴
			lineChart.setAxesClosed(false);
			// 隐藏图例
			lineChart.setLegendHide();

			// 设置图表内边距
			// 左侧
			int chartPaddingLeft = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_left);
			// 上侧
			int chartPaddingTop = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_top);
			// 右侧
			int chartPaddingRight = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_right);
			// 下侧
			int chartPaddingBottom = (int) CommonUtil.getResourceDimension(context, R.dimen.line_chart_bottom);
			lineChart.setPadding(chartPaddingLeft, chartPaddingTop, chartPaddingRight, chartPaddingBottom);

			// 显示网格水平线并设置颜色和线宽
			lineChart.getPlotGrid().showHorizontalLines();
			Paint horizontalPaint = lineChart.getPlotGrid().getHorizontalLinePaint();
			horizontalPaint.setColor(CommonUtil.getResourceColor(context, R.color.bg_app));
			horizontalPaint.setStrokeWidth(0.5F);

			// 隐藏Y轴轴线
			lineChart.getDataAxis().hideAxisLine();
			// 隐藏Y轴刻度线
			lineChart.getDataAxis().hideTickMarks();
			Paint yLabelPaint = lineChart.getDataAxis().getTickLabelPaint();
			yLabelPaint.setTextSize(CommonUtil.getResourceDimension(context, R.dimen.font_mini));
			yLabelPaint.setColor(CommonUtil.getResourceColor(context, R.color.font_gray));

			// X轴
			lineChart.getCategoryAxis().hideAxisLine();
			lineChart.getCategoryAxis().hideTickMarks();
			Paint xLabelPaint = lineChart.getCategoryAxis().getTickLabelPaint();
			xLabelPaint.setTextSize(CommonUtil.getResourceDimension(context, R.dimen.font_mini));
			xLabelPaint.setColor(CommonUtil.getResourceColor(context, R.color.font_gray));
			// 设置坐标轴刻度值与坐标的间隔
			lineChart.getCategoryAxis().setTickLabelMargin(DensityUtil.dip2px(context, 15));

			// 设置Y轴标签格式
			lineChart.getDataAxis().setLabelFormatter(new IFormatterTextCallBack()
			{
				@Override
				public String textFormatter(String value)
				{
					// Parses the axis text back to a number and prints it with no decimals, so
					// "250.0" becomes "250". DecimalFormat rounds half-even, so "12.5" gives "12";
					// non-numeric text throws NumberFormatException.
					Double tmp = Double.parseDouble(value);
					DecimalFormat df = new DecimalFormat("#0");
					String label = df.format(tmp).toString();
					return label;
				}
			});
			// 设置数据点标签格式
			lineChart.setItemLabelFormatter(new IFormatterDoubleCallBack()
			{
				@Override
				public String doubleFormatter(Double value)
				{
					// Point labels get the same whole-number format, though addDataSet hides them
					// by default.
					DecimalFormat df = new DecimalFormat("#0");
					String label = df.format(value).toString();
					return label;
				}
			});
		} catch (Exception e)
		{
			Log.e(TAG, e.toString());
		}
	}

	public void setLables(List<String> labels)
	{
		// A null list throws here; the count is floored at CATEGORY_AXIS_MIN_NUMBER, so 3 labels
		// still give a length of 5.
		xAxisLength = labels.size();

		if (xAxisLength < CATEGORY_AXIS_MIN_NUMBER)
		{
			xAxisLength = CATEGORY_AXIS_MIN_NUMBER;
		}

		lineChart.setCategories(labels);
	}

	public void update()
	{
		// getMaxValue must run first because roundInterval reads maxValue. Example: max 437 with 5
		// steps gives interval 90 and axis top 450. All-zero data gives 0, which the setters turn
		// into 1000 and 200. The max covers hidden series too, so toggling lines never rescales.
		getMaxValue();
		double interval = roundInterval();
		maxValue = DATA_AXIS_STEP_NUMBER * interval;
		setMaxVal(maxValue);
		setInterval(interval);
		lineChart.setDataSource(chartDataTemp);
		postInvalidate();
	}

	/**
	 * Builds a series from a copy of datas without adding it to the chart; the caller collects
	 * results into the list passed to setDataSet.
	 */
	public LineData addDataSet(String name, List<Double> datas, int colorId)
	{
		int color = CommonUtil.getResourceColor(context, colorId);
		LinkedList<Double> dataSeries = new LinkedList<Double>();
		dataSeries.addAll(datas);
		LineData lineData = new LineData(name, dataSeries, color);
		lineData.setLabelVisible(false);
		lineData.setDotStyle(XEnum.DotStyle.RING);
		return lineData;
	}

	public void setDataSet(LinkedList<LineData> dataSet)
	{
		// The caller's list is kept as is, while the clone is a separate list holding the same
		// LineData objects.
		chartData = dataSet;
		chartDataTemp = (LinkedList<LineData>) dataSet.clone();

		update();
	}

	private void setContext(Context context)
	{
		this.context = context;
	}

	public void setMaxVal(double maxVal)
	{
		// A non-positive maximum falls back to 1000.
		lineChart.getDataAxis().setAxisMax(maxVal <= 0 ? 1000 : maxVal);
	}

	public void setInterval(double interval)
	{
		// Only an exact zero falls back to 200; negative steps pass through.
		lineChart.getDataAxis().setAxisSteps(interval == 0 ? 200 : interval);
	}

	/**
	 * Starts from 0, so negative points never lower the result. When chartData is null or empty,
	 * maxValue keeps its previous value.
	 */
	public void getMaxValue()
	{
		if (chartData != null && chartData.size() > 0)
		{
			double maxValue = 0;
			for (LineData lineData : chartData)
			{
				List<Double> dataSet = lineData.getLinePoint();

				if (dataSet != null && dataSet.size() > 0)
				{
					for (Double value : dataSet)
					{
						if (value > maxValue)
						{
							maxValue = value;
						}
					}
				}
			}

			this.maxValue = maxValue;
		}
	}

	public double roundInterval()
	{
		// Rounds the step up to one significant digit once it has two or more digits: 123 gives
		// 200, 88 gives 90, 7 stays 7.
		double interval = Math.ceil(Math.ceil(maxValue) / DATA_AXIS_STEP_NUMBER);
		int valLen = String.valueOf((int) interval).length();
		if (valLen > 1)
		{
			double pow = Math.pow(10, valLen - 1);
			double temp = Math.ceil(interval / pow);
			interval = temp * pow;
		}

		return interval;
	}

	public void setPlotAreaWidth()
	{
		// Widens the plot by 60 per category, so setLables must run before this is used.
		lineChart.getPlotArea().extWidth(xAxisLength * 60f);
	}

	/**
	 * Sets the range directly, without the fallbacks; a later update replaces max and steps but
	 * not min.
	 */
	public void setYAxis(double yAxisMin, double yAxisMax, double step)
	{
		lineChart.getDataAxis().setAxisMin(yAxisMin);
		lineChart.getDataAxis().setAxisMax(yAxisMax);
		lineChart.getDataAxis().setAxisSteps(step);
	}

	public List<LineData> getLineChartDatasource()
	{
		return chartData;
	}

	public void setDataAxisStep(int number)
	{
		// Takes effect on the next update.
		DATA_AXIS_STEP_NUMBER = number;
	}

	public void changeShowLine(int position, String lineName, boolean isSelected)
	{
		// Deselecting removes the first drawn series whose label matches. Selecting appends
		// chartData.get(position), so position must be a valid index, the series moves to the end
		// of the draw order, and selecting twice draws it twice. The Y axis is left unchanged.
		if (!isSelected)
		{
			for (int i = 0; i < chartDataTemp.size(); i++)
			{
				LineData lineData = chartDataTemp.get(i);

				if (lineData.getLabel().equals(lineName))
				{
					chartDataTemp.remove(i);
					break;
				}
			}
		} else
		{
			chartDataTemp.add(chartData.get(position));
		}

		lineChart.setDataSource(chartDataTemp);

		postInvalidate();
	}

	public void setDataSource(LinkedList<LineData> lineDatas)
	{
		// Same as setDataSet but without update, so the Y axis range stays as it was.
		chartData = lineDatas;
		chartDataTemp = (LinkedList<LineData>) lineDatas.clone();
		lineChart.setDataSource(chartDataTemp);
		postInvalidate();
	}

	public float getChartPaddingLeft()
	{
		return lineChart.getPaddingLeft();
	}

	public float getChartPaddingRight()
	{
		return lineChart.getPaddingRight();
	}

	public void setYAxisLabelMargin(int margin)
	{
		lineChart.getDataAxis().setTickLabelMargin(margin);
	}

	public void setYAxisPosition(ChartYAxisPosition chartYAxisPosition)
	{
		// Any value other than Left places the axis on the right, with labels aligned away from
		// the plot.
		if (chartYAxisPosition == ChartYAxisPosition.Left)
		{
			lineChart.setDataAxisLocation(XEnum.AxisLocation.LEFT);
			lineChart.getDataAxis().setHorizontalTickAlign(Paint.Align.LEFT);
			lineChart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.RIGHT);
		} else
		{
			lineChart.setDataAxisLocation(XEnum.AxisLocation.RIGHT);
			lineChart.getDataAxis().setHorizontalTickAlign(Paint.Align.RIGHT);
			lineChart.getDataAxis().getTickLabelPaint().setTextAlign(Paint.Align.LEFT);
		}
	}

	public void setChartPadding(float leftPadding, float topPadding, float rightPadding, float bottomPadding)
	{
		// 设置padding，负值为不设置
		if (leftPadding < 0)
		{
			leftPadding = lineChart.getPaddingLeft();
		}

		if (topPadding < 0)
		{
			topPadding = lineChart.getPaddingTop();
		}

		if (rightPadding < 0)
		{
			rightPadding = lineChart.getPaddingRight();
		}

		if (bottomPadding < 0)
		{
			bottomPadding = lineChart.getPaddingBottom();
		}

		lineChart.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
	}

	public void setXAxisDisplay(boolean isDisplay)
	{
		if (isDisplay)
		{
			lineChart.getCategoryAxis().show();
		} else
		{
			lineChart.getCategoryAxis().hide();
		}

		// Only this toggle requests a redraw itself; the other display setters show up on the next
		// draw.
		postInvalidate();
	}

	public void setYAxisDisplay(boolean isDisplay)
	{
		if (isDisplay)
		{
			lineChart.getDataAxis().show();
		} else
		{
			lineChart.getDataAxis().hide();
		}
	}

	public void setYAxisLineDisplay(boolean isDisplay)
	{
		if (isDisplay)
		{
			lineChart.getDataAxis().showAxisLine();
		} else
		{
			lineChart.getDataAxis().hideAxisLine();
		}
	}

	public void setYAxisTickMarkDisplay(boolean isDisplay)
	{
		if (isDisplay)
		{
			lineChart.getDataAxis().showTickMarks();
		} else
		{
			lineChart.getDataAxis().hideTickMarks();
		}
	}

	public void setYAxisLineColor(int color)
	{
		lineChart.getDataAxis().getAxisPaint().setColor(color);
		lineChart.getDataAxis().getTickMarksPaint().setColor(color);
	}

	public void setPanMode(boolean enable)
	{
		if (enable)
		{
			// Horizontal panning without a range limit, over a plot area widened from the current
			// label count.
			lineChart.enablePanMode();
			lineChart.setPlotPanMode(XEnum.PanMode.HORIZONTAL);
			lineChart.disabledCtlPanRange();

			setPlotAreaWidth();
		} else
		{
			lineChart.disablePanMode();
		}
	}

	public void hideDyLine()
	{
		lineChart.hideDyLine();
	}

	public void showDyLine()
	{
		lineChart.showDyLine();
	}

	public void setHorizontalLinesDisplay(boolean isDisplay)
	{
		if (isDisplay)
		{
			lineChart.getPlotGrid().showHorizontalLines();
		} else
		{
			lineChart.getPlotGrid().hideHorizontalLines();
		}
	}

	public void setYAxisLabelColor(int color)
	{
		Paint xLabelPaint = lineChart.getDataAxis().getTickLabelPaint();
		xLabelPaint.setColor(color);
	}

	public void clear()
	{
		// Resets xAxisLength to the floor of 5; the Y axis range and maxValue are not reset.
		setLables(new ArrayList<String>());
		chartData = new LinkedList<LineData>();
		chartDataTemp = new LinkedList<LineData>();
		lineChart.setDataSource(chartDataTemp);
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (listener != null && enableOnTouchEvent)
		{
			// The tag must have been set to an Integer; a missing or other tag fails the unboxing
			// or cast.
			listener.chartViewOnTouchEvent((Integer) getTag(), event);
		}

		// The tracking line moves only on finger lift and redraws only when it reports a change.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// 更新追踪线绘制位置
			if (lineChart.getDyLineVisible())
			{
				lineChart.getDyLine().setCurrentXY(event.getX(), event.getY());
				if (lineChart.getDyLine().isInvalidate())
				{
					invalidate();
				}
			}
		}

		// Lets ChartView process the event as well, such as panning when enabled.
		return super.onTouchEvent(event);
	}

	public void setTranslateXY(float x, float y)
	{
		lineChart.setTranslateXY(x, y);
	}

	public float[] getTranslateXY()
	{
		return lineChart.getTranslateXY();
	}

	public void setListener(LineChartViewListener listener)
	{
		this.listener = listener;
	}

	public void setEnableOnTouchEvent(boolean enableOnTouchEvent)
	{
		this.enableOnTouchEvent = enableOnTouchEvent;
	}
}
